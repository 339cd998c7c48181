/*
 * Keeps a tag-keyed registry of fragments that are shown one at a time in a single container view,
 * hosted either by an activity or by a parent fragment. addFragment registers a tag with its class
 * and arguments, and it detaches any fragment the FragmentManager already holds under that tag.
 * onFragmentChanged hides the last shown fragment, then attaches, adds or shows the one for the
 * requested tag and records it as mLastTab. The manager field fm is set on the first addFragment
 * call, so addFragment must run before onFragmentChanged, removeFragment or getFragmentManager can
 * use it.
 */
package cn.ixtato.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;

/**
 * 页面切换工具，用于activity和fragment中
 *
 */
public class FragmentChangeManager {
    private static final String TAG = "** FragmentChangeManager ** ";
    private static final boolean isShowLog = false;

    /**
     * Tab shown by the last onFragmentChanged call, null until the first switch; its fragment is
     * the one hidden on the next switch.
     */
    TabInfo mLastTab;
    /**
     * Tag to TabInfo map with one entry per tag, because addFragment skips tags already present
     * and removeFragment drops the entry.
     */
    private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();

    /**
     * View id of the container that new fragments are added into.
     */
    private int mContainerId;
    // 当使用fragment作为切换的父容器的时候使用
    private Fragment mFragment;
    // 当使用activity作为切换的父容器的时候使用
    private FragmentActivity mActivity;

    // 两个fragmentmanager在一起的时候，切记不要混用fragment.getChildFragmentManager();和
    // Fragment.getActivity().getSupportFragmentManager();一旦混用，后果
    // 是ui无法更新，因为他们返回的不是同一个fragmentmanager
    private FragmentManager fm;

    // 当父容器是fragment的时候
    public FragmentChangeManager(Fragment fragment, int containerId) {
        this.mFragment = fragment;
        this.mContainerId = containerId;
    }

    // 当父容器是activity的时候
    public FragmentChangeManager(FragmentActivity activity, int containerId) {
        this.mActivity = activity;
        this.mContainerId = containerId;
    }

    /**
     * Returns null both when the tag was never registered and when its fragment has not been
     * created yet.
     */
    public Fragment getFragmentByTag(String tag) {
        TabInfo info = mTabs.get(tag);
        return (info != null && info.fragment != null) ? info.fragment : null;
    }

    /**
     * 添加fragment
     *
     * @param tag
     * @param clazz
     * @param args
     */
    public void addFragment(String tag, Class<?> clazz, Bundle args) {
        // A tag that is already registered is left as it is, so calling again with another class
        // or other args changes nothing.
        if (!mTabs.containsKey(tag)) {
            TabInfo info = new TabInfo(tag, clazz, args);

            // Each constructor sets only one of mActivity and mFragment, so fm becomes either the
            // activity's support manager or the parent fragment's child manager, never both.
            if (fm == null) {
                if (mActivity != null) {
                    fm = mActivity.getSupportFragmentManager();
                }
                if (mFragment != null) {
                    fm = mFragment.getChildFragmentManager();
                }
            }

            // findFragmentByTag gives null when the manager holds nothing under this tag; either
            // result is passed to Build, and info.fragment is read right after.
            info.Build(info, fm.findFragmentByTag(tag));

            // A fragment the manager already had attached is detached here, so it stays out of the
            // container until onFragmentChanged takes its isDetached branch.
            if (null != info.fragment && !info.fragment.isDetached()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.detach(info.fragment);
                ft.commitAllowingStateLoss();
            }

            mTabs.put(tag, info);
        }
    }

    public FragmentManager getFragmentManager() {
        return fm;
    }

    /**
     * 移除一个fragment使用,但是清除缓存的时候慎用
     *
     * @param tag
     */
    public void removeFragment(String tag) {
        // Unknown tags and tags whose fragment was never created are ignored; the map entry is
        // dropped only after the remove has been queued.
        TabInfo info = mTabs.get(tag);
        if (info != null && info.fragment != null) {
            getFragmentManager().beginTransaction().remove(info.fragment).commitAllowingStateLoss();
            mTabs.remove(tag);
        }
    }

    /**
     * 切换fragment
     *
     * @param tag
     */
    public void onFragmentChanged(String tag) {
        TabInfo newTab = mTabs.get(tag);
        // The switch is skipped only when the tag is the one already shown and its fragment is
        // visible; a hidden current fragment still goes through, so it gets shown again.
        if (mLastTab != newTab || newTab.fragment.isHidden()) { // 判断需要跳转到的页面的Fragment是否不是(当前正显示的)的那个
            FragmentTransaction ft = fm.beginTransaction();

            // 隐藏掉当前正显示的哪个Fragment,这个主要是针对连续切换的时候
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }

            if (newTab != null) {
                if (newTab.fragment != null) {

                    Logs.e(TAG, TAG + "newTab.fragment.toString : " + newTab.fragment.toString());
                    Logs.e(TAG, TAG + "newTab.fragment.isAdded() : " + newTab.fragment.isAdded());
                    Logs.e(TAG, TAG + "newTab.fragment.isDetached() : " + newTab.fragment.isDetached());
                    Logs.e(TAG, TAG + "newTab.fragment.isHidden() : " + newTab.fragment.isHidden());
                    Logs.e(TAG, TAG + "newTab.fragment.isInLayout() : " + newTab.fragment.isInLayout());
                    Logs.e(TAG, TAG + "newTab.fragment.isMenuVisible() : " + newTab.fragment.isMenuVisible());
                    Logs.e(TAG, TAG + "newTab.fragment.isRemoving() : " + newTab.fragment.isRemoving());
                    Logs.e(TAG, TAG + "newTab.fragment.isResumed() : " + newTab.fragment.isResumed());
                    Logs.e(TAG, TAG + "newTab.fragment.isVisible() : " + newTab.fragment.isVisible());

                    // 不是最近的那个fragment需要加载进去,在判断一次看是否添加过
                    if (newTab.fragment.isDetached()) {
                        // Re-attaching puts a detached fragment, for example one detached by
                        // addFragment, back into the container.
                        ft.attach(newTab.fragment);
                        if (newTab.fragment.isHidden()) {
                            ft.show(newTab.fragment);
                        }
                    } else if (!newTab.fragment.isAdded()) {
                        if (mActivity != null) {
                            newTab = newTab.Build(newTab,
                                    Fragment.instantiate(mActivity, newTab.clazz.getName(), newTab.args));
                            ft.add(mContainerId, newTab.fragment, newTab.tag);
                        }
                        if (mFragment != null) {
                            newTab.Build(newTab,
                                    Fragment.instantiate(mFragment.getActivity(), newTab.clazz.getName(), newTab.args));
                            ft.add(mContainerId, newTab.fragment, newTab.tag);
                        }

                    }
                    // add 以后就是show了，
                    // 遍历fragment 不可见的,要显示的fragment好，就show出来
                    else {
                        if (newTab.fragment.isHidden()) {
                            ft.show(newTab.fragment);
                        }
                    }
                } else if (newTab.fragment == null) {
                    if (mActivity != null) {
                        newTab = newTab.Build(newTab,
                                Fragment.instantiate(mActivity, newTab.clazz.getName(), newTab.args));
                        ft.add(mContainerId, newTab.fragment, newTab.tag);
                    }
                    if (mFragment != null) {
                        newTab.Build(newTab,
                                Fragment.instantiate(mFragment.getActivity(), newTab.clazz.getName(), newTab.args));
                        ft.add(mContainerId, newTab.fragment, newTab.tag);
                    }
                }
                // Stored before the commit, so the next call hides this fragment.
                mLastTab = newTab;
                // commitAllowingStateLoss lets the switch run even after the host has saved its
                // state, though such a change may be lost when the host is restored.
                ft.commitAllowingStateLoss();
                // Running the commit at once means isAdded, isHidden and isDetached already
                // reflect this switch when the next call checks them.
                fm.executePendingTransactions();
            }
        }
    }
}
