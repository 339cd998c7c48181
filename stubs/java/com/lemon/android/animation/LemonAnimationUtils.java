// Stand-in for the Lemon animation helpers: a press bounce, a fade-out and a list entry animation.
package com.lemon.android.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;

public final class LemonAnimationUtils {

    private LemonAnimationUtils() {
    }

    public interface DoingAnimationListener {
        void onDoingAnimationEnd();
    }

    /** Shrinks the view a little and back (200 ms), then calls the listener. */
    public static void doingClickAnimation(View view, DoingAnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        start(view, animation, listener);
    }

    /** Fades the view out over duration ms, then calls the listener. */
    public static void doingHideAnimation(View view, int duration, DoingAnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        start(view, animation, listener);
    }

    /** Children fade in one after another. */
    public static LayoutAnimationController getAnimationController() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    private static void start(View view, Animation animation, final DoingAnimationListener listener) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (listener != null) {
                    listener.onDoingAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
