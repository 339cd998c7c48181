/*
 * Loaded views are laid out side by side as children in buffer order, and the view scrolls
 * horizontally among them by whole widths. Touch handling and snapToScreen start a Scroller
 * animation toward a child index kept in mNextScreen. computeScroll follows that animation and,
 * once it ends, commits mCurrentScreen and calls postViewSwitched, which moves the buffer one page
 * so the current page keeps up to sideBuffer neighbours. setSelection instead rebuilds the whole
 * buffer around a position and jumps there. Three indices must stay in step: the adapter position,
 * its index in mLoadedViews, and the child index scrolled to.
 */
package cn.ixtato.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A horizontally paging AdapterView. It keeps only the current adapter view and up to
 * {@code sideBuffer} views on each side loaded; a swipe or {@link #snapToScreen} scrolls to the
 * neighbour, after which the buffer is shifted. A {@link FlowIndicator} follows the scrolling and
 * the {@link ViewSwitchListener} hears of each switch. While the auto flow timer runs, the next
 * page is shown every time span.
 */
public class ViewFlow extends AdapterView<Adapter> {
    /**
     * Fling speed in pixels per second, as computeCurrentVelocity(1000) reports it. Beyond this
     * speed a release goes to the neighbour page rather than to the nearest one.
     */
    private static final int SNAP_VELOCITY = 1000;
    private static final int INVALID_SCREEN = -1;

    protected LinkedList<View> mLoadedViews = new LinkedList<>();
    /**
     * The adapter position minus this index gives the adapter position of the first loaded view.
     */
    protected int mCurrentBufferIndex;
    protected int mCurrentAdapterIndex;
    /**
     * Child index currently scrolled to; it matches mCurrentBufferIndex once a switch has settled.
     */
    protected int mCurrentScreen;
    protected FlowIndicator mIndicator;

    private int mSideBuffer = 2;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private boolean mScrolling;
    private float mLastMotionX;
    private int mTouchSlop;
    /**
     * Child index of a running snap, or INVALID_SCREEN when none is pending, so computeScroll
     * shifts the buffer only once per snap.
     */
    private int mNextScreen = INVALID_SCREEN;
    private boolean mFirstLayout = true;
    private ViewSwitchListener mViewSwitchListener;
    private Adapter mAdapter;
    private long mTimeSpan = 3000;
    private final Handler mHandler = new Handler();
    private final Runnable mAutoFlow = new Runnable() {
        @Override
        public void run() {
            // At the last loaded child it jumps back to adapter position 0 with no animation,
            // rebuilding the buffer.
            if (getChildCount() > 0) {
                if (mCurrentScreen < getChildCount() - 1) {
                    snapToScreen(mCurrentScreen + 1);
                } else {
                    setSelection(0);
                }
            }
            mHandler.postDelayed(this, mTimeSpan);
        }
    };
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetFocus();
        }
    };

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, int sideBuffer) {
        super(context);
        mSideBuffer = sideBuffer;
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void startAutoFlowTimer() {
        mHandler.removeCallbacks(mAutoFlow);
        // The first step comes one span after the start, not at once.
        mHandler.postDelayed(mAutoFlow, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        mHandler.removeCallbacks(mAutoFlow);
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void setmSideBuffer(int sideBuffer) {
        // Read by setSelection and by each buffer shift; views already loaded stay as they are.
        mSideBuffer = sideBuffer;
    }

    /** The number of pages: the adapter's item count. */
    public int getViewsCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    protected int getChildWidth() {
        // Each child is measured to exactly this width, so a child's index times this width is its
        // scroll offset.
        return getWidth();
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        // indicator must not be null.
        mIndicator.setViewFlow(this);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(Adapter adapter, int initialPosition) {
        // Detaches from the old adapter so its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // An empty or null adapter skips setSelection, so no view is loaded here.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        setSelection(initialPosition);
    }

    @Override
    public View getSelectedView() {
        // Returns null while the buffer is empty.
        return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentAdapterIndex;
    }

    @Override
    public void setSelection(int position) {
        // Cancels any running snap, so computeScroll does not shift the rebuilt buffer afterwards.
        mNextScreen = INVALID_SCREEN;
        mScroller.forceFinished(true);
        if (mAdapter == null) {
            return;
        }
        // With 10 items, a position of 20 becomes 9 and -3 becomes 0. With no items it becomes 0,
        // and the early return below applies.
        position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        for (View view : mLoadedViews) {
            removeViewInLayout(view);
        }
        mLoadedViews.clear();
        if (mAdapter.getCount() == 0) {
            requestLayout();
            return;
        }
        // Loads up to sideBuffer views on each side. With 10 items and sideBuffer 2, position 5
        // loads 3..7 with buffer index 2, position 0 loads 0..2 with buffer index 0, and position
        // 9 loads 7..9 with buffer index 2.
        for (int i = Math.max(0, position - mSideBuffer); i <= Math.min(mAdapter.getCount() - 1, position + mSideBuffer); i++) {
            mLoadedViews.addLast(makeAndAddView(i, true));
            if (i == position) {
                mCurrentBufferIndex = mLoadedViews.size() - 1;
            }
        }
        mCurrentAdapterIndex = position;
        requestLayout();
        // Jumps to the page without animation, and the redraw is posted rather than requested
        // directly.
        setVisibleView(mCurrentBufferIndex, false);
        if (mIndicator != null) {
            mIndicator.onSwitched(mLoadedViews.get(mCurrentBufferIndex), mCurrentAdapterIndex);
        }
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(mLoadedViews.get(mCurrentBufferIndex), mCurrentAdapterIndex);
        }
    }

    private void resetFocus() {
        // On a data change the buffer is rebuilt around the same position, clamped if the list has
        // shrunk.
        setSelection(mCurrentAdapterIndex);
    }

    private View makeAndAddView(int position, boolean addToEnd) {
        // No convert view is passed, so the adapter makes a fresh view each time.
        View child = mAdapter.getView(position, null, this);
        LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // -1 appends and 0 prepends, matching addLast and addFirst on mLoadedViews.
        // addViewInLayout adds the view without a layout request for each one.
        addViewInLayout(child, addToEnd ? -1 : 0, p, true);
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets exactly the parent's width. An unspecified height passes through as
            // unspecified; otherwise the parent's height spec is used.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Own height is the exact size when one is given, otherwise the tallest loaded child.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
        setMeasuredDimension(width, height);
        if (mFirstLayout) {
            // On the first measure the width is finally known, so the scroller jumps with zero
            // duration to the current screen's offset. Later setVisibleView calls measure their
            // distance from this position.
            mScroller.startScroll(0, 0, mCurrentScreen * width, 0, 0);
            mFirstLayout = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        // A buffer shift changes child indices, so pinning the scroll again keeps the current page
        // in view. For example, after the first of five views is removed, current screen 2 is
        // pinned to 2 * width.
        scrollTo(mCurrentScreen * getChildWidth(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, moves are taken from the children at once.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mScrolling) {
            return true;
        }
        // Otherwise the event is also tracked here, so slop detection runs while the child still
        // receives it.
        handleTouch(ev);
        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return true;
    }

    private void handleTouch(MotionEvent ev) {
        if (getChildCount() == 0) {
            return;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls toward later pages.
                // mLastMotionX changes only while dragging, so the slop is measured from the down
                // point.
                int deltaX = (int) (mLastMotionX - x);
                if (!mScrolling && Math.abs(deltaX) > mTouchSlop) {
                    mScrolling = true;
                }
                if (mScrolling) {
                    mLastMotionX = x;
                    int scrollX = getScrollX();
                    int maxScroll = getChildAt(getChildCount() - 1).getRight() - getWidth();
                    // Keeps scrollX within 0..maxScroll. With three children 1080 wide, maxScroll
                    // is 2160, so at scrollX 2100 a delta of 100 moves by only 60.
                    scrollBy(Math.max(-scrollX, Math.min(deltaX, maxScroll - scrollX)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    // Positive velocity means a fling to the right, which goes back one page.
                    if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
                        snapToScreen(mCurrentScreen - 1);
                    } else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
                        snapToScreen(mCurrentScreen + 1);
                    } else {
                        snapToDestination();
                    }
                }
                // The tracker is recycled at every up or cancel and obtained again at the next
                // event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mScrolling = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            // The position as if all pages were laid out in one row.
            int hPerceived = h + (mCurrentAdapterIndex - mCurrentBufferIndex) * getChildWidth();
            // With width 1080, adapter position 5 at buffer index 2 and h 2160, the indicator gets
            // 3 * 1080 + 2160 = 5400, which is five page widths.
            mIndicator.onScrolled(hPerceived, v, oldh, oldv);
        }
    }

    private void snapToDestination() {
        int screenWidth = getChildWidth();
        // Rounds to the nearest child. With width 1080, scrollX 1700 gives 2240 / 1080 = 2, and
        // scrollX 1600 gives 2140 / 1080 = 1.
        snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
    }

    protected void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mNextScreen = whichScreen;
        int delta = whichScreen * getChildWidth() - getScrollX();
        // The duration is two milliseconds per pixel, so a full 1080-pixel page takes 2160 ms and
        // no distance takes no time.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the animation runs, follows the scroller and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            // postViewSwitched uses only the sign of direction.
            int direction = mNextScreen - mCurrentScreen;
            mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
            mNextScreen = INVALID_SCREEN;
            postViewSwitched(direction);
        }
    }

    private void setVisibleView(int indexInBuffer, boolean uiThread) {
        mCurrentScreen = Math.max(0, Math.min(indexInBuffer, getChildCount() - 1));
        // Jumps with zero duration from the scroller's current x to the screen's offset.
        int dx = mCurrentScreen * getChildWidth() - mScroller.getCurrX();
        mScroller.startScroll(mScroller.getCurrX(), mScroller.getCurrY(), dx, 0, 0);
        // With no distance there is no scroll change, so the indicator is told directly, since the
        // adapter and buffer indices may have changed.
        if (dx == 0) {
            onScrollChanged(mScroller.getCurrX() + dx, mScroller.getCurrY(), mScroller.getCurrX() + dx,
                    mScroller.getCurrY());
        }
        // uiThread picks invalidate for callers on the UI thread and postInvalidate otherwise.
        if (uiThread) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /** Shifts the buffer by one page in the direction of the switch and tells the listeners. */
    private void postViewSwitched(int direction) {
        if (direction == 0 || mAdapter == null) {
            return;
        }
        if (direction > 0) {
            mCurrentAdapterIndex++;
            mCurrentBufferIndex++;
            // Drops the first view once more than sideBuffer pages lie behind. With sideBuffer 2
            // and views 0..4 at position 2, moving on gives position 3, drops view 0 and appends
            // view 5, leaving views 1..5 with buffer index 2.
            if (mCurrentAdapterIndex > mSideBuffer) {
                View recycle = mLoadedViews.removeFirst();
                removeViewInLayout(recycle);
                mCurrentBufferIndex--;
            }
            int newIndex = mCurrentAdapterIndex + mSideBuffer;
            if (newIndex < mAdapter.getCount()) {
                mLoadedViews.addLast(makeAndAddView(newIndex, true));
            }
        } else {
            mCurrentAdapterIndex--;
            mCurrentBufferIndex--;
            // Going back mirrors this. With 10 items and views 1..5 at position 3, moving back
            // gives position 2 with 7 items after it, so view 5 is dropped and view 0 prepended,
            // leaving views 0..4 with buffer index 2.
            if (mAdapter.getCount() - 1 - mCurrentAdapterIndex > mSideBuffer) {
                View recycle = mLoadedViews.removeLast();
                removeViewInLayout(recycle);
            }
            int newIndex = mCurrentAdapterIndex - mSideBuffer;
            if (newIndex > -1) {
                mLoadedViews.addFirst(makeAndAddView(newIndex, false));
                mCurrentBufferIndex++;
            }
        }
        requestLayout();
        // Pins the scroller on the shifted children. This runs from computeScroll, on the UI
        // thread.
        setVisibleView(mCurrentBufferIndex, true);
        if (mIndicator != null) {
            mIndicator.onSwitched(mLoadedViews.get(mCurrentBufferIndex), mCurrentAdapterIndex);
        }
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(mLoadedViews.get(mCurrentBufferIndex), mCurrentAdapterIndex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the auto flow so its posts do not keep running while detached.
        mHandler.removeCallbacks(mAutoFlow);
        super.onDetachedFromWindow();
    }

    /** Hears when a new page has become the current one. */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    /** Told which category or link a tapped banner page stands for. */
    public interface RecViewFlowClickCallback {
        void onRecViewFlowClickCallback(String value);
    }
}
