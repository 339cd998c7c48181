/*
 * Wraps a GestureDetector: callers pass every touch event to onTouchEvent. The detector's fling
 * callback checks distance, direction and speed before telling the listener which way the finger
 * moved. Nothing is reported until setOnFlingListener has been called.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detects a mostly horizontal fling and reports its direction; screens close on a right fling.
 */
public class GestureHelper {
    private static final int MIN_DISTANCE = 120;
    private static final int MIN_VELOCITY = 200;

    public interface OnFlingListener {
        void OnFlingRight();

        void OnFlingLeft();
    }

    private final GestureDetector mDetector;
    private OnFlingListener mListener;

    public GestureHelper(Context context) {
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || mListener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Thresholds are in raw pixels and pixels per second. Example: dx 150 and dy 60
                // pass, since 150 ≥ 120 and 150 ≥ 2 × 60, but dx 150 with dy 80 fails the ratio.
                if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(dy) * 2
                        || Math.abs(velocityX) < MIN_VELOCITY) {
                    return false;
                }
                if (dx > 0) {
                    mListener.OnFlingRight();
                } else {
                    mListener.OnFlingLeft();
                }
                // Returning true marks the fling as handled.
                return true;
            }
        });
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }
}
