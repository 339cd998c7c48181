/*
 * Nests a list of titled items in one data object: a caller reads getData().getItems(), then
 * getTitle() on each. No class here sets a field itself.
 */
package cn.ixtato.domain.bean.lanmu;

import java.util.List;

/**
 * Titles of the column choice tabs.
 */
public class LanmuTitleBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
