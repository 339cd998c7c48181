/*
 * Runs pre-roll advertisements on an IjkVideoView before live content, then hands playback to the
 * P2P or CDN process. getInstance keeps one object per Context. run attaches the player listeners
 * and then init loads the ad call URLs into the shared Advertisement state. The ad descriptions
 * are requested one after another, and the first playable ad is started. playHandler, keyed by
 * integer message codes, carries the timeouts, the countdown text, the delayed URI load and the
 * hand-off to main content; player callbacks and the network receiver feed back into it. The
 * Advertisement and ControllerUI singletons hold the state shared with other playback classes.
 */
package cn.ixtato.restructure.ad.process;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.VdnLiveHLSBean;
import cn.ixtato.domain.bean.VideoAdCallBean;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.Process.PlayProcess;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.jiemu.JieMuManage;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Description： 使用IJKPlayer
 */
public class LiveAdPlayProcess {
	private IjkVideoView mIjkVideoView;
	private AdMediaController advertMediaController;
	private Context mContext;
	/**
	 * One instance per Context, kept until release.
	 */
	private static Map<Context, LiveAdPlayProcess> maps = new WeakHashMap<Context, LiveAdPlayProcess>();
	private boolean mIsPlaying = false;
	private Advertisement advertisement;
	/**
	 * Last sampled player position, written by both the 7090 countdown and checkBuffering, so each
	 * one's "has it moved" test depends on the other's last write.
	 */
	private int mOldPosition = 0;
	/**
	 * Updated by mBroadcastReceiver; dealVideoCompletion advances to the next ad only while this
	 * is true, otherwise it defers to message 7091.
	 */
	private boolean mIsWifiState = true;
	/**
	 * Tick counter advanced once per 9876 message; reaching 30 resets it and ml_count together.
	 */
	int ml_total = 0;
	/**
	 * Counts checkBuffering samples where the position did not move since the previous sample.
	 */
	int ml_count = 0;
	/**
	 * Assigned in init and read by the 377 message, so run must have been called before that
	 * message is handled.
	 */
	private ControllerUI controllerUI;

	/**
	 * The view is looked up by id from the Context cast to Activity, so the Context must be an
	 * Activity or the cast throws ClassCastException.
	 */
	private LiveAdPlayProcess(Context context, IjkVideoView ijkVideoView) {
		mContext = context;
		mIjkVideoView = (IjkVideoView) ((Activity) mContext).findViewById(R.id.ijkVideoView);
	}

	/**
	 * A later call with the same Context returns the existing object whatever view is passed; use
	 * setIjkVideoView to switch the view.
	 */
	public static synchronized LiveAdPlayProcess getInstance(Context context, IjkVideoView ijkVideoView) {
		LiveAdPlayProcess instance = null;
		if (maps.get(context) != null) {
			instance = maps.get(context);
		} else {
			instance = new LiveAdPlayProcess(context, ijkVideoView);
			maps.put(context, instance);
		}
		return instance;
	}

	/**
	 * Drops the process of this Context, whose fields hold the Context and its views strongly.
	 */
	public static synchronized void release(Context context) {
		maps.remove(context);
	}

	public LiveAdPlayProcess setIjkVideoView(IjkVideoView mIjkVideoView) {
		this.mIjkVideoView = mIjkVideoView;
		return this;
	}

	/**
	 * Listeners are attached before init because init can lead straight to playStart or
	 * dealVideoPlay, whose prepare, size and completion callbacks must reach this object.
	 */
	public void run() {
		initIjkViewListener();
		init();
	}

	/**
	 * Outside interaction play, this puts an AdMediaController on the view unless ads already
	 * ended, loads the call URLs and sizes the description array to their count before playBefore
	 * decides between ads and main content.
	 */
	private void init() {
		advertisement = Advertisement.getInstance(mContext);
		controllerUI = ControllerUI.getInstance();
		if (!ControllerUI.getInstance().ismIsInteractionPlay()) {
			if (null != mIjkVideoView) {
				// An ad controller already on the view is reused rather than replaced.
				if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
					advertMediaController = (AdMediaController) mIjkVideoView.getmMediaController();
				} else {
					if (mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
						((PlayMediaController) mIjkVideoView.getmMediaController()).hideHalfBackBtn();
					}
					if (null == advertMediaController) {
						advertMediaController = new AdMediaController(mContext);
					}
					if (!Advertisement.getInstance(mContext).ismAdEnd()) {
						mIjkVideoView.setMediaController(advertMediaController);
					}
				}
			}
			this.advertisement.setmAdPlayUrls(AppContext.getInstance().getAdvertManager().getmLiveAdCallUrl());
			// mAdTotal equals the URL count and the description array gets that same length;
			// resetAdvertFlag, playFirstAd and playNextAd index the array on that assumption.
			this.advertisement.setmAdTotal(AppContext.getInstance().getAdvertManager().getmLiveAdCallUrl().size());
			this.advertisement.setmVideoAdBeans(new VideoAdCallBean[this.advertisement.getmAdTotal()]);
			// Clearing the timeout flag lets checkAdRequestComplete continue for this round
			// instead of returning early.
			this.advertisement.setmIsGetAdUrlTimeout(false);
		}
		registerBoradcastReceiver();
		playBefore();
	}

	/**
	 * Builds a filter for the two action strings that mBroadcastReceiver compares against.
	 */
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("网络通啦！");
		myIntentFilter.addAction("nonetwork");
	}

	/**
	 * No-ad version, interaction play or the one-shot home no-ad flag skip straight to main
	 * content; otherwise ads run only if enabled and at least one call URL exists.
	 */
	private void playBefore() {
		if (ControllerUI.getInstance().ismIsNoAdVersion() || ControllerUI.getInstance().ismIsInteractionPlay() || ControllerUI.getInstance().ismIsHomePlayNoAd()) {
			// The home no-ad flag is consumed here, so it suppresses ads for one start only.
			ControllerUI.getInstance().setmIsHomePlayNoAd(false);
			dealVideoPlay(false);
		} else {
			if (this.advertisement.ismIsPlayAd() && this.advertisement.getmAdTotal() != 0) {
				resetAdvertFlag();
				// Message 337 bounds the whole description-request phase; checkAdRequestComplete
				// removes it once every request has answered.
				playHandler.sendEmptyMessageDelayed(337, ControllerUI.getInstance().getmAdTimeout());
				Logs.e("广告监测", "开始请求广告数据");
				if (advertisement.getmAdTotal() > 0) {
					advertisement.setmAdCompleteCount(0);
					if (!NetUtils.isWifiConnected(mContext) && advertisement.getmAdPlayUrls() != null) {
						// Off Wi-Fi, onVideoSizeChanged later drops every ad except the one
						// playing, so shuffling decides which single ad is shown on mobile data.
						Collections.shuffle(advertisement.getmAdPlayUrls());
					}
					getAdVideo(0);
				}
			} else {
				dealVideoPlay(false);
			}
		}
	}

	/**
	 * isBuffer false means the ads are over: show loading and mark ads ended. isBuffer true comes
	 * from the countdown's last seconds, preparing main content while the ad still runs. Both
	 * reach message 377 after 500 ms.
	 */
	private void dealVideoPlay(boolean isBuffer) {
		Logs.d("zycw_onerror", "开始播放正片");
		if (!isBuffer) {
			LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
			setAdEnd();
		}
		// Returning from interaction play re-applies the restriction handling once, then clears
		// the flag.
		if (ControllerUI.getInstance().ismIsFromInterPlayExist() && !ControllerUI.getInstance().ismIsInteractionPlay()) {
			PlayProcess.getInstance(mContext, mIjkVideoView).dealLbRestrict();
			ControllerUI.getInstance().setmIsFromInterPlayExist(false);
		}
		ControllerUI.getInstance().setmHasCopyRight(true);
		Message msg = new Message();
		msg.what = 377;
		// The boolean is boxed into obj; the 377 case turns it back into a boolean by parsing its
		// string form.
		msg.obj = isBuffer;
		playHandler.sendMessageDelayed(msg, 500);
	}

	/**
	 * Chooses P2P or CDN for live content. With P2P ready, P2P is used when it is supported and
	 * either prioritised or no high-quality option is shown. With high quality shown,
	 * non-prioritised P2P goes to CDN at the priority bitrate. Prioritised but unsupported P2P
	 * goes to CDN at bitrate "AD" or fails with a toast. Without P2P, only a non-buffer call
	 * proceeds, again needing "AD". Other combinations do nothing.
	 */
	public void checkLiveRestrict(boolean isBuffer) {
		if (!isBuffer) {
			PlayVideoTracker.getInstance(mContext).addGuoShuangbeginPerparing(mContext);
		}
		LiveHomeCategory.DataEntity.ItemsEntity mLiveBean = PlayDataManage.getInstance(mContext).getmLiveBean();
		// Live state is set before branching so the chosen process sees it whichever path is
		// taken.
		ControllerUI.getInstance().setmIsLiving(true);
		ControllerUI.getInstance().setmPlayType(1);
		ControllerUI.getInstance().setmIsListenerTV(false);
		if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
			if (ControllerUI.getInstance().ismIsPriorityP2p() && ControllerUI.getInstance().ismIsSupportP2p()) {

				playP2p(isBuffer);

			} else if (!ControllerUI.getInstance().ismIsPriorityP2p() && !ControllerUI.getInstance().ismIsShowGQ() && ControllerUI.getInstance().ismIsSupportP2p()) {
				playP2p(isBuffer);

			} else if (!ControllerUI.getInstance().ismIsPriorityP2p() && ControllerUI.getInstance().ismIsShowGQ() && !isBuffer) {
				if (null != mLiveBean && null != mLiveBean.getPriorityBitRate()) {
					PlayDataManage.getInstance(mContext).setmBitRateKey(mLiveBean.getPriorityBitRate());
				}
				playCdn();
			} else if (ControllerUI.getInstance().ismIsPriorityP2p() && !ControllerUI.getInstance().ismIsSupportP2p() && ControllerUI.getInstance().ismIsShowGQ() && !isBuffer) {
				// CDN is used only if "AD" is one of the bitrate_zh entries; otherwise ads are
				// ended and the failure toast is shown.
				if (null != mLiveBean && null != mLiveBean.getBitrate_zh() && Arrays.asList(mLiveBean.getBitrate_zh()).contains("AD")) {
					PlayDataManage.getInstance(mContext).setmBitRateKey("AD");
					playCdn();
				} else {
					setAdEnd();
					HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
					T.showShort(mContext, "播放失败，请稍后重试");
				}
			}
		} else {
			if (!isBuffer) {
				if (null != mLiveBean && null != mLiveBean.getBitrate_zh()
						&& Arrays.asList(mLiveBean.getBitrate_zh()).contains("AD")) {
					PlayDataManage.getInstance(mContext).setmBitRateKey("AD");
					playCdn();
				} else {
					setAdEnd();
					HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
					T.showShort(mContext, "播放失败，请稍后重试");
				}
			}
		}
	}

	/**
	 * Resets one ad round: index -1 means nothing is playing, which playFirstAd tests to detect
	 * that no ad had a playable URL.
	 */
	private void resetAdvertFlag() {
		this.advertisement.setmAdIsPlaying(false);
		this.advertisement.setmAdCompleteCount(0);
		this.advertisement.setmAdIndexPlaying(-1);
		this.advertisement.setmAdNum(System.currentTimeMillis());
		this.advertisement.getmAdMap().clear();
		// Clears exactly mAdTotal slots, relying on init having sized the array to mAdTotal.
		for (int i = 0; i < this.advertisement.getmAdTotal(); i++) {
			this.advertisement.getmVideoAdBeans()[i] = null;
		}
	}

	@SuppressWarnings("rawtypes")
	private void getAdVideo(final int index) {

		// Requests run strictly in sequence: each answer calls checkAdRequestComplete, which asks
		// for the index equal to the completion count. With 3 URLs, answer 0 makes the count 1, so
		// index 1 is requested; then index 2; count 3 equals the total, so playFirstAd runs.
		String adVideoUrl = this.advertisement.getmAdPlayUrls().get(index);
		try {
			// Any exception here, for example from a missing live bean, counts the slot as
			// answered with no ad so the sequence still advances.
			adVideoUrl = adVideoUrl.replace("{channel}", PlayDataManage.getInstance(mContext).getmLiveBean().getChannelId());
		} catch (Exception e) {
			e.printStackTrace();
			this.advertisement.setmAdCompleteCount(this.advertisement.getmAdCompleteCount() + 1);
			this.advertisement.getmVideoAdBeans()[index] = null;
			this.advertisement.getmAdMap().put(index, null);
			checkAdRequestComplete();
			return;
		}

		HttpCallback mVideoAdCallback = new HttpCallback() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					VideoAdCallBean result = null;
					result = VideoAdCallBean.convertFromJsonObject(t);
					// The count grows before the result is inspected, so empty or unparsable
					// replies still move the sequence on.
					advertisement.setmAdCompleteCount(advertisement.getmAdCompleteCount() + 1);
					if (null != result) {
						if (StringTools.isNotBlank(result.getUrl())) {
							advertisement.getmVideoAdBeans()[index] = result;
							int timead = 0;
							try {
								// A non-numeric duration adds 0 to the running total.
								timead = Integer.parseInt(result.getDuration());
							} catch (Exception e) {

							}
							advertisement.setmAdTotalTime(advertisement.getmAdTotalTime() + timead);
							Logs.e("广告", "广告时长309----》》" + timead);
						} else {
							advertisement.getmVideoAdBeans()[index] = null;
						}
						// Path URLs are stored for every parsed result, including ones whose video
						// URL is blank.
						advertisement.getmAdMap().put(index, result.getPathUrls());
					} else {
						advertisement.getmVideoAdBeans()[index] = null;
						advertisement.getmAdMap().put(index, null);
					}
					checkAdRequestComplete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				dealVideoPlay(false);
			}
		};
		try {
			adVideoUrl = adVideoUrl.replace("{videosetid}", "");
			HttpTools.get(adVideoUrl, mVideoAdCallback);
		} catch (Exception e) {
			dealVideoPlay(false);
		}

	}

	/**
	 * Counts past the total or an expired 337 timeout end the sequence silently; an exact match
	 * starts playback; otherwise the next index is requested.
	 */
	private void checkAdRequestComplete() {
		if (advertisement.getmAdCompleteCount() > advertisement.getmAdTotal() || advertisement.ismIsGetAdUrlTimeout()) {
			return;
		} else if (advertisement.getmAdCompleteCount() == advertisement.getmAdTotal()) {
			playHandler.removeMessages(337);
			playFirstAd();
		} else {
			getAdVideo(advertisement.getmAdCompleteCount());
		}
	}

	/**
	 * Fills per-ad durations: a missing description gives 0, a bad duration gives 15. Off Wi-Fi
	 * the loop stops after the first playable ad, leaving later entries 0. Then the first non-null
	 * description becomes the current ad.
	 */
	private void playFirstAd() {
		// Wi-Fi is tested with getAPNType here, while playBefore and onVideoSizeChanged use
		// isWifiConnected.
		boolean isWifi = NetUtils.getAPNType(mContext) == NetUtils.NetType.WIFI ? true : false;
		advertisement.setmAdPerTime(new int[advertisement.getmAdTotal()]);
		for (int i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
			if (advertisement.getmVideoAdBeans()[i] != null) {
				try {
					advertisement.getmAdPerTime()[i] = Integer.parseInt(advertisement.getmVideoAdBeans()[i].getDuration());
					Logs.e("广告", "第" + i + "幅广告时长" + Integer.parseInt(advertisement.getmVideoAdBeans()[i].getDuration()));
				} catch (Exception e) {
					advertisement.getmAdPerTime()[i] = 15;
					Logs.e("广告", "第" + i + "幅广告/默认时长15");
				}
				if (!isWifi) {
					break;
				}
			} else {
				advertisement.getmAdPerTime()[i] = 0;
			}
		}
		for (int i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
			if (null == advertisement.getmVideoAdBeans()[i]) {
				continue;
			}
			advertisement.setmAdIndexPlaying(i);
			Logs.e("广告监测", "开始加载第一联广告视频");
			ControllerUI.getInstance().setmContinueTime(0);
			ControllerUI.getInstance().setmIsPlayFirAd(true);
			// Message 338 bounds loading of the ad video; beginPlay removes it once the video
			// reports a size with the ad controller attached.
			playHandler.sendEmptyMessageDelayed(338, ControllerUI.getInstance().getmAdTimeout());
			advertisement.setmCurAdUrl(advertisement.getmVideoAdBeans()[i].getUrl());
			advertisement.setmAdVideoClickUrl(advertisement.getmVideoAdBeans()[i].getClick());
			playStart();
			break;
		}
		// Still -1 only when every description slot was null, so no ad is playable and main
		// content starts.
		if (advertisement.getmAdIndexPlaying() == -1) {
			setAdEnd();
			dealVideoPlay(false);
		}

	}

	/**
	 * Scans slots after the current index for the next non-null description; returns false when
	 * none remain so the caller can start main content.
	 */
	private boolean playNextAd() {
		Logs.d("zycw_onerror", "播放下联广告");
		boolean result = false;
		VideoAdCallBean[] mVideoAdBeans = advertisement.getmVideoAdBeans();
		for (int i = advertisement.getmAdIndexPlaying() + 1; i < mVideoAdBeans.length; i++) {
			if (null == mVideoAdBeans[i]) {
				continue;
			}
			ControllerUI.getInstance().setmIsPlayFirAd(false);
			advertisement.setmAdIndexPlaying(i);
			// Clearing this flag makes onPrepared start the new ad; if it stayed true, onPrepared
			// would just reset it and not start playback.
			advertisement.setmAdIsPlaying(false);
			try {
				advertisement.setmAdTime(Integer.parseInt(mVideoAdBeans[i].getDuration()));
			} catch (Exception e) {
				advertisement.setmAdTime(15);
			}

			advertisement.setmCurAdUrl(mVideoAdBeans[i].getUrl());
			advertisement.setmAdVideoClickUrl(mVideoAdBeans[i].getClick());
			ControllerUI.getInstance().setmContinueTime(0);
			Logs.e("广告监测", "开始加载下一联广告视频");
			// Later ads get a fixed 2000 ms load timeout instead of getmAdTimeout used for the
			// first.
			playHandler.sendEmptyMessageDelayed(338, 2000);
			playStart();
			result = true;
			break;
		}
		return result;
	}

	/**
	 * Removing a pending 6122 first means several calls within 300 ms load the URI only once.
	 */
	private void playStart() {
		playHandler.removeMessages(6122);
		playHandler.sendEmptyMessageDelayed(6122, 300);
	}

	/**
	 * Built without a Looper argument, so messages run on the looper of the thread that creates
	 * this object; the callback returns false for every message.
	 */
	public Handler playHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Reposts itself every second until removed, for example by beginPlay, clearing the
			// seek flag and restarting the 9876 tick each time.
			case 1000:
				ControllerUI.getInstance().setmIsSeek(false);
				playHandler.removeMessages(1000);
				playHandler.sendEmptyMessageDelayed(1000, 1000);
				playHandler.removeMessages(9876);
				playHandler.sendEmptyMessageDelayed(9876, 1000);
				break;
			// Setting the timeout flag makes any later checkAdRequestComplete return early, so
			// late answers cannot start an ad after main content began.
			case 337:
				Logs.e("广告监测", "请求广告数据6秒超时了");
				advertisement.setmIsGetAdUrlTimeout(true);
				dealVideoPlay(false);
				break;
			// The ad video did not reach a size callback in time: stop the player and go to main
			// content.
			case 338:
				Logs.e("广告监测", "加载广告视频6秒超时了");
				advertisement.setmIsGetAdVideoTimeout(true);
				stopPlayer();
				dealVideoPlay(false);
				break;
			case 7091:
				dealNetChange();
				break;
			// While ads are running, empties every description slot, stops the countdown and fires
			// 338 at once, which stops the player and starts main content.
			case 9877:

				if (!advertisement.ismAdEnd()) {
					for (int i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
						advertisement.getmVideoAdBeans()[i] = null;
					}
					playHandler.removeMessages(7090);
					playHandler.sendEmptyMessage(338);
					ml_count = 0;
					ml_total = 0;
				}
				break;
			// A once-per-second tick that reposts itself; every 30 ticks both counters reset.
			case 9876:
				ml_total++;
				if (ml_total >= 30) {
					ml_total = 0;
					ml_count = 0;
				}
				if (ml_count >= 3) {

				}
				playHandler.removeMessages(9876);
				playHandler.sendEmptyMessageDelayed(9876, 1000);
				break;
			// Countdown tick: shows the remaining seconds, then decrements only if the player
			// position moved since the last tick, so a paused or stalled ad does not count down.
			// Below zero the countdown stops; otherwise it repeats after a second.
			case 7090:

				if (playHandler != null && advertMediaController != null && advertisement != null) {
					advertMediaController.setAdTime("广告剩余"
							+ advertisement.getmAdTotalTime() + "秒");
					try {
						int curPositiong = mIjkVideoView.getCurrentPosition();
						// Compares against mOldPosition, which checkBuffering also writes.
						if (curPositiong != mOldPosition) {
							advertisement.setmAdTotalTime(advertisement.getmAdTotalTime() - 1);
						}
						mOldPosition = curPositiong;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The ad controller is hidden only while some network is present.
					if (advertisement.getmAdTotalTime() < 0) {
						mOldPosition = 0;
						if (NetUtils.getAPNType(mContext) != NetUtils.NetType.NONE) {
							advertMediaController.hide();
						}
						playHandler.removeMessages(7090);
					} else {
						playHandler.sendEmptyMessageDelayed(7090, 1000);
						// Values 1 to 4 start buffering main content once, guarded by
						// mIsBufferOnce. With 20 seconds left, the tick that brings the value to 4
						// calls dealVideoPlay(true); later ticks skip it.
						if (advertisement.getmAdTotalTime() < 5
								&& advertisement.getmAdTotalTime() > 0
								&& NetUtils.getAPNType(mContext) != NetUtils.NetType.NONE) {
							if (!ControllerUI.getInstance().ismIsBufferOnce()) {
								dealVideoPlay(true);
								ControllerUI.getInstance().setmIsBufferOnce(true);
							}
						}
					}
				}
				break;

			// On MainActivity during a call pause, the load is deferred by setting the home
			// no-play flag instead of setting the URI.
			case 6122:
				if (mContext instanceof MainActivity && ControllerUI.getInstance().ismIsCallPause()) {
					ControllerUI.getInstance().setmHomeNoPlay(true);
				} else {

					if (null != mIjkVideoView) {
						mIjkVideoView.setVideoURI(Uri.parse(advertisement.getmCurAdUrl()), mContext);
					}
				}
				break;
			// Reservation play goes to JieMuManage; high quality or a failed VDN request goes
			// straight to P2P without checkLiveRestrict; otherwise checkLiveRestrict chooses.
			case 377:
				if (controllerUI.ismIsYuyuePlay()) {
					handleYuyuePlay();
				} else if (controllerUI.ismIsGaoQing() || controllerUI.ismOpenVdnRequestFailedProcess()) {
					// msg.obj + "" yields "true" or "false", which parseBoolean maps back.
					playP2p(Boolean.parseBoolean(msg.obj + ""));
				} else {
					checkLiveRestrict(Boolean.parseBoolean(msg.obj + ""));
				}
				break;
			}
			return false;
		}
	});

	/**
	 * Buffering start arms a 6 s give-up timer and the 1 s stall sampler; buffering end clears the
	 * flag the timer checks and restarts a stalled player. Every info event returns true.
	 */
	IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
			switch (what) {
			// bufferTimeOut and checkBuffering are removed before being posted, so repeated
			// buffering starts keep only one pending run of each.
			case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
				mBufferFinish = false;
				playHandler.removeCallbacks(bufferTimeOut);
				playHandler.postDelayed(bufferTimeOut, 6 * 1000);
				playHandler.removeCallbacks(checkBuffering);
				playHandler.postDelayed(checkBuffering, 1000);
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
				break;
			case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
				mBufferFinish = true;
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
				if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
					// If the view reports playing but the player does not, it seeks back to the
					// last stall sample, unless that is 0, and resumes.
					if (!iMediaPlayer.isPlaying() && mIjkVideoView.isPlaying()) {
						if (kaDunPosition != 0) {
							iMediaPlayer.seekTo(kaDunPosition);
						}
						iMediaPlayer.start();
					}
				}
				break;

			}
			return true;
		}
	};

	public static boolean isDoBuffer = false;
	private boolean mBufferFinish;
	private int kaDunPosition;
	/**
	 * If buffering has not ended within 6 s, the current ad is treated as finished, which moves to
	 * the next ad or main content.
	 */
	private Runnable bufferTimeOut = new Runnable() {
		@Override
		public void run() {
			playHandler.removeCallbacks(bufferTimeOut);
			if (mBufferFinish) {
				return;
			}
			dealVideoCompletion();
		}
	};
	/**
	 * Runs once the video has a size. It cancels the load timeout, hides loading and, for a
	 * current URL that belongs to an ad, recomputes the remaining ad time and starts the
	 * countdown.
	 */
	IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
			if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
				// getDuration is non-negative once the player knows the media length; for an ended
				// ad round this passes regardless.
				if (advertisement.ismAdEnd() || (mIjkVideoView.getDuration() >= 0)) {
					beginPlay();
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();

					if (!advertisement.ismAdEnd()) {
						if (isAdPlaying()) {
							advertisement.setmAdIsPlaying(true);
							// Milliseconds to whole seconds, truncated.
							int time = mIjkVideoView.getCurrentPosition() / 1000;
							advertisement.setmAdTotalTime(0);

							// Off Wi-Fi, every ad except the current one is dropped, so the
							// countdown covers just this ad and playNextAd finds nothing after it.
							if (!NetUtils.isWifiConnected(mContext) && advertisement.getmVideoAdBeans() != null) {
								for (int i = 0; i < advertisement.getmVideoAdBeans().length; i++) {

									if (advertisement.getmVideoAdBeans()[i] != null && advertisement.getmAdIndexPlaying() != i) {
										advertisement.getmVideoAdBeans()[i] = null;
										advertisement.getmAdPerTime()[i] = 0;
									}

								}

							}
							// Remaining time is the durations of later ads plus the current one
							// minus elapsed seconds. With durations [15, 0, 30] and ad 0 at 2 s:
							// 30 + 15 − 2 = 43.
							for (int i = advertisement.getmAdIndexPlaying() + 1; i < advertisement.getmVideoAdBeans().length; i++) {
								if (advertisement.getmVideoAdBeans()[i] != null) {
									if (advertisement.getmAdPerTime() == null) {
										advertisement.setmAdPerTime(new int[advertisement.getmAdTotal()]);
									}
									advertisement.setmAdTotalTime(advertisement.getmAdPerTime()[i] + advertisement.getmAdTotalTime());
								}
							}
							// A current index of -1 or a missing duration entry throws here, and
							// then no countdown message is posted.
							try {
								advertisement.setmAdTotalTime(advertisement.getmAdTotalTime() + advertisement.getmAdPerTime()[advertisement.getmAdIndexPlaying()] - time);

								playHandler.removeMessages(7090);
								playHandler.sendEmptyMessageDelayed(7090, 200);
							} catch (Exception e) {

							}
						}
					}

				}
			}
		}
	};

	/**
	 * Acts only while the ad controller is attached: cancels the 338 load timeout and stops the
	 * 1000 repeating tick.
	 */
	private void beginPlay() {
		if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
			playHandler.removeMessages(338);
			mIsPlaying = true;
			playHandler.removeMessages(1000);
		}
	}

	/**
	 * Samples the position every second and reposts itself on every run. A seek only records the
	 * position; an unchanged position counts a stall, shows progress and restarts the 9876 tick;
	 * movement hides the indicators.
	 */
	public Runnable checkBuffering = new Runnable() {
		@Override
		public void run() {
			try {
				kaDunPosition = mIjkVideoView.getCurrentPosition();
				// During a seek the jump in position must not be read as movement, so it is
				// recorded and the run ends without reposting.
				if (ControllerUI.getInstance().ismIsSeek()) {
					mOldPosition = kaDunPosition;
					return;
				}
				if (kaDunPosition == mOldPosition) {
					ml_count++;
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();

					playHandler.removeMessages(9876);
					playHandler.sendEmptyMessageDelayed(9876, 1000);
				} else {
					playHandler.removeMessages(9876);
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
				}
				mOldPosition = kaDunPosition;
			} catch (Exception e) {
				e.printStackTrace();
			}
			playHandler.postDelayed(checkBuffering, 1000);
		}
	};
	IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(IMediaPlayer iMediaPlayer) {
			// 从分享返回不播放
			if (ControllerUI.getInstance().ismIsShowShare() || advertisement.ismAdIsPlaying()) {
				// mAdIsPlaying set by onVideoSizeChanged means this prepare followed a running ad,
				// so the flag is cleared and nothing is started; playNextAd clears it beforehand
				// so the next ad does start.
				advertisement.setmAdIsPlaying(false);
			} else {
				// On MainActivity an ended ad round is left alone and a call pause defers start;
				// other activities honour the user's pause state.
				if (mContext instanceof MainActivity) {
					if (Advertisement.getInstance(mContext).ismAdEnd()) {
						// 广告已结束时不处理
					} else if (ControllerUI.getInstance().ismIsCallPause()) {
						ControllerUI.getInstance().setmHomeNoPlay(true);
					} else {
						Advertisement.getInstance(mContext).setmAdEnd(false);
						mIjkVideoView.start();
						ControllerUI.getInstance().setmHomeNoPlay(false);
					}
				} else {
					if (!IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
						mIjkVideoView.start();
					} else {
						mIjkVideoView.pause();
					}
				}
			}
		}
	};

	/**
	 * Normal completion and playback errors both go through dealAdPlayComplete, so an ad that
	 * fails to play is skipped like one that finished.
	 */
	IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer iMediaPlayer) {
			Logs.d("zycw_onerror", "直播广告播放完成回调");
			dealAdPlayComplete();
		}
	};

	/**
	 * Returning true reports the error as handled to the player.
	 */
	IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
			Logs.d("zycw_onerror", "直播广告播放错误回调,错误回调中执行播放完成的回调代码");
			dealAdPlayComplete();
			return true;
		}
	};

	/**
	 * 初始化播放器监听事件
	 */
	private void initIjkViewListener() {
		// Each listener replaces whatever was set on the view before.
		if (null != mIjkVideoView) {
			mIjkVideoView.setOnInfoListener(onInfoListener);
			mIjkVideoView.setOnPreparedListener(onPreparedListener);
			mIjkVideoView.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
			mIjkVideoView.setOnCompletionListener(onCompletionListener);
			mIjkVideoView.setOnErrorListener(onErrorListener);
		}
	}

	public void dealAdPlayComplete() {
		Logs.d("zycw_onerror", "是直播，调用播放完成");
		// The ad controller's receiver is unregistered before deciding what plays next.
		if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
			((AdMediaController) mIjkVideoView.getmMediaController()).unRegisterReceiver();
		}
		dealVideoCompletion();
	}

	/**
	 * 停止播放
	 */
	private void stopPlayer() {
		if (null != mIjkVideoView) {
			mIsPlaying = false;
			HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
			if (null != mIjkVideoView) {
				mIjkVideoView.stopPlayback();
				mIjkVideoView.release(false);
			}
		}
	}

	/**
	 * Decides what follows an ad. No network with the ad controller still attached: stop only. Not
	 * on Wi-Fi: stop and start main content. On Wi-Fi: an ended round starts main content;
	 * otherwise stop the countdown and player, then play the next ad or main content, or retry via
	 * 7091 after 1 s when mIsWifiState is false.
	 */
	protected void dealVideoCompletion() {
		Logs.d("zycw_onerror", "开始处理广告播放完成");
		if (NetUtils.getAPNType(mContext) == NetUtils.NetType.NONE && mIjkVideoView != null && mIjkVideoView.getmMediaController()instanceof AdMediaController) {
			Logs.d("zycw_onerror", "仍然是广告控制器，无网状态，停止播放，return");
			stopPlayer();
		} else {
			Logs.e("广告监测", "广告播放完成的方法");
			if (NetUtils.getAPNType(mContext) != NetUtils.NetType.WIFI) {
				Logs.d("zycw_onerror", "不是wifi网络，停止播放，开始播放正片，return");
				stopPlayer();
				dealVideoPlay(false);
			} else {
				if (advertisement.ismAdEnd()) {
					dealVideoPlay(false);
				} else {
					Logs.d("zycw_onerror", "广告没有播放结束");
					playHandler.removeMessages(7090);
					stopPlayer();
					// 7091 leads to dealNetChange, which also starts main content.
					if (mIsWifiState) {
						if (playNextAd()) {
						} else {
							dealVideoPlay(false);
						}
					} else {
						playHandler.sendEmptyMessageDelayed(7091, 1000);
					}
				}
			}
		}
	}

	/**
	 * Stops the countdown, starts the repeating 1000 tick and hands over to main content.
	 */
	private void dealNetChange() {
		playHandler.removeMessages(7090);
		playHandler.sendEmptyMessage(1000);
		dealVideoPlay(false);
	}

	private void handleYuyuePlay() {
		setAdEnd();
		JieMuManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).dealMyYuYue();
	}

	/**
	 * On MainActivity during a call pause, start is deferred by flag. Otherwise a non-buffer start
	 * ends the ads first, while a buffer start leaves the ad running as the P2P process prepares.
	 */
	private void playP2p(boolean isBuffer) {
		if (mContext instanceof MainActivity && ControllerUI.getInstance().ismIsCallPause()) {
			ControllerUI.getInstance().setmHomeNoPlay(true);
		} else {
			if (!isBuffer) {
				setAdEnd();
				HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
			}
			P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(isBuffer);
			if (!isBuffer && mBroadcastReceiver != null) {
				try {
					VdnLiveHLSBean mVdnBean = PlayDataManage.getInstance(mContext).getmVdnBean();
					if (mVdnBean != null && mVdnBean.getPublic() != null) {
						"1".equals(mVdnBean.getPublic());
					}
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Always ends the ad round before CDN playback; any exception is printed and playback is not
	 * retried.
	 */
	private void playCdn() {
		try {
			setAdEnd();
			HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
			CdnPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Marks the round over on the shared Advertisement; index -1 matches the "nothing playing"
	 * value used by resetAdvertFlag.
	 */
	private void setAdEnd() {
		Advertisement.getInstance(mContext).setmAdIndexPlaying(-1);
		Advertisement.getInstance(mContext).setmAdIsPlaying(false);
		Advertisement.getInstance(mContext).setmAdEnd(true);
		Advertisement.getInstance(mContext).setmAdTotalEnd(true);
	}

	/**
	 * True when the current ad URL equals the URL of any remaining description. Clearing slots, as
	 * 9877 and off-Wi-Fi pruning do, can turn this false for a URL that was an ad.
	 */
	public boolean isAdPlaying() {
		boolean result = false;
		if (null == advertisement.getmVideoAdBeans()) {
			return result;
		} else {
			for (VideoAdCallBean bean : advertisement.getmVideoAdBeans()) {
				// Null descriptions, a null current URL or a null description URL are skipped
				// rather than compared.
				if (bean == null || advertisement.getmCurAdUrl() == null || bean.getUrl() == null) {
					continue;
				}
				if (advertisement.getmCurAdUrl().equals(bean.getUrl())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * For the first action, a "changetype" extra is required. If no ad is playing, pending
	 * timeouts and the queued URI load are cancelled and playback stops before the change type is
	 * handled.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("网络通啦！")) {
				advertisement.setmAdNum(1L);
				String changeString = intent.getStringExtra("changetype");
				if (changeString != null) {
					if (!advertisement.ismAdIsPlaying()) {
						mIsPlaying = false;
						playHandler.removeMessages(337);
						playHandler.removeMessages(338);
						advertisement.setmIsGetAdVideoTimeout(false);
						playHandler.removeMessages(6122);
						mIjkVideoView.stopPlayback();
					}
					// "wifi3g" pauses a playing ad, stops the countdown and asks the user through
					// showWifiTo3G.
					if (changeString.equals("wifi3g")) {
						Logs.e("jsx==广播回调=live=", "wifi3g");
						mIsWifiState = false;
						if (advertisement.ismAdIsPlaying() && mIjkVideoView.isPlaying()) {
							mIjkVideoView.pause();
							advertisement.setmIsADPause(true);
							playHandler.removeMessages(7090);
						}
						showWifiTo3G();
					} else if (changeString.equals("3gwifi")) {
						// "3gwifi" restores Wi-Fi state and, when no ad is playing, resumes
						// through 7091 after 2 s.
						mIsWifiState = true;
						if (!advertisement.ismAdIsPlaying()) {
							playHandler.sendEmptyMessageDelayed(7091, 2000);
						}
						DialogUtils.getInstance().showToast(mContext, "已切换到wifi下继续播放");
					} else {
						// Any other change type counts as not Wi-Fi, with the same delayed resume.
						mIsWifiState = false;
						if (!advertisement.ismAdIsPlaying()) {
							playHandler.sendEmptyMessageDelayed(7091, 2000);
						}
					}
				}
			} else if (action.equals("nonetwork")) {
				// The second action marks Wi-Fi lost and shows the network message.
				advertisement.setmAdNum(1L);
				mIsWifiState = false;
				if (!advertisement.ismAdIsPlaying()) {
					playHandler.removeMessages(200);
				}
				DialogUtils.getInstance().showToast(mContext, R.string.dialog_network_msg);
			}
		}
	};

	/**
	 * Non-cancelable, so the user must choose. Continue resumes a paused ad and restarts the
	 * countdown at once, or resumes main content through 7091 after 2 s.
	 */
	private void showWifiTo3G() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setTitle("网络变化通知").setMessage("您正在使用移动数据网络，所产生的流量费由当地运营商收取，是否继续？").setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// mAdIsPlaying tells whether the pause came from an ad in progress.
				if (advertisement.ismAdIsPlaying()) {
					mIjkVideoView.start();
					advertisement.setmIsADPause(false);
					playHandler.sendEmptyMessage(7090);
				} else {
					playHandler.sendEmptyMessageDelayed(7091, 2000);
				}
			}
		}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
			// Finishing requires the Context to be an Activity.
			public void onClick(DialogInterface dialog, int which) {
				((Activity) mContext).finish();
			}
		}).show();
	}

}
