/*
 * Holds the single-video list of an on-demand page as received: data carries a title, a listUrl
 * and the list of video items. Like the other beans here it has no setters, so a bean made with
 * new returns null throughout. All nested classes are Serializable, so the tree can be passed
 * whole in an Intent or Bundle.
 */
package cn.ixtato.ui.detailspage.vodplay.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The single videos of an on-demand page, as the server sends them.
 */
public class SingleVideoEntity implements Serializable {
    private SingleVideoEntity.DataBean data;

    public SingleVideoEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SingleVideoEntity.DataBean.ItemListBean> itemList;
        private String listUrl;
        private String title;

        public List<SingleVideoEntity.DataBean.ItemListBean> getItemList() {
            return itemList;
        }

        public String getListUrl() {
            return listUrl;
        }

        public String getTitle() {
            return title;
        }

        /**
         * itemImage and picUrl are both plain Strings, as are title and itemTitle; each field may
         * be null on its own and nothing here links one to the other.
         */
        public static class ItemListBean implements Serializable {
            private String detailUrl;
            private String id;
            private String itemID;
            private String itemImage;
            private String itemTitle;
            private String itemType;
            private String picUrl;
            private String title;

            public String getDetailUrl() {
                return detailUrl;
            }

            public String getId() {
                return id;
            }

            public String getItemID() {
                return itemID;
            }

            public String getItemImage() {
                return itemImage;
            }

            public String getItemTitle() {
                return itemTitle;
            }

            public String getItemType() {
                return itemType;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
