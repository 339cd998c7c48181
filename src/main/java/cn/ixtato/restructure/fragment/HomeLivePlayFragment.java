/*
 * Plays a live channel inside a home tab and keeps the shared IjkVideoView in step with the
 * fragment lifecycle. initData reads the channel bean from the arguments, passes it to the
 * play-data and playlist singletons, and starts the play process at once on Wi-Fi, or only after a
 * tap and a confirmation dialog on mobile data. Most decisions read and write global flags on the
 * ControllerUI, IjkVideoStatus and Advertisement singletons rather than fragment state.
 * Orientation changes and a layout listener switch the container between full screen and a 16:9
 * portrait size, while tracker calls report the preparing, playing, stopped and visibility states.
 */
package cn.ixtato.restructure.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.Process.PlayProcess;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.playlist.process.PlayListProcess;
import cn.ixtato.restructure.statistical.ILiveTracker;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.ui.fragment.LiveNewCategoryListFragment;
import cn.ixtato.utils.AndroidUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public abstract class HomeLivePlayFragment extends BasePlayFragment {
    private String TAG = HomeLivePlayFragment.class.getSimpleName();

    /**
     * Subclasses decide how the surrounding top and bottom bars are hidden and shown; this class
     * calls the four hooks when entering or leaving full screen.
     */
    protected abstract void hideBottomView();

    protected abstract void hideTopView();

    protected abstract void showBottomView();

    protected abstract void showTopView();



    /**
     * 1 means portrait and 2 means landscape; onConfigurationChanged sets it and onResume reads it
     * to decide whether the pause ad may be shown.
     */
    private int screenType = 1;
    /**
     * Set true on every onResume and cleared at the end of the next landscape change, so only the
     * first rotation to landscape after a resume can show the pause ad.
     */
    private boolean isBack = false;
    private boolean is;
    private AdMediaController adMediaController;
    /**
     * Kept in a field so onCommingEvent can see whether it is already showing, and so avoid a
     * second dialog or dismiss it when the network changes.
     */
    private LikeIosDialog likeIosDialog;
    /**
     * 判断是否当前run是在前台
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * Injected through setListFragment and possibly null, so onResume checks it before asking it
     * to add the play fragment.
     */
    private LiveNewCategoryListFragment mLiveNewCategoryListFragment;

    /**
     * If a PlayMediaController is attached, its pause-ad view is prepared before the controller is
     * replaced; afterwards getmMediaController returns the ad controller, which selects the
     * AdMediaController branch in onResume.
     */
    @Override
    protected void setController() {
        if (mIjkVideoView.getmMediaController()  instanceof PlayMediaController){
            ((PlayMediaController)mIjkVideoView.getmMediaController()).initPauseAdView();
        }

        // A new ad controller is built on each call and replaces whatever controller the view
        // held.
        adMediaController = new AdMediaController(mContext);
        mIjkVideoView.setMediaController(adMediaController);
    }

    private LiveHomeCategory.DataEntity.ItemsEntity bean;
    //=========================================直播流==========================
    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;


    /**
     * The order matters: the loading view and live flag come first, then the endpoint URLs, then
     * the bean, because PlayDataManage and PlayListProcess read the bean right after it is set.
     */
    @Override
    public void initData() {
        //初始化Loading
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).initView();
        // Both calls go to the same LoadingManage singleton, which is rebound to the current view
        // each time: first it builds the views, then it shows the background.
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();

        //设置为直播
        ControllerUI.getInstance().setmIsLive(true);

        //初始化接口地址
        FileUtil.EPG_JSON_URL = AppContext.getBasePath().get("sjepg_url");
        // These static FileUtil fields are global, so every later request that reads them uses the
        // values from the AppContext base-path map, as does the EPG URL set above.
        FileUtil.GET_VDN_URL = AppContext.getBasePath().get("zbvdn_url");
        FileUtil.GET_COPYRIGHT_URL = AppContext.getBasePath().get("bq_url");

        //初始化信息
        if (getArguments() != null) {
            // The channel arrives as a parcelable stored under the "liveplay" key.
            mLiveBean = getArguments().getParcelable("liveplay");
        }
        //设置播放数据信息
        PlayDataManage.getInstance(mContext).setmLiveBean(mLiveBean);

        //设置播放列表信息
        PlayListProcess.getInstance(mContext).setParams(mContext, mLiveBean.getChannelType(),
                mLiveBean.getMultiChannelUrl(),mIjkVideoView);

        //是否自动播放
        if (NetUtils.isMobileConnected(mContext)) {
            // On mobile data nothing plays yet; the play overlay is shown and playback waits for a
            // tap.
            if (mPlayView != null) {
                mPlayView.setVisibility(View.VISIBLE);
                mPlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trace enter and exit calls bracket the whole click body.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The network is checked again at tap time: on Wi-Fi the overlay hides and
                        // playback starts, on mobile data a confirmation dialog appears, and with
                        // neither connection the tap does nothing.
                        if (NetUtils.isWifiConnected(mContext)) {
                            if (mPlayView != null)
                                mPlayView.setVisibility(View.GONE);
                            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                            startPlayProcess();
                        } else if (NetUtils.isMobileConnected(mContext)) {
                            //如果3g网弹出提示框
                            showNetTipDialog();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } else if (NetUtils.isWifiConnected(mContext)) {
            // On Wi-Fi playback starts without a tap; with no connection at all, neither branch
            // runs and nothing starts.
            if (mPlayView != null)
                mPlayView.setVisibility(View.GONE);
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
            startPlayProcess();
        }

        //监听布局变化,全屏时适配底部导航栏
        mIjkContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // This reacts only in full screen on devices with a navigation bar, and only when
                // the container size has moved by at least the navigation bar size.
                if (mIjkContainer != null) {
                    if (ControllerUI.getInstance().ismIsFullScreen() && SizeUtils.checkDeviceHasNavigationBar(getActivity())) {
                        // Worked example: mWidth starts at 0, so a first full-screen layout of
                        // 1920 width gives dw = -1920, which is at most -navWidth and triggers.
                        // After the size is stored, a bar of 126 showing or hiding gives dw =
                        // ±126, which triggers when navWidth is 126; a change of 10 is ignored.
                        int dw = mWidth - mIjkContainer.getWidth();
                        int dh = mHeight - mIjkContainer.getHeight();
                        int navWidth = ControllerUI.getInstance().getmNavWidth();
                        if (dw >= navWidth || dw <= -navWidth || dh >= navWidth || dh <= -navWidth) {
                            mWidth = mIjkContainer.getWidth();
                            mHeight = mIjkContainer.getHeight();
                            setFullScreenForBottomNav();
                            // Sets the window's decor background to black behind the resized
                            // container.
                            getActivity().getWindow().getDecorView().setBackgroundColor(getActivity().getResources().getColor(R.color.black));

                        }
                    }
                }
            }
        });
    }

    /**
     * The last container size that the layout listener acted on; both start at 0 so the first
     * full-screen layout always counts as a change.
     */
    private int mWidth = 0;
    private int mHeight = 0;


    /**
     * Does nothing unless the player is in full screen and the user has not paused; otherwise it
     * hides the bars and stretches the container to match its parent.
     */
    public void setFullScreenForBottomNav() {
        if (ControllerUI.getInstance().ismIsFullScreen() && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
            hideTopView();
            hideBottomView();
            mIjkVideoView.setFullscreen(true,mContext);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIjkContainer
                    .getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mIjkContainer.setLayoutParams(layoutParams);

            // On API 24 and above the video is paused and started again, and the button ends on
            // the pause icon to show that playback is running.
            if (Build.VERSION.SDK_INT >= 24) {
                mIjkVideoView.pause();

                if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                }

                mIjkVideoView.start();

                if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable
                            .quanping_zanting);
                }
            }
        }
    }

    /**
     * Rebinds the PlayProcess singleton to the current view before running it, since the singleton
     * may still hold a view from an earlier instance.
     */
    private void startPlayProcess() {
        PlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape enters full screen: bars hidden, container set to match its parent, and the
        // global full-screen flag set so the layout listener and onResume can see it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideTopView();
            hideBottomView();
            screenType = 2;
            mIjkVideoView.setFullscreen(true,mContext);
            ControllerUI.getInstance().setmIsFullScreen(true);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIjkContainer
                    .getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mIjkContainer.setLayoutParams(layoutParams);

            if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                // screenType was just set to 2, so the ad depends on the player being idle, not
                // listening to TV, and isBack still being true from the last resume; otherwise the
                // ad is hidden.
                if (!mIjkVideoView.isPlaying() && screenType == 2 &&
                        !ControllerUI.getInstance().ismIsListenerTV() && isBack){
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).showAd();
                }else {
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                }
            }

            // Cleared so later rotations within the same resume do not show the pause ad again.
            isBack = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showTopView();
            showBottomView();
            screenType = 1;
            mIjkVideoView.setFullscreen(false,mContext);
            ControllerUI.getInstance().setmIsFullScreen(false);
            // Portrait leaves full screen and resizes the container to a 16:9 box for the
            // activity's width.
            SizeUtils.setScale16_9(getActivity(), mIjkContainer);

            if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
            }

            // The ad-detail flag is used once: it is reset here and setViewHidden runs a single
            // time after returning to portrait.
            if (ControllerUI.getInstance().ismIsClickAdDetail()){
                ControllerUI.getInstance().setmIsClickAdDetail(false);
                setViewHidden();
            }
        }

        // The superclass handler runs after this class has adjusted the layout and flags.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 停止播放器
     */
    private void stopPlayer() {
        // Handlers are cleared first, so no queued handler work runs against the player after it
        // is stopped and released.
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();

        mIjkVideoView.stopPlayback();
        mIjkVideoView.release(false);
    }

    @Override
    public void onStop() {

        // Orientation tracking stops while the fragment is not visible; onResume turns it on again
        // if auto-rotate is enabled.
        if (mOrientationListener != null)
            mOrientationListener.disable();

        // The stream is torn down only when the app has gone to the background on mobile data; on
        // Wi-Fi the player is left as it is.
        if (mIjkVideoView != null && SystemUtil.isBackground(mContext) &&
                NetUtils.isMobileConnected(AppContext.getInstance())) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView.stopBackgroundPlay();
        }

        super.onStop();
        /*判断当前 run是否到了后台*/
        isCurrentRunningForeground = AndroidUtil.isAppOnForeground(getActivity());
        // If the app is in the background, the tracker is told the video is hidden; if it is still
        // in the foreground, as when another screen covers this one, the play session is ended.
        if (!isCurrentRunningForeground) {  /*当前运行环境切换到了后台*/
            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "直播app切换到后台,调用setVisibility(false)");
                PlayVideoTracker.getInstance(mContext).getLivePlay().setVisibility(false);
            }
        } else {    /*当前运行环境切换到了前台*/
            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "直播首页执行了：GSVideoState.endPlay");
                PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();  //视频播放完成时调用
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops listening to TV and resets the user-pause and buffer-once flags so the next
        // instance starts from a known global state.
        if (mOrientationListener != null)
            mOrientationListener.disable();

        if (ListenTvManager.getInstance(mContext).isListeningTV())
            ListenTvManager.getInstance(mContext).stopListenService();

        ControllerUI.getInstance().setmIsUserPause(false);
        ControllerUI.getInstance().setmIsBufferOnce(false);

        if (mIjkVideoView != null) {
            HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();

            ControllerUI.getInstance().setmIsPlaying(false);
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(false);
            // The view is set to null after release; other callbacks guard against null before
            // using it.
            mIjkVideoView = null;
        }

        mLiveBean = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks a fresh resume so the next landscape change may show the pause ad.
        isBack = true;

        // This global flag is true only between onResume and onPause of this fragment.
        AppContext.isLivePlay = true;

        setListenTVUrl();

        ControllerUI.getInstance().setmIsCallPause(false);

        ControllerUI.getInstance().setmIsShowShare(false);

        // Playback logic runs only when the live tab is selected, meaning index 0 and a label that
        // matches the constant exactly, including its non-breaking space.
        if (AppContext.intLivePos == 0 && AppContext.tabStr.equals("直\u00a0播")) {
            // The system auto-rotate setting, where 1 means enabled; the orientation listener is
            // turned on only then.
            int flagPort = android.provider.Settings.System.getInt(AppContext.getInstance().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            if (mOrientationListener != null && flagPort == 1)
                mOrientationListener.enable();
            if (mIjkVideoView != null) {
                if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                    // While the pause-ad layout is visible, onResume returns here and skips the
                    // rest, including restarting the stream and resuming an ad.
                    if (((PlayMediaController)mIjkVideoView.getmMediaController()).mAdRelativeLayout !=
                            null && ((PlayMediaController)mIjkVideoView.getmMediaController()).mAdRelativeLayout.getVisibility() == View.VISIBLE){
                        return;
                    }
                }
            }
            Logs.e(TAG, "onResume时，广告是否正在播放" + Advertisement.getInstance(mContext).ismAdIsPlaying());

            // Clears the user-pause flag so setFullScreenForBottomNav and start treat the player
            // as active again.
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);

            // With the normal play controller, the player either resumes the same stream or
            // rebuilds it; with the ad controller it restarts only when the home-no-play flag is
            // set.
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                ControllerUI.getInstance().setmIsInteractionPlay(false);
                ControllerUI.getInstance().setmIsHomePlayNoAd(true);

                PlayMediaController playMediaController = (PlayMediaController) mIjkVideoView.getmMediaController();

                //播放器没有播放,横屏,非听电台时显示广告
                if (!mIjkVideoView.isPlaying() && screenType == 2 && !ControllerUI.getInstance().ismIsListenerTV()
                        && !playMediaController.isListenTVBgVisiable()) {
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).showAd();
                }

                // Both branches hide the ad; only the second goes on to resume or restart
                // playback, so the listen-TV background stays untouched.
                if (playMediaController.isListenTVBgVisiable()) {
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                } else {
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    if (PlayDataManage.getInstance(mContext).getmVdnBean() != null) {
                        AppContext.currentDlnaVedioUrl = PlayDataManage.getInstance(mContext).getmVdnBean().getHls4();
                    }

                    // While the channel is live and the ad has finished, channel type "1" resumes
                    // the existing stream in place, and every other type is stopped and rebuilt
                    // through PlayProcess.
                    if (ControllerUI.getInstance().ismIsLiving() && Advertisement.getInstance(mContext).ismAdEnd()) {
                        if ("1".equals(mLiveBean.getChannelType())) {
                            ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                            ControllerUI.getInstance().setmIsPlaying(true);
                            playMediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);
                            mIjkVideoView.start();
                            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                            //开始播放，完成统计初始化
                            initPlayVideoTracker();
                        } else {
                            stopPlayer();
                            ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                            // Both branches restart in the same way; the first also clears the
                            // home-no-play flag so the restart happens once.
                            if (ControllerUI.getInstance().ismHomeNoPlay()) {
                                P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
                                // The static buffer flag is reset before run, so the P2P process
                                // treats this as a new buffering pass.
                                P2PPlayProcess.isBufferSuccess = false;//重新播放
                                PlayProcess.getInstance(mContext, mIjkVideoView).run();
                                ControllerUI.getInstance().setmHomeNoPlay(false);
                            } else {
                                P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
                                P2PPlayProcess.isBufferSuccess = false;//重新播放
                                PlayProcess.getInstance(mContext, mIjkVideoView).run();
                            }
                        }
                    } else {
                        ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                        // If it is not live or the ad has not ended, the current stream is simply
                        // resumed, with the same steps as for channel type "1".
                        ControllerUI.getInstance().setmIsPlaying(true);
                        playMediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);
                        mIjkVideoView.start();
                        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                        //开始播放，完成统计初始化
                        initPlayVideoTracker();
                    }

                    // Shows the pause icon after every path through this block, to match a player
                    // that is running or starting.
                    if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                        ((PlayMediaController)mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                    }
                }
            } else if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                // After the ad controller has been installed, playback is rebuilt only when the
                // home-no-play flag is set; the tracker is told preparation has begun first.
                if (ControllerUI.getInstance().ismHomeNoPlay()) {
                    //开始播放，完成统计初始化
                    PlayVideoTracker.getInstance(mContext).addGuoShuangbeginPerparing(mContext);
                    ControllerUI.getInstance().setmIsHomePlayNoAd(true);
                    P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
                    P2PPlayProcess.isBufferSuccess = false;//重新播放
                    PlayProcess.getInstance(mContext, mIjkVideoView).run();
                    ControllerUI.getInstance().setmHomeNoPlay(false);
                }
            }

            // Checks the auto-rotate setting again, so the listener is on at the end of this path
            // as well.
            int flagLand = android.provider.Settings.System.getInt(AppContext.getInstance().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            if (mOrientationListener != null && flagLand == 1)
                mOrientationListener.enable();
        }

        // When a share flow returns in full screen, full screen is applied again to the video
        // view.
        if (ControllerUI.getInstance().ismIsDoShare() && ControllerUI.getInstance().ismIsFullScreen()) {
            mIjkVideoView.setFullscreen(true,mContext);
        }

        // An ad that is playing and not paused is resumed; any pending 7090 message is removed
        // before a new one is sent, so at most one stays queued.
        if (AppContext.intLivePos == 0 && AppContext.tabStr.equals("直\u00a0播")
                && Advertisement.getInstance(mContext).ismAdIsPlaying() && !Advertisement.getInstance(mContext).ismIsADPause()) {
            LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
            mIjkVideoView.start();
            LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.sendEmptyMessage(7090);
        } else {
            is = false;

            if (!ControllerUI.getInstance().ismIsFirstChgLiveTab() && ControllerUI.getInstance().ismIsHomeNoCopyRight()) {
                if (mLiveNewCategoryListFragment != null)
                    mLiveNewCategoryListFragment.addPlayFragment();
            }
        }
    }

    /**
     * Supplies the list fragment that onResume may call; it may be left unset.
     */
    public void setListFragment(LiveNewCategoryListFragment liveNewCategoryListFragment) {
        this.mLiveNewCategoryListFragment = liveNewCategoryListFragment;
    }

    /**
     * Builds a dialog that cannot be cancelled; confirming sets the network-change flag and turns
     * the play button back on, and cancelling does nothing.
     */
    private void show3gNotifyDialog() {
        Log.e("homeliveplay", "show3gNotifyDialog once");
        likeIosDialog = new LikeIosDialog(mContext);
        likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(getResources().getString(R.string.dialog_friend_hit_first));
        likeIosDialog.setCancelable(false);
        likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                    ControllerUI.getInstance().setmIsChgToWifiOrMobile(true);
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).togglePlayBtn(true);
                }
            }

            @Override
            public void onCancleButtonClick() {
            }
        });
        likeIosDialog.show();
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
        // Event 100001 is handled only on the live tab. On mobile data the dialog is shown unless
        // it is already showing. Otherwise a toast is shown and any open dialog is dismissed. In both
        // cases the play button is then toggled off.
        if (eventCenter.getEventCode() == 100001 && AppContext.intLivePos == 0 && AppContext.tabStr.equals("直\u00a0播")) {
            // The network check uses the application context, so it does not depend on this
            // fragment still being attached.
            if (NetUtils.isMobileConnected(AppContext.getInstance())) {
                if (likeIosDialog != null && likeIosDialog.isShowing()) {
                    return;
                }
                show3gNotifyDialog();
            } else {
                T.showShort(mContext, getResources().getString(R.string.net_chg_wifi));
                ControllerUI.getInstance().setmIsChgToWifiOrMobile(true);
                if (likeIosDialog != null && likeIosDialog.isShowing()) {
                    likeIosDialog.dismiss();
                }
            }
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                ((PlayMediaController)mIjkVideoView.getmMediaController()).togglePlayBtn(false);
            }
        }
    }

    /**
     * Returns true so that this fragment receives events through onCommingEvent.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void loadDataByFirstVisible() {

    }

    /**
     * The global flags are set before anything else, so other code sees the fragment as paused
     * while the player is being stopped.
     */
    @Override
    public void onPause() {
        AppContext.isLivePlay = false;
        ControllerUI.getInstance().setmIsCallPause(true);
        IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);

        if (mOrientationListener != null)
            mOrientationListener.disable();

        Logs.e(TAG, "onPause时，广告是否正在播放" + Advertisement.getInstance(mContext).ismAdIsPlaying());

        // An ad that is playing has its queued 7090 message removed and its position saved as the
        // continue time before pausing, so it can resume from that point.
        if (Advertisement.getInstance(mContext).ismAdIsPlaying()) {
            LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
            ControllerUI.getInstance().setmContinueTime(mIjkVideoView.getCurrentPosition());
            mIjkVideoView.pause();
        } else if (!ListenTvManager.getInstance(mContext).isListeningTV() && mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();

            if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                ((PlayMediaController)mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.chuangkou_bofang);
            }

            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "直播首页执行了：GSVideoState.STOPPED - 视频播放完成时调用");
                PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
            }
        }

        // As in onStop, the stream is released only when the app is in the background on mobile
        // data.
        if (mIjkVideoView != null && SystemUtil.isBackground(mContext) &&
                NetUtils.isMobileConnected(AppContext.getInstance())) {
            Log.e("homelive", "homeapp 切换到后台 onpause");
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView.stopBackgroundPlay();
        }

        super.onPause();
    }

    /**
     * Resumes only after a user pause, so a player stopped for any other reason is not restarted
     * here; the flag is cleared on success.
     */
    @Override
    public void start() {
        if (mIjkVideoView != null && IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
            mIjkVideoView.start();
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
        }
    }

    /**
     * Records the user pause before pausing, which also stops setFullScreenForBottomNav from
     * acting.
     */
    @Override
    public void pause() {
        if (mIjkVideoView != null) {
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
            mIjkVideoView.pause();
        }
    }

    @Override
    public IjkVideoView getIjkVideoView() {
        return mIjkVideoView;
    }

    /**
     * This and the player-control overrides below return fixed values and ignore seek requests;
     * real playback state is read from mIjkVideoView.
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
     * Network changes are handled through the 100001 event in onCommingEvent instead.
     */
    @Override
    public void onNetworkChange(NetUtils.NetType type) {
    }

    /**
     * The dialog is a local variable, not the likeIosDialog field, so the showing check in
     * onCommingEvent cannot see it; any exception while building it is printed and the dialog is
     * skipped.
     */
    protected void showNetTipDialog() {
        try {
            LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(mContext, false);
            likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
            likeIosDialog.setmUserDefinedMsg(getResources().getString(R.string.dialog_friend_hit_play));
            likeIosDialog.setCancelable(false);
            likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {
                @Override
                public void onCertainButtonClick() {
                    // Confirming plays over mobile data: the overlay hides, the progress bar
                    // appears, and the play process starts.
                    if (mPlayView != null)
                        mPlayView.setVisibility(View.GONE);
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    startPlayProcess();
                }

                @Override
                public void onCancleButtonClick() {
                }
            });
            likeIosDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the tracker with the current live bean, the app version number as a string, and the
     * "p2p" label; when loading completes, the callback reports preparation finished and the
     * playing state.
     */
    public void initPlayVideoTracker() {
        PlayVideoTracker.getInstance(mContext).loadTracker(PlayDataManage.getInstance(mContext).getmLiveBean(),
                "" + CommonUtils.getVersionNum(mContext), "p2p", new ILiveTracker() {
                    @Override
                    public void completeCallback() {
                        // The reporting runs on a new background thread, and any exception there
                        // is printed rather than thrown.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The play session can be absent, so the metadata is set and
                                    // the states are reported only when it exists.
                                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                                        PlayVideoTracker.getInstance(mContext).setMetaInfoData();
                                        Logs.e("国双统计", "直播首页执行了：GSVideoState.endPerparing");
                                        PlayVideoTracker.getInstance(mContext).getLivePlay().endPerparing(true,
                                                PlayVideoTracker.getInstance(mContext).getLiveMetaInfo());
                                        Logs.e("国双统计", "直播首页执行了：GSVideoState.PLAYING");
                                        PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
                                    }
                                }  catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
    }

    /**
     * Works with onStop: the flag starts true, so the first start does nothing, and visibility is
     * restored only after onStop found the app in the background.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!isCurrentRunningForeground) {  /*当前运行环境切换到了后台*/
            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "后台切换到前台，直播界面调用setVisibility(true)");
                PlayVideoTracker.getInstance(mContext).getLivePlay().setVisibility(true);
            }
        }
    }
}
