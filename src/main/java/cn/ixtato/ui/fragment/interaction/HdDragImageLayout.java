package cn.ixtato.ui.fragment.interaction;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the marketing picture of a live room and lets the user drag it out of the way. A tap
 * still reaches the picture's own click listener; only a move past the touch slop drags. The
 * picture stays inside the hosting fragment's view (or inside this layout before a fragment is
 * set).
 */
public class HdDragImageLayout extends FrameLayout {

    private final int mTouchSlop;
    private Fragment mFragment;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public HdDragImageLayout(Context context) {
        this(context, null);
    }

    public HdDragImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMfragment(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getRawX();
                mDownY = mLastY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - mDownX) > mTouchSlop || Math.abs(ev.getRawY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getRawX();
                mLastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveChild(getChildAt(0), ev.getRawX() - mLastX, ev.getRawY() - mLastY);
                mLastX = ev.getRawX();
                mLastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Moves the child by dx, dy, keeping it within the bounds of the fragment's view.
     */
    private void moveChild(View child, float dx, float dy) {
        View bounds = (mFragment != null && mFragment.getView() != null) ? mFragment.getView() : this;
        int[] boundsPos = new int[2];
        int[] selfPos = new int[2];
        bounds.getLocationInWindow(boundsPos);
        getLocationInWindow(selfPos);
        float minX = boundsPos[0] - selfPos[0] - child.getLeft();
        float maxX = minX + bounds.getWidth() - child.getWidth();
        float minY = boundsPos[1] - selfPos[1] - child.getTop();
        float maxY = minY + bounds.getHeight() - child.getHeight();
        child.setTranslationX(Math.max(minX, Math.min(maxX, child.getTranslationX() + dx)));
        child.setTranslationY(Math.max(minY, Math.min(maxY, child.getTranslationY() + dy)));
    }
}
