// Stand-in for the Adeaz ad SDK's AdeazAdListener.
package com.adeaz;

public interface AdeazAdListener {
    void onNoAd();

    void onLoadAdFailed();

    void onAdPlay();

    void onAdClosed();

    void onAdClicked();

    void onAdOver();

    void onAdExposured();

    void onAdTimeout();
}
