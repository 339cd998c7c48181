/*
 * Runs live playback for the interaction screen on top of BasePlayFragment. initData loads
 * watch-chat data, sets shared ControllerUI flags and reads the live item from the "liveplay"
 * argument. On Wi-Fi it starts PlayProcess at once; on mobile data it waits for a tap and a
 * data-usage dialog. The lifecycle callbacks pause, resume or release the video view, and rotation
 * switches the player container between full screen and a 16:9 box. Most state sits in getInstance
 * managers tied to mIjkVideoView, so each one is pointed at the current view with setIjkVideoView
 * before use. The PlayVideoTracker session is told about playing, paused, stopped and visibility
 * changes as the fragment moves through its lifecycle.
 */
package cn.ixtato.restructure.interaction;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.core.imageloader.CntvImageLoader;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.Process.PlayProcess;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.fragment.BasePlayFragment;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatCallback;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatUtil;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.replay.ReplayManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.utils.AndroidUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.gridsum.videotracker.play.LivePlay;

import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class ILivePlayFragment extends BasePlayFragment {

    /**
     * 1 in portrait and 2 in landscape. Only onConfigurationChanged sets it, and onResume reads it
     * to decide whether the pause ad may show.
     */
    private int screenType = 1;
    /**
     * Set true on every onResume and cleared after the next landscape switch. Rotation therefore
     * shows the pause ad only on the first landscape change after the fragment resumes.
     */
    private boolean isBack = false;

    /**
     * Created in setController and installed on the video view, replacing the controller that was
     * there before.
     */
    private AdMediaController adMediaController;
    /**
     * The mobile-data dialog built by show3gNotifyDialog. onNetworkChange checks it so a second
     * dialog is not stacked on top, and dismisses it when Wi-Fi returns.
     */
    private LikeIosDialog likeIosDialog;

    private LiveHomeCategory.DataEntity.ItemsEntity bean;
    /**
     * Position taken in onPause right after pausing. onResume only logs it.
     */
    private int mPausePlayPosition;
    private boolean isFirst;

    /**
     * The live item read from the "liveplay" argument and handed to PlayDataManage. onResume reads
     * its channel type and onDestroy clears it.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;
    private LivePlay mLivePlay;
    /**
     * Updated in onStop and read in onStart. The tracker gets setVisibility(true) only after an
     * onStop that found the app in the background.
     */
    private boolean isCurrentRunningForeground = true; //记录app运行在前|后台的状态


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void loadDataByFirstVisible() {

    }
    /**
     * Before the swap, an IPlayMediaController already on the view gets its pause-ad view set up.
     * The view then switches to a new AdMediaController.
     */
    @Override
    protected void setController() {
        if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
            ((IPlayMediaController) mIjkVideoView.getmMediaController()).initPauseAdView();
        }
        adMediaController = new AdMediaController(mContext);
        mIjkVideoView.setMediaController(adMediaController);
    }

    @Override
    public void initData() {
        // Marks the shared state as interaction play. onDestroy sets it back to false, and the
        // cancel button in showNetTipDialog reads it to decide whether to finish the activity.
        ControllerUI.getInstance().setmIsInteractionPlay(true);
        // Fetches watch-chat content asynchronously. On success the last id goes to
        // IVodPlayListProcess and the list goes to PlayDataManage; on failure both keep their
        // earlier values.
        IWatchChatUtil.getWatchChatData(mContext, "", new IWatchChatCallback() {
            @Override
            public void onSuccessCallback(List<IWatchChat.Data.Content> mWatchChatContent, int total, String lastId) {
                IVodPlayListProcess.getInstance().setTempLastId(lastId);
                PlayDataManage.getInstance(mContext).setmWatchChatContent(mWatchChatContent);
            }

            @Override
            public void onFailCallback() {

            }
        });

        isFirst = true;
        ControllerUI.getInstance().setmHasCopyRight(true);
        // LoadingManage is shared, so it is pointed at this fragment's video view before initView
        // and showAll build and reveal the loading overlay.
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).initView();
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
        ControllerUI.getInstance().setmIsLive(true);
        P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
        // Resets the static buffer flag so this session starts as not yet buffered.
        P2PPlayProcess.isBufferSuccess = false;
        // These URL fields are static on FileUtil and are overwritten from AppContext's base path
        // each time initData runs.
        FileUtil.EPG_JSON_URL = AppContext.getBasePath().get("sjepg_url");
        FileUtil.GET_VDN_URL = AppContext.getBasePath().get("zbvdn_url");
        FileUtil.GET_COPYRIGHT_URL = AppContext.getBasePath().get("bq_url");

        // With no arguments, mLiveBean keeps its current value and is still passed on to
        // PlayDataManage below.
        if (getArguments() != null) {
            mLiveBean = getArguments().getParcelable("liveplay");
        }
        PlayDataManage.getInstance(mContext).setmLiveBean(mLiveBean);
        IVodPlayListProcess.getInstance().setParams(mContext, mIjkVideoView);

        // On mobile data, playback waits behind mPlayView, a tap target drawn over the cover
        // image. On Wi-Fi it starts at once. With neither connection nothing starts here.
        if (NetUtils.isMobileConnected(mContext)) {
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
            if (mPlayView != null) {
                CntvImageLoader.getInstance().displayImage(mContext, PlayDataManage.getInstance(mContext).getmLivePlayImg(), LoadingManage.getInstance(mContext, mIjkVideoView).getmIvLoadingbg());
                mPlayView.setVisibility(View.VISIBLE);
                mPlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network is checked again at tap time. Wi-Fi starts playback
                        // directly, mobile data asks first through showNetTipDialog, and no
                        // connection does nothing.
                        if (NetUtils.isWifiConnected(mContext)) {
                            if (mPlayView != null) {
                                mPlayView.setVisibility(View.GONE);
                            }
                            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                            startPlayProcess();
                        } else if (NetUtils.isMobileConnected(mContext)) {
                            showNetTipDialog();
                        }
                    }
                });

            }

        } else  if (NetUtils.isWifiConnected(mContext)) {
            if (mPlayView != null) {
                mPlayView.setVisibility(View.GONE);
            }
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
            startPlayProcess();
        }
    }

    /**
     * Clears replay state before starting. It turns off the replay UI flag, resets VodManager's
     * continue time to 0 and hides the replay overlay, then runs PlayProcess on the current view.
     * The Wi-Fi path, the tap handler and the dialog's confirm button all use it.
     */
    private void startPlayProcess() {

        ControllerUI.getInstance().setmIsShowReplayUI(false);
        VodManager.getInstance().setmContinueTime(0);
        ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideReplayUI();

        PlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
    }

    protected void showNetTipDialog() {
        try {
            // The cast to Activity comes before instanceof, so a non-Activity context throws, and
            // the catch below prints it. Inside MainActivity the dialog gets the live-net message;
            // elsewhere it gets the other play message.
            boolean mHasNoCancelBtn = (Activity) mContext instanceof MainActivity;

            LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(mContext, mHasNoCancelBtn);
            likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
            likeIosDialog.setmUserDefinedMsg(getResources().getString(mHasNoCancelBtn ? R.string.dialog_live_net_play : R.string.dialog_friend_hit_play));

            // The dialog cannot be cancelled by back or an outside touch, so the user has to pick
            // a button.
            likeIosDialog.setCancelable(false);
            likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {
                @Override
                public void onCertainButtonClick() {
                    // Confirming runs the same steps as the Wi-Fi path: hide the tap target, show
                    // progress and start playback.
                    if (mPlayView != null) {
                        mPlayView.setVisibility(View.GONE);
                    }
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    startPlayProcess();
                }

                @Override
                public void onCancleButtonClick() {
                    // initData sets this flag true, so while it stays set, cancelling here only
                    // closes the dialog and the activity stays open.
                    if (!ControllerUI.getInstance().ismIsInteractionPlay()) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            });
            likeIosDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies layout from the shared full-screen flag. If full screen and playing, the top and
     * bottom views are hidden and the container fills its parent. If not full screen and not
     * user-paused, the views come back and the container returns to 16:9. Any other combination
     * changes nothing, and exceptions are printed and swallowed.
     */
    public void setFullScreenForBottomNav() {
        try {
            if (ControllerUI.getInstance().ismIsFullScreen() && mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                if (mListener != null) {
                    mListener.hideTopView();
                    mListener.hideBottomView();
                }
                mIjkVideoView.setFullscreen(true, mContext);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIjkContainer.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                mIjkContainer.setLayoutParams(layoutParams);

                // On API 24 and above, the player is paused and started again around the layout
                // change. The play button goes through its play image and then its pause image,
                // ending as a playing video.
                if (Build.VERSION.SDK_INT >= 24) {
                    mIjkVideoView.pause();
                    if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                        ((IPlayMediaController)mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                    }
                    mIjkVideoView.start();
                    if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                        ((IPlayMediaController)mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                    }
                }

            } else if (!ControllerUI.getInstance().ismIsFullScreen() && mIjkVideoView != null && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
                if (mListener != null) {
                    mListener.showTopView();
                    mListener.showBottomView();
                }
                mIjkVideoView.setFullscreen(false, mContext);
                SizeUtils.setScale16_9(getActivity(), mIjkContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotation drives full-screen state. Landscape hides the top and bottom views, sets the shared
     * full-screen flag and screenType 2, and fills the parent. Portrait reverses this with
     * screenType 1 and a 16:9 container. The base class handler runs last, after the layout is
     * set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            if (mListener != null) {
                mListener.hideTopView();
                mListener.hideBottomView();
            }
            mIjkVideoView.setFullscreen(true, mContext);

            ControllerUI.getInstance().setmIsFullScreen(true);
            screenType = 2;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIjkContainer.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mIjkContainer.setLayoutParams(layoutParams);

            if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                // screenType is always 2 at this point. The pause ad shows only when the video is
                // stopped, listen-TV mode is off and isBack is set; in every other case it is
                // hidden.
                if (!mIjkVideoView.isPlaying() && screenType == 2 && !ControllerUI.getInstance().ismIsListenerTV() && isBack) {
                    ((IPlayMediaController) mIjkVideoView.getmMediaController()).showAd();
                } else {
                    ((IPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();
                }
            }
            // Clearing isBack means later rotations with no resume in between hide the ad, even
            // when the video is paused.
            isBack = false;

            if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                // IVodPlayListProcess gets the controller's ad root again on every switch to
                // landscape.
                IVodPlayListProcess.getInstance().init(((IPlayMediaController) mIjkVideoView.getmMediaController()).mAdRoot);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (mListener != null) {
                mListener.showTopView();
                mListener.showBottomView();
            }
            mIjkVideoView.setFullscreen(false, mContext);
            screenType = 1;
            ControllerUI.getInstance().setmIsFullScreen(false);
            SizeUtils.setScale16_9(getActivity(), mIjkContainer);
            if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                ((IPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();
            }
            // A pending ad-detail click is consumed once on the return to portrait, and it
            // triggers setViewHidden.
            if (ControllerUI.getInstance().ismIsClickAdDetail()) {
                ControllerUI.getInstance().setmIsClickAdDetail(false);
                setViewHidden();
            }
        }
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Removes pending handler messages before stopping, then frees the player with release(false)
     * while keeping the mIjkVideoView field. onResume uses this before rerunning PlayProcess for a
     * channel type other than "1".
     */
    private void stopPlayer() {
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
        mIjkVideoView.stopPlayback();
        mIjkVideoView.release(false);
    }


    @Override
    public void onStop() {
        // Playback is released here only when the app is in the background on mobile data.
        // Otherwise the player stays as onPause left it.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mIjkVideoView != null && SystemUtil.isBackground(mContext) && NetUtils.isMobileConnected(AppContext.getInstance())) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView.stopBackgroundPlay();
        }
        super.onStop();
        // Foreground state is sampled after super.onStop. A background result marks the tracker
        // invisible, and onStart later restores visibility.
        isCurrentRunningForeground = AndroidUtil.isAppOnForeground(getActivity());
        //app从前台切换到后台的时候
        if ((!isCurrentRunningForeground) && (PlayVideoTracker.getInstance(mContext).getLivePlay() != null)) {
            Logs.e("国双统计", "直播app切换到后台,调用setVisibility(false)");
            PlayVideoTracker.getInstance(mContext).getLivePlay().setVisibility(false);
        }
    }

    @Override
    public void onDestroy() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

        ControllerUI.getInstance().setmIsInteractionPlay(false);
        ControllerUI.getInstance().setReusePlayController(false);
        ControllerUI.getInstance().setmHasCopyRight(true);
        ControllerUI.getInstance().setmHasPrepareListen(true);
        ControllerUI.getInstance().setmPlayType(1);
        ControllerUI.getInstance().setmIsLiving(true);
        ControllerUI.getInstance().setmIsUserPause(false);
        ControllerUI.getInstance().setmIsBufferOnce(false);

        if (ListenTvManager.getInstance(mContext).isListeningTV()) {
            ListenTvManager.getInstance(mContext).stopListenService();
        }
        // Order matters: handlers are removed before the player stops and is released, and the
        // field is nulled last. onResume, onNetworkChange and pause check mIjkVideoView for null,
        // so after this they do nothing with the player.
        if (mIjkVideoView != null) {
            HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
            ControllerUI.getInstance().setmIsPlaying(false);
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(false);
            mIjkVideoView = null;
        }
        // mLivePlay is set only in onPause.
        if (mLivePlay != null) {
            Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.STOPPED");
            mLivePlay.onStateChanged("stopped");
            Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.endPlay");
            mLivePlay.endPlay();
            Logs.e("tongji endplay:", "run endplay");
        }
        mLiveBean = null;
        super.onDestroy();
    }

    /**
     * A non-cancellable one-time notice about mobile data. Confirming marks a network change and
     * toggles the play button with true; cancelling does nothing. The dialog is kept in
     * likeIosDialog so onNetworkChange can see it or dismiss it.
     */
    private void show3gNotifyDialog() {
        Logs.e("vodplayFragment", "show3gNotifyDialog once");
        likeIosDialog = new LikeIosDialog(mContext);
        likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(getResources().getString(R.string.dialog_friend_hit_first));
        likeIosDialog.setCancelable(false);
        likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                    ControllerUI.getInstance().setmIsChgToWifiOrMobile(true);
                    ((IPlayMediaController) mIjkVideoView.getmMediaController()).togglePlayBtn(true);
                }
            }

            @Override
            public void onCancleButtonClick() {
            }
        });
        likeIosDialog.show();
    }

    /**
     * Resumes after the fragment comes back. It returns early with no view, no controller, or a
     * hidden interaction part. With an IPlayMediaController and no listen-TV background, live
     * playback with the ad finished either restarts the stream or rebuilds it by channel type;
     * otherwise the view simply starts. A playing, unpaused ad resumes and returns early. All
     * other paths clear the user-pause flag and may reapply full screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        isBack = true;

        if (mIjkVideoView == null || mIjkVideoView.getmMediaController() == null || ControllerUI.getInstance().ismIsHideInterPlayPart()) {
            return;
        }
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
            // The orientation listener is enabled only when the system auto-rotate setting reads
            // 1. A missing setting reads as the default 0 and leaves it disabled.
            int autoRotate = Settings.System.getInt(AppContext.getInstance().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (mOrientationListener != null) {
                if (autoRotate == 1) {
                    mOrientationListener.enable();
                }
            }
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
            IPlayMediaController playMediaController = (IPlayMediaController) mIjkVideoView.getmMediaController();
            // The pause ad shows in landscape only when the video is stopped, listen-TV mode and
            // its background are off, and this is not interaction live.
            if (!mIjkVideoView.isPlaying() && screenType == 2 && !ControllerUI.getInstance().ismIsListenerTV() && !playMediaController.isListenTVBgVisiable() && !ControllerUI.getInstance().ismIsInteractionPlayerLive()) {
                ((IPlayMediaController) mIjkVideoView.getmMediaController()).showAd();
            }

            if (!playMediaController.isListenTVBgVisiable()) {
                if (ControllerUI.getInstance().ismIsUserPause()) {
                    int autoRotatePause = Settings.System.getInt(mContext.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
                    if (mOrientationListener != null) {
                        if (autoRotatePause == 1) {
                            mOrientationListener.enable();
                        }
                    }
                }

                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                if (ControllerUI.getInstance().ismIsLiving() && Advertisement.getInstance(mContext).ismAdEnd()) {
                    // A channel type equal to "1" restarts the existing stream in place. Any other
                    // value, including null, releases the player and runs PlayProcess again.
                    if ("1".equals(mLiveBean.getChannelType())) {
                        ((IPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();
                        ControllerUI.getInstance().setmIsPlaying(true);
                        playMediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);
                        mIjkVideoView.start();
                        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                        if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                            Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PLAYING");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
                        }

                    } else {
                        // stopPlayer keeps mIjkVideoView set, so the hideAd call and PlayProcess
                        // below still reach the same view.
                        stopPlayer();
                        ((IPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();

                        PlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
                    }

                } else {
                    ControllerUI.getInstance().setmIsPlaying(true);
                    playMediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);
                    mIjkVideoView.start();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PLAYING");
                        PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
                    }
                }
            }
        }

        // This branch runs when an ad is playing, whether or not the content branch above also
        // ran.
        if (Advertisement.getInstance(mContext).ismAdIsPlaying()) {
            int autoRotate = Settings.System.getInt(mContext.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            if (mOrientationListener != null) {
                if (autoRotate == 1) {
                    mOrientationListener.enable();
                }
            }
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
            if (!ControllerUI.getInstance().ismIsReturnFromAdDetail()) {
                if (mIjkVideoView != null && ControllerUI.getInstance().ismIsFullScreen()) {
                    mIjkVideoView.setFullscreen(true, mContext);
                }
            } else {
                ControllerUI.getInstance().setmIsReturnFromAdDetail(false);
            }
            // If the ad is not paused, message 7090 is removed before start and posted again after
            // it, so earlier queued copies are dropped. The method then returns and skips the
            // general resume steps below.
            if (!Advertisement.getInstance(mContext).ismIsADPause()) {
                LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
                Logs.e("激活时的position：", "" + mPausePlayPosition);
                mIjkVideoView.start();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.sendEmptyMessage(7090);
                return;
            }
        }

        // Reached when no ad is playing or the ad is paused. The user-pause flag is cleared and
        // auto-rotate is checked again.
        IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
        int autoRotate = Settings.System.getInt(mContext.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
        if (mOrientationListener != null) {
            if (autoRotate == 1) {
                mOrientationListener.enable();
            }
        }
        // Full screen is applied again only when the flag is set and the user is coming back from
        // sharing or from a pause-ad click.
        if (ControllerUI.getInstance().ismIsFullScreen() && (ControllerUI.getInstance().ismIsDoShare() || ControllerUI.getInstance().ismIsClickPauseAd())) {
            mIjkVideoView.setFullscreen(true, mContext);
        }
    }

    /**
     * The tracker update runs on its own thread. mLivePlay is captured before that thread starts,
     * and onDestroy uses it to end the session.
     */
    @Override
    public void onPause() {
        // 国双统计开始
        if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
            mLivePlay = PlayVideoTracker.getInstance(mContext).getLivePlay();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PAUSED");
                        PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("paused");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // 国双统计结束
        IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

        // While an ad plays, its 7090 message is removed before the pause so it does not fire
        // while paused. onResume posts it again.
        if (mIjkVideoView != null && Advertisement.getInstance(mContext).ismAdIsPlaying()) {
            LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
            mIjkVideoView.pause();
            mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            Logs.e("暂停时的position：", "" + mPausePlayPosition);
        } else {
            // Content pauses only when it is actually playing and listen-TV is off, so listening
            // continues in the background.
            if (!ListenTvManager.getInstance(mContext).isListeningTV() && mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                mIjkVideoView.pause();
                mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            }
        }

        // Same rule as onStop: in the background on mobile data, the player is stopped and
        // released here.
        if (mIjkVideoView != null && SystemUtil.isBackground(mContext) && NetUtils.isMobileConnected(AppContext.getInstance())) {
            Logs.e("liveplay", "homeapp 切换到后台 onpause");
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView.stopBackgroundPlay();
        }
        super.onPause();
    }

    /**
     * Acts only after a user pause. It seeks to the current position, starts, clears the flag and
     * reports playing to the tracker. Without the flag it does nothing.
     */
    @Override
    public void start() {
        if (mIjkVideoView != null && IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
            mIjkVideoView.seekTo(mIjkVideoView.getCurrentPosition());
            mIjkVideoView.start();
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PLAYING");
                PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
            }
        }
    }

    /**
     * Stops playback instead of pausing it. The current position is stored as ControllerUI's
     * continue time before stopPlayback, and the user-pause flag is set so start() can act.
     */
    @Override
    public void pause() {
        if (mIjkVideoView != null) {
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
            ControllerUI.getInstance().setmContinueTime(mIjkVideoView.getCurrentPosition());
            mIjkVideoView.stopPlayback();
            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PAUSED");
                PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("paused");
            }
        }
    }
    /**
     * Returns the field, which is null after onDestroy.
     */
    @Override
    public IjkVideoView getIjkVideoView(){
        return mIjkVideoView;
    }
    /**
     * These control queries return fixed values (0 or false) no matter what the player is doing,
     * and seekTo does nothing.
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

    /**
     * Reacts only when there is no user pause, the fragment is attached, and the mPlayView tap
     * target is not showing. On a non-Wi-Fi network with the mobile dialog already open, it
     * returns before toggling the play button.
     */
    @Override
    public void onNetworkChange(NetUtils.NetType type) {
        if (ControllerUI.getInstance().ismIsUserPause()) {
        } else {
            if (!ControllerUI.getInstance().ismIsUserPause() && isAdded()) {
                if (mPlayView != null && mPlayView.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (type != NetUtils.NetType.WIFI) {
                    if (likeIosDialog != null && likeIosDialog.isShowing()) {
                        return;
                    } else {
                        show3gNotifyDialog();
                    }
                } else {
                    // Switching to Wi-Fi shows a toast, marks the change and closes any open
                    // mobile-data dialog.
                    T.showShort(mContext, getResources().getString(R.string.net_chg_wifi));
                    ControllerUI.getInstance().setmIsChgToWifiOrMobile(true);
                    if (likeIosDialog != null && likeIosDialog.isShowing()) {
                        likeIosDialog.dismiss();
                    }
                }

                // After the dialog or the Wi-Fi toast, the play button is toggled with false. The
                // dialog's confirm button later toggles it with true.
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
                    ((IPlayMediaController) mIjkVideoView.getmMediaController()).togglePlayBtn(false);
                }

            }
        }
    }

    /**
     * isCurrentRunningForeground comes from the last onStop, so visibility is restored only when
     * that stop left the app in the background.
     */
    @Override
    public void onStart() {
        super.onStart();
        //app从后台切换到前台
        if ((!isCurrentRunningForeground) && (PlayVideoTracker.getInstance(mContext).getLivePlay() != null)) {
            Logs.e("国双统计", "后台切换到前台，互动直播界面调用setVisibility(true)");
            PlayVideoTracker.getInstance(mContext).getLivePlay().setVisibility(true);
        }
    }
}
