/*
 * Gson turns the rank response into two levels: a list of sections under "data", each with a title
 * and its items. Every item field is a String with only a getter, so the by-name mapping is the
 * sole source of values. Each field name must therefore stay identical to its JSON key.
 */
package cn.ixtato.domain.bean.hotrank;

import java.util.List;

/**
 * Hot ranks, parsed with Gson: sections with their ranked items.
 */
public class NewRankBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Item order is the order of the JSON array; no rank number is stored, so the position in
         * this list is the only ranking kept.
         */
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String title;
            private String imgUrl;
            /**
             * vtype is kept as a raw string and is not interpreted in this class.
             */
            private String vtype;
            private String vid;
            private String shareUrl;
            private String categoryAid;
            /**
             * The vset fields and columnSo are copied as received, and any of them is null when
             * the response omits its key.
             */
            private String vsetId;
            private String vsetCid;
            private String vsetType;
            private String columnSo;
            private String vsetPageid;
            private String listUrl;
            /**
             * listUrl, pcUrl, shareUrl and categoryUrl are stored as received, with no validation
             * or template filling.
             */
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
    }
}
