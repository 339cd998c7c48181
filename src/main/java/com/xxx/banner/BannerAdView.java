/*
 * Builds a banner ad inside a FrameLayout from an AdData. A zip package URL yields a single web
 * view over the package's index.html, which is downloaded first if it is not cached. Otherwise
 * each AdItem becomes a child view placed by its own coordinates (GIF, text, HTML5, video,
 * expandable image or plain image), followed by an optional title and logo. Each item view takes
 * its list index as id, and onClick maps that id back to the item to open its link, media player
 * or web page, subject to clickEnabled and the UrlFilter. Image, GIF, text, web page and download
 * loads are passed to the OnBitmapSetListener given at construction, and video events go to the
 * VideoStateListener set through setListener.
 */
package com.xxx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsame.main.AdsameBannerAd;
import com.adsame.main.AdsameVideoController;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.xxx.model.AdData;
import com.xxx.model.AdItem;
import com.xxx.model.ExpandData;
import com.xxx.model.Html5Data;
import com.xxx.model.TextData;
import com.xxx.model.VideoData;
import com.xxx.util.CacheManager;
import com.xxx.util.DisplayUtil;
import com.xxx.util.HtmlDownloader;
import com.xxx.util.LoadCallback;
import com.xxx.util.Utils;

import java.io.File;
import java.util.ArrayList;

@NBSInstrumented
public final class BannerAdView extends FrameLayout implements View.OnClickListener, LoadCallback, ItemViewListener, VideoStateListener, OnBitmapSetListener {
    public int currentIndex = -1;
    // 所有素材的集合
    private ArrayList items;
    // 物料的数据
    private AdData adData;
    // 过滤器的标记(能否进行外跳)
    private boolean clickEnabled = true;
    // 过滤器接口
    private UrlFilter urlFilter;
    // 素材加载完成的回调
    OnBitmapSetListener callback;
    // 视频状态的回调
    private VideoStateListener listener;
    // 素材在手机中的存储位置
    private String cacheDir;
    /**
     * Created only when adData.showTitle is 1; otherwise it stays null and setTitle does nothing.
     */
    private TextView titleView;
    // 是否有视频
    public boolean hasVideo = false;
    /**
     * Package-visible so Html5LoadCallback can build its web view and button with the same
     * context.
     */
    Context context;
    /**
     * Null unless adData.logoUrl is non-empty; Html5LoadCallback brings it to the front after
     * adding an HTML5 container so the logo stays on top.
     */
    NetImageView logoView;

    /**
     * All child views are built here at once. Any exception while building is swallowed by the
     * catch at the end, leaving in place whatever views were already added.
     */
    public BannerAdView(final Context context, AdData adData, final String cacheDir, OnBitmapSetListener callback) {
        super(context);
        // Used only for the build-time log at the end of the constructor, in milliseconds.
        long start = System.currentTimeMillis();
        this.cacheDir = cacheDir;
        this.context = context;
        this.adData = adData;
        this.callback = callback;
        setBackgroundColor(adData.getBackgroundColor());// 设置背景颜色

        try {
            if (adData != null) {
                // The zip branch is taken only for a non-empty URL ending in .zip or .ZIP; any
                // other value, including null, builds views from the item list instead.
                String url = adData.getZipUrl();
                // zip包形式的素材
                if (url != null && url.length() > 0 && (url.endsWith(".zip") || url.endsWith(".ZIP"))) {
                    // 素材包的目录名
                    String dir = cacheDir + File.separator + adData.getDirName();
                    // 素材包中index.html的地址
                    final String path = dir + File.separator + "index.html";
                    // path is relative to the cache root, so with cacheDir ads and dirName d1 it
                    // is ads/d1/index.html; the existence check resolves it against getRootDir,
                    // while addWebView prefixes getRootPath.
                    CacheManager cacher = CacheManager.getInstance();
                    // 存储的根目录
                    String root = cacher.getRootDir();
                    // 这个素材包在手机储存中的完整的地址
                    File f = new File(root, path);
                    // 如果这个文件存在，则进行添加webview，否则进行下载
                    if (f.exists()) {
                        addWebView(path);
                    } else {
                        // HtmlLoadCallback adds the web view only when the downloader's result
                        // equals cacheDir, the value passed to it as the expected URL.
                        HtmlDownloader downloader = new HtmlDownloader();
                        downloader.download(url, cacheDir, adData.getDirName());
                        downloader.setCallback(new HtmlLoadCallback(this, cacheDir, path));
                    }
                    // Returning here skips the item loop, the title, the logo and the timing log.
                    return;
                    // 如果素材包不是zip包，那么进行默认处理
                } else {
                    // 将adData中的素材列表赋值给items
                    items = adData.getItems();
                    int count = items.size();

                    // index记录的是items列表中的位置
                    int index = 0;
                    // Elements are cast to AdItem; any other element throws and ends the build
                    // through the catch.
                    for (Object obj : items) {
                        AdItem item = (AdItem) obj;
                        int x = 0;
                        int y = 0;
                        int w = 0;
                        int h = 0;
                        // 素材的地址
                        url = "";
                        String key = "";
                        boolean orientation = false;
                        // A positive primary height marks an item with two layouts, and
                        // DisplayUtil.usePrimaryLayout picks which coordinates and image to use;
                        // orientation records this and is passed only to GifView.
                        if (item.getPrimaryHeight() > 0) {
                            orientation = true;
                            if (DisplayUtil.usePrimaryLayout()) {
                                x = item.getPrimaryX();
                                y = item.getPrimaryY();
                                w = item.getPrimaryWidth();
                                h = item.getPrimaryHeight();
                                url = item.getPrimaryImageUrl();
                                key = item.getPrimaryImageKey();
                            } else {
                                x = item.getSecondaryX();
                                y = item.getSecondaryY();
                                w = item.getSecondaryWidth();
                                h = item.getSecondaryHeight();
                                url = item.getSecondaryImageUrl();
                                key = item.getSecondaryImageKey();
                            }
                        } else {
                            // Items without a primary layout use their single set of coordinates
                            // and image.
                            x = item.getX();
                            y = item.getY();
                            w = item.getWidth();
                            h = item.getHeight();
                            url = item.getImageUrl();
                            key = item.getImageKey();
                        }

                        // 只有一个素材且宽度小于横幅图宽度的，进行居中摆放
                        int aWidth = adData.getWidth();
                        if (count == 1 && aWidth - w > 0) {
                            // Shift binds looser than minus, so this adds half the free width: a
                            // 640-wide banner with one 400-wide item moves it right by (640 - 400)
                            // >> 1 = 120.
                            x += aWidth - w >> 1;
                        }

                        // 这是物料是动态图的情况
                        if (url != null && (url.endsWith(".gif") || url.endsWith(".GIF"))) {
                            // No layout params are set here; GifHandler applies marginLeft,
                            // marginTop, width and height once the movie decodes, and listener =
                            // this routes that load to onLoaded.
                            GifView gifView = new GifView(context, cacheDir, url, key, orientation);
                            gifView.marginLeft = x;
                            gifView.marginTop = y;
                            gifView.width = w;
                            gifView.height = h;
                            gifView.setOnClickListener(this);
                            gifView.setId(index);
                            gifView.listener = this;
                            addView(gifView);
                        } else {
                            // 对物料进行从素材坐标数据到广告容器的渲染
                            LayoutParams p = new LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
                            p.leftMargin = x;
                            p.topMargin = y;
                            if (item.getData() != null) {
                                // text
                                if (item.getData() instanceof TextData) {
                                    // Text items need no download, so the load is reported at once
                                    // with a null bitmap.
                                    TextItemView itemView = new TextItemView(context, (TextData) item.getData());
                                    itemView.setItemListener(BannerAdView.this);
                                    itemView.setLayoutParams(p);
                                    itemView.setId(index);
                                    addView(itemView);
                                    if (callback != null)
                                        callback.onSetBitmapCallback(null);
                                    // HTML5
                                } else if (item.getData() instanceof Html5Data) {
                                    Html5Data html = (Html5Data) item.getData();
                                    // path is relative to the cache root for the web view, while
                                    // dir is checked for existence to choose between refresh and
                                    // download.
                                    final String path = cacheDir + File.separator + html.dirName + File.separator + "index.html";
                                    String dir = cacheDir + File.separator + html.dirName + File.separator;
                                    CacheManager cacher = CacheManager.getInstance();
                                    String root = cacher.getRootDir();
                                    final File f = new File(root, dir);
                                    // baseLayout is not added here; Html5LoadCallback adds it to
                                    // the banner, once, after the downloader reports completion.
                                    final RelativeLayout baseLayout = new RelativeLayout(this.context);
                                    baseLayout.setLayoutParams(p);
                                    baseLayout.setTag("html5");
                                    final HtmlDownloader downloader = new HtmlDownloader();
                                    // html5素材包在存储文件中是否存在
                                    if (f.exists()) {
                                        // An existing package directory is refreshed and a missing
                                        // one downloaded; both report to the same
                                        // Html5LoadCallback, which receives cacheDir as its last
                                        // argument.
                                        downloader.refresh(html.zipUrl, cacheDir, html.dirName);
                                    } else {
                                        downloader.download(html.zipUrl, cacheDir, html.dirName);
                                    }
                                    downloader.setCallback(new Html5LoadCallback(this, item, index, html, path, baseLayout, cacheDir));
                                    // 对视频的素材渲染
                                } else if (item.getData() instanceof VideoData) {
                                    // 网络类型
                                    int netType = Utils.getNetworkType(context);
                                    // 存储中是否已有该视频
                                    boolean file = CacheManager.getInstance().hasFile(cacheDir, ((VideoData) item.getData()).videoUrl);
                                    // The video is shown when it is cached, on Wi-Fi or 4G, or
                                    // when forceShow is 1. Otherwise no view is added, but
                                    // the index still advances.
                                    boolean available = netType == Utils.NETWORK_WIFI || netType == Utils.NETWORK_4G || ((VideoData) item.getData()).forceShow == 1;
                                    if (file || available) {
                                    	VideoData vData = ((VideoData) item.getData());
                                        // autoPlay 2 is resolved here: to 1 on Wi-Fi and 4G, and
                                        // to 0 on any other.
                                        if (vData.autoPlay == 2) {
                                            if (netType == Utils.NETWORK_WIFI || netType == Utils.NETWORK_4G) {
                                                vData.autoPlay = 1;
                                            } else {
                                                vData.autoPlay = 0;
                                            }
                                        }
                                        // Every shown video gets the banner-wide video setting.
                                        vData.videoSetting = adData.videoSetting;
                                        // hasVideo is set only when a video view is actually
                                        // added.
                                        hasVideo = true;
                                        // Passing this as the VideoStateListener routes the
                                        // video's events through the relay methods below to
                                        // listener.
                                        BannerVideoView videoView = new BannerVideoView(this.context, cacheDir, vData, this);
                                        videoView.setOnClickListener(this);
                                        videoView.setLayoutParams(p);
                                        addView(videoView);
                                        videoView.setId(index);
                                    }
                                    // 可展开的图片
                                } else if (item.getData() instanceof ExpandData) {
                                    ExpandData itemData = (ExpandData) item.getData();
                                    // The collapsed image URL and key are stored on the data so
                                    // CollapseRunnable can reload them after a collapse.
                                    itemData.imageUrl = url;
                                    itemData.imageKey = key;

                                    final NetImageView imageView = new NetImageView(context, cacheDir);
                                    imageView.setLayoutParams(p);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.setImageUrl(url, key);

                                    imageView.bringToFront();
                                    // Its own listener expands or collapses instead of opening the
                                    // link, so this image never reaches onClick.
                                    imageView.setOnClickListener(new ExpandClickListener(this, imageView, itemData));
                                    imageView.setId(index);
                                    addView(imageView);
                                    // After each expandable image is added, banner children 0 and
                                    // 1 are put in the collapsed state, child 0 visible and child
                                    // 1 hidden, which ExpandClickListener later swaps; these are
                                    // the first two children added, not necessarily this image.
                                    if (getChildCount() >= 2) {
                                        View first = getChildAt(0);
                                        first.setVisibility(View.VISIBLE);
                                        View last = getChildAt(1);
                                        last.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                NetImageView imageView = new NetImageView(context, cacheDir);
                                imageView.setLayoutParams(p);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // displayMode 1 leaves the image hidden and unloaded; any other
                                // value loads it.
                                switch (item.displayMode) {
                                    case 1:
                                        imageView.setVisibility(View.INVISIBLE);
                                        break;
                                    default:
                                        imageView.setImageUrl(url, key);
                                        break;
                                }
                                imageView.setOnClickListener(this);
                                // Bitmap loads come back through onSetBitmapCallback, which
                                // forwards them and fades the banner in.
                                imageView.setBitmapCallback(this);
                                imageView.setId(index);
                                addView(imageView);
                            }
                        }

                        // The index advances for every item, including skipped videos and data
                        // types with no view, so each view id equals its item's position in items.
                        index++;
                    }

                    // adData.margin is in dp; the pixel value sets the title's top margin and the
                    // logo's top or bottom margin.
                    final int margin = Utils.dip2px(context, adData.margin);
                    // 标题
                    if (adData.showTitle == 1) {
                        titleView = new TextView(this.context);
                        titleView.setTextColor(adData.getTitleColor());
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                        titleView.setGravity(Gravity.CENTER);
                        // An alpha byte of 0x4E gives a translucent black behind the title.
                        titleView.setBackgroundColor(0x4E000000);
                        FrameLayout.LayoutParams tl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
                        int padding = Utils.dip2px(context, 2.0F);
                        titleView.setPadding(padding, padding, padding, padding);
                        tl.topMargin = margin;
                        tl.rightMargin = Utils.dip2px(this.context, 10.0F);
                        // The title starts empty; its text comes from setTitle.
                        addView(titleView, tl);
                    }

                    if (!TextUtils.isEmpty(adData.logoUrl)) {
                        logoView = new NetImageView(context, cacheDir);
                        // The logo is a 35 dp square. Position codes: 0 top-left, 1 top-right, 3
                        // bottom-right, 2 and any other value bottom-left; top positions use
                        // FIT_START and bottom ones FIT_END, so the image hugs its edge.
                        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(Utils.dip2px(context, 35.0F), Utils.dip2px(context, 35.0F));
                        int type = adData.logoPosition;
                        switch (type) {
                            case 1:
                                l.gravity = Gravity.RIGHT | Gravity.TOP;
                                logoView.setScaleType(ImageView.ScaleType.FIT_START);
                                l.topMargin = margin;
                                break;
                            case 3:
                                l.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                                logoView.setScaleType(ImageView.ScaleType.FIT_END);
                                l.bottomMargin = margin;
                                break;
                            case 0:
                                l.gravity = Gravity.LEFT | Gravity.TOP;
                                logoView.setScaleType(ImageView.ScaleType.FIT_START);
                                l.topMargin = margin;
                                break;
                            case 2:
                            default:
                                l.gravity = Gravity.LEFT | Gravity.BOTTOM;
                                logoView.setScaleType(ImageView.ScaleType.FIT_END);
                                l.bottomMargin = margin;
                                break;
                        }
                        logoView.setLayoutParams(l);
                        logoView.setImageUrl(adData.logoUrl,
                                String.valueOf(adData.logoUrl.hashCode()));
                        addView(logoView);
                    }
                }
            }
        } catch (Exception ex) {
        }
        Log.e("initView", "" + (System.currentTimeMillis() - start));
    }

    @Override
    public final void onClick(View v) {
        // Item views, text items, HTML5 web views and buttons all carry their item index as id, so
        // the id picks the item here. With clickEnabled false every click is ignored; exceptions
        // from openItem, such as an id outside items, are swallowed.
        try {
            if (clickEnabled)
                openItem(v.getId());
        } catch (Exception ex) {
        }
    }

    /**
     * 打开物料的外链
     *
     * @param id 物料的索引id
     * @return 打开的外链
     */
    private String openItem(int id) {
        // items must be non-null and id within its range; otherwise this throws, and both callers
        // catch it.
        AdItem item = (AdItem) items.get(id);
        String url = item.getLinkUrl();
        // Nothing opens without a link, and the empty or null link is returned as is.
        if (url != null && url.length() > 0) {
            boolean flag = false;
            // The filter's answer affects only the web view branch; both media player branches
            // open regardless of it.
            if (urlFilter != null)
                flag = urlFilter.shouldInterceptUrl(url);
            // A video item opens in the media player when the banner's videoOpenMode is 1,
            // starting at the position from getVideoPosition.
            if (item.getData() instanceof VideoData
                    && adData.videoOpenMode == 1) {
                AdsameBannerAd.openMediaplayer(context, cacheDir, url,
                        ((VideoData) item.getData()).videoUrl, item.getPlayerOption(),
                        getVideoPosition());
            } else {
                // Otherwise an item's own openMode 1 also opens the media player, reading videoUrl
                // from the item's data as a VideoData.
                if (item.getOpenMode() == 1) {
                    AdsameBannerAd.openMediaplayer(context, cacheDir, url,
                            ((VideoData) item.getData()).videoUrl, item.getPlayerOption(),
                            getVideoPosition());
                } else {
                    if (!flag) {
                        AdsameBannerAd.openWebView(context, url);
                    }
                }
            }
        }
        // The link is returned even when the filter kept it from opening.
        return url;
    }

    /**
     * 在容器中添加webview
     *
     * @param path 网页的地址
     */
    final BannerWebView addWebView(String path) {
        BannerWebView webView = new BannerWebView(context);
        String filepath = "file:///" + CacheManager.getInstance().getRootPath() + File.separator + path;
        // false is passed here where Html5LoadCallback passes the item's transparent flag.
        webView.load(context, filepath, false);
        addView(webView);
        // Web view banners report their load with a null bitmap, then fade in.
        if (callback != null)
            callback.onSetBitmapCallback(null);
        fadeIn();
        return webView;
    }

    /**
     * 返回最后一个视频播放到的位置
     *
     * @return 播放的位置
     */
    private int getVideoPosition() {
        int index = 0;
        BannerVideoView controller;
        // All children are scanned and the last video view's position wins; with no video the
        // result is 0.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof BannerVideoView) {
                controller = (BannerVideoView) view;
                index = controller.getCurrentPosition();
            }
        }
        return index;
    }

    /**
     * 淡入特效
     */
    private void fadeIn() {
        // Fades the whole banner from fully transparent to opaque over 600 ms; each load calls
        // this again and replaces the animation.
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(600);
        setAnimation(alpha);
    }

    /**
     * Returns the title view so callers can style it; with no title it returns null and sets
     * nothing.
     */
    public final TextView setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return titleView;
    }

    public final AdData getAdData() {
        return adData;
    }

    public final void setListener(VideoStateListener listener) {
        this.listener = listener;
    }

    /**
     * clickEnabled false blocks every item click in onClick, while the filter alone blocks only
     * web view opens.
     */
    public final void setUrlFilter(UrlFilter urlFilter, boolean clickEnabled) {
        this.urlFilter = urlFilter;
        this.clickEnabled = clickEnabled;
    }

    @Override
    public final void onItemClick(TextItemView v) {
        // Text item clicks take the same path as other views, using the text view's id.
        onClick(v);
    }

    @Override
    public final void onLoaded(Object obj) {
        if (callback != null)
            callback.onSetBitmapCallback(null);
    }

    /**
     * 打开第一个物料的目标地址
     *
     * @return 外链地址
     */
    public final String openFirstItem() {
        String url = "";
        try {
            if (items != null)
                url = openItem(0);
        } catch (Exception ex) {
        }
        return url;
    }

    /**
     * Returns the first video view as the controller, or null if there is none; getVideoPosition
     * reads the last one instead.
     */
    public final AdsameVideoController getVideoController() {
        AdsameVideoController v = null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof BannerVideoView) {
                v = (AdsameVideoController) view;
                break;
            }
        }
        return v;
    }

    /**
     * 视频播放完毕的事件
     */
    @Override
    public final void onCompletion() {
        // Video events are dropped until a listener has been set.
        if (listener != null)
            listener.onCompletion();
    }

    /**
     * 物料下载完毕的事件
     */
    @Override
    public final void onDownloaded() {
        // A finished download is reported to callback as a load with a null bitmap.
        if (callback != null)
            callback.onSetBitmapCallback(null);
    }

    @Override
    public final void onLoadFail() {
        if (listener != null)
            listener.onLoadFail();
    }

    @Override
    public final void onPause() {
        if (listener != null)
            listener.onPause();
    }

    @Override
    public final void onPrepared() {
        if (listener != null)
            listener.onPrepared();
    }

    @Override
    public final void onResume() {
        if (listener != null)
            listener.onResume();
    }

    @Override
    public final void onSetBitmapCallback(Bitmap bitmap) {
        // Forwards the image's bitmap to callback and fades the banner in, even when there is no
        // callback.
        if (callback != null)
            callback.onSetBitmapCallback(bitmap);
        fadeIn();
    }

    @Override
    public final void onStart() {
        if (listener != null)
            listener.onStart();
    }
}
