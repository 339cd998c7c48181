/*
 * Holds one splendid topic page as received from the server: a wrapper whose data holds the list
 * of topic items, each item a flat set of text fields. There is no constructor or setter, so the
 * fields are only written by code that sets them directly, and a bean built with new returns null
 * from every getter. Every class in the tree implements Serializable, which lets the whole page
 * travel in an Intent extra or Bundle; a nested class without it would make serialization fail.
 */
package cn.ixtato.ui.detailspage.splendid.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The splendid topic page, as the server sends it.
 */
public class SplendidTopicDataBean implements Serializable {
    /**
     * Null until filled, so callers must check getData() before reaching the list.
     */
    private SplendidTopicDataBean.DataBean data;

    public SplendidTopicDataBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The getter hands back this same list instance, not a copy, so changes made through it
         * are seen by every holder of the bean.
         */
        private List<SplendidTopicDataBean.DataBean.ItemListBean> itemList;

        public List<SplendidTopicDataBean.DataBean.ItemListBean> getItemList() {
            return itemList;
        }

        public static class ItemListBean implements Serializable {
            /**
             * Every field is a String, ids and vtype included, so a numeric check needs parsing,
             * and a null or non-numeric value makes Integer.parseInt throw.
             */
            private String categoryAid;
            private String categoryId;
            private String categoryUrl;
            private String channelId;
            private String columnSo;
            private String imgUrl;
            private String interactid;
            private String listUrl;
            private String pcUrl;
            private String shareUrl;
            private String title;
            private String vid;
            private String vsetCid;
            private String vsetId;
            private String vsetPageid;
            private String vsetType;
            private String vtype;

            public String getCategoryAid() {
                return categoryAid;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryUrl() {
                return categoryUrl;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getColumnSo() {
                return columnSo;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getInteractid() {
                return interactid;
            }

            public String getListUrl() {
                return listUrl;
            }

            public String getPcUrl() {
                return pcUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getVid() {
                return vid;
            }

            public String getVsetCid() {
                return vsetCid;
            }

            public String getVsetId() {
                return vsetId;
            }

            public String getVsetPageid() {
                return vsetPageid;
            }

            public String getVsetType() {
                return vsetType;
            }

            public String getVtype() {
                return vtype;
            }
        }
    }
}
