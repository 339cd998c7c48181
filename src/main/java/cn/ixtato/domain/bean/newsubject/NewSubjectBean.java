package cn.ixtato.domain.bean.newsubject;

import cn.ixtato.domain.bean.Classify.ClassifyNewsBigImgEntity;
import cn.ixtato.domain.bean.Classify.ClassifyNewsItemListEntity;
import com.google.gson.Gson;
import org.json.JSONObject;
import java.util.List;

/**
 * A subject page: its title, big images and groups.
 */
public class NewSubjectBean {
    private String title;
    private List<ClassifyNewsBigImgEntity> bigImg;
    private List<ClassifyNewsItemListEntity> itemList;

    public String getTitle() {
        return title;
    }

    public List<ClassifyNewsBigImgEntity> getBigImg() {
        return bigImg;
    }

    public List<ClassifyNewsItemListEntity> getItemList() {
        return itemList;
    }

    /**
     * Reads the subject from the "data" object of the response.
     */
    public static NewSubjectBean convertFromJsonObject(String httpResult) throws Exception {
        String data = new JSONObject(httpResult).getJSONObject("data").toString();
        return new Gson().fromJson(data, NewSubjectBean.class);
    }
}
