/*
 * Drives live playback over CDN for one Context. run() attaches player listeners, then fetches
 * channel (VDN) data if PlayDataManage has none. playCdn() then picks one of three paths from the
 * P2P init state, network type and ControllerUI flags: play the HLS address directly, request the
 * address again, or hand off to P2PPlayProcess. playStart() builds the final URL, swaps media
 * controllers, loads the IjkVideoView and fills the video tracker info. Listeners and
 * checkBuffering share mCurrentUrl, mOldPosition and the continue time in ControllerUI, and feed
 * playHandler. run() must come before playCdn(), because only run() sets mControllerUI, which
 * playCdn() and playP2p() read.
 */
package cn.ixtato.restructure.cdn.process;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.VdnLiveHLSBean;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.interaction.IPlayMediaController;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.vdn.VdnCallUtil;
import cn.ixtato.zongyichunwan.R;

import com.gridsum.videotracker.entity.VideoInfo;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * CDN 播放流程处理
 */
public class CdnPlayProcess {

    /**
     * One process per Context. Each value holds its Context strongly, so release() is the way an
     * entry gets dropped.
     */
    private static Map<Context, CdnPlayProcess> maps = new WeakHashMap<Context, CdnPlayProcess>();

    private Context mContext;

    private IjkVideoView mIjkVideoView;
    private ControllerUI mControllerUI;
    private Advertisement advertisement;

    /**
     * Playback position seen at the previous checkBuffering tick; an equal position on the next
     * tick counts as a stall.
     */
    private int mOldPosition = 0;

    /**
     * Counts checkBuffering ticks on which the position had not moved since the previous tick.
     */
    int ml_count = 0;

    int ml_showTime = 0;

    /**
     * Set true once onPrepared starts playback; BUFFERING_END uses it so that it only restarts a
     * stream that had already begun.
     */
    private boolean mIsPlaying = false;

    /**
     * Last URL handed to the view by playStart(), bitrate suffix included; the 90112 retry message
     * and the -10000 error reload both replay it.
     */
    private String mCurrentUrl;

    /**
     * Interactive controller kept across playStart() calls so it can be reused when ControllerUI
     * allows reuse.
     */
    private IPlayMediaController mInterPlayMediaController;

    /**
     * The view is looked up in the Activity layout by R.id.ijkVideoView, so the Context must be an
     * Activity or the cast throws ClassCastException; setIjkVideoView() can replace the view
     * later.
     */
    private CdnPlayProcess(Context context, IjkVideoView ijkVideoView) {
        mContext = context;

        mIjkVideoView = (IjkVideoView) ((Activity) mContext).findViewById(R.id.ijkVideoView);
    }

    /**
     * Synchronized so concurrent callers with the same Context share one instance. After the first
     * call, the ijkVideoView argument has no effect on the cached instance; use setIjkVideoView()
     * to change its view.
     */
    public synchronized static CdnPlayProcess getInstance(Context context, IjkVideoView ijkVideoView) {
        CdnPlayProcess instance = null;

        if (maps.get(context) != null) {
            instance = maps.get(context);
        } else {
            instance = new CdnPlayProcess(context, ijkVideoView);

            maps.put(context, instance);
        }

        return instance;
    }

    /**
     * Drops the process of this Context, whose fields hold the Context and its views strongly.
     */
    public synchronized static void release(Context context) {
        // After removal, the next getInstance() for this Context builds a fresh process with
        // default flags, including canReloadOnError.
        maps.remove(context);
    }

    /**
     * Returns this for chaining. Listeners are attached only in run(), so a view set here gets
     * them at the next run().
     */
    public CdnPlayProcess setIjkVideoView(IjkVideoView ijkVideoView) {
        this.mIjkVideoView = ijkVideoView;
        return this;
    }

    /**
     * Listeners are registered before any URI is set, so prepare and error events from this load
     * are seen. Without cached VDN data, the request's callback calls run() again once the data
     * arrives.
     */
    public void run() {
        mControllerUI = ControllerUI.getInstance();

        advertisement = Advertisement.getInstance(mContext);
        initIjkViewListener();
        // 申请通道
        if (PlayDataManage.getInstance(mContext).getmVdnBean() != null) {
            playCdn();
        } else {
            requestVdnData();
        }
    }

    // 播放cdn
    public void playCdn() {
        // Needs a non-null VDN bean in PlayDataManage; run() and hls1Callback check for it before
        // calling. When P2P is initialised or GQ is shown, CDN is not forced. On Wi-Fi, the stream
        // plays directly only if HLS1 is set and GQ is shown. For example, Wi-Fi with HLS1 set but
        // GQ hidden goes to p2pPlayOrReGetHls1(true). If the network is neither Wi-Fi nor mobile,
        // nothing happens.
        if (CBoxP2PManager.mP2pInitSuccess || mControllerUI.ismIsShowGQ()) {
            ControllerUI.getInstance().setmIsForceCdnPlay(false);
            if (NetUtils.isWifiConnected(mContext)) {
                if (StringTools.isNotBlank(PlayDataManage.getInstance(mContext).getmVdnBean().getHls1()) && mControllerUI.ismIsShowGQ()) {
                    playStart();
                } else {
                    p2pPlayOrReGetHls1(true);
                }
            } else if (NetUtils.isMobileConnected(mContext)) {
                if (StringTools.isNotBlank(PlayDataManage.getInstance(mContext).getmVdnBean().getHls1())) {
                    playStart();
                } else if (StringTools.isBlank(PlayDataManage.getInstance(mContext).getmVdnBean().getHls1())) {
                    p2pPlayOrReGetHls1(false);
                }
            }
        } else {
            // P2P is not available here, so the flag records that CDN is forced; a missing address
            // is fetched again rather than falling back to P2P.
            ControllerUI.getInstance().setmIsForceCdnPlay(true);
            if (StringTools.isNotBlank(PlayDataManage.getInstance(mContext).getmVdnBean().getHls1())) {
                playStart();
            } else {
                requestVdnHls1();
            }
        }
    }

    /**
     * Skipped entirely when no view was found, in which case no callbacks fire for this process.
     */
    private void initIjkViewListener() {
        if (mIjkVideoView != null) {
            mIjkVideoView.setOnInfoListener(onInfoListener);
            mIjkVideoView.setOnPreparedListener(onPreparedListener);
            mIjkVideoView.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            mIjkVideoView.setOnCompletionListener(onCompletionListener);
            mIjkVideoView.setOnErrorListener(onErrorListener);
            mIjkVideoView.setOnRetryPlayListener(onRetryPlayListener);
        }
    }

    /**
     * 用于过滤直播的播放地址
     *
     * @param playHls1
     * @return
     */
    private String filterPlayUrl(String playHls1) {
        // Appends the query fragment stored under the bitrate key. For example, a key mapped to
        // "b=x" turns "h/live.m3u8" into "h/live.m3u8?b=x", and "h/live.m3u8?a=1" into
        // "h/live.m3u8?a=1&b=x". A blank or "AD" (adaptive) key returns the URL unchanged. If the
        // lookup throws, the assignment never happens, so the original URL is returned after the
        // stack trace.
        try {
            // 如果码率key为空 或者 码率key为"AD"时 表示码率为自适应，那么直接播放原先地址
            String bitRateKey = PlayDataManage.getInstance(mContext).getmBitRateKey();
            if (!StringTools.isBlank(bitRateKey) && !"AD".equalsIgnoreCase(bitRateKey)) {
                if (AppContext.getBitRateUrl() != null) {
                    playHls1 = playHls1 + (playHls1.indexOf("?") != -1 ? "&" : "?") + AppContext.getBitRateUrl().getString(bitRateKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playHls1;
    }

    /**
     * 播放
     */
    private void playStart() {
        // Flags CDN mode in ControllerUI, picks the media controller, then loads the URL. Any
        // exception ends the remaining steps with only a stack trace.
        try {
            if (mIjkVideoView != null) {
                ControllerUI.getInstance().setmIsP2pPlay(false);
                ControllerUI.getInstance().setmIsCdnPlay(true);
                if (ControllerUI.getInstance().ismIsInteractionPlay()) {  // 互动播放
                    // Reuse re-initialises the existing controller on its ad root; otherwise a new
                    // interactive controller is created and attached to the view.
                    if (mInterPlayMediaController != null && ControllerUI.getInstance().isReusePlayController()) {  // 可复用
                        if (mInterPlayMediaController.mAdRoot != null) {
                            mInterPlayMediaController.initControllerView(mInterPlayMediaController.mAdRoot);
                        }
                    } else {
                        mInterPlayMediaController = new IPlayMediaController(mContext);
                        mIjkVideoView.setMediaController(mInterPlayMediaController);
                    }
                } else {
                    // In normal mode, only an ad controller still attached is hidden and replaced;
                    // any other controller is kept as it is.
                    if (mIjkVideoView != null && mIjkVideoView.getmMediaController() != null && mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                        ((AdMediaController) mIjkVideoView.getmMediaController()).hide();
                        mIjkVideoView.setMediaController(ControllerUI.getInstance().ismIsInteractionPlay() ? new IPlayMediaController(mContext) : new PlayMediaController(mContext));
                    }
                }

                mCurrentUrl = filterPlayUrl(PlayDataManage.getInstance(mContext).getmVdnBean().getHls1());

                Logs.e("加密前url", mCurrentUrl);
                Logs.e("加密后url", mCurrentUrl);

                Logs.d("zycw_onerror", "播放地址：" + mCurrentUrl);
                // Starts loading; onPrepared, onInfo and onError take over from here.
                mIjkVideoView.setVideoURI(Uri.parse(mCurrentUrl), mContext);

                // 更新播放器码率文字
                String bitRateKey = PlayDataManage.getInstance(mContext).getmBitRateKey();
                // 如果全局码率文字
                if (AppContext.getBitRateValue() != null) {
                    // The cast must match the interactive flag. A ClassCastException here is
                    // caught below and also skips the CDN code and tracker setup that follow.
                    if (ControllerUI.getInstance().ismIsInteractionPlay()) {
                        ((IPlayMediaController) mIjkVideoView.getmMediaController()).setBitRateText(AppContext.getBitRateValue().getString(bitRateKey));
                    } else {
                        ((PlayMediaController) mIjkVideoView.getmMediaController()).setBitRateText(AppContext.getBitRateValue().getString(bitRateKey));
                    }
                }

                // cdn节点
                if (PlayDataManage.getInstance(mContext).getmVdnBean() != null) {
                    // Records which CDN node serves this stream, taken from the VDN bean's CDN
                    // code.
                    ControllerUI.getInstance().setmTongJiFlag(PlayDataManage.getInstance(mContext).getmVdnBean().getCdnCode());

                }

                // 国双视频统计
                if (!PlayVideoTracker.getInstance(mContext).isActive() && PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                    // Tracker info is filled only while the tracker is inactive and has a
                    // live-play object. An unlisted bitrate key leaves extendProperty7 at its
                    // previous value.
                    VideoInfo mVideoInfo = PlayVideoTracker.getInstance(mContext).gettVideoInfo();
                    mVideoInfo.VideoUrl = mCurrentUrl;
                    mVideoInfo.Cdn = PlayDataManage.getInstance(mContext).getmVdnBean() != null ? PlayDataManage.getInstance(mContext).getmVdnBean().getCdnCode() : "";
                    if ("AD".equalsIgnoreCase(bitRateKey)) {
                        mVideoInfo.extendProperty7 = "CDN_zishiying";
                    } else if ("LD".equalsIgnoreCase(bitRateKey)) {
                        mVideoInfo.extendProperty7 = "CDN_liuchang";
                    } else if ("HD".equalsIgnoreCase(bitRateKey)) {    //高清
                        mVideoInfo.extendProperty7 = "CDN_gaoqing";
                    } else if ("STD".equalsIgnoreCase(bitRateKey)) {  //标清
                        mVideoInfo.extendProperty7 = "CDN_biaoqing";
                    } else if ("SD".equalsIgnoreCase(bitRateKey)) {   // 超清
                        mVideoInfo.extendProperty7 = "CDN_chaoqing";
                    } else if ("HSD".equalsIgnoreCase(bitRateKey)) {  // 超高清
                        mVideoInfo.extendProperty7 = "CDN_chaogaoqing";
                    }
                    PlayVideoTracker.getInstance(mContext).getLivePlay().setVideoInfo(mVideoInfo);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On mobile the address is always requested again. On Wi-Fi, P2P is used only when it is
     * supported and the priority flag is off; otherwise the address is requested again.
     */
    private void p2pPlayOrReGetHls1(boolean isWifi) {
        if (!isWifi) {
            requestVdnHls1();
        } else {
            if (mControllerUI.ismIsSupportP2p() && !mControllerUI.ismIsPriorityP2p()) {
                playP2p();
            } else {
                requestVdnHls1();
            }
        }
    }

    /**
     * The result arrives in vdnCallback; this catch only covers exceptions thrown while issuing
     * the request, and network failures go to onFailure.
     */
    private void requestVdnData() {
        try {
            VdnCallUtil.getInstance(mContext).requestVdnData(true, AppContext.getServerTime(), false, vdnCallback);
        } catch (Exception e) {
            T.showShort(mContext, "播放失败，请稍后重试");
        }
    }

    /**
     * Same request as requestVdnData(), but the result goes to hls1Callback, which only resumes
     * playCdn() when an address came back.
     */
    private void requestVdnHls1() {
        try {
            VdnCallUtil.getInstance(mContext).requestVdnData(true, AppContext.getServerTime(), false, hls1Callback);
        } catch (Exception e) {
            T.showShort(mContext, "播放失败，请稍后重试");
        }
    }

    /**
     * Stores the parsed bean and calls run() again, which now finds the bean and goes to
     * playCdn(). A null bean or a parse exception falls back to P2P.
     */
    HttpCallback vdnCallback = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);

            try {
                PlayDataManage.getInstance(mContext).setmVdnBean(VdnLiveHLSBean.convertFromJsonObject(json));

                if (PlayDataManage.getInstance(mContext).getmVdnBean() != null) {
                    run();
                } else {
                    playP2p();
                }

            } catch (Exception e) {
                playP2p();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            T.showShort(mContext, "播放失败，请稍后重试");
        }
    };


    /**
     * Resumes playCdn() only when the new bean has a non-blank HLS1 address; otherwise, and on any
     * exception, it shows the failure toast.
     */
    HttpCallback hls1Callback = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);

            try {

                PlayDataManage.getInstance(mContext).setmVdnBean(VdnLiveHLSBean.convertFromJsonObject(json));
                if (PlayDataManage.getInstance(mContext).getmVdnBean() != null && StringTools.isNotBlank(PlayDataManage.getInstance(mContext).getmVdnBean().getHls1())) {
                    playCdn();

                } else {
                    T.showShort(mContext, "播放失败，请稍后重试");
                }

            } catch (Exception e) {
                T.showShort(mContext, "播放失败，请稍后重试");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            T.showShort(mContext, "播放失败，请稍后重试");
        }
    };

    // 请求p2p播放
    private void playP2p() {
        if (mControllerUI.ismIsSupportP2p() && !mControllerUI.ismIsPriorityP2p()) {
            HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
            P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
            P2PPlayProcess.isBufferSuccess = false;
            P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(false);

        } else {
            T.showShort(mContext, R.string.network_link_timeout);
        }
    }

    /**
     * Bound to the looper of the thread that built this instance, so every message and
     * checkBuffering post runs there.
     */
    public Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgNum = msg.what;
            switch (msgNum) {
                // Message 1000 clears the seek flag and reschedules itself every second. Removing
                // it first keeps only one pending copy, and the loop runs until BUFFERING_END or
                // checkBuffering's progress branch removes it.
                case 1000:
                    ControllerUI.getInstance().setmIsSeek(false);

                    playHandler.removeMessages(1000);
                    playHandler.sendEmptyMessageDelayed(1000, 1000);
                    break;


                // Reloads mCurrentUrl: suspend, rebuild renders, set the URI, then resume.
                case 90112:
                    // 重新加载当前播放地址
                    mIjkVideoView.suspend();
                    mIjkVideoView.initRenders();

                    mIjkVideoView.setVideoURI(Uri.parse(mCurrentUrl), mContext);

                    mIjkVideoView.resume();


                    break;
            }
        }

    };

    class PlayHandler extends Handler {
        SoftReference<Activity> mActivity;

        public PlayHandler(Activity activity) {
            mActivity = new SoftReference<Activity>(activity);
        }
    }

    /**
     * Waits 2000 ms before reloading through playHandler message 90112.
     */
    IMediaPlayer.OnRetryPlayListener onRetryPlayListener = new IMediaPlayer.OnRetryPlayListener() {
        @Override
        public void onRetryPlay(IMediaPlayer mp, int timeMs) {


            playHandler.sendEmptyMessageDelayed(90112, 2000);
        }
    };

    /**
     * Returns true for every info code, including ones it does not handle.
     */
    IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Logs.e("国双统计", "cdn开始缓冲");
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "cdn执行了：GSVideoState.BUFFERING");
                        PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("buffering");
                    }

                    // Removing before posting keeps a single checkBuffering chain, because the
                    // runnable reposts itself on each tick.
                    playHandler.removeCallbacks(checkBuffering);
                    // 1秒后开始检查缓冲是否有进展
                    playHandler.postDelayed(checkBuffering, 1000);

                    playHandler.removeMessages(1000);
                    playHandler.sendEmptyMessage(1000);

                    break;

                // Ends the 1000 loop; checkBuffering keeps ticking after this.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    playHandler.removeMessages(1000);
                    // 隐藏
                    playHandler.sendEmptyMessage(604);

                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "cdn执行了：GSVideoState.PLAYING - 播放时调用");
                        PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");

                    }

                    // 未在听电视且播放器已停止时，从续播位置恢复播放；同onPrepared，分享或用户暂停时不恢复
                    if (!(ListenTvManager.getInstance(mContext).isListeningTV()) && !mp.isPlaying() && mIsPlaying
                            && !ControllerUI.getInstance().ismIsShowShare() && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
                        if (ControllerUI.getInstance().getmContinueTime() != 0) {
                            mp.seekTo(ControllerUI.getInstance().getmContinueTime());
                        }

                        mp.start();
                    }
                    break;
            }

            return true;
        }
    };

    IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

            if (ControllerUI.getInstance().ismHasCopyRight()) {
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
            } else {
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));
            }

            if (ListenTvManager.getInstance(mContext).isListeningTV() || ControllerUI.getInstance().ismIsLiving()) {
            }
        }
    };

    /**
     * Does nothing while sharing is shown or the user has paused. On MainActivity, the call-pause
     * flag suppresses start and sets the home-no-play flag instead. The tracker's endPerparing and
     * "playing" calls happen only while it is inactive and has a live-play object; otherwise its
     * active flag is cleared.
     */
    IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // 分享时暂停状态
            if (!ControllerUI.getInstance().ismIsShowShare() && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
                if (!ControllerUI.getInstance().ismHasCopyRight()) { // 没有版权
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));
                } else {    // 有版权
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
                    if (mContext instanceof MainActivity) {  // 首页
                        if (!ControllerUI.getInstance().ismIsCallPause()) {  // 正常界面播放，有版权
                            mIjkVideoView.start();
                            mIsPlaying = true;
                            // 主页，播放，暂停事件
                            if (mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                                ((PlayMediaController) mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                            }
                            if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                                ((IPlayMediaController) mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                            }
                            ControllerUI.getInstance().setmHomeNoPlay(false);

                            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null && !PlayVideoTracker.getInstance(mContext).isActive()) {
                                PlayVideoTracker.getInstance(mContext).setMetaInfoData();
                                Logs.e("国双统计", "cdn执行了：GSVideoState.endPerparing视频可以播放出第一帧画面时");
                                PlayVideoTracker.getInstance(mContext).getLivePlay().endPerparing(true, PlayVideoTracker.getInstance(mContext).getLiveMetaInfo());
                                Logs.e("国双统计", "cdn执行了：GSVideoState.PLAYING - 播放时调用");
                                PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
                            } else {
                                PlayVideoTracker.getInstance(mContext).setIsActive(false);
                            }

                        } else {
                            ControllerUI.getInstance().setmHomeNoPlay(true);
                        }
                    } else {
                        mIjkVideoView.start();
                        mIsPlaying = true;
                        // 其他页面点击按钮事件
                        if (mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                            ((PlayMediaController) mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                        }
                        if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                            ((IPlayMediaController) mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                        }

                        Logs.e("tongji", "cdn视频播放了");

                        if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null && !PlayVideoTracker.getInstance(mContext).isActive()) {
                            PlayVideoTracker.getInstance(mContext).setMetaInfoData();
                            Logs.e("国双统计", "cdn执行了：GSVideoState.endPerparing");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().endPerparing(true, PlayVideoTracker.getInstance(mContext).getLiveMetaInfo());
                            Logs.e("国双统计", "cdn执行了：GSVideoState.PLAYING - 播放时调用");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
                        } else {
                            PlayVideoTracker.getInstance(mContext).setIsActive(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * Tracker calls run on a new thread; the catch only covers starting that thread, not the calls
     * inside it.
     */
    IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            try {
                if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Logs.e("国双统计", "cdn执行了：GSVideoState.STOPPED - 视频播放完成时调用");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
                            Logs.e("国双统计", "cdn执行了：GSVideoState.endPlay");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();
                        }
                    }).start();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Allows a single reload for error -10000. Once cleared, later errors take the fallback
     * branch.
     */
    protected boolean canReloadOnError = true;

    /**
     * Example trace: the first -10000 reloads and sets the player-error flag. The next error, if
     * P2P is supported, clears the flag and switches to P2P. Any error after that shows the
     * failure toast.
     */
    IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Logs.e("播放器", "------------------------>>>>>>" + what);
            // 首次出现-10000错误时，重新加载当前播放地址
            if (what == -10000 && canReloadOnError) {
                canReloadOnError = false;
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();

                // With no URL to replay, the spinner stays visible and no reload happens.
                if (!StringTools.isNotBlank(mCurrentUrl)) {
                    return true;
                }
                if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                    Logs.e("国双统计：", CdnPlayProcess.class.getSimpleName() + "执行了beginPerparing");
                    PlayVideoTracker.getInstance(mContext).getLivePlay().beginPerparing();
                }
                mIjkVideoView.setVideoURI(Uri.parse(mCurrentUrl), mContext);
                ControllerUI.getInstance().setPlayerError(true);

            } else {
                // 播放失败
                if (ControllerUI.getInstance().ismIsSupportP2p() && ControllerUI.getInstance().ismIsPlayerError()) {
                    ControllerUI.getInstance().setPlayerError(false);
                    playP2p();
                } else {
                    T.showShort(mContext, "播放失败，请稍后重试");
                }
            }
            return true;
        }
    };

    // 每秒检查播放位置是否前进，以判断缓冲状态
    Runnable checkBuffering = new Runnable() {
        public void run() {
            try {
                // Returning here is the only way the chain stops, because every other path reposts
                // after 1000 ms, including after an exception.
                if (mIjkVideoView == null) {
                    return;
                }

                int curPositiong = mIjkVideoView.getCurrentPosition();

                // Saves the position as the continue time that BUFFERING_END seeks back to.
                ControllerUI.getInstance().setmContinueTime(curPositiong);

                // During a seek, jumps in position are expected, so the baseline is reset and
                // stall detection is skipped.
                if (ControllerUI.getInstance().ismIsSeek()) {
                    mOldPosition = curPositiong;
                    playHandler.postDelayed(checkBuffering, 1000);
                    return;
                }

                // For example, positions 5000 then 5000 count as a stall and restart message 1000;
                // 5000 then 6000 count as progress, send 604 and stop the 1000 loop.
                if (curPositiong == mOldPosition) {
                    ml_count++;

                    playHandler.sendEmptyMessage(1000);
                } else {
                    playHandler.sendEmptyMessage(604);
                    playHandler.removeMessages(1000);
                }

                mOldPosition = curPositiong;
            } catch (Exception e) {
                e.printStackTrace();

            }

            playHandler.postDelayed(checkBuffering, 1000);
        }

    };


}
