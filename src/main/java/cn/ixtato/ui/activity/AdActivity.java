/*
 * Hosts an ad landing page in a WebView with JavaScript and DOM storage turned on. The progress
 * bar and title follow the WebChromeClient callbacks, and the WebView is destroyed along with the
 * activity.
 */
package cn.ixtato.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

/**
 * Opens an ad's landing page, the "url" extra, in a web view. Links stay inside the page, the
 * page's title heads the screen, and back steps through the page history before closing.
 */
public class AdActivity extends FragmentActivity {

	private WebView mWebView;
	private ProgressBar mProgressBar;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_web);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mProgressBar = (ProgressBar) findViewById(R.id.ad_web_progress);
		mWebView = (WebView) findViewById(R.id.ad_web_view);
		// The back icon closes the screen at once, unlike the back key, which first walks the page
		// history.
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this screen instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// The bar hides at 100 and shows again when the next page reports progress.
				mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				mTitle.setText(title);
			}
		});

		String url = getIntent().getStringExtra("url");
		// Without a url extra, the screen shows a blank page.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, and only while history exists. Otherwise the default
		// handling finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// destroy releases the WebView's resources, so the view must not be used after this call.
		mWebView.destroy();
		super.onDestroy();
	}
}
