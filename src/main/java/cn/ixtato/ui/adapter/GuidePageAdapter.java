/*
 * Pager adapter over a fixed list of prebuilt views. Each view is attached when the pager asks for
 * its page, detached when the pager releases it, and serves as its own page key.
 */
package cn.ixtato.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the first-run guide, one ready view each.
 */
public class GuidePageAdapter extends PagerAdapter {
    private List<View> mPageList;

    public GuidePageAdapter(List<View> pageList) {
        mPageList = pageList;
    }

    @Override
    public int getCount() {
        return mPageList == null ? 0 : mPageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPageList.get(position);
        // The page view must have no parent; one still attached elsewhere makes addView throw
        // IllegalStateException.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
