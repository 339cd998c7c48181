package cn.ixtato.domain.bean.vod;

import com.google.gson.Gson;
import org.json.JSONObject;
import java.util.List;

/**
 * A filtered category list: its videos.
 */
public class VodDetailCatThrBean {
    private List<VodDetailCatThrItem> items;

    public List<VodDetailCatThrItem> getItems() {
        return items;
    }

    /**
     * Reads the videos from the "data" object of the response.
     */
    public static VodDetailCatThrBean convertFromJsonObject(String httpResult) throws Exception {
        String data = new JSONObject(httpResult).getJSONObject("data").toString();
        return new Gson().fromJson(data, VodDetailCatThrBean.class);
    }
}
