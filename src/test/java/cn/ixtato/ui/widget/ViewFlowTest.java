package cn.ixtato.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The banner ViewFlow: a swipe turns one page, the buffer follows, and the indicator is told. */
@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {
    static final int W = 300;
    private static View shown;
    private static Canvas frame;

    @Test
    public void pagesBySwipeAndTellsTheIndicator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> switched = new ArrayList<>();
        final int[] scrolled = new int[1];
        ViewFlow flow = new ViewFlow(activity);
        flow.setFlowIndicator(new FlowIndicator() {
            @Override
            public void setViewFlow(ViewFlow view) {
            }

            @Override
            public void onScrolled(int h, int v, int oldh, int oldv) {
                scrolled[0] = h;
            }

            @Override
            public void onSwitched(View view, int position) {
                switched.add(position);
            }
        });
        flow.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"p0", "p1", "p2", "p3", "p4"}));
        show(activity, flow);
        assertPage(flow, 0, scrolled);

        for (int i = 0; i < 3; i++) {
            swipe(flow, 250, 50, 30); // a quick swipe to the left
        }
        assertPage(flow, 3, scrolled); // the buffer has dropped page 0 on the way
        assertEquals(Arrays.asList(0, 1, 2, 3), switched);

        swipe(flow, 100, 160, 600); // a slow, short drag springs back
        assertPage(flow, 3, scrolled);
        swipe(flow, 50, 250, 30);
        assertPage(flow, 2, scrolled);
        swipe(flow, 50, 250, 30); // page 0, dropped on the way out, is back in the buffer
        assertPage(flow, 1, scrolled);

        flow.setSelection(4);
        idle(500);
        assertPage(flow, 4, scrolled);
        swipe(flow, 250, 50, 30); // no page after the last
        assertPage(flow, 4, scrolled);
        assertEquals(Arrays.asList(0, 1, 2, 3, 2, 1, 4), switched);
    }

    /** The page at this adapter position is the one on screen, and the indicator stands on it. */
    private static void assertPage(ViewFlow flow, int position, int[] scrolled) {
        assertEquals(position, flow.getSelectedItemPosition());
        assertEquals("p" + position, ((TextView) flow.getSelectedView()).getText().toString());
        assertEquals(flow.getSelectedView().getLeft(), flow.getScrollX());
        assertEquals(position * W, scrolled[0]);
    }

    static void show(Activity activity, View view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(W, 200));
        activity.setContentView(root);
        shown = root;
        frame = new Canvas(Bitmap.createBitmap(W, 200, Bitmap.Config.ARGB_8888));
        idle(100);
    }

    /** Drags from x0 to x1 in five moves spread over the given time, then lets go and lets it settle. */
    static void swipe(View v, float x0, float x1, long millis) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 100, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 5, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, 100, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x1, 100, 0));
        idle(1500);
    }

    /** Runs the clock frame by frame for this long; each frame draws the window, as the display would. */
    static void idle(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            shown.getRootView().draw(frame);
        }
    }
}
