package cn.ixtato.restructure.timeshift.manage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.dlna.DLNAContainer;
import cn.ixtato.common.dlna.IController;
import cn.ixtato.common.dlna.MultiPointController;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.DateUtil;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.thread.DownloadCopyRightThread;
import cn.ixtato.common.thread.DownloadEPGThread;
import cn.ixtato.common.thread.DownloadShotImageThread;
import cn.ixtato.domain.bean.CopyRightBean;
import cn.ixtato.domain.bean.TimeShiftStaticParam;
import cn.ixtato.domain.bean.VdnLiveHLSBean;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.timeshift.bean.CreateTimeShiftEPG;
import cn.ixtato.restructure.timeshift.bean.ProgramBean;
import cn.ixtato.restructure.timeshift.bean.TimeShiftParams;
import cn.ixtato.restructure.timeshift.mvp.bean.ChannelEPGBean;
import cn.ixtato.restructure.timeshift.process.TimeShiftProcess;
import cn.ixtato.restructure.timeshift.xinterface.TimeShiftDataListener;
import cn.ixtato.restructure.timeshift.xinterface.TimeShiftUIListener;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.CRequest;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.widget.RulerView;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.vdn.IVdnCallback;
import cn.ixtato.vdn.VdnCallUtil;
import cn.ixtato.zongyichunwan.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.gridsum.videotracker.entity.VideoInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 时移实现方案，主要包含，1时移条的拖拽 2时移条信息的定时更新
 */
@NBSInstrumented
public class TimeShiftManager {

	/**
	 * The UI listener gets loading, click and playback callbacks; the data listener is only asked
	 * to refresh its adapter after a seek.
	 */
	private TimeShiftDataListener mDataListener;
	private TimeShiftUIListener mUIListener;

	/**
	 * Scratch holder reused by formatJson; each parsed program gets a fresh instance before it is
	 * added to mTimeShiftEpgBean.
	 */
	private ChannelEPGBean epgBean;

	/**
	 * Read only by initTimeShift, which resets and rebuilds the bar only while this is false.
	 */
	private boolean isTimeShiftCreate = false; // 控制时移时移条跳动

	/**
	 * Holds the stream addresses: timeShiftPLay plays Hls1 when seeking back to live and Hls4
	 * otherwise, and Hls5 becomes the thumbnail base path.
	 */
	private VdnLiveHLSBean mTimeShiftVdnBean; // 时移条状态信息视频地址信息

	private String mTimeShiftShotImagePath; // 时移封面请求路径

	/**
	 * Set by timeShiftPLay when the Hls4 address it builds carries amode=1 in its query.
	 */
	private boolean mHls4ModeOpen; // 是否开启时移拖拽hls4

	private ArrayList<ChannelEPGBean> mTimeShiftEpgBean; // 时移条EPG信息

	private boolean isDisPlayEpg = false; // 是否展示EPG

	/**
	 * Set by callSeekFuntion before a VDN fetch so that the fetch's success goes on to
	 * callCopyRight; timeShiftPLay clears it once playback starts.
	 */
	private boolean isTimeShiftCallPlay = false; // 是否由拖动条操作产生播放事件

	private int timeShiftLayoutWidth = 0; // 时移条宽度

	private int timeShiftProgressMax = 0; // 时移条总长度

	/**
	 * Absolute play position in epoch seconds; -1 means no position is recorded, so
	 * createTimeShift, initDate and the scroll step fall back to the current time.
	 */
	private long mBigTimeShiftLastPoint = -1; // 记录时移播放位置时间戳(精确到秒)

	/**
	 * Progress value of the live edge, or of the recorded play point when there is one;
	 * DELAY_SCROLL_VIEW uses it when no play point is recorded.
	 */
	private int timeShiftLayoutScrollSet = 0; // 时移条滚动位置

	/**
	 * Player position read on each timer tick and compared with timeShiftCurrentMemory to tell
	 * moving playback from a stalled player.
	 */
	private int timeShiftCurrent = -1; // 播放器当前播放位置p值

	/**
	 * Last player position that counted as progress; reset to -1 on a new address, a reset or a
	 * touch release so the next moving position counts again.
	 */
	private int timeShiftCurrentMemory = -1; // 用于判定播放器是否锁死

	/**
	 * Only the zoom buttons change this, one level at a time between the day and second scales.
	 */
	private int timeShiftEpgUtil = TimeShiftStaticParam.EPG_CREATE_FOR_SECOND; // 时移条刻度级别（3001天、3002小时、3003秒）

	/**
	 * Popup size in pixels; the touch handler also subtracts half the width from the finger
	 * position to centre the preview.
	 */
	private int timeShiftShotImageHeight = 120; // 时移截屏高度

	private int timeShiftShotImageWidth = 160; // 时移截屏宽度

	public boolean mIsScrollSeekGo = false;
	public boolean mIsScrollSeekBack = false;

	HttpCallback vdnCallback = new HttpCallback() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				mTimeShiftVdnBean = VdnLiveHLSBean.convertFromJsonObject(t);
				mTimeShiftShotImagePath = mTimeShiftVdnBean.getHls5();
				if (isTimeShiftCallPlay) {
					callCopyRight();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
		}
	};

	/**
	 * Seeks to a guide entry: the clicked label's left edge in pixels is turned back into a
	 * progress value.
	 */
	private View.OnClickListener epgClickListerner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (epgClickListerner == null)
				return;
			int left = ((TextView) v).getLeft();
			if (left >= 0) {
				// Pixels times seconds per pixel gives seconds; for example a left edge of 1200
				// with dpToDate 30 and seekPoint 1 gives progress 36000, ten hours after the begin
				// time.
				int setProg = tsParams.dpToDate * left / tsParams.seekPoint;
				int secondaryProgress = mBigTimeShiftProgressBar.getSecondaryProgress();
				if (setProg <= secondaryProgress) {
					// 进行一下判断，不能超过已缓冲长度，否则不进行拖动
					mBigTimeShiftProgressBar.setProgress(setProg);
					mUIListener.egClickCompletedCallback(mBigTimeShiftProgressBar.getProgress(),
							mBigTimeShiftProgressBar.getSecondaryProgress());
					callSeekFuntion();
				}
			}
		}
	};

	/**
	 * Seconds into the current program, worked out by getTimeShiftVideoName.
	 */
	private int mCurrentPosition;
	/**
	 * Program containing the play point and the one after it, found by callCopyRight; both are
	 * reset to null before each search.
	 */
	private ChannelEPGBean mNowPlayChannelBean;
	private ChannelEPGBean mNextPlayChannelBean;

	private ProgramBean mBackPlayBean;
	private SeekBar mBigTimeShiftProgressBar;
	private TextView mBigTimeShiftText;
	private Button mAddButton, mSubButton;
	/**
	 * Marks playback of a spacer address; a user seek clears it.
	 */
	private boolean isSpacerPlay = false;
	/**
	 * Progress 0 of the bar; initDate sets both ends, and every conversion between progress and
	 * epoch seconds subtracts or adds this time in seconds.
	 */
	private Date timeShiftBeginTime; // 时移条起始时间
	private Date timeShiftEndTime; // 时移条结束时间
	private RecyclerView mBigTimeShiftEPG;
	private LinearLayout mBigTimeShiftRuler; // 时移标尺容器

	private IjkVideoView mIjkVideoView; // 播放器
	private PopupWindow mTimeShiftShotImagefloatWindow; // 时移拖动状态图片显示弹窗


	private TimeShiftProcess mTimeShiftProcess; // 时移处理
	private TimeShiftParams tsParams; // 时移条刻度信息
	private LinearLayout.LayoutParams tsTextParams; // 时移条文字控件布局信息
	private DownloadEPGThread mTimeShiftEpgThread; // 时移获取EPG线程
	private Date timeShiftNowDay; // 获取的EPG天
	private Date timeShiftNowTime; // 获取的EPG时间
	private LinearLayout mTimeShiftBtnLayout; // 展示EPG按钮
	private HorizontalScrollView mTimeShiftScrollView; // 时移条滚动控件
	private String dataTag = "program";
	private String durationTag = "duration";
	private String showtimeTag = "showTime";
	private String starttimeTag = "st";
	private String endtimeTag = "et";
	private String titleTag = "t";
	private CreateTimeShiftEPG mTimeShiftEpg; // 创建EPG
	private RulerView ruler; // 创建时移标尺
	private ThreadPoolExecutor epgThreadPool;
	private ThreadPoolExecutor imageThreadPool;
	private ImageView shortImageView; // 全屏时截屏信息显示
	long mTotalTime ;
	// 定时刷新UI TextView、CanavsView、UI界面均位于此Handler中
	public Handler timeShiftHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The handler was made with no Looper argument, so it is bound to the thread that
			// first called getInstance and its UI work assumes that is the main thread.
			switch (msg.what) {
			// Sent by videoPlay for each new address; it clears the seek flag and shows the
			// loading indicator with an empty speed text.
			case 1000:
				mIsSeek = false;
				timeShiftHandler.removeMessages(1000);
				Logs.e("直播", "BUFFER_DISPLAY->直播缓冲加载不显示");
				mUIListener.showLoadingProgressBar();
				mUIListener.showBufferSpeed("");
				// Shown once per message; videoPlay removes it and sends it again for each new URL.
				break;

			case TimeShiftStaticParam.COPYRIGHT_DOWNLOAD_SUCCESS:

				if (mIjkVideoView == null) {
					return false;
				}
				Logs.e("直播", "timeShiftPLayCOPYRIGHT_DOWNLOAD_SUCCESS");
				CopyRightBean copyRightBean = (CopyRightBean) msg.obj;
				String ackData = copyRightBean.getAck();
				Logs.e("jsx==COPYRIGHT_DOWNLOAD_SUCCESS", "COPYRIGHT_DOWNLOAD_SUCCESS");
				// Only ack "yes" together with _public "0" blocks playback; any other pair,
				// including null fields, falls through to playing the time-shifted stream.
				if ("yes".equals(ackData) && "0".equals(copyRightBean.get_public())) {
					// 屏蔽
					ControllerUI.getInstance().setmHasCopyRight(false);

					if (mPlayMediaController != null) {
						// 初始化换台
						mPlayMediaController.initListenTVBtn();
						// 初始化无版权图片
						mPlayMediaController.setNoCopyRightBitBtn();
					}
					CBoxP2PManager.getInstance();
					if (CBoxP2PManager.mP2pInitSuccess) {
						CBoxP2PManager.getInstance().StopChannel();
					}

					HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
					mIjkVideoView.stopPlayback();
					mIjkVideoView.release(false);
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));

				} else {
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
					LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
					ControllerUI.getInstance().setmHasCopyRight(true);
					timeShiftPLay();
				}
				break;

			case TimeShiftStaticParam.DELAY_SCROLL_VIEW:
				if(tsParams == null) {
					return false;
				}
				// Converts seconds after the begin time into pixels using dpToDate, the seconds
				// each pixel covers.
				long temp = timeShiftLayoutScrollSet / tsParams.dpToDate;
				if (mBigTimeShiftLastPoint > 0) {
					temp = (mBigTimeShiftLastPoint - timeShiftBeginTime.getTime() / 1000L) / tsParams.dpToDate;
				}
				Logs.w("TAG", temp + ":" + timeShiftLayoutScrollSet);
				// Subtracting half the screen width centres the play point; for example 36000
				// seconds at dpToDate 30 is 1200 pixels, and on a 1080 pixel screen the view
				// scrolls to 660.
				final int scrollTemp = (int) (temp - SystemUtil.screenWidth(mContext) / 2);
				// The scroll is posted through the seek bar so it runs later on that view's queue,
				// after this message has finished.
				mBigTimeShiftProgressBar.post(new Runnable() {
					@Override
					public void run() {
						if (mTimeShiftScrollView != null) {
							mTimeShiftScrollView.scrollTo(scrollTemp, 0);
						}
					}
				});
				break;
			case TimeShiftStaticParam.SHOT_IMAGE_DOWNLOAD_SUCCESS:
				final Bitmap shotImage = (Bitmap) msg.obj;
				if (shotImage != null) {
					// Relies on creadteFloat having made the popup with an ImageView carrying
					// SCREEN_SHOT_ID, which happens on the first touch-down on the bar.
					shortImageView = (ImageView) mTimeShiftShotImagefloatWindow.getContentView().findViewById(TimeShiftStaticParam.SCREEN_SHOT_ID);
					shortImageView.setImageBitmap(shotImage);
					shortImageView.invalidate();
					// The thumbnail is only visible in full screen; hideHalfScreenShortImage and
					// hideShortImage hide it again later.
					shortImageView.setVisibility(ControllerUI.getInstance().ismIsFullScreen() ? View.VISIBLE : View.GONE);
				}
				break;
			case TimeShiftStaticParam.EPG_DOWNLOAD_SUCCESS:
				// The list replaces any earlier guide and is drawn at once.
				mTimeShiftEpgBean = (ArrayList<ChannelEPGBean>) msg.obj;
				createEpg();
				break;
			case TimeShiftStaticParam.START_TIME_LABLE:
				// Each START_TIME_LABLE runs one tick, and startTimer schedules the next one a
				// second later, so the message keeps the loop alive.
				startTimer();
				break;
			case 6122:
				// Arrives 300 ms after videoPlay; since videoPlay removes any pending 6122 first,
				// only the latest address reaches the player.
				if (mIjkVideoView != null && !StringTools.isBlank(currentUrl)) {
					mIjkVideoView.setVideoURI(Uri
							.parse(currentUrl), mContext);
					// The player is started here only when ismInitLiveNoCopyright is true;
					// otherwise only the address is set.
					if (ControllerUI.getInstance().ismInitLiveNoCopyright()) {
						mIjkVideoView.start();
					}
					// 初始化时移地址

					if (!PlayVideoTracker.getInstance(mContext).isActive()) {
						if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
							VideoInfo mVideoInfo = PlayVideoTracker.getInstance(mContext).gettVideoInfo();
							mVideoInfo.VideoUrl = currentUrl;
							// The CDN label follows the P2P flag, and extendProperty7 follows the
							// CDN label, so both report the same source.
							mVideoInfo.Cdn = ControllerUI.getInstance().ismIsP2pPlay() ? "p2p" : "LIVE-HLS-CDN-FW";
							mVideoInfo.extendProperty7 = "p2p".equals(mVideoInfo.Cdn) ? "P2P_timeshift" : "CDN_timeshift";
							PlayVideoTracker.getInstance(mContext).getLivePlay().setVideoInfo(mVideoInfo);
						}
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	private Context mContext;
	/**
	 * The Context must be an Activity: the player view is looked up in it by id rather than taken
	 * from the argument, and its lifecycle callbacks are watched.
	 */
	private TimeShiftManager(
			Context context,
			IjkVideoView ijkVideoView) {
		mContext = context;
		mIjkVideoView = (IjkVideoView) ((Activity) mContext).findViewById(R.id.ijkVideoView);
		((Activity) mContext).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Only the destruction of this manager's own Activity counts; the map entry goes,
				// pending handler work is dropped, and the callback unregisters itself.
				if (activity == mContext) {
					synchronized (TimeShiftManager.class) {
						maps.remove(activity);
					}
					timeShiftHandler.removeCallbacksAndMessages(null);
					activity.getApplication().unregisterActivityLifecycleCallbacks(this);
				}
			}
		});
	}

	private static TimeShiftManager singleInstance;

	/**
	 * Keyed by Context in a WeakHashMap; access goes through the class lock, which getInstance and
	 * the destroy callback both take.
	 */
	private static Map<Context, TimeShiftManager> maps = new WeakHashMap<Context, TimeShiftManager>();

	/**
	 * One manager per Context. An entry is removed when its Activity is destroyed.
	 */
	public synchronized static TimeShiftManager getInstance(
			Context context,
			IjkVideoView ijkVideoView) {
		// A second call with the same Context returns the first manager, and the player argument
		// is then not used at all.
		TimeShiftManager instance;
		if (maps.get(context) != null) {
			instance = maps.get(context);
		} else {
			instance = new TimeShiftManager(context, ijkVideoView);
			maps.put(context, instance);
		}
		return instance;
	}

	/**
	 * Returns this for chaining; when the player's controller is not a PlayMediaController the
	 * previously cached controller is kept.
	 */
	public TimeShiftManager setIjkVideoView(IjkVideoView mIjkVideoView) {
		this.mIjkVideoView = mIjkVideoView;
		if(mIjkVideoView != null) {
			if (mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
				mPlayMediaController = (PlayMediaController) mIjkVideoView.getmMediaController();

			}
		}
		return this;
	}

	private PlayMediaController mPlayMediaController;

	/**
	 * setIjkVideoView should come first, because initListener wires the scroll view to the cached
	 * controller and the touch handler does nothing without it.
	 */
	public void init(View parent, TimeShiftUIListener listener, TimeShiftDataListener dataListener) {
		mTryCount = 0;
		mUIListener = listener;
		mDataListener = dataListener;
		// Without time-shift support only the callback runs and no views, parameters or requests
		// are set up.
		if (!ControllerUI.getInstance().ismIsSupportShift()) {
			mUIListener.noTimeShiftCallback();
		} else {
			// Order matters: views before listeners, and tsParams and mTimeShiftEpg before
			// initTimeShift, which uses both.
			initView(parent);
			initListener();
			mTimeShiftProcess = new TimeShiftProcess(mContext, mIjkVideoView);
			mTimeShiftEpgBean = null;
			tsParams = new TimeShiftParams(mContext, mTimeShiftScrollView);
			tsTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mTimeShiftEpg = new CreateTimeShiftEPG(mContext, mBigTimeShiftEPG);
			initTimeShift();
		}
	}

	private void initTimeShift() {
		// Clears every recorded position and the stalled-player flag so the new bar starts from
		// the live edge, then fetches addresses and builds the bar at the second scale.
		if (!isTimeShiftCreate) {
			mTimeShiftEpgBean = null;
			mTimeShiftVdnBean = null;

			mBigTimeShiftLastPoint = -1;
			timeShiftCurrent = -1;
			timeShiftCurrentMemory = -1;
			isPlayerBlock = false;

			requestVdnData();

			createTimeShift(TimeShiftStaticParam.EPG_CREATE_FOR_SECOND);
		}
	}

	private int localTimeDifferentServerTime = 0;
	private boolean isPlayerBlock = false;

	/**
	 * Rebuilds the whole bar for one scale: dates, guide, ruler, bar size, live edge, play point,
	 * label, timer and scroll, in that order.
	 */
	private void createTimeShift(int type) {
		switch (type) {
		case TimeShiftStaticParam.EPG_CREATE_FOR_DAY:// 天
			tsParams.setDay();
			mTimeShiftEpg.clear();
			isDisPlayEpg = false;
			break;
		case TimeShiftStaticParam.EPG_CREATE_FOR_HOUR:// 小时
			tsParams.setHour();
			mTimeShiftEpg.clear();
			isDisPlayEpg = false;
			break;
		case TimeShiftStaticParam.EPG_CREATE_FOR_SECOND:// 秒
			tsParams.setSecond();
			isDisPlayEpg = true;
			break;
		default:
			tsParams.setSecond();
			isDisPlayEpg = true;
			break;
		}
		initDate(type, tsParams);
		// Only the second scale shows the guide; a cached list is redrawn, otherwise today's list
		// is requested with date "0".
		if (isDisPlayEpg) {
			if (mTimeShiftEpgBean != null) {
				createEpg();
			} else {
				requestEpgData("0");
			}
		}
		// 普通时移、活动时移页面的总时长
		timeShiftLayoutWidth = tsParams.hourToCanvas * 3600 / tsParams.dpToDate; // 计算时移条总长度
		// For example hourToCanvas 24 with dpToDate 30 gives a width of 24 * 3600 / 30 = 2880
		// pixels, and with seekPoint 1 a maximum of 86400.
		timeShiftProgressMax = tsParams.hourToCanvas * 3600 / tsParams.seekPoint; // 计算时移条绘制最大值

		// 创建时移刻度尺
		createRulerView(tsParams);

		// 设置时移进度条
		FrameLayout.LayoutParams mBigTimeShiftProgressBarParams = new FrameLayout.LayoutParams(timeShiftLayoutWidth, (int) mContext.getResources().getDimension(R.dimen.time_shift_seek_layout_height));
		// The bar is sized to the full width so that its pixels line up with the ruler and guide
		// drawn under it.
		mBigTimeShiftProgressBar.setLayoutParams(mBigTimeShiftProgressBarParams);
		mBigTimeShiftProgressBar.setMax(timeShiftProgressMax);

		// The live edge becomes the secondary progress; seeks at or past it go back to live.
		timeShiftLayoutScrollSet = dateTime();
		mBigTimeShiftProgressBar.setSecondaryProgress(timeShiftLayoutScrollSet);

		// 有记录的播放位置时，以该位置作为进度
		if (mBigTimeShiftLastPoint > 0) {
			// A recorded play point overrides the live edge as the visible progress; for example a
			// point 36000 seconds after the begin time gives progress 36000.
			timeShiftLayoutScrollSet = (int) (mBigTimeShiftLastPoint - (timeShiftBeginTime.getTime() / 1000L));
		}

		mBigTimeShiftProgressBar.setProgress(timeShiftLayoutScrollSet);

		// Pixel position of the play point, used to centre the time label over it.
		float x = timeShiftLayoutScrollSet / tsParams.dpToDate;
		updateTimeLable(x, timeShiftLayoutScrollSet);

		// 开始计时器
		startTimer();
		// The scroll waits 100 ms, leaving time for the new layout sizes set above to apply.
		timeShiftHandler.sendEmptyMessageDelayed(TimeShiftStaticParam.DELAY_SCROLL_VIEW, 100);
	}

	/**
	 * 时移获取EPG
	 * 
	 * @param c
	 * @param d
	 */
	private void startGetEpgThread(String c, String d) {// 时移获取EPG
		Logs.e("直播", "startGetEpgThread->开启EPG下载进程");
		// One thread, a queue of one and discard-oldest: a burst of submissions keeps only the
		// newest waiting task.
		epgThreadPool = new ThreadPoolExecutor(/* corePoolSize */1, /* maximumPoolSize线程池最大线程数 */1, /* keepAliveTime */3, TimeUnit.SECONDS, /* unit */
				new ArrayBlockingQueue<Runnable>(1), /* workQueue */
				new ThreadPoolExecutor.DiscardOldestPolicy()/* handler */
				);
		mTimeShiftEpgThread = new DownloadEPGThread(mContext, timeShiftHandler, c, d);
		epgThreadPool.execute(mTimeShiftEpgThread);
		// shutdown lets the submitted download finish but takes no more work; each call builds a
		// new pool.
		epgThreadPool.shutdown();
	}

	private boolean mIsSeekToLive;
	/**
	 * 时移播放逻辑
	 */
	private void timeShiftPLay() {
		// Resets the mode and the seek flag, and marks playback as not live before the address is
		// chosen.
		mHls4ModeOpen = false;
		if(mIjkVideoView != null) {
			if(mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
				((PlayMediaController) mIjkVideoView.getmMediaController()).hideAdView();
			}
		}
		isTimeShiftCallPlay = false;
		mIsLiving = false;

		String playUrl = "";
		if (mTimeShiftVdnBean != null) {// Hls4
			// mIsSeekToLive is set when the user drags past the live edge and cleared when a new
			// drag starts.
			if (mIsSeekToLive) {
				playUrl = mTimeShiftVdnBean.getHls1();
			} else {
				playUrl = mTimeShiftVdnBean.getHls4();
			}
		}

		if (!TextUtils.isEmpty(playUrl)) {
			CBoxP2PManager.getInstance();
			if (CBoxP2PManager.mP2pInitSuccess) {
				CBoxP2PManager.getInstance().StopChannel();
			}
			stopPlayer();
			getNowDate();
			// Adds the parameter with "&" when the address already has a query and with "?"
			// otherwise.
			if (playUrl.indexOf("?") >= 0) {
				playUrl += "&";
			} else {
				playUrl += "?";
			}
			// The parameter is in milliseconds: the play point plus timeShiftVideoPlayerOffSet
			// seconds, times 1000; for example a point of 1000 gives begintimeabs=1030000.
			playUrl += "begintimeabs=" + (mBigTimeShiftLastPoint + timeShiftVideoPlayerOffSet) * 1000L;
			isP2pPlay = false;
			if (!mIsSeekToLive) {
				if (StringTools.isNotBlank(playUrl)) {
					Map<String, String> map = CRequest.URLRequest(playUrl);
					if (map != null) {
						// Only the time-shifted address is checked for amode; the live address
						// leaves mHls4ModeOpen false.
						String  mode = map.get("amode");
						mHls4ModeOpen = "1".equals(mode);
					}
				}
			}
			videoPlay(playUrl);
		}
	}
	//实时时长时间戳
	long timeTemp = 0;

	/**
	 * 插播
	 * 
	 * @param url
	 */
	private void spacerPlay(String url) {
		Logs.e("直播", "spacerPlay－>" + url);
		// Ignores a null or empty address; otherwise it stops P2P and the player and plays the
		// address through the CDN path.
		if (url == null || url == "")
			return;
		CBoxP2PManager.getInstance();
		if (CBoxP2PManager.mP2pInitSuccess) {
			CBoxP2PManager.getInstance().StopChannel();
		}
		stopPlayer();
		isSpacerPlay = true;
		cdnPlay(url);
	}

	/**
	 * CDN
	 * 
	 * @param url
	 */
	private void cdnPlay(String url) {
		// Clears the P2P flag so later code treats the stream as CDN playback.
		isP2pPlay = false;
		videoPlay(url);
	}
	/**
	 * True while the live stream plays; timeShiftPLay sets it false, and play() uses it to choose
	 * the DLNA address.
	 */
	private boolean mIsLiving = true;
	/**
	 * 视频播放接口
	 */
	private void videoPlay(String url) {
		try {
			Logs.e("直播", "videoPlay->" + url);
			Logs.e("jsx=viedoplay=url", url);
			// The stored address is what message 6122 sets on the player and what DLNA playback
			// sends while not live.
			currentUrl = url;
			mUIListener.afterTimeShiftPlayCallback();
			// While casting over DLNA, a time-shifted address is also sent to the selected device.
			if (AppContext.isDlna && !mIsLiving) {
				play();
			}
			// Re-sending 1000 shows the loading indicator once for this address even when an
			// earlier one was still pending.
			timeShiftHandler.removeMessages(1000);
			timeShiftHandler.sendEmptyMessage(1000);

			timeShiftHandler.removeMessages(6122);

			Logs.e("jsx==系统播放器", "videoPlay()");
			Logs.e("直播", "调用系统播放器");
			LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
			// The 300 ms delay lets the stop and release done by the callers settle before the new
			// address is set.
			timeShiftHandler.sendEmptyMessageDelayed(6122, 300);
			// A reset memory makes the next moving position count as progress, and the immediate
			// tick restarts the one-second loop.
			timeShiftCurrentMemory = -1;
			timeShiftHandler.sendEmptyMessage(TimeShiftStaticParam.START_TIME_LABLE);

		} catch (Exception e) {
			Logs.e("发生错误", url);
			ThrowableExtension.printStackTrace(e);
		}

	}

	private IController mController;

	private void setController(IController controller) {
		mController = controller;
	}

	/**
	 * 播放
	 *
	 */
	public synchronized void play() {
		try {
			// The address is picked before the thread starts, so later changes to mIsLiving or
			// currentUrl do not affect this call.
			final String s = mIsLiving ? AppContext.currentDlnaVedioUrl : currentUrl;

			new Thread() {
				public void run() {
					// The controller is built once and reused; the selected device is set in the
					// container and then read back into AppContext.mDevice.
					if (mController == null) {
						setController(new MultiPointController());
						DLNAContainer.getInstance().setSelectedDevice(AppContext.mDevice);
						AppContext.mDevice = DLNAContainer.getInstance().getSelectedDevice();
					}
					if (AppContext.mDevice != null) {
						mController.play(AppContext.mDevice, s);
					}
				}
			}.start();
		} catch (Exception e) {
		}

	}

	/**
	 * 获取时移位置
	 */
	private int dateTime() {
		// Returns the live edge as a progress value, or 1 if the date maths throws.
		int i = 1;
		try {
			Date timeTemp = getNowDate();

			int diff = DateUtil.TimeDiff(timeTemp, timeShiftBeginTime);// 当前时间戳距离时移起始时间经历时间
			// For example, with the begin time at midnight and now 10:30:00 the difference is
			// 37,800,000 ms, giving 37800 times seekPoint.
			i = (diff / 1000) * tsParams.seekPoint;// 将毫秒转成秒

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		return i;
	}

	/**
	 * 更新时间标签
	 * 
	 * @param x
	 * @param time
	 */
	private void updateTimeLable(float x, long time) {
		try {

			// Centres the label over x by subtracting half its current width from the left margin.
			tsTextParams = (android.widget.LinearLayout.LayoutParams) mBigTimeShiftText.getLayoutParams();
			tsTextParams.leftMargin = (int) x - mBigTimeShiftText.getWidth() / 2;
			mBigTimeShiftText.setLayoutParams(tsTextParams);
			mBigTimeShiftText.setTextColor(Color.RED);

			mBigTimeShiftText.setTextSize(12);
			Date dateTemp = getNowDate();
			// time is seconds after the begin time; for example 37800 after midnight shows
			// 10:30:00. The millisecond value is also kept in timeTemp.
			timeTemp = timeShiftBeginTime.getTime() + 1000 * time;
			dateTemp.setTime(timeTemp);

			String displayTimeText = DateUtil.DateToStringCustom(dateTemp, "HH:mm:ss");
			mBigTimeShiftText.setText(displayTimeText);
		} catch (Exception e) {
		}
	}

	private boolean mIsSeek = false;
	int setProgress = 0;
	boolean isChannged = false;


	private void startTimer() {
		if(mIjkVideoView != null) {
			if(mBigTimeShiftProgressBar != null) {
				// /< 延迟1S 每隔1S循环
				timeShiftHandler.removeMessages(TimeShiftStaticParam.START_TIME_LABLE);
				// The tick is single: any pending one is removed before another is queued at the
				// end.
				int setTemp = dateTime() ;
				if(mIsLiving) {
					// While live, if the live edge is under 10 ahead of the progress it is set to
					// progress plus 10; for example progress 500 and edge 505 give an edge of 510.
					if(mBigTimeShiftProgressBar.getSecondaryProgress() - mBigTimeShiftProgressBar.getProgress() <10) {
						// 相差不及10秒钟，则直接修改其时间
						setTemp = mBigTimeShiftProgressBar.getProgress() + 10;
					}
				}

				
				// A pause flag skips the live-edge update for exactly one tick and is then
				// cleared.
				if(ControllerUI.getInstance().ismIsPauseStreamPlay()) {
					ControllerUI.getInstance().setmIsPauseStreamPlay(false);
				}else {
					mBigTimeShiftProgressBar.setSecondaryProgress(setTemp);
				}
				int videoLockRevise = 100;
				if (mNextPlayChannelBean != null) {
					long nowPoint = (timeShiftBeginTime.getTime() / 1000) + mBigTimeShiftProgressBar.getProgress();
					if (nowPoint > mNextPlayChannelBean.getStartTime()) {
					}
				}
				
				timeShiftCurrent = mIjkVideoView.getCurrentPosition();
				// Progress counts when the player position moved more than videoLockRevise past
				// the remembered one, or when play type is 1 and the player reports playing.
				if ((timeShiftCurrent > 0 && timeShiftCurrent > (timeShiftCurrentMemory + videoLockRevise)) || ControllerUI.getInstance().getmPlayType() == 1 && mIjkVideoView != null && mIjkVideoView.isPlaying()) {
					// 更新时移条信息
					timeShiftCurrentMemory = timeShiftCurrent;
					int t = mBigTimeShiftProgressBar.getProgress();
					if (ControllerUI.getInstance().ismIsClickBackLive()) {
						ControllerUI.getInstance().setmIsClickBackLive(false);
						resetProgressBarValue(0);
					} else {
						// Each counted tick advances the bar by one seekPoint step; a pending
						// back-to-live click instead moves it to the live edge.
						mBigTimeShiftProgressBar.setProgress(tsParams.seekPoint * 1 + t);
					}

					// The recorded point uses the progress read before the step, plus one step, so
					// it matches the new bar position.
					mBigTimeShiftLastPoint = ((int) (timeShiftBeginTime.getTime() / 1000) + t + tsParams.seekPoint * 1);
					// If the loop had been stopped as stalled, this restarts it half a second
					// later and clears the flag.
					timeShiftHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							playerReagin();
						}
					},500);
				} else if (timeShiftCurrent > videoLockRevise) {
					// A position above the threshold that did not move counts as stalled: half a
					// second later playerLock stops the loop until videoPlay,
					// resetProgressBarValue or setScrollPosition sends a tick again.
					Logs.w("timeShiftCurrent", timeShiftCurrent + ":" + timeShiftCurrentMemory);
					timeShiftHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							playerLock();
						}
					},500);
				}
				// Next tick one second later; stopTimer and playerLock remove it.
				timeShiftHandler.sendEmptyMessageDelayed(TimeShiftStaticParam.START_TIME_LABLE, 1000);
			}
		}
	}

	/**
	 * 停止计时器
	 */
	public void stopTimer() {
		Logs.e("直播", "StopTimer()->");
		if (timeShiftHandler != null) {
			// Only ticks are removed; other messages such as pending scrolls and address changes
			// stay queued.
			timeShiftHandler.removeMessages(TimeShiftStaticParam.START_TIME_LABLE);
		}
	}

	private void playerLock() {
		// Acts once per stall: the flag keeps repeated detections from doing anything more until
		// playerReagin or a touch release clears it.
		if (!isPlayerBlock) {
			stopTimer();
			isPlayerBlock = true;
		}
	}

	private void playerReagin() {
		// Does nothing unless the loop had been stopped by playerLock.
		if (isPlayerBlock) {
			startTimer();
			isPlayerBlock = false;
		}
	}

	/**
	 * 创建时移标尺
	 * 
	 * @param tp
	 */
	private void createRulerView(TimeShiftParams tp) {

		// Stops the old ruler before dropping it, then clears the container so only one ruler is
		// shown.
		if (ruler != null) {
			ruler.stopRun();
			ruler = null;
		}
		mBigTimeShiftRuler.removeAllViews();
		// The guide list gets the same width as the bar so entries line up with the ruler's time
		// marks.
		mBigTimeShiftEPG.setLayoutParams(new LinearLayout.LayoutParams(timeShiftLayoutWidth, (int) mContext.getResources().getDimension(R.dimen.time_shift_epg_layout_height)));

		// Uses timeShiftLayoutWidth and the begin and end times, so it must follow initDate and
		// the width calculation.
		ruler = new RulerView(mContext, (int) mContext.getResources().getDimension(R.dimen.time_shift_ruler_layout_height), timeShiftLayoutWidth, timeShiftBeginTime, timeShiftEndTime, tp);
		try {
			mBigTimeShiftRuler.addView(ruler);
		} catch (Exception e) {
		}
	}

	/**
	 * 创建EPG
	 */
	private void createEpg() {
		Logs.e("时移条统计：", "执行了createEpg");
		// Hands the list, scale and time span to the builder, with the click listener so each
		// entry can seek.
		if (epgClickListerner != null) {
			mTimeShiftEpg.create(mTimeShiftEpgBean, tsParams, timeShiftBeginTime, timeShiftEndTime, epgClickListerner);
		}
	}

	/**
	 * 检测节目单并加载版权（拖动成功）
	 */
	private void callCopyRight() {
		long checkTime = mBigTimeShiftLastPoint;
		mNowPlayChannelBean = null;
		mNextPlayChannelBean = null;
		try {
			for (int i = 0; i < mTimeShiftEpgBean.size(); i++) {
				ChannelEPGBean tempBean = mTimeShiftEpgBean.get(i);
				if (checkTime >= tempBean.getStartTime() && checkTime < tempBean.getEndTime()) {
					mNowPlayChannelBean = tempBean;
					if (i < mTimeShiftEpgBean.size() - 1) {
						mNextPlayChannelBean = mTimeShiftEpgBean.get(i + 1);
					}
					break;
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		startGetCopyRightThread();
	}

	/**
	 * 时移获取CopyRight
	 */
	private void startGetCopyRightThread() {
		Logs.e("直播", "startGetCopyRightThread->开启copyright进程");
		// The time sent is the play point plus the 30 second offset plus 5; for example a point of
		// 1000 sends 1035.
		long postTime = mBigTimeShiftLastPoint + timeShiftVideoPlayerOffSet;
		// The thread gets the channel's P2P address and timeShiftHandler to report back to.
		DownloadCopyRightThread mCopyRightThread = new DownloadCopyRightThread(mContext, timeShiftHandler, PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl(), 5L + postTime);
		if (ThreadManager.getLongPool().contains(mCopyRightThread)) {
			ThreadManager.getLongPool().cancel(mCopyRightThread);
		}
		ThreadManager.getLongPool().execute(mCopyRightThread);
	}

	/*
	 * 用户拖动时移条触发方法
	 */
	public void callSeekFuntion() {//点击或拖拽seek时移条结束
		// The play point becomes the begin time in seconds plus the progress; for example 36000
		// after a midnight begin is 10:00:00.
		mBigTimeShiftLastPoint = (int) (timeShiftBeginTime.getTime() / 1000) + mBigTimeShiftProgressBar.getProgress();
		isSpacerPlay = false;
		// Both the player and the P2P channel stop before either path starts a new stream.
		stopPlayer();
		CBoxP2PManager.getInstance();
		if (CBoxP2PManager.mP2pInitSuccess) {
			CBoxP2PManager.getInstance().StopChannel();
		}
		Logs.e("时间", "开始时间" + timeShiftBeginTime.getTime());
		Logs.e("时间", "大时移进度" + mBigTimeShiftProgressBar.getProgress());
		Logs.e("时间", "第二进度" + mBigTimeShiftProgressBar.getSecondaryProgress());

		// At or past the live edge the seek returns to live through the process object and sets
		// the live play type, 1.
		if (mBigTimeShiftProgressBar.getProgress() >= mBigTimeShiftProgressBar.getSecondaryProgress()) {
			mTimeShiftProcess.playP2p(false);
			if (mContext instanceof MainActivity) {
				ControllerUI.getInstance().setmHomePlayType(1);
			}
			ControllerUI.getInstance().setmPlayType(1);
			ControllerUI.getInstance().setmIsLiving(true);

		} else {
			// Behind the edge the tracker ends the current play and starts preparing a new one,
			// and the play type becomes 3.
			if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
				Logs.e("国双统计", "时移执行了：GSVideoState.STOPPED");
				PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
				Logs.e("国双统计", "时移执行了：GSVideoState.endPlay");
				PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();
			}
			Logs.e("国双统计", "时移执行了：GSVideoState.beginPerparing");
			PlayVideoTracker.getInstance(mContext).addGuoShuangbeginPerparing(mContext);
			if (mContext instanceof MainActivity) {
				ControllerUI.getInstance().setmHomePlayType(3);
			}
			ControllerUI.getInstance().setmPlayType(3);
			ControllerUI.getInstance().setmIsLiving(false);
			Logs.e("直播", "mIsLiving = false;+5");

			isTimeShiftCallPlay = true;
			if (mTimeShiftVdnBean == null) {
				requestVdnData();
			} else {
				callCopyRight();
			}
		}
		// These run on both paths: the title lookup, a re-centring scroll, the adapter refresh,
		// the controller buttons and an event.
		getTimeShiftVideoName();
		timeShiftHandler.sendEmptyMessage(TimeShiftStaticParam.DELAY_SCROLL_VIEW);

		try {
			mDataListener.refreshAdapter();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		setControllerViewVisiable();
		EventBus.getDefault().post(new EventCenter<Boolean>(56645, true));
	}

	private void setControllerViewVisiable() {
		// Rebuilds the back-to-live, bit-rate and listen-TV buttons to suit the new play mode.
		if(mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
			PlayMediaController mPlayMediaController = ((PlayMediaController) mIjkVideoView.getmMediaController());
			mPlayMediaController.initBackLiveView();
			mPlayMediaController.initBitRateBtn();
			mPlayMediaController.initListenTVBtn();
		}
	}

	/**
	 * 获取时移视频标题
	 */
	private void getTimeShiftVideoName() {
		// Without a guide the title and back-play entry stay unchanged.
		if (mTimeShiftEpgBean == null) {
			return;
		} else {
			for (ChannelEPGBean b : mTimeShiftEpgBean) {
				if (mBigTimeShiftLastPoint >= b.getStartTime() && mBigTimeShiftLastPoint < b.getEndTime()) {
					mBackPlayBean = new ProgramBean();
					mBackPlayBean.setDuration((int) b.getDuration());
					mBackPlayBean.setSt(b.getStartTime());
					mBackPlayBean.setEt(b.getEndTime());
					mBackPlayBean.setT(b.getTitile());
					mBackPlayBean.setShowTime(b.getShowTime());
					// Offset into the program; for example a program starting at 1000 with the
					// point at 1600 gives 600.
					mCurrentPosition = (int) (mBigTimeShiftLastPoint - mBackPlayBean.getSt());
					PlayDataManage.getInstance(mContext).setmBackPlayBean(mBackPlayBean);
					ControllerUI.getInstance().setmVideoName(mBackPlayBean.getT());
					break;
				}
			}
		}
	}

	private String currentUrl;

	/**
	 * 停止播放器
	 */
	private void stopPlayer() {
		// The timer stops first so no tick reads the position of a released player.
		if (mIjkVideoView != null) {
			Logs.e("直播", "stopPlayer->");
			stopTimer();
			mIjkVideoView.stopPlayback();
			mIjkVideoView.release(false);
		}
	}

	/**
	 * 初始化时间
	 * 
	 * @param type
	 * @param tp
	 */
	private void initDate(int type, TimeShiftParams tp) {
		timeShiftNowTime = getNowDate();
		timeShiftNowDay = DateUtil.StringToDate(DateUtil.DateToString(timeShiftNowTime)); // 当天零点时间,时分秒
		// At the second scale a recorded play point moves the day to that point's day, so a seek
		// into yesterday keeps its own day on the bar.
		if (type == TimeShiftStaticParam.EPG_CREATE_FOR_SECOND && mBigTimeShiftLastPoint > 0) {
			Date customTime = getNowDate();
			customTime.setTime(mBigTimeShiftLastPoint * 1000);
			timeShiftNowDay = DateUtil.StringToDate(DateUtil.DateToString(customTime));
		}
		// 实时时移情况下,当前日期 减去时移总时间 为时移起始时间
		if (tp.hourToCanvas <= 24) {
			// Up to 24 hours the bar starts at the day start; wider spans reach back before it and
			// always end 24 hours after it. For example 48 runs from the previous day start to the
			// next one.
			timeShiftBeginTime = timeShiftNowDay;
			timeShiftEndTime = DateUtil.getAfterMilli(timeShiftBeginTime, tp.hourToCanvas * 60 * 60 * 1000);
		} else {
			timeShiftBeginTime = DateUtil.getAfterMilli(timeShiftNowDay, -((tp.hourToCanvas - 24) * 60 * 60 * 1000));
			timeShiftEndTime = DateUtil.getAfterMilli(timeShiftNowDay, 24 * 60 * 60 * 1000);
		}
	}

	/**
	 * 获取实时时间
	 * 
	 * @return
	 */
	private Date getNowDate() {
		// Server time comes in seconds and is turned into milliseconds, then the local offset in
		// milliseconds is added.
		Date n = new Date(AppContext.getServerTime() * 1000L);
		long time = n.getTime() + localTimeDifferentServerTime;
		n.setTime(time);
		return n;
	}

	private void initView(View parent) {
		// The parent layout must contain all of these ids; init uses them straight away.
		mTimeShiftBtnLayout = (LinearLayout) parent.findViewById(R.id.llTimeShiftBtnLayout);
		mTimeShiftScrollView = (HorizontalScrollView) parent.findViewById(R.id.hsTimeShiftScrollView);
		mBigTimeShiftEPG = (RecyclerView) parent.findViewById(R.id.llBigTimeShiftEPG);
		mBigTimeShiftRuler = (LinearLayout) parent.findViewById(R.id.llBigTimeShiftRuler);
		mBigTimeShiftProgressBar = (SeekBar) parent.findViewById(R.id.sbBigTimeShiftProgressBar);
		mBigTimeShiftText = (TextView) parent.findViewById(R.id.tvBigTimeShiftText);
		mAddButton = (Button) parent.findViewById(R.id.btnAdd);
		mSubButton = (Button) parent.findViewById(R.id.btnSub);
	}

	private void initListener() {
		// The touch listener drives the preview popup and the change listener limits the progress
		// and triggers seeks.
		mBigTimeShiftProgressBar.setOnTouchListener(timeShiftSeekTouchListenter);
		mBigTimeShiftProgressBar.setOnSeekBarChangeListener(timeShiftSeekChangeListenter);
		mAddButton.setOnClickListener(scaleTimeShiftSeekbarListener);
		mSubButton.setOnClickListener(scaleTimeShiftSeekbarListener);
		if(mPlayMediaController != null) {
			// Touches on the scroll view go to the controller's listener only when a controller
			// was cached by setIjkVideoView.
			mTimeShiftScrollView.setOnTouchListener(mPlayMediaController.hideViewTouchListenter);
		}
	}

	/**
	 * 开启图片获取进程
	 * 
	 * @param url
	 */
	private void startGetShotImageThread(String url) {
		Logs.e("直播", "startGetShotImageThread->开启ShotImage下载进程");
		// The thumbnail thread gets timeShiftHandler, which receives the downloaded bitmap as
		// SHOT_IMAGE_DOWNLOAD_SUCCESS.
		DownloadShotImageThread mTimeShiftShotImageThread = new DownloadShotImageThread(mContext, timeShiftHandler, url);
		if (ThreadManager.getLongPool().contains(mTimeShiftShotImageThread)) {
			ThreadManager.getLongPool().cancel(mTimeShiftShotImageThread);
		}
		ThreadManager.getLongPool().execute(mTimeShiftShotImageThread);
	}

	/**
	 * 增加图片获取进程
	 * 
	 * @param url
	 */
	private void addGetShotImageThread(String url) {
		Logs.e("直播", "addGetShotImageThread->增加ShotImage下载进程");
		DownloadShotImageThread mTimeShiftShotImageThread = new DownloadShotImageThread(mContext, timeShiftHandler, url);
		if (ThreadManager.getLongPool().contains(mTimeShiftShotImageThread)) {
			ThreadManager.getLongPool().cancel(mTimeShiftShotImageThread);
		}
		ThreadManager.getLongPool().execute(mTimeShiftShotImageThread);
	}

	/**
	 * 关闭图片获取进程
	 */
	private void endGetShotImageThread() {
		Logs.e("直播", "endGetShotImageThread->关闭ShotImage下载进程");
		if (imageThreadPool != null) {
			imageThreadPool.shutdownNow();
		}
	}

	private void creadteFloat(Context context, int x, int y) {
		// The popup is made once and then reused; only its content is replaced on each touch-down.
		if (mTimeShiftShotImagefloatWindow == null) {
			mTimeShiftShotImagefloatWindow = new PopupWindow(context);
			mTimeShiftShotImagefloatWindow.setWidth(timeShiftShotImageWidth);
			mTimeShiftShotImagefloatWindow.setHeight(timeShiftShotImageHeight);
		}

		mTimeShiftShotImagefloatWindow.setContentView(null);

		final ImageView image = new ImageView(context);
		// The id lets the bitmap handler find this image in the popup's content.
		image.setId(TimeShiftStaticParam.SCREEN_SHOT_ID);
		image.setImageDrawable(null);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mTimeShiftShotImagefloatWindow.setContentView(image);
		mTimeShiftShotImagefloatWindow.setBackgroundDrawable(null);
		// arg1 , x , y
		mTimeShiftShotImagefloatWindow.showAtLocation(mTimeShiftScrollView, Gravity.NO_GRAVITY, x, y);
		// Passing -1 for width and height keeps the popup's current size while moving it.
		mTimeShiftShotImagefloatWindow.update(mTimeShiftScrollView, x, y, -1, -1);
	}

	private View.OnTouchListener timeShiftSeekTouchListenter = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true consumes the event, so without a controller the bar does not react to
			// touch at all.
			if (timeShiftSeekTouchListenter == null) {
				return true;
			}
			if(mPlayMediaController == null) {
				return true;
			}
			int action = event.getAction();

			// Centres the preview on the finger horizontally.
			int x = (int) event.getRawX() - timeShiftShotImageWidth / 2;

			// 获取时移条高度
			int y = -mBigTimeShiftEPG.getHeight();
			// A negative y of the guide's height places the popup above the bar.
			int[] location = new int[2];
			mBigTimeShiftText.getLocationOnScreen(location);
			int timeTextX = location[0];

			// Keeps the preview from passing the time label's screen position.
			if (x > timeTextX - timeShiftShotImageWidth / 2) {
				x = timeTextX - timeShiftShotImageWidth / 2;
			}
			// While touching, the controller's pending hide message is cancelled so the controls
			// stay visible.
			mPlayMediaController.playHandler.removeMessages(2);
			String picUrl = null;
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (v.getId() == R.id.sbBigTimeShiftProgressBar) {
					creadteFloat(mContext, x, y);
					if (mTimeShiftShotImagefloatWindow == null) {
						return true;
					}
					int point = mBigTimeShiftProgressBar.getProgress();

					// Progress is treated as seconds and turned into a millisecond timestamp for
					// the thumbnail request.
					long screenShotTime = timeShiftBeginTime.getTime() + point * 1000L;
					picUrl = mTimeShiftShotImagePath + "?begintimeabs=" + screenShotTime;// 时间戳必须以毫秒做单位进行传入
					startGetShotImageThread(picUrl);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (v.getId() == R.id.sbBigTimeShiftProgressBar) {
					if (mTimeShiftShotImagefloatWindow == null) {
						return true;
					}
					// Only a drag with the popup visible counts as a time-shift touch and fetches
					// new thumbnails.
					if (mTimeShiftShotImagefloatWindow.isShowing()) {
						Logs.e("直播", "touch play move");
						mIsTouchTimeshift = true;
						mTimeShiftShotImagefloatWindow.update(mTimeShiftScrollView, x, y, -1, -1);
						int point = mBigTimeShiftProgressBar.getProgress();
						long screenShotTime = timeShiftBeginTime.getTime() + point * 1000L;
						picUrl = mTimeShiftShotImagePath + "?begintimeabs=" + screenShotTime;// 时间戳必须以毫秒做单位进行传入
						addGetShotImageThread(picUrl);
					}

					// Stops the scroll view from taking over the horizontal drag.
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
				mIsSeek = true;
				Logs.e("直播", "时移拖动结束");
				// 重新计时隐藏控制栏
				mPlayMediaController.playHandler.removeMessages(2);
				// Re-arms hiding the controls after the usual delay.
				mPlayMediaController.playHandler.sendEmptyMessageDelayed(2, PlayMediaController.SHOW_CONTROLS_DUEATION);
				if (v.getId() == R.id.sbBigTimeShiftProgressBar) {
					endGetShotImageThread();
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				removeFloat();

				// Clearing the stall state lets the loop count progress again after the drag.
				timeShiftCurrentMemory = -1;

				isPlayerBlock = false;

				// After a real drag the stream restarts; when the drag went past the live edge,
				// mIsSeekToLive makes timeShiftPLay pick the Hls1 address.
				if(mIsTouchTimeshift) {
					mIsTouchTimeshift = false;
					timeShiftPLay();

				}
				Logs.e("直播", "timeShiftPLayup");				
				break;
			default:
				break;
			}
			// The SeekBar gets every event after the code above, so its own tracking and the
			// change listener, including onStopTrackingTouch, run after this handler.
			v.onTouchEvent(event);
			return true;
		}
	};

	private SeekBar.OnSeekBarChangeListener timeShiftSeekChangeListenter = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (timeShiftSeekChangeListenter == null)
				return;
			int first = seekBar.getProgress();
			int second = seekBar.getSecondaryProgress();
			// Past the live edge by the user: setProgress keeps its last allowed value, so the bar
			// is set back below the edge below.
			if (progress > second && fromUser) {
				isChannged = true;
				mIsSeekToLive = true;
			}else {
				setProgress = first;
			}
			if(tsParams == null) {
				Logs.e("jsx=timeShiftSeekChangeListenter","tsParams == null");
				return;
			}
			// Uses the allowed value, so the label also stays at or behind the live edge.
			float _x = setProgress * tsParams.seekPoint / tsParams.dpToDate;
			updateTimeLable(_x, setProgress * tsParams.seekPoint);
			// This call re-enters the listener with fromUser false, which only refreshes
			// setProgress and the label.
			seekBar.setProgress(setProgress);
			if (setProgress >= seekBar.getMax()) { // 拖到时移条末端时重建时移条并回显位置
				mTimeShiftEpgBean = null;
				createTimeShift(TimeShiftStaticParam.EPG_CREATE_FOR_SECOND);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Each new drag starts as a normal seek until it passes the live edge.
			mIsSeekToLive = false;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			Logs.e("jsx=mBigTimeShiftProgressBar.getProgress() 222222==", mBigTimeShiftProgressBar.getProgress() + "");
			Logs.e("jsx=mBigTimeShiftProgressBar.getSecondaryProgress() 222222==", mBigTimeShiftProgressBar.getSecondaryProgress() + "");
			// A drag past the live edge does not call callSeekFuntion; the touch release handles
			// playback instead.
			if (isChannged) {
				isChannged = false;
			} else {
				callSeekFuntion();
			}
		}
	};

	private void removeFloat() {
		if (mTimeShiftShotImagefloatWindow != null) {
			mTimeShiftShotImagefloatWindow.dismiss();
		}
	}

	private int mTryCount = 0;
	private boolean mIsTouchTimeshift ;
	private void requestVdnData() {
		VdnCallUtil.getInstance(mContext).requestVdnData(true, 0L, true, new IVdnCallback() {
			@Override
			public void successCallback(String responseStr) {
				try {
					Logs.d("VDN加密+TimeShiftManager", "VDN数据请求成功");
					mTimeShiftVdnBean = VdnLiveHLSBean.convertFromJsonObject(responseStr);
					mTimeShiftShotImagePath = mTimeShiftVdnBean.getHls5();
					if (isTimeShiftCallPlay) {
						callCopyRight();
					}
				} catch (Exception e) {
					Logs.d("VDN加密+TimeShiftManager", "VDN数据请求失败");
					ToastTools.showShort(mContext, "播放失败，请稍后重试");
				}
			}

			@Override
			public void failureCallback() {
				Logs.d("VDN加密+TimeShiftManager", "VDN数据请求失败");
				ToastTools.showShort(mContext, "播放失败，请稍后重试");
			}
		});
	}

	private void requestEpgData(final String date) {
		try {
			// Date "0" is what createTimeShift sends for the current guide.
			String url = FileUtil.EPG_JSON_URL + "?c=" + PlayDataManage.getInstance(mContext).getmLiveBean().getChannelId() + "&d=" + date;
			Logs.d("VDN加密+EPG", "VDN+timethiftEPG数据请求走了" + url);
			HttpTools.get(url, new HttpCallback() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					mTimeShiftEpgBean = new ArrayList<ChannelEPGBean>();
					Logs.d("VDN加密+EPG", "VDN+timethiftEPG数据请求成功");
					formatJson(t);
					createEpg();
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					// The count is read before it is raised, so only the first failure retries;
					// init sets it back to 0.
					if (mTryCount == 0) {
						requestEpgData(date);
					}
					mTryCount++;
				}
			});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	// 解析EPG数据，按日期排序后生成节目列表
	private void formatJson(String epg) {
		try {
			JSONObject allEpg = NBSJSONObjectInstrumentation.init(epg);
			// Keys are dates; sorting them puts each date's programs in order when the keys share
			// one format.
			Iterator it = allEpg.keys(); // 获取JSONObject中的所有key值，即为时间
			ArrayList<String> sortList = new ArrayList<String>();
			while (it.hasNext()) { // 遍历JSONObject
				String ks = (String) it.next();
				sortList.add(ks);
			}
			Collections.sort(sortList);
			for (int i = 0; i < sortList.size(); i++) {
				String key = sortList.get(i); // key值为时间
				// Each date maps channel ids to objects holding the program array; the current
				// channel's id is looked up.
				JSONObject channelObj = allEpg.getJSONObject(key).optJSONObject(PlayDataManage.getInstance(mContext).getmLiveBean().getChannelId());
				JSONArray epgArray = channelObj == null ? null : channelObj.optJSONArray(dataTag);
				if (epgArray == null) {
					continue;
				}
				for (int k = 0; k < epgArray.length(); k++) {
					JSONObject jsonObj = (JSONObject) epgArray.opt(k);
					// A program whose fields fail to parse is skipped. A date missing the channel
					// or program array is skipped.
					epgBean = new ChannelEPGBean();
					try {
						epgBean.setDate(key);
						epgBean.setDuration(jsonObj.getLong(durationTag));
						epgBean.setShowTime(jsonObj.getString(showtimeTag));
						epgBean.setStartTime(jsonObj.getLong(starttimeTag));
						epgBean.setEndTime(jsonObj.getLong(endtimeTag));
						epgBean.setTitile(jsonObj.getString(titleTag));
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
						continue;
					}
					// The list must exist before this call; both callers create a new one first.
					mTimeShiftEpgBean.add(epgBean);
				}
			}
		} catch (JSONException e) {
			// A malformed top level stops parsing but keeps programs already added.
			ThrowableExtension.printStackTrace(e);
		}
	}

	public void setScrollPosition() {
		// Re-centres after 100 ms and runs a tick now, which also restarts a loop stopped as
		// stalled.
		timeShiftHandler.sendEmptyMessageDelayed(TimeShiftStaticParam.DELAY_SCROLL_VIEW, 100);
		startTimer();
	}

	public void resetProgressBarValue(long start) {
		if (timeShiftBeginTime != null) {
			// Live: the bar moves to the live edge and start is not used. Otherwise start is in
			// epoch seconds; for example start equal to the begin time plus 3600 gives progress
			// 3600.
			if(ControllerUI.getInstance().ismIsLiving()) {
				mBigTimeShiftProgressBar.setProgress(mBigTimeShiftProgressBar.getSecondaryProgress());
				mBigTimeShiftLastPoint = (int) (timeShiftBeginTime.getTime() / 1000) + mBigTimeShiftProgressBar.getProgress();
			}else {
				mBigTimeShiftProgressBar.setProgress((int) (start - timeShiftBeginTime.getTime() / 1000));
				mBigTimeShiftLastPoint = (int) start;
			}
			
			// The scroll waits 200 ms, the memory is reset and a tick is sent now so the loop
			// resumes from the new point.
			timeShiftHandler.sendEmptyMessageDelayed(TimeShiftStaticParam.DELAY_SCROLL_VIEW, 200);
			timeShiftCurrentMemory = -1;
			timeShiftHandler.sendEmptyMessage(TimeShiftStaticParam.START_TIME_LABLE);
		}
	}

	/**
	 * 获取时移条开始时间
	 * 
	 * @return
	 */
	public Date getTimeShiftBeginTime() {
		return timeShiftBeginTime;
	}

	/**
	 * 设置时移条开始时间
	 * 
	 * @param timeShiftBeginTime
	 */
	public void setTimeShiftBeginTime(Date timeShiftBeginTime) {
		this.timeShiftBeginTime = timeShiftBeginTime;
	}

	/**
	 * 获取时移条结束时间
	 * 
	 * @return
	 */
	public Date getTimeShiftEndTime() {
		return timeShiftEndTime;
	}

	/**
	 * 设置时移条结束时间
	 * 
	 * @param timeShiftEndTime
	 */
	public void setTimeShiftEndTime(Date timeShiftEndTime) {
		this.timeShiftEndTime = timeShiftEndTime;
	}

	/**
	 * 暴露给外层，获取时移业务处理进度条
	 * 
	 * @return
	 */
	public SeekBar getSeekBar() {
		return mBigTimeShiftProgressBar;
	}

	/**
	 * 半屏时候隐藏
	 */
	public void hideHalfScreenShortImage() {
		// Hides the thumbnail only outside full screen.
		if (shortImageView != null && !ControllerUI.getInstance().ismIsFullScreen()) {
			shortImageView.setVisibility(View.GONE);
		}
	};

	/**
	 * 直接隐藏
	 */
	public void hideShortImage() {
		if (shortImageView != null) {
			shortImageView.setVisibility(View.GONE);
		}
	};

	/**
	 * 时移条放大缩小
	 */
	View.OnClickListener scaleTimeShiftSeekbarListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stepping by one works because the day, hour and second levels are consecutive
			// numbers, and the clamps keep the level within that range.
			if (v.getId() == mSubButton.getId()) {
				switch (timeShiftEpgUtil) {
				case TimeShiftStaticParam.EPG_CREATE_FOR_DAY:
					timeShiftEpgUtil -= 1;
					break;
				case TimeShiftStaticParam.EPG_CREATE_FOR_HOUR:
					timeShiftEpgUtil -= 1;
					break;
				case TimeShiftStaticParam.EPG_CREATE_FOR_SECOND:
					timeShiftEpgUtil -= 1;
					break;
				default:
					break;
				}
				if (timeShiftEpgUtil <= TimeShiftStaticParam.EPG_CREATE_FOR_DAY) {
					timeShiftEpgUtil = TimeShiftStaticParam.EPG_CREATE_FOR_DAY;
				}
				createTimeShift(timeShiftEpgUtil);
			} else if (v.getId() == mAddButton.getId()) {
				switch (timeShiftEpgUtil) {
				case TimeShiftStaticParam.EPG_CREATE_FOR_DAY:
					timeShiftEpgUtil += 1;
					break;
				case TimeShiftStaticParam.EPG_CREATE_FOR_HOUR:
					timeShiftEpgUtil += 1;
					break;
				case TimeShiftStaticParam.EPG_CREATE_FOR_SECOND:
					timeShiftEpgUtil += 1;
					break;
				default:
					break;
				}
				// After each change the bar is rebuilt at the new scale.
				if (timeShiftEpgUtil >= TimeShiftStaticParam.EPG_CREATE_FOR_SECOND) {
					timeShiftEpgUtil = TimeShiftStaticParam.EPG_CREATE_FOR_SECOND;
				}
				createTimeShift(timeShiftEpgUtil);
			}
		}
	};

	HttpCallback epgCallback = new HttpCallback() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				if (!StringTools.isBlank(t)) {
					mTimeShiftEpgBean = new ArrayList<ChannelEPGBean>();
					formatJson(t);
					createEpg();
				}
			} catch (Exception e) {

			}

		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
		}

	};
	private boolean isP2pPlay = true;
	private int mPlayType = 1;
	private int timeShiftVideoPlayerOffSet = 30; // 拼接begintimeabs时附加的偏移秒数

}
