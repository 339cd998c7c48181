package cn.ixtato.domain.bean.vod;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter group of a category: its title and type, and per item its title, sort type and list address.
 */
public class ChannelTypeBean {
    private String title;
    private String type;
    private List<String> items;
    private List<String> stypeItems;
    private List<String> listUrlItems;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getStypeItems() {
        return stypeItems;
    }

    public List<String> getListUrlItems() {
        return listUrlItems;
    }

    /**
     * Reads the "data" array of groups; each group's "items" give title, stype and listUrl, kept as
     * three lists in item order.
     */
    public static List<ChannelTypeBean> convertFromJsonObject(String httpResult) throws Exception {
        List<ChannelTypeBean> beans = new ArrayList<>();
        JSONArray groups = new JSONObject(httpResult).getJSONArray("data");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            ChannelTypeBean bean = new ChannelTypeBean();
            bean.title = group.optString("title");
            bean.type = group.optString("type");
            bean.items = new ArrayList<>();
            bean.stypeItems = new ArrayList<>();
            bean.listUrlItems = new ArrayList<>();
            JSONArray items = group.optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                bean.items.add(item.optString("title"));
                bean.stypeItems.add(item.optString("stype"));
                bean.listUrlItems.add(item.optString("listUrl"));
            }
            beans.add(bean);
        }
        return beans;
    }
}
