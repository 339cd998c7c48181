package cn.ixtato.restructure.ad.bean;

import android.content.Context;

import cn.ixtato.domain.bean.AdPathUrl;
import cn.ixtato.domain.bean.VideoAdCallBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告播放状态. One instance for the whole app: the setting read at start-up and the play
 * screens share it.
 */
public class Advertisement {

    private static Advertisement instance;

    /** Ads answered for the current play, one slot per ad request; a slot stays null when its request failed. */
    private VideoAdCallBean[] mVideoAdBeans;
    /** True while an ad, not the programme, is in the player. */
    private boolean mAdIsPlaying;
    /** True once the current pre-roll is over. */
    private boolean mAdEnd;
    /** Number of ad requests for the current play. */
    private int mAdTotal;
    /** Duration of each ad in seconds. */
    private int[] mAdPerTime;
    /** Sum of the ad durations in seconds, for the countdown. */
    private int mAdTotalTime;
    /** Ad requests answered so far. */
    private int mAdCompleteCount;
    /** Tracking addresses of each ad, by its index. */
    private Map<Integer, List<AdPathUrl>> mAdMap = new HashMap<Integer, List<AdPathUrl>>();
    /** Index of the ad in the player, -1 before the first. */
    private int mAdIndexPlaying = -1;
    /** Time stamp of the current ad round. */
    private long mAdNum;
    /** Ad request addresses of the current play. */
    private List<String> mAdPlayUrls;
    private boolean mIsGetAdUrlTimeout;
    private boolean mIsGetAdVideoTimeout;
    /** Address of the ad video in the player. */
    private String mCurAdUrl;
    /** True while the user paused the ad. */
    private boolean mIsADPause;
    /** Page opened when the playing ad is tapped. */
    private String mAdVideoClickUrl;
    /** Page opened when the pause ad is tapped. */
    private String mAdPauseClickUrl;
    /** True once every ad of the round has played. */
    private boolean mAdTotalEnd;
    /** Duration in seconds of the ad in the player. */
    private int mAdTime;
    /** Whether pre-roll ads are played at all (the tp_show setting). */
    private boolean mIsPlayAd = true;

    public static synchronized Advertisement getInstance(Context context) {
        if (instance == null) {
            instance = new Advertisement();
        }
        return instance;
    }

    private Advertisement() {
    }

    public VideoAdCallBean[] getmVideoAdBeans() {
        return mVideoAdBeans;
    }

    public void setmVideoAdBeans(VideoAdCallBean[] mVideoAdBeans) {
        this.mVideoAdBeans = mVideoAdBeans;
    }

    public boolean ismAdIsPlaying() {
        return mAdIsPlaying;
    }

    public void setmAdIsPlaying(boolean mAdIsPlaying) {
        this.mAdIsPlaying = mAdIsPlaying;
    }

    public boolean ismAdEnd() {
        return mAdEnd;
    }

    public void setmAdEnd(boolean mAdEnd) {
        this.mAdEnd = mAdEnd;
    }

    public int getmAdTotal() {
        return mAdTotal;
    }

    public void setmAdTotal(int mAdTotal) {
        this.mAdTotal = mAdTotal;
    }

    public int[] getmAdPerTime() {
        return mAdPerTime;
    }

    public void setmAdPerTime(int[] mAdPerTime) {
        this.mAdPerTime = mAdPerTime;
    }

    public int getmAdTotalTime() {
        return mAdTotalTime;
    }

    public void setmAdTotalTime(int mAdTotalTime) {
        this.mAdTotalTime = mAdTotalTime;
    }

    public int getmAdCompleteCount() {
        return mAdCompleteCount;
    }

    public void setmAdCompleteCount(int mAdCompleteCount) {
        this.mAdCompleteCount = mAdCompleteCount;
    }

    public Map<Integer, List<AdPathUrl>> getmAdMap() {
        return mAdMap;
    }

    public int getmAdIndexPlaying() {
        return mAdIndexPlaying;
    }

    public void setmAdIndexPlaying(int mAdIndexPlaying) {
        this.mAdIndexPlaying = mAdIndexPlaying;
    }

    public void setmAdNum(long mAdNum) {
        this.mAdNum = mAdNum;
    }

    public List<String> getmAdPlayUrls() {
        return mAdPlayUrls;
    }

    public void setmAdPlayUrls(List<String> mAdPlayUrls) {
        this.mAdPlayUrls = mAdPlayUrls;
    }

    public boolean ismIsGetAdUrlTimeout() {
        return mIsGetAdUrlTimeout;
    }

    public void setmIsGetAdUrlTimeout(boolean mIsGetAdUrlTimeout) {
        this.mIsGetAdUrlTimeout = mIsGetAdUrlTimeout;
    }

    public void setmIsGetAdVideoTimeout(boolean mIsGetAdVideoTimeout) {
        this.mIsGetAdVideoTimeout = mIsGetAdVideoTimeout;
    }

    public String getmCurAdUrl() {
        return mCurAdUrl;
    }

    public void setmCurAdUrl(String mCurAdUrl) {
        this.mCurAdUrl = mCurAdUrl;
    }

    public boolean ismIsADPause() {
        return mIsADPause;
    }

    public void setmIsADPause(boolean mIsADPause) {
        this.mIsADPause = mIsADPause;
    }

    public String getmAdVideoClickUrl() {
        return mAdVideoClickUrl;
    }

    public void setmAdVideoClickUrl(String mAdVideoClickUrl) {
        this.mAdVideoClickUrl = mAdVideoClickUrl;
    }

    public String getmAdPauseClickUrl() {
        return mAdPauseClickUrl;
    }

    public void setmAdPauseClickUrl(String mAdPauseClickUrl) {
        this.mAdPauseClickUrl = mAdPauseClickUrl;
    }

    public boolean ismAdTotalEnd() {
        return mAdTotalEnd;
    }

    public void setmAdTotalEnd(boolean mAdTotalEnd) {
        this.mAdTotalEnd = mAdTotalEnd;
    }

    public void setmAdTime(int mAdTime) {
        this.mAdTime = mAdTime;
    }

    public boolean ismIsPlayAd() {
        return mIsPlayAd;
    }

    public void setmIsPlayAd(boolean mIsPlayAd) {
        this.mIsPlayAd = mIsPlayAd;
    }
}
