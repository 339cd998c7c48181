/*
 * Runs once an expandable image's collapse delay ends: it shows banner child 0 again, hides child
 * 1, sets the AdsameBannerAd parent to the height recorded at click time, reloads the collapsed
 * image and lets ExpandClickListener accept clicks again.
 */
package com.xxx.banner;

import android.view.View;

import com.adsame.main.AdsameBannerAd;

final class CollapseRunnable implements Runnable {
    private ExpandClickListener owner;

    CollapseRunnable(ExpandClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        if (owner.bannerView.getChildCount() >= 2) {
            View first = owner.bannerView.getChildAt(0);
            first.setVisibility(View.VISIBLE);
            View last = owner.bannerView.getChildAt(1);
            last.setVisibility(View.INVISIBLE);
        }
        AdsameBannerAd adView = (AdsameBannerAd) owner.bannerView.getParent();
        adView.getLayoutParams().height = owner.expandedHeight;
        owner.imageView.setImageUrl(owner.itemData.imageUrl,
                owner.itemData.imageKey);
        owner.ready = true;
    }
}
