/*
 * Every touch feeds a ScaleGestureDetector and a GestureDetector. Pinch and pan steps are posted
 * onto mMatrix, which replaces the fitted scale type only while mScale is above 1. The first zoom
 * step from 1 copies the matrix the fitted type produced, so zoom continues from what is on
 * screen. Falling back to 1, or a double tap, restores the saved fit type. While zoomed or during
 * multi-touch, parents are asked not to intercept, so an enclosing pager or list does not take the
 * gesture.
 */
package cn.ixtato.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that two fingers zoom (between 1x and 4x of its fitted size) and one finger pans
 * while zoomed; a double tap restores the fitted picture. Single taps still reach the click
 * listener.
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mScale = 1f;
    /**
     * Null until the first zoom; while it is null, reset leaves the scale type alone.
     */
    private ScaleType mFitType;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The target is clamped to [1, MAX_SCALE] and the factor is recomputed from the
                // clamp. Example: mScale 3.5 with factor 1.5 would give 5.25, which is clamped to
                // 4, so the applied factor becomes 4 / 3.5 ≈ 1.143.
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                factor = target / mScale;
                // This must run before postScale so that mMatrix starts from the fitted matrix
                // currently on screen.
                if (mScale == 1f) {
                    startMatrix();
                }
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1 the scroll is left unhandled, so the parent can scroll instead.
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }
        });
    }

    /** Switches from the fitted scale type to a matrix holding the same picture. */
    private void startMatrix() {
        mFitType = getScaleType();
        mMatrix.set(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
    }

    private void applyMatrix() {
        // The clamp never lets the scale drop below 1, so this branch runs when a pinch comes back
        // to exactly 1.
        if (mScale <= 1f) {
            reset();
        } else {
            setImageMatrix(mMatrix);
        }
    }

    private void reset() {
        mScale = 1f;
        if (mFitType != null) {
            setScaleType(mFitType);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. Its return value is ignored; its state is
        // read through isInProgress.
        mScaleDetector.onTouchEvent(event);
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        if (mScale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Passing the event to super keeps click handling, so single taps still reach the click
        // listener.
        return super.onTouchEvent(event) || handled;
    }
}
