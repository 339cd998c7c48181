/*
 * Holds the olympic page response as nested beans: one DataBean with banner, column, grid, live
 * category and live channel lists, plus two control strings and a logo image. The classes have
 * only getters apart from setInfo, so fields are filled by code that writes private fields
 * directly, such as a reflection-based parser, or by deserialization. Every field without an
 * initializer stays null when its key is absent, so getData and each list getter can return null
 * and callers must check. Every class is Serializable, so the whole tree can go through Java
 * serialization.
 */
package cn.ixtato.ui.fragment.olympicPage;

import java.io.Serializable;
import java.util.List;

/**
 * The olympic page: banners and item lists, as the server sends them.
 */
public class OlymopicDateBean implements Serializable {
    /**
     * Marked transient, so Java serialization skips it. Because a Serializable class's own field
     * initializers do not run on deserialization, a deserialized copy holds null here instead of
     * an empty map. The getter returns this same map object, so callers add entries to it
     * directly.
     */
    private transient java.util.Map<String, Object> columnListBeanMap = new java.util.HashMap<>();
    /**
     * The whole page payload; it is null if the response has no data object.
     */
    private OlymopicDateBean.DataBean data;

    public java.util.Map<String, Object> getColumnListBeanMap() {
        return columnListBeanMap;
    }

    public OlymopicDateBean.DataBean getData() {
        return data;
    }

    /**
     * The page body. Lists keep the server's order, and flags such as gridListControl and
     * liveListControl are kept as raw strings with no parsing here.
     */
    public static class DataBean implements Serializable {
        /**
         * Banner entries; the banner type repeats every grid field and adds isShow.
         */
        private List<BigImgBean> bigImg;
        private List<OlymopicDateBean.DataBean.ColumnListBean> columnList;
        private List<OlymopicDateBean.DataBean.GridListBean> gridList;
        /**
         * Kept as the raw text from the server and never parsed in this class.
         */
        private String gridListControl;
        private List<OlymopicDateBean.DataBean.LiveCategoryListBean> liveCategoryList;
        private String liveListControl;
        private String logoImg;
        private List<OlymopicDateBean.DataBean.NormalLiveListBean> normalLiveList;

        public List<BigImgBean> getBigImg() {
            return bigImg;
        }

        public List<OlymopicDateBean.DataBean.ColumnListBean> getColumnList() {
            return columnList;
        }

        public List<OlymopicDateBean.DataBean.GridListBean> getGridList() {
            return gridList;
        }

        public String getGridListControl() {
            return gridListControl;
        }

        public List<OlymopicDateBean.DataBean.LiveCategoryListBean> getLiveCategoryList() {
            return liveCategoryList;
        }

        public String getLiveListControl() {
            return liveListControl;
        }

        public String getLogoImg() {
            return logoImg;
        }

        public List<OlymopicDateBean.DataBean.NormalLiveListBean> getNormalLiveList() {
            return normalLiveList;
        }

        /**
         * One banner. Its fields match GridListBean's one for one plus isShow, so code that reads
         * a grid entry's fields can read a banner's in the same way.
         */
        public static class BigImgBean implements Serializable {
            private String categoryAid;
            private String categoryId;
            private String categoryUrl;
            private String channelId;
            private String columnSo;
            private String imgUrl;
            private String interactid;
            /**
             * A string, not a boolean, so callers compare text values.
             */
            private String isShow;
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

            public String getIsShow() {
                return isShow;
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

        /**
         * A column section of the page. info starts null and is only attached later through
         * setInfo.
         */
        public static class ColumnListBean implements Serializable, Cloneable {
            private String adImgUrl;
            private String categoryAdid;
            private String categoryCid;
            private String categoryControl;
            private String categoryId;
            private String categoryUrl;
            /**
             * Has a getter but no setter, so only parsing or deserialization can set it.
             */
            private boolean clone;
            /**
             * The one field with a setter, so it can be attached after parsing.
             */
            private cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo info;
            private String isDoubleTitle;
            private String order;
            private String showControl;
            private String templateType;
            private String templateUrl;
            private String title;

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

            public String getCategoryUrl() {
                return categoryUrl;
            }

            public boolean isClone() {
                return clone;
            }

            public cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo getInfo() {
                return info;
            }

            /**
             * Replaces only this object's reference; a clone made earlier keeps the previous info
             * object.
             */
            public void setInfo(cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo info) {
                this.info = info;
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

            /**
             * Object.clone makes a shallow copy: the strings and the info object are shared with
             * the original, so changes made inside that shared info are seen by both, while
             * setInfo on one copy does not affect the other.
             */
            @Override
            public ColumnListBean clone() throws CloneNotSupportedException {
                return (ColumnListBean) super.clone();
            }
        }

        /**
         * One grid cell, with the same fields as a banner except isShow.
         */
        public static class GridListBean implements Serializable {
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

        /**
         * One live category tab: its title, a sign string and the URL of its channel list, all as
         * raw strings.
         */
        public static class LiveCategoryListBean implements Serializable {
            private String channelListUrl;
            private String channelSign;
            private String title;

            public String getChannelListUrl() {
                return channelListUrl;
            }

            public String getChannelSign() {
                return channelSign;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * One live channel, with its stream URLs, ids, type strings, share link and title, all
         * kept as raw strings.
         */
        public static class NormalLiveListBean implements Serializable {
            private String audioUrl;
            private String channelId;
            private String channelType;
            private String interactType;
            private String multiChannelUrl;
            private String p2pUrl;
            private String shareUrl;
            private String title;

            public String getAudioUrl() {
                return audioUrl;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getChannelType() {
                return channelType;
            }

            public String getInteractType() {
                return interactType;
            }

            public String getMultiChannelUrl() {
                return multiChannelUrl;
            }

            public String getP2pUrl() {
                return p2pUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
