/*
 * Holds a parsed response whose "data" object carries a list of channel items. Gson fills the
 * private fields by matching them to JSON keys by field name, so renaming a field such as
 * start_time or channelId stops that key being read. Each item keeps the stream, share and image
 * addresses exactly as read. Setters let other code replace the title, image, time window and
 * progress afterwards, so the same item can show what is currently on air.
 */
package cn.ixtato.domain.bean.newrecommend;

import java.util.List;

/**
 * Channels of one live category, parsed with Gson, with what is on air on each once it is known.
 */
public class RecommendedHomeCategoryListBean {
    /**
     * Stays null when the response has no "data" key, so getData can return null and callers must
     * check before calling getItems.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Null, not empty, when "data" has no "items" key.
         */
        private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {
            private String title;
            private String channelId;
            private String channelImg;
            private String imgUrl;
            private String p2pUrl;
            private String shareUrl;
            private String audioUrl;
            private String channelType;
            private String multiChannelUrl;
            private String interactType;
            private String title1;
            private String playTitle;
            /**
             * Start and end times are kept as the raw strings from the response. No parsing or
             * ordering check is done here, so a bad value passes through unchanged.
             */
            private String start_time;
            private String end_time;
            /**
             * Zero until setProgress is called, because no JSON key is needed for it to have a
             * value.
             */
            private int progress;
            /**
             * Public with no accessor, so other code can change it directly; it starts at zero.
             */
            public int requestCount;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getChannelImg() {
                return channelImg;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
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

            public void setMultiChannelUrl(String multiChannelUrl) {
                this.multiChannelUrl = multiChannelUrl;
            }

            public String getInteractType() {
                return interactType;
            }

            public String getTitle1() {
                return title1;
            }

            public void setTitle1(String title1) {
                this.title1 = title1;
            }

            public String getPlayTitle() {
                return playTitle;
            }

            public void setPlayTitle(String playTitle) {
                this.playTitle = playTitle;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            /**
             * The initializer runs whenever an item is built through its default constructor, so
             * each new item starts with true until setIs_refresh(false) is called.
             */
            private boolean is_refresh = true;

            public boolean is_refresh() {
                return is_refresh;
            }

            public void setIs_refresh(boolean is_refresh) {
                this.is_refresh = is_refresh;
            }
        }
    }
}
