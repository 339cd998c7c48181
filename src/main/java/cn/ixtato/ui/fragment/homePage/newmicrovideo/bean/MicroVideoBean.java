/*
 * Holds one response of the micro video page: MicroVideoBean wraps a DataBean holding an item
 * list, a presenter list and two Cntrl strings. Each getter returns its field as stored, with no
 * checks. Only ItemListBean has setters, for imgUrl, pcUrl, title and vtype, so those four can be
 * rewritten after loading, while everything else comes in by reflection or deserialization. It
 * shares its simple name with the MicroVideoBean in the microvideo.bean package but is an
 * unrelated type with fewer fields. Code using both must qualify the name, and objects must be
 * copied field by field between them.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The micro video page: presenters and items, as the server sends them.
 */
public class MicroVideoBean implements Serializable {
    /**
     * Null when never filled in; getData() passes that null on, so check it before reaching the
     * lists.
     */
    private MicroVideoBean.DataBean data;

    public MicroVideoBean.DataBean getData() {
        return data;
    }

    /**
     * Like each type here, it is Serializable with no declared serialVersionUID, so the JVM
     * derives one from the class shape and any field change stops older serialized copies from
     * loading.
     */
    public static class DataBean implements Serializable {
        private String commentCntrl;
        private List<MicroVideoBean.DataBean.ItemListBean> itemList;
        private List<MicroVideoBean.DataBean.PresenterBean> presenter;
        private String presenterCntrl;

        public String getCommentCntrl() {
            return commentCntrl;
        }

        /**
         * Returns the stored list itself, so edits by the caller change this bean; it is null
         * rather than empty if the list was never filled.
         */
        public List<MicroVideoBean.DataBean.ItemListBean> getItemList() {
            return itemList;
        }

        public List<MicroVideoBean.DataBean.PresenterBean> getPresenter() {
            return presenter;
        }

        public String getPresenterCntrl() {
            return presenterCntrl;
        }

        /**
         * Item entry with eighteen String fields and no hide flag. vid, video_length and the vset
         * fields are plain text, so any numeric use needs parsing first.
         */
        public static class ItemListBean implements Serializable {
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
            private String video_length;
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

            /**
             * Overwrites the value in place: every holder of this same object sees the new image
             * URL, and null is stored as given.
             */
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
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

            public void setPcUrl(String pcUrl) {
                this.pcUrl = pcUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getTitle() {
                return title;
            }

            /**
             * setTitle, like the other three setters, does no trimming or null check.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getVid() {
                return vid;
            }

            /**
             * video_length stays a String; Integer.parseInt on null or non-numeric text throws
             * NumberFormatException, so guard before computing with it.
             */
            public String getVideo_length() {
                return video_length;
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

            public void setVtype(String vtype) {
                this.vtype = vtype;
            }
        }

        /**
         * Presenter entry: the item fields minus video_length, with getters only. It cannot be
         * stored where an ItemListBean is expected, nor changed through this class after loading.
         */
        public static class PresenterBean implements Serializable {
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
