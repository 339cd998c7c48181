/*
 * A view flow that reports a corrected scroll position to its indicator, auto-advances pages on a
 * timer, and keeps touch events from its parent. setmSideBuffer must be called with a nonzero
 * value before scrolling with an indicator attached, since the scroll math takes remainders by
 * mSideBuffer. startAutoFlowTimer posts a runnable that snaps to the next screen and reposts
 * itself every timeSpan milliseconds until stopAutoFlowTimer removes it.
 */
package cn.ixtato.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;

import cn.ixtato.utils.Logs;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class MyViewFlow extends ViewFlow {

    private static final String TAG = "MyViewFlow";

    /**
     * Adapter index seen on the previous scroll callback; onScrollChanged compares it with the
     * current index to detect crossing a buffer boundary.
     */
    private int mLastIndex;

    private Handler handler;

    /**
     * One runnable instance is reused so removeCallbacks can cancel any pending post.
     */
    private PostImg post = new PostImg();
    private int mSideBuffer;
    private long timeSpan;

    public MyViewFlow(Context context) {
        super(context);
    }

    public MyViewFlow(Context context, int sideBuffer) {
        super(context, sideBuffer);
    }

    public MyViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 当向左翻动，此时的索引为setFlowIndex 设置所得到的值，而mCurrentBufferIndex缓冲
     * 在前一个索引处。只有当你翻到mCurrentAdapterIndex % mSideBuffer = mSideBuffer - 1的
     * 当前索引处（模代道mSideBuffer - 1），再翻动，就会设置mCurrentBufferIndex，于是mCurrent-
     * BufferIndex有值，而mCurrentAdapterIndex % mSideBuffer还是mSideBuffer - 1。
     *
     * 向右翻同上理。
     */
    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        // With mSideBuffer 3, adapter index 4, buffer index 1 and child width 100, a scroll of 100
        // gives 100 + (1 - 1) * 100 = 100.
        if (mIndicator != null) {
            // This calculates the position relative to the view as if it were
            // like if all children where in one row.
            int hPerceived = h + ((mCurrentAdapterIndex % mSideBuffer) - mCurrentBufferIndex)
                    * getChildWidth();
            // 防止由mSideBuffer-1这个索引处左滑到mCurrentAdapterIndex
            // 为mSideBuffer时，进入下一个索引，此时由于mLoadedViews.clear
            // 重新布局，新的索引值会为0而不是mSideBuffer，
            // 如此结果不符合预期，所以修正，把此处的oldh即oldScrollX置为0
            if (mLastIndex % mSideBuffer == mSideBuffer - 1
                    && mCurrentAdapterIndex > mLastIndex) {
                // Moving forward from the last slot of a buffer group resets both offsets to 0, so
                // the indicator starts the new group at its left edge.
                oldh = 0;
                hPerceived = 0;
            }
            // 防止由0这个索引处右滑到mCurrentAdapterIndex
            // 为mSideBuffer-1时，进入之前的索引，此时由于mLoadedViews.clear
            // 重新布局，新的索引值会为2而不是mSideBuffer-1，
            // 如此结果不符合预期，所以修正
            if (mLastIndex % mSideBuffer == 0
                    && mCurrentAdapterIndex < mLastIndex) {
                // Moving backward from the first slot of a group places the view at slot
                // mSideBuffer - 1; with mSideBuffer 3, buffer index 0 and width 100, h 0 gives (2
                // - 0) * 100 = 200.
                hPerceived = h + ((mSideBuffer - 1) - mCurrentBufferIndex)
                        * getChildWidth();
            }
            try {
                Logs.e(TAG, "mCurrentAdapterIndex=" + mCurrentAdapterIndex);
                Logs.e(TAG, "mLastIndex=" + mLastIndex);
                Logs.e(TAG, "hPerceived=" + hPerceived);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            mIndicator.onScrolled(hPerceived, v, oldh, oldv);
            // Updated only after reporting, so the next call still compares against the index from
            // the previous scroll.
            mLastIndex = mCurrentAdapterIndex;
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public int getViewsCount() {
        // The indicator's view count is the side buffer size rather than the adapter size.
        return mSideBuffer;
    }

    @Override
    public void setAdapter(Adapter adapter, int initialPosition) {
        super.setAdapter(adapter, initialPosition);
        // Seeds the last index so the first scroll callback does not see a false boundary
        // crossing.
        mLastIndex = initialPosition;
    }

    @Override
    public void startAutoFlowTimer() {
        // Cancels the post on the previous handler before replacing it, so restarting never leaves
        // two timers running.
        if (handler != null) {
            handler.removeCallbacks(post);
        }
        // A no-argument Handler binds to the calling thread's looper, so this must be called on a
        // thread that has one, such as the UI thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
            }
        };
        handler.postDelayed(post, timeSpan);
    }

    @Override
    public void stopAutoFlowTimer() {
        if (handler != null) {
            handler.removeCallbacks(post);
        }
    }

    @Override
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }


    //设置在view中左右滑动的View的个数
    @Override
    public void setmSideBuffer(int mSideBuffer) {
        this.mSideBuffer = mSideBuffer;
    }


    private class PostImg implements Runnable {

        @Override
        public void run() {

            // No advance happens while exactly three views are loaded; otherwise the next screen
            // wraps with modulo, so with 4 children screen 3 goes to 0.
            if (handler != null && mLoadedViews.size() != 3) {
                // 自动切换到下一屏
                snapToScreen((mCurrentScreen + 1) % getChildCount());
                handler.obtainMessage(0);
                // Rescheduling here keeps the cycle going; stopAutoFlowTimer breaks it by removing
                // this pending post.
                handler.postDelayed(post, timeSpan);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked on every touch so a scrolling parent does not steal horizontal swipes from this
        // flow.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

}
