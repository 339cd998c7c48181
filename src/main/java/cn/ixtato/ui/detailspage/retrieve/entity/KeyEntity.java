/*
 * Holds the groups of search terms for the retrieve screen; each group has an stype and a list of
 * items, each item with its own stype and a title. RetrieveActivity reads group 0 as keyword terms
 * and group 1 as years, showing each item by its title.
 */
package cn.ixtato.ui.detailspage.retrieve.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The search keys of the retrieve page, as the server sends them.
 */
public class KeyEntity implements Serializable {
    private List<KeyEntity.DataBean> data;

    public List<KeyEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<KeyEntity.DataBean.ItemsBean> items;
        private String stype;

        public List<KeyEntity.DataBean.ItemsBean> getItems() {
            return items;
        }

        public String getStype() {
            return stype;
        }

        public static class ItemsBean implements Serializable {
            private String stype;
            private String title;

            public String getStype() {
                return stype;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
