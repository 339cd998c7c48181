/*
 * Turns a JSON response into per-channel rule objects by hand with org.json, copying every value
 * as a string. Callers read the rules through getters and may overwrite priority, p2p, sd, lb and
 * db with setters afterwards. Because parsing is manual, a new JSON key needs both a field and a
 * line in convertFromJsonObject.
 */
package cn.ixtato.domain.bean;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback rules of one live channel: P2P priority and support, HD, time shift, bitrates.
 */
public class LiveRestrictBean {
    private String channel;
    private String priority;
    private String p2p;
    private String sd;
    private String lb;
    private String db;
    private String[] bitrate_zh;
    private String priorityBitRate;

    public String getChannel() {
        return channel;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getP2p() {
        return p2p;
    }

    public void setP2p(String p2p) {
        this.p2p = p2p;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String[] getBitrate_zh() {
        return bitrate_zh;
    }

    public String getPriorityBitRate() {
        return priorityBitRate;
    }

    /**
     * Reads the "data" array, one rule per channel. Returns null when the response has no such array.
     */
    public static List<LiveRestrictBean> convertFromJsonObject(String httpResult) throws Exception {
        // Malformed text throws from the JSONObject constructor. A missing or non-array "data"
        // gives null instead of an exception.
        JSONArray datas = new JSONObject(httpResult).optJSONArray("data");
        if (datas == null) {
            return null;
        }
        List<LiveRestrictBean> beans = new ArrayList<>();
        for (int i = 0; i < datas.length(); i++) {
            JSONObject item = datas.getJSONObject(i);
            LiveRestrictBean bean = new LiveRestrictBean();
            // optString substitutes a default for a missing key instead of throwing, so one
            // incomplete item does not abort the whole list.
            bean.channel = item.optString("channel");
            bean.priority = item.optString("priority");
            bean.p2p = item.optString("p2p");
            bean.sd = item.optString("sd");
            bean.lb = item.optString("lb");
            bean.db = item.optString("db");
            bean.priorityBitRate = item.optString("priorityBitRate");
            // bitrate_zh stays null when the key is missing or is not an array, so readers of
            // getBitrate_zh must null-check. A three-entry array gives a String[3] in the same
            // order.
            JSONArray rates = item.optJSONArray("bitrate_zh");
            if (rates != null) {
                bean.bitrate_zh = new String[rates.length()];
                for (int j = 0; j < rates.length(); j++) {
                    bean.bitrate_zh[j] = rates.getString(j);
                }
            }
            beans.add(bean);
        }
        return beans;
    }
}
