/*
 * Lets a vertical scroll view hold horizontally swiping children: on each move it compares the
 * drag since the last down with the system touch slop and declines to intercept a mainly
 * horizontal drag, leaving the gesture to the child.
 */
package cn.ixtato.ui.detailspage.vodplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * The on-demand page's scroll view. It takes over a touch only for a vertical drag, so horizontal
 * lists inside it keep their swipes.
 */
public class MyScrollView extends ScrollView {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // ACTION_DOWN still falls through to super, which needs it to start tracking the
                // gesture.
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // With a slop of 16 px, a move of dx 30, dy 10 stays with the child; dx 10, dy 40
                // goes on to ScrollView's own check.
                if (dx > mTouchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
