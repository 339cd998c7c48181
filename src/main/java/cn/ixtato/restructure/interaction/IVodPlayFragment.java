/*
 * Runs on-demand video playback inside the interaction screen. An ad plays before the video, and
 * playback follows the fragment lifecycle, network changes and screen rotation. initData reads the
 * VodPlayBean from PlayDataManage; on Wi-Fi it starts the ad-then-video process at once, and on
 * mobile data it shows a cover that leads to a confirmation dialog. Pause and resume state is
 * shared through singletons such as ControllerUI, IjkVideoStatus, Advertisement and the ad play
 * processes, and onPause stores mPausePlayPosition for onResume to seek back to. Ad playback is
 * held and resumed by removing and resending message 7090 on the ad process handlers, while
 * getDuration, getCurrentPosition, seekTo, isPlaying and the can methods return fixed values or do
 * nothing.
 */
package cn.ixtato.restructure.interaction;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.core.imageloader.CntvImageLoader;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.VodAdAfterPlayProcess;
import cn.ixtato.restructure.ad.process.VodAdPlayProcess;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.fragment.BasePlayFragment;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatCallback;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatUtil;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.replay.ReplayManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.utils.AndroidUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Works on fields inherited from BasePlayFragment (mIjkVideoView, mIjkContainer, mPlayView,
 * mListener, mOrientationListener, mContext); mIjkVideoView is set to null in onDestroy, after
 * which start, pause and getIjkVideoView have nothing to act on.
 */
public class IVodPlayFragment extends BasePlayFragment {
    /**
     * 方向标记
     */
    private int screentype = 1;
    /**
     * 是否已关闭
     */
    private boolean isClosed = false;
    /**
     * 广告
     */
    private AdMediaController adMediaController;
    /**
     * 点播数据实体
     */
    private VodPlayBean mVodBean;

    /**
     * 是否刚恢复可见
     */
    private boolean isBack = false;


    /**
     * Prepares the pause ad view on an existing IVodPlayMediaController. Unless ControllerUI
     * reports the ismIsChgClick flag, it then installs a new AdMediaController on the video view
     * and keeps it in adMediaController so onDestroy can destroy it. Any exception is caught and
     * ignored, and the method returns normally.
     */
    @Override
    protected void setController() {
        try {
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() != null && mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
                ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).initPauseAdView();
            }

            // When the flag is set, the current controller is kept and adMediaController is not
            // replaced.
            if(!ControllerUI.getInstance().ismIsChgClick()){
                adMediaController = new AdMediaController(mContext);
                mIjkVideoView.setMediaController(adMediaController);
            }

        } catch (Exception e) {
        }

    }

    @Override
    protected void initData() {
        // Marks interaction playback; onDestroy clears this flag, and the cancel button of
        // showNetTipDialog finishes the activity only while it is false.
        ControllerUI.getInstance().setmIsInteractionPlay(true);
        //聊天室数据
        String type = "";
        // The chat request completes through a callback, so the loading, replay and playback setup
        // below does not wait for it. On success the last id goes to IVodPlayListProcess and the
        // list to PlayDataManage; a failure is ignored.
        IWatchChatUtil.getWatchChatData(mContext, type, new IWatchChatCallback() {
            @Override
            public void onSuccessCallback(List<IWatchChat.Data.Content> mWatchChatContent, int total, String lastId) {
                IVodPlayListProcess.getInstance().setTempLastId(lastId);
                // 用于list初始化
                PlayDataManage.getInstance(mContext).setmWatchChatContent(mWatchChatContent);
            }

            @Override
            public void onFailCallback() {


            }
        });
        // 初始化loading界面
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).initView();
        // 初始化重播界面
        ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).init();
        // 将loading全部显示
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();

        //标识vod
        ControllerUI.getInstance().setmIsLive(false);
        // The bean is kept in mVodBean because startVodAdPlayProcess runs later, from click and
        // dialog callbacks; onDestroy sets it back to null.
        mVodBean = PlayDataManage.getInstance(mContext).getmVodBean();
        // With no bean or a blank vid the method returns after the toast, so no playback starts
        // and IVodPlayListProcess.setParams below is skipped.
        if (mVodBean == null || StringTools.isBlank(mVodBean.getVid())) {
            ToastTools.showShort(AppContext.getInstance(), "播放地址错误，切换其他视频试试");
            return;
        }
        // Writes the static GET_VOD_URL from the base-path entry "dianbo_url" with "pid="
        // appended, so the value ends with the pid query key.
        FileUtil.GET_VOD_URL = AppContext.getBasePath().get("dianbo_url") + "pid=";

        // Mobile data is tested before Wi-Fi, so a device that reports mobile takes the cover
        // path. When neither check passes, no branch runs and no playback is started here.
        if (NetUtils.isMobileConnected(mContext)) {
            // 取消loading显示
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
            // 首先加载封面
            if (mPlayView != null) {
                // The cover image comes from PlayDataManage's mLivePlayImg and is drawn into the
                // loading background view. The progress bar has just been hidden, so only the
                // cover and the play view show until a tap.
                CntvImageLoader.getInstance().displayImage(mContext, PlayDataManage.getInstance(mContext).getmLivePlayImg(), LoadingManage.getInstance(mContext, mIjkVideoView).getmIvLoadingbg());
                mPlayView.setVisibility(View.VISIBLE);
                mPlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network is checked again at tap time: Wi-Fi hides the cover and
                        // starts at once, mobile data asks first through showNetTipDialog, and
                        // with no connection the tap does nothing.
                        if (NetUtils.isWifiConnected(mContext)) {
                            if (mPlayView != null) {
                                mPlayView.setVisibility(View.GONE);
                            }
                            // showProgress
                            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                            startVodAdPlayProcess();
                        } else if (NetUtils.isMobileConnected(mContext)) {
                            showNetTipDialog();
                        }
                    }
                });//点击封面开始播放
            }
            // wifi情况下直接播放视频,先播放广告 加载loadingProgress
        } else if (NetUtils.isWifiConnected(mContext)) {
            // On Wi-Fi the cover is skipped and the ad process starts straight away.
            if (mPlayView != null) {
                mPlayView.setVisibility(View.GONE);
            }
            // 显示进度条
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
            //先播放广告
            startVodAdPlayProcess();

        }
        // Runs on every path that passes the bean check, whether playback has started or is
        // waiting on the cover.
        IVodPlayListProcess.getInstance().setParams(mContext, mIjkVideoView);

    }

    /**
     * Holds the dialog from show3gNotifyDialog, so onNetworkChange can avoid stacking a second one
     * or dismiss it on Wi-Fi. showNetTipDialog uses a local variable of the same name, so its
     * dialog is not stored here.
     */
    private LikeIosDialog likeIosDialog;

    /**
     * Asks the user before playing over mobile data. Confirming hides the cover, shows the
     * progress bar and starts the ad process, the same steps as a tap on Wi-Fi.
     */
    protected void showNetTipDialog() {
        try {
            boolean mHasNoCancelBtn = false;
            // Inside MainActivity the dialog is built with no cancel button and a different
            // message. mContext is cast to Activity, and a ClassCastException from a non-Activity
            // context is caught below.
            if (((Activity) mContext) instanceof MainActivity) {
                mHasNoCancelBtn = true;
            }

            final boolean finalMHasNoCancelBtn = mHasNoCancelBtn;
            LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(mContext, finalMHasNoCancelBtn);
            likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
            likeIosDialog.setmUserDefinedMsg(finalMHasNoCancelBtn ? getResources().getString(R.string.dialog_live_net_play) : getResources().getString(R.string.dialog_friend_hit_play));
            // Not cancelable, so the back key cannot dismiss it and the user has to pick a button.
            likeIosDialog.setCancelable(false);
            likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {
                @Override
                public void onCertainButtonClick() {
                    if (mPlayView != null) {
                        mPlayView.setVisibility(View.GONE);
                    }
                    // showProgress
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    startVodAdPlayProcess();
                }

                @Override
                public void onCancleButtonClick() {
                    // Cancel finishes the host activity only while the interaction play flag is
                    // false; initData sets that flag to true.
                    if (!ControllerUI.getInstance().ismIsInteractionPlay()) {
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                }
            });

            likeIosDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动点播播放流程， 先播放广告
     */
    private void startVodAdPlayProcess() {
        // 隐藏重播ui元素， 重播功能隐藏
        ControllerUI.getInstance().setmIsShowReplayUI(false);
        // Resets VodManager's continue time to 0 each time the ad-then-video process starts, and
        // hides the replay UI so it does not cover the new playback.
        VodManager.getInstance().setmContinueTime(0);
        ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideReplayUI();
        // Called from three places: the Wi-Fi branch of initData, a cover tap on Wi-Fi, and the
        // confirm button of showNetTipDialog.
        VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(mVodBean);
    }

    /**
     * Left empty; all first-time setup happens in initData.
     */
    @Override
    protected void loadDataByFirstVisible() {

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_play;
    }

    /**
     * Only sets isClosed; playback and views are left unchanged.
     */
    public void changeType() {
        isClosed = true;
    }

    /**
     * 横竖屏切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // screentype mirrors the Configuration orientation values (2 landscape, 1 portrait).
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // 横屏
            if (mListener != null) {
                // Landscape hides the listener's top and bottom views, switches the video view to
                // full screen and stretches the container to MATCH_PARENT in both directions.
                mListener.hideTopView();
                mListener.hideBottomView();
            }
            mIjkVideoView.setFullscreen(true, mContext);
            // screentype 2 is read by onResume to decide whether a stopped video shows the pause
            // ad.
            screentype = 2;
            ControllerUI.getInstance().setmIsFullScreen(true);

            // The cast expects the container's layout params to be FrameLayout.LayoutParams; any
            // other type throws ClassCastException here.
            android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIjkContainer.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mIjkContainer.setLayoutParams(params);
            if (mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
                // The pause ad shows on this rotation only if the video is not playing and
                // onResume has run since the last landscape change. isBack is cleared right after,
                // so later rotations with no resume in between do not show it again.
                if(!mIjkVideoView.isPlaying()&&screentype == 2&&isBack){
                    ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).showAd();
                }
            }
            isBack = false;

            if (mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
                // Each switch to landscape hands the controller's mAdRoot to
                // IVodPlayListProcess.init.
                IVodPlayListProcess.getInstance().init(((IVodPlayMediaController) mIjkVideoView.getmMediaController()).mAdRoot);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            // While a share is in progress the portrait layout is not applied, so full screen
            // stays on and the top and bottom views stay hidden.
            if (!ControllerUI.getInstance().ismIsDoShare()) {
                if (mListener != null) {
                    mListener.showTopView();
                    mListener.showBottomView();
                }
                // Portrait sets screentype 1, leaves full screen, resizes the container through
                // SizeUtils.setScale16_9, then hides the pause ad.
                screentype = 1;
                mIjkVideoView.setFullscreen(false, mContext);
                ControllerUI.getInstance().setmIsFullScreen(false);
                SizeUtils.setScale16_9(getActivity(), mIjkContainer);
                if (mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
                    ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();
                }
            }
            // Returning from an ad detail page clears that flag and calls setViewHidden; this part
            // runs even while sharing.
            if (ControllerUI.getInstance().ismIsClickAdDetail()) {
                ControllerUI.getInstance().setmIsClickAdDetail(false);
                setViewHidden();
            }
        }
        // The base class receives the change only after the layout has been updated here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        try {
            // Rotation callbacks stop first, so nothing reacts to orientation while the view is
            // being torn down.
            if (mOrientationListener != null) {
                mOrientationListener.disable();
            }

            // Shared ControllerUI flags are reset so the next playback screen does not inherit
            // this one's reuse, interaction or user-pause state.
            ControllerUI.getInstance().setReusePlayController(false);
            ControllerUI.getInstance().setmIsInteractionPlay(false);
            // 停止监台
            if (ListenTvManager.getInstance(mContext).isListeningTV()) {
                // The listening-TV service is stopped only if it is running.
                ListenTvManager.getInstance(mContext).stopListenService();
            }
            // 恢复默认值
            ControllerUI.getInstance().setmIsUserPause(false);

            // The two VodManager lists are emptied only when the host activity is finishing;
            // otherwise they are kept.
            if (getActivity()!=null&&getActivity().isFinishing()) {
                VodManager.getInstance().setXjList(new ArrayList<>());
                VodManager.getInstance().setJxList(new ArrayList<>());

            }
            // Handlers are removed before the view is released and set to null; the ad process of
            // this Context, which holds the Context and the view, is dropped with its handler.
            HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
            VodAdPlayProcess.getInstance(mContext, mIjkVideoView).playHandler.removeCallbacksAndMessages(null);
            VodAdPlayProcess.release(mContext);
            ControllerUI.getInstance().setmIsPlaying(false);
            // The view loses its child views, is stopped and released, and only then is the field
            // nulled. After this, getIjkVideoView returns null and start and pause skip their
            // work.
            if (mIjkVideoView != null) {
                mIjkVideoView.removeAllViews();
                mIjkVideoView.stopPlayback();
                //释放控制器
                mIjkVideoView.release(false);
                mIjkVideoView = null;
            }

            // The tracker's current vod play object, if there is one, is reported as "stopped" and
            // then ended.
            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("stopped");
                PlayVideoTracker.getInstance(mContext).getVodPlay().endPlay();
                Logs.e("tongji:", "run vod endPlay");
            }

            mVodBean = null;

            // Destroys and drops the controller created in setController; it can be null when
            // setController kept the existing controller.
            if (adMediaController != null) {
                adMediaController.onDestroy();
                adMediaController = null;
            }
            // System.gc only requests a collection; the runtime decides whether one happens.
            System.gc();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown from onNetworkChange when the network is not Wi-Fi. Confirming calls
     * togglePlayBtn(true) on the vod controller, and cancel does nothing.
     */
    private void show3gNotifyDialog() {
        Logs.e("vodplayFragment", "show3gNotifyDialog once");
        // A new dialog is built on each call and replaces the stored reference; onNetworkChange
        // checks isShowing first, so two do not open at once.
        likeIosDialog = new LikeIosDialog(mContext);
        likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(getResources().getString(R.string.dialog_friend_hit_first));
        likeIosDialog.setCancelable(false);
        likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {

            @Override
            public void onCertainButtonClick() {
                //press on the playing_att button after dialog click on the certain button
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
                    ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).togglePlayBtn(true);
                }

            }

            @Override
            public void onCancleButtonClick() {

            }
        });

        likeIosDialog.show();
    }

    @Override
    public void onNetworkChange(NetUtils.NetType type) {
        // Network changes are ignored while a user pause is flagged in either IjkVideoStatus or
        // ControllerUI, so no dialog or button change interrupts that pause.
        if (IjkVideoStatus.getInstance(mContext).ismIsUserPause() || ControllerUI.getInstance().ismIsUserPause()) {
            return;
        }
        // The retry counter is reset before the isAdded check, so it is cleared even when the
        // fragment is not attached.
        VodPlayProcess.getInstance(mContext, mIjkVideoView).mCompleteTryCount = 0;
        if (!isAdded()) {
            return;
        }
        // A visible cover means playback has not started; the tap handler checks the network
        // itself, so no prompt is needed here.
        if (mPlayView != null && mPlayView.getVisibility() == View.VISIBLE)
            return;
        // Example: moving from Wi-Fi to mobile data shows the notice unless one is already
        // showing; moving back to Wi-Fi shows a toast and closes an open notice.
        if (type != NetUtils.NetType.WIFI) {
            if (likeIosDialog != null && likeIosDialog.isShowing()) {
                return;
            }
            show3gNotifyDialog();
        } else {
            cn.ixtato.common.library.utils.T.showShort(mContext, getResources().getString(R.string.net_chg_wifi));
            if (likeIosDialog != null && likeIosDialog.isShowing()) {
                likeIosDialog.dismiss();
            }
        }

        // Runs after either branch; togglePlayBtn(false) here is paired with the true call in the
        // notice's confirm handler.
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
            ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).togglePlayBtn(false);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks a fresh resume; onConfigurationChanged reads it and clears it on the next
        // landscape change.
        isBack = true;
        // Restoring runs only with a view, a controller and the interaction play part shown;
        // otherwise the else branch at the end just clears the IjkVideoStatus user-pause flag.
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() != null && !ControllerUI.getInstance().ismIsHideInterPlayPart()) {
            // ACCELEROMETER_ROTATION is read with default 0, and the listener is re-enabled only
            // for the value 1; the same read repeats in the branches below.
            int autoRotate = Settings.System.getInt(
                    mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            //自动旋转开关已经打开
            if (mOrientationListener != null && autoRotate == 1) {
                mOrientationListener.enable();
            }

            // A stopped video in landscape gets the pause ad unless TV listening is active. The
            // method does not return here, so the steps below still run.
            if (mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController && !mIjkVideoView.isPlaying()
                    && screentype == 2 && !ControllerUI.getInstance().ismIsListenerTV()) {
                ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).showAd();
            }

            // While the replay UI is shown, none of the resume steps below run.
            if (!ControllerUI.getInstance().ismIsShowReplayUI()) {
                if (mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
                    final IVodPlayMediaController vodPlayMediaController = (IVodPlayMediaController) mIjkVideoView.getmMediaController();
                    // In TV listening mode the ad is hidden and the video is not restarted.
                    if (ControllerUI.getInstance().ismIsListenerTV()) {
                        if(mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController){
                            ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();
                        }
                    } else {
                        // When ControllerUI reports a user pause and the video is still stopped in
                        // landscape, the pause ad is shown and the method returns without
                        // resuming. Example: a user pause in portrait leaves screentype at 1, so
                        // control falls through and playback resumes at mPausePlayPosition.
                        if (ControllerUI.getInstance().ismIsUserPause()) {
                            int autoRotatePause = Settings.System.getInt(
                                    mContext.getContentResolver(),
                                    Settings.System.ACCELEROMETER_ROTATION, 0);
                            //自动旋转开关已经打开
                            if (mOrientationListener != null && autoRotatePause == 1) {
                                mOrientationListener.enable();
                            }

                            if(!mIjkVideoView.isPlaying()&&screentype == 2&&!ControllerUI.getInstance().ismIsListenerTV()){
                                ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).showAd();
                                return;
                            }
                        }

                        // 显示进度条
                        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                        // The play button is switched to its playing image before the video
                        // restarts.
                        vodPlayMediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);// toggle on

                        if ((ControllerUI.getInstance().ismIsFromOffline())) {
                            mIjkVideoView.seekTo(mPausePlayPosition);
                        }
                        if (mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
                            ((IVodPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();
                        }
                        // Seeks to the position saved by onPause or pause and starts. The progress
                        // bar shown above is hidden right after start returns, and the tracker is
                        // told "playing".
                        mIjkVideoView.seekTo(mPausePlayPosition);
                        mIjkVideoView.start();
                        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                        if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                            PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
                        }
                    }
                }
                // 正在播放广告时候,恢复播放
                if (Advertisement.getInstance(mContext).ismAdIsPlaying()) {
                    // This ad branch runs after the vod resume above and depends on
                    // Advertisement's ad-playing flag.
                    int autoRotateAd = Settings.System.getInt(
                            mContext.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0);
                    //自动旋转开关已经打开
                    if (mOrientationListener != null && autoRotateAd == 1) {
                        mOrientationListener.enable();
                    }
                    // When coming back from the ad detail page only that flag is cleared;
                    // otherwise full screen is applied again if ControllerUI reports it.
                    if (ControllerUI.getInstance().ismIsReturnFromAdDetail()) {
                        ControllerUI.getInstance().setmIsReturnFromAdDetail(false);
                    } else {
                        if (mIjkVideoView != null) {
                            if (ControllerUI.getInstance().ismIsFullScreen()) {
                                mIjkVideoView.setFullscreen(true, mContext);
                            }
                        }
                    }
                    // 广告未暂停时继续播放广告
                    if (Advertisement.getInstance(mContext).ismAdIsPlaying() && !Advertisement.getInstance(mContext).ismIsADPause()) {
                        // The handler used depends on ismIsPlayVodAfterAd: VodAdAfterPlayProcess
                        // when it is set, VodAdPlayProcess otherwise. Pending 7090 messages are
                        // removed first, so the send below leaves a single copy from this path.
                        // The method then returns, skipping the offline and default handling; an
                        // ad flagged as paused by ismIsADPause falls through instead.
                        if (ControllerUI.getInstance().ismIsPlayVodAfterAd()) {
                            VodAdAfterPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
                        } else {
                            VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
                        }
                        mIjkVideoView.start();
                        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                        if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                            PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
                        }
                        if (ControllerUI.getInstance().ismIsPlayVodAfterAd()) {
                            VodAdAfterPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.sendEmptyMessage(7090);
                        } else {
                            VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.sendEmptyMessage(7090);
                        }
                        return;
                    }
                }
                // Reached when no playing, unpaused ad caused the early return; with the offline
                // flag set, the video seeks to mPausePlayPosition and starts again.
                if (ControllerUI.getInstance().ismIsFromOffline()) {
                    // 跳转离线界面回来判断恢复视频
                    mIjkVideoView.seekTo(mPausePlayPosition);
                    mIjkVideoView.start();
                    if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                        PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
                    }
                } else {
                    // In the default case the IjkVideoStatus user-pause flag is cleared and
                    // auto-rotation is enabled again. After a share, full screen is applied again
                    // when ControllerUI reports it.
                    IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
                    int autoRotateElse = Settings.System.getInt(
                            mContext.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0);
                    //自动旋转开关已经打开
                    if (mOrientationListener != null && autoRotateElse == 1) {
                        mOrientationListener.enable();
                    }
                    if (ControllerUI.getInstance().ismIsDoShare()) {
                        if (ControllerUI.getInstance().ismIsFullScreen()) {
                            mIjkVideoView.setFullscreen(true, mContext);
                        }
                    }

                }
            }



        } else {
            // Without a usable view, or with the interaction part hidden, only the IjkVideoStatus
            // user-pause flag is cleared.
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);

        }

    }

    /*
     全屏且正在播放时恢复全屏布局
     */
    public void setFullScreenForBottomNav() {
        // Applies the landscape layout again only when ControllerUI reports full screen and the
        // video is playing. It hides the listener's views, sets full screen, turns keep-screen-on
        // off and stretches the container; any exception is printed and ignored.
        try {


        if (ControllerUI.getInstance().ismIsFullScreen() && mIjkVideoView != null) {
            if (mIjkVideoView.isPlaying()) {
                if (mContext != null) {
                    if (mListener != null) {
                        mListener.hideTopView();
                        mListener.hideBottomView();
                    }
                    mIjkVideoView.setFullscreen(true, mContext);
                    mIjkVideoView.setKeepScreenOn(false);
                    android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIjkContainer.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mIjkContainer.setLayoutParams(params);
                    /**
                     * 7.0及以上先暂停再继续播放
                     */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API level N and above, pause is followed at once by start; on lower
                        // levels playback is left untouched.
                        mIjkVideoView.pause();
                        mIjkVideoView.start();
                    }
                }
            }
        }} catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*
       按当前全屏状态切换横屏或竖屏布局
       */
    public void setFullScreenForBottomNavForece() {
        // Applies the layout that matches ControllerUI's full-screen flag, whether or not the
        // video plays. Full screen stretches the container; otherwise the 16:9 portrait layout is
        // restored unless a share is in progress. refreshView calls this.
        try {
        if (ControllerUI.getInstance().ismIsFullScreen() && mIjkVideoView != null) {
            if (mContext != null) {
                if (mListener != null) {
                    mListener.hideTopView();
                    mListener.hideBottomView();
                }
                mIjkVideoView.setFullscreen(true, mContext);
                android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIjkContainer.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                mIjkContainer.setLayoutParams(params);
            }
        } else if (!ControllerUI.getInstance().ismIsFullScreen() && mIjkVideoView != null) {
            if (mContext != null && !ControllerUI.getInstance().ismIsDoShare()) {
                if (mListener != null) {
                    mListener.showTopView();
                    mListener.showBottomView();
                }
                mIjkVideoView.setFullscreen(false, mContext);
                SizeUtils.setScale16_9(getActivity(), mIjkContainer);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 暂停时的播放位置
     */
    private int mPausePlayPosition;

    @Override
    public void onPause() {
        super.onPause();
        // Rotation callbacks stop while paused; onResume enables them again only when system
        // auto-rotate is on.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // With the offline flag set, a playing video is paused, the tracker is told "paused" and
        // the position is kept in mPausePlayPosition for onResume.
        if ((ControllerUI.getInstance().ismIsFromOffline())) {
            if (mIjkVideoView.isPlaying()) {
                mIjkVideoView.pause();
                if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                    PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
                }
                // 存储点位置
                mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            }

        } else {
            // Otherwise the IjkVideoStatus user-pause flag is set; onNetworkChange checks it to
            // stay quiet, and start uses it to decide whether to resume.
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
            // During an ad, message 7090 is removed from both ad processes so no pending one runs
            // while paused; onResume sends it again to the process in use.
            if (Advertisement.getInstance(mContext).ismAdIsPlaying()) {
                // 首先停止播放handler
                VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
                VodAdAfterPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);

                mIjkVideoView.pause();
                mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            } else if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
                //处理点播界面暂停-不是监台状态休眠的情况则暂停
                if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                    // A normal video is paused only when TV listening is off, so a listening
                    // session is not paused here; on mobile data the underlying media player is
                    // also stopped.
                    mIjkVideoView.pause();
                    if(NetUtils.isMobileConnected(AppContext.getInstance()))
                    {
                        mIjkVideoView.getMediaPlayer().stop();
                    }
                    mPausePlayPosition = mIjkVideoView.getCurrentPosition();
                    if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                        PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
                    }
                }
            }
            // When the app is in the background on mobile data, playback is stopped, the view is
            // released with true and background play is ended; onStop runs the same check again.
            if (mIjkVideoView != null && SystemUtil.isBackground(mContext) && NetUtils.isMobileConnected(AppContext.getInstance())) {
                Logs.e("vodplay", "homeapp 切换到后台 onpause");
                mIjkVideoView.stopPlayback();
                mIjkVideoView.release(true);//释放控制器
                mIjkVideoView.stopBackgroundPlay();//进入后台关闭背景播放

            }
        }

    }

    @Override
    public void onStop() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

        // The same background check as in onPause runs here before super.onStop.
        if (mIjkVideoView != null && SystemUtil.isBackground(mContext) && NetUtils.isMobileConnected(AppContext.getInstance())) {

            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);//释放控制器
            mIjkVideoView.stopBackgroundPlay();//进入后台关闭背景播放

        }
        super.onStop();
        // The foreground state is recorded after super.onStop; when the app is no longer in front,
        // the tracker is told the player is not visible.
        isCurrentRunningForeground = AndroidUtil.isAppOnForeground(getActivity());
        if (!isCurrentRunningForeground) {
            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                Logs.e("国双统计", "互动直播app切换到后台,调用setVisibility(false)");
                PlayVideoTracker.getInstance(mContext).getVodPlay().setVisibility(false);
            }
        }

    }

    /**
     * Starts true, so onStart on first show sends no visibility change; onStop updates it, and
     * onStart reads it to send setVisibility(true) after a return from the background.
     */
    private boolean isCurrentRunningForeground = true;

    @Override
    public void start() {
        // Resumes only when IjkVideoStatus reports a user pause; otherwise the call does nothing.
        // The seek to the current position comes before start, and the flag is cleared last.
        if (mIjkVideoView != null) {
            // 用户暂停状态下恢复播放
            if (IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
                mIjkVideoView.seekTo(mIjkVideoView.getCurrentPosition());
                mIjkVideoView.start();
                if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                    PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
                }
                IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
            }
        }
    }

    @Override
    public void pause() {
        if (mIjkVideoView != null) {
            // Sets the user-pause flag, stores the position in ControllerUI as continue time,
            // pauses, and keeps the position again in mPausePlayPosition for onResume.
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
            ControllerUI.getInstance().setmContinueTime(mIjkVideoView.getCurrentPosition());
            mIjkVideoView.pause();
            mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isCurrentRunningForeground) {
            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                Logs.e("国双统计", "后台切换到前台，互动点播界面调用setVisibility(true)");
                PlayVideoTracker.getInstance(mContext).getVodPlay().setVisibility(true);
            }
        }
    }

    @Override
    public IjkVideoView getIjkVideoView() {
        // Returns the view or null; it is null after onDestroy.
        if (mIjkVideoView != null) {
            return mIjkVideoView;
        }
        return null;
    }

    /**
     * Fixed at 0 and not read from the player; getCurrentPosition, getBufferPercentage and
     * getAudioSessionId likewise return 0.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {

        return 0;
    }

    /**
     * pos is ignored and the player is not moved.
     */
    @Override
    public void seekTo(int pos) {

    }

    /**
     * Returns false whatever the player is doing; canPause, canSeekBackward and canSeekForward
     * also return false.
     */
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
    public void refreshView() {
        // Applies the layout again for the current full-screen state through
        // setFullScreenForBottomNavForece.
        setFullScreenForBottomNavForece();
    }


}
