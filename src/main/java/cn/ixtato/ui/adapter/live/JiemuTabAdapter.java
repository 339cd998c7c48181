/*
 * Serves the given day fragments to the pager by index.
 */
package cn.ixtato.ui.adapter.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The day pages of the programme guide, one fragment per day.
 */
public class JiemuTabAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments;

    public JiemuTabAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1, so it always falls inside the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages instead of throwing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
