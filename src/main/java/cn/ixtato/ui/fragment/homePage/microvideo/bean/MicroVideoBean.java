/*
 * Holds one response of the micro video page as a tree of plain values. MicroVideoBean wraps a
 * DataBean, which keeps a list of ItemListBean, a list of PresenterBean and two Cntrl strings.
 * Nothing here computes or checks anything: each getter returns its field as stored, and setHide
 * is the only setter, so every other value has to be put in by reflection or Java deserialization.
 * Every type implements Serializable without a serialVersionUID, so the JVM derives one from each
 * class's shape, and adding or renaming a field stops older serialized copies from loading.
 */
package cn.ixtato.ui.fragment.homePage.microvideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The micro video page: presenters and items, as the server sends them.
 */
public class MicroVideoBean implements Serializable {
    /**
     * data stays null whenever it is not filled in, so getData() can return null and callers must
     * check it before reaching either list.
     */
    private MicroVideoBean.DataBean data;

    public MicroVideoBean.DataBean getData() {
        return data;
    }

    /**
     * DataBean declares no constructor, so a new instance has every field null until reflection or
     * deserialization fills it.
     */
    public static class DataBean implements Serializable {
        /**
         * commentCntrl and presenterCntrl are kept as raw text; nothing in this class parses or
         * tests them, so any format rule lies with whoever reads them.
         */
        private String commentCntrl;
        /**
         * getItemList hands back this list itself rather than a copy, so adding to or removing
         * from the result changes the bean. It is null rather than empty when never filled.
         */
        private List<MicroVideoBean.DataBean.ItemListBean> itemList;
        /**
         * PresenterBean has ItemListBean's String fields but lacks hide and is not related to it
         * by type, so an entry of one list cannot be cast to or stored in the other.
         */
        private List<MicroVideoBean.DataBean.PresenterBean> presenter;
        private String presenterCntrl;

        public String getCommentCntrl() {
            return commentCntrl;
        }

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
         * Apart from hide, every field is a String, even those that read like numbers or flags, so
         * any numeric or yes/no use needs parsing by the caller.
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
            /**
             * hide is a primitive boolean, so it reads false when never set, where the String
             * fields read null; setHide is the only way this class offers to change any value
             * after loading.
             */
            private boolean hide;
            private String imgUrl;
            private String interactid;
            /**
             * isShow is text, not a boolean, so test its content; being non-null says nothing
             * about its value.
             */
            private String isShow;
            private String listUrl;
            /**
             * order is a String: compared as text, "10" sorts before "9", so parse it to a number
             * before sorting by it.
             */
            private String order;
            private String pcUrl;
            private String shareUrl;
            private String title;
            private String vid;
            /**
             * video_length is text too; Integer.parseInt on a null or non-numeric value throws
             * NumberFormatException, so guard any arithmetic on it.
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

            public boolean isHide() {
                return hide;
            }

            /**
             * Changes the flag in place, so every holder of this same ItemListBean object sees the
             * new value.
             */
            public void setHide(boolean hide) {
                this.hide = hide;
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
         * Each presenter entry offers getters only, so once loaded its values cannot be changed
         * through this class.
         */
        public static class PresenterBean implements Serializable {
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
            private String order;
            private String pcUrl;
            private String shareUrl;
            private String title;
            private String vid;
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
    }
}
