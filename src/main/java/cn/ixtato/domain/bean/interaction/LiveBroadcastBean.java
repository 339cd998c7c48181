/*
 * Gson fills these public fields directly. data holds the room settings as strings, including flag
 * and tag pairs for the which, msg, topic and interact tabs, plus a liveList of angles. msgList
 * sits beside data at the top level and lists the hosts by name and image.
 */
package cn.ixtato.domain.bean.interaction;

import java.util.List;

/**
 * An interactive live room, parsed with Gson: its settings and tabs, its angles and its hosts.
 */
public class LiveBroadcastBean {
    public DataBean data;
    public List<MsgListBean> msgList;

    public static class DataBean {
        public String liveId;
        public String liveTitle;
        public String liveImage;
        public String liveState;
        public String vtype;
        public String refresh;
        public String remark;
        public String whichFlag;
        public String whichTag;
        public String msgFlag;
        public String msgTag;
        public String topicFlag;
        public String topicTag;
        public String interactFlag;
        public String interactTag;
        public String interactUrl;
        public String liveType;
        public String liveUrl;
        public String countFlag;
        public List<LiveListBean> liveList;

        public static class LiveListBean {
            public String liveTitle;
            public String liveUrl;
            public String liveImage;
            public String liveType;
            /**
             * isPlay is the only non-string field. It stays false when the response lacks it, and
             * because it is public, callers can also set it.
             */
            public boolean isPlay;
        }
    }

    public static class MsgListBean {
        public String rwName;
        public String rwImg;
    }
}
