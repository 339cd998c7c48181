/*
 * Holds one response of the recommend page as a tree of plain values: RecommendRevisionBean wraps
 * a DataBean that keeps five lists, five Cntrl strings and an int type. Two list kinds,
 * DoubleImgBean and SlidingImgBean, are wrappers that each pair an item list with an mhead list;
 * the other lists hold entries directly. Getters return fields as stored and setters store
 * arguments as given, with no checks or copies anywhere. Fields without setters can only be filled
 * by reflection or Java deserialization. No class declares a serialVersionUID, so the JVM derives
 * one per class from its shape, and editing fields stops older serialized copies from loading.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The recommend page: its modules and their items, as the server sends them.
 */
public class RecommendRevisionBean implements Serializable {
    /**
     * Null whenever it is not filled in, and getData() passes that on, so callers check it before
     * reaching any list.
     */
    private RecommendRevisionBean.DataBean data;

    public RecommendRevisionBean.DataBean getData() {
        return data;
    }

    /**
     * Four of the five lists have a matching Cntrl string beside them (bigImg, doubleImg,
     * interactlive and slidingImg); itemList has none, and commentCntrl stands alone. Each list
     * has a setter, so any of them can be swapped out after loading.
     */
    public static class DataBean implements Serializable {
        /**
         * The getter returns this very list, not a copy, so editing the result edits the bean. It
         * is null rather than empty when never filled, so check before iterating.
         */
        private List<BigImgBean> bigImg;
        /**
         * Each Cntrl string is held as raw text; nothing in this class parses it or ties it to its
         * list, so a reader must check both on its own.
         */
        private String bigImgCntrl;
        private String commentCntrl;
        /**
         * Entries here are wrappers, not items: reaching an item takes
         * getDoubleImg().get(i).getItemList().get(j), and each step may be null.
         */
        private List<RecommendRevisionBean.DataBean.DoubleImgBean> doubleImg;
        private String doubleImgCntrl;
        /**
         * InteractliveBean entries carry the same String fields as BigImgBean but have no setters.
         */
        private List<InteractliveBean> interactlive;
        private String interactliveCntrl;
        /**
         * ItemListBeanXX is its own type, unrelated to DoubleImgBean.ItemListBeanX and
         * SlidingImgBean.ItemListBean despite the shared fields, so entries cannot be moved
         * between these lists without copying field by field.
         */
        private List<ItemListBeanXX> itemList;
        /**
         * As with doubleImg, each entry wraps an item list and an mhead list rather than being an
         * item itself.
         */
        private List<RecommendRevisionBean.DataBean.SlidingImgBean> slidingImg;
        private String slidingImgCntrl;
        /**
         * type is a primitive int, so it reads 0 when never set. No member of this class reads it,
         * so what each value selects lies with the callers.
         */
        private int type;

        public List<BigImgBean> getBigImg() {
            return bigImg;
        }

        /**
         * Stores the argument itself, not a copy: later changes to the caller's list show up here,
         * and passing null makes getBigImg return null.
         */
        public void setBigImg(List<BigImgBean> bigImg) {
            this.bigImg = bigImg;
        }

        public String getBigImgCntrl() {
            return bigImgCntrl;
        }

        public String getCommentCntrl() {
            return commentCntrl;
        }

        /**
         * Returns the stored reference, so an entry added through the result appears in the bean
         * without a call to setDoubleImg.
         */
        public List<RecommendRevisionBean.DataBean.DoubleImgBean> getDoubleImg() {
            return doubleImg;
        }

        /**
         * Replaces the whole list reference; the old list itself is left unchanged.
         */
        public void setDoubleImg(List<RecommendRevisionBean.DataBean.DoubleImgBean> doubleImg) {
            this.doubleImg = doubleImg;
        }

        public String getDoubleImgCntrl() {
            return doubleImgCntrl;
        }

        public List<InteractliveBean> getInteractlive() {
            return interactlive;
        }

        /**
         * Same rules as setBigImg: no copy is made, and null is accepted as given.
         */
        public void setInteractlive(List<InteractliveBean> interactlive) {
            this.interactlive = interactlive;
        }

        public String getInteractliveCntrl() {
            return interactliveCntrl;
        }

        public List<ItemListBeanXX> getItemList() {
            return itemList;
        }

        /**
         * Swapping itemList leaves the other four lists untouched; nothing keeps them in step.
         */
        public void setItemList(List<ItemListBeanXX> itemList) {
            this.itemList = itemList;
        }

        public List<RecommendRevisionBean.DataBean.SlidingImgBean> getSlidingImg() {
            return slidingImg;
        }

        /**
         * Stores the reference as given, with no copy or check.
         */
        public void setSlidingImg(List<RecommendRevisionBean.DataBean.SlidingImgBean> slidingImg) {
            this.slidingImg = slidingImg;
        }

        public String getSlidingImgCntrl() {
            return slidingImgCntrl;
        }

        public int getType() {
            return type;
        }

        /**
         * Any int is accepted, negatives included; nothing here limits type to a set of values.
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * Entry of the bigImg list. Its setters cover imgUrl, pcUrl, title and vtype only, so
         * those four can be rewritten in place after loading while the rest keep what was filled
         * in.
         */
        public static class BigImgBean implements Serializable {
            private String bigImgUrl;
            private String brief;
            private String categoryAid;
            private String categoryId;
            private String categoryUrl;
            private String channelId;
            private String columnSo;
            private String cornerColour;
            /**
             * cornerColour and cornerStr are separate strings; either may be null while the other
             * is set, so check each.
             */
            private String cornerStr;
            private String imgUrl;
            private String interactid;
            /**
             * isShow is text rather than a boolean, so test its content; being non-null tells
             * nothing of its value.
             */
            private String isShow;
            private String listUrl;
            /**
             * order is a String: compared as text, "10" sorts before "9", so parse it to a number
             * before ordering by it.
             */
            private String order;
            private String pcUrl;
            private String shareUrl;
            private String title;
            private String vid;
            /**
             * video_length is text; Integer.parseInt on null or non-numeric content throws
             * NumberFormatException, so guard any arithmetic on it.
             */
            private String video_length;
            private String vsetCid;
            private String vsetEm;
            /**
             * The vset fields are separate strings with no link checked between them; any may be
             * null while others are set.
             */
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

            /**
             * Overwrites in place: every holder of this same BigImgBean sees the new value, and
             * null is stored as given.
             */
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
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
             * No trimming or null check; the title is stored exactly as passed.
             */
            public void setTitle(String title) {
                this.title = title;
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

            /**
             * vtype is free text, so any string, null included, is accepted.
             */
            public void setVtype(String vtype) {
                this.vtype = vtype;
            }
        }

        /**
         * Pairs an item list with an mhead list. Nothing ties their lengths or order together, so
         * code that matches the i-th header to items must check both sizes itself; either list is
         * null when never filled.
         */
        public static class DoubleImgBean implements Serializable {
            private List<ItemListBeanX> itemList;
            private List<MheadBeanX> mhead;

            public List<ItemListBeanX> getItemList() {
                return itemList;
            }

            /**
             * Returns the header list itself, which can be shorter, longer or null independently
             * of getItemList().
             */
            public List<MheadBeanX> getMhead() {
                return mhead;
            }

            /**
             * Same String fields as BigImgBean but getters only, so entries cannot be edited
             * through this class.
             */
            public static class ItemListBeanX implements Serializable {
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

            /**
             * Header entry of a DoubleImgBean. Its fields match SlidingImgBean.MheadBean one for
             * one, yet the two types are unrelated, so a MheadBeanX cannot be passed where a
             * MheadBean is expected.
             */
            public static class MheadBeanX implements Serializable {
                private String adBigImgUrl;
                private String adImgUrl;
                private String categoryAdid;
                private String categoryCid;
                private String categoryControl;
                private String categoryId;
                private String categorySign;
                private String categoryUrl;
                /**
                 * isDoubleTitle, showControl and templateType are all text, not booleans or
                 * numbers, so test their content rather than their presence.
                 */
                private String isDoubleTitle;
                private String order;
                private String showControl;
                private String templateType;
                private String templateUrl;
                private String title;

                public String getAdBigImgUrl() {
                    return adBigImgUrl;
                }

                public String getAdImgUrl() {
                    return adImgUrl;
                }

                public String getCategoryAdid() {
                    return categoryAdid;
                }

                /**
                 * categoryAdid, categoryCid and categoryId are three separate strings; none is
                 * derived from another here.
                 */
                public String getCategoryCid() {
                    return categoryCid;
                }

                public String getCategoryControl() {
                    return categoryControl;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public String getCategorySign() {
                    return categorySign;
                }

                public String getCategoryUrl() {
                    return categoryUrl;
                }

                public String getIsDoubleTitle() {
                    return isDoubleTitle;
                }

                public String getOrder() {
                    return order;
                }

                public String getShowControl() {
                    return showControl;
                }

                public String getTemplateType() {
                    return templateType;
                }

                public String getTemplateUrl() {
                    return templateUrl;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        /**
         * Entry of the interactlive list. Unlike BigImgBean it is read-only here, so values cannot
         * be patched after loading through this class.
         */
        public static class InteractliveBean implements Serializable {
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

        /**
         * Entry of DataBean's own itemList. It adds img2Url to the common item fields and has
         * setters for imgUrl, isShow, pcUrl and vtype. Its setter set differs from BigImgBean's,
         * which has title but not isShow.
         */
        public static class ItemListBeanXX implements Serializable {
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
             * img2Url is separate from imgUrl and bigImgUrl; nothing here falls back from one to
             * another, so each may be null on its own.
             */
            private String img2Url;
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

            /**
             * May return null even when getImgUrl does not, since the two fields are filled
             * independently.
             */
            public String getImg2Url() {
                return img2Url;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            /**
             * Replaces only imgUrl; img2Url and bigImgUrl keep their values, so anything reading
             * those sees no change.
             */
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getInteractid() {
                return interactid;
            }

            public String getIsShow() {
                return isShow;
            }

            /**
             * Overwrites isShow in place with the given text; no check limits what string may be
             * stored.
             */
            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getListUrl() {
                return listUrl;
            }

            /**
             * order is text here as well, so numeric sorting needs parsing first.
             */
            public String getOrder() {
                return order;
            }

            public String getPcUrl() {
                return pcUrl;
            }

            /**
             * Stores the text as given, with no format check.
             */
            public void setPcUrl(String pcUrl) {
                this.pcUrl = pcUrl;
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

            public void setVtype(String vtype) {
                this.vtype = vtype;
            }
        }

        /**
         * Wrapper of the slidingImg list, built like DoubleImgBean: one item list and one mhead
         * list, with no rule tying their sizes together.
         */
        public static class SlidingImgBean implements Serializable {
            private List<RecommendRevisionBean.DataBean.SlidingImgBean.ItemListBean> itemList;
            private List<RecommendRevisionBean.DataBean.SlidingImgBean.MheadBean> mhead;

            public List<RecommendRevisionBean.DataBean.SlidingImgBean.ItemListBean> getItemList() {
                return itemList;
            }

            /**
             * Returned by reference; it is null when never filled, even if the item list is
             * present.
             */
            public List<RecommendRevisionBean.DataBean.SlidingImgBean.MheadBean> getMhead() {
                return mhead;
            }

            /**
             * Same fields as DoubleImgBean.ItemListBeanX, with getters only. Its simple name
             * matches MicroVideoBean.DataBean.ItemListBean, so refer to it as
             * SlidingImgBean.ItemListBean wherever two such types meet.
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

                /**
                 * Parse before any arithmetic; a null or non-numeric length makes Integer.parseInt
                 * throw NumberFormatException.
                 */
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
             * Header entry of a SlidingImgBean. Every field is a String with a getter and no
             * setter, so headers are read-only through this class once loaded.
             */
            public static class MheadBean implements Serializable {
                private String adBigImgUrl;
                private String adImgUrl;
                private String categoryAdid;
                private String categoryCid;
                private String categoryControl;
                private String categoryId;
                private String categorySign;
                private String categoryUrl;
                private String isDoubleTitle;
                /**
                 * order is text, so headers sorted as strings put "10" before "9"; parse it to
                 * sort by number.
                 */
                private String order;
                private String showControl;
                private String templateType;
                private String templateUrl;
                private String title;

                public String getAdBigImgUrl() {
                    return adBigImgUrl;
                }

                public String getAdImgUrl() {
                    return adImgUrl;
                }

                public String getCategoryAdid() {
                    return categoryAdid;
                }

                public String getCategoryCid() {
                    return categoryCid;
                }

                public String getCategoryControl() {
                    return categoryControl;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public String getCategorySign() {
                    return categorySign;
                }

                public String getCategoryUrl() {
                    return categoryUrl;
                }

                public String getIsDoubleTitle() {
                    return isDoubleTitle;
                }

                public String getOrder() {
                    return order;
                }

                /**
                 * Raw text; this class does no parsing, so callers compare its content themselves.
                 */
                public String getShowControl() {
                    return showControl;
                }

                public String getTemplateType() {
                    return templateType;
                }

                /**
                 * templateUrl is returned as stored; nothing here checks that it is a well-formed
                 * URL.
                 */
                public String getTemplateUrl() {
                    return templateUrl;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
