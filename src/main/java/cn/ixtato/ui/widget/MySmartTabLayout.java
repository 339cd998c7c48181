/*
 * setViewPager builds one TextView tab per page from the adapter's titles at that moment and
 * attaches an internal page listener. Later adapter changes add no tabs until setViewPager is
 * called again. The internal listener highlights the selected tab and then forwards all three
 * callbacks to the external listener, which may be set before or after binding. Selecting a tab
 * centers it by scrolling once layout has run.
 */
package cn.ixtato.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of page titles bound to a ViewPager: tapping a title turns to its page, and the
 * current page's title is highlighted and scrolled into view. Page changes are passed on to the
 * listener set with {@link #setOnPageChangeListener}.
 */
public class MySmartTabLayout extends HorizontalScrollView {
    /**
     * ARGB colors; the selected tab uses the first and every other tab the second.
     */
    private static final int COLOR_SELECTED = 0xFFE53A3A;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Kept so that rebinding removes it from the previous pager; otherwise the old pager would
     * keep changing this strip.
     */
    private ViewPager.OnPageChangeListener mPageListener;

    public MySmartTabLayout(Context context) {
        this(context, null);
    }

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width when the tabs together are narrower.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        // The pager's adapter must be set before this call to get tabs; a null adapter gives an
        // empty strip.
        PagerAdapter adapter = viewPager.getAdapter();
        // Converts 12 dp to pixels; for example, density 2 gives 24 px of padding on each side of
        // a tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The highlight changes before forwarding, so the external listener sees the
                // updated strip.
                selectTab(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        // This gives the initial highlight, since onPageSelected does not fire for the page
        // already showing.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // getChildAt returns null for a position outside the strip, and then no scroll happens.
        final View selected = mTabStrip.getChildAt(position);
        if (selected != null) {
            // Posting waits for layout, so the tab's left edge and width are known.
            post(new Runnable() {
                @Override
                public void run() {
                    // Example: a view 360 wide and a tab at left 500 with width 100 scroll to 500
                    // - 260 / 2 = 370. HorizontalScrollView clamps the value at both ends.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}
