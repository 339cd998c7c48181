/*
 * Gson target holding the channel_info list of the listen-TV configuration.
 */
package cn.ixtato.domain.bean;

import java.util.List;

/**
 * Listen-TV configuration, parsed with Gson.
 */
public class ListenVodTVConfig {
    private List<ChannelInfoEntity> channel_info;

    public List<ChannelInfoEntity> getChannel_info() {
        return channel_info;
    }

    public static class ChannelInfoEntity {
        /**
         * The field name matches the JSON key vodaudio; it is null if that key is absent.
         */
        private String vodaudio;

        public String getVodaudio() {
            return vodaudio;
        }
    }
}
