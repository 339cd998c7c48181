package cn.ixtato.domain.bean.newserach;

import java.util.List;

/**
 * Channels found by a search, parsed with Gson; flag tells "no_result", "empty" and the like.
 */
public class SearchChannelListBean {
    private String flag;
    private List<TvChannelEntity> tv_channel;

    public String getFlag() {
        return flag;
    }

    public List<TvChannelEntity> getTv_channel() {
        return tv_channel;
    }

    public static class TvChannelEntity {
        private String title;
        private String channelId;

        public String getTitle() {
            return title;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
