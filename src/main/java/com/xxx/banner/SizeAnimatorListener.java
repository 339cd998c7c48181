/*
 * Resizes a view on each animation frame: it maps the animator's value from 0 to 100 to a fraction
 * and interpolates width and height between the start and end sizes.
 */
package com.xxx.banner;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class SizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private ViewGroup parent;
    private int startHeight;
    private int endHeight;
    private int startWidth;
    private int endWidth;

    SizeAnimatorListener(BannerAdView bannerView, ViewGroup viewGroup, int startH, int endH, int startW, int endW) {
        this.parent = viewGroup;
        this.startHeight = startH;
        this.endHeight = endH;
        this.startWidth = startW;
        this.endWidth = endW;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int updateRate = (Integer) animation.getAnimatedValue();
        float fraction = updateRate / 100.0f;
        IntEvaluator heightEvaluator = new IntEvaluator();
        // IntEvaluator gives start + fraction × (end − start) cast to int: from height 100 to 300,
        // a value of 25 gives fraction 0.25 and height 150.
        parent.getLayoutParams().height = heightEvaluator.evaluate(fraction, startHeight, endHeight);
        parent.getLayoutParams().width = heightEvaluator.evaluate(fraction, startWidth, endWidth);
        parent.requestLayout();
    }

}
