/*
 * Toggles an expandable image between collapsed and expanded states on click. Each click flips a
 * Boolean tag on the image and records a target size, from banner child 1 when expanding or child
 * 0 when collapsing. It then animates the banner's grandparent view to that size over
 * itemData.duration and posts ExpandRunnable or CollapseRunnable after the same delay. ready
 * blocks further clicks until that runnable runs, or until an exception resets it.
 */
package com.xxx.banner;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.adsame.main.AdsameBannerAd;
import com.xxx.model.ExpandData;

final class ExpandClickListener implements View.OnClickListener {
    final NetImageView imageView;
    final ExpandData itemData;
    int expandedHeight;
    final BannerAdView bannerView;
    boolean ready;
    private int expandedWidth;

    ExpandClickListener(BannerAdView view, NetImageView netImageView, ExpandData adItemData) {
        this.bannerView = view;
        this.imageView = netImageView;
        this.itemData = adItemData;
        expandedHeight = 0;
        expandedWidth = 0;
        ready = true;
    }

    @Override
    public final void onClick(View v) {
        if (ready) {
            ready = false;
            try {
                boolean isCollapsed = false;
                // A null tag means the image has never been clicked and is handled like a
                // collapsed one; a true tag means the last click expanded it, so this click
                // collapses.
                if (imageView.getTag() != null)
                    isCollapsed = (Boolean) imageView.getTag();
                AdsameBannerAd adView = (AdsameBannerAd) bannerView.getParent();
                if (!isCollapsed) {
                    if (bannerView.getChildCount() >= 2) {
                        View last = bannerView.getChildAt(1);
                        last.setVisibility(View.VISIBLE);
                        View first = bannerView.getChildAt(0);
                        first.setVisibility(View.INVISIBLE);
                        // With fewer than two children the recorded size keeps its previous value,
                        // which is 0 the first time.
                        expandedHeight = bannerView.getChildAt(1).getHeight();
                        expandedWidth = bannerView.getChildAt(1).getWidth();
                    }
                    // The AdsameBannerAd parent takes the expanded height at once; on collapse its
                    // height changes only when CollapseRunnable runs.
                    adView.getLayoutParams().height = expandedHeight;
                    bannerView.postDelayed(new ExpandRunnable(this), itemData.duration);
                } else {
                    expandedHeight = bannerView.getChildAt(0).getHeight();
                    expandedWidth = bannerView.getChildAt(0).getWidth();
                    bannerView.postDelayed(new CollapseRunnable(this), itemData.duration);
                }
                imageView.setTag(!isCollapsed);
                // bannerView must sit two levels inside a ViewGroup whose parent is an
                // AdsameBannerAd; otherwise the cast throws and ready is reset.
                ViewGroup viewToAnimate = (ViewGroup) bannerView.getParent().getParent();
                int startHeight = viewToAnimate.getHeight();
                int startWidth = viewToAnimate.getWidth();
                // Layout params are set to the target size before the animator starts; its first
                // update, at value 0, puts them back to the start size.
                viewToAnimate.getLayoutParams().height = expandedHeight;
                viewToAnimate.getLayoutParams().width = expandedWidth;
                ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                animator.addUpdateListener(new SizeAnimatorListener(bannerView, viewToAnimate, startHeight, expandedHeight, startWidth, expandedWidth));
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(itemData.duration);
                animator.setTarget(viewToAnimate);
                animator.start();
            } catch (Exception ex) {
                ready = true;
            }
        }
    }
}
