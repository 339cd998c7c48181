// Stand-in for the Adeaz ad SDK's banner. Every load reports no ad (on the main Looper), so nothing is
// shown in the container and there is no exposure to report.
package com.adeaz.banner.cntv;

import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adeaz.AdeazAdListener;

public class AdeazBannerView {

    private final RelativeLayout mContainer;
    private final String mSlotId;
    private final String mUrl;
    private AdeazAdListener mListener;

    public AdeazBannerView(RelativeLayout container, String slotId, String url) {
        mContainer = container;
        mSlotId = slotId;
        mUrl = url;
    }

    public void setAdListener(AdeazAdListener listener) {
        mListener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNoAd();
                }
            }
        });
    }

    public void performExposured() {
        // No ad is shown: nothing to report.
    }
}
