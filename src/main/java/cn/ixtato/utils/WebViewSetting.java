package cn.ixtato.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings shared by the app's web pages: JavaScript and DOM storage on, pages fitted to the
 * screen, zoom off.
 */
public class WebViewSetting {

    public static void setCommonWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
