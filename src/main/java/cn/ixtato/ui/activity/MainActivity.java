/*
 * Hosts the app's main screen: a FragmentTabHost whose tabs come from MainTab, plus an overlay
 * frame that shows a guide or ad fragment after the version number increases. On setup it loads
 * the native player, starts push handling and an update check, builds the tabs, and then routes
 * any launch-intent extras or data URI to a detail screen, a tab or a deep-link handler. The
 * update check runs either through UpgradeAPI or on a pool thread against a version URL. Both
 * paths report back through mHandler, as MSG_UPDATE to show a dialog or MSG_DONE to finish.
 * mIsUpdateDone, mVersionsInfo and mVersionsUrl are written from those callbacks and read on the
 * main thread. Back presses and ACTION_DOWN touches are throttled by timestamp checks, and
 * onDestroy clears the alive flag and the handler queue so late messages are dropped.
 */
package cn.ixtato.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.common.GridSumBean;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.common.manager.BackFlowManager;
import cn.ixtato.common.manager.SpManager;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.interactor.impl.BasePathInteractorImpl;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.services.PushHandler;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.detailspage.atlas.activity.AtlasActivity;
import cn.ixtato.ui.detailspage.chunwanreview.activity.ChunWanReviewActivity;
import cn.ixtato.ui.detailspage.columndynamic.activity.ColumnDyanmicActivity;
import cn.ixtato.ui.detailspage.columnlist.activity.ColumnListActivity;
import cn.ixtato.ui.detailspage.imagetext.acitivity.ImageTextActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.ui.fragment.AdFragment;
import cn.ixtato.ui.fragment.GuideFragment;
import cn.ixtato.ui.widget.MainTab;
import cn.ixtato.utils.HttpURLConnectionUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.aspire.mmupdatesdk.sdk.UpgradeAPI;
import com.aspire.mmupdatesdk.sdk.UpgradeListener;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * Message codes for mHandler: MSG_DONE ends the update check, and MSG_UPDATE carries a Boolean
	 * force flag in obj and opens the update dialog.
	 */
	private static final int MSG_DONE = 1;
	private static final int MSG_UPDATE = 2;

	public static boolean isOpenUMStatic = false;
	/**
	 * Read by updateMgr: true sends the check to UpgradeAPI, false sends it to the app's own
	 * version endpoint in cctvUpdateApp.
	 */
	public static boolean isMobileVersion = false; // 是否是移动版本
	public static boolean isOpenGridSum = false;
	public static boolean isXdhAnimation = false;

	@BindView(R.id.id_main_tab_host)
	public FragmentTabHost mTabHost;

	@BindView(R.id.fl_ad)
	FrameLayout mFlAd;

	@BindView(R.id.Container)
	FrameLayout mContainer;

	@BindView(R.id.home_learn_pager)
	ViewPager home_learn_pager;// 主页学习功能

	/**
	 * Cleared first in onDestroy; mHandler drops every message once it is false, so a pool-thread
	 * result arriving after destruction opens no dialog.
	 */
	private boolean mIsActivityAlive = true;

	/**
	 * Static, so the back-press timestamp outlives this activity instance; onKeyDown exits only
	 * when two presses fall within 2000 ms of each other.
	 */
	private static long DOUBLE_CLICK_TIME = 0;
	
	/**
	 * Order URL from UpgradeAPI's check; when it is set, the dialog's confirm button asks
	 * UpgradeAPI for the download link instead of opening mVersionsUrl.
	 */
	private String mMMOrderUrl;
	private UpgradeAPI mUpgradeAPI;
    /**
     * Download page taken from the version JSON's versionsUrl; written on the pool thread and read
     * on the main thread when the confirm button opens it.
     */
    private String mVersionsUrl = null;
    /**
     * Set on every path that ends the update check without a dialog, and when the user declines an
     * optional update; MSG_DONE clears pending messages only when this is true.
     */
    private boolean mIsUpdateDone = false;
    private boolean mIsAnimDone = false;
    private File adImage;
    private String adUrl;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Copies the ad link and image file from the launching intent; getSerializableExtra returns
     * null when the extra is absent, and gotoAd hands both values to AdFragment as they are.
     */
    private void initAd() {
	    Intent intent = getIntent();
        adUrl = intent.getStringExtra("adUrl");
        adImage = (File) intent.getSerializableExtra("adImage");
    }


	/**
	 * Shows the non-cancelable update dialog with mVersionsInfo as its text. forceUpdate changes
	 * only the cancel button: when true it exits the app, otherwise it ends the check through
	 * MSG_DONE.
	 */
	private void handleUpdateMessage(final boolean forceUpdate) {
		try {

			LikeIosDialogNoMargin updateDialog = new LikeIosDialogNoMargin(this);
			
			updateDialog.setmUserDefinedTitle(getResources().getString(
					R.string.dialog_update_title));
			
			updateDialog.setmUserDefinedMsg(mVersionsInfo);
			
			updateDialog.setCancelable(false);

			updateDialog.setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {

				@Override
				public void onCertainButtonClick() {
					// A non-null order URL means the check came from UpgradeAPI; its answer
					// arrives in mUplistener.onGotUpgradeUrl, which opens the link and finishes.
					if (mMMOrderUrl != null) {
						mUpgradeAPI.getUpgradeUrl(mMMOrderUrl);
					} else {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						// This branch is reached only through cctvUpdateApp's MSG_UPDATE, and that
						// path checks mVersionsUrl for null before sending.
						Uri content_url = Uri.parse(mVersionsUrl);
						intent.setData(content_url);
						startActivity(intent);
						MainActivity.this.finish();
					}
				}

				@Override
				public void onCancleButtonClick() {
					
					// A forced update leaves no way to keep using the app: declining closes this
					// activity and the whole app.
					if (forceUpdate) {
						MainActivity.this.finish();
						AppContext.getInstance().exitApp();
					} else {
						mIsUpdateDone = true;
						Message msg = mHandler
								.obtainMessage(MainActivity.MSG_DONE);
						mHandler.sendMessage(msg);
					}
				}
			});
			updateDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds only a weak reference to the activity; handleMessage checks that it is still reachable
	 * before acting.
	 */
	private static class LogoHandler extends Handler {

		protected final WeakReference<MainActivity> mActivity;

		public LogoHandler(MainActivity activity) {
			this.mActivity = new WeakReference<MainActivity>(activity);
		}
	}

	/**
	 * Built with the looper of the thread that creates the activity, so messages sent from
	 * cctvUpdateApp's pool thread are handled there, where dialogs can be shown.
	 */
	private Handler mHandler = new LogoHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			if (mActivity != null) {
				Activity activity = mActivity.get();
				if (activity != null) {
					// After onDestroy nothing is handled; this also covers messages sent from the
					// pool thread after removeCallbacksAndMessages ran there.
					if (!mIsActivityAlive)
						return;

					switch (msg.what) {
					case MSG_DONE:
						// Once the check is finished, every other queued message is dropped as
						// well, for example a second MSG_DONE from an error path.
						if (mIsUpdateDone) {
							removeCallbacksAndMessages(null);
						}
						break;
					case MSG_UPDATE:
						// Every sender of MSG_UPDATE sets obj to a Boolean before sending, so the
						// cast holds.
						boolean forceUpdate = (Boolean) msg.obj;
						handleUpdateMessage(forceUpdate);
						break;
					default:
						break;
					}

					super.handleMessage(msg);
				}
			}
		}
	};

	

	protected boolean isApplyKitKatTranslucency() {
		return false;
	}


	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected void onCommingEvent(EventCenter eventCenter) {
		// Event code 60006, which onResume also posts, sets the AppContext flag and selects the
		// tab at index 1.
		if (eventCenter.getEventCode() == 60006) {
			AppContext.isLiveOlimpicsChannel = true;
			mTabHost.setCurrentTab(1);
		}
	}

	@Override
	protected View getLoadingTargetView() {
		return mContainer;
	}

	/**
	 * All steps share one try block, so an exception in any step skips every later one, such as
	 * tab setup or intent routing.
	 */
	@Override
	protected void initViewsAndEvents() {
		try {
            // needGuide also stores the current version, so only this first call can see it as
            // new; when it returns false, the overlay frame is hidden at once.
            if (needGuide()) { // 是否需要引导页面
                gotoGuide();
            } else {
                mFlAd.setVisibility(View.GONE);
            }
			// The player's native libraries are loaded before psglobal_init is given the external
			// storage path.
			IjkMediaPlayer.loadLibrariesOnce(null);

			String storage_path = Environment.getExternalStorageDirectory().getPath();
			IjkMediaPlayer.psglobal_init(storage_path);


			PushHandler.getInstance().init(this); // 推送服务
			// The listener has to exist before updateMgr runs, because the UpgradeAPI check
			// reports back to it.
			mUpgradeAPI = new UpgradeAPI(getApplicationContext(), mUplistener);
			updateMgr();
			DisplayMetrics dms = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dms);
			// Screen size in pixels is stored in Variables for other screens to read.
			Variables.screenW = dms.widthPixels;
			Variables.screenH = dms.heightPixels;
			// FragmentTabHost must be set up with the fragment manager and container before
			// initTabs adds any tab.
			mTabHost.setup(this, getSupportFragmentManager(), R.id.Container);
			if (Build.VERSION.SDK_INT > 10) {
				mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
			}
			initTabs();

			// The change listener is registered after this selection, so the initial tab does not
			// pass through onTabChanged.
			mTabHost.setCurrentTab(0);
			mTabHost.setOnTabChangedListener(this);
			
			// 首次启动显示引导页
			SharedPreferences sp = getSharedPreferences("guide_pre", Context.MODE_PRIVATE);
			int is_show_learn = sp.getInt("showlearnview", 0);
			is_show_learn = 1; // 取消主页功能引导
			// Builds a three-page walkthrough in home_learn_pager: tapping page one moves to page
			// two, tapping page two moves to page three, and the finish button or page three run
			// mHomeLearnButtonClickListener.
			if (is_show_learn == 0) { // 首次启动显示引导

				home_learn_pager.setVisibility(View.VISIBLE);
				// 设置滑动View
				List<View> mViews = new ArrayList<View>();
				LayoutInflater inflater = LayoutInflater.from(this);
				View activity_main_teach_learn01 = inflater.inflate(
						R.layout.activity_main_teach_learn01, null, false);
				final View activity_main_teach_learn02 = inflater.inflate(
						R.layout.activity_main_teach_learn02, null, false);
				final View activity_main_teach_learn03 = inflater.inflate(
						R.layout.activity_main_teach_learn03, null, false);

				final View mLearnPassView = activity_main_teach_learn01
						.findViewById(R.id.home_learn_finish);
				final View homePage0 = activity_main_teach_learn01
						.findViewById(R.id.home_page0);

				mViews.add(activity_main_teach_learn01);
				mViews.add(activity_main_teach_learn02);
				mViews.add(activity_main_teach_learn03);
				home_learn_pager.setAdapter(new MyPagerAdapter(mViews));

				homePage0.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						home_learn_pager.setCurrentItem(1);
					}
				});

				activity_main_teach_learn02
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								home_learn_pager.setCurrentItem(2);
							}
						});

				mLearnPassView.setOnClickListener(mHomeLearnButtonClickListener);
				activity_main_teach_learn03
						.setOnClickListener(mHomeLearnButtonClickListener);

			}
			// Launch routing runs after the tabs exist, because some push targets switch tabs
			// instead of starting an activity.
			goActivity();
			openActScheme();
			MainActivity.this.getWindow().getDecorView()
					.setBackgroundColor(getResources().getColor(R.color.black));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds AdFragment to the overlay frame. When it closes, the guide is shown if the version is
	 * new; otherwise the overlay is hidden and readiness is posted. commitAllowingStateLoss lets
	 * these transactions run even after the activity state has been saved.
	 */
	private void gotoAd() {
	    final AdFragment adFragment = AdFragment.newInstance(adImage, adUrl);
	    adFragment.setListener(new AdFragment.Listener() {
            @Override
            public void close() {
                getSupportFragmentManager().beginTransaction().remove(adFragment).commitAllowingStateLoss();
                if (needGuide()) { // 是否需要引导页
                    gotoGuide();
                } else {
                    postReady();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fl_ad, adFragment).commitAllowingStateLoss();
    }


    /**
     * Hides the overlay and posts event 60010 on the default EventBus once no ad or guide remains.
     */
    private void postReady() {
        mFlAd.setVisibility(View.GONE);
	    EventBus.getDefault().post(new EventCenter<>(60010));
    }


    /**
     * Compares the stored version number with the installed one and then overwrites it, so it
     * returns true at most once per increase. For example, stored 12 and installed 13 gives true,
     * and a second call then returns false.
     */
    private boolean needGuide() {
        int oldVersion = SpManager.getInstance(this).getVersionNo();
        int curVersion = CommonUtils.getVersionNum(this);
        SpManager.getInstance(this).putVersion(curVersion);
        return curVersion > oldVersion;
    }


    /**
     * Goes fullscreen and replaces the overlay content with GuideFragment. Closing it removes the
     * fragment, restores the window and posts readiness, so fullscreen lasts only as long as the
     * guide.
     */
    private void gotoGuide() {
        enterFullscreen();
        final GuideFragment guideFragment = GuideFragment.newInstance();
        guideFragment.setListener(new GuideFragment.Listener() {
            @Override
            public void close() {
                getSupportFragmentManager().beginTransaction().remove(guideFragment).commitAllowingStateLoss();
                exitFullscreen();
                postReady();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ad, guideFragment).commitAllowingStateLoss();
    }


    private void enterFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void exitFullscreen() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps every other window flag.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
    }


    /**
     * Adds one tab per MainTab value, in declaration order. Each tab's tag is its name string, and
     * that tag is the tabId later passed to onTabChanged.
     */
    private void initTabs() {
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
		for (int i = 0; i < size; i++) {
			MainTab mainTab = tabs[i];
			TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getResName()));
			View indicator = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.tab_indicator, null);
			TextView title = (TextView) indicator.findViewById(R.id.tab_title);
			ImageView img = (ImageView) indicator.findViewById(R.id.tab_img);
			Drawable drawable = this.getResources().getDrawable(
					mainTab.getResIcon());
			img.setBackgroundDrawable(drawable);
			title.setText(getString(mainTab.getResName()));
			tab.setIndicator(indicator);
			// The visible content of each tab is the fragment class given to addTab below, placed
			// in R.id.Container.
			tab.setContent(new TabHost.TabContentFactory() {

				@Override
				public View createTabContent(String tag) {

					return new View(MainActivity.this);
				}
			});
			mTabHost.addTab(tab, mainTab.getClz(), null);
		}
	}

	/**
	 * On reconnect, posts event 100001, fetches the base path config again, starts the P2P manager
	 * and pings; a mobile-data connection also shows a toast.
	 */
	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
		EventBus.getDefault().post(new EventCenter<>(100001));
		// 开启网络后，重新获取路径
		new BasePathInteractorImpl(AppContext.getInstance(), null, null)
				.getBasePath("mainInteractorImpl", "http://m.config.example/myconfig/index.json");
		CBoxP2PManager.getInstance().Start();
		HttpURLConnectionUtil.ping(AppContext.getPingBath());

		if (NetUtils.isMobileConnected(AppContext.getInstance())) {
			ToastTools.showShort(this, "您当前正在使用运营商网络");
		}

	}

	@Override
	protected void onNetworkDisConnected() {
		ToastTools.showShort(this, "网络无法连接,请检查网络设置");
	}


	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

    @Override
    protected int getFragmentContainerId() {
        return R.id.Container;
    }

	/**
	 * Runs on each tab switch after initViewsAndEvents registers it. It resets the home-player
	 * click flag, pings, records the tab name for tracking and posts event 60007.
	 */
	@Override
	public void onTabChanged(String tabId) {

		try {
			ControllerUI.getInstance().setmIsClickHomePlayer(false);

			HttpURLConnectionUtil.ping(AppContext.getPingBath());

			AppContext.tabStr = tabId;

			// mChgFlag turns true the first time the tab with this literal id is selected. From
			// then on, switching to any other tab clears ControllerUI's first-live-tab flag;
			// before that, the flag is left alone.
			if (tabId != null && !tabId.equals("直\u00a0播")) {
				if (mChgFlag)
					ControllerUI.getInstance().setmIsFirstChgLiveTab(false);
			} else {
				mChgFlag = true;
			}

			EventBus.getDefault().post(new EventCenter<>(60007));

			// Non-breaking spaces pad the tab names, so they are stripped before the name is sent
			// as a tracking event.
			String tabName = tabId.replaceAll("\u00a0", "");
			AppContext.setTrackEvent(tabName, "导航", "", "", "点击", this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; every other key goes to the superclass.
		boolean ret = true;
		try {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				// Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the second
				// press exits. A gap of 2,500 ms shows the toast again and restarts the window.
				if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {

					showToast(getString(R.string.exit_cbox));
					DOUBLE_CLICK_TIME = System.currentTimeMillis();
				} else {
					finish();
					AppContext.getInstance().exitApp();
				}
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Receives UpgradeAPI results. Only a successful result with an order URL takes the UpgradeAPI
	 * dialog path; every other outcome falls back to cctvUpdateApp.
	 */
	private UpgradeListener mUplistener = new UpgradeListener() {

		@Override
		public void onCheckFinished(int result, String errormsg, String desc,
				String lastvername, long size, String orderurl, String extras) {

			if (result == 0) {

				mMMOrderUrl = orderurl;
				mVersionsInfo = desc;

				if (mMMOrderUrl != null) {
					Message msg = mHandler.obtainMessage(MainActivity.MSG_UPDATE);
					// Updates found through UpgradeAPI are sent as optional, never forced.
					msg.obj = false;
					mHandler.sendMessage(msg);
				} else {
					cctvUpdateApp();
				}

			} else {

				cctvUpdateApp();
			}
		}

		// Opens the download link returned in desc and finishes; the request comes from the
		// dialog's confirm button through getUpgradeUrl.
		@Override
		public void onGotUpgradeUrl(int result, String errormsg, String desc) {

			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(desc);
			intent.setData(content_url);
			startActivity(intent);
			MainActivity.this.finish();
		}
	};

	/**
	 * 检测更新
	 */
	private void updateMgr() {

		// Chooses the check path from the static isMobileVersion flag.
		if (isMobileVersion) {
			mUpgradeAPI.checkUpgrade();
		} else {
			cctvUpdateApp();
		}

	}

	/**
	 * Dialog text, written by the UpgradeAPI listener or the pool thread before MSG_UPDATE is
	 * sent.
	 */
	private String mVersionsInfo = null;

	/**
	 * cctv自身检查更新
	 */
	private void cctvUpdateApp() {

		// The request runs on ThreadManager's long pool, and results reach the UI only through
		// mHandler messages.
		Runnable cctvUpdateAppRunnable = new Runnable() {

			@Override
			public void run() {
				InputStreamReader read = null;
				BufferedReader br = null;
				StringBuffer sb = new StringBuffer();
				HttpURLConnection conn = null;

				try {

					// The endpoint comes from the base path map, and the app name is appended with
					// '&' as an extra query parameter.
					String path = AppContext.getBasePath().get("version_url");
					path += "&applyName=" + "YOUR_APPLY_NAME";
					URL url = new URL(path);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// Connect and read timeouts are 60 s each; a timeout lands in the outer catch
					// and ends the check with MSG_DONE.
					conn.setConnectTimeout(60 * 1000);
					conn.setReadTimeout(60 * 1000);
					conn.setDoInput(true);
					conn.connect();

					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						read = new InputStreamReader(conn.getInputStream());
						br = new BufferedReader(read);
						String tempLine;

						// Lines are joined without separators before the text is parsed as JSON.
						while ((tempLine = br.readLine()) != null) {
							sb.append(tempLine);
						}
						Logs.e("checkupdate",
								"url=" + path + "    result=" + sb.toString());
						// A body that is not a JSON object, or that lacks a data object, throws
						// here or at getJSONObject and ends in the outer catch with MSG_DONE.
						JSONObject jsonParserObj = new JSONObject(sb.toString());
						// 是否要升级，初始值false
						boolean isUpdate = false;
						// 是否要强制升级，初始值false
						boolean forceUpdate = false;
						// json中是否有data字段
						if (jsonParserObj != null
								&& jsonParserObj.getJSONObject("data") != null) {

							try {
								JSONObject jsonObject = jsonParserObj
										.getJSONObject("data");
								String versionsNum = jsonObject
										.getString("versionsNum");
								String versionName = jsonObject
										.getString("versionsName");
								String versionsMin = jsonObject
										.getString("versionsMin");
								String versionsUpdate = jsonObject
										.getString("versionsUpdate");
								String versoinsInfo = jsonObject
										.getString("versionsinfo");
								mVersionsUrl = jsonObject
										.getString("versionsUrl");
								// getVersionNum returns 0 when the package lookup fails, so any
								// positive server number then counts as newer.
								int localVerNum = getVersionNum();
								// Example: local 100, server 105, versionsUpdate "0" and
								// versionsMin 102 gives a forced update because 100 < 102. With
								// versionsMin 90 the update is optional. versionsUpdate "1" forces
								// it regardless.
								if (!TextUtils.isEmpty(versionsNum)
										&& localVerNum < Integer.valueOf(versionsNum)) {

									isUpdate = true;

									if ("1".equals(versionsUpdate)) {
										forceUpdate = true;
									} else {
										if (localVerNum < Integer.valueOf(versionsMin)) {
											forceUpdate = true;
										} else {
											forceUpdate = false;
										}
									}

								}

								// 更新设置值。
								AppContext.MainContext.setServerVersion(Integer
										.parseInt(versionsNum));
								// The parsed values are stored in AppContext even when no update
								// is due; a non-numeric field throws into the inner catch, which
								// ends the check with MSG_DONE.
								AppContext.MainContext
										.setServerMinVersion(Integer
												.parseInt(versionsMin));
								AppContext.MainContext
										.setForceUpdate(Integer
												.parseInt(versionsUpdate));
								AppContext.MainContext
										.setmVersionsInfo(versoinsInfo);
								mVersionsInfo = versoinsInfo;
								AppContext.setServerVersionName(versionName);
								AppContext.versionsUrl = mVersionsUrl;

							} catch (Exception e) {
								isUpdate = false;
								mIsUpdateDone = true;
								Message msg = mHandler
										.obtainMessage(MainActivity.MSG_DONE);
								mHandler.sendMessage(msg);
							}

						}

						// 有更新，显示升级界面
						if (isUpdate) {
							// An empty info text falls back to the default update message from
							// resources.
							if (TextUtils.isEmpty(mVersionsInfo))
								mVersionsInfo = getString(R.string.dialog_update_msg);
							AppContext.MainContext
									.setmVersionsInfo(mVersionsInfo);
							// Without a download URL no dialog is shown, since the confirm button
							// would have nothing to open.
							if (mVersionsUrl != null) {
								Message msg = mHandler.obtainMessage(MainActivity.MSG_UPDATE);
								msg.obj = forceUpdate;
								mHandler.sendMessage(msg);
							} else {
								mIsUpdateDone = true;
								Message msg = mHandler
										.obtainMessage(MainActivity.MSG_DONE);
								mHandler.sendMessage(msg);
							}
						} else { // 没有更新
							mIsUpdateDone = true;
							Message msg = mHandler
									.obtainMessage(MainActivity.MSG_DONE);
							mHandler.sendMessage(msg);
						}
					} else {// 请求失败
						mIsUpdateDone = true;
						Message msg = mHandler
								.obtainMessage(MainActivity.MSG_DONE);
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					mIsUpdateDone = true;
					Message msg = mHandler
							.obtainMessage(MainActivity.MSG_DONE);
					mHandler.sendMessage(msg);
				} finally {
					// The reader, stream and connection are closed on every path, including
					// failures.
					try {
						if (br != null) {
							br.close();
						}
						if (read != null) {
							read.close();
						}
						if (conn != null) {
							conn.disconnect();
						}
					} catch (Exception e) {
						e.toString();
					}
				}

			}
		};

		ThreadManager.getLongPool().execute(cctvUpdateAppRunnable);

	}

	/**
	 * 返回版本号
	 *
	 * @return int
	 */
	private int getVersionNum() {
		int versionCode = 0;

		try {

			// Looks up this package's own info by its fixed name. Besides returning versionCode,
			// it stores the version name and code in AppContext.MainContext. Any failure returns
			// 0.
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					"cn.ixtato.zongyichunwan", PackageManager.GET_CONFIGURATIONS);

			versionCode = pinfo.versionCode;

			// 设置versionName
			String versionname = pinfo.versionName;
			AppContext.MainContext.setVersionName(versionname);
			AppContext.MainContext.getVersionName();

			System.out.print(AppContext.MainContext.getVersionName());

			// 设置本版versionCode
			AppContext.MainContext.setLocalVersion(versionCode);

		} catch (Exception e) {
			versionCode = 0;
		}

		return versionCode;
	}

	private boolean mChgFlag;
	boolean isFirstStart = false;

	@Override
	protected void onResume() {
		try {
			if (!ControllerUI.getInstance().ismIsVodActivityDestroy()) {

			}
			// The VOD-destroyed flag is reset on every resume, before super.onResume runs.
			ControllerUI.getInstance().setmIsVodActivityDestroy(false);
			super.onResume();

			// The AppContext flag is consumed once and turned into event 60006, which
			// onCommingEvent handles by selecting tab index 1.
			if (AppContext.isliveOlimipscFromCat11Acivity) {
				AppContext.isliveOlimipscFromCat11Acivity = false;
				EventBus.getDefault().post(new EventCenter<>(60006));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The alive flag and queued messages are cleared before super.onDestroy, so no update
		// dialog reaches a finishing activity; the native player state is released last.
		mIsActivityAlive = false;
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		IjkMediaPlayer.psglobal_release();

	}

	// 推送方法，或者其他程序跳入应用 start
	// 推送打开页面
	public void goActivity() {

		// Routes by the int extra "type": 0 or an unknown value does nothing; 1 and 3 open
		// VodPlayActivity; 2 opens PlayActivity; 4 opens ShareHotActivity; 6 and 7 open
		// ImageTextActivity and AtlasActivity with id and title. Case 5 reads a sub-code from the
		// url extra.
		Intent intent = getIntent();
		if (intent != null) {
			Intent targetIntent = null;
			int type = intent.getIntExtra("type", 0);
			Bundle bd = intent.getExtras();
			
			switch (type) {
			case 0:
				
				break;
			case 1:
				targetIntent = new Intent(this, VodPlayActivity.class);
				break;

			case 2:
				Logs.e("推送", "case 2 ");
				targetIntent = new Intent(MainActivity.this, PlayActivity.class);
				break;
			case 3:
				targetIntent = new Intent(this, VodPlayActivity.class);
				break;

			case 4:
				targetIntent = new Intent(this, ShareHotActivity.class);
				break;
			case 5:
				
				// Sub-codes: 1 opens the review page, 2 opens column news with the all_lm_news
				// path, and 3 opens the column list. 4 and 5 select tabs 1 and 2 and return. 6 to
				// 8 only set Variables.isPushTab and position2 and return. Anything else,
				// including a missing url, returns.
				String url = "0";
				if (TextUtils.isEmpty(bd.getString("url")))
					url = "0";
				else
					url = bd.getString("url");
				if ("1".equals(url))
					targetIntent = new Intent(this, ChunWanReviewActivity.class);
				else if ("2".equals(url)) {
					targetIntent = new Intent(this, ColumnDyanmicActivity.class);
					targetIntent.putExtra("url",
							AppContext.getBasePath().get("all_lm_news"));
				}

				else if ("3".equals(url)) {
					targetIntent = new Intent(this, ColumnListActivity.class);
				} else if ("4".equals(url)) {
					if (mTabHost != null)
						mTabHost.setCurrentTab(1);
					return;

				} else if ("5".equals(url)) {

					if (mTabHost != null)
						mTabHost.setCurrentTab(2);
					return;

				}  else if ("6".equals(url) || "7".equals(url)
						|| "8".equals(url)) {
					
					// position2 defaults to 0 when absent; a non-numeric value throws out of
					// goActivity into the catch in initViewsAndEvents.
					Variables.isPushTab = true;
					Variables.position2 = Integer
							.parseInt(TextUtils.isEmpty(bd
									.getString("position2")) ? "0" : bd
									.getString("position2"));
					return;
				} else {
					return;
				}
				targetIntent.putExtra("title", bd.getString("title"));
				break;
			case 6:
				targetIntent = new Intent(this, ImageTextActivity.class);
				targetIntent.putExtra("id", bd.getString("id"));
				targetIntent.putExtra("title", bd.getString("title"));
				break;
			case 7:
				targetIntent = new Intent(this, AtlasActivity.class);
				targetIntent.putExtra("id", bd.getString("id"));
				targetIntent.putExtra("title", bd.getString("title"));
				break;
			default:
				break;
			}
			
			
			// A target is started only when the extras bundle is non-null, and the whole bundle is
			// copied into it.
			if (targetIntent != null && bd != null) {
				
				targetIntent.putExtras(bd);
				startActivity(targetIntent);
			}

		}
	}

	/**
	 * A data URI on the launch intent goes to BackFlowManager for dispatch; intents without data
	 * are ignored.
	 */
	public void openActScheme() {
		Intent intent = this.getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			BackFlowManager.getInstance(this).dispatchMessage(uri);
		}
	}

	// 推送方法，或者其他程序跳入应用 end

	class MyPagerAdapter extends PagerAdapter {
		/**
		 * The pages are the inflated views themselves: instantiateItem adds a view and returns it
		 * as its key, which isViewFromObject then matches by identity.
		 */
		private List<View> mViews = null;

		public MyPagerAdapter(List<View> views) {
			mViews = views;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of an exception.
			int count = 0;
			try {
				count = mViews.size();
			} catch (Exception e) {

			}
			return count;
		}

		@Override
		public CharSequence getPageTitle(int position) {// 此方法用来显示tab上的名字

			return "cntv";
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;

		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so the adapter does not restore the page position.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

	}

	/** A home page that goes back to its top when its tab is tapped again. */
	public interface TabListenClickListener {
		void TabListenClick();
	}

	/** Another tap on the current tab calls the listener; while another tab is shown it selects this one. */
	public void setOnTabClick(final TabListenClickListener listener, GridSumBean gridSumBean) {
		// The index is captured when this is called, so the listener is bound to whichever tab is
		// current at that moment.
		final int index = mTabHost.getCurrentTab();
		mTabHost.getTabWidget().getChildTabViewAt(index).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTabHost.getCurrentTab() == index) {
					listener.TabListenClick();
				} else {
					mTabHost.setCurrentTab(index);
				}
			}
		});
	}

	// 首次启动功能引导点击事件
	private View.OnClickListener mHomeLearnButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SharedPreferences sp = getSharedPreferences("guide_pre",
					Context.MODE_PRIVATE);
			// commit writes the flag synchronously before the pager is hidden.
			sp.edit().putInt("showlearnview", 1).commit();
			home_learn_pager.setVisibility(View.GONE);
			Animation animationDown = AnimationUtils.loadAnimation(
					MainActivity.this, R.anim.slide_out_left);
			home_learn_pager.setAnimation(animationDown);

		}
	};

	/**
	 * 点击穿透
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An ACTION_DOWN within 300 ms of the previous one is swallowed, unless ControllerUI marks
		// a home-player click; that click passes once and the mark is cleared. Because of the
		// short-circuit, isFastDoubleClick runs only for ACTION_DOWN.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick()) {

			if (ControllerUI.getInstance().ismIsClickHomePlayer()) {
				ControllerUI.getInstance().setmIsClickHomePlayer(false);
				return super.dispatchTouchEvent(ev);
			} else
				return true;

		} else {

			return super.dispatchTouchEvent(ev);
		}
	}

	private long lastClickTime = 0;

	/**
	 * Updates lastClickTime on every call, so a swallowed tap still restarts the window. For
	 * example, downs at 1,000, 1,200 and 1,450 ms are 200 and 250 ms apart, so both later ones
	 * count as fast, while one at 1,800 ms passes.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		lastClickTime = time;
		if (timeD <= 300) {

			return true;
		} else {

			return false;
		}
	}

}
