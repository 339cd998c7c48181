/*
 * Adds the zip-package web view to the banner once the downloader reports a result; the result
 * must equal expectedUrl, which BannerAdView sets to the cache directory, or nothing is added.
 */
package com.xxx.banner;

import com.xxx.util.LoadCallback;

final class HtmlLoadCallback implements LoadCallback {
    private BannerAdView bannerView;
    private String expectedUrl;
    private String htmlPath;

    HtmlLoadCallback(BannerAdView view, String targetUrl, String filePath) {
        bannerView = view;
        expectedUrl = targetUrl;
        htmlPath = filePath;
    }

    @Override
    public final void onLoaded(Object result) {
        String loadedUrl = (String) result;
        if (expectedUrl.equals(loadedUrl)) {
            bannerView.addWebView(htmlPath);
        }
    }
}
