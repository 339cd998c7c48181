/*
 * Adds a heart view to a layout and moves it along a random two-segment cubic path that starts
 * near the bottom and rises, scaling it in, turning it and fading it out, then removes it.
 * MyConfig holds the sizes and timings read from styled attributes. start builds the path from the
 * parent's current height, so the parent must already be laid out.
 */
package com.ralrobex.good.roundimage;

import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import cn.ixtato.zongyichunwan.R;

import java.util.Random;

/**
 * Floats a heart up from the bottom of its layout along a random curve, growing at the start and
 * fading out, then removes it. The start point, spread, length and duration come from
 * {@link MyConfig}.
 */
public class MyAnimator {
    private final MyConfig mConfig;
    private final Random mRandom = new Random();

    public MyAnimator(MyConfig config) {
        mConfig = config;
    }

    public void start(final View child, final ViewGroup parent) {
        parent.addView(child, new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
        FloatAnimation anim = new FloatAnimation(createPath(parent), parent, child);
        anim.setDuration(mConfig.animDuration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted rather than done inside the end callback, so the parent's
                // children change only after the current animation callback has returned.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(child);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        child.startAnimation(anim);
    }

    /** A cubic curve from the start point up the layout, bending to random sides. */
    private Path createPath(View view) {
        // A bezierFactor below 1 is raised to 1, so the control-point divisions below never divide
        // by zero.
        int factor = Math.max(1, mConfig.bezierFactor);
        // x and x2 are absolute x positions in 0..xRand for the end of each segment, not offsets
        // from initX.
        int x = mRandom.nextInt(mConfig.xRand + 1);
        int x2 = mRandom.nextInt(mConfig.xRand + 1);
        // Example: with height 600, initY 25, animLength 150 and animLengthRand 50, y is 575, y2
        // falls in 375..425 (say 400), and y3 is 325.
        int y = view.getHeight() - mConfig.initY;
        int y2 = y - mRandom.nextInt(mConfig.animLengthRand + 1) - mConfig.animLength;
        int y3 = y2 - mConfig.animLength / 2;
        Path p = new Path();
        p.moveTo(mConfig.initX, y);
        // Control points sit 1/factor of the segment's height from each end. With factor 6, y 575
        // and y2 400, they are at y 546 and 429, so the curve leaves straight up and swings
        // sideways near its end.
        p.cubicTo(mConfig.initX, y - (y - y2) / factor, x, y2 + (y - y2) / factor, x, y2);
        // The final y is clamped at 0, so the path never ends above the top of the layout.
        p.cubicTo(x, y2 - (y2 - y3) / factor, x2, y3 + (y2 - y3) / factor, x2, Math.max(0, y3));
        return p;
    }

    private static final class FloatAnimation extends Animation {
        private final PathMeasure mPm;
        private final View mView;
        private final float mDistance;
        private final float mRotation;

        FloatAnimation(Path path, View parent, View child) {
            mPm = new PathMeasure(path, false);
            mDistance = mPm.getLength();
            mView = child;
            mRotation = new Random().nextFloat() * 50 - 25;
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float factor, Transformation transformation) {
            Matrix matrix = transformation.getMatrix();
            // factor runs from 0 to 1 over the duration; the matrix is set to move the view to the
            // point that fraction along the path's length.
            mPm.getMatrix(mDistance * factor, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            // The heart grows over the first tenth of the run: factor 0.05 gives scale 0.5, and
            // from 0.1 on it stays at full size.
            float scale = factor < 0.1f ? factor * 10 : 1f;
            matrix.preScale(scale, scale, mView.getWidth() / 2f, mView.getHeight() / 2f);
            // The turn grows with time up to mRotation, a random angle between -25 and 25 degrees,
            // about the view's centre; alpha falls linearly from 1 to 0.
            matrix.preRotate(mRotation * factor, mView.getWidth() / 2f, mView.getHeight() / 2f);
            transformation.setAlpha(1.0f - factor);
        }
    }

    /** Where hearts start, how far they spread and rise, their size and how long they float. */
    public static class MyConfig {
        public int initX;
        public int initY;
        public int xRand;
        public int animLengthRand;
        public int bezierFactor;
        public int xPointFactor;
        public int animLength;
        public int heartWidth;
        public int heartHeight;
        public int animDuration;

        public static MyConfig fromTypeArray(TypedArray a) {
            MyConfig config = new MyConfig();
            // Defaults are in dp and are converted to pixels for the current display; bezierFactor
            // and anim_duration are plain integers, the duration in milliseconds as setDuration
            // takes it.
            config.initX = (int) a.getDimension(R.styleable.HeartLayout_initX, dp(a, 30));
            config.initY = (int) a.getDimension(R.styleable.HeartLayout_initY, dp(a, 25));
            config.xRand = (int) a.getDimension(R.styleable.HeartLayout_xRand, dp(a, 20));
            config.animLengthRand = (int) a.getDimension(R.styleable.HeartLayout_animLengthRand, dp(a, 50));
            config.bezierFactor = a.getInteger(R.styleable.HeartLayout_bezierFactor, 6);
            config.xPointFactor = (int) a.getDimension(R.styleable.HeartLayout_xPointFactor, dp(a, 30));
            config.animLength = (int) a.getDimension(R.styleable.HeartLayout_animLength, dp(a, 150));
            config.heartWidth = (int) a.getDimension(R.styleable.HeartLayout_heart_width, dp(a, 32));
            config.heartHeight = (int) a.getDimension(R.styleable.HeartLayout_heart_height, dp(a, 30));
            config.animDuration = a.getInteger(R.styleable.HeartLayout_anim_duration, 3000);
            return config;
        }

        private static float dp(TypedArray a, float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, a.getResources().getDisplayMetrics());
        }
    }
}
