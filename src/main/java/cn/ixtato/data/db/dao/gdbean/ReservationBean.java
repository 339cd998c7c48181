/*
 * Carries one live-program reservation and decides from its start and end times whether the
 * program is upcoming, airing or over. The full constructor fills every persisted field except id,
 * which stays null until stored. getReservationVideoStatus compares a caller-supplied clock, which
 * must be in the same unit as startTime and endTime.
 */
package cn.ixtato.data.db.dao.gdbean;

import cn.ixtato.common.ReservationStatus;

/**
 * 直播预约,表 RESERVATION_BEAN,按 channel + startTime 区分。startTime/endTime 为秒。
 * epgSubscribeId 为云端记录的 id(本地新建为 0)。
 */
public class ReservationBean {

    /**
     * Left null by both constructors.
     */
    private Long id;
    private String channel;
    private Long epgSubscribeId;
    private Long epgSubscribeDate;
    private String showTime;
    private String showDate;
    private String title;
    private String showChannel;
    private String p2p_url;
    private String shareUrl;
    private String url;
    private String interactType;
    /**
     * Boxed, so either time may be null; getReservationVideoStatus handles both cases.
     */
    private Long endTime;
    private Long startTime;

    public ReservationBean() {
    }

    /**
     * Arguments follow the field order, except that the last two are endTime and then startTime.
     * Passing them the other way round changes what getReservationVideoStatus returns.
     */
    public ReservationBean(String channel, Long epgSubscribeId, Long epgSubscribeDate, String showTime,
                           String showDate, String title, String showChannel, String p2p_url,
                           String shareUrl, String url, String interactType, Long endTime, Long startTime) {
        this.channel = channel;
        this.epgSubscribeId = epgSubscribeId;
        this.epgSubscribeDate = epgSubscribeDate;
        this.showTime = showTime;
        this.showDate = showDate;
        this.title = title;
        this.showChannel = showChannel;
        this.p2p_url = p2p_url;
        this.shareUrl = shareUrl;
        this.url = url;
        this.interactType = interactType;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    /**
     * @param curTime 当前时间(秒)
     */
    public ReservationStatus getReservationVideoStatus(long curTime) {
        // Before the start, or with no start time at all, the reservation is still pending; e.g.
        // with start 100 and end 200, curTime 50 gives RESERVATING.
        if (startTime == null || curTime < startTime) {
            return ReservationStatus.RESERVATING;
        }
        // From the start up to, but not including, the end it is airing: curTime 100 or 150 gives
        // PLAYING. A null endTime keeps it PLAYING for good once it has started.
        if (endTime == null || curTime < endTime) {
            return ReservationStatus.PLAYING;
        }
        // Reached only when both times are set and curTime is at or past endTime, e.g. 200.
        return ReservationStatus.PLAYED;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Long getEpgSubscribeId() {
        return epgSubscribeId;
    }

    public void setEpgSubscribeId(Long epgSubscribeId) {
        this.epgSubscribeId = epgSubscribeId;
    }

    public Long getEpgSubscribeDate() {
        return epgSubscribeDate;
    }

    public void setEpgSubscribeDate(Long epgSubscribeDate) {
        this.epgSubscribeDate = epgSubscribeDate;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowChannel() {
        return showChannel;
    }

    public void setShowChannel(String showChannel) {
        this.showChannel = showChannel;
    }

    public String getP2p_url() {
        return p2p_url;
    }

    public void setP2p_url(String p2p_url) {
        this.p2p_url = p2p_url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInteractType() {
        return interactType;
    }

    public void setInteractType(String interactType) {
        this.interactType = interactType;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
