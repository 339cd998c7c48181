package cn.ixtato.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A tab of FragmentChangeManager: its tag, the fragment class and arguments to make it from, and
 * the fragment once made.
 */
public class TabInfo {
    public final String tag;
    public final Class<?> clazz;
    public final Bundle args;
    public Fragment fragment;

    public TabInfo(String tag, Class<?> clazz, Bundle args) {
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
    }

    /**
     * Gives info its fragment and returns info.
     */
    public TabInfo Build(TabInfo info, Fragment fragment) {
        info.fragment = fragment;
        return info;
    }
}
