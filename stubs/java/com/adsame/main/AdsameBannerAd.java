// Stand-in for the Adsame ad SDK's banner container. The SDK receives no ad, so nothing is placed in it and, once
// shown, it tells its listener onReceiveFailed; a clicked link (from an ad shown some other way) opens in whatever
// app handles it.
package com.adsame.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdsameBannerAd extends RelativeLayout {
    private AdListener mAdListener;

    public AdsameBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdListener != null) {
            post(() -> mAdListener.onReceiveFailed(this, -1));
        }
    }

    public static void openMediaplayer(Context context, String cacheDir, String url, String videoUrl,
                                       Object playerOption, int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
