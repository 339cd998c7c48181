/*
 * Holds the column dynamics of an on-demand page as received: data has a title, a listUrl, a
 * bigImg list for the large pictures and an itemList for the rows. Both item kinds point to the
 * same nested ItemImageBean for their picture, whose one field is imgUrl1. With no setters or
 * constructors, every getter of a new bean returns null, and the whole tree is Serializable for
 * passing in an Intent or Bundle.
 */
package cn.ixtato.ui.detailspage.vodplay.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The column dynamics shown on an on-demand page, as the server sends them.
 */
public class VodLanMuEntity implements Serializable {
    private VodLanMuEntity.DataBean data;

    public VodLanMuEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * bigImg and itemList are independent lists; either may be null or empty while the other
         * is filled, so each needs its own check.
         */
        private List<VodLanMuEntity.DataBean.BigImgBean> bigImg;
        private List<VodLanMuEntity.DataBean.ItemListBean> itemList;
        private String listUrl;
        private String title;

        public List<VodLanMuEntity.DataBean.BigImgBean> getBigImg() {
            return bigImg;
        }

        public List<VodLanMuEntity.DataBean.ItemListBean> getItemList() {
            return itemList;
        }

        public String getListUrl() {
            return listUrl;
        }

        public String getTitle() {
            return title;
        }

        public static class BigImgBean implements Serializable {
            private String detailUrl;
            private String itemID;
            /**
             * Unlike picUrl in ItemListBean, the picture here is an object, so reading the address
             * takes getItemImage().getImgUrl1() with a null check on the middle step.
             */
            private ItemImageBean itemImage;
            private String itemTitle;
            private String itemType;

            public String getDetailUrl() {
                return detailUrl;
            }

            public String getItemID() {
                return itemID;
            }

            public ItemImageBean getItemImage() {
                return itemImage;
            }

            public String getItemTitle() {
                return itemTitle;
            }

            public String getItemType() {
                return itemType;
            }
        }

        /**
         * Shared by BigImgBean and ItemListBean, but a different type from
         * VodLanMuMoreEntity.ItemImageBean even though both hold the same single field.
         */
        public static class ItemImageBean implements Serializable {
            private String imgUrl1;

            public String getImgUrl1() {
                return imgUrl1;
            }
        }

        public static class ItemListBean implements Serializable {
            private String detailUrl;
            private String id;
            private String itemID;
            private ItemImageBean itemImage;
            private String itemTitle;
            private String itemType;
            private String picUrl;
            /**
             * tagColor and tagDesc stay raw text; any parsing of the colour is left to whoever
             * reads the bean.
             */
            private String tagColor;
            private String tagDesc;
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

            public ItemImageBean getItemImage() {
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

            public String getTagColor() {
                return tagColor;
            }

            public String getTagDesc() {
                return tagDesc;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
