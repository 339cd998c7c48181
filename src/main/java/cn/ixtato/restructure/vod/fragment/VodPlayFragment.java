/*
 * Plays an on-demand video inside a fragment. initData prepares the loading and replay overlays
 * and reads the current VodPlayBean from PlayDataManage. Depending on Wi-Fi, the mobile-data
 * auto-play flag and offline mode, it then either starts the pre-roll ad process at once or waits
 * behind a play button and a data-usage dialog. The lifecycle callbacks (onPause, onResume,
 * onStop, onStart, onConfigurationChanged, onDestroy) coordinate the IjkVideoView with the
 * ControllerUI and IjkVideoStatus singleton flags, the ad process handlers and the
 * PlayVideoTracker statistics object. mPausePlayPosition is saved in onPause and pause, and
 * onResume seeks back to it. onDestroy releases the process singletons and the player and leaves
 * mIjkVideoView null.
 */
package cn.ixtato.restructure.vod.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.core.imageloader.CntvImageLoader;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.ad.process.VodAdAfterPlayProcess;
import cn.ixtato.restructure.ad.process.VodAdPlayProcess;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.danmu.DanMuUtil;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.fragment.BasePlayFragment;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.replay.ReplayManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.restructure.vod.process.VodPlayListProcess;
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.utils.AndroidUtil;
import cn.ixtato.utils.DanmuPopWindowUtils;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.gridsum.videotracker.play.VodPlay;

import java.util.ArrayList;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Builds on BasePlayFragment's view fields (mIjkVideoView, mPlayView, mIjkContainer, mListener,
 * mOrientationListener); most playback state lives in shared singletons, and the fields declared
 * here hold only what this screen needs between lifecycle callbacks.
 */
public class VodPlayFragment extends BasePlayFragment {
    /**
     * Playback position in milliseconds, as returned by getCurrentPosition, recorded when the
     * fragment pauses; onResume seeks to it before restarting, and it stays 0 until the first
     * pause, so an early resume seeks to the start.
     */
    private int mPausePlayPosition;
    private int screentype = 1;  //1: 半屏, 2:全屏
    private boolean isClosed = false;
    private VodPlayBean mVodBean; //视频基本信息
    private boolean isBack = false;
    /**
     * Tracker object captured in onPause, so that onDestroy can still report the stopped state and
     * end the play session with it after the tracker lookup is no longer used.
     */
    private VodPlay mVodPlay;  //国双
    /**
     * Controller installed by setController for ad playback; onDestroy calls its onDestroy and
     * clears the reference.
     */
    private AdMediaController adMediaController;
    /**
     * Written in onStop from the app's foreground state and read in onStart; it starts true, so
     * the first onStart does not report a return to the foreground.
     */
    private boolean isCurrentRunningForeground = true;  //点播app是否显示在前台
    /**
     * The latest mobile-network warning created by show3gNotifyDialog; onNetworkChange checks it
     * to avoid stacking a second warning and dismisses it when Wi-Fi returns. The local variable
     * of the same name in showNetTipDialog is a different dialog and is never stored here.
     */
    private LikeIosDialog likeIosDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_play;
    }

    /**
     * Prepares the pause-ad view when a VodPlayMediaController is already installed, then installs
     * a fresh AdMediaController unless ControllerUI reports a source-switch click, in which case
     * the current controller stays. Any exception is printed and swallowed, so setup simply stops
     * at the failing step.
     */
    @Override
    protected void setController() {
        try {
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() != null) {
                if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController){
                    ((VodPlayMediaController) mIjkVideoView.getmMediaController()).initPauseAdView();
                }
            }
            //判断 点播详情电台 栏目 频道点击电台才设置媒体控制器，切换片源不设置媒体控制器
            if (!ControllerUI.getInstance().ismIsChgClick()) {
                adMediaController = new AdMediaController(mContext);
                mIjkVideoView.setMediaController(adMediaController);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading views are built, the replay manager is initialised and all loading views are shown
     * before any network decision, so the loading state is visible while the branches below decide
     * whether playback starts now, waits for a tap, or does not start.
     */
    @Override
    protected void initData() {
        LoadingManage.getInstance(mContext,mIjkVideoView)
                .setIjkVideoView(mIjkVideoView)
                .initView();
        ReplayManage.getInstance(mContext,mIjkVideoView)
                .setIjkVideoView(mIjkVideoView)
                .init();
        LoadingManage.getInstance(mContext,mIjkVideoView)
                .setIjkVideoView(mIjkVideoView)
                .showAll();
        ControllerUI.getInstance().setmIsLive(false); //非直播
        ControllerUI.getInstance().setmIsMicroVideoTab(false); //是否在微视界面
        ControllerUI.getInstance().setmIsShowReplayUI(false);   // 是否显示重播按钮界面
        // The bean is read once and kept for startVodAdPlayProcess. A null bean or blank vid shows
        // a toast and returns before the URL prefix, the play list parameters or the completion
        // listener are set.
        mVodBean = PlayDataManage.getInstance(mContext).getmVodBean();
        if (mVodBean ==null || StringTools.isBlank(mVodBean.getVid())){
            ToastTools.showShort(AppContext.getInstance(),"播放地址错误，切换其他视频试试");
            return;
        }
        // Builds the on-demand URL prefix from the dianbo_url entry of the base path map with pid=
        // appended; GET_VOD_URL is a static field, so every later reader sees this value.
        FileUtil.GET_VOD_URL = AppContext.getBasePath().get("dianbo_url")
                + "pid=";
        //判断是否是4g或者弹出框是否选择过，没有的话，显示4g点击提示按钮，
        if (NetUtils.isMobileConnected(mContext)
                && !ControllerUI.getInstance().ismIsVod4GAutoPlay()
                && !ControllerUI.getInstance().ismIsFromOffline()) {
            // On mobile data, without earlier consent and not offline, playback waits: the spinner
            // is hidden and the play button overlay is shown over the loading background.
            LoadingManage.getInstance(mContext,mIjkVideoView)
                    .setIjkVideoView(mIjkVideoView)
                    .hideProgressBar();
            if (mPlayView != null) {
                // The loading background is filled with the play image from PlayDataManage, so the
                // waiting screen is not blank.
                CntvImageLoader.getInstance().displayImage(mContext,
                        PlayDataManage.getInstance(mContext).getmLivePlayImg(),
                        LoadingManage.getInstance(mContext,mIjkVideoView).getmIvLoadingbg());
                mPlayView.setVisibility(View.VISIBLE);
                mPlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap re-checks the network at that moment: on Wi-Fi playback starts
                        // directly, on mobile data the data-usage dialog asks first, and with
                        // neither connected the tap does nothing.
                        if (NetUtils.isWifiConnected(mContext)) {
                            // 直接开始播放
                            if (mPlayView != null) {
                                mPlayView.setVisibility(View.GONE);
                            }
                            LoadingManage.getInstance(mContext,mIjkVideoView)
                                    .setIjkVideoView(mIjkVideoView)
                                    .showProgressBar();
                            startVodAdPlayProcess();
                        } else if (NetUtils.isMobileConnected(mContext)) {
                            showNetTipDialog();
                        }
                    }
                });
            }
        } else if (NetUtils.isWifiConnected(mContext)
                || ControllerUI.getInstance().ismIsVod4GAutoPlay() ||
                ControllerUI.getInstance().ismIsFromOffline()) {
            // Wi-Fi, earlier mobile-data consent or offline mode starts the ad process at once.
            // With no connection and neither flag set, neither branch runs, nothing starts and the
            // loading views stay shown.
            if (mPlayView != null) {
                mPlayView.setVisibility(View.GONE);
            }
            LoadingManage.getInstance(mContext,mIjkVideoView)
                    .setIjkVideoView(mIjkVideoView)
                    .showProgressBar();
            startVodAdPlayProcess();
        }
        // These two run on every path past the vid check, even when playback is still waiting for
        // the play button.
        VodPlayListProcess.getInstance().setParams(mContext,mIjkVideoView);
        // When the VOD play process reports completion, the hosting activity is finished, which
        // closes the player screen.
        VodPlayProcess.getInstance(mContext,mIjkVideoView).setOnCompleteListener(new VodPlayProcess.OnCompleteListener() {
            @Override
            public void onComplete() {
                mActivity.finish();
            }
        });
    }

    /**
     * Does nothing for this fragment; loading is driven from initData.
     */
    @Override
    protected void loadDataByFirstVisible() {

    }

    /**
     * Starts the pre-roll ad flow for mVodBean as set by initData; called from initData's
     * direct-start branch, the play button tap and the data-usage dialog's confirm button.
     */
    private void startVodAdPlayProcess() {
        VodAdPlayProcess.getInstance(mContext,mIjkVideoView)
                .setIjkVideoView(mIjkVideoView)
                .run(mVodBean);
    }


    /**
     * 用于底部导航全屏
     */
    public void setFullScreenForBottomNav() {
        // Re-applies full screen only when ControllerUI already says full screen and the video is
        // playing; a paused or unstarted video is left as is. On Android 7.0 (API 24) and later, a
        // pause followed immediately by start is issued right after the switch.
        try {
            //先判断是否全屏
            if (ControllerUI.getInstance().ismIsFullScreen()) {
                //是否mediaplayer已初始化
                if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                    //已经初始化
                    if (mContext != null) {
                        mIjkVideoView.setFullscreen(true, mContext);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Android 7.0
                            mIjkVideoView.pause();
                            mIjkVideoView.start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏 13砖 局部
     */
    public void setFullScreenForBottomNavForece() {
        // Unlike setFullScreenForBottomNav, this does not require the video to be playing. In full
        // screen it re-applies full screen, and only when the next-play click flag is set does it
        // clear that flag, hide the host bars and stretch the container. Outside full screen,
        // unless a share is in progress, the bars are shown and the container returns to 16:9.
        // refreshView calls this.
        try {
            //先判断是否全屏
            if (ControllerUI.getInstance().ismIsFullScreen()) {
                //是否mediaplayer已初始化
                if (mIjkVideoView != null) {
                    //已经初始化
                    if (mContext != null) {
                        mIjkVideoView.setFullscreen(true, mContext);
                        if (ControllerUI.getInstance().ismIsClickNextPlay()) {
                            // The flag is consumed here, so the bar hiding and resize happen once
                            // per next-play click.
                            ControllerUI.getInstance().setmIsClickNextPlay(false);
                            if (mListener != null) {
                                mListener.hideTopView();
                                Logs.i("cbox_xuanzhuan", "VodPlayFragment的setFullScreenForBottomNavForece调用了hideBottomView");
                                mListener.hideBottomView();
                            }
                            // The container's parent must be a RelativeLayout for this cast;
                            // otherwise the exception is caught below and the resize is skipped.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIjkContainer.getLayoutParams();
                            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                            mIjkContainer.setLayoutParams(params);
                        }
                    }
                }
            } else {      // 点播播放器但没有全屏
                //是否mediaplayer已初始化
                if (mIjkVideoView != null && mContext != null && !ControllerUI.getInstance().ismIsDoShare()) {
                    // The bars are shown before leaving full screen, so the 16:9 resize below
                    // measures against the restored layout.
                    if (mListener != null) {
                        mListener.showTopView();
                        mListener.showBottomView();
                    }
                    mIjkVideoView.setFullscreen(false, mContext);
                    SizeUtils.setScale16_9(getActivity(),mIjkContainer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记为已关闭
     */
    public void changeType() {
        isClosed = true;
    }

    /**
     * Landscape hides the host bars, restores danmaku if it was open, switches to full screen,
     * records screentype 2 and the full-screen flag, stretches the container and decides on the
     * pause ad. Portrait does nothing offline; otherwise it hides the danmaku UI and restores the
     * half-screen layout, except while sharing or after an ad-detail click in full screen. super
     * is called last, after this class's layout changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mListener != null) {
                mListener.hideTopView();
                mListener.hideBottomView();
            }
            // Danmaku is restored only for the VOD controller; while the user is paused only the
            // view is shown, not the running danmaku.
            if (ControllerUI.getInstance().ismDanMuOpend() &&
                    mIjkVideoView != null &&
                    mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                //如果是暂停，添加弹幕不能播放
                if (ControllerUI.getInstance().ismIsUserPause()) {
                    DanMuUtil.getInstance(mContext).showDanMuView();
                } else {
                    DanMuUtil.getInstance(mContext).showDanMu();
                }
            }
            mIjkVideoView.setFullscreen(true, mContext);
            // screentype must be 2 before the ad check below, which tests it.
            screentype = 2;
            ControllerUI.getInstance().setmIsFullScreen(true);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIjkContainer.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mIjkContainer.setLayoutParams(params);
            if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                // The pause ad is shown only when the video is not playing, not offline and an ad
                // picture exists; setAdSize(true) sizes it for full screen, and the portrait
                // branch later calls setAdSize(false).
                if (!mIjkVideoView.isPlaying() && screentype == 2 && !ControllerUI.getInstance().ismIsFromOffline() && ControllerUI.getInstance().ismIsHasAdPic()) {
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).showAd();
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).setAdSize(true);
                } else {
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                }
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ControllerUI.getInstance().ismIsFromOffline()) {
                // 离线时旋转到半屏不做动作
            } else {
                DanmuPopWindowUtils.getInstance().hidePopWindow();
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                    DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
                    DanMuUtil.getInstance(mContext).hideSendDanMuView();
                    DanMuUtil.getInstance(mContext).hideDanMuView();
                }
                // The half-screen layout is restored unless both the ad-detail click flag and full
                // screen are set. Example: ad-detail true and full screen true skip restoration,
                // and only the flag reset below runs; ad-detail true and full screen false restore
                // normally.
                if (!ControllerUI.getInstance().ismIsClickAdDetail() || !ControllerUI.getInstance().ismIsFullScreen()) {
                    if (!ControllerUI.getInstance().ismIsDoShare()) {   // 分享时禁用屏幕重置屏幕的方向
                        if (mListener != null) {
                            mListener.showTopView();
                            mListener.showBottomView();
                        }
                        screentype = 1;
                        mIjkVideoView.setFullscreen(false, mContext);
                        ControllerUI.getInstance().setmIsFullScreen(false);
                        SizeUtils.setScale16_9(getActivity(),mIjkContainer);
                        if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController && !ControllerUI.getInstance().ismIsFromOffline()) {
                            ((VodPlayMediaController)mIjkVideoView.getmMediaController()).setAdSize(false);
                        }
                        Logs.e("vodplay", "242 半屏");
                    }
                }
                // The ad-detail flag is consumed on the next portrait change and the views are
                // hidden via setViewHidden, so a later rotation restores normally.
                if (ControllerUI.getInstance().ismIsClickAdDetail()) {
                    ControllerUI.getInstance().setmIsClickAdDetail(false);
                    setViewHidden();
                    Logs.e("vodplay", "246 半屏");
                }
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Tear-down order: orientation listener, listen-TV service, ControllerUI flags, play lists,
     * handlers, process singletons, the video view, statistics, then the ad controller. All steps
     * share one try block, so an exception stops the remaining steps and is only printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Logs.e("vodplay", "vodplayFragment onDestroy ");
            if (mOrientationListener != null) {
                mOrientationListener.disable();
            }
            //正在听电视时停止听电视服务
            if (ListenTvManager.getInstance(mContext).isListeningTV()) {
                ListenTvManager.getInstance(mContext).stopListenService();
            }
            //在切换片源或者播放直播时恢复默认值
            ControllerUI.getInstance().setmIsUserPause(false);
            ControllerUI.getInstance().setmIsChgClick(false);
            // The xj and jx lists in VodManager are emptied only when the activity itself is
            // finishing; a fragment destroyed while its activity stays keeps them.
            if (getActivity() !=null && getActivity().isFinishing()){
                VodManager.getInstance().setXjList(new ArrayList<>());
                VodManager.getInstance().setJxList(new ArrayList<>());
            }
            HandlerManager.getInstance(mContext,mIjkVideoView).
                    setIjkVideoView(mIjkVideoView).removeAllHandler();
            // removeAllHandler made them again after super.onDestroy released them.
            CdnPlayProcess.release(mContext);
            P2PPlayProcess.release(mContext);
            LiveAdPlayProcess.release(mContext);
            VodAdAfterPlayProcess.release(mContext);

            // Pending messages and callbacks of the pre-roll handler are cleared before its
            // singleton is released, so no queued step runs after release.
            VodAdPlayProcess.getInstance(mContext,mIjkVideoView)
                    .playHandler.removeCallbacksAndMessages(null);
            VodAdPlayProcess.release(mContext);

            // Marked not playing before the view is released, so readers of ControllerUI see a
            // stopped player.
            ControllerUI.getInstance().setmIsPlaying(false);
            //移除所有view并释放播放器
            if (mIjkVideoView != null) {
                // Child views are removed, playback is stopped and the player released before the
                // field is nulled; later callbacks here see a null view.
                mIjkVideoView.removeAllViews();
                mIjkVideoView.stopPlayback();
                mIjkVideoView.release(false);
                mIjkVideoView = null;
            }
            // The tracker object captured in onPause receives the stopped state and the end of
            // play; if onPause never captured one, nothing is reported.
            if (mVodPlay != null) {
                Logs.e("国双统计", "VodPlayFragment执行了：" + "GSVideoState.STOPPED");
                mVodPlay.onStateChanged("stopped");
                Logs.e("国双统计", "VodPlayFragment执行了：" + "GSVideoState.endPlay");
                mVodPlay.endPlay();
            }
            mVodBean = null;
            if (adMediaController != null){
                adMediaController.onDestroy();
                adMediaController = null;
            }
            // 增加gc,清除资源的占用
            System.gc();
        } catch( Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示框
     */
    private void show3gNotifyDialog() {
        // Creates a new non-cancelable mobile-data warning on each call and stores it in
        // likeIosDialog. Confirm only updates the button and pause flag for the VOD controller,
        // but calls start while an ad plays. Cancel pauses the VOD player, or finishes a
        // VodPlayActivity host during an ad. Both callers pause the view before showing it.
        Logs.e("vodplayFragment", "show3gNotifyDialog once");
        likeIosDialog = new LikeIosDialog(mContext);
        likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(getResources().getString(R.string.dialog_friend_hit_first));
        likeIosDialog.setCancelable(false); // 不可取消
        likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).togglePlayBtn(true);
                    ControllerUI.getInstance().setIsPause(false);
                }
                //广告播放中则继续播放广告
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                    mIjkVideoView.start();
                    ControllerUI.getInstance().setIsPause(false);
                }
            }

            @Override
            public void onCancleButtonClick() {
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                    mIjkVideoView.pause();
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).togglePlayBtn(true);
                    ControllerUI.getInstance().setIsPause(true);
                }
                //广告播放界面取消时，退回到上一级
                if (mContext instanceof VodPlayActivity &&
                        mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                    ((VodPlayActivity)mContext).finish();
                }
            }
        });

        likeIosDialog.show();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
        // Event code 100000 is acted on only when the user has not paused. On mobile data the
        // fragment runs its own onPause, which saves the position, then pauses the view and warns;
        // otherwise it runs onResume to seek back and restart.
        if (eventCenter.getEventCode() == 100000 && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
            if (NetUtils.isMobileConnected(AppContext.getInstance())) {
                onPause();
                mIjkVideoView.pause();
                show3gNotifyDialog();
            } else {
                onResume();
            }
        } else if (eventCenter.getEventCode() == 2021) { //发送弹幕
            //由于是点播，发送弹幕的时间设为当前播放的时间
            ControllerUI.getInstance().setmRelativeTime(mIjkVideoView != null ?
                    String.valueOf(mIjkVideoView.getCurrentPosition()) : "0");
            // The position in milliseconds is stored in ControllerUI as a string and read back,
            // and a non-numeric value falls back to 0. Example: a position of 65300 logs 65
            // seconds by integer division, and the danmaku is added at 65300 ms.
            String mRelativeTime = ControllerUI.getInstance().getmRelativeTime();
            Logs.d("cbox_danmu", "视频在" +
                    (StringTools.isNumeric(mRelativeTime) ? (Long.parseLong(mRelativeTime) / 1000) : 0+"") + "秒发布的弹幕");
            // The text comes from string concatenation on the event data, so a null payload
            // becomes the text null.
            DanMuUtil.getInstance(mContext).addDanmaku(false, eventCenter.getData() + "",
                    StringTools.isNumeric(mRelativeTime) ? Long.parseLong(mRelativeTime) : 0);
        }
    }

    /**
     * Resumes danmaku, then, when a controller exists, checks in this order: orientation tracking,
     * the full-screen pause ad, the replay UI, user pause versus restart for the VOD controller, a
     * running pre-roll ad, and finally offline or online resume. Several branches call start or
     * return early, so the order of these checks decides which one wins.
     */
    @Override
    public void onResume() {
        super.onResume();
        DanMuUtil.getInstance(mContext).resumeDanMu();
        Logs.e("VodPlayFullActivity", "VodPlayFragment  OnResume");
        isBack = true;
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() != null) {

            // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on; 0 is the default used
            // when the setting cannot be read.
            int flag = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            //系统开启自动旋转时启用方向监听
            if (mOrientationListener != null) {
                if (flag == 1 && !ControllerUI.getInstance().ismIsFromOffline()) {
                    mOrientationListener.enable();
                }
            }
            if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                if (!mIjkVideoView.isPlaying() && screentype == 2 && !ControllerUI.getInstance().ismIsListenerTV() && ControllerUI.getInstance().ismIsHasAdPic()) {
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).showAd();
                }
            }
            //显示重播界面时不处理
            if (ControllerUI.getInstance().ismIsShowReplayUI()) return;
            if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                VodPlayMediaController vodPlayMediaController = (VodPlayMediaController)mIjkVideoView.getmMediaController();
                // While listen-TV is active only the pause ad is hidden, playback is left alone,
                // and execution continues to the ad and offline checks below.
                if (ControllerUI.getInstance().ismIsListenerTV()) {
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                } else {
                    //点击暂停播放视频后
                    if (ControllerUI.getInstance().ismIsUserPause()) {
                        //系统开启自动旋转时启用方向监听
                        int autoRotate = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                        if (mOrientationListener != null) {
                            if (autoRotate == 1) {
                                mOrientationListener.enable();
                            }
                        }

                        if (!mIjkVideoView.isPlaying() && screentype == 2 && !ControllerUI.getInstance().ismIsListenerTV() && ControllerUI.getInstance().ismIsHasAdPic()) {
                            ((VodPlayMediaController)mIjkVideoView.getmMediaController()).showAd();
                        }

                        // After a pause-ad click full screen is re-applied; returning here means a
                        // user-paused video is never restarted by resuming the fragment.
                        if (ControllerUI.getInstance().ismIsClickPauseAd()) {
                            mIjkVideoView.setFullscreen(true, mContext);
                        }
                        return;
                    } else {
                        LoadingManage.getInstance(mContext,mIjkVideoView)
                                .setIjkVideoView(mIjkVideoView)
                                .showProgressBar();
                    }
                    // When the user has not paused, the button gets its pause icon, the ad is
                    // hidden and, unless offline, the video seeks to mPausePlayPosition and
                    // starts; offline resumes are left to the delayed start further down.
                    vodPlayMediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                    if (!ControllerUI.getInstance().ismIsFromOffline()) {
                        mIjkVideoView.seekTo(mPausePlayPosition);
                        mIjkVideoView.start();
                    }
                    // The spinner shown above is hidden right after start, so it appears only
                    // while the seek and start are issued.
                    LoadingManage.getInstance(mContext,mIjkVideoView)
                            .setIjkVideoView(mIjkVideoView)
                            .hideProgressBar();
                    if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                        PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
                    }

                }
            }

            /**
             * 点播广告前贴广告，如果暂停多次有可能超出广告实际显示时间，需判断.
             * case1:用户触发暂停 2持续了N*(5或3)秒,还没有达到广告计时总时间
             */
            if (Advertisement.getInstance(mContext).ismAdIsPlaying()) {
                // A running pre-roll ad clears the user-pause flag; the ad is then resumed unless
                // Advertisement marks it paused.
                IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
                //系统开启自动旋转时启用方向监听
                int autoRotate = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                if (mOrientationListener != null) {
                    if (autoRotate == 1) {
                        mOrientationListener.enable();
                    }

                }

                if (ControllerUI.getInstance().ismIsReturnFromAdDetail()) {
                    //从广告详情返回时，原为全屏则恢复全屏播放
                    if (mIjkVideoView != null && ControllerUI.getInstance().ismIsFullScreen()) {
                        mIjkVideoView.setFullscreen(true, mContext);
                    }
                } else {
                    ControllerUI.getInstance().setmIsReturnFromAdDetail(false);
                }
                //广告被暂停时不继续播放
                if (!Advertisement.getInstance(mContext).ismIsADPause()) {
                    // Message 7090 is removed from whichever ad handler is active (post-roll when
                    // ismIsPlayVodAfterAd, otherwise pre-roll), playback starts, and the same
                    // message is sent again, leaving a single freshly queued 7090 instead of a
                    // stale one plus a new one.
                    if (ControllerUI.getInstance().ismIsPlayVodAfterAd()) {
                        VodAdAfterPlayProcess.getInstance(mContext,mIjkVideoView)
                                .setIjkVideoView(mIjkVideoView)
                                .playHandler.removeMessages(7090);
                    } else {
                        VodAdPlayProcess.getInstance(mContext,mIjkVideoView)
                                .setIjkVideoView(mIjkVideoView)
                                .playHandler.removeMessages(7090);
                    }
                    mIjkVideoView.start();
                    LoadingManage.getInstance(mContext,mIjkVideoView)
                            .setIjkVideoView(mIjkVideoView)
                            .hideProgressBar();
                    if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                        PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
                    }
                    if (ControllerUI.getInstance().ismIsPlayVodAfterAd()) {
                        VodAdAfterPlayProcess.getInstance(mContext,mIjkVideoView)
                                .setIjkVideoView(mIjkVideoView)
                                .playHandler.sendEmptyMessage(7090);
                    } else {
                        VodAdPlayProcess.getInstance(mContext,mIjkVideoView)
                                .setIjkVideoView(mIjkVideoView)
                                .playHandler.sendEmptyMessage(7090);
                    }
                    // Returning here skips the offline and online handling below while an ad is
                    // running.
                    return;
                }
            }
            // Offline playback restarts only if the foreground activity name is null or lacks the
            // package prefix tested here, the app is in the foreground and the screen is on.
            if (ControllerUI.getInstance().ismIsFromOffline()) {
                //判断当前activity
                String mActivityName = AndroidUtil.getCurrentActivityName(mContext);
                if (mActivityName == null || mActivityName.indexOf("com.sina.weibo") == -1) {
                    ControllerUI.getInstance().setmIsShowShare(false);
                    if (!SystemUtil.isBackground(mContext) && SystemUtil.isSreenOn(mContext)) {
                        // The seek happens at once, but start is posted 2000 ms later. At that
                        // point the view must be non-null, the app visible, the screen on and no
                        // share shown.
                        mIjkVideoView.seekTo(mPausePlayPosition);

                        //延迟2秒后再开始播放
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // mIjkVideoView is re-checked for null because onDestroy may have
                                // cleared it during the 2000 ms delay.
                                if (mIjkVideoView != null && !SystemUtil.isBackground(mContext) && SystemUtil.isSreenOn(mContext) && !ControllerUI.getInstance().ismIsShowShare()) {
                                    LoadingManage.getInstance(mContext,mIjkVideoView)
                                            .setIjkVideoView(mIjkVideoView)
                                            .hideAll();
                                    mIjkVideoView.start();
                                }
                            }
                        }, 2000);
                        // The playing state is reported to statistics immediately, before the
                        // delayed start runs.
                        if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                            PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
                        }
                    }
                }
            } else {
                // 非停止状态
                IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
                // An online resume without an ad clears both pause flags, re-enables orientation
                // tracking if auto-rotate is on, and restores full screen when returning from a
                // share that began in full screen.
                ControllerUI.getInstance().setIsPause(false);
                //系统开启自动旋转时启用方向监听
                int autoRotate = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                if (mOrientationListener != null) {
                    if (autoRotate == 1) {
                        mOrientationListener.enable();
                    }

                }

                //分享返回时，原为全屏则恢复全屏
                if (ControllerUI.getInstance().ismIsDoShare() && ControllerUI.getInstance().ismIsFullScreen()) {
                    mIjkVideoView.setFullscreen(true, mContext);
                }
            }
        }
    }

    /**
     * Marks ControllerUI paused and stops orientation tracking first. Offline, the position is
     * saved every time, while playback is paused and reported only if it was playing. Online, the
     * tracker object is captured for onDestroy, a running pre-roll ad has message 7090 removed
     * from both ad handlers before pausing, and ordinary video is paused unless listen-TV is
     * active.
     */
    @Override
    public void onPause() {
        super.onPause();
        ControllerUI.getInstance().setIsPause(true);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (ControllerUI.getInstance().ismIsFromOffline()) {
            mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            if (mIjkVideoView.isPlaying()) {
                mIjkVideoView.pause();
                if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                    Logs.e("国双统计", "VodPlayFragment执行了：" + "GSVideoState.PAUSED");
                    PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
                    mVodPlay = PlayVideoTracker.getInstance(mContext).getVodPlay();
                }
            }
        } else {
            //统计
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                    mVodPlay = PlayVideoTracker.getInstance(mContext).getVodPlay();
                }
            }
            //暂停前贴片广告
            if (Advertisement.getInstance(mContext).ismAdIsPlaying()) {
                VodAdPlayProcess.getInstance(mContext,mIjkVideoView)
                        .setIjkVideoView(mIjkVideoView)
                        .playHandler.removeMessages(7090);
                VodAdAfterPlayProcess.getInstance(mContext,mIjkVideoView)
                        .setIjkVideoView(mIjkVideoView)
                        .playHandler.removeMessages(7090);

                mIjkVideoView.pause();
                mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            } else {
                // 监听时 不暂停视频
                if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
                    if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                        mIjkVideoView.pause();
                        // On mobile data the underlying media player is stopped as well as paused;
                        // the position is read afterwards, and onResume seeks to it.
                        if (NetUtils.isMobileConnected(AppContext.getInstance())) {
                            mIjkVideoView.getMediaPlayer().stop();
                        }
                        mPausePlayPosition = mIjkVideoView.getCurrentPosition();
                        if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                            PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
                        }
                    }

                }
            }
        }
    }

    /**
     * Only when the app is in the background and on mobile data is playback stopped, the view
     * released and background play stopped. isCurrentRunningForeground is then recorded for
     * onStart, and the tracker is told the player is hidden if the app left the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mIjkVideoView != null && SystemUtil.isBackground(mContext) //如果处于后台
                && NetUtils.isMobileConnected(AppContext.getInstance())) {//且为移动网络
            Logs.e("vodplay", "homeapp 切换到后台 onpause");
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView.stopBackgroundPlay();
        }
        //优先判断app前后台状态
        isCurrentRunningForeground = AndroidUtil.isAppOnForeground(getActivity());
        if (!isCurrentRunningForeground) {
            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                Logs.e("国双统计", "点播app切换到后台,调用setVisibility(false)");
                PlayVideoTracker.getInstance(mContext).getVodPlay().setVisibility(false);
            }
        }
    }

    /**
     * Reacts only while the app is visible, the screen is on and ControllerUI is not paused, and
     * only once the fragment is added and the play button overlay is not showing. Each such change
     * resets the completion retry count. Non-Wi-Fi pauses the view and warns unless a warning is
     * already up; Wi-Fi shows a toast and closes an open warning. The play button is then reset,
     * and an ad controller is paused in either case.
     */
    @Override
    public void onNetworkChange(NetUtils.NetType netType) {
        //进入后台或者锁屏的时候，不进行弹窗操作
        if (!SystemUtil.isBackground(mContext) && SystemUtil.isSreenOn(mContext) &&
                !ControllerUI.getInstance().isPause()) {
            //重置重试次数
            VodPlayProcess.getInstance(mContext,mIjkVideoView).mCompleteTryCount = 0;
            if (isAdded()) {
                if (mPlayView == null || mPlayView.getVisibility() != View.VISIBLE) {

                    // Returning here when a warning is already showing also skips the button reset
                    // and ad pause below.
                    if (netType != NetUtils.NetType.WIFI) {
                        if (likeIosDialog != null && likeIosDialog.isShowing()) {
                            return;
                        }
                        mIjkVideoView.pause();
                        show3gNotifyDialog();
                    } else {
                        cn.ixtato.common.library.utils.T.showShort(mContext,getResources().getString(R.string.net_chg_wifi));
                        if (likeIosDialog != null && likeIosDialog.isShowing()) {
                            likeIosDialog.dismiss();
                        }
                    }
                    if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                        ((VodPlayMediaController)mIjkVideoView.getmMediaController()).togglePlayBtn(false);
                    }
                    if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof AdMediaController){
                        mIjkVideoView.pause();
                    }

                }
            }
        }
    }

    // ----------------------------底层暂停和播放控制 ---------------------------------------------------
    @Override
    public void start() {
        // Acts only on a user pause: it seeks to the current position, starts, reports playing,
        // then clears both pause flags; if the user had not paused, the call does nothing.
        if (mIjkVideoView != null && IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
            mIjkVideoView.seekTo(mIjkVideoView.getCurrentPosition());
            mIjkVideoView.start();
            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
            }
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
            ControllerUI.getInstance().setIsPause(false);
        }
    }

    @Override
    public void pause() {
        // Marks the pause as user-initiated and stores the position before pausing as
        // ControllerUI's continue time, then saves mPausePlayPosition after pausing for onResume;
        // both readings are in milliseconds.
        if (mIjkVideoView != null) {
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
            ControllerUI.getInstance().setmContinueTime(mIjkVideoView.getCurrentPosition());
            mIjkVideoView.pause();
            mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
            }
        }
    }

    /**
     * This and the following queries return fixed values (0 or false), and seekTo does nothing;
     * callers needing real player values must read the view returned by getIjkVideoView.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(int pos) {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public IjkVideoView getIjkVideoView() {
        // Returns null after onDestroy, which clears the field.
        return mIjkVideoView;
    }

    @Override
    public void refreshView() {
        //适屏或者全屏错误校正
        setFullScreenForBottomNavForece();
    }

    //流量提醒
    protected void showNetTipDialog() {
        // The dialog has no cancel button when the context is a MainActivity, and its message
        // changes accordingly. Confirm hides the play button, records consent so later initData
        // calls start without asking, shows the spinner and starts the ad process; cancel clears
        // consent. The dialog is a local, so onNetworkChange cannot see or dismiss it.
        try {
            boolean mHasNoCancelBtn;
            // The Activity cast throws when mContext is not an Activity, and the catch below then
            // skips the dialog entirely.
            mHasNoCancelBtn = (Activity) mContext instanceof MainActivity;
            LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(mContext,mHasNoCancelBtn);
            likeIosDialog
                    .setmUserDefinedTitle(getResources().getString(R.string
                            .dialog_friend_hit));
            likeIosDialog
                    .setmUserDefinedMsg(getResources().getString(mHasNoCancelBtn ? R.string
                            .dialog_live_net_play : R.string
                            .dialog_friend_hit_play));
            likeIosDialog.setCancelable(false); // 不可取消
            //确定按钮
            likeIosDialog
                    .setOnCertainButtonClickListener(new LikeIosDialogNoMargin
                            .OnCertainButtonClickListener() {
                        @Override
                        public void onCertainButtonClick() {
                            if (mPlayView != null) {
                                mPlayView.setVisibility(View.GONE);
                            }

                            ControllerUI.getInstance().setmIsVod4GAutoPlay(true);
                            LoadingManage.getInstance(mContext,mIjkVideoView)
                                    .setIjkVideoView(mIjkVideoView)
                                    .showProgressBar();
                            startVodAdPlayProcess();
                        }

                        @Override
                        public void onCancleButtonClick() {
                            ControllerUI.getInstance().setmIsVod4GAutoPlay(false);
                        }
                    });

            likeIosDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        //从后台切换回前台时通知统计界面可见
        if (!isCurrentRunningForeground) {
            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                Logs.e("国双统计", "后台切换到前台，点播界面调用setVisibility(true)");
                PlayVideoTracker.getInstance(mContext).getVodPlay().setVisibility(true);
            }
        }
    }
}
