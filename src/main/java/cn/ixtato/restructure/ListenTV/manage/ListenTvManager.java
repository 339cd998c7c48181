/*
 * Resolves an audio-only stream URL for the current live channel or on-demand item, stores it in
 * Program, and starts or stops LiveListenService to play it. setListenTVUrl reuses a per-channel
 * cached response or requests one over HTTP, and the callback caches the result and writes the URL
 * into Program. run then reads that URL and picks start or stop from the UI flag, the service
 * state and mLiveState. startListenService arms a 90-second timeout message that stopListenService
 * cancels. getInstance keeps one manager per Context.
 */
package cn.ixtato.restructure.ListenTV.manage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.ServicesUtils;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.ListenVodTVConfig;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.LiveTVRadioBean;
import cn.ixtato.restructure.ListenTV.bean.LiveState;
import cn.ixtato.restructure.ListenTV.bean.Program;
import cn.ixtato.restructure.ListenTV.service.LiveListenService;
import cn.ixtato.restructure.ListenTV.xinterface.ListenTVListener;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.CRequest;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ListenTvManager {

	/**
	 * Set to LIVE_LISTEN_LOADING by startListenService and back to LIVE_NORMAL by
	 * stopListenService and the timeout; run stops the service whenever it is not LIVE_NORMAL.
	 */
	public LiveState mLiveState = LiveState.LIVE_NORMAL;

	private Context mContext;

	/**
	 * Held weakly and used only to reach PlayDataManage; service start and stop go through
	 * mContext, the application context.
	 */
	private WeakReference<Context> mPlayContext;

	private static ListenTvManager single = null;

	private ListenTVListener mListener = null;

	/**
	 * Used by run to ask whether the service is running when the call is not a click.
	 */
	private String SERVICENAME = "cn.ixtato.restructure.ListenTV.service.LiveListenService";

	private String tipMsg = "听电视节目异常,请稍候重试...";

	/**
	 * Updated by mTVListener with the service's reported playback position.
	 */
	private int mCurrentPosition;

	public static HeadsetPlugReceiver headsetPlugReceiver;

	public class HeadsetPlugReceiver extends BroadcastReceiver {
		private static final String TAG = "HeadsetPlugReceiver";

		HeadsetPlugReceiver() {

		}

		@Override
		public void onReceive(Context context, Intent intent) {

		}

	}

	/**
	 * Keys are held weakly, so an entry can disappear once its Context is collected, and the next
	 * getInstance call for it builds a fresh manager.
	 */
	private static Map<Context, ListenTvManager> maps = new WeakHashMap<Context, ListenTvManager>();

	public ListenTvManager(Context context) {
		mContext = context.getApplicationContext();
		mPlayContext = new WeakReference<Context>(context);
	}

	/**
	 * Each Context key gets its own instance, so two screens have separate listeners, caches and
	 * mLiveState.
	 */
	public synchronized static ListenTvManager getInstance(Context context) {
		ListenTvManager instance;
		if (maps.get(context) != null) {
			instance = maps.get(context);
		} else {
			instance = new ListenTvManager(context);
			maps.put(context, instance);
		}
		return instance;
	}

	/**
	 * 90 * 1000 = 90000 ms, the delay of the 9001 timeout message.
	 */
	private int LISTENTV_LOADING_MAX_TIME = 90 * 1000; // 播放超时时间

	private boolean mIsTVListenerPause;

	public boolean ismIsTVListenerPause() {
		return mIsTVListenerPause;
	}

	public void setmIsTVListenerPause(boolean mIsTVListenerPause) {
		this.mIsTVListenerPause = mIsTVListenerPause;
	}

	/**
	 * Keyed by channel id and filled only by mListenTVCallback; entries live for the lifetime of
	 * this manager.
	 */
	private Map<String, LiveTVRadioBean> mLiveTVRadioBeanresults;//CNTV新URL
	private String mChannelId;//当前channelid

	 /**
	 * 获取听电视地址
	 */
	public void setListenTVUrl() {
		LiveHomeCategory.DataEntity.ItemsEntity liveBean = PlayDataManage.getInstance(mPlayContext.get()).getmLiveBean();
		if (liveBean == null) {
			Program.getInstance().setLiveUrl("");
		} else {
			// Reset before every lookup so an amode flag from the previous channel does not carry
			// over.
			mHls6ModeOpen = false;
			String mListenTVRadio_Url = AppContext.getBasePath().get("tvradio_url");
			String mAudio_URL = liveBean.getAudioUrl();
			mChannelId = liveBean.getChannelId();
			// If either the audio id or the base URL is empty, nothing is written and Program
			// keeps whatever URL it held before.
			if (!TextUtils.isEmpty(mAudio_URL) && !TextUtils.isEmpty(mListenTVRadio_Url)) {
				// A cached response for this channel is reused without a new request.
				if (mLiveTVRadioBeanresults != null && !mLiveTVRadioBeanresults.isEmpty() && mLiveTVRadioBeanresults.get(mChannelId) != null) {
					LiveTVRadioBean result = mLiveTVRadioBeanresults.get(mChannelId);
					if(result != null && result.getHls_url() != null && result.getHls_url().getHls6() != null) {
						String mPlayUrl = result.getHls_url().getHls6();
						if (StringTools.isNotBlank(mPlayUrl)) {
							// The amode query parameter decides mHls6ModeOpen: for example
							// "...?amode=1" sets it true, while any other value or no parameter
							// leaves it false.
							Map<String, String> map = CRequest.URLRequest(mPlayUrl);
							if (map != null) {

								String mode = map.get("amode");
								mHls6ModeOpen = "1".equals(mode);
							}

						}
						// Stored even when blank; run then sees an empty URL and reports
						// exceptionCallback.
						Program.getInstance().setLiveUrl(mPlayUrl);
					} else {
						// A cached entry without an hls6 URL is fetched again; the channel
						// parameter is appended to the base URL with no separator added.
						HttpTools.get(mListenTVRadio_Url + "channel=" + mAudio_URL, listenTVCallback(mChannelId));
					}
				} else {
					HttpTools.get(mListenTVRadio_Url + "channel=" + mAudio_URL, listenTVCallback(mChannelId));
				}
			}
		}

	}

	/**get the vod listen TV Url
	 */
	public void setVodListenTVUrl() {
		VodPlayBean vodPlayBean = PlayDataManage.getInstance(mPlayContext.get()).getmVodBean();
		if (vodPlayBean == null) {
			Program.getInstance().setLiveUrl("");
		} else if (AppContext.getBasePath() != null && AppContext.getBasePath().get("vod_audio_type") != null
				&& "1".equals(AppContext.getBasePath().get("vod_audio_type"))
				&& AppContext.getBasePath().get("vod_audio_url") != null
				&& AppContext.getConfig() != null && AppContext.getConfig().getChannel_info() != null
				&& !AppContext.getConfig().getChannel_info().isEmpty()
				&& AppContext.getConfig().getChannel_info().get(0) != null
				&& AppContext.getConfig().getChannel_info().get(0).getVodaudio() != null
				&& "1".equals(AppContext.getConfig().getChannel_info().get(0).getVodaudio())) {
			// Reached only when vod_audio_type is "1", vod_audio_url is set and the first
			// channel_info entry has vodaudio "1"; otherwise Program's URL is left unchanged.
			Logs.e("vodlistenurl", AppContext.getBasePath().get("vod_audio_url") + "pid=" + vodPlayBean.getVid() + "&only-audio=1");
			// For example vid "abc" gives vod_audio_url + "pid=abc&only-audio=1".
			Program.getInstance().setLiveUrl(AppContext.getBasePath().get("vod_audio_url") + "pid=" + vodPlayBean.getVid() + "&only-audio=1");
		}
	}

	/**
	 * 听电视是否开启
	 */
	public boolean isListeningTV() {
		return ControllerUI.getInstance().ismIsListenerTV();
	}

	/**
	 * Responses for a channel that is no longer current are dropped.
	 */
	private HttpCallback listenTVCallback(final String channelId) {
		return new HttpCallback() {
			@Override
			public void onSuccess(String t) {
				// Example: a request is sent for channel "A", then setListenTVUrl switches
				// mChannelId to "B"; the late "A" response fails this check, so neither the cache
				// nor Program is touched.
				if (TextUtils.equals(channelId, mChannelId)) {
					mListenTVCallback.onSuccess(t);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				if (TextUtils.equals(channelId, mChannelId)) {
					mListenTVCallback.onFailure(errorNo, strMsg);
				}
			}
		};
	}

	/**
	 * The result is cached under mChannelId as it stands when the response arrives. Parse errors
	 * and failures clear Program's URL.
	 */
	HttpCallback mListenTVCallback = new HttpCallback() {
		@Override
		public void onSuccess(String t) {
			try {
				super.onSuccess(t);
				// A parse exception lands in the catch and clears Program's URL.
				LiveTVRadioBean result = JSON.parseObject(t, LiveTVRadioBean.class);//这是新接口返回的URL

				//获取到新URL后，生成Map放到Program中，供UI调用
				if(result != null && result.getHls_url() != null && result.getHls_url().getHls6() != null) {
					// Created lazily on the first successful response.
					if (mLiveTVRadioBeanresults == null) {
						mLiveTVRadioBeanresults = new HashMap<String, LiveTVRadioBean>();
					}
					mLiveTVRadioBeanresults.put(mChannelId, result);
					// A response without an hls6 URL changes neither the cache nor Program.
					Program.getInstance().setLiveUrl(result.getHls_url().getHls6());
				}

			}catch (Exception e){
				e.printStackTrace();
				Program.getInstance().setLiveUrl("");
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Program.getInstance().setLiveUrl("");
		}
	};

	/**
	 * Registered with the service only when startListenService runs outside live mode.
	 */
	private LiveListenService.MediaProgressListener mTVListener = new LiveListenService.MediaProgressListener() {
		public void showProgress(int currentPosition, int duration) {
			mCurrentPosition = currentPosition;
		}
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
	 * messages are handled on that thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int msgNum = msg.what;
			switch (msgNum) {
				// The loading timeout posted by startListenService and removed by
				// stopListenService.
				case 9001:
					// Audio that has started playing is no longer loading.
					if (LiveListenService.isPrepared()) {
						break;
					}
					try {
						// Stops the service and returns to LIVE_NORMAL so the next run starts
						// afresh instead of stopping.
						mLiveState = LiveState.LIVE_NORMAL;
						Intent liveService = new Intent(mContext, LiveListenService.class);
						mContext.stopService(liveService);
						if (mListener != null) {
							mListener.timeOutCallback(tipMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (mListener != null) {
							mListener.exceptionCallback(tipMsg);
						}
					}
					break;
			}
		}
	};
	/**
	 * Set from the amode query parameter of a cached hls6 URL in setListenTVUrl.
	 */
	private boolean mHls6ModeOpen;//播放地址的amode参数是否为1

	/**
	 * 开启听电视
	 *
	 * @param isLisenTVClick
	 */
	public void run(ListenTVListener listener, boolean isLisenTVClick, long currentPosition) {
		// Without a listener no result could be reported, so the call does nothing.
		if (listener == null) {
			return;
		}
		// An URL that is null, empty or only spaces is reported through exceptionCallback and
		// nothing is started or stopped.
		if (Program.getInstance().getLiveUrl() == null || "".equals(Program.getInstance().getLiveUrl().trim())) {//列表数据获取（或直接播放等场景）没有播放URL
			listener.exceptionCallback(tipMsg);
		} else {
			// A position of -1 is stored as 0.
			Program.getInstance().setCurrentTime(currentPosition == -1 ? 0 : currentPosition);

			// Stored before toggling because startListenService, stopListenService and the timeout
			// all report through mListener.
			mListener = listener;
			if (this.mLiveState == LiveState.LIVE_NORMAL) {
				boolean flag;
				// A click toggles on the UI listening flag (true means stop); otherwise the
				// running state of the service decides.
				if (isLisenTVClick) {
					flag = ControllerUI.getInstance().ismIsListenerTV();
				} else {
					flag = ServicesUtils.isServiceWork(mContext, SERVICENAME);//sver名字
				}
				if (flag)
					stopListenService();
				else
					startListenService();
			} else {
				// A call while still loading stops the service, cancelling the pending start and
				// its timeout.
				stopListenService();
			}
		}
	}

	public void performClickListen(ListenTVListener listener){
		LiveListenService.performClickListen(listener);
	}

	public void startListenService() {
		try {
			// Armed before the service starts; if playback is prepared when it fires, the handler
			// ignores it.
			mHandler.sendEmptyMessageDelayed(9001, LISTENTV_LOADING_MAX_TIME);
			this.mLiveState = LiveState.LIVE_LISTEN_LOADING;
			Intent liveService = new Intent(mContext, LiveListenService.class);
			// The program id is the URL's hash code, so the same URL always gives the same id.
			Program.getInstance().setProgram(Program.getInstance().getLiveUrl().hashCode());
			liveService.putExtra("programInfo", Program.getInstance());
			// Outside live mode the service is also told to play and the progress listener is
			// added.
			if (!ControllerUI.getInstance().ismIsLive()) {
				liveService.putExtra("isPlaying", true);
				LiveListenService.AddProgressListener(mTVListener);
			}
			mContext.startService(liveService);
			// startSuccCallback reports that the start request was sent, not that audio is
			// playing.
			if (mListener != null)
				mListener.startSuccCallback();
		} catch (Exception e) {
			e.printStackTrace();
			if (mListener != null)
				mListener.exceptionCallback(tipMsg);
		}

	}

	public void stopListenService() {

		try {
			// Removing the timeout first keeps it from firing after a deliberate stop.
			mHandler.removeMessages(9001);
			this.mLiveState = LiveState.LIVE_NORMAL;
			Intent liveService = new Intent(mContext, LiveListenService.class);
			mContext.stopService(liveService);

			if (mListener != null)
				mListener.stopSuccCallback();

		} catch (Exception e) {
			e.printStackTrace();
			if (mListener != null)
				mListener.exceptionCallback(tipMsg);
		}

	}

}
