/*
 * Finishes an HTML5 item once its package is ready. It loads the package's index.html from the
 * cache root into a BannerWebView inside the item's container, covers it with a transparent button
 * when the item has a link, adds the container to the banner once, and reports the load to the
 * banner's callback.
 */
package com.xxx.banner;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.xxx.model.AdItem;
import com.xxx.model.Html5Data;
import com.xxx.util.CacheManager;
import com.xxx.util.LoadCallback;

import java.io.File;

final class Html5LoadCallback implements LoadCallback {
    private BannerAdView bannerView;
    private AdItem item;
    private int index;
    private Html5Data htmlItem;
    private String htmlPath;
    private RelativeLayout container;
    /**
     * Receives the cache directory from BannerAdView and is only printed.
     */
    private String indexPath;

    Html5LoadCallback(BannerAdView view, AdItem adItem, int i, Html5Data html5, String path, RelativeLayout layout, String indexFile) {
        this.bannerView = view;
        this.item = adItem;
        this.index = i;
        this.htmlItem = html5;
        this.htmlPath = path;
        this.container = layout;
        this.indexPath = indexFile;
    }

    @Override
    public final void onLoaded(Object result) {
        boolean isTransparent = htmlItem.transparent;
        BannerWebView webView = new BannerWebView(bannerView.context);
        String webPath = "file:///" + CacheManager.getInstance().getRootPath() + File.separator + htmlPath;
        webView.load(bannerView.context, webPath, isTransparent);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setOnClickListener(bannerView);
        webView.setId(index);
        container.addView(webView);
        Button button = null;
        // With a link, a full-size transparent button on top takes the clicks and sends them to
        // BannerAdView.onClick with the item's index as id, which openItem uses to find the item.
        if (item.getLinkUrl() != null && item.getLinkUrl().length() > 0) {
            button = new Button(bannerView.context);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setId(index);
            button.setOnClickListener(bannerView);
            button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(button);
        }

        // 确保只添加一次
        boolean isAdd = false;
        // The container is added only if it is not already a child of the banner, so repeated
        // onLoaded calls do not add it twice.
        for (int i = 0; i < bannerView.getChildCount(); i++) {
            View view = bannerView.getChildAt(i);
            if (container.equals(view)) {
                isAdd = true;
                break;
            }
        }
        if (!isAdd) {
            bannerView.addView(container);
            System.out.println("add webview " + indexPath);
        }
        if (bannerView.callback != null)
            bannerView.callback.onSetBitmapCallback(null);
        // The logo is brought to the front so it stays above the newly added container.
        if (bannerView.logoView != null)
            bannerView.logoView.bringToFront();
    }
}
