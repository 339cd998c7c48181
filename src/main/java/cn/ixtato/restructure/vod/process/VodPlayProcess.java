/*
 * Runs on-demand video playback on one IjkVideoView per Context. run resets per-play flags and
 * wires the player listeners. It then picks a resume point from play history and either hands off
 * to BitRateManager or, for offline files, calls playStart directly. playStart puts a VOD or
 * interaction controller on the view, arms a five-second timeout and sets the URI. The listeners
 * then drive the rest: buffering starts a once-a-second stall check, prepared seeks to the resume
 * point and starts, retries reload the URI at the first failed position, and completion passes to
 * the after-play ad process or the offline callback. Most decisions read and write flags on the
 * ControllerUI singleton.
 */
package cn.ixtato.restructure.vod.process;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdutil.MyHistoryDbUtil;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.VodAdAfterPlayProcess;
import cn.ixtato.restructure.danmu.DanMuUtil;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.interaction.IVodPlayMediaController;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.manage.BitRateManager;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.zongyichunwan.R;

import com.gridsum.videotracker.entity.VideoInfo;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 点播播放
 */
public class VodPlayProcess {

	/**
	 * One instance per Context, kept until release, so a later call with the same Context returns
	 * the stored object and ignores the view argument.
	 */
	private static Map<Context, VodPlayProcess> maps = new HashMap<>();
	private Context mContext;
	private IjkVideoView mIjkVideoView;
	private VodPlayBean mVodPlayBean;
	/**
	 * Playback position sampled by checkBuffering; when buffering ends and the player has stalled,
	 * playback resumes from here.
	 */
	private int kaDunPosition;
	/**
	 * Duration in milliseconds, refreshed on every video size change.
	 */
	private long mTotalTime;
	private String mCurrentUrl;
	private int mCurrentPosition;
	/**
	 * Set by the PLAY_TIME_OUT message five seconds after playStart, and cleared again by
	 * initParams on each run.
	 */
	private boolean mIsBeforePlayTimeOut;
	private boolean mIsBufferSucess;
	private VodPlayMediaController mVodPlayMediaController;
	private IVodPlayMediaController mInterVodPlayMediaController;

	public int mCompleteTryCount;

	/**
	 * Position seen on the previous checkBuffering tick; if the new sample equals it, playback is
	 * treated as stalled.
	 */
	private int mOldPosition = 0;
	/**
	 * Latch that lets only the first retry after a rendering start record mTruePosition, so later
	 * retries reuse that position instead of a drifting one.
	 */
	private boolean mIsTruePositon = true;
	private int mTruePosition = 0;

	/**
	 * The view is looked up by id on the Activity rather than taken from the argument; if the
	 * Context is not an Activity, the cast fails, is printed, and leaves the view null until
	 * setIjkVideoView is called.
	 */
	private VodPlayProcess(Context context, IjkVideoView ijkVideoView) {
		mContext = context;
		try {
			mIjkVideoView = (IjkVideoView)((Activity) mContext).findViewById(R.id.ijkVideoView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so two threads asking for the same Context cannot both create and store a new
	 * instance.
	 */
	public static synchronized VodPlayProcess getInstance(Context context, IjkVideoView ijkVideoView) {
		if (maps.get(context) != null) {
			return maps.get(context);
		} else {
			VodPlayProcess vodPlayProcess = new VodPlayProcess(context, ijkVideoView);
			maps.put(context, vodPlayProcess);
			return vodPlayProcess;
		}
	}

	/**
	 * Drops the process of this Context, whose fields hold the Context and its views strongly.
	 */
	public static synchronized void release(Context context) {
		// After removal, the next getInstance for this Context builds a fresh instance with new
		// listeners and controllers.
		maps.remove(context);
	}

	/**
	 * BitRateManager, LoadingManage and VodAdAfterPlayProcess are all handed this view on each
	 * call, so replacing it here redirects later calls too.
	 */
	public VodPlayProcess setIjkVideoView(IjkVideoView ijkVideoView) {//整个播放器的界面
		this.mIjkVideoView = ijkVideoView;
		return this;
	}

	/**
	 * Entry point for each play: bean and flags are stored first, so even an early return for a
	 * destroyed screen leaves them updated.
	 */
	public void run(VodPlayBean vodPlayBean) {//播放起源
		mVodPlayBean = vodPlayBean;
		initParams();

		if (ControllerUI.getInstance().isActivityDestroy(mContext)) {//判断播放器界面是否被销毁，是，则return
			return;
		}

		// Any danmu left from the previous video is torn down before the new one starts.
		DanMuUtil.getInstance(mContext).destroyDanMu();
		initIjkViewListener();

		// Tracker preparation starts before the URL is chosen, so the time spent choosing the URL
		// counts as preparing time.
		PlayVideoTracker.getInstance(mContext).addVodGuoShuangbeginPerparing(mContext, mIjkVideoView);//开始统计
		// false means the resume point is read from history; a true caller would keep whatever
		// continue time VodManager already holds.
		checkHis(false);
	}

	private void initParams() {
		mIsBeforePlayTimeOut = false;
		mIsBufferSucess = false;
	}

	/**
	 * 判断播放地址是否可以播放
	 */
	private void checkHis(boolean fromLst) {
		//VodManager是播放器是否跳到播放历史进度的处理
		if(mVodPlayBean == null
				|| StringTools.isBlank(mVodPlayBean.getVid())
				|| (ControllerUI.getInstance().ismIsFromOffline() && StringTools.isBlank(mVodPlayBean.getmOfflinePath()))){//判断是否播放地址错误

			// A null bean, blank vid, or offline mode without a local path stops here with a
			// toast, and playStart is never reached.
			T.showShort(mContext,"播放地址错误，切换其他视频试试");
			return;
		}

		/**
		 * VodManager.getInstance().setmContinueTime 起到跳转到播放历史的作用
		 */
		if (ControllerUI.getInstance().ismNoAdRePlay()) {

			// The no-ad replay path leaves VodManager's continue time as it was, so a replay keeps
			// the previous resume point.
			BitRateManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();

		} else if (ControllerUI.getInstance().ismIsFromOffline()) {

			// Offline files always start from zero and bypass bitrate selection, playing the local
			// path directly.
			VodManager.getInstance().setmContinueTime(0);
			AppContext.currentDlnaVedioUrl = mVodPlayBean.getmOfflinePath();
			playStart(mVodPlayBean.getmOfflinePath());

		} else {

			//是否存在播放历史进度并设置跳转到历史进度的开关
			if(!fromLst){				
				// Stays 0 when history has no entry: the value is stringified, so null becomes
				// "null", parseInt throws, and the catch keeps 0.
				int cu_t = 0;

				try {
					cu_t = Integer.parseInt(MyHistoryDbUtil.getPlayTime(mContext, mVodPlayBean.getVid()) + "");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// For example, a stored 35000 makes onPrepared seek to 35000 ms; 0 or a negative
				// value starts from the beginning.
				if (cu_t > 0) {
					VodManager.getInstance().setmContinueTime(cu_t);
				} else {						
					VodManager.getInstance().setmContinueTime(0);
				}
			}
			BitRateManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
		}
	}

	/**
	 * Re-registering on every run points the view's callbacks at this instance's listeners even if
	 * another screen had set its own.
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
	 * 播放点播
	 */
	public void playStart(String url) {
		// Any exception, for instance from a null view, is printed and ends the start at that
		// point, so the URI may never be set.
		try {
			mCurrentUrl = url;
			AppContext.currentDlnaVedioUrl = mCurrentUrl;
			

			/**
			 * 互动切换播放 
			 */
			if (ControllerUI.getInstance().ismIsInteractionPlay()) {//互动的播放处理

				/**
				 * 可复用时沿用已有的IVodPlayMediaController，否则新建
				 */
				if(mInterVodPlayMediaController != null && ControllerUI.getInstance().isReusePlayController()){
					// When the reused controller has no ad root, it is neither re-initialised nor
					// attached, and the view keeps its current controller.
					if(mInterVodPlayMediaController.mAdRoot != null){

						mInterVodPlayMediaController.initControllerView(mInterVodPlayMediaController.mAdRoot);
						mIjkVideoView.setMediaController(mInterVodPlayMediaController);

						if (mInterVodPlayMediaController.mBtnHalfBack != null && !ControllerUI.getInstance().ismIsMicroVideoTab()) {
							mInterVodPlayMediaController.mBtnHalfBack.setVisibility(View.VISIBLE);
						}
					}
				}else{
					mInterVodPlayMediaController = new IVodPlayMediaController(mContext);
					mIjkVideoView.setMediaController(mInterVodPlayMediaController);
				}				

			} else {
				
				// The ad controller is hidden and replaced only while it is still attached;
				// otherwise the existing VOD controller is just adjusted.
				if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {//当前是广告控制器时换成VodPlayMediaController

					/**
					 * 隐藏广告控制器，设置点播控制器
					 */
					mIjkVideoView.getmMediaController().hide();
					if(mVodPlayMediaController == null){
						mVodPlayMediaController = new VodPlayMediaController(mContext);
						if(mVodPlayMediaController.mZanting_Image != null){
							mVodPlayMediaController.mZanting_Image.setVisibility(View.GONE);
						}
						mIjkVideoView.setMediaController(mVodPlayMediaController);
					}else{

						// On the micro video tab, a controller built before that tab was destroyed
						// is replaced, and the flag is cleared so only one rebuild happens.
						if (ControllerUI.getInstance().ismIsMicroVideoTab() && AppContext.MicroIsDestroy) {
							if(mVodPlayMediaController!=null){
								mVodPlayMediaController = null;
							}
							mVodPlayMediaController = new VodPlayMediaController(mContext);
							AppContext.MicroIsDestroy = false;
							
						}
						
						if(mVodPlayMediaController.mZanting_Image != null){
							mVodPlayMediaController.mZanting_Image.setVisibility(View.GONE);
						}
						// The anchor state is reset on each new URL so a reused controller does
						// not carry it over from the previous video.
						mVodPlayMediaController.isAnchorSuccess = false;
						mIjkVideoView.setMediaController(mVodPlayMediaController);
						if (mVodPlayMediaController.mAdRoot != null && !ControllerUI.getInstance().ismIsMicroVideoTab()
								&& mVodPlayMediaController.mBtnHalfBack != null) {
							mVodPlayMediaController.mBtnHalfBack.setVisibility(View.VISIBLE);

						}
					}
				}else if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
					if(((VodPlayMediaController) mIjkVideoView.getmMediaController()).mBtnHalfBack != null && !ControllerUI.getInstance().ismIsMicroVideoTab()){
						((VodPlayMediaController) mIjkVideoView.getmMediaController()).mBtnHalfBack.setVisibility(View.VISIBLE);
						
						/**
						 * 让暂停图标隐藏
						 */
						((VodPlayMediaController) mIjkVideoView.getmMediaController()).mZanting_Image.setVisibility(View.GONE);
					}
				}
			}

			// PLAY_TIME_OUT fires after 5 s whether or not playback has started; it only sets
			// mIsBeforePlayTimeOut.
			playHandler.sendEmptyMessageDelayed(PLAY_TIME_OUT, 5000);
			mIjkVideoView.setVideoURI(Uri.parse(url),mContext);

			// After a bitrate switch, the saved position is restored once and the flag is cleared,
			// so later starts of this URL begin normally.
			if (ControllerUI.getInstance().ismIsBitRateChange() && ControllerUI.getInstance().getmBitRatePosition() != 0) {
				mIjkVideoView.seekTo(ControllerUI.getInstance().getmBitRatePosition());
				ControllerUI.getInstance().setmIsBitRateChange(false);
			}

			/**
			 * 国双数据统计
			 */
			if (!PlayVideoTracker.getInstance(mContext).isActive() && PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
				// Passes the statistics flag to the tracker as the CDN field, only while the
				// tracker is inactive and has a play object.
				VideoInfo mVideoInfo = PlayVideoTracker.getInstance(mContext).gettVideoInfo();
				mVideoInfo.Cdn = ControllerUI.getInstance().getmTongJiFlag();
				PlayVideoTracker.getInstance(mContext).getVodPlay().setVideoInfo(mVideoInfo);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final int PLAY_TIME_OUT = 90111;
	private static final int PLAY_NEET_RETRY = 90112;

	/**
	 * Holds the Activity softly so pending messages do not keep it strongly reachable;
	 * handleMessage below reads the outer fields, not this reference.
	 */
	class PlayHandler extends Handler {

		SoftReference<Activity> mActivityReference;

		public PlayHandler(Activity activity) {
			mActivityReference = new SoftReference<Activity>(activity);
		}
	}

	/**
	 * Messages and posted runnables run on the looper of the thread that created this instance.
	 */
	Handler playHandler = new PlayHandler((Activity) mContext) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reloads the current URL at the position recorded on the first retry; on WiFi it
			// re-creates renders and resumes, otherwise it stays paused at that point.
			case PLAY_NEET_RETRY:
				if (NetUtils.isWifiConnected(mContext)) {
					mIjkVideoView.initRenders();
					
					mIjkVideoView.setVideoURI(Uri.parse(mCurrentUrl),mContext);
					mIjkVideoView.seekTo(mTruePosition);
					mIjkVideoView.start();
				} else {
					mIjkVideoView.pause();
					mIjkVideoView.setVideoURI(Uri.parse(mCurrentUrl),mContext);
					mIjkVideoView.seekTo(mTruePosition);
				}
				break;

			case PLAY_TIME_OUT:
				// Only raises the flag; nothing in this class stops or restarts playback on
				// timeout.
				mIsBeforePlayTimeOut = true;
				break;

			default:
				break;

			}
		}
	};

	IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {


			switch (what) {
			case IMediaPlayer.MEDIA_INFO_BUFFERING_START:

				///国双
				if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
					Logs.e("国双统计", "点播执行了：GSVideoState.BUFFERING");
					PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("buffering");
				}
				//国双

				playHandler.removeCallbacks(checkBuffering);
				// Together with the preceding removeCallbacks, only one checkBuffering chain runs
				// at a time, first ticking one second after buffering starts.
				playHandler.postDelayed(checkBuffering, 1000);

				// Clearing the seek flag makes checkBuffering compare positions again rather than
				// only recording them.
				ControllerUI.getInstance().setmIsSeek(false);
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
				break;

			case IMediaPlayer.MEDIA_INFO_BUFFERING_END:

				mIsBufferSucess = true;

				///国双
				if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
					Logs.e("国双统计", "点播缓冲结束");
					Logs.e("国双统计", "点播执行了：GSVideoState.PLAYING");
					PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
				}
				//国双

				if (!ControllerUI.getInstance().ismIsListenerTV()) {
					// If the view reports playing while the player has stopped, playback resumes
					// from the last sampled position; a 0 sample skips the seek and just restarts.
					if (!mp.isPlaying() && mIjkVideoView.isPlaying()) {							
						if(kaDunPosition != 0){
							mp.seekTo(kaDunPosition);
						}
						mp.start();
					}
				}
				// Hides every loading element, including the spinner shown at buffering start.
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();

				break;

			case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				// A fresh render re-opens the latch so the next network retry records a new resume
				// position.
				mIsTruePositon = true;
				break;
			}
			return true;
		}
	};

	IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(IMediaPlayer mp) {
			
			// The prepared event and flag are published before any early return, so listeners
			// learn of preparation even when playback is not started.
			EventBus.getDefault().post(new EventCenter<Object>(91013));

			ControllerUI.getInstance().setmIsVodPlayPrepared(true);
			
			// With share UI showing, a user pause, or the replay UI up, the player is prepared but
			// not started; the replay case also shows the loading background.
			if(ControllerUI.getInstance().ismIsShowShare()){
				return;
			}

			if(IjkVideoStatus.getInstance(mContext).ismIsUserPause()){//直接返回
				return;
			}

			if (ControllerUI.getInstance().ismIsShowReplayUI()) {
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
				return;
			}
			ControllerUI.getInstance().setmIsVodVideoPlayComplete(false);

			DanMuUtil.getInstance(mContext).configDanMu(mIjkVideoView);

			if (ControllerUI.getInstance().ismIsFullScreen() && ControllerUI.getInstance().ismDanMuOpend()	
					&& !ControllerUI.getInstance().ismIsUserPause()	&& !ControllerUI.getInstance().ismIsFromOffline()
					&& !ControllerUI.getInstance().ismIsMicroVideoTab() && !ControllerUI.getInstance().ismIsInteractionPlay()){
				// Danmu data is requested only in full screen with danmu enabled, and never for
				// user-paused, offline, micro-tab or interaction playback.
				VodPlayBean mBean = PlayDataManage.getInstance(mContext).getmVodBean();
				DanMuUtil.getInstance(mContext).requestDanMuData((mBean ==null ? null : mBean.getVid()), mIjkVideoView.getCurrentPosition(), 0);
			}
			
			

			/**
			 * 播放逻辑
			 */
			mIsBufferSucess = true;
			// Both buffer indicators are cleared before starting, so a spinner from an earlier
			// stall does not stay over the video.
			LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
			LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
			// The continue time from checkHis is applied here, once the player is prepared; 0
			// starts from the beginning.
			if (VodManager.getInstance().getmContinueTime() != 0) {
				mIjkVideoView.seekTo(VodManager.getInstance().getmContinueTime());
				mIjkVideoView.start();
			} else {
				mIjkVideoView.start();
			}
			
			LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();

			if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {//设置自己写的控制器播放图标
				((VodPlayMediaController) mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
			}
			if (mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
				((IVodPlayMediaController) mIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
			}

			
			/**
			 * 国双统计
			 */
			if(PlayVideoTracker.getInstance(mContext).getVodPlay() != null && !PlayVideoTracker.getInstance(mContext).isActive()){
				// Preparation is reported to the tracker once per inactive session; if the tracker
				// was already active, this call only marks it inactive.
				PlayVideoTracker.getInstance(mContext).setVodMetaInfoData();
				Logs.e("国双统计", "点播执行了：GSVideoState.endPerparing");
				PlayVideoTracker.getInstance(mContext).getVodPlay().endPerparing(true, PlayVideoTracker.getInstance(mContext).getVodMetaInfo());
				Logs.e("国双统计", "点播执行了：GSVideoState.PLAYING");
				PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");

			}else{
				PlayVideoTracker.getInstance(mContext).setIsActive(false);
			}
			
		}
	};

	/**
	 * Stall detector: while playing and no share UI is shown, it samples the position every second
	 * and stops rescheduling once either condition fails.
	 */
	Runnable checkBuffering = new Runnable() {

		@Override
		public void run() {
			if (mIjkVideoView.isPlaying() && !ControllerUI.getInstance().ismIsShowShare()) {
				try {
					kaDunPosition = mIjkVideoView.getCurrentPosition();
					// During a seek the position jumps, so the sample is only recorded and the
					// next tick compares against it.
					if (ControllerUI.getInstance().ismIsSeek()) {

						mOldPosition = kaDunPosition;
						playHandler.postDelayed(checkBuffering, 1000);
						return;
					}
					// For example, two ticks reading 12000 show the spinner, while 12000 followed
					// by 13000 hides it.
					if (kaDunPosition == mOldPosition) {

						LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
					} else {

						LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
					}
					mOldPosition = kaDunPosition;

				} catch (Exception e) {
					e.printStackTrace();
				}
				playHandler.postDelayed(checkBuffering, 1000);
			}

		}
	};

	IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
			// Size changes arrive once decoding has begun, so duration and the playing flag are
			// set here rather than at prepare.
			mTotalTime = mIjkVideoView.getDuration();
			if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
				ControllerUI.getInstance().setmIsPlaying(true);
			}
		}
	};

	IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(IMediaPlayer mp) {
			// Completion while online-only playback has lost the network is marked for a later
			// return to this position, and danmu, ad and tracker handling are skipped.
			if(!NetUtils.isNetworkConnected(mContext) && !ControllerUI.getInstance().ismIsFromOffline()){
				ControllerUI.getInstance().setmIsSeekToInterPlayHistory(true);
				return;
			}
			DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
			DanMuUtil.getInstance(mContext).destroyDanMu();
			
			ControllerUI.getInstance().setmIsVodVideoPlayComplete(true);
			

			/**
			 * 播完此处理
			 */
			if(!ControllerUI.getInstance().ismIsFromOffline() && !ControllerUI.getInstance().ismIsShowReplayUI()){
				// Online playback without the replay UI moves to the after-play ad; offline
				// playback goes to the registered callback instead.
				dealVodAdAfterPlay();
			}else if(ControllerUI.getInstance().ismIsFromOffline()){			
				if(onCompleteListener != null){
					onCompleteListener.onComplete();
					Logs.e("离线视频", "离线视频vodplayprogress出问题了");
				}
			}

			/**
			 * 国双统计
			 */
			if(PlayVideoTracker.getInstance(mContext).getVodPlay() != null){
				// Stopping the tracker runs on a new thread, so the callback returns without
				// waiting for it, and a failure there is only printed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Logs.e("国双统计", "点播执行了：GSVideoState.STOPPED");
							PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("stopped");
							PlayVideoTracker.getInstance(mContext).getVodPlay().endPlay();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
	
		
		}
	};

	/**
	 * 播完置位，广告关联处理
	 */
	private void dealVodAdAfterPlay() {

		// The half-back button is hidden on either controller type before the after-play ad
		// process takes over the view.
		if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
			if(((VodPlayMediaController) mIjkVideoView.getmMediaController()).mBtnHalfBack != null){
				((VodPlayMediaController) mIjkVideoView.getmMediaController()).mBtnHalfBack.setVisibility(View.GONE);
			}
		}

		if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
			if(((IVodPlayMediaController) mIjkVideoView.getmMediaController()).mBtnHalfBack != null){
				((IVodPlayMediaController) mIjkVideoView.getmMediaController()).mBtnHalfBack.setVisibility(View.GONE);
			}
		}
		
		// Receives the bean stored by the latest run, so the ad process matches the video that
		// just finished.
		VodAdAfterPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(mVodPlayBean);
	}


	IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {

			// Marked prepared even on error, so code waiting for preparation does not keep
			// waiting.
			ControllerUI.getInstance().setmIsVodPlayPrepared(true);
			// Only this particular extra code records the failing position and the error-callback
			// flag in PlayDataManage.
			if(extra == -1313558101){
				PlayDataManage.getInstance(mContext).setmOnErrorCurPosition(mp.getCurrentPosition());
				PlayDataManage.getInstance(mContext).setmIsOnErrorCallback(true);
			}
			Logs.d("zycw_onerror","播放错误时的currentPosition："+mIjkVideoView.getCurrentPosition());

			// For what equal to -10000, the same URL is started again from scratch through
			// playStart, arming another timeout.
			if(what == -10000){
				playStart(mCurrentUrl);
			}
			return true;
		}
	};


	IMediaPlayer.OnRetryPlayListener onRetryPlayListener = new IMediaPlayer.OnRetryPlayListener() {

		@Override
		public void onRetryPlay(IMediaPlayer mp, int curPosition) {

			// Only the first retry since the last rendering start stores its position; later
			// retries reuse it until rendering starts again.
			if (mIsTruePositon) {
				mTruePosition = curPosition; 
				mIsTruePositon = false;
				Logs.d("cbox_player_net", "触发onRetryPlay，时间点：" + TimeUtil.generateTime(mTruePosition));
			}
			// Every retry queues its own reload message, two seconds later.
			playHandler.sendEmptyMessageDelayed(PLAY_NEET_RETRY, 2000);
		}
	};

	/**
	 * Called only when an offline video completes, and only if a listener was set.
	 */
	private OnCompleteListener onCompleteListener;

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/**
	 * Callback for the end of offline playback; online completion goes through the after-play ad
	 * process instead.
	 */
	public interface OnCompleteListener{
		void onComplete();
	}
}
