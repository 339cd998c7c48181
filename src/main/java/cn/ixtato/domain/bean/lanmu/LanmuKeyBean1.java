/*
 * The same manual org.json walk as the listUrl variant, but each child keeps a stype string beside
 * its title. On success data is never null, and every group's items list is never null. Fields are
 * assigned only inside convertFromJsonObject.
 */
package cn.ixtato.domain.bean.lanmu;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter groups of a category: each group's items carry the sort type of a keyword.
 */
public class LanmuKeyBean1 {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Reads the "data" array of groups, each with its "items" (title, stype).
     */
    public static LanmuKeyBean1 convertFromJsonObject(String httpResult) throws Exception {
        LanmuKeyBean1 bean = new LanmuKeyBean1();
        bean.data = new ArrayList<>();
        // A missing or non-array "data" throws JSONException out of this method, so callers must
        // handle the declared Exception.
        JSONArray groups = new JSONObject(httpResult).getJSONArray("data");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray items = groups.getJSONObject(i).optJSONArray("items");
            DataBean group = new DataBean();
            group.items = new ArrayList<>();
            // The items != null test in the loop condition turns a group without items into an
            // empty list. Three groups in give three DataBean out, in the same order.
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                DataBean.ItemsBean child = new DataBean.ItemsBean();
                child.title = item.optString("title");
                // optString returns a default for an absent stype instead of throwing, so stype is
                // a string rather than null even when the item omits it.
                child.stype = item.optString("stype");
                group.items.add(child);
            }
            bean.data.add(group);
        }
        return bean;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String title;
            private String stype;

            public String getTitle() {
                return title;
            }

            public String getStype() {
                return stype;
            }
        }
    }
}
