/*
 * Shows a web page from the launching intent in a WebView under a toolbar whose buttons follow the
 * page's history, and lets that page be shared. onCreate reads the intent extras, styles and wires
 * the toolbar, configures the WebView, loads phoneurl and registers a "com.hot" broadcast
 * receiver. The WebViewClient and WebChromeClient callbacks record the current URL and title into
 * loadUrl and loadTitle, then call init() to refresh the toolbar. A broadcast either reloads the
 * page or opens a share popup built from those recorded values. The chrome client moves HTML5
 * full-screen video into a separate container, and onResume and onPause take and release audio
 * focus.
 */
package cn.ixtato.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.common.weibo.BaseActivity;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.tencent.tauth.Tencent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 活动链接(帖子专用)
 */
public class ShareHotActivity extends BaseActivity implements View.OnClickListener {
	private ImageView juhe_fanhui;
	private TextView juhe_title, juhe_guanbi;
	private RelativeLayout juhe_gengduo;
	private WebView juhe_webview;
	
	/**
	 * isshow, title, shareurl and phoneurl come from intent extras in onCreate; loadUrl and
	 * loadTitle are overwritten by the page callbacks and read by shareTo.
	 */
	private String isshow, title, shareurl, phoneurl, loadUrl,loadTitle;
	private TextView juhe_home, juhe_home1;
	private FrameLayout mFrameLayout;
	
	/**
	 * Non-null only while a full-screen video view is attached to mFullscreenContainer;
	 * onShowCustomView uses it to refuse a second view.
	 */
	private View mCustomView = null;
	private FrameLayout mFullscreenContainer;
	/**
	 * Created by shareTo and read by onActivityResult to forward share results.
	 */
	private ShareToPopupWindow mSharePoupWindow;//分享面板

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharehot);
		// 拿取传递过来的参数
		isshow = getIntent().getStringExtra("ish5isshow");
		title = getIntent().getStringExtra("ish5title");
		phoneurl = getIntent().getStringExtra("ish5phoneurl");
		shareurl = getIntent().getStringExtra("ish5shareimg");
		initView();
		initAction();
		initData();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.hot");
		// The receiver is unregistered both in go_back and in onDestroy; each call sits in a try
		// block because unregistering a receiver a second time throws IllegalArgumentException.
		registerReceiver(receiver, intentFilter);
	}

	// 初始化布局控件
	protected void initView() {
		RelativeLayout hot_back = (RelativeLayout) findViewById(R.id.hot_back);
		SharedPreferences defaultPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A stored StyleKey equal to the blue style gives sdh_bg_1, the black style gives
		// sdh_bg_2, and a missing key (0) or any other value falls back to sdh_bg_1.
		if (R.style.ResourceBlueStyle == defaultPreferences.getInt("StyleKey", 0)) {
			hot_back.setBackgroundResource(R.drawable.sdh_bg_1);
		} else if (R.style.ResourceStyle_Black == defaultPreferences.getInt(
				"StyleKey", 0)) {
			hot_back.setBackgroundResource(R.drawable.sdh_bg_2);	
		} else {
			hot_back.setBackgroundResource(R.drawable.sdh_bg_1);
		}
		juhe_fanhui = (ImageView) findViewById(R.id.juhe_fanhui);
		juhe_title = (TextView) findViewById(R.id.juhe_title);
		juhe_home = (TextView) findViewById(R.id.juhe_home);
		juhe_home1 = (TextView) findViewById(R.id.juhe_home1);
		juhe_gengduo = (RelativeLayout) findViewById(R.id.rel_gengduo);
		juhe_guanbi = (TextView) findViewById(R.id.juhe_guanbi);
		juhe_webview = (WebView) findViewById(R.id.juhe_webview);
		mFullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);

	}

	// 初始化点击
	protected void initAction() {
		juhe_fanhui.setOnClickListener(this);
		juhe_title.setOnClickListener(this);
		juhe_gengduo.setOnClickListener(this);
		juhe_guanbi.setOnClickListener(this);
		juhe_home.setOnClickListener(this);
	}

	@SuppressLint("JavascriptInterface")
	@SuppressWarnings("deprecation")
	// 初始化数据
	protected void initData() {
		juhe_webview.setVerticalScrollBarEnabled(false);
		juhe_webview.setHorizontalScrollBarEnabled(false);
		WebSettings ws = juhe_webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setSaveFormData(false);// 设置不保存用户输入的表单数据
		ws.setSavePassword(false);// 设置不保存用户密码
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE); // 当前不使用缓存
		ws.setPluginState(WebSettings.PluginState.ON);// 设置支持flash
		ws.setBuiltInZoomControls(true);// 显示缩放按钮
		ws.setAllowFileAccess(true); // 设置支持文件
		// These two setters exist only from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ws.setAllowFileAccessFromFileURLs(false);
			ws.setAllowUniversalAccessFromFileURLs(false);
		}
		ws.setLoadWithOverviewMode(true);// 设置可以自适应屏幕，自动缩放网页
		juhe_webview.setWebViewClient(new CntvWebViewClient()); // WebViewClient
		juhe_webview.setWebChromeClient(new CntvWebChromeClient()); // WebChromeClient

		// getPhoneAndroidSDK returns 0 when the SDK string can't be parsed, so in that case
		// hardware acceleration stays off.
		if (getPhoneAndroidSDK() >= 14) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); // 开启硬件加速
		}
		// 加载
		juhe_webview.loadUrl(phoneurl);

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			go_back(juhe_webview);
			return true;// 可以按后退键，
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Refreshes the toolbar for the current history state and title; it is called on page start,
	 * page finish, title receipt and every overridden URL load.
	 */
	private void init() {
		try {
			if (juhe_webview.canGoBack()) {
				juhe_fanhui.setVisibility(View.VISIBLE);
				juhe_home.setVisibility(View.VISIBLE);
				juhe_home1.setVisibility(View.INVISIBLE);
				juhe_guanbi.setVisibility(View.GONE);
				juhe_gengduo.setVisibility(View.VISIBLE);

			} else {
				juhe_home.setVisibility(View.INVISIBLE);
				juhe_home1.setVisibility(View.INVISIBLE);
				juhe_fanhui.setVisibility(View.GONE);
				juhe_guanbi.setVisibility(View.VISIBLE);
				
				// At the first page, the share button is hidden for hottype=1 and hottype=3 links
				// and shown for the rest.
				if(phoneurl.contains("hottype=1")
						|| phoneurl.contains("hottype=3")){
					juhe_gengduo.setVisibility(View.GONE);
				}else{
					juhe_gengduo.setVisibility(View.VISIBLE);
				}
			}

			// Titles longer than 10 characters are cut; for example a 14-character title shows its
			// first 10 characters followed by "...", while a null title is set as is.
			if (loadTitle != null && loadTitle.length() > 10) {
				juhe_title.setText(loadTitle.substring(0, 10) + "...");
			} else {
				juhe_title.setText(loadTitle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 返回键
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void go_back(WebView web) {
		// Steps back through the WebView history when possible; otherwise it blanks the page,
		// unregisters the receiver and closes the activity.
		if (web.canGoBack()) {
			// Hidden until onReceivedTitle makes it visible again for the previous page.
			juhe_title.setVisibility(View.GONE);
			web.goBack(); // goBack()表示返回webView的上一页面

		} else {
			// Replaces the current document with empty HTML so its content is no longer shown when
			// the activity finishes.
			web.loadData("", "text/html", "utf-8");
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	// 销毁应用
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After this the fields are nulled, so any callback that still arrives sees juhe_webview
		// and the other views as null.
		juhe_webview.removeAllViews();
		juhe_fanhui = null;
		juhe_title = null;
		juhe_gengduo = null;
		juhe_guanbi = null;
		juhe_webview = null;
		isshow = null;
		title = null;
		shareurl = null;
		phoneurl = null;
		loadUrl = null;
		loadTitle = null;
		mSharePoupWindow  = null;
		juhe_home=null;
		juhe_home1=null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.juhe_fanhui:
		case R.id.juhe_guanbi:
			go_back(juhe_webview);
			break;
		case R.id.juhe_home:
			// For hottype=1 and hottype=2 links the WebView jumps 250 entries back in its history
			// and the activity stays open; for other links the activity finishes as well.
			if (phoneurl.contains("hottype=1")
					|| phoneurl.contains("hottype=2")) {
				juhe_webview.goBackOrForward(-250);
			} else {
				finish();
				juhe_webview.goBackOrForward(-250);
			}
			break;
		// Opens DialogActivity with the top_down animation for both entry and exit.
		case R.id.rel_gengduo:// 最底部的分享跳转
			Intent intent = new Intent(this, DialogActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.top_down, R.anim.top_down);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 分享到QQ或腾讯微博的回调
		if (mSharePoupWindow != null) {
			if(mSharePoupWindow.isTencentShare()){
				Tencent.onActivityResultData(requestCode, resultCode, data,mSharePoupWindow.getQQBackListener());
			}
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The extra "com_hot" selects the action: "0" reloads the page and "1" opens the share
			// popup, while a missing extra or any other value does nothing, because equals is
			// called on the literal.
			if ("0".equals(intent.getStringExtra("com_hot"))) {
				juhe_webview.reload();

			} else if ("1".equals(intent.getStringExtra("com_hot"))) {

				shareTo();
			}

		}
	};

	/**
	 * Takes the HTML string from msg.obj and loads it into the WebView as GBK-encoded text.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 显示
			String result = (String) msg.obj;
			juhe_webview.loadData(result, "text/html", "gbk");
		}
	};

	// 多线程加载数据
	class loadHtmlData extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String data = "";
			try {
				data = sendGet("http://www.baidu.com");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Message msg = new Message();
			msg.obj = result;
			mHandler.sendMessage(msg);
		}

	};

	// 收到分享广播后调用
	private void shareTo() {
		// When the launching intent has isNotify equal to "h5push", the popup is built with an
		// empty title instead of the intent's title.
		String push = "";
		if (getIntent() == null) {
			push = "";
		} else {
			push = getIntent().getStringExtra("isNotify");
		}
		if (!TextUtils.isEmpty(push)
				&& push.equals("h5push")) {
			mSharePoupWindow = new ShareToPopupWindow("", false, this, "", shareurl, loadUrl, loadTitle);
		} else {
			mSharePoupWindow = new ShareToPopupWindow("", false, this, title, shareurl, loadUrl, loadTitle);
		}
		mSharePoupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mSharePoupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		// A black background at alpha 0xAF, that is 175 of 255, or about 69% opacity.
		mSharePoupWindow.setBackgroundDrawable(new ColorDrawable(0xAF000000));
		mSharePoupWindow.showAtLocation(juhe_guanbi, Gravity.BOTTOM, 0, 0);
	}

	// 获取链接html
	public static String sendGet(String thisurl) {
		URL url = null;
		URLConnection con = null;
		String result = "";
		BufferedReader bfin = null;
		try {
			url = new URL(thisurl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logs.e("HttpTools", "url 格式错误");
		}
		try {
			con = url.openConnection();
			con.setConnectTimeout(10 * 1000);
			con.connect();
		} catch (IOException e) {
			e.printStackTrace();
			Logs.e("HttpTools", "连接错误");
		}
		String line;
		try {
			bfin = new BufferedReader(new InputStreamReader(con.getInputStream(), "gbk"));
			while ((line = bfin.readLine()) != null) {
				result += line + "\n";
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logs.e("HttpTools", "读取数据错误");
		} finally {
			if (bfin != null) {
				try {
					bfin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	// ---------------------------Html5播放界面控制-----------------------------
	private class CntvWebViewClient extends WebViewClient {

		public CntvWebViewClient() {
			super();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// loadUrl is set on both page start and page finish, so shareTo uses the latest URL
			// even while a page is still loading.
			loadUrl = url;
			init();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			loadUrl = url;
			init();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			init();
			try {
				if (url.endsWith(".apk") || !url.startsWith("http:")
						&& !url.startsWith("https:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					startActivity(intent);
				} else {
					view.loadUrl(url);
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns true when the URL was sent out, and also when startActivity throws, for
			// example because no app handles the URL; either way the WebView does not load it.
			return true;
		}

	}

	/**
	 * Parses the string Build.VERSION.SDK and returns 0 if it isn't numeric.
	 */
	public static int getPhoneAndroidSDK() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return version;
	}

	private class CntvWebChromeClient extends WebChromeClient {
		private CustomViewCallback mCustomViewCallback;
		/**
		 * The two-argument onShowCustomView passes this value, which is portrait until a
		 * full-screen view has been shown.
		 */
		private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			loadTitle = title;
			try {

				if (juhe_title != null) {
					juhe_title.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			init();
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Routes through the three-argument version so both entry points share the container
			// swap.
			this.onShowCustomView(view, mOriginalOrientation, callback);
			super.onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			// When a custom view is already showing, the new one is dismissed at once through its
			// callback.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			if (getPhoneAndroidSDK() >= 14) {
				mFullscreenContainer.addView(view);
				mCustomView = view;
				mCustomViewCallback = callback;
				// The current orientation is saved so onHideCustomView can restore it; setting it
				// again below leaves the orientation unchanged while the video is shown.
				mOriginalOrientation = getRequestedOrientation();

				mFrameLayout.setVisibility(View.GONE);

				mFullscreenContainer.setVisibility(View.VISIBLE);
				mFullscreenContainer.bringToFront();
				setRequestedOrientation(mOriginalOrientation);
			}
		}

		@Override
		public void onHideCustomView() {
			mFrameLayout.setVisibility(View.VISIBLE);
			// Without a shown custom view, only the main frame is made visible again.
			if (mCustomView != null) {
				mCustomView.setVisibility(View.GONE);
				mFullscreenContainer.removeView(mCustomView);
				mCustomView = null;
				mFullscreenContainer.setVisibility(View.GONE);
				try {
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
				}
				// Show the content view.
				setRequestedOrientation(mOriginalOrientation);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (juhe_webview != null) {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// The counter goes up only after a refused request, so there are at most 10 requests:
			// the 10th refusal makes ++i equal 10 and ends the loop. Transient focus is requested
			// with no listener.
			int i = 0;
			// 最多尝试10次获取音频焦点
			while (mAudioManager.requestAudioFocus(null,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED
					&& ++i < 10) {
			}

			juhe_webview.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (juhe_webview != null) {
			juhe_webview.onPause();
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (mAudioManager != null) {
				// Releases the focus taken in onResume; both calls pass a null listener.
				mAudioManager.abandonAudioFocus(null);
			}
		}
	}
}
