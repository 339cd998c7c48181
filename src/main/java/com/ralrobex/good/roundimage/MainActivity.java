/*
 * Runs a live-broadcast viewing screen. It checks the network, loads play data through
 * TransferStation, starts the main player and prints the broadcaster's avatar and name. It also
 * keeps a comment list that auto-scrolls and refreshes, polls a viewer count, floats hearts, posts
 * comments, opens a share popup, lets small video windows be dragged or double-tapped, and shifts
 * the layout when the status bar, navigation bar or keyboard changes. Background threads and Timer
 * threads never touch views directly except through msgHandler or runOnUiThread. onCreate must run
 * checkNetwork, which builds the views and creates isUpdateDone, before onStart starts the timers
 * that read them.
 */
package com.ralrobex.good.roundimage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.netstatus.NetStateReceiver;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.common.netstatus.observer.NetChangeObserver;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.interaction.CommentBean;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.HideKeyBoardUtils;
import cn.ixtato.utils.LoadingUtil;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import powersmart.com.pi_ilivepureaudience.PSPureAudience;

import rx.Subscriber;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class MainActivity extends AppCompatActivity implements
		View.OnClickListener, View.OnTouchListener {

	// -----------常量
	public static final int MSG_UPDATE_LISTVIEW = 1;
	public static final int MSG_DELETE_UPDATE = 2;
	/**
	 * Message codes read by msgHandler's switch; network callbacks and timer threads post them so
	 * list, counter and toast updates run on the handler's thread.
	 */
	public static final int MSG_UPDATE_PRAISE = 3;
	public static final int MSG_ADD_HEART = 4;
	public static final int MSG_REDUCE_UPDATE = 5;
	public static final int MSG_UPDATE_LISTVIEW_FAILED = 6;
	public static final int MSG_COMMENT_SUCCESS = 7;
	public static final int MSG_COMMENT_FAILED = 8;
	/**
	 * Window-state codes that getWindowState picks from the gap between the root view height and
	 * the visible frame height.
	 */
	public static final int NO_STATUSBAR_NO_VIRTUALKEY = 0;
	public static final int HAS_STATUSBAR_NO_VIRTUALKEY = 1;
	public static final int NO_STATUSBAR_HAS_VIRTUALKEY = 2;
	public static final int HAS_STATUSBAR_HAS_VIRTUALKEY = 3;
	/**
	 * Target aspect ratio as height over width, 1.777…; onWindowFocusChanged compares the physical
	 * screen's height/width with it to decide how to stretch main_frame.
	 */
	private static final float videoRatio = 16 / 9f;

	// ----------变量
	private PSPureAudience videoView;
	private IjkVideoView subOne, subTwo;
	private AvatarTitle avatarTitle;
	private HeartLayout heartLayout;
	private RelativeLayout bottom_layout, share_layout, outter_layout;
	private LinearLayout mask_layout;
	private String ImgUrl, broadcastName, streamUrl;
	private String app, author, authorId, tChannelId, verifyCode;
	private String mTitle, mShareImg, mVtype, itemId;
	/**
	 * Sub-window size in pixels, filled by getSubViewSize just before the player is built;
	 * heartTimes counts hearts since the heart task last paused.
	 */
	private int subViewHeight, subViewWidth, heartTimes;
	private ListView msgListView;
	private MessageAdapter adapter;
	private OkHttpClient client = new OkHttpClient();
	/**
	 * Backing list shared with the adapter; msgHandler appends fetched comments to it and trims
	 * its head, always followed by notifyDataSetChanged.
	 */
	private List<PIMessage> messageList = new ArrayList<>();
	/**
	 * Created lazily in startTimer and set back to null in stopTimer, so every onStart gets fresh
	 * Timer and TimerTask objects, which cannot be scheduled again once cancelled.
	 */
	private Timer heartTimer = null, scrollTimer = null,praiseTimer = null;
	private TimerTask heartTask = null, scrollTask = null,praiseTask = null;
	/**
	 * lastItemIndex tracks the last visible row from onScroll; firstVisiblePos is captured when a
	 * refresh starts so the view can be re-positioned after old rows are trimmed.
	 */
	private int lastItemIndex, firstVisiblePos;
	/**
	 * False while a comment refresh is in flight: the scroll task waits on it and msgHandler flips
	 * it back to true, re-enabling the list. Created in initTheme or initThemeAndPlay, which must
	 * run before the scroll task does.
	 */
	private AtomicBoolean isUpdateDone;
	private FrameLayout main_frame, sub_frame;
	/**
	 * lastClickId and lastClickTime hold the previous touch on a sub-video, so onTouch can detect
	 * a second press on the same stream within 500 ms.
	 */
	private int lastOffset, lastClickId = -1;
	private PopWindowUtils mPop;
	private EditText EtRealChatedit;
	/**
	 * Heights in pixels. statusBarHeight and virtualKeyHeight are measured on focus change,
	 * keyboardHeight is learned once by the layout listener, and lastHeightDiff is the previous
	 * pass's gap.
	 */
	private int statusBarHeight = 0, keyboardHeight = 0, virtualKeyHeight = 0, defaultHeightDiff = 0, lastHeightDiff = 0;
	private int windowState, lastWindowState;
	private long lastClickTime = 0, currentClickTime = 0;
	private int currentClickId = 0;
	private ImageView share_btn;
	private boolean mIsDragging = false;
	/**
	 * isSubVideoClickable blocks another stream switch for 1.5 s after one happens;
	 * isGotWindowState keeps the layout listener idle until the first measurement in
	 * onWindowFocusChanged has run.
	 */
	private boolean isSubVideoClickable = true, isGotWindowState = false, isOneOn = false, isTwoOn = false,
			isDoubleClick = false, isAdjustDone = false;
	private int inputTop, inputBottom, mInitialX, mInitialY, physicalScreenWidth = 0, physicalScreenHeight = 0;
	private ShareToPopupWindow mShareToPopupWindow;
	/**
	 * Set when the mobile-data dialog is confirmed; checked by the play-data callback so the video
	 * starts whichever of the two events comes last.
	 */
	private boolean isPlayConfirmed = false;

	/**
	 * 整个窗口是否下移的主要程序
	 */

	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Stays idle until onWindowFocusChanged has measured the bars, since the comparisons
			// below need statusBarHeight and virtualKeyHeight.
			if (isGotWindowState) {
				// 即是键盘本身的高度+状态栏和虚拟键高度
				int heightDifference = getWindowState();

				// When the keyboard opens, the gap matches no case in getWindowState, so
				// windowState still holds the pre-keyboard state. Example:
				// NO_STATUSBAR_HAS_VIRTUALKEY, virtualKeyHeight 126, gap 900 gives keyboardHeight
				// 774. It is recorded once, while keyboardHeight is 0.
				if (keyboardHeight == 0
						&& heightDifference > virtualKeyHeight) {
					// 只在NO_STATUSBAR_HAS_VIRTUALKEY与NO_STATUSBAR_NO_VIRTUALKEY两种状态下记录键盘高度
					if (windowState == NO_STATUSBAR_NO_VIRTUALKEY) {
						keyboardHeight = heightDifference;
					} else if (windowState == NO_STATUSBAR_HAS_VIRTUALKEY) {
						keyboardHeight = heightDifference - virtualKeyHeight;
					}
				}
				// 从这里只执行单向移动即可
				else if (keyboardHeight > 0
						&& lastHeightDiff >= keyboardHeight
						&& heightDifference < keyboardHeight) {
				}
				// wwindow可视化面积有变化，隐藏键盘或
				else {
					// Navigation bar appeared: shift main_frame up by its height so the visible
					// picture keeps its place. When the bar goes away, the margin returns to 0.
					if (lastWindowState == NO_STATUSBAR_NO_VIRTUALKEY
                            && windowState == NO_STATUSBAR_HAS_VIRTUALKEY) {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main_frame
                                .getLayoutParams();
						lp.topMargin = -virtualKeyHeight;
						main_frame.setLayoutParams(lp);
					} else if (lastWindowState == NO_STATUSBAR_HAS_VIRTUALKEY
                            && windowState == NO_STATUSBAR_NO_VIRTUALKEY) {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main_frame
                                .getLayoutParams();
						lp.topMargin = 0;
						main_frame.setLayoutParams(lp);
					}
				}
				// Saved for the next pass so the keyboard-closing check and the state transition
				// check compare against this layout.
				lastHeightDiff = heightDifference;
				lastWindowState = windowState;
			}
		}
	};

	/**
	 * Built with no Looper argument during field initialisation on the activity's thread, so its
	 * messages and postDelayed runnables run there and may touch views.
	 */
	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPDATE_LISTVIEW:
				// obj is the "content" array from getChatData. Each item needs "author" and
				// "message"; a missing key throws JSONException, which ends the loop but keeps the
				// items already added.
				JSONArray messageArray = (JSONArray) msg.obj;
				try {
					for (int i = 0; i < messageArray.length(); i++) {
						JSONObject item = (JSONObject) messageArray.opt(i);
						PIMessage m = new PIMessage(item.getString("author"),
                                item.getString("message"));
						messageList.add(m);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Trim when over capacity: remove list_view_decrement entries from the head, then
				// select the old first row minus that count. Example: capacity 100, decrement 20,
				// 110 items and firstVisiblePos 85 leave 90 items, with row 65 selected so the
				// same comments stay in view.
				if (messageList.size() > getResources().getInteger(
                        R.integer.list_view_capacity)) {
					int deleteCount = 0;
					int newFirstPos;
					for (Iterator<PIMessage> iter = messageList.iterator(); iter.hasNext()
							&& deleteCount < getResources().getInteger(
                            R.integer.list_view_decrement)
							; deleteCount++) {
						iter.next();
						iter.remove();
					}
					newFirstPos = firstVisiblePos - getResources().getInteger(
                            R.integer.list_view_decrement);
					adapter.notifyDataSetChanged();
					// compareAndSet only succeeds when a refresh had set the flag false, so the
					// list is re-enabled once per refresh.
					if (isUpdateDone.compareAndSet(false, true)) {
						msgListView.setEnabled(true);
					}
					msgListView.setSelection(newFirstPos);
				} else {
					adapter.notifyDataSetChanged();
					if (isUpdateDone.compareAndSet(false, true)) {
						msgListView.setEnabled(true);
					}
				}
				break;
			case MSG_UPDATE_PRAISE:
				// arg1 carries the "vc" value parsed by addPraise or getPraise.
				int vc = msg.arg1;
				avatarTitle.setAudienceNum(vc);
				break;
			case MSG_ADD_HEART:
				heartLayout.addHeart();
				break;
			// Expects arg1 to be the list position to select after the adapter refresh.
			case MSG_REDUCE_UPDATE:
				adapter.notifyDataSetChanged();
				if (isUpdateDone.compareAndSet(false, true)) {
					msgListView.setEnabled(true);
				}
				msgListView.setSelection(msg.arg1);
				break;
			// Posted on fetch failure and also from getChatData's finally block; it only releases
			// the refresh lock, so it is harmless after a successful update.
			case MSG_UPDATE_LISTVIEW_FAILED:
				if (isUpdateDone.compareAndSet(false, true)) {
					msgListView.setEnabled(true);
				}
				break;
			case MSG_COMMENT_SUCCESS:
				// Success posted by both comment paths: records a tracking event with the current
				// tChannelId, shows a toast and hides the keyboard.
				AppContext.setTrackEvent("", "评论", "直播_" + tChannelId, "", "", AppContext.getInstance());
				Toast.makeText(MainActivity.this, getResources().getString(R.string.show_broadcast_comment_success), Toast.LENGTH_LONG).show();
				SystemUtil.hideKeyboard(MainActivity.this);
				break;
			case MSG_COMMENT_FAILED:
				Toast.makeText(MainActivity.this, getResources().getString(R.string.show_broadcast_comment_failed), Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Sends the statistics update for itemId once after play data arrives, then shows the returned
	 * count. The outer thread only enqueues; OkHttp runs the callback on its own thread, so the
	 * result travels through msgHandler.
	 */
	private void addPraise() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Request request = new Request.Builder()
						.url(AppContext.getBasePath()
								.get("statistics_update_url")
								+ "?iid="
								+ itemId
								+ "&itype=mlive").build();

				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(Call call, Response response)
							throws IOException {
						// On a non-2xx response the body is closed and an IOException is thrown
						// from the callback, so no count is shown.
						if (!response.isSuccessful()) {
							response.close();
							throw new IOException("Unexpected code "
									+ response);
						}

						String rawData = response.body().string();
						// The reply's "data" field may be an object or a JSON-encoded string,
						// since optString returns its text either way. That text is parsed again
						// and "vc" is read, defaulting to 0 when absent.
						if (rawData == null || rawData.isEmpty())
							return;
						try {
							JSONObject object = new JSONObject(rawData);
							String data = object.optString("data");

							if (data == null || data.isEmpty())
								return;
							object = new JSONObject(data);
							int num = object.optInt("vc");

							Message sys_msg = Message.obtain();
							sys_msg.what = MSG_UPDATE_PRAISE;
							sys_msg.arg1 = num;
							msgHandler.sendMessage(sys_msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Read-only counterpart of addPraise, polled every 3 s by praiseTask. It does not check the
	 * status code, so a non-JSON error body ends in the JSONException catch with no update.
	 */
	private void getPraise() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Request request = new Request.Builder()
						.url(AppContext.getBasePath()
								.get("statistics_get_url") + "?iid=" + itemId + "&itype=mlive")
						.build();

				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						e.printStackTrace();

					}

					@Override
					public void onResponse(Call call, Response response)
							throws IOException {
                        String rawData = response.body().string();
						if (rawData == null || rawData.isEmpty())
							return;
						try {
							JSONObject object = new JSONObject(rawData);
							String data = object.optString("data");

							if (data == null || data.isEmpty())
								return;
							object = new JSONObject(data);
							int vc = object.optInt("vc");

							Message sys_msg = Message.obtain();
							sys_msg.what = MSG_UPDATE_PRAISE;
							sys_msg.arg1 = vc;
							msgHandler.sendMessage(sys_msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Schedules three repeating tasks, all starting at once: a heart every 500 ms, a list scroll
	 * every 2500 ms and a count poll every 3000 ms. Paired with stopTimer in onStop.
	 */
	private void startTimer() {
		if (heartTimer == null) {
			heartTimer = new Timer();
		}

		if (heartTask == null) {
			heartTask = new TimerTask() {
				@Override
				public void run() {
					heartTimes++;
					Message msg = Message.obtain();
					msg.what = MSG_ADD_HEART;
					msgHandler.sendMessage(msg);
					// After ten hearts the timer thread sleeps 10 s. Because schedule is
					// fixed-delay, the next run comes 500 ms after the sleep, giving about 4.5 s
					// of hearts then a 10 s pause.
					if (heartTimes >= 10) {
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							heartTimes = 0;
						}
					}
				}
			};
		}

		heartTimer.schedule(heartTask, 0, 500);

		if (scrollTimer == null) {
			scrollTimer = new Timer();
		}

		if (scrollTask == null) {
			scrollTask = new TimerTask() {
				@Override
				public void run() {
					// Scrolls by one list height (dimension converted to pixels) over 2 s. First
					// it polls every 100 ms on the timer thread until no refresh is in flight, so
					// it never scrolls a list that is about to be replaced.
					final int distance = (int) getResources().getDimension(R.dimen.list_view_height);
					while (!isUpdateDone.get()) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							msgListView.smoothScrollBy(distance, 2000);
						}
					});
				}
			};
		}
		scrollTimer.schedule(scrollTask, 0, 2500);

		if (praiseTimer == null){
			praiseTimer = new Timer();
		}

		if (praiseTask == null){
			praiseTask = new TimerTask() {
				@Override
				public void run() {
					getPraise();
				}
			};
		}
		praiseTimer.schedule(praiseTask,0,3000);
//        添加点赞间隔时间0密执行周期：3秒
	}

	/**
	 * Cancels and nulls every timer and task so the next startTimer builds new ones. Resetting
	 * heartTimes restarts the heart cycle at zero.
	 */
	private void stopTimer() {
		if (heartTimer != null) {
			heartTimer.cancel();
			heartTimer = null;
		}
		if (scrollTimer != null) {
			scrollTimer.cancel();
			scrollTimer = null;
		}
		if (praiseTimer != null){
			praiseTimer.cancel();
			praiseTimer = null;
		}
		if (heartTask != null) {
			heartTask.cancel();
			heartTask = null;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		if (praiseTask != null) {
			praiseTask.cancel();
			praiseTask = null;
		}
		heartTimes = 0;
	}

	/**
	 * 获取状态栏高度
	 *
	 * @param context
	 * @return
	 */
	private int getStatusBarHeight(Context context) {
		// Reads the status_bar_height id from the platform's internal dimen class by reflection
		// and converts it to pixels; any failure leaves 0.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 获取虚拟键高度
	 *
	 * @param context
	 * @return
	 */
	private int getVirtualKeyHeight(Context context) {
		// Returns 0 when hasNavBar says there is no navigation bar or the platform dimen is
		// missing.
		int virtualKeyHeight = 0;
		if (hasNavBar(context)) {
			Resources res = context.getResources();
			int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
			if (resourceId > 0) {
				virtualKeyHeight = res
                        .getDimensionPixelSize(resourceId);
			}
		}
		return virtualKeyHeight;
	}

	/**
	 * 检测是否真有虚拟键
	 *
	 * @param context
	 * @return
	 */
	@TargetApi(14)
	private static boolean hasNavBar(Context context) {
		// Uses the system flag config_showNavigationBar when it exists; otherwise assumes a
		// navigation bar whenever the device has no permanent menu key.
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (resourceId != 0) {
			return res.getBoolean(resourceId);
		} else {
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}

	/**
	 * 这个方法主要获取物理分辨率
	 *
	 * @param context
	 * @return
	 */
	private int getDpi(Context context) {
		// Calls Display.getRealMetrics by reflection, which counts the area under the system bars,
		// stores the physical width and height for the aspect-ratio fit, and returns the height;
		// on failure all stay 0.
		int dpi = 0;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Class<?> c;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, displayMetrics);
			dpi = displayMetrics.heightPixels;
			physicalScreenHeight = displayMetrics.heightPixels;
			physicalScreenWidth = displayMetrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dpi;
	}

	private int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The loading view is shown before checkNetwork because both init paths dismiss it when
		// play data arrives. mPop must exist before showBoxChat is used.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiuchang_main);
		mPop = PopWindowUtils.getInstance();
		loading = new LoadingUtil(this);
		loading.show();
		checkNetwork();
		initListener();
	}

	/**
	 * Mobile-data path: builds views and requests play data but starts the video only if the
	 * warning dialog was already confirmed; otherwise the dialog's confirm button starts it.
	 */
	private void initTheme() {
		initWidgets();
		initShareColumn();
		heartTimes = 0;
		Intent intent = getIntent();
		app = intent.getStringExtra("app");
		author = intent.getStringExtra("author");
		authorId = intent.getStringExtra("authorid");
		verifyCode = intent.getStringExtra("verifyCode");
		// The callback fills the fields read by sharing, chat and the player; addPraise and
		// getChatData need itemId, so they are first called here.
		TransferStation.getInstance().requestPlayData(new PlayDataCallback() {
			@Override
			public void onSuccessCallback(String img, String name, String mItemId,
										  String url, String title, String shareImag, String vtype) {
				loading.dismiss();
				ImgUrl = img;
				itemId = mItemId;
				broadcastName = name;
				streamUrl = url;
				mTitle = title;
				mShareImg = shareImag;
				mVtype = vtype;
				avatarTitle.setBroadcasterIcon(ImgUrl);
				avatarTitle.setBroadcasterName(broadcastName);
				// If the dialog was confirmed before data arrived, the confirm handler found
				// streamUrl null and skipped initVideo, so it starts here; the null check keeps a
				// second player from being built.
				if (isPlayConfirmed && videoView == null) {
					initVideo();
				}
				addPraise();
				getChatData();
			}
		});
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		isUpdateDone = new AtomicBoolean(true);

		// The listener stays idle until onWindowFocusChanged sets isGotWindowState.
		outter_layout.getViewTreeObserver().addOnGlobalLayoutListener(
				globalLayoutListener);
	}

	/**
	 * Same as initTheme except that initVideo runs unconditionally as soon as play data arrives.
	 */
	private void initThemeAndPlay() {
		initWidgets();
		initShareColumn();
		heartTimes = 0;
		Intent intent = getIntent();
		app = intent.getStringExtra("app");
		author = intent.getStringExtra("author");
		authorId = intent.getStringExtra("authorid");
		verifyCode = intent.getStringExtra("verifyCode");
		TransferStation.getInstance().requestPlayData(new PlayDataCallback() {
			@Override
			public void onSuccessCallback(String img, String name, String mItemId,
										  String url, String title, String shareImag, String vtype) {
				loading.dismiss();
				ImgUrl = img;
				itemId = mItemId;
				broadcastName = name;
				streamUrl = url;
				mTitle = title;
				mShareImg = shareImag;
				mVtype = vtype;
				avatarTitle.setBroadcasterIcon(ImgUrl);
				avatarTitle.setBroadcasterName(broadcastName);
                initVideo();
				addPraise();
				getChatData();
			}
		});
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		isUpdateDone = new AtomicBoolean(true);

		outter_layout.getViewTreeObserver().addOnGlobalLayoutListener(
				globalLayoutListener);
	}

	protected NetChangeObserver mNetChangeObserver;

	/**
	 * Registers the network observer once; onDestroy removes it.
	 */
	private void initListener() {
		if(mNetChangeObserver == null) {
			mNetChangeObserver = new NetChangeObserver() {
				@Override
				public void onNetConnected(NetUtils.NetType type) {
					super.onNetConnected(type);
					onNetworkChange(type);
					System.out.print("wifi切4G");
				}

				@Override
				public void onNetDisConnect() {
					super.onNetDisConnect();
					onNetworkDisConnected();
					System.out.print("4G切wifi");
				}
			};

			NetStateReceiver.registerObserver(mNetChangeObserver);
		}
	}

	private void onNetworkDisConnected() {

	}

	/**
	 * 网络发生变化时调用
	 *
	 * @param type
	 */
	public void onNetworkChange(NetUtils.NetType type) {
		// Shows a toast only on a switch to Wi-Fi, and only while AppContext reports a current
		// activity.
		if (AppContext.getCurrentActivity() != null){
			if (type != NetUtils.NetType.WIFI) {
				System.out.print("4g");
			} else {
				System.out.print("wifi");
				cn.ixtato.common.library.utils.T.showShort(this, "已切换至WIFI");
			}
		}
	}

    /**
     * Needs streamUrl and the sub-window size; getSubViewSize runs first for that reason, and the
     * player is handed msgHandler and both frames.
     */
    private void initVideo() {
		getSubViewSize();
        videoView = new PSPureAudience(main_frame, sub_frame,
                streamUrl, subViewWidth, subViewHeight, this, msgHandler);
	}

	/**
	 * Must run before any code that touches views. ImgUrl and broadcastName are still unset on
	 * this call; the play-data callback sets the avatar again once values arrive.
	 */
	private void initWidgets() {
		Button text_btn = (Button) findViewById(R.id.text_btn);
		share_btn = (ImageView) findViewById(R.id.share_btn);
		ImageView heart_btn = (ImageView) findViewById(R.id.heart_btn);
		ImageView close_btn = (ImageView) findViewById(R.id.close_btn);

		text_btn.setOnClickListener(this);
		share_btn.setOnClickListener(this);
		heart_btn.setOnClickListener(this);
		close_btn.setOnClickListener(this);

		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		share_layout = (RelativeLayout) findViewById(R.id.share_layout);
		outter_layout = (RelativeLayout) findViewById(R.id.outter_layout);
		main_frame = (FrameLayout) findViewById(R.id.main_frame);
		sub_frame = (FrameLayout) findViewById(R.id.sub_frame);
		mask_layout = (LinearLayout) findViewById(R.id.gray_mask);
		heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
		avatarTitle = (AvatarTitle) findViewById(R.id.avatar_title);
		avatarTitle.setBroadcasterIcon(ImgUrl);
		avatarTitle.setBroadcasterName(broadcastName);

		adapter = new MessageAdapter(this, R.layout.message_item, messageList);
		msgListView = (ListView) findViewById(R.id.msg_list_view);
		msgListView.setAdapter(adapter);
		msgListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {
				// When scrolling stops with the last row visible, it marks a refresh in flight,
				// disables the list and fetches comments; msgHandler re-enables the list when the
				// fetch finishes.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastItemIndex == adapter.getCount() - 1) {
					firstVisiblePos = msgListView.getFirstVisiblePosition();
					isUpdateDone.set(false);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							msgListView.setEnabled(false);
						}
					});
					getChatData();
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					lastOffset = adapter.getCount() - lastItemIndex;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible row, e.g. first visible 5 with 8 rows on screen gives
				// 12.
				lastItemIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}
	/**
	 * 此方法非常重要，一定要先去获取状态栏高度，否则无效
	 */
	private int getWindowState() {
		// heightDiff is the root view height minus the visible frame height. Example: root 1920,
		// frame 0 to 1794 gives 126; if that equals virtualKeyHeight the state is
		// NO_STATUSBAR_HAS_VIRTUALKEY. If no case matches, as with the keyboard open, windowState
		// keeps its previous value.
		Rect r = new Rect();
		outter_layout.getWindowVisibleDisplayFrame(r);
		int screenHeight = outter_layout.getRootView().getHeight();
		// r.bottom is the position above soft keypad or device button.
		// if keypad is shown, the r.bottom is smaller than THE original screen
		// height, and the difference is the soft keypad height.
		int heightDiff = screenHeight - (r.bottom - r.top);
		if (heightDiff <= 0) {
            // 全屏模式下
			windowState = NO_STATUSBAR_NO_VIRTUALKEY;
		} else if (heightDiff == statusBarHeight) {
            // 全屏模式下，且showStatusBar
			windowState = HAS_STATUSBAR_NO_VIRTUALKEY;
		} else if (heightDiff == virtualKeyHeight) {
            // 不是全屏模式，去的了虚拟键
			windowState = NO_STATUSBAR_HAS_VIRTUALKEY;
		}
		else if (heightDiff == statusBarHeight + virtualKeyHeight) {
            //不是全屏，去不了虚拟键
			windowState = HAS_STATUSBAR_HAS_VIRTUALKEY;
		}
		return heightDiff;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Timers start on every onStart and are torn down in onStop, so they run only while the
		// activity is visible.
		startTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Closes a share popup still open on return, e.g. after coming back from a share target.
        if (mShareToPopupWindow != null && mShareToPopupWindow.isShowing()) {
            mShareToPopupWindow.dismiss();
        }
	}

	/**
	 * 总结一下，此方法是抽取键盘可视化面积和禁用虚拟键获取手机分辨率的两个技巧。
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
//        获取状态栏高度
		statusBarHeight = getStatusBarHeight(this.getApplicationContext());
        // 获取虚拟键高度
		virtualKeyHeight = getVirtualKeyHeight(this.getApplicationContext());
		// 获取物理分辨率
		getDpi(this.getApplicationContext());
		// Runs 500 ms later on msgHandler, after the window has laid out, on every focus change
		// including focus loss. It also turns on the layout listener.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				getWindowState();	// 即是键盘本身的高度+状态栏和虚拟键高度
//            初始化变量
				isGotWindowState = true;
//				如果是不允许禁用虚拟键，且可见虚拟键那么整体布局上移禁用虚拟键的高度
				if (windowState == NO_STATUSBAR_HAS_VIRTUALKEY) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main_frame.getLayoutParams();
					lp.topMargin = -virtualKeyHeight;
					main_frame.setLayoutParams(lp);
				}
//				物理屏幕宽高比例
				float elasticScale = (float) physicalScreenHeight / physicalScreenWidth;
				int ratio = Float.compare(elasticScale, videoRatio);
				if (ratio != 0) {
					if (ratio == -1) {
//                        竖屏，等比拉伸
						int newHeight = (int) (physicalScreenWidth * videoRatio);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                physicalScreenWidth, newHeight);
						lp.bottomMargin = physicalScreenHeight - newHeight;
						main_frame.setLayoutParams(lp);
					} else {
//                        横屏拉伸
						int newWidth = (int) (physicalScreenHeight / videoRatio);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                newWidth, physicalScreenHeight);
						lp.leftMargin = (physicalScreenWidth - newWidth) / 2;
						main_frame.setLayoutParams(lp);
					}
				}
			}
		};
		msgHandler.postDelayed(runnable, 500);
	}

	@Override
	protected void onStop() {
		// Timers stop before the superclass call so no task posts work to a stopped activity.
		stopTimer();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerObserver in initListener.
		NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
	}

    @Override
    public void finish() {
        // Also releases the player, which exists only once initVideo has run.
        super.finish();
        if (videoView != null){
            videoView.finish();
        }
    }


    private void initShareColumn() {
        // Share buttons route clicks to onClick, where their cases only log.
        ShareButton sinaBtn = (ShareButton) share_layout.findViewById(R.id.shareBtn1);
        sinaBtn.init(R.drawable.sina,"新浪微博");
        sinaBtn.setOnClickListener(this);
        ShareButton wechatBtn = (ShareButton) share_layout.findViewById(R.id.shareBtn2);
        wechatBtn.init(R.drawable.wechat,"微信");
        wechatBtn.setOnClickListener(this);
        ShareButton qzoneBtn = (ShareButton) share_layout.findViewById(R.id.shareBtn3);
        qzoneBtn.init(R.drawable.qq,"QQ空间");
        qzoneBtn.setOnClickListener(this);
        ShareButton momentsBtn = (ShareButton) share_layout.findViewById(R.id.shareBtn4);
        momentsBtn.init(R.drawable.moment,"朋友圈");
        momentsBtn.setOnClickListener(this);
        TextView textCancel = (TextView) findViewById(R.id.share_cancel);
        textCancel.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close_btn:

                Log.e("TJN", "close btn invoked");
                this.finish();
                break;
            case R.id.heart_btn:

                Log.e("TJN", "heart btn invoked");
                heartLayout.addHeart();
                AppContext.setTrackEvent("", "点赞", "直播_" + tChannelId, "", "", AppContext.getInstance());
                break;
            case R.id.share_btn:

                Log.e("TJN", "share btn invoked");
                // Sharing clears tChannelId, so later tracking events use an empty channel. Title
                // and image fall back to defaults when empty, and the share URL carries vtype and
                // itemId when the configured URL exists, otherwise the fallback download URL is
                // used.
                tChannelId = "";
                boolean tIsLive = false;// 是否直播
                String tTitle, tPicUrl, tShareUrl;
                if(TextUtils.isEmpty(mTitle)) {
                    tTitle = "央视综艺春晚";//默认分享欢迎语
                }else {
                    tTitle = mTitle;
                }

                if(TextUtils.isEmpty(mShareImg)) {//得到分享时要显示在分享界面的图标链接
                    tPicUrl = AppContext.getBasePath().get("share_logo_png");//默认图片地址
                }else {
                    tPicUrl = mShareImg;
                }

                if(!TextUtils.isEmpty((CharSequence) AppContext.getBasePath().get("new_itvLive_share_url"))) {
                    tShareUrl = AppContext.getBasePath().get(
                            "new_itvLive_share_url") + "?vtype="+ mVtype +"&itemid=" + itemId;
                }else
                    tShareUrl = AppContext.getBasePath()
                            .get("zongyi_download_shareUrl");
                String tPlayTitle = tTitle;// 播放标题
                boolean tIsFullScreen = false;

                // Kept in a field so onResume can dismiss it and onActivityResult can hand QQ
                // share results to its listener.
                mShareToPopupWindow = ShareToPopupWindow.show(tChannelId, tIsLive,
                        this, tTitle, tPicUrl, tShareUrl, tPlayTitle,
                        tIsFullScreen, share_btn, 1);
                break;
            case R.id.text_btn:

                showBoxChat();
                Log.e("TJN", "text btn invoked");
                break;
            case R.id.shareBtn1:

                Log.e("TJN", "sharebtn1 invoked");
                break;
            case R.id.shareBtn2:

                Log.e("TJN", "sharebtn2 invoked");
                break;
            case R.id.shareBtn3:

                Log.e("TJN", "sharebtn3 invoked");
                break;
            case R.id.shareBtn4:

                Log.e("TJN", "sharebtn4 invoked");
                break;
            case R.id.share_cancel:

                Log.e("TJN", "sharecancle btn invoked");
                // Cancel restores the bottom bar and hides the share panel.
                bottom_layout.setVisibility(View.VISIBLE);
                share_layout.setVisibility(View.GONE);
                break;
            default:
                break;

        }
	}

    /**
     * Opens the chat popup. Send trims the text and rejects empty input, then logged-in users post
     * with their account id and nickname, while others post with a user-data token.
     */
    private void showBoxChat() {
        mPop.showChatPopWindow(this, itemId, bottom_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.chat_tv_qxsend:
                        mPop.hidePopWindow();
                        break;
                    case R.id.chat_tv_send:
                        EtRealChatedit = mPop.getchatedit();
                        String content = EtRealChatedit.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastTools.showShort(MainActivity.this,
                                    R.string.chat_empty);
                            return;
                        }
                        boolean islogin = AccHelper.isLogin(AppContext.MainContext);
                        if (islogin) {
                            sendDataMessage(content);
                        } else {

                            String mData = "";
                            try {
                                //未登录时uid为8848，并传入当前时间
                                long tCurTime = System.currentTimeMillis();
                                // Token text "uid=…&time=<now in ms>" is Base64-encoded, then
                                // URL-encoded so Base64's '+', '/', '=' and trailing newline
                                // survive in a query.
                                mData = URLEncoder.encode(Base64.encodeToString(("uid=" + "8848" + "&time=" + tCurTime).toString().getBytes(), Base64.DEFAULT), "UTF-8");
                                sendNimingDataMessage(content, mData);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    //  发表评论 -- 未登录
    private void sendNimingDataMessage(String msg, String userData) {
        // Does nothing when play data has not arrived (itemId null). On server code 0 it clears
        // the input, posts the success message, closes the popup and hides the keyboard; any other
        // code toasts the server's message.
        if (itemId != null) {
            CntvApi.postComment(msg, itemId, null, null, "57938318", "央视网友", userData)
                    .subscribe(new Subscriber<CommentBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Message sys_msg = Message.obtain();
                            sys_msg.what = MSG_COMMENT_FAILED;
                            msgHandler.sendMessage(sys_msg);
                        }

                        @Override
                        public void onNext(CommentBean commentBean) {
                            if (commentBean.code == 0) {
                                EtRealChatedit.setText("");
                                Message sys_msg = Message.obtain();
                                sys_msg.what = MSG_COMMENT_SUCCESS;
                                msgHandler.sendMessage(sys_msg);

                                mPop.mPopWindow.dismiss();
                                HideKeyBoardUtils.hideKeyBoard(MainActivity.this);
                            } else {
                                Toast.makeText(MainActivity.this, commentBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getCurrentFocus();
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideInputLayout(View view) {
        bottom_layout.setVisibility(View.VISIBLE);
        share_layout.setVisibility(View.GONE);
        mask_layout.setVisibility(View.GONE);
    }

    /**
     * Moves the view by the offset, clamped inside its parent. Example: parent 1080 wide, view 360
     * wide, left 800 with offset +100 gives right 1260, clamped to right 1080 and left 720.
     */
    private void moveLayout(View v, int offsetX, int offsetY, MotionEvent event) {
        int left = v.getLeft() + offsetX;
        int top = v.getTop() + offsetY;
        int right = v.getRight() + offsetX;
        int bottom = v.getBottom() + offsetY;

        if (v.getParent() != null && v.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v.getParent();
            int containerWidth = parent.getWidth();
            int containerHeight = parent.getHeight();
            // 不允许拖出边界
            if (left < 0){
                left = 0;
                right = v.getWidth() + left;
            }
            if (right > containerWidth){
                right = containerWidth;
                left = right - v.getWidth();
            }
            if (top < 0){
                top = 0;
                bottom = v.getHeight() + top;
            }
            if (bottom > containerHeight){
                bottom = containerHeight;
                top = bottom - v.getHeight();
            }
            v.layout(left , top, right, bottom);
            // 如果抬起手指，需要重绘布局
            if (event.getAction() == MotionEvent.ACTION_UP){
                // A drag's end position is written into the margins so the next layout pass keeps
                // it; a double tap instead switches streams.
                if (!isDoubleClick) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)v.getLayoutParams();
                    lp.setMargins(left, top, containerWidth - right, containerHeight - bottom);
                    v.setLayoutParams(lp);
                }else {
                    isDoubleClick = false;
                    // Switches at most once per 1.5 s: a one-shot Timer restores the flag and then
                    // cancels itself.
                    if (isSubVideoClickable) {
                        videoView.switchView(currentClickId);
                        isSubVideoClickable = false;
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                isSubVideoClickable = true;
                                timer.cancel();
                            }
                        };
                        timer.schedule(task, 1500);
                    }
                }
            }
        }
        // Resetting the reference point makes each later MOVE offset relative to this event, so
        // moves add up instead of repeating.
        mInitialX = (int)event.getRawX();
        mInitialY = (int)event.getRawY();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on views this listener is attached to. A DOWN arriving while
        // already dragging clears the flag instead of starting a new drag.
        if (v instanceof IjkVideoView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!mIsDragging) {
                        mIsDragging = true;
                        mInitialX = (int)event.getRawX();
                        mInitialY = (int)event.getRawY();
                    }else {
                        mIsDragging = false;
                    }
                    currentClickId = ((IjkVideoView) v).getStreamId();
                    Log.e("TJN", "clickId: " + currentClickId);
                    currentClickTime = System.currentTimeMillis();
                    // Double tap: same stream id and under 500 ms between this DOWN and the DOWN
                    // time saved at the previous UP.
                    if (currentClickId == lastClickId &&
                            (currentClickTime - lastClickTime) < 500){
                        isDoubleClick = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsDragging) {
                        mIsDragging = false;
                        int offsetX = (int)event.getRawX() - mInitialX;
                        int offsetY = (int)event.getRawY() - mInitialY;
                        moveLayout(v, offsetX, offsetY, event);
                    }
                    lastClickId = currentClickId;
                    lastClickTime = currentClickTime;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mIsDragging) {
                        int offsetX = (int)event.getRawX() - mInitialX;
                        int offsetY = (int)event.getRawY() - mInitialY;
                        moveLayout(v, offsetX, offsetY, event);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every event, so the id comparison at the next DOWN always sees the stream
            // touched last.
            lastClickId = currentClickId;
        }
        return true;
    }

	private void HideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Fetches comments for app and itemId. A non-2xx or empty reply posts the failure code;
	 * otherwise "data.content" is sent as MSG_UPDATE_LISTVIEW. The finally block always posts the
	 * failure code too, so the handler appends first and then unlocks the list, even after a parse
	 * error or empty data.
	 */
	private void getChatData() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String chatUrl = AppContext.getBasePath().get("new_itv_commentList_url")
						+ "?app=" + app + "&itemid=" + itemId;
				Request request = new Request.Builder().url(chatUrl).build();

				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = MSG_UPDATE_LISTVIEW_FAILED;
						msgHandler.sendMessage(msg);
					}

					@Override
					public void onResponse(Call call, Response response)
							throws IOException {
						if (!response.isSuccessful()) {
							Message msg2 = Message.obtain();
							msg2.what = MSG_UPDATE_LISTVIEW_FAILED;
							msgHandler.sendMessage(msg2);
							response.close();
							throw new IOException("Unexpected code "
									+ response);
						}

						String rawData = response.body().string();
						if (rawData == null || rawData.isEmpty()) {
							Message msg = Message.obtain();
							msg.what = MSG_UPDATE_LISTVIEW_FAILED;
							msgHandler.sendMessage(msg);
							return;
						}
						try {
							JSONObject object = new JSONObject(rawData);
							String data = object.optString("data");
							if (data == null || data.isEmpty())
								return;
							Log.e("TJN","data: " + data);
							object = new JSONObject(data);

							JSONArray messageArray = object
									.optJSONArray("content");
							if (messageArray != null && messageArray.length() > 0) {
								Message sys_msg = Message.obtain();
								sys_msg.what = MSG_UPDATE_LISTVIEW;
								sys_msg.obj = messageArray;
								msgHandler.sendMessage(sys_msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							Message msg = Message.obtain();
							msg.what = MSG_UPDATE_LISTVIEW_FAILED;
							msgHandler.sendMessage(msg);
						}
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Logged-in counterpart of sendNimingDataMessage: same success and failure handling, but with
	 * the account's id and nickname and no user-data token.
	 */
	private void sendDataMessage( String msg) {
		if (itemId != null) {
			CntvApi.postComment(msg, itemId, null, null, AccHelper.getUserId(this), AccHelper.getNickName(this), null)
					.subscribe(new Subscriber<CommentBean>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							Message sys_msg = Message.obtain();
							sys_msg.what = MSG_COMMENT_FAILED;
							msgHandler.sendMessage(sys_msg);
						}

						@Override
						public void onNext(CommentBean commentBean) {
							if (commentBean.code == 0) {
								EtRealChatedit.setText("");
								Message sys_msg = Message.obtain();
								sys_msg.what = MSG_COMMENT_SUCCESS;
								msgHandler.sendMessage(sys_msg);

								mPop.mPopWindow.dismiss();
								HideKeyBoardUtils.hideKeyBoard(MainActivity.this);
							} else {
								Toast.makeText(MainActivity.this, commentBean.msg, Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}
	/**
	 * Dimensions are converted to pixels and truncated to int before being passed to the player.
	 */
	private void getSubViewSize() {
		// 小窗口的大小
			subViewHeight = (int) getResources().getDimension(R.dimen.show_broadcast_subvideo_height);
			subViewWidth = (int) getResources().getDimension(R.dimen.show_broadcast_subvideo_width);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only QQ shares go to the Tencent SDK, which needs the result to call the share listener.
        if(mShareToPopupWindow != null && mShareToPopupWindow.isTencentShare()){
            Tencent.onActivityResultData(requestCode, resultCode, data, mShareToPopupWindow.getQQBackListener());
        }
	}



    /*****
     * 网络切换提示
     *******/
    protected void showNetTipDialog() {
        // Mobile-data warning that cannot be dismissed by back. Continue records the confirmation
        // and starts the video only if the stream URL has already arrived; cancel closes the
        // screen.
        try {
            final LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(this);
            likeIosDialog.setmUserDefinedTitle(getResources().getString(
                    R.string.dialog_show_title));
            likeIosDialog.setmUserDefinedMsg(getResources().getString(
                    R.string.dialog_friend_hit_play));
            likeIosDialog.setCancleButtonText("取消观看");
            likeIosDialog.setCertainButtonText("继续观看");
            likeIosDialog.setCancelable(false);
            likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {
                @Override
                public void onCertainButtonClick() {
                    isPlayConfirmed = true;
                    if (streamUrl != null) {
                        initVideo();
                    }
                }

                @Override
                public void onCancleButtonClick() {
                    if (MainActivity.this != null)
                        MainActivity.this.finish();
                }
            });
            likeIosDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /***
     * 3g网络提示
     ***/
    private void show3gNotifyDialog() {
        final LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(MainActivity.this);
        likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(getResources().getString(
                R.string.dialog_friend_hit_first));
        likeIosDialog.setCancelable(false);
        likeIosDialog
                .setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {
                    @Override
                    public void onCertainButtonClick() {

                    }

                    @Override
                    public void onCancleButtonClick() {
                        if (!ControllerUI.getInstance().ismIsInteractionPlay() && MainActivity.this != null) {
                            MainActivity.this.finish();
                        }
                    }
                });
        likeIosDialog.show();
    }


    public LoadingUtil loading;
    /**
     * Without any connection it shows a message, dismisses the loading view and finishes before
     * any views or timers are set up.
     */
    private void checkNetwork() {
        if (!NetUtils.isNetworkConnected(AppContext.getInstance())){
            if (MainActivity.this != null) {
                cn.ixtato.common.library.utils.T.showShort(this, R.string.dialog_network_msg);
                loading.dismiss();
                finish();
            }
        }else{
            // On mobile data the page loads but the video starts only when the dialog is
            // confirmed. On Wi-Fi initThemeAndPlay starts the video as soon as play data arrives.
            if (!NetUtils.isWifiConnected(AppContext.getInstance())) {
                initTheme();
                showNetTipDialog();
            }else {
                initThemeAndPlay();
            }
        }
    }
}
