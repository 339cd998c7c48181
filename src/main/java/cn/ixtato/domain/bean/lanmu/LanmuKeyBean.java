/*
 * Builds filter groups by hand with org.json. convertFromJsonObject walks each group of "data" and
 * copies its items' title and listUrl into child objects. There are no setters, so this method is
 * the only place fields get values.
 */
package cn.ixtato.domain.bean.lanmu;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter groups of a category: each group's items name a list address.
 */
public class LanmuKeyBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Reads the "data" array of groups, each with its "items" (title, listUrl).
     */
    public static LanmuKeyBean convertFromJsonObject(String httpResult) throws Exception {
        LanmuKeyBean bean = new LanmuKeyBean();
        bean.data = new ArrayList<>();
        // getJSONArray throws JSONException when "data" is missing or not an array, unlike the
        // null return of the optJSONArray readers; malformed text throws from the constructor.
        JSONArray groups = new JSONObject(httpResult).getJSONArray("data");
        for (int i = 0; i < groups.length(); i++) {
            // A group without "items" still yields a DataBean with an empty list, so group
            // positions line up with the response. For example, two groups where the second lacks
            // items give data of size 2, and the second group has no children.
            JSONArray items = groups.getJSONObject(i).optJSONArray("items");
            DataBean group = new DataBean();
            group.items = new ArrayList<>();
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                DataBean.LanmuKeyChildBean child = new DataBean.LanmuKeyChildBean();
                // optString supplies a default for an absent title or listUrl, so one incomplete
                // item does not abort the parse.
                child.title = item.optString("title");
                child.listUrl = item.optString("listUrl");
                group.items.add(child);
            }
            bean.data.add(group);
        }
        return bean;
    }

    public static class DataBean {
        private List<LanmuKeyChildBean> items;

        public List<LanmuKeyChildBean> getItems() {
            return items;
        }

        public static class LanmuKeyChildBean {
            private String title;
            private String listUrl;

            public String getTitle() {
                return title;
            }

            public String getListUrl() {
                return listUrl;
            }
        }
    }
}
