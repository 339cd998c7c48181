/*
 * Plays one live channel in a fragment and keeps the player, its layout and a video tracker in
 * step with the fragment lifecycle, rotation and network changes. initData reads the channel bean
 * and binds the shared singletons (ControllerUI, LoadingManage, P2PPlayProcess, PlayDataManage,
 * PlayListProcess) to this video view. It then starts PlayProcess at once on Wi-Fi, or on mobile
 * data shows a play cover that asks for confirmation first. Rotation and setFullScreenForBottomNav
 * switch the container between match-parent and 16:9 and show or hide the host's top and bottom
 * views through mListener. onPause, onResume, onStop and onDestroy pause, restart or release the
 * player and report playing, paused and stopped states to the tracker, so the flags each sets in
 * the singletons decide what the next callback does.
 */
package cn.ixtato.restructure.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.core.imageloader.CntvImageLoader;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.Process.PlayProcess;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.playlist.process.PlayListProcess;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.timeshift.manage.TimeShiftManager;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.utils.AndroidUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.gridsum.videotracker.play.LivePlay;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Relies on base-class fields mIjkVideoView, mIjkContainer, mPlayView, mListener,
 * mOrientationListener and mContext. Whether a method is handling normal playback or an ad is
 * decided by checking the type of the video view's current media controller.
 */
public class LivePlayFragment extends BasePlayFragment {


    /**
     * Holds the mobile-data warning built by show3gNotifyDialog. onNetworkChange checks isShowing
     * on it so it does not stack a second warning, and dismisses it when Wi-Fi returns. The dialog
     * in showNetTipDialog is a separate local object.
     */
    private LikeIosDialog likeIosDialog;
    /**
     * Filled from the "liveplay" argument in initData. Its channel type later decides how onResume
     * restarts the stream. Set to null in onDestroy.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;
    private LiveHomeCategory.DataEntity.ItemsEntity bean;
    /**
     * Set in onPause whenever the ad or the stream is paused; within this class it is read only by
     * the log line in onResume.
     */
    private int mPausePlayPosition;
    private boolean isFirst;


    /**
     * 当前屏幕状态，1代表竖屏，2代表全屏
     */
    private int screenType = 1;

    /**
     * Created in setController and installed as the video view's controller. Later checks that
     * find an AdMediaController on the view treat the view as playing an ad.
     */
    private AdMediaController adMediaController;
    private boolean isBack = false;
    /**
     * Written in onStop and read in the next onStart, so it describes the previous stop. It starts
     * true, so the first onStart reports nothing.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * Tracker session saved by onPause so that onDestroy can report it stopped and end it.
     */
    private LivePlay mLivePlay;

    @Override
    protected void setController() {
        // The previous PlayMediaController, when present, prepares its pause-ad view before the ad
        // controller replaces it on the video view.
        if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
            ((PlayMediaController)mIjkVideoView.getmMediaController()).initPauseAdView();
        }
        adMediaController = new AdMediaController(mContext);
        mIjkVideoView.setMediaController(adMediaController);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        isFirst = true;
        ControllerUI.getInstance().setmHasCopyRight(true);
        // The loading overlay is bound to this fragment's video view, and its views are built and
        // all shown before any network check runs.
        LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).initView();
        LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
        ControllerUI.getInstance().setmIsLive(true);
        P2PPlayProcess.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView);
        // Clearing this static flag makes the P2P path treat the stream as not yet buffered.
        P2PPlayProcess.isBufferSuccess = false;
        ControllerUI.getInstance().setmIsFullScreen(false);
        // Endpoint addresses are copied from the app's base-path table into static FileUtil
        // fields, where the shared processes read them.
        FileUtil.EPG_JSON_URL = AppContext.getBasePath().get("sjepg_url");
        FileUtil.GET_VDN_URL = AppContext.getBasePath().get("zbvdn_url");
        FileUtil.GET_COPYRIGHT_URL = AppContext.getBasePath().get("bq_url");
        // Precondition: the fragment must be created with a "liveplay" parcelable, because the
        // next lines call methods on mLiveBean.
        if (getArguments() != null) {
            mLiveBean = getArguments().getParcelable("liveplay");
        }
        PlayDataManage.getInstance(mContext).setmLiveBean(mLiveBean);
        PlayListProcess.getInstance(mContext).setParams(mContext,mLiveBean.getChannelType(),mLiveBean.getMultiChannelUrl(),mIjkVideoView);

        // Mobile data shows the cover and waits for a tap, Wi-Fi starts at once, and with neither
        // connection nothing starts. Mobile is tested first, so it takes precedence when both
        // report connected.
        if (NetUtils.isMobileConnected(mContext)) {
            // The progress bar is hidden so that only the channel image and the play cover are
            // visible while the app waits for a tap.
            LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
            if (mPlayView!=null){
                CntvImageLoader.getInstance().displayImage(mContext, PlayDataManage.getInstance(mContext).getmLivePlayImg(), LoadingManage.getInstance(mContext,mIjkVideoView).getmIvLoadingbg());
                mPlayView.setVisibility(View.VISIBLE);
                // The tap checks the network again: Wi-Fi starts playback, mobile data asks for
                // confirmation, and with no connection the tap does nothing.
                mPlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetUtils.isWifiConnected(mContext)){
                            if (mPlayView!=null){
                                mPlayView.setVisibility(View.GONE);
                            }
                            LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                            startPlayProcess();
                        }else if (NetUtils.isMobileConnected(mContext)){
                            showNetTipDialog();
                        }
                    }
                });
            }

        } else if (NetUtils.isWifiConnected(mContext)) {
            if (mPlayView!=null){
                mPlayView.setVisibility(View.GONE);
            }
            LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
            startPlayProcess();
        }
    }

    /**
     * 非wifi网络下弹出播放提示，确认后开始播放
     */
    protected void showNetTipDialog() {
        try {
            // When the host is MainActivity, this flag goes to the dialog constructor and also
            // picks the live-specific message string.
            boolean mHasNoCancelBtn = (Activity) mContext instanceof MainActivity;
            LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(
                    mContext,mHasNoCancelBtn);
            likeIosDialog.setmUserDefinedTitle(getResources().getString(
                    R.string.dialog_friend_hit));
            likeIosDialog
                    .setmUserDefinedMsg(getResources().getString(mHasNoCancelBtn ? R.string.dialog_live_net_play
                            : R.string.dialog_friend_hit_play));
            // Not cancelable, so only the two buttons close it. The cancel handler is empty, which
            // leaves the cover visible and playback not started.
            likeIosDialog.setCancelable(false);
            likeIosDialog
                    .setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {

                        @Override
                        public void onCertainButtonClick() {
                            if (mPlayView!=null){
                                mPlayView.setVisibility(View.GONE);
                            }
                            LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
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
     * 开始播放入口
     */
    private void startPlayProcess() {
        // All three start paths (immediate Wi-Fi, tap on Wi-Fi, confirmed mobile) end here. The
        // PlayProcess singleton is rebound to the current view before run.
        PlayProcess.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
    }



    /**
     * Applies the fullscreen state already stored in ControllerUI to the layout; it does not
     * change that state. Entering fullscreen needs both pause flags clear, while leaving it needs
     * only the IjkVideoStatus flag clear.
     */
    public void setFullScreenForBottomNav(){
        try {
            if (ControllerUI.getInstance().ismIsFullScreen()
                    && mIjkVideoView != null && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()
                    && !ControllerUI.getInstance().ismIsUserPause()) { // 视频进入全屏

                if (mListener!=null){
                    mListener.hideTopView();
                    mListener.hideBottomView();
                }

                mIjkVideoView.setFullscreen(true,mContext);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIjkContainer.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                mIjkContainer.setLayoutParams(layoutParams);

                // On API 24 and above the video is paused and started again at once, with the
                // play-button image set in between. The net result is that playback continues and
                // the pause icon is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    mIjkVideoView.pause();
                    if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                        ((PlayMediaController)mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                    }
                    mIjkVideoView.start();
                    if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                        ((PlayMediaController)mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                    }
                }
            } else if (!ControllerUI.getInstance().ismIsFullScreen() && mIjkVideoView != null
                    && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()) { // 全屏时重新进入小屏
                if (mListener!=null){
                    mListener.showTopView();
                    mListener.showBottomView();
                }
                mIjkVideoView.setFullscreen(false,mContext);
                // Restores the container to the 16:9 size used outside fullscreen.
                SizeUtils.setScale16_9(getActivity(),mIjkContainer);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onConfigurationChanged检测屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the host bars, records fullscreen in ControllerUI and in screenType, and
        // then stretches the container to match-parent.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

            if (mListener!=null){
                mListener.hideTopView();
                mListener.hideBottomView();
            }

            mIjkVideoView.setFullscreen(true,mContext);
            ControllerUI.getInstance().setmIsFullScreen(true);
            screenType = 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIjkContainer.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mIjkContainer.setLayoutParams(layoutParams);

            // The full-size ad appears only while the player is not playing, listen-TV mode is off
            // and an ad picture exists; otherwise the ad is hidden. screenType is already 2 at
            // this point.
            if (mIjkVideoView.getmMediaController() instanceof PlayMediaController){
                //全屏且未播放时显示广告
                if (!mIjkVideoView.isPlaying() && screenType==2 && !ControllerUI.getInstance().ismIsListenerTV()
                        && ControllerUI.getInstance().ismIsHasAdPic() ){ //除去听电视状态
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).showAd();
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).setAdSize(true);
                }else{
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                }
            }


        }else if(newConfig.orientation== Configuration. ORIENTATION_PORTRAIT){
            TimeShiftManager.getInstance(mContext,mIjkVideoView).hideHalfScreenShortImage();
            // The small-screen restore is skipped only when an ad detail was clicked while
            // fullscreen. Example: ClickAdDetail true with FullScreen true stays fullscreen, and
            // any other pair restores portrait.
            if (!ControllerUI.getInstance().ismIsClickAdDetail() || !ControllerUI.getInstance().ismIsFullScreen()){

                if (mListener!=null){
                    mListener.showTopView();
                    mListener.showBottomView();
                }

                mIjkVideoView.setFullscreen(false,mContext);
                screenType = 1;
                ControllerUI.getInstance().setmIsFullScreen(false);
                SizeUtils.setScale16_9(getActivity(),mIjkContainer);
                // In portrait the small ad is shown whenever the player is not playing, without
                // the ad-picture and listen-TV checks used in landscape.
                if (mIjkVideoView.getmMediaController() instanceof PlayMediaController
                        && !mIjkVideoView.isPlaying() ){
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).setAdSize(false);
                    ((PlayMediaController)mIjkVideoView.getmMediaController()).showAd();
                }

            }

            // The ad-detail flag is used once: it is cleared and the views are hidden, whichever
            // path the block above took.
            if (ControllerUI.getInstance().ismIsClickAdDetail() ){
                ControllerUI.getInstance().setmIsClickAdDetail(false);
                setViewHidden();
            }

        }
        // The base class runs after this fragment's flags and layout are updated.
        super.onConfigurationChanged(newConfig);
    }




    /**
     * Pending handler messages are removed before the player stops and is released, so queued work
     * does not act on a stopped player.
     */
    private void stopPlayer() {
        HandlerManager.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
        mIjkVideoView.stopPlayback();
        mIjkVideoView.release(false);
    }

    @Override
    public void onStop() {
        // The listener is disabled so that sensor rotation cannot change the layout while the
        // fragment is stopped.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // When the app is in the background on mobile data, the player is stopped, released and
        // its background play ended. On Wi-Fi it stays as onPause left it.
        if (mIjkVideoView != null && SystemUtil.isBackground(mContext) && NetUtils.isMobileConnected(AppContext.getInstance())) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView.stopBackgroundPlay();
        }
        super.onStop();

        // Sampled after super.onStop; a false value marks the tracker invisible, and onStart reads
        // it on the next return.
        isCurrentRunningForeground = AndroidUtil.isAppOnForeground(getActivity());
        if (!isCurrentRunningForeground && PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
            Logs.e("国双统计", "直播app切换到后台,调用setVisibility(false)");
            Logs.e("PlayVideoTracker321","5.29注释掉getLivePlay().setVisibility(false)");
            PlayVideoTracker.getInstance(mContext).getLivePlay().setVisibility(false);
        }
    }

    @Override
    public void onDestroy() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();

        }
        // Puts the shared ControllerUI flags back to their defaults so that the next player starts
        // from a known state.
        ControllerUI.getInstance().setmHasCopyRight(true);
        ControllerUI.getInstance().setmHasPrepareListen(true);
        ControllerUI.getInstance().setmPlayType(1);
        ControllerUI.getInstance().setmIsLiving(true);
        ControllerUI.getInstance().setmIsUserPause(false);
        ControllerUI.getInstance().setmIsBufferOnce(false);
        // A running listen-TV service would outlive the fragment, so it is stopped here.
        if (ListenTvManager.getInstance(mContext).isListeningTV()) {
            ListenTvManager.getInstance(mContext).stopListenService();
        }
        if (mIjkVideoView != null) {
            // Handlers are cleared before stop and release, and the field is then set to null. The
            // null checks in later callbacks rely on this to skip the view.
            HandlerManager.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
            ControllerUI.getInstance().setmIsPlaying(false);
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(false);
            mIjkVideoView = null;
        }
        // Ends the tracking session captured by onPause.
        if (mLivePlay != null) {
            Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.STOPPED");
            mLivePlay.onStateChanged("stopped");
            Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.endPlay");
            mLivePlay.endPlay();
        }
        mLiveBean = null;
        super.onDestroy();
    }

    /**
     * Each call builds a new non-cancelable warning and overwrites the field, so onNetworkChange
     * sees only the newest dialog.
     */
    private void show3gNotifyDialog() {
        Logs.e("vodplayFragment", "show3gNotifyDialog once");
        likeIosDialog = new LikeIosDialog(mContext);
        likeIosDialog.setmUserDefinedTitle(getResources().getString(
                R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(getResources().getString(
                R.string.dialog_friend_hit_first));

        likeIosDialog.setCancelable(false);
        likeIosDialog
                .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                    @Override
                    public void onCertainButtonClick() { // 继续播放
                        // Continue marks the network change as acknowledged and turns the play
                        // button on for normal playback, or restarts the video when an ad
                        // controller is installed.
                        if (mIjkVideoView != null
                                && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                            ControllerUI.getInstance().setmIsChgToWifiOrMobile(true);
                            ((PlayMediaController) mIjkVideoView.getmMediaController()).togglePlayBtn(true);
                        }
                        if (mIjkVideoView != null
                                && mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                            mIjkVideoView.start();
                        }


                    }

                    @Override
                    public void onCancleButtonClick() {
                        // Cancel finishes PlayActivity only during ad playback in that activity.
                        // In every other case it just closes the dialog.
                        if (mContext instanceof PlayActivity && mIjkVideoView != null
                                && mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                            ((PlayActivity) mContext).finish();
                        }
                    }
                });
        likeIosDialog.show();
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
        // Event code 100000 is acted on only when the user has not paused. Mobile data runs the
        // full onPause and then warns; otherwise listen-TV is stopped and the full onResume runs.
        if (eventCenter.getEventCode() == 100000
                && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
            if (NetUtils.isMobileConnected(AppContext.getInstance())) { // 非wifi情况，弹出提示框
                onPause();
                show3gNotifyDialog();
            } else {
                if (ListenTvManager.getInstance(mContext)
                        .isListeningTV()) {
                    ListenTvManager.getInstance(mContext).stopListenService();
                }
                onResume();
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Nothing is loaded on first visibility; all loading happens in initData.
     */
    @Override
    protected void loadDataByFirstVisible() {
    }




    @Override
    public void onResume() {
        super.onResume();

        isBack = true;

        // This block runs only when a PlayMediaController is installed, meaning normal playback
        // rather than an ad.
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
            // The orientation listener is enabled only when the system auto-rotate setting is 1;
            // an unset setting reads as 0.
            int flag = Settings.System.getInt(AppContext
                            .getInstance().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            if (mOrientationListener != null && flag == 1) {
                mOrientationListener.enable();
            }
            LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
            PlayMediaController mediaController = (PlayMediaController) mIjkVideoView.getmMediaController();
            // Resuming while paused in fullscreen brings back the ad, unless listen-TV is active.
            if (!mIjkVideoView.isPlaying() && screenType==2 && !ControllerUI.getInstance().ismIsListenerTV()
                    && !mediaController.isListenTVBgVisiable() ){ //除去听电视状态
                ((PlayMediaController)mIjkVideoView.getmMediaController()).showAd();
            }
            // When the listen-TV background is showing, the restart below is skipped so listen-TV
            // keeps its own state.
            if (!mediaController.isListenTVBgVisiable()){ //非听电视状态

                // User pause: the progress bar is hidden, rotation re-enabled and fullscreen
                // reapplied after a pause-ad click, and then the method returns. This skips the
                // user-pause reset at the end, so the player stays paused.
                if (ControllerUI.getInstance().ismIsUserPause() ) {
                    flag = Settings.System.getInt(mContext
                            .getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                    if (mOrientationListener != null && flag == 1) {
                        mOrientationListener.enable();
                    }
                    if (ControllerUI.getInstance().ismIsClickPauseAd()){
                        mIjkVideoView.setFullscreen(true,mContext);
                    }
                    return;
                }else{
                    LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    // After the ad has finished on a live channel, type "1" restarts the existing
                    // player. Other types stop and release it, reset the P2P buffer flag and rerun
                    // the live restriction check, which decides playback again.
                    if (ControllerUI.getInstance().ismIsLiving() && Advertisement.getInstance(mContext).ismAdEnd()){ //广告播完且处于直播状态
                        if ("1".equals(mLiveBean.getChannelType())){//本台频道直接播放，P2P频道重新判断是否能监听
                            ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                            ControllerUI.getInstance().setmIsPlaying(true);
                            mediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);
                            mIjkVideoView.start();
                            LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                                Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PLAYING");
                                PlayVideoTracker.getInstance(mContext).getLivePlay()
                                        .onStateChanged("playing");
                            }
                        }else{

                            stopPlayer();
                            ((PlayMediaController)mIjkVideoView.getmMediaController()).hideAd();
                            P2PPlayProcess.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView);
                            P2PPlayProcess.isBufferSuccess = false;
                            //重新判断是否能监听
                            LiveAdPlayProcess.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).checkLiveRestrict(false);
                        }
                    }else{
                        // The ad is not finished or the channel is not living. The player is
                        // started and ControllerUI marks it playing.
                        ControllerUI.getInstance().setmIsPlaying(true);
                        mediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);
                        mIjkVideoView.start();
                        LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                        if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                            Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PLAYING");
                            PlayVideoTracker.getInstance(mContext).getLivePlay()
                                    .onStateChanged("playing");
                        }
                    }

                }

            }

        }

        // This check also runs when the normal-playback block above did not return.
        if (Advertisement.getInstance(mContext).ismAdIsPlaying()) {
            int flag = Settings.System.getInt(mContext
                            .getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            if (mOrientationListener != null && flag == 1) {
                mOrientationListener.enable();
            }
            // Coming back from the ad detail page reapplies fullscreen if ControllerUI records it;
            // otherwise the return flag is cleared.
            if (ControllerUI.getInstance().ismIsReturnFromAdDetail()){ //在广告详情页返回
                if (mIjkVideoView != null && ControllerUI.getInstance().ismIsFullScreen()) {
                    mIjkVideoView.setFullscreen(true,mContext);
                }
            }else{
                ControllerUI.getInstance().setmIsReturnFromAdDetail(false);
            }

            // Unless the ad is paused on its own side, the ad restarts. Message 7090 is removed
            // before start and sent once after, so a resume adds only one copy of it.
            if (!Advertisement.getInstance(mContext).ismIsADPause()){
                IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
                LiveAdPlayProcess.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
                Logs.e("激活时的position：", "" + mPausePlayPosition);
                mIjkVideoView.start();
                LoadingManage.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                LiveAdPlayProcess.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.sendEmptyMessage(7090);
                return;
            }

        }
        // Default ending: the user-pause flag is cleared, rotation follows the system setting, and
        // fullscreen is reapplied when sharing or a pause-ad click happened in fullscreen.
        IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
        int flag = Settings.System.getInt(mContext
                        .getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        if (mOrientationListener != null && flag == 1) {
            mOrientationListener.enable();
        }
        if (ControllerUI.getInstance().ismIsFullScreen() && (ControllerUI.getInstance().ismIsDoShare() || ControllerUI.getInstance().ismIsClickPauseAd())){
            mIjkVideoView.setFullscreen(true,mContext);
        }

    }

    @Override
    public void onPause() {
        // Tracker calls run on a new thread and are not ordered with the rest of onPause.
        // mLivePlay is captured before the thread starts, so onDestroy can see it. Exceptions are
        // printed and dropped.
        if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
            // Captured here as well as in the thread, so that mLivePlay is already set when this
            // method returns.
            mLivePlay = PlayVideoTracker.getInstance(mContext).getLivePlay();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        // The WangPai flag turns the pause into an end of session (stopped, then
                        // endPlay) and is cleared once used; otherwise only paused is reported.
                        if (ControllerUI.getInstance().ismIsClickWangPai()) {
                            PlayVideoTracker.getInstance(mContext).getLivePlay()
                                    .onStateChanged("stopped");
                            Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.endPlay");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();
                            ControllerUI.getInstance().setmIsClickWangPai(false);
                        } else {

                            Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PAUSED");
                            PlayVideoTracker.getInstance(mContext).getLivePlay()
                                    .onStateChanged("paused");

                        }
                        mLivePlay =  PlayVideoTracker.getInstance(mContext).getLivePlay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Set before the player is paused; start() resumes only when this flag is set.
        IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // During an ad, pending message 7090 is removed so it does not fire while paused, and
        // onResume sends it again.
        if (mIjkVideoView!=null && Advertisement.getInstance(mContext).ismAdIsPlaying()){
            LiveAdPlayProcess.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
            mIjkVideoView.pause();
            mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            Logs.e("暂停时的position：",""+mPausePlayPosition);
        }else if (!ListenTvManager.getInstance(mContext).isListeningTV() && mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
            mPausePlayPosition = mIjkVideoView.getCurrentPosition();
        }

        // Same full stop as onStop for the case where the app is backgrounded on mobile data.
        if (mIjkVideoView != null && SystemUtil.isBackground(mContext) && NetUtils.isMobileConnected(AppContext.getInstance())) {
            Logs.e("liveplay", "homeapp 切换到后台 onpause");
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView.stopBackgroundPlay();
        }
        super.onPause();
    }

    // 继续播放
    @Override
    public void start() {
        // Runs only after a user pause. It seeks to the current position, starts, clears the flag
        // and reports playing.
        if (mIjkVideoView!=null && IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
            mIjkVideoView.seekTo(mIjkVideoView.getCurrentPosition());
            mIjkVideoView.start();
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PLAYING");
                PlayVideoTracker.getInstance(mContext).getLivePlay()
                        .onStateChanged("playing");
            }
        }
    }

    // 暂停播放
    @Override
    public void pause() {
        // Unlike onPause, this stops playback rather than pausing. The position is saved first as
        // ControllerUI's continue time.
        if (mIjkVideoView!=null) {
            IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
            ControllerUI.getInstance().setmContinueTime(mIjkVideoView.getCurrentPosition());
            mIjkVideoView.stopPlayback();
            if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "LivePlayFragment执行了：GSVideoState.PAUSED");
                PlayVideoTracker.getInstance(mContext).getLivePlay()
                        .onStateChanged("paused");
            }
        }
    }

    @Override
    public IjkVideoView getIjkVideoView() {
        return mIjkVideoView;
    }

    /**
     * These overrides return fixed values; the real position and playing state come from
     * mIjkVideoView.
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
    public void onNetworkChange(NetUtils.NetType type) {
        // Acts only when neither pause flag is set, the fragment is attached and the play cover is
        // not showing, because the cover asks for its own confirmation on tap.
        if (!ControllerUI.getInstance().ismIsUserPause()
                && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()
                && isAdded() && (mPlayView==null || mPlayView.getVisibility()!= View.VISIBLE)) {
            if (type != NetUtils.NetType.WIFI) {
                // Returning here also skips the play-button toggle and the ad pause below.
                if (likeIosDialog != null && likeIosDialog.isShowing()) {
                    return;
                }
                // While listen-TV is active and not paused, a tap on the controller's play button
                // is simulated before the warning appears.
                if (mIjkVideoView != null
                        && mIjkVideoView.getmMediaController() != null
                        && mIjkVideoView.getmMediaController() instanceof PlayMediaController
                        && ListenTvManager.getInstance(mContext)
                        .isListeningTV()
                        && !ListenTvManager.getInstance(mContext).ismIsTVListenerPause()) {
                    ((PlayMediaController) mIjkVideoView.getmMediaController())
                            .mPlayButton.performClick();
                }
                show3gNotifyDialog();
            } else {
                // The dialog is dismissed. The same instance stays in the field and isShowing
                // turns false.
                cn.ixtato.common.library.utils.T.showShort(mContext, getResources().getString(
                        R.string.net_chg_wifi));
                // Switching to Wi-Fi records the change and closes any open warning.
                ControllerUI.getInstance().setmIsChgToWifiOrMobile(true);
                if (likeIosDialog != null && likeIosDialog.isShowing()) {
                    likeIosDialog.dismiss();
                }
            }



            // Runs for both Wi-Fi and mobile changes: the play button is turned off for normal
            // playback, or the ad is paused.
            if (mIjkVideoView != null
                    && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                ((PlayMediaController) mIjkVideoView.getmMediaController()).togglePlayBtn(false);
            }

            if (mIjkVideoView != null
                    && mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                mIjkVideoView.pause();
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Reads the value onStop wrote, so the tracker is made visible only when the previous stop
        // left the app in the background.
        if (!isCurrentRunningForeground && PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                Logs.e("国双统计", "后台切换到前台，直播界面调用setVisibility(true)");
            Logs.e("PlayVideoTracker302","5.29注释掉getLivePlay().setVisibility(true)");
                PlayVideoTracker.getInstance(mContext).getLivePlay()
                        .setVisibility(true);
            }

    }


}
