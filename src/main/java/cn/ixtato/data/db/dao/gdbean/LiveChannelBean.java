/*
 * Plain bean for one saved live channel. It holds the persisted fields with their id, plus three
 * list-only values that the screen sets and reads: a play title, a readiness flag and a delete
 * mark.
 */
package cn.ixtato.data.db.dao.gdbean;

/**
 * 直播频道收藏,表 LIVE_CHANNEL_BEAN,按 channelId 区分。
 */
public class LiveChannelBean {

    private Long id;
    private String title;
    private String channelId;
    private String p2pUrl;
    private String shareUrl;
    private String interactType;

    // 以下只在列表中使用,不入库
    private String mPlayTitle;
    private boolean mIsAllDataReady;
    private boolean deleteFlag;

    public LiveChannelBean() {
    }

    /**
     * Sets only channelId; id stays null and every other field is null or false.
     */
    public LiveChannelBean(String channelId) {
        this.channelId = channelId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getP2pUrl() {
        return p2pUrl;
    }

    public void setP2pUrl(String p2pUrl) {
        this.p2pUrl = p2pUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getInteractType() {
        return interactType;
    }

    public void setInteractType(String interactType) {
        this.interactType = interactType;
    }

    public String getmPlayTitle() {
        return mPlayTitle;
    }

    public void setmPlayTitle(String mPlayTitle) {
        this.mPlayTitle = mPlayTitle;
    }

    public boolean ismIsAllDataReady() {
        return mIsAllDataReady;
    }

    public void setmIsAllDataReady(boolean mIsAllDataReady) {
        this.mIsAllDataReady = mIsAllDataReady;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
