/*
 * Holds one angle's title, channel id and stream address; Gson fills these private fields, and
 * nothing here changes them afterwards.
 */
package cn.ixtato.domain.bean.newsubject;

/**
 * One angle of a multi-view subject.
 */
public class MultiViewBean {
    private String title;
    private String channelId;
    private String p2pUrl;

    public String getTitle() {
        return title;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getP2pUrl() {
        return p2pUrl;
    }
}
