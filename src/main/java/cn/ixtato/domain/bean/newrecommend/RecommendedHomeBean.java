/*
 * Models one home page as a data object holding a title and five lists: big images, columns, news,
 * categories and live categories. Columns and news share one entry type, whose info field is an
 * untyped Object a caller can swap through setInfo. Three more nested types repeat the big-image
 * field set without setters, and another repeats the eight live-channel fields of a search result.
 * Most fields have no setter, so values come from outside and stay null when absent.
 */
package cn.ixtato.domain.bean.newrecommend;

import java.io.Serializable;
import java.util.List;

/**
 * Home page of a navigation entry, parsed with Gson: big images, columns, news, categories and live lists.
 */
public class RecommendedHomeBean {
    /**
     * Null until filled, and every list getter sits behind it, so one check guards them all.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Holds the page title and five lists. None is given a default, so each may be null when
     * absent.
     */
    public static class DataEntity {
        /**
         * The page title sits beside the lists, so it stays readable even when every list is null.
         */
        private String title;
        /**
         * Big images use their own entry type, which, unlike the other entry types here, offers
         * setters for four fields.
         */
        private List<BigImgEntity> bigImg;
        /**
         * Columns and news are both lists of ColumnListEntity, so code that handles one can take
         * the other without conversion.
         */
        private List<ColumnListEntity> columnList;
        private List<ColumnListEntity> news;
        private List<CategoryListEntity> categoryList;
        /**
         * Live categories give only a title and a channel list address per entry.
         */
        private List<LiveCategoryListEntity> liveCategoryList;

        public String getTitle() {
            return title;
        }

        public List<BigImgEntity> getBigImg() {
            return bigImg;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes to it show in this
         * bean.
         */
        public List<ColumnListEntity> getColumnList() {
            return columnList;
        }

        /**
         * Same type as getColumnList, so the two can be joined into one list of ColumnListEntity.
         */
        public List<ColumnListEntity> getNews() {
            return news;
        }

        /**
         * Category entries are Serializable, unlike the other entry types here.
         */
        public List<CategoryListEntity> getCategoryList() {
            return categoryList;
        }

        /**
         * Returns the live-category list as stored; it is null when the input had none.
         */
        public List<LiveCategoryListEntity> getLiveCategoryList() {
            return liveCategoryList;
        }

        /**
         * Seventeen text fields. Only title, imgUrl, vtype and pcUrl can be changed after filling,
         * through the setters below.
         */
        public static class BigImgEntity {
            private String title;
            private String imgUrl;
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
            /**
             * channelId, categoryId and the other ids are Strings, so compare them with equals
             * rather than ==.
             */
            private String channelId;
            private String categoryId;
            private String categoryUrl;
            private String interactid;

            public String getTitle() {
                return title;
            }

            /**
             * Overwrites the title in place, so any code holding this same entry sees the new
             * text.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            /**
             * No check is made on the value, so null or an empty string is stored as given.
             */
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getVtype() {
                return vtype;
            }

            /**
             * Changes vtype alone; vid and the vset fields keep their values.
             */
            public void setVtype(String vtype) {
                this.vtype = vtype;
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

            /**
             * pcUrl is the only address field with a setter; shareUrl, listUrl and categoryUrl
             * stay as filled.
             */
            public void setPcUrl(String pcUrl) {
                this.pcUrl = pcUrl;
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
         * Has the same seventeen fields as a big-image entry but getters only, so nothing here can
         * edit it after filling.
         */
        public static class BannerListEntity {
            private String title;
            private String imgUrl;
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
         * Another copy of the big-image field set, read-only, kept as a separate type so it cannot
         * be assigned to or from the others.
         */
        public static class InteractPersonBean {
            private String title;
            private String imgUrl;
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
         * Same seventeen read-only fields once more, as a distinct type.
         */
        public static class Interactlive1Bean {
            private String title;
            private String imgUrl;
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
         * One column or news entry: eight text fields, an untyped info payload and a clone flag.
         */
        public static class ColumnListEntity {
            private String title;
            private String categoryId;
            private String categoryUrl;
            private String categoryAdid;
            private String categoryControl;
            /**
             * isDoubleTitle is a String despite its yes-or-no name, so test it by comparing text.
             */
            private String isDoubleTitle;
            private String templateUrl;
            /**
             * templateType is text, so any branch on it compares strings; templateUrl beside it is
             * stored as given.
             */
            private String templateType;
            /**
             * Declared as Object, so its runtime type depends on what filled it or last set it.
             * Readers check with instanceof before casting to avoid a ClassCastException.
             */
            private Object info;

            public String getTitle() {
                return title;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryUrl() {
                return categoryUrl;
            }

            public String getCategoryAdid() {
                return categoryAdid;
            }

            public String getCategoryControl() {
                return categoryControl;
            }

            public String getIsDoubleTitle() {
                return isDoubleTitle;
            }

            public String getTemplateUrl() {
                return templateUrl;
            }

            public String getTemplateType() {
                return templateType;
            }

            /**
             * May return null, a filled structure, or whatever setInfo stored last.
             */
            public Object getInfo() {
                return info;
            }

            /**
             * Replaces info with any object, so a caller can store any value there. Later getInfo
             * calls return that object, not the one first filled.
             */
            public void setInfo(Object info) {
                this.info = info;
            }

            /**
             * Private, with a getter and no setter, so nothing in this class changes it from
             * false; only outside filling can set it.
             */
            private boolean clone;

            /**
             * Returns false unless the flag was filled from outside.
             */
            public boolean isClone() {
                return clone;
            }
        }

        /**
         * Implements Serializable, so whole entries can go through Java serialization; all nine
         * fields are Strings, which serialize without extra work.
         */
        public static class CategoryListEntity implements Serializable {
            private String title;
            /**
             * sign has a setter but no getter, so a value written here can't be read back through
             * this class.
             */
            private String sign;
            private String listUrl;
            private String category;
            private String cid;
            private String adid;
            private String istop;
            /**
             * order is text, so a plain string sort would put "10" before "9"; parse it first to
             * order entries by number.
             */
            private String order;
            /**
             * imgUrl is read-only while the other eight fields have setters, so a caller can build
             * an entry by hand but cannot set its image.
             */
            private String imgUrl;

            public String getTitle() {
                return title;
            }

            /**
             * Setters like this let a caller build a category entry by hand and then serialize it.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getListUrl() {
                return listUrl;
            }

            public void setListUrl(String listUrl) {
                this.listUrl = listUrl;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getIstop() {
                return istop;
            }

            public void setIstop(String istop) {
                this.istop = istop;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * Holds only a title and a channel list address; the channels themselves are not held
         * here.
         */
        public static class LiveCategoryListEntity {
            private String title;
            private String channelListUrl;

            public String getTitle() {
                return title;
            }

            public String getChannelListUrl() {
                return channelListUrl;
            }
        }

        /**
         * Has the same eight text fields as LiveChannelBean, but is a separate type, so one cannot
         * stand in for the other.
         */
        public static class NormalLiveListEntity {
            private String title;
            /**
             * channelId is a String, so two ids match through equals, not ==.
             */
            private String channelId;
            private String p2pUrl;
            private String shareUrl;
            private String audioUrl;
            private String channelType;
            private String multiChannelUrl;
            /**
             * interactType is kept as text, like the other channel fields.
             */
            private String interactType;

            public String getTitle() {
                return title;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getP2pUrl() {
                return p2pUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public String getChannelType() {
                return channelType;
            }

            public String getMultiChannelUrl() {
                return multiChannelUrl;
            }

            public String getInteractType() {
                return interactType;
            }
        }
    }
}
