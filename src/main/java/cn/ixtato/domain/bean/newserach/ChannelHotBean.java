/*
 * Parses the hot-channel list of a search response into beans that each hold a title and a channel
 * id. org.json takes out the "data" array, and its text is handed to Gson.
 */
package cn.ixtato.domain.bean.newserach;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.json.JSONObject;
import java.util.List;

/**
 * A hot channel of the search page.
 */
public class ChannelHotBean {
    private String title;
    private String channelId;

    public String getTitle() {
        return title;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Reads the "data" array of hot channels.
     */
    public static List<ChannelHotBean> convertFromJsonObject(String httpResult) throws Exception {
        // getJSONArray throws a JSONException when "data" is missing or is not an array; the
        // exception leaves through the throws clause.
        String data = new JSONObject(httpResult).getJSONArray("data").toString();
        return new Gson().fromJson(data, new TypeToken<List<ChannelHotBean>>() {
        }.getType());
    }
}
