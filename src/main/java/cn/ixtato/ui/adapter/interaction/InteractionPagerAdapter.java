/*
 * Each page is a view built beforehand and kept in its Item, so the pager never creates views but
 * only attaches and detaches them. The view itself serves as the page's key: instantiateItem
 * returns it, and isViewFromObject compares by identity.
 */
package cn.ixtato.ui.adapter.interaction;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The tabs of the interaction screen: each page is a ready view with its tab title.
 */
public class InteractionPagerAdapter extends PagerAdapter {
    private List<Item> mItems;

    public InteractionPagerAdapter(List<Item> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mItems.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The Item still holds it, so the same view is added again when
        // the page comes back.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getTitle();
    }

    public static class Item {
        private final String title;
        private final View view;

        public Item(String title, View view) {
            this.title = title;
            this.view = view;
        }

        public String getTitle() {
            return title;
        }

        public View getView() {
            return view;
        }
    }
}
