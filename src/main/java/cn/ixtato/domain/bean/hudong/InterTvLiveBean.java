/*
 * Gson maps the response onto data.nrmalLiveList, a list of channel entries whose nine string
 * fields follow their JSON keys exactly. The nrmalLiveList spelling has to stay as it is to match
 * its key. Each entry holds an image, the address strings p2pUrl, audioUrl, multiChannelUrl and
 * shareUrl, and two type strings. A missing key leaves its field null.
 */
package cn.ixtato.domain.bean.hudong;

import java.util.List;

/**
 * TV channels of the interaction page, parsed with Gson.
 */
public class InterTvLiveBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NrmalLiveListBean> nrmalLiveList;

        public List<NrmalLiveListBean> getNrmalLiveList() {
            return nrmalLiveList;
        }

        public static class NrmalLiveListBean {
            private String title;
            private String channelId;
            private String channelImg;
            private String p2pUrl;
            private String shareUrl;
            private String audioUrl;
            /**
             * channelType and interactType are raw strings; this class does no branching on them.
             */
            private String channelType;
            private String multiChannelUrl;
            private String interactType;

            public String getTitle() {
                return title;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getChannelImg() {
                return channelImg;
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
