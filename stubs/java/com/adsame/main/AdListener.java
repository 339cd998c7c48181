// Stand-in for the Adsame ad SDK's AdListener.
package com.adsame.main;

public interface AdListener {
    void onReceiveAd(AdsameBannerAd ad);

    void onReceiveFailed(AdsameBannerAd ad, int errorCode);

    void onSwitchAd(AdsameBannerAd ad);

    boolean onClickAd(String url);

    void onReadyAd(AdsameBannerAd ad);

    void onAdsImpressed();
}
