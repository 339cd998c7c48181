package cn.ixtato.domain.bean.newsubject;

import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import com.google.gson.Gson;
import org.json.JSONObject;
import java.util.List;

/**
 * A column of a subject page: its title and items.
 */
public class ColumnListBean {
    private String title;
    private List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> itemList;

    public String getTitle() {
        return title;
    }

    public List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> getItemList() {
        return itemList;
    }

    /**
     * Reads the column from the "data" object of the response.
     */
    public static ColumnListBean convertFromJsonObject(String httpResult) throws Exception {
        String data = new JSONObject(httpResult).getJSONObject("data").toString();
        return new Gson().fromJson(data, ColumnListBean.class);
    }
}
