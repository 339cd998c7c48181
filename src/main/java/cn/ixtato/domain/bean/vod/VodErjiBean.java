package cn.ixtato.domain.bean.vod;

import com.google.gson.Gson;
import org.json.JSONObject;
import java.util.List;

/**
 * Second level of an on-demand category: its title and video sets.
 */
public class VodErjiBean {
    private String title;
    private List<VodDetailItemBean> itemList;

    public String getTitle() {
        return title;
    }

    public List<VodDetailItemBean> getItemList() {
        return itemList;
    }

    /**
     * Reads the page from the "data" object of the response.
     */
    public static VodErjiBean convertFromJsonObject(String httpResult) throws Exception {
        String data = new JSONObject(httpResult).getJSONObject("data").toString();
        return new Gson().fromJson(data, VodErjiBean.class);
    }
}
