/*
 * Plays pre-roll ads before an on-demand video, then hands playback to VodPlayProcess. When run()
 * is reached from an offline entry, it goes straight to the main video. Otherwise it installs
 * player listeners and the ad controller, resets the shared Advertisement counters and requests
 * video info from VDN. A playable HLS URL starts a chain of ad-data requests, one after another,
 * after which the ads play through the same IjkVideoView. playHandler carries the timeouts: 337
 * for ad data and 338 for ad loading. It also carries the per-second countdown (7090) and the
 * network-change handoff (7091). State is shared through the objects returned by
 * Advertisement.getInstance and ControllerUI.getInstance, with one process per Context.
 */
package cn.ixtato.restructure.ad.process;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.common.netstatus.NetUtils.NetType;
import cn.ixtato.domain.bean.VideoAdCallBean;
import cn.ixtato.domain.bean.vod.player.HttpVideoInfoBean;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.dialog.LikeIosWithOnlyCertainDialog;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.vdn.IVdnCallback;
import cn.ixtato.vdn.VdnCallUtil;
import cn.ixtato.zongyichunwan.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 点播的广告接口
 * 
 */
public class VodAdPlayProcess {
	
	/**
	 * 防止内存泄露，WeakHashMap（弱引用，Context）
	 */
	private static Map<Context, VodAdPlayProcess> maps = new WeakHashMap<Context, VodAdPlayProcess>();	
	/**
	 * The player used for both the ads and the main video. The constructor looks it up by id in
	 * the Activity, so the view passed to getInstance is not the one stored; setIjkVideoView
	 * replaces it.
	 */
	private IjkVideoView mIjkVideoView;

	private Advertisement advertisement = null;
	private ControllerUI controllerUI = null;
	/**
	 * Set true in beginPlay while the ad controller is attached, and false in stopPlayer and when
	 * a network change interrupts ad loading.
	 */
	private boolean mIsPlaying = false;// 播放器状态
	/**
	 * Last sampled playback position in milliseconds. The 7090 countdown and checkBuffering both
	 * compare against it and update it, so it decides whether playback advanced since the previous
	 * tick.
	 */
	private int mOldPosition = 0;
	/**
	 * Updated by mBroadcastReceiver. When it is false on Wi-Fi, dealVideoCompletion waits for
	 * message 7091 instead of trying the next ad.
	 */
	private boolean mIsWifiState = true;
	private AdMediaController advertMediaController = null;
	private Context mContext;
	private VodPlayBean mVodPlayBean;
	/**
	 * Cleared at buffering start and set at buffering end; bufferTimeOut reads it six seconds
	 * later.
	 */
	private boolean mBufferFinish;
	/**
	 * Position sampled each second by checkBuffering; at buffering end the player seeks back to it
	 * before restarting, unless it is zero.
	 */
	private int kaDunPosition;

	/**
	 * 获取单例
	 * 
	 * @param context
	 * @param ijkVideoView
	 * @return
	 */
	public static synchronized VodAdPlayProcess getInstance(Context context,
			IjkVideoView ijkVideoView) {
		// There is one instance per Context key. The first call creates it; later calls return the
		// cached one and ignore the ijkVideoView argument.
		VodAdPlayProcess process = null;
		if (maps.get(context) != null) {
			process = maps.get(context);
		} else {
			process = new VodAdPlayProcess(context, ijkVideoView);
			maps.put(context, process);
		}

		return process;
	}

	/**
	 * Drops the process of this Context, whose fields hold the Context and its views strongly.
	 */
	public static synchronized void release(Context context) {
		// After removal, the next getInstance builds a fresh process whose fields start from their
		// defaults, for example mIsWifiState true and no ad controller.
		maps.remove(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	private VodAdPlayProcess(Context context, IjkVideoView ijkVideoView) {
		// The cast requires the Context to be an Activity; any other Context throws
		// ClassCastException here.
		mContext = context;
		mIjkVideoView = (IjkVideoView) ((Activity) mContext)
				.findViewById(R.id.ijkVideoView);
	}

	/**
	 * IjkVideoView对象
	 * 
	 * @param ijkVideoView
	 * @return
	 */
	public VodAdPlayProcess setIjkVideoView(IjkVideoView ijkVideoView) {
		mIjkVideoView = ijkVideoView;
		return this;
	}
	
	/**
	 * 启动点播的流程
	 * 
	 * @param vodPlayBean
	 */
	public void run(VodPlayBean vodPlayBean) {
		ControllerUI.getInstance().setmIsPlayVodAfterAd(false);
		mVodPlayBean = vodPlayBean;
		// 如果是无网络情况下，点击离线视频进入，此时提前处理。
		if (ControllerUI.getInstance().ismIsFromOffline()) {
			// The offline path installs no listeners and requests no ads, but advertisement must
			// still be set because playVideo calls setAdEnd, which dereferences it.
			advertisement = Advertisement.getInstance(mContext);
			controllerUI = ControllerUI.getInstance();
			playVideo();
		} else {
			// 增加监听事件
			initIjkViewListener();
			//切源下，非离线视频，走广告流程。
			init();
		}
	}
	
	/**
	 * Reuses the ad controller already attached to the view. Otherwise it creates one (kept across
	 * runs of this instance) and swaps it in, first hiding the main controller's half-screen back
	 * button.
	 */
	private void init() {
		advertisement = Advertisement.getInstance(mContext);
		controllerUI = ControllerUI.getInstance();
		if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
			Logs.i("cbox_ad", "播放器当前的控制器是广告控制器，获取该控制器");
			advertMediaController = (AdMediaController) mIjkVideoView
					.getmMediaController();
		} else {
			if (advertMediaController == null) {
				Logs.i("cbox_ad", "广告控制器为null，创建一个新的广告控制器");
				advertMediaController = new AdMediaController(mContext);
			}

			if (mIjkVideoView != null
					&& mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
				Logs.i("cbox_ad", "播放器的控制器是正片控制器，隐藏正片控制器的半屏返回按钮");
				if (((VodPlayMediaController) mIjkVideoView
						.getmMediaController()).mBtnHalfBack != null) {
					((VodPlayMediaController) mIjkVideoView
							.getmMediaController()).mBtnHalfBack
							.setVisibility(View.GONE);
				}
			}
			Logs.i("cbox_ad", "给播放器设置广告控制器");
			mIjkVideoView.setMediaController(advertMediaController);
		}
		if (advertMediaController != null) {
			Logs.i("cbox_ad", "隐藏广告控制器");
			advertMediaController.hide();
		}
		Logs.i("cbox_ad",
				"开始请求广告数据之前，进行设置如下。。。。。。。。。。。。。。。");
		// Counters are zeroed before any request so that checkAdRequestComplete compares fresh
		// completion counts against the total.
		advertisement.setmAdCompleteCount(0);
		Logs.i("cbox_ad", "设置成功返回了0条广告");
		advertisement.setmAdTotalTime(0);
		Logs.i("cbox_ad", "设置已经获取到了0秒时长的广告");
		// 如果不是互动播放或微视频tab，则走广告请求流程。
		if (!ControllerUI.getInstance().ismIsInteractionPlay() && !ControllerUI.getInstance().ismIsMicroVideoTab()) {
			// For interaction play or the micro-video tab, the URL list and total keep their
			// previous values; playBefore skips ads for both flags anyway.
			advertisement.setmAdPlayUrls(AppContext.getInstance()
					.getAdvertManager().getmVodAdCallUrl());
			advertisement.setmAdTotal(AppContext.getInstance()
					.getAdvertManager().getmVodAdCallUrl().size());
		}
		// One slot per ad URL, in the same order; a slot stays null until a response with a
		// non-blank URL fills it.
		advertisement.setmVideoAdBeans(new VideoAdCallBean[advertisement
				.getmAdTotal()]);
		Logs.i("cbox_ad",
				"设置返回的广告数组，数组长度等同于广告的总数，如果广告数据未请求到，对应的数组元素是空");
		// Must be cleared here, because once message 337 sets it, checkAdRequestComplete ignores
		// every later completion.
		advertisement.setmIsGetAdUrlTimeout(false);
		Logs.i("cbox_ad", "设置请求广告数据未超时");

		Logs.i("cbox_ad",
				"开始请求广告数据之前，设置结束。。。。。。。。。。。。。。。");

		// 注册广播接收者
		registerBoradcastReceiver();
		// The VDN request comes last because its success path leads into playBefore and the ad
		// requests, which rely on the counters and array prepared above.
		Logs.i("cbox_ad", "开始请求vdn信息");
		
		// 开始请求vdn信息
		requestVdnData();
	}

	/**
	 * A body equal to {"ack":"no"}, a parse exception or any exception thrown inside
	 * dealVideoInfoData all end with the same toast. Neither ads nor the main video start in those
	 * cases.
	 */
	private void requestVdnData() {
		VdnCallUtil.getInstance(mContext).requestVdnData(false, 0, false,
				new IVdnCallback() {

					@Override
					public void successCallback(String responseStr) {
						try {
							Logs.d("VDN加密+VodAdPlayProcess", "VDN数据请求成功");
							if (responseStr != null
									&& responseStr.equals("{\"ack\":\"no\"}")) {
								Logs.d("VDN加密+VodAdPlayProcess", "VDN数据请求失败");
								ToastTools.showShort(mContext, "播放失败，请稍后重试");
							} else {
								dealVideoInfoData(HttpVideoInfoBean
										.convertFromJsonObject(responseStr));
							}
						} catch (Exception e) {
							Logs.d("VDN加密+VodAdPlayProcess", "VDN数据请求失败");
							ToastTools.showShort(mContext, "播放失败，请稍后重试");
							e.printStackTrace();
						}
					}

					@Override
					public void failureCallback() {
						Logs.d("VDN加密+VodAdPlayProcess", "VDN数据请求失败");
						ToastTools.showShort(mContext, "播放失败，请稍后重试");
					}
				});
	}

	private void dealVideoInfoData(HttpVideoInfoBean result) {
		if (result != null) {
			// 判断是否有版权。
			if (!"".equals(result.get_public())) {
				if ("0".equals(result.get_public())) {
					showPublicDialog();
					return;
				}
			}
			ControllerUI.getInstance().setmTongJiFlag(result.getCdn());
			VodManager.getInstance().setmPlayUrl(result.getHls_url());
			try {
				float t = Float.valueOf(result.getLength());
				VodManager.getInstance().setmVideoLength((int) t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (result == null || StringTools.isBlank(result.getHls_url())) {
			// 无视频地址，播放失败
		} else {
			// 有视频地址，并且有版权。
			Logs.i("cbox_ad", "有版权，可以播放广告");
			playBefore();
		}
	}

	/**
	 * Back presses cannot close the dialog; only its single button dismisses it, and nothing plays
	 * afterwards.
	 */
	private void showPublicDialog() {
		final LikeIosWithOnlyCertainDialog likeIosDialog = new LikeIosWithOnlyCertainDialog(
				mContext);
		likeIosDialog
				.setmUserDefinedTitle(mContext.getResources().getString(R.string.dialog_friend_hit));
		likeIosDialog.setmUserDefinedMsg(mContext.getResources().getString(
				R.string.vod_no_public));
		likeIosDialog.setCancelable(false);
		likeIosDialog
				.setOnCertainButtonClickListener(new LikeIosWithOnlyCertainDialog.OnCertainButtonClickListener() {

					@Override
					public void onCertainButtonClick() {
						likeIosDialog.dismiss();
					}

				});
		likeIosDialog.show();
	}

	/**
	 * 注册广告的广播
	 */
	private void registerBoradcastReceiver() {
		// Collects the two actions that mBroadcastReceiver handles.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("网络通啦！");
		myIntentFilter.addAction("nonetwork");
	}

	/**
	 * 播放前，进行设置
	 */
	private void playBefore() {
		// Because && binds tighter than ||, the condition reads noAd || interaction || microVideo
		// || (homeFragment && context is MainActivity). For example, the home-fragment flag inside
		// a different Activity still goes to the ad branch.
		ControllerUI.getInstance().setmIsListenerTV(false);
		if (ControllerUI.getInstance().ismIsNoAdVersion()
				|| ControllerUI.getInstance().ismIsInteractionPlay()
				|| ControllerUI.getInstance().ismIsMicroVideoTab()
				|| ControllerUI.getInstance().ismIsHomeFragment()
				&& (mContext instanceof MainActivity)) {
			playVideo();
		} else {
			if (advertisement.ismIsPlayAd() && advertisement.getmAdTotal() != 0) {
				resetAdvertFlag();
				// Message 337 fires after getmAdTimeout milliseconds unless checkAdRequestComplete
				// removes it once every ad request has completed. If it fires, the main video
				// plays.
				playHandler.sendEmptyMessageDelayed(337,
						ControllerUI.getInstance().getmAdTimeout());
				Logs.e("广告监测", "开始请求广告数据");
				if (advertisement.getmAdTotal() > 0) {
					advertisement.setmAdCompleteCount(0);
					Logs.i("cbox_ad", "开始请求第一个广告数据");
					// Off Wi-Fi, shuffling changes which URL is requested at index 0, and
					// therefore which ad ends up first; playFirstAd and onVideoSizeChanged keep
					// only one ad in that case.
					if (!NetUtils.isWifiConnected(mContext)
							&& advertisement.getmAdPlayUrls() != null) {
						Collections.shuffle(advertisement.getmAdPlayUrls());
					}
					getAdVideo(0);
				}
			} else {
				playVideo();
			}
		}
	}

	/**
	 * 重置广告标志位
	 */
	private void resetAdvertFlag() {
		// Index -1 means no ad chosen; playFirstAd falls back to the main video when it is still
		// -1 after scanning.
		advertisement.setmAdCompleteCount(0);
		advertisement.setmAdIndexPlaying(-1);
		advertisement.setmAdNum(System.currentTimeMillis());
		advertisement.getmAdMap().clear();
		for (int i = 0; i < advertisement.getmAdTotal(); i++) {
			advertisement.getmVideoAdBeans()[i] = null;
		}
	}

	/**
	 * 根据正片第一次调用接口，返回的对应的广告参数，调用相应的广告接口
	 * 
	 * @param index
	 */
	private void getAdVideo(final int index) {
		// A blank vid ends the chain with a toast only; the 337 message scheduled in playBefore
		// later falls back to the main video.
		if (StringTools.isBlank(mVodPlayBean.getVid())) {
			T.showShort(mContext, "播放地址错误，切换其他视频试试");
			return;
		}
		
		if (index == 0 && !NetUtils.isWifiConnected(mContext) && advertisement.getmAdPlayUrls() != null) {
			Collections.shuffle(advertisement.getmAdPlayUrls());
		}
		
		String adVideoUrl = "";
		// A URL that cannot be built counts as a completed request with an empty slot, so the
		// chain still moves on through checkAdRequestComplete.
		try {
			adVideoUrl = dealAdVideoUrl(index);
		} catch (Exception e1) {
			e1.printStackTrace();
			advertisement.setmAdCompleteCount(advertisement
					.getmAdCompleteCount() + 1);
			advertisement.getmVideoAdBeans()[index] = null;
			advertisement.getmAdMap().put(index, null);
			checkAdRequestComplete();
			return;
		}
		// On success the completion count rises by one. The bean is stored only if its URL is
		// non-blank, and its duration is added to the total. The path URLs are kept in the map
		// under the same index.
		HttpCallback mVideoAdCallback = new HttpCallback() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					VideoAdCallBean result = VideoAdCallBean
							.convertFromJsonObject(t);
					advertisement.setmAdCompleteCount(advertisement
							.getmAdCompleteCount() + 1);
					if (result != null) {
						if (StringTools.isNotBlank(result.getUrl())) {
							advertisement.getmVideoAdBeans()[index] = result;

							int timead = 0;
							try {
								// A non-numeric duration adds 0 seconds to the running total.
								timead = Integer.parseInt(result.getDuration());
							} catch (Exception e) {
							}
							advertisement.setmAdTotalTime(advertisement
									.getmAdTotalTime() + timead);

						} else {
							// 返回的数据中广告地址为空
							advertisement.getmVideoAdBeans()[index] = null;
						}
						advertisement.getmAdMap().put(index,
								result.getPathUrls());

					} else {
						// 返回的数据为空
						advertisement.getmVideoAdBeans()[index] = null;
						advertisement.getmAdMap().put(index, null);
					}
					// Each completed response triggers the next request, so ad data is fetched
					// strictly one URL at a time.
					checkAdRequestComplete();
				} catch (Exception e) {
					// A parse failure or network failure abandons the remaining ads: the data
					// timeout is cancelled and the main video starts at once.
					e.printStackTrace();

					playHandler.removeMessages(337);
					playVideo();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);

				playHandler.removeMessages(337);
				playVideo();
			}
		};
		try {
			HttpTools.get(adVideoUrl.replace("{videosetid}", ""),
					mVideoAdCallback);
		} catch (Exception e) {
			playVideo();
		}
	}

	/**
	 * 处理广告地址参数
	 * 
	 * @param index
	 * @return
	 */
	private String dealAdVideoUrl(final int index) {
		// Appends "yes" or "no" to the end of the URL: the tail from the first "compare" is
		// replaced by that tail plus the flag, so "...&compare=" becomes "...&compare=yes". A URL
		// without "compare" makes substring(-1) throw, which getAdVideo treats as an empty slot.
		String adVideoUrl = advertisement.getmAdPlayUrls().get(index);

		String replaceString = "";
		// The flag is "yes" only when the ad-second value is numeric and below the video length.
		// For example, "30" with length 120 gives "yes", while length 20, a blank value or a
		// non-numeric value gives "no".
		if (StringTools.isNotBlank(ControllerUI.getInstance().getmAdSecond())
				&& StringTools.isNumeric(ControllerUI.getInstance()
						.getmAdSecond())) {
			if (Integer.parseInt(ControllerUI.getInstance().getmAdSecond()) < VodManager
					.getInstance().getmVideoLength()) {
				replaceString = "yes";
			} else {
				replaceString = "no";
			}
		} else {
			replaceString = "no";
		}

		adVideoUrl = adVideoUrl
				.replace(adVideoUrl.substring(adVideoUrl.indexOf("compare")),
						adVideoUrl.substring(adVideoUrl.indexOf("compare"))
								+ replaceString);
		adVideoUrl = adVideoUrl.replace("{catalog}", AppContext.getInstance()
				.getCatalog());
		adVideoUrl = adVideoUrl.replace("{duration}", String
				.valueOf(VodManager.getInstance().getmVideoLength()));
		// Category 3 uses the MD5 of the play URL as the video-set id; other categories use the
		// numeric vsid.
		if (mVodPlayBean.getCategory() == 3) {
			String videoSetid = MD5.Md5(mVodPlayBean.getUrl());
			adVideoUrl = adVideoUrl.replace("{videosetid}", videoSetid)
					.replace("{videosetid}", "");
		} else {
			adVideoUrl = adVideoUrl
					.replace("{videosetid}", String.valueOf(mVodPlayBean.getVsid()))
					.replace("{videosetid}", "");
		}

		adVideoUrl = adVideoUrl.replace("{videoid}", mVodPlayBean.getVid());

		return adVideoUrl;
	}

	/**
	 * 检查广告数据是否请求完成
	 */
	private void checkAdRequestComplete() {

		// Nothing happens once the data timeout has fired. Otherwise the count doubles as the next
		// index because it rises by exactly one per completion. For example, with a total of 3,
		// count 1 requests index 1, and count 3 cancels 337 and plays the first ad.
		if (advertisement.getmAdCompleteCount() <= advertisement.getmAdTotal()
				&& !advertisement.ismIsGetAdUrlTimeout()) {
			if (advertisement.getmAdCompleteCount() == advertisement
					.getmAdTotal()) {
				playHandler.removeMessages(337);
				playFirstAd();
			} else {
				getAdVideo(advertisement.getmAdCompleteCount());
			}
		}
	}

	/**
	 * 遍历广告数组，获取第一个不为空的广告
	 */
	private void playFirstAd() {
		// Builds per-ad durations in seconds, using 15 for an unparsable value and 0 for empty
		// slots. On Wi-Fi every fetched ad gets its duration. Off Wi-Fi the loop stops after the
		// first fetched ad: beans [null, A(20), B(10)] give [0, 20, 0].
		boolean isWifi = false;
		if (NetUtils.getAPNType(mContext) == NetType.WIFI) {
			isWifi = true;
		} else {
			isWifi = false;
		}

		advertisement.setmAdPerTime(new int[advertisement.getmAdTotal()]);

		for (int i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
			if (advertisement.getmVideoAdBeans()[i] != null) {
				try {
					advertisement.getmAdPerTime()[i] = Integer
							.parseInt(advertisement.getmVideoAdBeans()[i]
									.getDuration());
				} catch (Exception e) {
					advertisement.getmAdPerTime()[i] = 15;
				}
				if (isWifi) {
					continue;
				} else {
					break;
				}
			} else {
				advertisement.getmAdPerTime()[i] = 0;
			}
		}

		// The first fetched ad plays. Message 338 aborts to the main video if the ad has not
		// reported a video size within getmAdTimeout, because beginPlay removes 338 when that
		// happens.
		for (int i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
			if (advertisement.getmVideoAdBeans()[i] != null) {
				advertisement.setmAdIndexPlaying(i);
				Logs.e("广告监测", "开始加载第一联广告视频");
				ControllerUI.getInstance().setmIsPlayFirAd(true);
				playHandler.sendEmptyMessageDelayed(
						338, ControllerUI
								.getInstance().getmAdTimeout());
				advertisement.setmCurAdUrl(advertisement.getmVideoAdBeans()[i]
						.getUrl());
				advertisement
						.setmAdVideoClickUrl(advertisement.getmVideoAdBeans()[i]
								.getClick());
				playStart();
				break;
			}
		}

		// Still -1 means every slot was empty, for example when all requests failed.
		if (advertisement.getmAdIndexPlaying() == -1) {
			playVideo();
		}
	}

	/**
	 * 播放下一个广告
	 * 
	 * @return
	 */
	private boolean playNextAd() {
		// Scans forward from the slot after the current ad. Later ads get a fixed 2000 ms load
		// timeout, and false is returned when none remain so that the caller starts the main
		// video.
		boolean played = false;
		VideoAdCallBean[] mVideoAdBeans = advertisement.getmVideoAdBeans();
		int i = advertisement.getmAdIndexPlaying() + 1;
		for (; i < mVideoAdBeans.length; i++) {
			if (mVideoAdBeans[i] == null) {
				continue;
			} else {
				ControllerUI.getInstance().setmIsPlayFirAd(false);
				advertisement.setmAdIndexPlaying(i);
				advertisement.setmAdIsPlaying(false);
				try {
					advertisement.setmAdTime(Integer
							.parseInt(mVideoAdBeans[i].getDuration()));
				} catch (Exception e) {
					advertisement.setmAdTime(15);
				}
				advertisement.setmAdVideoClickUrl(mVideoAdBeans[i].getClick());
				ControllerUI.getInstance().setmContinueTime(0);
				Logs.e("广告监测", "开始加载下一联广告视频");
				playHandler.sendEmptyMessageDelayed(
						338, 2000);
				advertisement.setmCurAdUrl(mVideoAdBeans[i].getUrl());
				playStart();
				played = true;
				break;
			}
		}
		return played;
	}

	/**
	 * 设置播放器广告视频地址
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void playStart() {
		// Removing any pending 6122 first collapses rapid calls into a single setVideoURI, 300 ms
		// later, which reads whatever mCurAdUrl holds at that moment.
		if (!ControllerUI.getInstance().isActivityDestroy(mContext)) {
			playHandler.removeMessages(6122);
			playHandler.sendEmptyMessageDelayed(6122, 300);
		}
	}

	/**
	 * 播放器的一些监听接口
	 */
	private void initIjkViewListener() {
		// These listeners are installed only on the ad path; the offline path in run() skips them.
		mIjkVideoView.setOnInfoListener(onInfoListener);
		mIjkVideoView.setOnPreparedListener(onPreparedListener);
		mIjkVideoView.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
		mIjkVideoView.setOnCompletionListener(onCompletionListener);
		mIjkVideoView.setOnErrorListener(onErrorListener);
	}

	/** 广告播放缓冲监听器 */
	IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
		// 设置了监听器之后，如果播放器开始缓冲，会回调
		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {
			// Buffering start arms a six-second give-up timer and a one-second stall poll and
			// shows progress. Buffering end stops the poll, hides the indicators and, outside
			// listen-TV mode, restarts a player that stopped while the view still reports playing.
			// Every event returns true.
			switch (what) {
			case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
				Logs.e("广告监测", "开始缓冲");
				mBufferFinish = false;
				playHandler.removeCallbacks(bufferTimeOut);
				// Removing before posting keeps one pending timeout, so each new buffering start
				// restarts the six-second window.
				playHandler.postDelayed(bufferTimeOut, 6000);
				playHandler.removeCallbacks(checkBuffering);
				playHandler.postDelayed(checkBuffering, 1000);
				LoadingManage.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).showProgressBar();
				break;
			case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
				Logs.e("广告监测", "缓冲结束");
				mBufferFinish = true;
				playHandler.removeCallbacks(checkBuffering);
				LoadingManage.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).hideProgressBar();
				LoadingManage.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).hideBufferText();
				if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
					if (!mp.isPlaying() && mIjkVideoView.isPlaying()) {
						if (kaDunPosition != 0) {
							mp.seekTo(kaDunPosition);
						}
						mp.start();
					}
				}
				break;
			}
			return true;
		}
	};
	/*
	 * 缓冲超时时长
	 */
	private Runnable bufferTimeOut = new Runnable() {

		@Override
		public void run() {
			// Still not finished after six seconds, the current ad is treated as complete, which
			// moves on to the next ad or the main video.
			playHandler.removeCallbacks(bufferTimeOut);
			if (!mBufferFinish) {
				Logs.e("广告监测", "缓冲了6秒超时了");
				dealVideoCompletion();
			}
		}
	};
	/** 视频播放尺寸改变 */
	IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
				int sar_num, int sar_den) {
			// Runs when the ad has ended or the view reports a non-negative duration. beginPlay
			// cancels the load timeout. While a fetched ad is showing, the code then computes the
			// seconds left across the current ad and all later ones for the countdown.
			int time = 0;
			// 监听逻辑其中的一种情况：第一次播放时，设置播放地址时会调用该回调
			if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
				if (advertisement.ismAdEnd()
						|| mIjkVideoView.getDuration() >= 0) {
					beginPlay();
					LoadingManage.getInstance(mContext, mIjkVideoView)
							.setIjkVideoView(mIjkVideoView).hideAll();
					if (!advertisement.ismAdEnd() && isAdPlaying()) {
						advertisement.setmAdIsPlaying(true);
						time = mIjkVideoView.getCurrentPosition() / 1000;
						advertisement.setmAdTotalTime(0);
						// 首次播放时，非wifi情况下播放第一联广告
						if (!NetUtils.isWifiConnected(mContext)) {
							if (advertisement.getmVideoAdBeans() != null) {
								for (int i = 0; i < advertisement
										.getmVideoAdBeans().length; i++) {
									if (advertisement.getmVideoAdBeans()[i] != null
											&& advertisement.getmAdIndexPlaying() != i) {
										advertisement.getmVideoAdBeans()[i] = null;
										advertisement.getmAdPerTime()[i] = 0;
									}
								}
							}
						}

						for (int i = advertisement.getmAdIndexPlaying() + 1; i < advertisement
								.getmVideoAdBeans().length; i++) {
							if (advertisement.getmVideoAdBeans()[i] != null) {
								if (advertisement.getmAdPerTime() == null) {
									advertisement
											.setmAdPerTime(new int[advertisement
													.getmAdTotal()]);
								}
								advertisement.setmAdTotalTime(advertisement
										.getmAdPerTime()[i]
										+ advertisement.getmAdTotalTime());
							}
						}

						// Remaining time is the later ads plus the current ad minus the seconds
						// already played. A 15-second ad at 3 s with one later 20-second ad gives
						// 20 + 15 - 3 = 32. Any exception here leaves the countdown unstarted.
						try {
							advertisement
									.setmAdTotalTime(advertisement
											.getmAdTotalTime()
											+ advertisement.getmAdPerTime()[advertisement
													.getmAdIndexPlaying()]
											- time);
							playHandler.removeMessages(7090);
							playHandler.sendEmptyMessageDelayed(
									7090, 200);
						} catch (Exception e) {
						}
					}
				}
			}
		}
	};
	/** 视频准备完毕 */
	IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(IMediaPlayer mp) {
			// Unless sharing is showing, adEnd is cleared and the player starts or stays paused
			// according to the user's pause state.
			ControllerUI.getInstance().setmIsVodPlayPrepared(true);
			if (!ControllerUI.getInstance().ismIsShowShare()) {
				Advertisement.getInstance(mContext).setmAdEnd(false);
				if (!IjkVideoStatus.getInstance(mContext).ismIsUserPause()) {
					mIjkVideoView.start();
				} else {
					mIjkVideoView.pause();
				}
			}
		}
	};

	IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer mp) {
			Logs.d("zycw_onerror", "点播广告播放完成回调");
			dealAdPlayComplete();
		}
	};
	IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {
			// For this one extra code, the failing position is saved with a flag in
			// PlayDataManage. Only errors during a running, unfinished ad advance the flow; all
			// errors are consumed by returning true.
			if (extra == -1313558101) {
				PlayDataManage.getInstance(mContext).setmOnErrorCurPosition(mp.getCurrentPosition());
				PlayDataManage.getInstance(mContext).setmIsOnErrorCallback(true);
			}
			Logs.d("zycw_onerror",
					"播放错误时的currentPosition：" + mIjkVideoView.getCurrentPosition());
			if (!advertisement.ismAdEnd() && advertisement.ismAdIsPlaying()) {
				dealAdPlayComplete();
			}
			return true;
		}
	};

	/**
	 * 广告播放完成
	 * 
	 */
	public void dealAdPlayComplete() {
		// The ad controller's receiver is unregistered before the flow moves to the next ad or the
		// main video.
		Logs.d("zycw_onerror", "是点播后贴，调用播放完成");
		if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
			((AdMediaController) mIjkVideoView.getmMediaController())
					.unRegisterReceiver();
		}
		dealVideoCompletion();
	}

	/**
	 * 广告的播放控制器开始播放
	 */
	private void beginPlay() {
		// Acts only while the ad controller is attached: it cancels the 338 load timeout and the
		// 1000 tick, since the ad has produced video.
		if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
			playHandler.removeMessages(338);
			mIsPlaying = true;
			playHandler.removeMessages(1000);
		}
	}

	/**
	 * 停止播放器
	 * 
	 */
	private void stopPlayer() {
		// Handlers owned by HandlerManager are cleared before the view is stopped and released.
		if (mIjkVideoView != null) {
			mIsPlaying = false;
			HandlerManager.getInstance(mContext, mIjkVideoView)
							.setIjkVideoView(mIjkVideoView).removeAllHandler();
			mIjkVideoView.stopPlayback();
			mIjkVideoView.release(false);
		}
	}

	/**
	 * 如果为广告播放，处理广告播放完执行的操作
	 */
	protected void dealVideoCompletion() {
		// With no network and the ad controller attached, the player just stops and nothing plays.
		// Any other non-Wi-Fi state stops and plays the main video. On Wi-Fi an unfinished ad
		// stops its countdown and plays the next ad, or the main video when none is left. If
		// mIsWifiState is false, it instead waits one second for 7091.
		Logs.d("zycw_onerror", "是点播前帖，调用播放完成");
		if (NetUtils.getAPNType(mContext) == NetType.NONE
				&& mIjkVideoView != null
				&& mIjkVideoView.getmMediaController() instanceof AdMediaController) {
			stopPlayer();
		} else if (NetUtils.getAPNType(mContext) != NetType.WIFI) {
			Logs.d("zycw_onerror", "不是wifi网络，停止播放，开始播放正片，return");
			stopPlayer();

				playVideo();
		} else {
			if (!advertisement.ismAdEnd()) {
				Logs.d("zycw_onerror", "广告没有播放结束");
				playHandler.removeMessages(7090);
				stopPlayer();
				if (mIsWifiState) {
					if (!playNextAd()) {
							playVideo();
					}
				} else {
					playHandler.sendEmptyMessageDelayed(7091, 1000);
				}
			} else {
					playVideo();
			}
		}
	}

	/**
	 * 处理广播过来的网络变化，停止倒计时并播放整片
	 */
	private void dealNetChange() {
		// Stops the countdown, starts the one-second 1000 tick and hands over to the main video.
		playHandler.removeMessages(7090);
		playHandler.sendEmptyMessage(1000);
		playVideo();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void playVideo() {
		// Skipped when the Activity is destroyed. setAdEnd runs before the handoff so later
		// listener callbacks take their ad-ended branches. The stall poll, ad view and other
		// handlers are cleared, then VodPlayProcess runs with the same bean.
		if (!ControllerUI.getInstance().isActivityDestroy(mContext)) {
			LoadingManage.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).showAll();
			setAdEnd();
			playHandler.removeCallbacks(checkBuffering);
			if (advertMediaController != null) {
				Logs.e("广告监测", "开始播放整片，隐藏广告view");
				advertMediaController.hide();
			}
			HandlerManager.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).removeAllHandler();
			VodPlayProcess.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).run(mVodPlayBean);
		}
	}

	private void setAdEnd() {
		advertisement.setmAdIsPlaying(false);
		advertisement.setmAdEnd(true);
		advertisement.setmAdTotalEnd(true);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// With a changetype extra and no ad actively playing, in-flight ad loading is cut off:
			// timeouts 337 and 338 and the pending URI set are removed and playback stops. Then
			// "wifi3g" pauses a playing ad and its countdown and asks the user, while any other
			// type schedules 7091 two seconds later when no ad is playing. "3gwifi" also shows a
			// toast. Without the extra only the ad number is reset.
			String action = intent.getAction();
			if (action.equals("网络通啦！")) {
				advertisement.setmAdNum(1);
				String changeString = intent.getStringExtra("changetype");
				if (!(changeString == null)) {
					if (!advertisement.ismAdIsPlaying()) {
						mIsPlaying = false;
						playHandler.removeMessages(337);
						playHandler
								.removeMessages(338);
						advertisement.setmIsGetAdVideoTimeout(false);
						playHandler.removeMessages(6122);
						mIjkVideoView.stopPlayback();
					}
					if (changeString.equals("wifi3g")) {
						mIsWifiState = false;
						if (advertisement.ismAdIsPlaying()) {
							if (mIjkVideoView.isPlaying()) {
								mIjkVideoView.pause();
								advertisement.setmIsADPause(true);
								playHandler.removeMessages(7090);
							}
						}
						showWifiTo3G();
					} else if (changeString.equals("3gwifi")) {
						mIsWifiState = true;

						if (!advertisement.ismAdIsPlaying()) {
							playHandler.sendEmptyMessageDelayed(7091, 2000);
						}
						DialogUtils.getInstance().showToast(mContext,
								"已切换到wifi下继续播放");
						
					} else {
						mIsWifiState = false;
						if (!advertisement.ismAdIsPlaying()) {
							playHandler.sendEmptyMessageDelayed(7091, 2000);
						}
					}
				}
			} else if (action.equals("nonetwork")) {

				// Loss of network marks the state as not Wi-Fi and shows a toast; the current ad
				// keeps its own state.
				advertisement.setmAdNum(1);
				mIsWifiState = false;
				if (!advertisement.ismAdIsPlaying()) {
					playHandler.removeMessages(200);
				}
				DialogUtils.getInstance().showToast(mContext,
						R.string.dialog_network_msg);
			}
		}
	};

	/**
	 * A Callback-based Handler on the creating thread's Looper; every scheduled step of the ad
	 * flow runs through this switch.
	 */
	public Handler playHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 7091:
				dealNetChange();
				break;
			// Hides the buffer text of whichever controller is currently attached.
			case 604:
				mIjkVideoView.getmMediaController().hideBufferText();
				break;
			// Each tick shows the remaining seconds and subtracts one only if the position moved,
			// so stalls and pauses do not consume time. Starting from 2, the ticks show 2, 1 and
			// 0; after the third tick the value is -1, so the ad view hides and the ticking stops.
			case 7090:// 消耗倒计时处理
				if (playHandler != null) {
					if (advertMediaController != null) {
						advertMediaController.setAdTime("广告剩余"
								+ advertisement.getmAdTotalTime() + "秒");
					}
					try {
						int curPositiong = mIjkVideoView.getCurrentPosition();
						if (curPositiong != mOldPosition) {// 播放时候才递减
							advertisement
									.setmAdTotalTime(advertisement
											.getmAdTotalTime() - 1);
						}
						mOldPosition = curPositiong;
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (advertisement.getmAdTotalTime() < 0) {
						mOldPosition = 0;
						advertMediaController.hide();
						playHandler.removeMessages(7090);
					} else {
						playHandler.sendEmptyMessageDelayed(
								7090, 1000);
					}

				}

				break;

			// Marks the data timeout so late responses are ignored, then plays the main video.
			case 337:
				Logs.e("广告监测", "请求广告数据6秒超时了");
				advertisement.setmIsGetAdUrlTimeout(true);
				playVideo();
				break;
			// The ad failed to produce video in time, so the player stops and the main video takes
			// over.
			case 338:
				Logs.e("广告监测", "加载广告视频6秒超时了");
				advertisement.setmIsGetAdVideoTimeout(true);
				stopPlayer();
				playVideo();
				break;
			case 6122:
				mIjkVideoView.setVideoURI(
						Uri.parse(advertisement.getmCurAdUrl()), mContext);
				break;
			// Reschedules itself every second, clearing the seek flag and rearming 9876 each time;
			// beginPlay cancels it.
			case 1000:
				ControllerUI.getInstance().setmIsSeek(false);
				playHandler.removeMessages(1000);
				playHandler.sendEmptyMessageDelayed(1000,
						1000);
				playHandler.removeMessages(9876);
				playHandler.sendEmptyMessageDelayed(9876,
						1000);
				break;
			// ml_total counts one-second ticks, and both counters reset once it reaches 30, so
			// ml_count covers at most a 30-tick window.
			case 9876:
				ml_total++;
				if (ml_total < 30) {
					
					if (ml_count >= 3) {
						
					} else {
					}
					playHandler.removeMessages(9876);
				} else {
					ml_total = 0;
					ml_count = 0;
					playHandler.removeMessages(9876);
				}
				playHandler.sendEmptyMessageDelayed(9876,
						1000);
				break;
			// Empties every slot so no next ad can be found, stops the countdown, sends 338 to
			// stop the player and start the main video, and resets the stall counters.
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

			default:
				break;
			}
			return false;
		}

	});

	/**
	 * ml_count is raised by checkBuffering for each second without progress; both counters are
	 * reset by 9876 after 30 ticks and by 9877.
	 */
	int ml_total = 0;
	int ml_count = 0;
	/**
	 * Polls every second from buffering start until buffering end or playVideo removes it. It even
	 * reschedules after an exception. During a seek it only resynchronises the position. An
	 * unchanged position counts a stall and shows progress; a moved position hides the indicators.
	 */
	public Runnable checkBuffering = new Runnable() {

		public void run() {
			try {
				kaDunPosition = mIjkVideoView.getCurrentPosition();
				if (ControllerUI.getInstance().ismIsSeek()) {
					mOldPosition = kaDunPosition;
					return;
				}
				
				if (kaDunPosition == mOldPosition) {
					ml_count++;
					LoadingManage.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).showProgressBar();
					playHandler.removeMessages(9876);
					playHandler.sendEmptyMessageDelayed(9876,
							1000);
				} else {
					playHandler.removeMessages(9876);
					LoadingManage.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).hideProgressBar();
					LoadingManage.getInstance(mContext, mIjkVideoView)
							.setIjkVideoView(mIjkVideoView).hideBufferText();
				}
				mOldPosition = kaDunPosition;
			} catch (Exception e) {
				e.printStackTrace();
			}

			playHandler.postDelayed(checkBuffering, 1000);
		}
	};

	/**
	 * 判断当前是否为广告播放界面
	 * @return
	 */
	private boolean isAdPlaying() {
		// True only when the current ad URL equals the URL of a fetched ad; a null array or null
		// URL gives false. onVideoSizeChanged uses it to tell an ad from the main video.
		boolean bool = false;
		if (advertisement.getmVideoAdBeans() != null) {
			for (VideoAdCallBean bean : advertisement.getmVideoAdBeans()) {
				if (bean != null && advertisement.getmCurAdUrl() != null && bean.getUrl() != null && advertisement.getmCurAdUrl().equals(bean.getUrl())) {
					bool = true;
					break;
				}
			}
			
			return bool;
		}
		return bool;
	}

	/**
	 * 显示wifi转3g的对话框
	 */
	private void showWifiTo3G() {
		// The dialog cannot be cancelled. "Continue" resumes a paused ad and its countdown, or
		// plays the main video two seconds later through 7091. "Exit" finishes the Activity, which
		// again requires the Context to be one.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setTitle("网络变化通知")
						.setMessage(
								"您正在使用移动数据网络，所产生的流量费由当地运营商收取，是否继续？")
						.setPositiveButton("继续观看",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (advertisement.ismAdIsPlaying()) {
											mIjkVideoView.start();
											advertisement.setmIsADPause(false);
											playHandler
											.sendEmptyMessage(7090);
										} else {
											playHandler.sendEmptyMessageDelayed(7091, 2000);
										}

									}
								})
						.setNegativeButton("退出",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										((Activity) mContext).finish();
									}
								}).show();
	}

}
