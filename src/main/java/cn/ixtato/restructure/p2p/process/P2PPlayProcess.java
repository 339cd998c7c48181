package cn.ixtato.restructure.p2p.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.P2PBufferEvent;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.p2p.thread.P2PInitThread;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.gridsum.videotracker.entity.VideoInfo;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * p2p相关播放流程
 */

public class P2PPlayProcess {
    // 是否准备缓冲 true:执行缓冲 false:执行启动
    public static boolean isDoBuffer = false;
    // 缓冲是否成功 解决两边都有缓冲情况
    public static boolean isBufferSuccess = false;
    // ui上下文
    private Context mContext;
    // 在播放的播放器
    private IjkVideoView mIjkVideoView;
    // 当前地址
    private String mCurrentUrl;
    // 已跳转CDN播放的次数
    private int mCdnPlayCount;
    // 每个上下文对应一个实例
    private static Map<Context, P2PPlayProcess> maps = new WeakHashMap<>();
    // 上次检查时的播放位置
    private int mOldPosition = 0;
    /**
     * Set true by onPrepared once it starts the view and false by stopPlayer; BUFFERING_END
     * resumes the player only while this is true.
     */
    private boolean mIsPlaying = false;

    /**
     * The view is always looked up in the Activity by R.id.ijkVideoView, so the context must be an
     * Activity or the cast throws; registering here keeps the instance on EventBus until release
     * unregisters it.
     */
    private P2PPlayProcess(Context context, IjkVideoView lastView) {
        this.mContext = context;
        if (mIjkVideoView == null) {
            mIjkVideoView = (IjkVideoView) ((Activity) mContext).findViewById(R.id.ijkVideoView);
        }
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    /**
     * The view is used only when a new instance is built; an existing instance for the same
     * context is returned unchanged, so callers pass a new view through setIjkVideoView.
     */
    public static synchronized P2PPlayProcess getInstance(Context context, IjkVideoView v) {
        P2PPlayProcess instance;
        if (maps.get(context) != null) {
            instance = maps.get(context);
        } else {
            instance = new P2PPlayProcess(context, v);
            maps.put(context, instance);
        }
        return instance;
    }

    /**
     * Drops the process of this context and takes it off the event bus.
     */
    public static synchronized void release(Context context) {
        // The mapping is removed before unregistering, so a later getInstance for the same context
        // builds and registers a fresh instance.
        P2PPlayProcess instance = maps.remove(context);
        if (instance != null) {
            EventBus.getDefault().unregister(instance);
        }
    }

    /**
     * Listeners are attached only in run, so a view swapped in here gets them at the next
     * run(false).
     */
    public P2PPlayProcess setIjkVideoView(IjkVideoView v) {
        this.mIjkVideoView = v;
        return this;
    }

    // 数据的日志标识
    private String TAG = "P2PPlayProcess";
    // 是否已启动播放
    private boolean isHasDoPlay;

    /**
     * 启动p2p播放流程
     * @param isBuffer true:准备缓冲  false:初始化播放器 启动播放
     */
    public void run(boolean isBuffer) {
        // On the home screen, a paused state records that playback was withheld and skips
        // everything, including the counter resets below.
        if (mContext instanceof MainActivity && ControllerUI.getInstance().ismIsCallPause()) {
            ControllerUI.getInstance().setmHomeNoPlay(true);
            return;
        }
        // Each run restarts the P2P init retry count and allows one more CDN fallback for a 202
        // event.
        P2PInitThread.TRY_INIT_NUM = 0;
        mCdnPlayCount = 0;
        // 设置准备缓冲
        isDoBuffer = isBuffer;
        // Clearing this lets onEventMainThread act on the next 201 or 202 event again.
        isHasDoPlay = false;
        // Buffer mode never touches the player; when a buffering already succeeded, nothing is
        // requested at all.
        if (isDoBuffer ) {
            if (!isBufferSuccess ) {
                //首页已暂停则不缓冲
                if (mContext instanceof MainActivity && ControllerUI.getInstance().ismIsCallPause()) {
                    ControllerUI.getInstance().setmHomeNoPlay(true);
                    return;
                }
                try {
                    Logs.e("播放前的地址Play方法，Activity：", PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl()+",上下文是MainActivity："+ (mContext instanceof MainActivity));
                }catch ( Exception e){
                    e.printStackTrace();
                }
                Logs.i("cbox_p2p", "do prepare buffer start");
                // The outcome comes back later as a P2PBufferEvent; with isDoBuffer true a 201
                // only sets isBufferSuccess, so the following run(false) can play at once.
                CBoxP2PManager.getInstance().play(PlayDataManage
                        .getInstance(mContext).getmLiveBean()
                        .getP2pUrl());

            }
            // Returning here keeps the current player running during buffer-only mode.
            return;
        }
        // Listeners go on before stopPlayer so the callbacks of the new stream reach this
        // instance.
        initIjkViewListener();

        // An ad controller left on the view is hidden and replaced, so playStart can set the
        // bit-rate text on a PlayMediaController.
        if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof AdMediaController) {
            ((AdMediaController) mIjkVideoView.getmMediaController()).hide();
            mIjkVideoView.setMediaController(new PlayMediaController(mContext));
        }

        // Stopping first clears the old handler callbacks and tracker session before a new URI is
        // set.
        stopPlayer();
        // A successful earlier buffering means the local play URL can be used without waiting for
        // another 201 event.
        if (isBufferSuccess) {
            Logs.i("cbox_p2p", "prepare buffer has success, start play");
            playStart(CBoxP2PManager.getInstance().createPlayUrl());
            return;
        }
        //首页已暂停则不播放
        if (mContext instanceof MainActivity && ControllerUI.getInstance().ismIsCallPause()) {
            ControllerUI.getInstance().setmHomeNoPlay(true);
            return;
        }
        try {
            Logs.e("播放前的地址Play方法，Activity：", PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl()+",上下文是MainActivity："+ (mContext instanceof MainActivity));
        }catch ( Exception e){
            e.printStackTrace();
        }
        // Without a finished buffering, playback starts only later in onEventMainThread when the
        // 201 event arrives.
        Logs.i("cbox_p2p", "prepare buffer has failed, start buffer");
        CBoxP2PManager.getInstance().play(PlayDataManage.getInstance(mContext)
                .getmLiveBean().getP2pUrl());

    }

    /**
     * Ijkplayer相关回调
     */
    private void initIjkViewListener() {
        // With a null view the listeners are skipped, and later playStart calls fail inside its
        // try block.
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
     * 播放器启动播放
     * @param _url 播放地址
     */
    private void playStart(final String _url) {
        try {
            //首页已暂停则不播放
            if (mContext instanceof MainActivity && ControllerUI.getInstance().ismIsCallPause()) {
                ControllerUI.getInstance().setmHomeNoPlay(true);
                return;
            }
            // 设置播放类型　p2p
            ControllerUI.getInstance().setmIsP2pPlay(true);
            ControllerUI.getInstance().setmIsCdnPlay(false);
            // Kept for the 90112 reload and the one-time reload in onError, which both replay this
            // same URL.
            this.mCurrentUrl = _url;
            // The "PD" key is also used to read the bit-rate label from AppContext below.
            PlayDataManage.getInstance(mContext).setmBitRateKey("PD");
            mIjkVideoView.setVideoURI(Uri.parse(mCurrentUrl), mContext);

            // Set only after setVideoURI returns, so if that call throws, later buffer events can
            // still start playback.
            isHasDoPlay = true;
            Logs.d("zycw_onerror", "播放地址：" + mCurrentUrl);
            if (mIjkVideoView.getmMediaController() instanceof PlayMediaController && AppContext.getBitRateValue() != null){
                ((PlayMediaController) mIjkVideoView.getmMediaController()).setBitRateText(AppContext.getBitRateValue().getString("PD"));
            }
            // The tracker's video info is filled only when no tracking session is active, marking
            // the stream as P2P.
            if (!PlayVideoTracker.getInstance(mContext).isActive() && PlayVideoTracker.getInstance(mContext).getLivePlay()!= null) {
                VideoInfo mVideoInfo = PlayVideoTracker.getInstance(mContext).gettVideoInfo();
                //视频地址
                mVideoInfo.VideoUrl = mCurrentUrl;
                mVideoInfo.Cdn = "p2p";
                mVideoInfo.extendProperty7 = "P2P_biaoqing";
                PlayVideoTracker.getInstance(mContext).getLivePlay().setVideoInfo(mVideoInfo);
            }
        } catch (Exception e) {
            // Any failure, such as a missing view, is logged and swallowed, so the caller gets no
            // sign that playback did not start.
            e.printStackTrace();
        }
    }

    /**
     * 停止切换视频关闭原有播放器
     */
    private void stopPlayer() {
        // Removes the handler work kept by HandlerManager so timers from the previous stream do
        // not fire against the new one.
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                .removeAllHandler();
        // Reset so a BUFFERING_END from the stopped stream cannot restart playback before the next
        // onPrepared.
        mIsPlaying = false;
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            // The tracker calls below run only when a view exists, ending the old session and
            // starting a new preparing phase.
            mIjkVideoView.release(false);

            //视频统计
            if (PlayVideoTracker.getInstance(mContext).getLivePlay()!= null) {
                Logs.e("国双统计", "加速、返回直播、切换码率执行了：GSVideoState.STOPPED");
                PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
                Logs.e("国双统计", "加速、返回直播、切换码率执行了：GSVideoState.endPlay");
                PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();

                // Begins the preparing phase that onPrepared ends with endPerparing.
                PlayVideoTracker.getInstance(mContext).addGuoShuangbeginPerparing(mContext);
            }
        }

    }


    /**
     * 检查首页播放是否已暂停
     * @param _context 上下文
     * @return true不可播放 false可播放
     */
    private boolean isMainPlayPause(Context _context) {
        // Same home-paused rule as the inline checks in run and playStart, with the side effect of
        // setting the home no-play flag.
        if (_context != null && _context instanceof MainActivity && ControllerUI.getInstance().ismIsCallPause()) {
            ControllerUI.getInstance().setmHomeNoPlay(true);
            return true;
        }
        return false;

    }

    /**
     * @param mContext 获取当前显示的activity
     * @return 显示的Activity的名称
     */
    private String getCurrentActivityName(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) holds at most the top task; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
    }


    /**
     * p2p事件总线回调
     *
     * @param _p2PBufferEvent
     */
    public void onEventMainThread(P2PBufferEvent _p2PBufferEvent) {
        try {
            Logs.e("是MainActivity：", ((mContext instanceof MainActivity))+"，地址:" + PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl());
            Logs.e("是PlayActivity：", ((mContext instanceof PlayActivity))+"，地址:" + PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl());
        }catch ( Exception e){
            e.printStackTrace();
        }
        //事件有效、尚未启动播放且用户未暂停时才处理
        if (_p2PBufferEvent.getEventCode() == 0 || isHasDoPlay || IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
            // Because playStart sets isHasDoPlay, any 201 or 202 that arrives after playback began
            // is dropped until the next run resets it.
            return;
        }
        // 缓冲成功 201 启动播放
        if (_p2PBufferEvent.getEventCode() == 201) {
            // The URL is built before the pause check; when the home screen is paused,
            // isBufferSuccess stays false and the URL is discarded.
            String _url = CBoxP2PManager.getInstance().createPlayUrl();
            //首页已暂停则不播放
            if (isMainPlayPause( mContext)) {
                return;
            }
            //设置缓冲成功
            isBufferSuccess = true;
            // In buffer mode the success is only recorded; run(false) later reads isBufferSuccess
            // and plays without new buffering.
            if (isDoBuffer) {
                Logs.i("cbox_p2p", "do prepare buffer end, prepare buffer success");
            } else {
                // Playing here sets isHasDoPlay, so a repeated 201 is ignored.
                playStart(_url);
            }
            // 缓冲失败：跳CDN
        } else if (_p2PBufferEvent.getEventCode() == 202) {
            if (isDoBuffer) {
                Logs.i("cbox_p2p", "do prepare buffer end, prepare buffer failed");
            }
            if ("501".equals(_p2PBufferEvent.getErrorNum())
                    || "504".equals(_p2PBufferEvent.getErrorNum())) {
                // Removing message 1000 ends the self-repeating stall loop in playHandler.
                playHandler.removeMessages(1000);
                LoadingManage.getInstance(mContext, mIjkVideoView)
                        .setIjkVideoView(mIjkVideoView).hideAll();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));

            } else if (mCdnPlayCount <= 0 && ControllerUI.getInstance().ismIsShowGQ()) {
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
                playHandler.removeMessages(1000);
                HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
                // Counted before handing off, so a second 202 in the same run finds the count at 1
                // and does nothing.
                mCdnPlayCount++;
                // CDN playback takes over the same view; loading views and handlers are cleared
                // first so no P2P timers remain.
                CdnPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
            }

        }
    }

    /**
     * 播放出错时切换到CDN播放
     */
    private void playCdn() {
        // Used only by onError when it falls back to the "AD" bit rate.
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                .removeAllHandler();
        CdnPlayProcess.getInstance(mContext, mIjkVideoView)
                .setIjkVideoView(mIjkVideoView).run();
    }

    // 缓冲检测与重连处理
    public Handler playHandler = new Handler(){
        @Override
        public void handleMessage(Message _msg) {
            super.handleMessage(_msg);
            // The handler is built with no Looper argument, so it uses the Looper of the thread
            // that created the instance. Message 604 is sent by CheckBuffering and onInfo but
            // falls to default here.
            switch (_msg.what) {
                // While buffering, this message reposts itself every second and clears the seek
                // flag, until BUFFERING_END, advancing playback or a 202 event removes it.
                case 1000:
                    ControllerUI.getInstance().setmIsSeek(false);

                    playHandler.removeMessages(1000);
                    playHandler.sendEmptyMessageDelayed(1000, 1000);

                    break;
                // Reloads mCurrentUrl in place: renders are rebuilt and the same URI is set again
                // between suspend and resume.
                case 90112:
                    mIjkVideoView.suspend();
                    mIjkVideoView.initRenders();
                    mIjkVideoView.setVideoURI(Uri.parse(mCurrentUrl), mContext);
                    mIjkVideoView.resume();
                    break;
                default:
                    break;
            }
        }
    };
    // 播放器监听：2秒后重连
    IMediaPlayer.OnRetryPlayListener onRetryPlayListener = new IMediaPlayer.OnRetryPlayListener() {
        @Override
        public void onRetryPlay(IMediaPlayer mp, int time) {
            // The retry time passed by the player is ignored; a reload of the current URL always
            // follows 2000 ms later.
            playHandler.sendEmptyMessageDelayed(90112, 2000);

        }
    };
    class PlayHandler extends Handler{
        SoftReference<Activity> mActivity;
        public PlayHandler(Activity _activity) {
            this.mActivity = new SoftReference<Activity>(_activity);
        }
    }

    /**
     * Started by BUFFERING_START and re-posted every second; it compares the position with the one
     * saved a second earlier to detect stalls.
     */
    private Runnable CheckBuffering = new Runnable() {
        @Override
        public void run() {
            // Returning before the re-post ends the polling chain while the share view is shown.
            if(ControllerUI.getInstance().ismIsShowShare()){
                return;
            }
            try {
                int curPositiong = mIjkVideoView.getCurrentPosition();
                // Saved each second so BUFFERING_END can seek back to this position.
                ControllerUI.getInstance().setmContinueTime(curPositiong);
                // During a seek the jump in position is not read as playback, so only the
                // reference position is updated.
                if(ControllerUI.getInstance().ismIsSeek()){
                    mOldPosition = curPositiong;
                    playHandler.postDelayed(CheckBuffering, 1000);
                    return;
                }
                // 位置未变化视为缓冲中
                if (curPositiong == mOldPosition) {
                    // For example, 5000 ms then 5000 ms a second later counts as stalled and
                    // restarts the 1000 loop; 5000 then 6000 counts as playing and removes it.
                    playHandler.sendEmptyMessage(1000);
                } else {
                    playHandler.sendEmptyMessage(604);
                    playHandler.removeMessages(1000);
                }
                mOldPosition = curPositiong;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Still reached after an exception, so one failed read does not stop polling.
            playHandler.postDelayed(CheckBuffering, 1000);
        }
    };
    /**
     * Returns true for every info code, including those not handled in the switch.
     */
    IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // 开始缓冲
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START :
                    Logs.e("国双统计", "p2p开始缓冲");
                    //视频统计
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "p2p执行了：GSVideoState.BUFFERING");
                        PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("buffering");
                    }
                    // Removing pending posts first keeps a single CheckBuffering chain running no
                    // matter how many BUFFERING_START events arrive.
                    playHandler.removeCallbacks(CheckBuffering);
                    playHandler.postDelayed(CheckBuffering, 1000);
                    playHandler.removeMessages(1000);
                    // Starts the repeating 1000 message at once, so the seek flag is cleared while
                    // buffering.
                    playHandler.sendEmptyMessage(1000);
                    break;
                // 缓冲结束
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END :
                    Logs.e("国双统计", "p2p缓冲结束");
                    // Ends the stall loop and sends 604, which this handler does not act on.
                    playHandler.removeMessages(1000);
                    playHandler.sendEmptyMessage(604);
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                            Logs.e("国双统计", "p2p执行了：GSVideoState.PLAYING");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
                    }
                    // 是否是听直播
                    if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
                        // Playback resumes from the saved position only when the player has
                        // stopped, mIsPlaying is true, this is not listen-TV mode and, as in
                        // onPrepared, neither a share nor a user pause holds it. A saved time of 0
                        // skips the seek.
                        if (!mp.isPlaying() && mIsPlaying && !ControllerUI.getInstance().ismIsShowShare() && !IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
                            if (ControllerUI.getInstance().getmContinueTime() != 0) {
                                mp.seekTo(ControllerUI.getInstance().getmContinueTime());
                            }
                            mp.start();
                        }
                    }
                    break;
            }
            return true;
        }
    };
    IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            //分享不做继续播放,如果用户主动暂停则不播放
            if(ControllerUI.getInstance().ismIsShowShare() || IjkVideoStatus.getInstance(mContext).ismIsUserPause()){
                // Returning here also leaves mIsPlaying false, so a later BUFFERING_END will not
                // start playback either.
                return;
            }
            //有版权则播放
            if (ControllerUI.getInstance().ismHasCopyRight() == false) {
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .hideProgressBar();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .showLoadingBg();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));
            } else {

                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .hideAll();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .hideBufferText();

                if (mIjkVideoView != null && mIjkVideoView.getmUri() != null) {
                    // When the play type is 1, only a URI containing the current live item's P2P
                    // URL is started, so a prepare from an earlier stream does not play.
                    if (ControllerUI.getInstance().getmPlayType()!= 1 || mIjkVideoView.getmUri().toString().contains(PlayDataManage.getInstance(mContext)
                            .getmLiveBean().getP2pUrl())) {
                        mIjkVideoView.start();
                        // Enables the resume step in BUFFERING_END for this stream.
                        mIsPlaying = true;
                        if (mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                            ((PlayMediaController) mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                        }

                        //视频统计
                        if (PlayVideoTracker.getInstance(mContext).getLivePlay()!= null && !PlayVideoTracker.getInstance(mContext).isActive()) {

                            //设置视频media属性
                            PlayVideoTracker.getInstance(mContext).setMetaInfoData();
                            // Ends the preparing phase begun in stopPlayer and reports playing,
                            // only when no tracking session is active.
                            Logs.e("国双统计", "p2p执行了：GSVideoState.endPerparing");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().endPerparing(true,
                                    PlayVideoTracker.getInstance(mContext).getLiveMetaInfo());
                            Logs.e("国双统计", "p2p执行了：GSVideoState.PLAYING");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
                        } else {
                            // Reached also when the tracker has no live play; clearing the active
                            // flag lets the next prepare report again.
                            PlayVideoTracker.getInstance(mContext).setIsActive(false);
                        }
                    }
                }
            }
        }
    };
    IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

            // 有版权则播放
            if (ControllerUI.getInstance().ismHasCopyRight() == true) {

                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .hideAll();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .hideBufferText();
            } else {
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .hideProgressBar();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .showLoadingBg();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));
            }

            // 是否听直播或正在直播
            if (ListenTvManager.getInstance(mContext).isListeningTV() || ControllerUI.getInstance().ismIsLiving()) {
            }
        }
    };
    IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            try {
                //视频统计
                if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                    // The stop and endPlay tracker calls run on a new thread, off the main thread;
                    // the surrounding try covers only creating and starting it.
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Logs.e("国双统计", "p2p执行了：GSVideoState.STOPPED");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
                            Logs.e("国双统计", "p2p执行了：GSVideoState.endPlay");
                            PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();
                        }
                    });
                    thread.start();


                }
            }catch ( Exception e){
                e.printStackTrace();
            }

        }
    };
    /**
     * Example: a first -10000 reloads the URL and sets the player error flag; the next error, if
     * GQ is shown, clears that flag and switches to CDN with the "AD" bit rate when the live item
     * offers it.
     */
    IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            try {
                // The first -10000 error with a non-empty URL reloads the same URL once and marks
                // a player error. This class never sets canReloadOnError back to true.
                if(what == -10000 && canReloadOnError && !TextUtils.isEmpty(mCurrentUrl)){
                    canReloadOnError = false;
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    mIjkVideoView.setVideoURI(Uri.parse(mCurrentUrl), mContext);
                    ControllerUI.getInstance().setPlayerError(true);

                }else if(ControllerUI.getInstance().ismIsShowGQ()){
                    if(ControllerUI.getInstance().ismIsPlayerError()){
                        ControllerUI.getInstance().setPlayerError(false);
                        LiveHomeCategory.DataEntity.ItemsEntity mLiveBean = PlayDataManage.getInstance(mContext).getmLiveBean();
                        if (mLiveBean != null&&mLiveBean.getBitrate_zh()!=null&&Arrays.asList(mLiveBean.getBitrate_zh()).contains("AD")) {
                            // The "AD" key is stored before playCdn so the CDN process can use
                            // that bit rate.
                            PlayDataManage.getInstance(mContext).setmBitRateKey("AD");
                            playCdn();
                        }else {
                            T.showShort(mContext, "播放失败，请稍后重试");
                        }
                    }else {
                        T.showShort(mContext, "播放失败，请稍后重试");
                    }
                }else{
                    T.showShort(mContext, "播放失败，请稍后重试");
                }
            }catch ( Exception e){
                e.printStackTrace();
            }

            // Returning true tells the player the error is handled.
            return true;
        }
    };

    /**
     * One-shot guard for the -10000 reload in onError, shared by every stream this instance plays.
     */
    protected boolean canReloadOnError = true;

}
