/*
 * Gives one data object with two lists, big images and items. The two entry types share the same
 * text fields, except that only the big-image entry has a brief. Every field is a String read
 * through a getter and no setter exists, so values come only from outside and stay null when
 * absent. isShow is a String here, so checks on it compare text.
 */
package cn.ixtato.domain.bean.newrecommend;

import java.util.List;

/**
 * Content of one home column, parsed with Gson: its big images and items.
 */
public class RecommendHomeColumnListInfo {
    /**
     * Null until filled, and callers reach both lists through it, so it needs a check first.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Either list may be null as well as empty when missing from the input; no default is
         * assigned.
         */
        private List<BigImgEntity> bigImg;
        /**
         * Items are kept apart from the big images, so one list can be read without walking the
         * other.
         */
        private List<ItemListEntity> itemList;

        /**
         * Returns the stored list itself, not a copy, so a caller's edits change this bean.
         */
        public List<BigImgEntity> getBigImg() {
            return bigImg;
        }

        /**
         * Same as above: the live list is handed out, and it is null when never filled.
         */
        public List<ItemListEntity> getItemList() {
            return itemList;
        }

        /**
         * Nineteen text fields: the same set as an item entry, plus brief.
         */
        public static class BigImgEntity {
            private String title;
            /**
             * Only this type carries a brief, so code written for item entries cannot read it.
             */
            private String brief;
            private String imgUrl;
            /**
             * Kept as a String, unlike the int isShow of MarketData, so checks compare text.
             */
            private String isShow;
            /**
             * The identifier fields below are text too, so an id is never parsed or range-checked
             * here.
             */
            private String vtype;
            private String vid;
            private String shareUrl;
            private String categoryAid;
            private String vsetId;
            private String vsetCid;
            private String vsetType;
            private String columnSo;
            private String vsetPageid;
            private String listUrl;
            private String pcUrl;
            private String channelId;
            private String categoryId;
            private String categoryUrl;
            /**
             * interactid is spelled in lower case, unlike channelId and categoryId, so its getter
             * is getInteractid.
             */
            private String interactid;

            public String getTitle() {
                return title;
            }

            public String getBrief() {
                return brief;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIsShow() {
                return isShow;
            }

            public String getVtype() {
                return vtype;
            }

            public String getVid() {
                return vid;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getCategoryAid() {
                return categoryAid;
            }

            public String getVsetId() {
                return vsetId;
            }

            public String getVsetCid() {
                return vsetCid;
            }

            public String getVsetType() {
                return vsetType;
            }

            public String getColumnSo() {
                return columnSo;
            }

            public String getVsetPageid() {
                return vsetPageid;
            }

            public String getListUrl() {
                return listUrl;
            }

            public String getPcUrl() {
                return pcUrl;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryUrl() {
                return categoryUrl;
            }

            public String getInteractid() {
                return interactid;
            }
        }

        /**
         * Has the same fields and getters as a big-image entry minus brief, but is a separate
         * type. One cannot be cast to the other, so shared code handles each.
         */
        public static class ItemListEntity {
            private String title;
            private String imgUrl;
            private String isShow;
            private String vtype;
            private String vid;
            private String shareUrl;
            private String categoryAid;
            private String vsetId;
            private String vsetCid;
            private String vsetType;
            private String columnSo;
            private String vsetPageid;
            private String listUrl;
            private String pcUrl;
            private String channelId;
            private String categoryId;
            private String categoryUrl;
            private String interactid;

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIsShow() {
                return isShow;
            }

            public String getVtype() {
                return vtype;
            }

            public String getVid() {
                return vid;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getCategoryAid() {
                return categoryAid;
            }

            public String getVsetId() {
                return vsetId;
            }

            public String getVsetCid() {
                return vsetCid;
            }

            public String getVsetType() {
                return vsetType;
            }

            public String getColumnSo() {
                return columnSo;
            }

            public String getVsetPageid() {
                return vsetPageid;
            }

            public String getListUrl() {
                return listUrl;
            }

            public String getPcUrl() {
                return pcUrl;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryUrl() {
                return categoryUrl;
            }

            public String getInteractid() {
                return interactid;
            }
        }
    }
}
