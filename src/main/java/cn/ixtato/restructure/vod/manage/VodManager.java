package cn.ixtato.restructure.vod.manage;

import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.domain.bean.vod.player.PlayModeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播数据: what the on-demand player shares between its processes and controllers.
 */
public class VodManager {

    private static VodManager instance;

    /** 选集 (episodes) of the current video set. */
    private List<VodPlayVideoItemForDownload> xjList = new ArrayList<>();
    /** 精选 (highlights) of the current video set. */
    private List<VodPlayVideoItemForDownload> jxList = new ArrayList<>();
    /** Whether the video playing was picked from the highlights. */
    private boolean mIsClickJxListview;
    /** The bit rates of the video playing, filled by BitRateManager. */
    private List<PlayModeBean> modeLists = new ArrayList<>();
    /** Address of the video, as the video-info server gave it. */
    private String mPlayUrl;
    /** Length of the video in seconds. */
    private int mVideoLength;
    /** Position in ms to seek to once playback starts; 0 starts from the beginning. */
    private int mContinueTime;
    /** Index of the video playing in its list, -1 when none. */
    private int mPlayPosition = -1;

    public static synchronized VodManager getInstance() {
        if (instance == null) {
            instance = new VodManager();
        }
        return instance;
    }

    private VodManager() {
    }

    public List<VodPlayVideoItemForDownload> getXjList() {
        return xjList;
    }

    public void setXjList(List<VodPlayVideoItemForDownload> xjList) {
        this.xjList = xjList;
    }

    public List<VodPlayVideoItemForDownload> getJxList() {
        return jxList;
    }

    public void setJxList(List<VodPlayVideoItemForDownload> jxList) {
        this.jxList = jxList;
    }

    public boolean getmIsClickJxListview() {
        return mIsClickJxListview;
    }

    public void setmIsClickJxListview(boolean mIsClickJxListview) {
        this.mIsClickJxListview = mIsClickJxListview;
    }

    public List<PlayModeBean> getModeLists() {
        return modeLists;
    }

    public void setModeLists(List<PlayModeBean> modeLists) {
        this.modeLists = modeLists;
    }

    public String getmPlayUrl() {
        return mPlayUrl;
    }

    public void setmPlayUrl(String mPlayUrl) {
        this.mPlayUrl = mPlayUrl;
    }

    public int getmVideoLength() {
        return mVideoLength;
    }

    public void setmVideoLength(int mVideoLength) {
        this.mVideoLength = mVideoLength;
    }

    public int getmContinueTime() {
        return mContinueTime;
    }

    public void setmContinueTime(int mContinueTime) {
        this.mContinueTime = mContinueTime;
    }

    public int getmPlayPosition() {
        return mPlayPosition;
    }

    public void setmPlayPosition(int mPlayPosition) {
        this.mPlayPosition = mPlayPosition;
    }
}
