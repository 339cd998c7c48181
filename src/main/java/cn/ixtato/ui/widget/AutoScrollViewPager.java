/*
 * Auto scroll is a self-reposting Runnable on a main-looper Handler. startAutoScroll arms it;
 * stopAutoScroll clears the flag and removes pending posts. A touch down removes pending posts,
 * and an up or cancel re-posts a full interval later while the flag is set; detach and attach do
 * the same. The constructor uses reflection to swap ViewPager's private scroller for one that
 * multiplies every scroll duration by mScrollFactor. If that fails, the exception is printed and
 * normal durations stay. A tap is an up within touch slop of the down on both axes.
 */
package cn.ixtato.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A banner ViewPager that turns to the next page (wrapping to the first) every interval while
 * auto scroll runs, pauses while touched, slows its page turns by the scroll factor and reports
 * taps on a page.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final int DEFAULT_INTERVAL = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The platform touch slop in pixels, below which a down-up pair counts as a tap.
     */
    private final int mTouchSlop;
    private int mInterval = DEFAULT_INTERVAL;
    private boolean mAutoScroll;
    private double mScrollFactor = 1.0;
    private OnPageClickListener mOnPageClickListener;
    private float mDownX;
    private float mDownY;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With fewer than two pages the page does not turn, but the task keeps reposting while
            // mAutoScroll is set, so turning starts once a second page exists.
            if (mAutoScroll && adapter != null && adapter.getCount() > 1) {
                // Example: with 5 pages on page 4, (4 + 1) % 5 = 0, so the pager smooth-scrolls
                // back to the first page.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposting only while the flag is set ends the loop once stopAutoScroll has cleared
            // it.
            if (mAutoScroll) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            // This depends on the support ViewPager's private fields mScroller and sInterpolator.
            // The interpolator is static, so it is read with get(null).
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new FactorScroller(context, (Interpolator) interpolator.get(null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        startAutoScroll(mInterval);
    }

    public void startAutoScroll(int interval) {
        mInterval = interval;
        mAutoScroll = true;
        // Removing first keeps a repeated start from running two chains of the task.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, interval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    /** Page turns take this many times their usual duration. */
    public void setScrollFactgor(double factor) {
        // Read on each startScroll, so it applies from the next page turn.
        mScrollFactor = factor;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Pausing on down keeps a timed page turn from fighting the finger.
                mHandler.removeCallbacks(mScrollTask);
                break;
            case MotionEvent.ACTION_UP:
                // A tap reports the current item and only fires when the adapter has at least one
                // page.
                if (mOnPageClickListener != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
                        && Math.abs(ev.getY() - mDownY) < mTouchSlop && getAdapter() != null
                        && getAdapter().getCount() > 0) {
                    mOnPageClickListener.onPageClick(this, getCurrentItem());
                }
                // fall through: auto scroll resumes after the touch
            case MotionEvent.ACTION_CANCEL:
                if (mAutoScroll) {
                    mHandler.removeCallbacks(mScrollTask);
                    mHandler.postDelayed(mScrollTask, mInterval);
                }
                break;
            default:
                break;
        }
        // Every event still goes on to ViewPager, so swipes work and the tap check never consumes
        // anything.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this removal the handler would keep reposting after the view leaves the window.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mInterval);
        }
    }

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager autoScrollPager, int position);
    }

    private class FactorScroller extends Scroller {
        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The product is truncated to int; for example, duration 600 with factor 1.5 gives 900
            // ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
