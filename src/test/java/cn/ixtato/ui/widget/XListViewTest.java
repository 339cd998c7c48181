/*
 * Drives an XListView of three rows, in its activity, with made-up touch sequences and counts the
 * refresh and load-more callbacks its listener gets. Each test starts from a fresh list, because
 * JUnit calls setUp before every test. After each gesture the main looper is idled so posted work
 * runs before anything is checked. The header's height is read from the list's first child.
 */
package cn.ixtato.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull gestures the list screens rest on: pull down to refresh, pull up or tap the footer to load more. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    /**
     * Rebuilt by setUp for each test, so no test sees another's refresh or load state.
     */
    private XListView list;
    /**
     * Counts onRefresh calls; the tests compare it to exact totals after each gesture.
     */
    private int refreshes;
    /**
     * Counts onLoadMore calls, whether from a pull or a footer tap.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        // Three short rows fit on screen, so the list is already at its end and pull-up gestures
        // reach the footer.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }

            @Override
            public void onLeftSlip() {
            }

            @Override
            public void onRightSlip() {
            }
        });
        // The list has to be attached to a window before it is laid out and its children exist for
        // the tests to read.
        activity.setContentView(list);
        idle();
    }

    @Test
    public void pullDownPastTheHeaderRefreshesOnceUntilStopped() {
        // Converts 60 dp to pixels, truncating; at density 1.0 this is 60 px, at 1.5 it is 90 px.
        int trigger = (int) (60 * list.getResources().getDisplayMetrics().density);

        // The finger travels 50 px in total, which the test expects to fall short of a refresh.
        drag(list, 50, 60, 80, 100); // a short pull springs back
        assertEquals(0, refreshes);
        assertEquals(0, headerHeight());

        // The finger travels 300 px in six moves, enough for one refresh.
        drag(list, 50, 100, 150, 200, 250, 300, 350);
        assertEquals(1, refreshes);
        assertEquals(trigger, headerHeight()); // held open while loading

        drag(list, 50, 150, 250, 350); // no second refresh while one runs
        assertEquals(1, refreshes);

        // Clearing the refresh state both closes the header and lets the next pull refresh again.
        list.stopRefresh();
        assertEquals(0, headerHeight());
        drag(list, 50, 150, 250, 350);
        assertEquals(2, refreshes);

        // The running refresh is stopped first, so the check below shows that the disabled pull
        // gives no callback, not that one is already in progress.
        list.stopRefresh();
        list.setPullRefreshEnable(false);
        drag(list, 50, 150, 250, 350);
        assertEquals(2, refreshes);
        assertEquals(0, headerHeight());
    }

    @Test
    public void pullUpAtTheEndLoadsMoreOnlyWhileEnabled() {
        // Moving from y 400 up to 200 pulls the list up past its end.
        drag(list, 100, 400, 300, 200); // load-more is off by default
        assertEquals(0, loads);

        list.setPullLoadEnable(true);
        // Lets any work posted by enabling load-more run before the next drag.
        idle();
        drag(list, 100, 400, 300, 200);
        assertEquals(1, loads);
        drag(list, 100, 400, 300, 200); // still loading
        assertEquals(1, loads);

        list.stopLoadMore();
        // The last laid-out child is taken as the footer, since all three rows fit above it.
        View footer = list.getChildAt(list.getChildCount() - 1);
        // Taps the footer at its centre, from its left, top, width and height.
        tap(list, footer.getLeft() + footer.getWidth() / 2, footer.getTop() + footer.getHeight() / 2);
        assertEquals(2, loads);

        list.setNoMoreData(true); // the last page came in
        drag(list, 100, 400, 300, 200);
        assertEquals(2, loads);
        assertTrue(list.isNoMoreData());

        list.setNoMoreData(false);
        drag(list, 100, 400, 300, 200);
        assertEquals(3, loads);

        // Loading is stopped before load-more is disabled, so the final drag checks only the
        // disabled state.
        list.stopLoadMore();
        list.setPullLoadEnable(false);
        idle();
        drag(list, 100, 400, 300, 200);
        assertEquals(3, loads);
    }

    /**
     * Idles first so a pending change in the header's height is laid out before it is read.
     */
    private int headerHeight() {
        idle();
        return list.getChildAt(0).getHeight();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN at the first y, one MOVE per following y at 20 ms steps, then UP at the last y;
     * for ys 50, 60, 80, 100 the moves come at 20, 40 and 60 ms and UP at 80 ms. At least one y
     * must be given, or ys[0] throws.
     */
    private static void drag(View v, float x, float... ys) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 20, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        idle();
    }

    /**
     * Sends DOWN and, 50 ms later, UP at the same point, then idles so any click handling posted
     * by the UP runs before the count is checked.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
