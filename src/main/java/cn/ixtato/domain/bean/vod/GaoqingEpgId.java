package cn.ixtato.domain.bean.vod;

import java.util.List;

/**
 * HD channels with the channel whose programme guide they use, parsed with Gson.
 */
public class GaoqingEpgId {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String channelId;
        private String epgId;

        public String getChannelId() {
            return channelId;
        }

        public String getEpgId() {
            return epgId;
        }
    }
}
