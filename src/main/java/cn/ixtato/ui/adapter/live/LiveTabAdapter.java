/*
 * Serves the given fragments to the pager by index and names each page from the titles list at the
 * same index.
 */
package cn.ixtato.ui.adapter.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs under the live player: one fragment per tab, titled from the titles list.
 */
public class LiveTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public LiveTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must line up with the fragments one to one; a shorter titles list throws
        // IndexOutOfBoundsException for the pages it lacks.
        return mTitles.get(position);
    }
}
