package com.xxx.banner;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an HTML5 banner page from the local cache, with scripts on, without scroll bars, on a
 * transparent background when asked.
 */
public final class BannerWebView extends WebView {

    public BannerWebView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public final void load(Context context, String url, boolean transparent) {
        if (transparent) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        loadUrl(url);
    }
}
