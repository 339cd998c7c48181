/*
 * Models a special topic response: a data block with a title, a list of banner entries and a list
 * of ordinary items. BigImgBean and ItemListBean carry the same string fields, except that only
 * ItemListBean has moudleType and setters; a BigImgBean offers no way to change a field once
 * filled. Every value is a string, including order and video_length, so counting or sorting has to
 * parse them first. No field names its key separately, so renaming a field changes the key it
 * matches when a response is read by field name.
 */
package cn.ixtato.ui.detailspage.specialtopic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A special topic page and its items, as the server sends them.
 */
public class SpecialTopicBean implements Serializable {
    /**
     * The only top-level field. It stays null unless the parser fills it, so getData can return
     * null.
     */
    private SpecialTopicBean.DataBean data;

    public SpecialTopicBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The bigImg entries, read only through getters.
         */
        private List<SpecialTopicBean.DataBean.BigImgBean> bigImg;
        /**
         * The topic's ordinary items, each an ItemListBean.
         */
        private List<SpecialTopicBean.DataBean.ItemListBean> itemList;
        private String title;

        public List<SpecialTopicBean.DataBean.BigImgBean> getBigImg() {
            return bigImg;
        }

        public List<SpecialTopicBean.DataBean.ItemListBean> getItemList() {
            return itemList;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Holds every field that ItemListBean has except moudleType, with getters only.
         */
        public static class BigImgBean implements Serializable {
            /**
             * Each entry has both bigImgUrl and imgUrl as separate strings, and either may be null
             * when the response omits it.
             */
            private String bigImgUrl;
            private String brief;
            private String categoryAid;
            private String categoryId;
            private String categoryUrl;
            private String channelId;
            private String columnSo;
            private String cornerColour;
            private String cornerStr;
            private String imgUrl;
            private String interactid;
            private String isShow;
            private String listUrl;
            /**
             * order is a string, so comparing two orders as text puts "10" before "9"; parse them
             * to numbers before sorting.
             */
            private String order;
            private String pcUrl;
            private String shareUrl;
            private String title;
            private String vid;
            /**
             * Written in snake case, unlike its neighbours; renaming it to camel case changes the
             * key it matches.
             */
            private String video_length;
            private String vsetCid;
            private String vsetEm;
            private String vsetId;
            private String vsetPageid;
            private String vsetType;
            /**
             * vtype is a plain string here as well, compared by value wherever it is used, as
             * MusicPlayerActivity does with "1".
             */
            private String vtype;

            public String getBigImgUrl() {
                return bigImgUrl;
            }

            public String getBrief() {
                return brief;
            }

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

            public String getCornerColour() {
                return cornerColour;
            }

            public String getCornerStr() {
                return cornerStr;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getInteractid() {
                return interactid;
            }

            public String getIsShow() {
                return isShow;
            }

            public String getListUrl() {
                return listUrl;
            }

            public String getOrder() {
                return order;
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

            public String getVideo_length() {
                return video_length;
            }

            public String getVsetCid() {
                return vsetCid;
            }

            public String getVsetEm() {
                return vsetEm;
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

        /**
         * Holds the same fields as BigImgBean plus moudleType. It also has a setter for every
         * field, so an item can be built or changed in code.
         */
        public static class ItemListBean implements Serializable {
            private String bigImgUrl;
            private String brief;
            private String categoryAid;
            private String categoryId;
            private String categoryUrl;
            private String channelId;
            private String columnSo;
            private String cornerColour;
            private String cornerStr;
            private String imgUrl;
            private String interactid;
            private String isShow;
            private String listUrl;
            /**
             * Spelled as it stands; it is the only field that BigImgBean lacks.
             */
            private String moudleType;
            /**
             * Like the banner's order, this is text: "10" sorts before "9" unless the values are
             * parsed to numbers.
             */
            private String order;
            private String pcUrl;
            private String shareUrl;
            private String title;
            private String vid;
            /**
             * Kept in snake case to match BigImgBean's field of the same name.
             */
            private String video_length;
            private String vsetCid;
            private String vsetEm;
            private String vsetId;
            private String vsetPageid;
            private String vsetType;
            private String vtype;

            public String getBigImgUrl() {
                return bigImgUrl;
            }

            /**
             * Each setter replaces the value outright with no checks, so null and empty strings
             * are stored as given.
             */
            public void setBigImgUrl(String bigImgUrl) {
                this.bigImgUrl = bigImgUrl;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getCategoryAid() {
                return categoryAid;
            }

            public void setCategoryAid(String categoryAid) {
                this.categoryAid = categoryAid;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryUrl() {
                return categoryUrl;
            }

            public void setCategoryUrl(String categoryUrl) {
                this.categoryUrl = categoryUrl;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getColumnSo() {
                return columnSo;
            }

            public void setColumnSo(String columnSo) {
                this.columnSo = columnSo;
            }

            public String getCornerColour() {
                return cornerColour;
            }

            public void setCornerColour(String cornerColour) {
                this.cornerColour = cornerColour;
            }

            public String getCornerStr() {
                return cornerStr;
            }

            public void setCornerStr(String cornerStr) {
                this.cornerStr = cornerStr;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getInteractid() {
                return interactid;
            }

            public void setInteractid(String interactid) {
                this.interactid = interactid;
            }

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getListUrl() {
                return listUrl;
            }

            public void setListUrl(String listUrl) {
                this.listUrl = listUrl;
            }

            public String getMoudleType() {
                return moudleType;
            }

            public void setMoudleType(String moudleType) {
                this.moudleType = moudleType;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getPcUrl() {
                return pcUrl;
            }

            public void setPcUrl(String pcUrl) {
                this.pcUrl = pcUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVid() {
                return vid;
            }

            /**
             * vid and vtype can be set independently, so code that changes one has to keep the
             * other consistent itself.
             */
            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getVideo_length() {
                return video_length;
            }

            public void setVideo_length(String video_length) {
                this.video_length = video_length;
            }

            public String getVsetCid() {
                return vsetCid;
            }

            public void setVsetCid(String vsetCid) {
                this.vsetCid = vsetCid;
            }

            public String getVsetEm() {
                return vsetEm;
            }

            public void setVsetEm(String vsetEm) {
                this.vsetEm = vsetEm;
            }

            public String getVsetId() {
                return vsetId;
            }

            public void setVsetId(String vsetId) {
                this.vsetId = vsetId;
            }

            public String getVsetPageid() {
                return vsetPageid;
            }

            public void setVsetPageid(String vsetPageid) {
                this.vsetPageid = vsetPageid;
            }

            public String getVsetType() {
                return vsetType;
            }

            public void setVsetType(String vsetType) {
                this.vsetType = vsetType;
            }

            public String getVtype() {
                return vtype;
            }

            public void setVtype(String vtype) {
                this.vtype = vtype;
            }
        }
    }
}
