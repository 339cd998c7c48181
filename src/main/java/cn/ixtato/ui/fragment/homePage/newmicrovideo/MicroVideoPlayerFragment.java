/*
 * Plays short videos inside a scrolling list by moving one shared player layout, which holds an
 * IjkVideoView, between list rows and a full-screen frame. A row click reaches initViewLocation
 * (doFirstLoad for the first row): it re-parents that layout, builds a VodPlayBean, configures
 * controllers and loading views in initVodPlayConfig, and hands the bean to the ad-play process.
 * Lifecycle callbacks pause, resume or release the player. destoryPlay tears everything down and
 * writes watch history through recodeHis, which writes only after event 91013 has marked the
 * player prepared. EventBus events advance auto-play to the next row (91012), react to network
 * changes (100001) and force teardown (1160007). An orientation listener requests landscape or
 * portrait, and onConfigurationChanged moves the player layout to match, with state shared through
 * singletons such as ControllerUI, PlayDataManage and the ad processes.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.newbase.BaseComponentFragment;
import cn.ixtato.common.library.newbase.BasePresenter;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdutil.MyHistoryDbUtil;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.VodAdAfterPlayProcess;
import cn.ixtato.restructure.ad.process.VodAdPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.interaction.IPlayMediaController;
import cn.ixtato.restructure.interaction.IVodPlayMediaController;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.replay.ReplayManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.process.VodPlayListProcess;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.ui.fragment.homePage.NewHomeFragment;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;
import cn.ixtato.ui.widget.elilistview.EliListView;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.ScreenListener;
import cn.ixtato.utils.ScreenUtils;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Abstract base whose subclasses supply the presenter type plus initView and loadFirst, both run
 * once from onCreateView after view binding. It also serves as the adapter's click callback:
 * initViewLocation and doFirstLoad are the entry points that start a video in a given row's play
 * layout. mAdapter is read throughout but not assigned in this class, so it has to be set before
 * any row starts playing.
 */
public abstract class MicroVideoPlayerFragment<T extends BasePresenter> extends BaseComponentFragment<T> implements MicroVideoAdapter.LiveChinaItemClickImple {
    /**
     * Inflated view kept across onCreateView calls; once it is set, the same layout is returned
     * and initView, initYOffset and loadFirst do not run again.
     */
    private View mView;
    protected Context mContext;
    private Activity mActivity;
    @BindView(R.id.list_view)
    protected EliListView mListView;
    private int last_one = 0;
    protected MicroVideoAdapter mAdapter;
    public OrientationEventListener mOrientationListener;
    @BindView(R.id.fullscreen_player_layout)
    protected FrameLayout mFullscreenPlayerContainer;
    /**
     * The single inflated play layout (fragment_play) holding the IjkVideoView. It has one parent
     * at a time: a row's play layout in portrait, or mFullscreenPlayerContainer in landscape.
     * Every move therefore first removes it from its current parent, since adding a view that
     * still has a parent throws IllegalStateException. destoryPlay can set it to null, after which
     * initViewLocation inflates a fresh one.
     */
    private RelativeLayout mScrollPlayerContainer;
    protected ShareToPopupWindow mPopupWindow;
    protected ScreenListener mScreenListener;
    /**
     * Active video view, looked up from mScrollPlayerContainer. It is null before the first play
     * and after destoryPlay, and most methods test it for null to decide whether a player is
     * active.
     */
    protected IjkVideoView mIjkVideoView;

    /**
     * Installed on the video view by the 91012 handler when the play position equals the item
     * count, so reaching the end of playback releases the player through destoryPlay.
     */
    IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            destoryPlay();
        }
    };
    /**
     * Playback position saved in onPause from getCurrentPosition; onResume seeks back to it after
     * re-preparing a player that was stopped on mobile data.
     */
    private int mPausePlayPosition;
    private AudioManager audioMgr;
    private LikeIosDialog likeIosDialog;

    /**
     * Bean for the video now playing, rebuilt by generatePlayBean for each new row and also stored
     * in PlayDataManage, where recodeHis reads it.
     */
    private VodPlayBean vodPlayBean;
    /**
     * Set true by event 91013 while a video view exists, and reset to false by generatePlayBean
     * and by the background stop in onStop. recodeHis writes history only while it is true, so a
     * video that never got prepared leaves no history entry.
     */
    private boolean isPrepared = false;
    /**
     * Screen height minus the list's top on screen, refreshed on every initYOffset call;
     * getPlayItem derives its detection band from it.
     */
    protected int yOffset;
    /**
     * Ad controller reused across plays by initVodPlayConfig. destoryPlay calls onDestroy on it
     * and clears it, so the next play creates a new one.
     */
    private AdMediaController advertMediaController;

    /**
     * Keeps the context for the singletons used below and the hosting activity for orientation
     * requests and window flags.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast needs the hosting context to be an Activity; any other context makes attaching
        // throw ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置音量
        initVoice();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the whole fragment lifetime, including while the fragment is paused or stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_newmicro_video, container, false);
            ButterKnife.bind(this, mView);
            //这里只做初始化,不做数据加载
            initView();
            // Reads mListView's position on screen, so it has to run after ButterKnife.bind has
            // filled mListView; it also sets yOffset before the first data load.
            initYOffset();
            //加载数据
            loadFirst();
        }
        return mView;
    }


    /**
     * Resumes whatever onPause interrupted: VOD playback, unless the user paused it or listen-TV
     * mode is on, or a running ad together with its timer message. Afterwards it re-applies full
     * screen when returning from a share.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Marks the micro-video tab as current; onPause tears the player down only when some other
        // code has cleared this flag, and destoryPlay and the 100001 handler read it too.
        ControllerUI.getInstance().setmIsMicroVideoTab(true);
        // 初始化音量
        initVoice();
        // Clears the pause flag that onPause sets, before deciding below whether to restart.
        IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
        // A restart is attempted only when a player with a controller exists and the replay UI is
        // not showing; otherwise the rest of onResume does nothing.
        if (mIjkVideoView != null && !ControllerUI.getInstance().ismIsShowReplayUI() && null !=
                mIjkVideoView.getmMediaController()) {
            // 开启方向监听
            if (mOrientationListener != null) {
                mOrientationListener.enable();
            }
            if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                VodPlayMediaController vodPlayMediaController = (VodPlayMediaController) mIjkVideoView
                        .getmMediaController();
                // In listen-TV mode only the ad overlay is hidden; playback is not restarted here.
                if (PlayDataManage.getInstance(mContext).ismIsListenerTV()) {
                    ((VodPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();
                } else {
                    // 点播可以继续播放
                    if (ControllerUI.getInstance().ismIsUserPause()) {
                        // A pause the user made before leaving stays in place, so neither this
                        // branch nor the ad branch below restarts playback.
                        return;
                    }
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideLoadingBg();
                    vodPlayMediaController.setBtnPlayBgResource(R.drawable.quanping_zanting);
                    // 隐藏广告相关的界面
                    ((VodPlayMediaController) mIjkVideoView.getmMediaController()).hideAd();
                    // On mobile data onPause stopped the player: it is prepared again from where it paused.
                    if (NetUtils.isMobileConnected(AppContext.getInstance())) {
                        mIjkVideoView.resume();
                        mIjkVideoView.seekTo(mPausePlayPosition);
                    }
                    // On Wi-Fi the player was only paused in onPause, so start() continues from
                    // the current position without a seek.
                    mIjkVideoView.start();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                }
            }
            // Runs when an ad is flagged as playing or the ad controller is attached to the video
            // view.
            if (Advertisement.getInstance(mContext).ismAdIsPlaying() || mIjkVideoView
                    .getmMediaController() instanceof AdMediaController) {
                IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
                // 不是从广告详情返回时，全屏状态下恢复全屏播放广告
                if (!ControllerUI.getInstance().ismIsReturnFromAdDetail()) {
                    if (mIjkVideoView != null && ControllerUI.getInstance().ismIsFullScreen()) {
                        mIjkVideoView.setFullscreen(true, mContext);
                    }
                } else {
                    ControllerUI.getInstance().setmIsReturnFromAdDetail(false);
                }

                // Unless the ad itself was paused, message 7090 is removed from the handler of
                // whichever ad process is active, the player restarts, and the same message is
                // sent again. Removing before sending leaves only one such message queued on that
                // handler.
                if (!Advertisement.getInstance(mContext).ismIsADPause()) {
                    if (ControllerUI.getInstance().ismIsPlayVodAfterAd()) {
                        VodAdAfterPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                                .playHandler.removeMessages(7090);
                    } else {
                        VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                                .playHandler.removeMessages(7090);
                    }
                    mIjkVideoView.start();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                    if (ControllerUI.getInstance().ismIsPlayVodAfterAd()) {
                        VodAdAfterPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                                .playHandler.sendEmptyMessage(7090);
                    } else {
                        VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                                .playHandler.sendEmptyMessage(7090);
                    }
                    // Returning here skips the share restore below while an ad is being resumed.
                    return;
                }
            }
            // 点了分享，现在分享回来，开启
            if (ControllerUI.getInstance().ismIsDoShare() && ControllerUI.getInstance().ismIsFullScreen()) {
                // 点了分享之后，全屏状态下恢复全屏播放
                mIjkVideoView.setFullscreen(true, mContext);
            }
        }
    }


    /**
     * Closes the share window and stops rotation handling, then pauses the first case that
     * applies: a playing ad, an active listen-TV session, or a playing VOD video. The position is
     * saved for the ad and VOD cases.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 移除分享
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
            VodPlayMediaController vodPlayMediaController = (VodPlayMediaController) mIjkVideoView
                    .getmMediaController();
            if (vodPlayMediaController.shareWin != null && vodPlayMediaController.shareWin.isShowing()) {
                vodPlayMediaController.shareWin.dismiss();
            }
        }
        // 取消方向监听
        if (null != mOrientationListener) {
            mOrientationListener.disable();
        }
        // 标识为暂停状态
        IjkVideoStatus.getInstance(mContext).setmIsUserPause(true);
        // 暂停广告
        if (Advertisement.getInstance(mContext).ismAdIsPlaying()) {
            // Both ad processes drop message 7090, because either one can be driving the current
            // ad.
            VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                    .playHandler.removeMessages(7090);
            VodAdAfterPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                    .playHandler.removeMessages(7090);
            // The position is saved only when the ad was actually playing.
            if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                mIjkVideoView.pause();
                mPausePlayPosition = mIjkVideoView.getCurrentPosition();
            }
        } else if (ListenTvManager.getInstance(mContext).isListeningTV() && mIjkVideoView != null) {
            // 正在听台时
            ControllerUI.getInstance().setmIsMicOrSubTVListenerStop(true);
            ((VodPlayMediaController) mIjkVideoView.getmMediaController()).performLisTVClick();
        } else if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            // 播放点播
            mIjkVideoView.pause();
            //4G网络时停止播放器
            if (NetUtils.isMobileConnected(AppContext.getInstance())) {
                // Stopping the underlying media player on mobile data is why onResume calls
                // resume() and seekTo before start().
                mIjkVideoView.getMediaPlayer().stop();
            }
            mPausePlayPosition = mIjkVideoView.getCurrentPosition();
        }
        // When other code has cleared the micro-video flag, the player is released completely
        // instead of being left paused.
        if(!ControllerUI.getInstance().ismIsMicroVideoTab()){
            destoryPlay();
        }
    }

    /**
     * Fully releases the player only when the app has gone to the background while on mobile data;
     * on Wi-Fi the player paused in onPause is kept for onResume.
     */
    @Override
    public void onStop() {
        // 在播放的时候切到后台，停止播放声音
        if (mIjkVideoView != null && (SystemUtil.isBackground(mContext))) {
            //4G网络时完全释放播放器
            if (NetUtils.isMobileConnected(AppContext.getInstance())) {
                // History is written before isPrepared is cleared, because recodeHis does nothing
                // once the flag is false. The destoryPlay call below then finds the flag false and
                // does not write a second entry.
                recodeHis(false);
                isPrepared = false;
                mIjkVideoView.stopPlayback();
                mIjkVideoView.release(true);
                mIjkVideoView.stopBackgroundPlay();
                destoryPlay();
            }
        }
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // destoryPlay does nothing when no video view exists, so the tracker and listener cleanup
        // below also runs for fragments that never played.
        destoryPlay();
        // The tracker stop event is reported on destroy as well.
        if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
            try {
                Logs.e("国双统计", "点播执行了：GSVideoState.STOPPED");
                PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("stopped");
                PlayVideoTracker.getInstance(mContext).getVodPlay().endPlay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mScreenListener is not created in this class, so it is unregistered only when a subclass
        // has set it.
        if (null != mScreenListener) {
            mScreenListener.unregisterListener();
        }
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter callback for a clicked row: moves the shared player layout into playContentLayout
     * and starts the ad-then-video sequence for mVideo. A blank vid stops here, before any player
     * state changes other than the two ControllerUI flags set above.
     */
    @Override
    public void initViewLocation(MicroVideoBean.DataBean.ItemListBean mVideo, RelativeLayout playContentLayout) {
        //设置当前是微视频界面
        ControllerUI.getInstance().setmIsMicroVideoTab(true);
        ControllerUI.getInstance().setmIsUserPause(false);
        if (StringTools.isBlank(mVideo.getVid())) {
            Logs.i("cbox_subscription", "要播放的订阅视频的vid是空，无法播放");
            return;
        }
        // If listen-TV mode is active on this tab, it is switched off before the player moves to
        // the new row.
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() != null) {
            if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                if (ListenTvManager.getInstance(mContext).isListeningTV() && ControllerUI.getInstance().ismIsMicroVideoTab()) {
                    ControllerUI.getInstance().setmIsMicOrSubTVListenerStop(true);
                    ((VodPlayMediaController) mIjkVideoView.getmMediaController()).performLisTVClick();
                }
            }
        }

        // With a live player, the current video is paused and the existing layout moves from the
        // old row to the new one. Without one (first play, or after destoryPlay), the layout is
        // inflated when destoryPlay cleared it, or detached from its old parent otherwise.
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
            ViewGroup p = (ViewGroup) mScrollPlayerContainer.getParent();
            if (p != null) {
                p.removeView(mScrollPlayerContainer);
            }
            mAdapter.setcurrentPlayLayoutParent(playContentLayout);
            playContentLayout.addView(mScrollPlayerContainer);
        } else {
            if (mScrollPlayerContainer == null) {
                mScrollPlayerContainer = (RelativeLayout) View.inflate(mContext, R.layout.fragment_play, null);
            } else {
                ViewGroup p = (ViewGroup) mScrollPlayerContainer.getParent();
                if (p != null) {
                    p.removeView(mScrollPlayerContainer);
                }
            }
            playContentLayout.addView(mScrollPlayerContainer);
            mAdapter.setcurrentPlayLayoutParent(playContentLayout);
        }
        // Looked up again because the layout may have just been inflated; for a reused layout this
        // returns the same view.
        mIjkVideoView = (IjkVideoView) mScrollPlayerContainer.findViewById((R.id.ijkVideoView));
        mAdapter.setmIjkVideoView(mIjkVideoView);
        Logs.i("cbox_microvideo", "当前播放的是第" + mAdapter.getPlayPostion() + "条微视频");
        // generatePlayBean first writes history for the previous bean still held in
        // PlayDataManage, using this video view's position, and only then replaces that bean.
        vodPlayBean = generatePlayBean(mVideo);
        // 如果不是全屏，切换到竖屏后隐藏返回按钮
        if (!ControllerUI.getInstance().ismIsFullScreen()) {
            ReplayManage.getInstance(mContext, mIjkVideoView).hideReplayBackBtn();
        }
        //初始化播放器
        initVodPlayConfig(mContext);
        // 请求点播广告
        VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(vodPlayBean);
        //开启监听
        if (mOrientationListener != null) {
            // Rotation handling is enabled only once a player sits in a row.
            mOrientationListener.enable();
        }
    }

    /**
     * First-play entry. Unlike initViewLocation, it inflates a new player layout each time, does
     * not pause or detach any existing player, and sets the adapter's play position to 1, from
     * which the 91012 handler advances. Rotation handling is not enabled here.
     */
    @Override
    public void doFirstLoad(MicroVideoBean.DataBean.ItemListBean mVideo, RelativeLayout subscripte_play_layout) {
        if (StringTools.isBlank(mVideo.getVid())) {
            Logs.i("cbox_subscription", "要播放的订阅视频的vid是空，无法播放");
            return;
        }
        mScrollPlayerContainer = (RelativeLayout) View.inflate(mContext, R.layout.fragment_play, null);
        subscripte_play_layout.addView(mScrollPlayerContainer);
        mAdapter.setcurrentPlayLayoutParent(subscripte_play_layout);
        mAdapter.setplayPositon(1);
        Logs.i("cbox_microvideo", "当前播放的是第" + mAdapter.getPlayPostion() + "条微视频");
        Logs.i("cbox_microvideo", "当前播放的微视频的视频容器的ID是：" + mAdapter.getcurrentPlayParentLayout().getId());
        //获取播放器控件
        mIjkVideoView = (IjkVideoView) mScrollPlayerContainer.findViewById((R.id.ijkVideoView));
        vodPlayBean = generatePlayBean(mVideo);
        //初始化播放器
        initVodPlayConfig(mContext);
        VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(vodPlayBean);
    }

    /**
     * 生成点播bean
     */
    private VodPlayBean generatePlayBean(MicroVideoBean.DataBean.ItemListBean mVideo) {
        // Besides building the bean, this records history for the video being replaced and clears
        // isPrepared, so the new video writes history only after its own 91013 event. The bean
        // gets category 2, the single-video flag and the fixed vsid that recodeHis also applies to
        // single videos; vid, title and image come from the list item.
        recodeHis(false);
        isPrepared = false;
        VodPlayBean vodPlayBean = new VodPlayBean();
        vodPlayBean.setCategory(2);
        vodPlayBean.setVsid("danshipingid");
        vodPlayBean.setSingleVideo(true);
        vodPlayBean.setVid(mVideo.getVid());
        vodPlayBean.setTitle(mVideo.getTitle());
        vodPlayBean.setImg(mVideo.getImgUrl());
        // 将bean放在管理类中
        PlayDataManage.getInstance(mContext).setmVodBean(vodPlayBean);
        return vodPlayBean;
    }

    /**
     * The whole setup sits in one try block: an exception is printed, the remaining steps are
     * skipped and nothing is reported to the caller. The parameter shadows the mContext field with
     * whatever context the caller passes.
     */
    private void initVodPlayConfig(Context mContext) {
        try {
            // 初始化主题
            initTheme();
            // 设置自己的播放器控制器
            if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                // An AdMediaController already attached is adopted. Otherwise the one kept in the
                // field, or a newly created one, is attached, so at most one is created between
                // teardowns.
                advertMediaController = (AdMediaController) mIjkVideoView.getmMediaController();
            } else {
                if (advertMediaController == null) {
                    advertMediaController = new AdMediaController(mContext);
                }
                mIjkVideoView.setMediaController(advertMediaController);
            }
            // 保持屏幕常亮
            if (getActivity() != null && null != getActivity().getWindow()) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams
                        .FLAG_KEEP_SCREEN_ON);
            }
            // 设置音量
            initVoice();
            // 初始化加载界面
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).initView();
            // 初始化回看时间条
            ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).init();
            // 显示加载界面
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
            //不是直播
            ControllerUI.getInstance().setmIsLive(false);
            // 设置不是从离线详情页面进来的
            ControllerUI.getInstance().setmIsFromOffline(false);
            PlayDataManage.getInstance(mContext).setmVodBean(vodPlayBean);
            // 设置非无广告重播
            ControllerUI.getInstance().setmNoAdRePlay(false);
            // 传递参数
            VodPlayListProcess.getInstance().setParams(mContext, mIjkVideoView);
            // 标识UI模式
            ControllerUI.getInstance().setmIsShowReplayUI(false);
            ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideReplayUI();
            // 设置获取点播URL
            FileUtil.GET_VOD_URL = AppContext.getBasePath().get("dianbo_url") + "pid=";
            // 设置听台点播URL
            ListenTvManager.getInstance(mContext).setVodListenTVUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases everything tied to the current video: listen-TV mode, handlers, history, the shared
     * bean, the layout's place in the list, the tracker, the controller, the player and the ad
     * controller. It is synchronized and acts only while mIjkVideoView is set. Because that field
     * is nulled below, repeated calls from the completion listener, events 91012 and 1160007, the
     * dialog and lifecycle methods do nothing after the first until a new play starts.
     */
    public synchronized void destoryPlay() {
        if (mIjkVideoView != null) {
            if (ListenTvManager.getInstance(mContext).isListeningTV() && ControllerUI.getInstance
                    ().ismIsMicroVideoTab()) {
                ControllerUI.getInstance().setmIsMicOrSubTVListenerStop(true);
                ((VodPlayMediaController) mIjkVideoView.getmMediaController()).performLisTVClick();
            }
            AppContext.MicroIsDestroy = true;
            // Clears every handler registered with HandlerManager and every pending message of the
            // ad-play handler, so queued steps from these handlers do not run after teardown.
            HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
            VodAdPlayProcess.getInstance(mContext, mIjkVideoView).playHandler.removeCallbacksAndMessages(null);

            // 标记为非播放状态
            ControllerUI.getInstance().setmIsPlaying(false);
            // History has to be written before the bean is cleared: recodeHis reads the bean from
            // PlayDataManage and returns without writing when it is null.
            recodeHis(false);
            PlayDataManage.getInstance(mContext).setmVodBean(null);


            // The layout is detached only while the adapter still reports a current row layout.
            if (mScrollPlayerContainer != null && mAdapter.getcurrentPlayParentLayout() != null) {
                ViewGroup p = (ViewGroup) mScrollPlayerContainer.getParent();
                if (p != null) {
                    p.removeView(mScrollPlayerContainer);
                    mScrollPlayerContainer = null;
                }
                mAdapter.getcurrentPlayParentLayout().removeView(mScrollPlayerContainer);
            }


            if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                try {
                    Logs.e("国双统计", "点播执行了：GSVideoState.STOPPED");
                    PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("stopped");
                    PlayVideoTracker.getInstance(mContext).getVodPlay().endPlay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The VOD controller is hidden and its message 2 dropped. Playback is then stopped and
            // the player released and set to null, which ends the active-player state that the
            // other methods test.
            if (mIjkVideoView != null) {
                if (null != mIjkVideoView.getmMediaController() && mIjkVideoView.getmMediaController()
                        instanceof VodPlayMediaController) {
                    ((VodPlayMediaController) mIjkVideoView.getmMediaController()).setViewHidden();
                    ((VodPlayMediaController) mIjkVideoView.getmMediaController()).playHandler.removeMessages
                            (2);
                }

                mIjkVideoView.stopPlayback();
                mIjkVideoView.pause();
                mIjkVideoView.stopBackgroundPlay();
                mIjkVideoView.release(true);
                mIjkVideoView = null;
            }
            if (advertMediaController != null) {
                advertMediaController.onDestroy();
                advertMediaController = null;
            }
            mOrientationListener.disable();
        }
    }


    /**
     * 记录播放历史
     */
    public void recodeHis(boolean isNewStart) {
        // Writes one history entry for the bean in PlayDataManage, and only while isPrepared is
        // true. The entry is a new VodPlayBean built from the shared one, so the setters below
        // leave the shared bean unchanged; the hot URL is cleared, the column field copied and the
        // fixed vsid forced for single videos. Each write posts event 5000001.
        if (isPrepared) {
            // 进行记录历史记录
            VodPlayBean bean = PlayDataManage.getInstance(mContext).getmVodBean();
            if (bean == null) {
                return;
            }
            VodPlayBean tVodPlayBean = new VodPlayBean(bean.getVsid(), bean.getAdId(), bean
                    .getCid(), bean.getCategory(), bean.getUrl(), bean.getVid(), bean.getmOfflinePath(),
                    bean.isSingleVideo(), bean.getImg(), bean.getTitle(), bean.getTime());
            if (mIjkVideoView == null) {
                return;
            }

            tVodPlayBean.setHotUrl("");
            tVodPlayBean.setColumnSo(bean.getColumnSo());
            if (tVodPlayBean.isSingleVideo()) {
                tVodPlayBean.setVsid("danshipingid");
            }
            // 还原状态
            if (mIjkVideoView != null && isNewStart == false && Advertisement.getInstance(mContext)
                    .ismAdEnd()) {
                // Reached with isNewStart false, which every call in this class passes, and the ad
                // ended. Example: position 42000 with duration 90000 gives time 42000 and total
                // 90000; if the completion flag is set, time becomes -1 with the same total.
                // Otherwise the time already stored for this vid is kept.
                int currentPosition = mIjkVideoView.getCurrentPosition();
                int duration = mIjkVideoView.getDuration();
                if (!ControllerUI.getInstance().ismIsVodVideoPlayComplete()) {
                    tVodPlayBean.setTime(currentPosition);
                } else {
                    // 看完状态
                    tVodPlayBean.setTime(-1);
                }
                tVodPlayBean.setToalTime(duration);
            } else {
                int cur;
                try {
                    // Concatenating with "" turns the stored value into a string, a null becoming
                    // "null". A null or non-numeric value then makes parseInt throw, and the time
                    // falls back to 0.
                    cur = Integer.parseInt("" + MyHistoryDbUtil.getPlayTime(mContext, tVodPlayBean
                            .getVid()));
                } catch (Exception e) {
                    cur = 0;
                    e.printStackTrace();
                }
                tVodPlayBean.setTime(cur);
            }
            MyHistoryDbUtil.saveHistory(mContext, tVodPlayBean);
            EventBus.getDefault().post(new EventCenter<>(5000001));
        }
    }


    /**
     * Applies two themes to mContext in turn: first the persisted style, then an indicator theme
     * picked by whether that style is ResourceBlueStyle.
     */
    private void initTheme() {
        if (null != mContext) {
            mContext.setTheme(getPersistStyle());
            mContext.setTheme(getPersistStyle() == R.style.ResourceBlueStyle ?
                    R.style.MyTheme_StyledIndicators : R.style.MyTheme_StyledIndicators_2);
        }

    }

    /**
     * Reads the "StyleKey" int from the default shared preferences. It falls back to
     * ResourceBlueStyle when the key is absent or the read throws, for instance when the stored
     * value is not an int.
     */
    private int getPersistStyle() {
        int i = R.style.ResourceBlueStyle;
        try {
            i = PreferenceManager.getDefaultSharedPreferences(mContext).getInt
                    ("StyleKey", R.style.ResourceBlueStyle);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Refreshed by onConfigurationChanged from getViewPagerFragment; when it is null, the pager
     * swipe lock is skipped.
     */
    NewHomeFragment mFragment;

    /**
     * Looks only at the first fragment of this fragment manager. When that fragment is a
     * MicroVideoFragment whose parent is a NewHomeFragment, the parent is returned; otherwise the
     * result is null. The local variable hides the field, which only the caller updates.
     */
    private NewHomeFragment getViewPagerFragment() {
        NewHomeFragment mFragment = null;
        if (getFragmentManager().getFragments().get(0) instanceof MicroVideoFragment) {
            if (getFragmentManager().getFragments().get(0).getParentFragment() != null) {
                if (getFragmentManager().getFragments().get(0).getParentFragment() instanceof
                        NewHomeFragment) {
                    mFragment = (NewHomeFragment) getFragmentManager().getFragments()
                            .get(0).getParentFragment();
                }
            }
        }
        return mFragment;
    }

    MainActivity mianactivity;

    /**
     * Same lookup as getViewPagerFragment, but for the parent's activity. The result is cached in
     * mianactivity, so when the checks fail the previously cached value, possibly null, is
     * returned.
     */
    private MainActivity getMianactivity() {
        if (getFragmentManager().getFragments().get(0) instanceof MicroVideoFragment) {
            if (getFragmentManager().getFragments().get(0).getParentFragment() != null) {
                if (getFragmentManager().getFragments().get(0).getParentFragment().getActivity() instanceof
                        MainActivity) {
                    mianactivity = (MainActivity) getFragmentManager()
                            .getFragments().get(0).getParentFragment().getActivity();
                }
            }
        }
        return mianactivity;
    }

    private void initGlobalLayoutListener() {
    }

    /**
     * Re-applies full screen only when the full-screen flag is set, a video is playing and a
     * context exists; any exception is printed and ignored.
     */
    public void setFullScreenForBottomNav() {
        try {
            if (ControllerUI.getInstance().ismIsFullScreen() && mIjkVideoView != null && mIjkVideoView
                    .isPlaying()) {
                if (null != mContext) {
                    mIjkVideoView.setFullscreen(true, mContext);
                    // 7.0及以上暂停后重新播放
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mIjkVideoView.pause();
                        mIjkVideoView.start();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the player layout when the orientation changes, but only for the visible tab and while
     * the adapter, player and full-screen frame all exist. Landscape puts the layout into
     * mFullscreenPlayerContainer, hides the list and locks pager swiping. Any other orientation
     * restores the list, puts the layout back into the adapter's current row layout and unlocks
     * swiping.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //添加tab是否可见判断
        if (!getUserVisibleHint()) {
            return;
        }

        if (mAdapter == null) {
            return;
        }
        if (mIjkVideoView == null) {
            return;
        }
        if (mFullscreenPlayerContainer == null) {
            return;
        }

        // Looked up on each change; when no home fragment is found, pager swiping is left as it
        // is.
        mFragment = getViewPagerFragment();
        // Only landscape takes this branch; portrait and undefined orientations both take the
        // restore branch.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mScrollPlayerContainer != null) {
                initGlobalLayoutListener();
                if (null != mFragment) {
                    mFragment.mViewPager.setEnableScroll(false);
                }
                ViewGroup p = (ViewGroup) mScrollPlayerContainer.getParent();
                if (p != null) {
                    p.removeView(mScrollPlayerContainer);
                }
                mFullscreenPlayerContainer.addView(mScrollPlayerContainer);
                mFullscreenPlayerContainer.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mIjkVideoView.setFullscreen(true, mContext);
                // 如果全屏播放的时候出现了回看, 需要显示
                if (ReplayManage.getInstance(mContext, mIjkVideoView).isReplayUIVisiable()) {
                    ReplayManage.getInstance(mContext, mIjkVideoView).showReplayBackBtn();
                }
            }
        } else {
            // Swiping is unlocked before the layout returns to its row, matching the lock taken on
            // entering landscape.
            if (mFragment != null) {
                mFragment.mViewPager.setEnableScroll(true);
            }
            mListView.setVisibility(View.VISIBLE);
            mFullscreenPlayerContainer.setVisibility(View.GONE);

            // 如果desroy了，插入view要报错
            if (mScrollPlayerContainer != null && mAdapter.getcurrentPlayParentLayout() != null) {
                ViewGroup p = (ViewGroup) mScrollPlayerContainer.getParent();
                if (p != null) {
                    p.removeView(mScrollPlayerContainer);
                }
                mAdapter.getcurrentPlayParentLayout().addView(mScrollPlayerContainer);
            }
            mIjkVideoView.setFullscreen(false, mContext);
            // 如果全屏播放的时候出现了回看, 需要隐藏, 但是不能是调用回看类的隐藏, 而是只需要隐藏返回按钮
            if (ReplayManage.getInstance(mContext, mIjkVideoView).isReplayUIVisiable()) {
                ReplayManage.getInstance(mContext, mIjkVideoView).hideReplayBackBtn();
            }
        }
    }


    /**
     * 初始化音量
     */
    private void initVoice() {
        // Acts only while the VOD controller is attached. If the music stream is muted, it is
        // restored to the volume ControllerUI saved before muting, and any other level is left
        // alone. Example: current 0 with saved 7 sets 7, while current 5 stays 5. Flags 0 changes
        // the volume without showing the system volume UI.
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof
                VodPlayMediaController) {
            if (audioMgr == null) {
                audioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            }
            // 设置音量
            int beforeCloseVoice = ControllerUI.getInstance().getBeforeCloseVoice();
            int mCurVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mCurVolume == 0) {
                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, beforeCloseVoice, 0);
            }
        }
    }

    /**
     * 初始化屏幕方向监听
     */
    protected void initOrientationListener() {
        // Creates the listener but does not enable it: onResume and initViewLocation enable it,
        // and onPause and destoryPlay disable it. If creation throws, the exception is printed and
        // mOrientationListener keeps its previous value.
        try {
            mOrientationListener = new OrientationEventListener(mContext) {
                // rotation is 0 to 359 degrees, or ORIENTATION_UNKNOWN (-1) when the device lies
                // flat, which matches no band. Bands: 0-30, 330-359 and 171-189 mean portrait,
                // 230-310 landscape and 70-120 reverse landscape. Angles in between, such as 45 or
                // 150, leave the orientation unchanged.
                @Override
                public void onOrientationChanged(int rotation) {
                    if (ControllerUI.getInstance().ismIsShowShare()) {
                        // 分享界面出来的时候不处理旋转事件
                        return;
                    }
                    // 当用户开启了自动旋转时make pos=true，否则为false
                    boolean pos = false;
                    // ACCELEROMETER_ROTATION reads 1 when the user has auto-rotate on; with it
                    // off, or with the app's own lock set, tilting changes nothing.
                    if (Settings.System.getInt(mContext.getContentResolver(), Settings
                            .System.ACCELEROMETER_ROTATION, 0) == 1) {
                        pos = true;
                    }
                    // 用户开启旋转锁定功能？
                    if (!pos || ControllerUI.getInstance().ismIsUserLock()) {
                        return;
                    }

                    // 竖屏
                    if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330) || ((rotation >
                            170) && (rotation < 190))) {
                        // 从离线订阅界面进入全屏不能自动全屏
                        if (ControllerUI.getInstance().ismIsFromOffline()) {
                            return;
                        }
                        // Reaching portrait clears the exit-by-click flag, so a later tilt to
                        // landscape can enter full screen again.
                        ControllerUI.getInstance().setmIsClickExitFull(false);
                        // After the user entered full screen by a click, tilting to portrait does
                        // not leave it while the activity is not portrait; that click flag is
                        // cleared only by a landscape tilt.
                        if (ControllerUI.getInstance().ismIsClickIntoFull() && (mActivity
                                .getRequestedOrientation() != ActivityInfo
                                .SCREEN_ORIENTATION_PORTRAIT)) {
                            return;
                        } else {
                            // Leaves full screen only when the activity is not already portrait
                            // and no share is in progress: it clears the full-screen flag, hides
                            // controller views, drops the window's full-screen flag and requests
                            // portrait.
                            if (mActivity.getRequestedOrientation() != ActivityInfo
                                    .SCREEN_ORIENTATION_PORTRAIT && !ControllerUI
                                    .getInstance().ismIsDoShare()) {
                                ControllerUI.getInstance().setmIsFullScreen(false);
                                setViewHidden();
                                mActivity.getWindow()
                                        .clearFlags(WindowManager.LayoutParams
                                                .FLAG_FULLSCREEN);
                                mActivity.setRequestedOrientation
                                        (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        }
                    } else if ((rotation >= 230) && (rotation <= 310)) {
                        // 横屏
                        ControllerUI.getInstance().setmIsClickIntoFull(false);
                        //使用回退按钮退出全屏时 自旋转
                        if (!ControllerUI.getInstance().getmIsClickExitFull() &&
                                mActivity.getRequestedOrientation() != ActivityInfo
                                        .SCREEN_ORIENTATION_LANDSCAPE) {
                            // Enters full screen by setting the flag, hiding controller views,
                            // adding the window's full-screen flag and requesting landscape. The
                            // guard above skips this when landscape is already requested, so
                            // repeated callbacks at the same angle do nothing, and after a
                            // back-button exit it stays skipped until portrait is reached.
                            ControllerUI.getInstance().setmIsFullScreen(true);
                            setViewHidden();
                            mActivity.getWindow().addFlags(WindowManager.LayoutParams
                                    .FLAG_FULLSCREEN);
                            mActivity.setRequestedOrientation(ActivityInfo
                                    .SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else if ((rotation >= 70) && (rotation <= 120)) {
                        // 反向横屏
                        Logs.e("TAG", "设置90度横屏");
                        // Same steps as the landscape band, for the opposite side, requesting
                        // reverse landscape.
                        ControllerUI.getInstance().setmIsClickIntoFull(false);
                        //使用回退按钮退出全屏时 自旋转
                        if (!ControllerUI.getInstance().getmIsClickExitFull() &&
                                mActivity.getRequestedOrientation () != ActivityInfo
                                    .SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            ControllerUI.getInstance().setmIsFullScreen(true);
                            setViewHidden();
                            mActivity.getWindow().addFlags(WindowManager.LayoutParams
                                    .FLAG_FULLSCREEN);
                            mActivity.setRequestedOrientation(ActivityInfo
                                    .SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置隐藏
     */
    protected void setViewHidden() {
        // Calls setViewHidden for every controller type the attached controller matches, so one
        // controller implementing several of these types gets several calls; an AdMediaController
        // resets its scale button instead. Exceptions are printed and ignored.
        try {
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() != null) {
                if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                    ((AdMediaController) mIjkVideoView.getmMediaController()).setScaleBtn();
                }
                if (mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                    ((PlayMediaController) mIjkVideoView.getmMediaController()).setViewHidden();
                }
                if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                    ((VodPlayMediaController) mIjkVideoView.getmMediaController()).setViewHidden();
                }
                if (mIjkVideoView.getmMediaController() instanceof
                        IPlayMediaController) {
                    ((IPlayMediaController) mIjkVideoView.getmMediaController())
                            .setViewHidden();
                }
                if (mIjkVideoView.getmMediaController() instanceof
                        IVodPlayMediaController) {
                    ((IVodPlayMediaController) mIjkVideoView.getmMediaController())
                            .setViewHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached view, or looks it up in the player layout and caches it when the field is
     * null, as it is after destoryPlay.
     */
    public IjkVideoView getmIjkVideoView() {
        if (mIjkVideoView != null) {
            return mIjkVideoView;
        } else {
            mIjkVideoView = (IjkVideoView) mScrollPlayerContainer.findViewById((R.id.ijkVideoView));
            return mIjkVideoView;
        }
    }

    //通过EventBus来进行展示与数据的绑定
    public void onEventMainThread(EventCenter eventCenter) {
        // EventBus 2 calls this on the main thread for each posted EventCenter while the fragment
        // is registered; codes not listed below are ignored.
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                // Auto-advance. In both branches the play position moves on, the list scrolls the
                // target row to the offset from initYOffset, and a runnable posted to the list
                // clicks a view in that row once layout has run. Some positions and items end
                // playback instead.
                case 91012:
                    if (mAdapter != null) {
                        if (AppContext.getInstance().isMicrovideoHeader) {
                            if (mAdapter.getPlayPostion() != mAdapter.getCount()) {
                                last_one = 0;
                            }
                            // Positions equal to or beyond the item count end auto-play and
                            // release the player.
                            if (mAdapter.getPlayPostion() == mAdapter.getCount()) {
                                destoryPlay();
                                return;
                            }

                            if (mAdapter.getPlayPostion() > mAdapter.getCount()) {
                                destoryPlay();
                                return;
                            }
                            // An item with vtype "24" at the play position ends auto-play here
                            // instead of being played.
                            if ("24".equals(((MicroVideoBean.DataBean.ItemListBean) mAdapter.getItem(mAdapter
                                    .getPlayPostion())).getVtype())) {
                                destoryPlay();
                                return;
                            } else {
                                // Last item: the finish flag is set, the position moves to the
                                // count, and the last row is selected before the view whose id
                                // equals the count is clicked.
                                if (mAdapter.getPlayPostion() == mAdapter.getCount() - 1) {
                                    AppContext.getInstance().isMicrofinish = true;
                                    //判断是否是最后一集
                                    mAdapter.setplayPositon(mAdapter.getPlayPostion() + 1);
                                    //设置为自动播放状态
                                    ControllerUI.getInstance().setmMicroAutoPlayStatus(true);
                                    //点击播放
                                    if (mListView != null) {
                                        // Both SDK branches make the same call. The offset is the
                                        // negated initYOffset result, e.g. -760 for a 1920 px
                                        // screen with the list top at 200 px, so the row's top
                                        // sits 760 px above the list's top edge.
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            //安卓5以上的适配
                                            Logs.i("cbox_microvideo", "执行setSelectionFromTop");
                                            mListView.setSelectionFromTop(mAdapter.getCount() - 1,
                                                    -initYOffset());
                                        } else {
                                            mListView.setSelectionFromTop(mAdapter.getCount() - 1,
                                                    -initYOffset());
                                            Logs.i("cbox_microvideo", "执行setSelection");
                                        }
                                    }
                                    Logs.i("cbox_microvideo", "接收通知，要使用的视频容器的ID是：" + mAdapter
                                            .getcurrentPlayParentLayout().getId());

                                    // The row is taken from the laid-out children at index count +
                                    // 1 minus the first visible position, once the list has laid
                                    // out the selection. The click target is the view in that row
                                    // whose id equals the item count.
                                    mListView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            View listItem = mListView.getChildAt((mAdapter.getCount() + 1 - mListView
                                                    .getFirstVisiblePosition()));
                                            Logs.i("cbox_microvideo", "第" + (mAdapter.getPlayPostion()) + "个item执行了播放事件");

                                            listItem.findViewById(mAdapter.getCount()).performClick();
                                        }
                                    });
                                } else {
                                    // Example: count 6 and position 2 become 3, and row 3 is
                                    // selected. After layout the runnable clicks the view with id
                                    // 2 in child 3 minus the first visible position, then raises
                                    // the position to 4.
                                    mAdapter.setplayPositon(mAdapter.getPlayPostion() + 1);
                                    Logs.i("cbox_microvideo", "设置要播放的微视频的索引位置是：" + (mAdapter.getPlayPostion()));
                                    //设置为自动播放状态
                                    ControllerUI.getInstance().setmMicroAutoPlayStatus(true);
                                    //点击播放
                                    if (mListView != null) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            //安卓5以上的适配
                                            Logs.i("cbox_microvideo", "执行setSelectionFromTop");
                                            mListView.setSelectionFromTop(mAdapter.getPlayPostion(),
                                                    -initYOffset());
                                        } else {
                                            mListView.setSelectionFromTop(mAdapter.getPlayPostion(),
                                                    -initYOffset());
                                            Logs.i("cbox_microvideo", "执行setSelection");
                                        }
                                    }
                                    Logs.i("cbox_microvideo", "接收通知，要使用的视频容器的ID是：" + mAdapter
                                            .getcurrentPlayParentLayout().getId());

                                    // Child index equals the adapter position minus the first
                                    // visible position. The target row is looked up once the list
                                    // has laid out the selection.
                                    mListView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            View listItem = mListView.getChildAt((mAdapter.getPlayPostion() - mListView
                                                    .getFirstVisiblePosition()));
                                            Logs.i("cbox_microvideo", "第" + mAdapter.getPlayPostion() + "个item执行了播放事件");

                                            listItem.findViewById(mAdapter.getPlayPostion() - 1).performClick();
                                            //设置要播放的微视频的索引位置
                                            mAdapter.setplayPositon(mAdapter.getPlayPostion() + 1);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Without the header flag, the finish flag is set right away, before
                            // any position check.
                            AppContext.getInstance().isMicrofinish = true;
                            Logs.i("cbox_microvideo", "接收到通知，开始处理......");
                            // When the position is the last index, the last row is selected and
                            // the view whose id equals the count is clicked. The method returns
                            // without changing the position.
                            if (mAdapter.getPlayPostion() == mAdapter.getCount() - 1) {
                                if (mListView != null) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        //安卓5以上的适配
                                        Logs.i("cbox_microvideo", "执行setSelectionFromTop");
                                        mListView.setSelectionFromTop(mAdapter.getCount() - 1, -initYOffset());
                                    } else {
                                        mListView.setSelectionFromTop(mAdapter.getCount() - 1, -initYOffset());
                                        Logs.i("cbox_microvideo", "执行setSelection");
                                    }
                                }
                                // The row is looked up once the list has laid out the selection.
                                mListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        View listItem = mListView.getChildAt(mAdapter.getCount() - mListView
                                                .getFirstVisiblePosition());
                                        Logs.i("cbox_microvideo", "第" + mAdapter.getPlayPostion() + "个item执行了播放事件");
                                        listItem.findViewById(mAdapter.getCount()).performClick();
                                    }
                                });
                                return;
                            } else if (mAdapter.getPlayPostion() == mAdapter.getCount()) {
                                mIjkVideoView.setOnCompletionListener(onCompletionListener);
                            }

                            // Positions at or past the count stop auto-play and release the
                            // player.
                            if (mAdapter.getPlayPostion() >= mAdapter.getCount()) {
                                destoryPlay();
                                return;
                            }
                            // An item with vtype "24" ends auto-play here rather than being
                            // played.
                            if ("24".equals(((MicroVideoBean.DataBean.ItemListBean) mAdapter.getItem(mAdapter
                                    .getPlayPostion())).getVtype())) {
                                destoryPlay();
                                return;
                            } else {
                                // Example: count 5 and position 1 give position 2, and row 1 is
                                // selected. After layout the runnable clicks the view with id 2 in
                                // child 2 minus the first visible position.
                                mAdapter.setplayPositon(mAdapter.getPlayPostion() + 1);
                                Logs.i("cbox_microvideo", "设置要播放的微视频的索引位置是：" + (mAdapter
                                        .getPlayPostion()));
                                //设置为自动播放状态
                                ControllerUI.getInstance().setmMicroAutoPlayStatus(true);
                                //点击播放
                                if (mListView != null) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        //安卓5以上的适配
                                        Logs.i("cbox_microvideo", "执行setSelectionFromTop");
                                        mListView.setSelectionFromTop(mAdapter.getPlayPostion() - 1,
                                                -initYOffset());
                                    } else {
                                        mListView.setSelectionFromTop(mAdapter.getPlayPostion() - 1,
                                                -initYOffset());
                                        Logs.i("cbox_microvideo", "执行setSelection");
                                    }
                                }
                                Logs.i("cbox_microvideo", "接收通知，要使用的视频容器的ID是：" + mAdapter
                                        .getcurrentPlayParentLayout().getId());
                                // The row is looked up once the list has laid out the selection.
                                mListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        View listItem = mListView.getChildAt((mAdapter.getPlayPostion() - mListView
                                                .getFirstVisiblePosition()));
                                        Logs.i("cbox_microvideo", "第" + (mAdapter.getPlayPostion()) + "个item执行了播放事件");
                                        listItem.findViewById(mAdapter.getPlayPostion()).performClick();
                                    }
                                });
                            }
                        }

                    }
                    break;
                // Marks the player prepared so that recodeHis starts writing history; ignored when
                // no video view exists.
                case 91013:
                    if (mIjkVideoView != null) {
                        Logs.e("微视频", "播放准备完成");
                        isPrepared = true;
                    }
                    break;

                // Network change. A Wi-Fi toast is shown whenever Wi-Fi is connected. The rest
                // runs only before the user has accepted mobile-data auto-play, while this tab is
                // current, the app is in the foreground and the screen is on.
                case 100001:
                    // 提示WIFI网络
                    if (NetUtils.isWifiConnected(AppContext.getInstance())) {
                        cn.ixtato.common.library.utils.T.showShort(mContext,
                                getResources().getString(R.string.net_chg_wifi));
                    }
                    // 1、如果当前不是自动播放状态，不进行播放下一个；如果当前是4G网络，有弹窗，不进行播放
                    // 2、如果当前页面已经没了，也不进行播放
                    // 当前是自动播放状态，并且4G网络自动播放
                    if (!ControllerUI.getInstance().ismIsMicro4GAutoPlay() && ControllerUI.getInstance()
                            .ismIsMicroVideoTab() && !SystemUtil.isBackground(mContext) && SystemUtil
                            .isSreenOn(mContext)) {
                        // On mobile data with the warning dialog already up, the method returns
                        // and the play button is left as it is. Otherwise a listen-TV session that
                        // is not paused is paused through the play button, and a playing video
                        // gets the warning dialog.
                        if (NetUtils.isMobileConnected(AppContext.getInstance())) {
                            // 正在弹窗的时候不能点击
                            if (likeIosDialog != null && likeIosDialog.isShowing()) {
                                return;
                            } else {
                                // 当前界面是暂停状态，正在听台（显示暂停界面，更改暂停按钮状态）
                                if (mIjkVideoView != null && (mIjkVideoView.getmMediaController() != null &&
                                        (mIjkVideoView.getmMediaController() instanceof
                                                VodPlayMediaController))) {
                                    if (ListenTvManager.getInstance(mContext).isListeningTV() && !ListenTvManager
                                            .getInstance(mContext).ismIsTVListenerPause()) {
                                        ((VodPlayMediaController) mIjkVideoView
                                                .getmMediaController()).mPlayButton
                                                .performClick();
                                    }
                                }
                                // 当前界面是正在播放的状态（弹窗，更改播放按钮状态）
                                if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                                    // The dialog is rebuilt on each call and replaces the previous
                                    // one held in likeIosDialog.
                                    show3gNotifyDialog();
                                }
                            }
                        } else {
                            // 当前是WiFi，去掉可能在显示的弹窗
                            if (likeIosDialog != null && likeIosDialog.isShowing()) {
                                likeIosDialog.dismiss();
                            }
                        }
                        // 更改播放按钮状态
                        if (mIjkVideoView != null && (mIjkVideoView.getmMediaController() instanceof
                                VodPlayMediaController)) {
                            ((VodPlayMediaController) mIjkVideoView.getmMediaController()).togglePlayBtn(false);
                        }
                    }
                    break;
                case 1160007:
                    destoryPlay();
                    break;
            }
        }
    }


    /**
     * 显示4G提醒
     */
    private void show3gNotifyDialog() {
        // Builds a dialog that cannot be dismissed with the back button, so the user must choose:
        // confirm resumes, cancel releases the player through destoryPlay.
        likeIosDialog = new LikeIosDialog(mContext);
        likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(getResources().getString(R.string.dialog_friend_hit_first));
        likeIosDialog.setCancelable(false);
        likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof
                        VodPlayMediaController) {
                    // Accepting sets the mobile-data auto-play flag, so later 100001 events skip
                    // the whole prompt block; the play button is then switched to its playing
                    // state.
                    ControllerUI.getInstance().setmIsMicro4GAutoPlay(true);
                    ((VodPlayMediaController) mIjkVideoView.getmMediaController()).togglePlayBtn(true);
                }
            }

            @Override
            public void onCancleButtonClick() {
                // 点击取消按钮
                destoryPlay();
            }
        });
        likeIosDialog.show();
    }

    /**
     * 获取当前正在播放的那个Item
     */
    private View getPlayItem() {
        // Scans visible children from the top. It returns the first one whose top edge on screen
        // lies strictly between yOffset/10 and yOffset/2, or null when none does. Example: yOffset
        // 1720 gives the band 172 to 860, so a row at 500 matches and one at 900 does not.
        View childAt;
        for (int i = 0; i < mListView.getChildCount(); i++) {
            int[] location = new int[2];
            childAt = mListView.getChildAt(i);
            childAt.getLocationOnScreen(location);
            if (location[1] > (yOffset / 10) && location[1] < (yOffset*1/2)) {
                return childAt;
            }
        }
        return null;
    }

    /**
     * 初始化偏移量，返回半屏高度与列表顶部的差值
     */
    private int initYOffset() {
        // Two heights are computed here. The field yOffset gets the full screen height minus the
        // list's top on screen, and the value returned is half the screen height minus the list's
        // top. For example, with a 1920 px screen and the list
        // top at 200 px, the field becomes 1720 and the method returns 760. Callers pass the
        // negated result, -760, as the offset from the list top.
        int fullScreenHeight = ScreenUtils.getScreenHeight(mContext);
        int halfScreenHeight = ScreenUtils.getScreenHeight(mContext) / 2;
        int[] location = {0, 0};
        // getLocationOnScreen fills location with the list's left and top in screen pixels; only
        // the top is used.
        mListView.getLocationOnScreen(location);
        int listTop = location[1];
        yOffset = fullScreenHeight - listTop;
        return halfScreenHeight - listTop;
    }

    /**
     * Called once from onCreateView, after initView and initYOffset, to start loading list data.
     */
    abstract protected void loadFirst();

    /**
     * Package-private and abstract, so subclasses have to live in this package. It runs right
     * after ButterKnife.bind, so the bound views are available to it.
     */
    abstract void initView();
}
