/*
 * Gson target for a video set from the CMS. Its data object carries the set's description fields
 * and an itemList of episodes.
 */
package cn.ixtato.domain.bean;

import java.util.List;

/**
 * Video set from the CMS, parsed with Gson: its description and its episodes.
 */
public class CmsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String imgUrl;
        private String brief;
        private String toastmaster;
        /**
         * Snake-case names such as first_time must stay as they are, because Gson matches fields
         * to JSON keys by name and no annotation renames them.
         */
        private String first_time;
        private String first_channel;
        /**
         * Null when the response has no itemList key.
         */
        private List<ItemListBean> itemList;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBrief() {
            return brief;
        }

        public String getToastmaster() {
            return toastmaster;
        }

        public String getFirst_time() {
            return first_time;
        }

        public String getFirst_channel() {
            return first_channel;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        /**
         * One episode: its title, its image and the itemId that identifies it.
         */
        public static class ItemListBean {
            private String title;
            private String imgUrl;
            private String itemId;

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getItemId() {
                return itemId;
            }
        }
    }
}
