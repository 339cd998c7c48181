/*
 * Builds one equal-width text tab per adapter page inside a horizontal scroll view and registers
 * itself as a page change listener on the pager. Taps move the pager, and page selections from any
 * source come back through onPageSelected to recolour the tabs. Each page event is then passed on
 * to the outer listener. Tabs are built only in validataItem, so it must be called again after the
 * adapter or its titles change.
 */
package cn.ixtato.ui.widget.indicator;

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
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles. Tapping a
 * tab first asks the {@link OnTabReselectedListener} (which may consume the tap by returning
 * true), then turns to the page; tapping the current tab reports a reselect.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECTED = 0xFFE53A3A;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private OnTabReselectedListener mTabReselectedListener;
    private int mSelectedTabIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fills the viewport so weight-1 tabs share the full width when they fit.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager view) {
        // The same pager needs nothing, and returning here avoids registering twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Stops listening to the old pager.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // view must not be null, and its adapter should be set first, or no tabs are built.
        mViewPager.addOnPageChangeListener(this);
        validataItem();
    }

    /** Rebuilds the tabs from the pager's adapter and reselects the current one. */
    public void validataItem() {
        if (mViewPager == null) {
            return;
        }
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        // A null adapter builds no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTabReselectedListener != null && mTabReselectedListener.onTabSelected(index)) {
                        return;
                    }
                    // Read before the change, so a tap on the current tab can be told apart from a
                    // tap on another.
                    int oldSelected = mViewPager.getCurrentItem();
                    mViewPager.setCurrentItem(index);
                    if (oldSelected == index && mTabReselectedListener != null) {
                        mTabReselectedListener.onTabReselected(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the earlier selection where it still exists: a saved index of 5 with three tabs
        // becomes 2, and with no tabs it becomes 0.
        setCurrentItem(Math.min(mSelectedTabIndex, Math.max(0, mTabLayout.getChildCount() - 1)));
    }

    public void setCurrentItem(int item) {
        // An item with no tab leaves every tab unselected.
        mSelectedTabIndex = item;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in line with swipes and with page changes made from code.
        setCurrentItem(position);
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

    public interface OnTabReselectedListener {
        /** Returns true to consume the tap so the page does not change. */
        boolean onTabSelected(int position);

        /**
         * Called after a tap on the tab that was already current, unless onTabSelected consumed
         * the tap.
         */
        void onTabReselected(int position);
    }
}
