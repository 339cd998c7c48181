/*
 * Holds a Gson-parsed video set response: the episode list under "video" and the "videoset" object
 * with the set's count. VideoBean is also the element type of VodRecommendBean.list and is copied
 * field by field into VodPlayVideoItemForDownload.
 */
package cn.ixtato.domain.bean.vod;

import java.util.List;

/**
 * Episodes of a video set, parsed with Gson, with the set's episode count.
 */
public class XuanjiBean {
    private List<VideoBean> video;
    private VideosetBean videoset;

    public List<VideoBean> getVideo() {
        return video;
    }

    public VideosetBean getVideoset() {
        return videoset;
    }

    public static class VideosetBean {
        /**
         * Kept as the string from the response and null when the key is absent; any number has to
         * be parsed from it by the reader.
         */
        private String count;

        public String getCount() {
            return count;
        }
    }

    public static class VideoBean {
        private String vid;
        private String t;
        private String img;
        private String url;
        private String order;
        private String hasMore;

        public String getVid() {
            return vid;
        }

        public String getT() {
            return t;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getOrder() {
            return order;
        }

        /**
         * order and hasMore are the only VideoBean fields with setters, so they are the only ones
         * that can change after parsing.
         */
        public void setOrder(String order) {
            this.order = order;
        }

        public String getHasMore() {
            return hasMore;
        }

        public void setHasMore(String hasMore) {
            this.hasMore = hasMore;
        }
    }
}
