/*
 * Shows a home screen of swipeable pages, one per recognised nav config entry. The config comes
 * from AppContext when it is already held there, or else from a JSON fetch over HTTP. The inner
 * FragmentStatePagerAdapter turns config entries into child fragments kept in fragmentMap and
 * builds a custom view for each tab, and the TabLayout listener restyles tabs and moves the pager.
 * A "more" button opens a popup with history, download and camera-scan entries; the scan entry
 * goes through a generated runtime-permission dispatcher. When loading fails, a network-error view
 * offers a retry that fetches again while no config has been loaded.
 */
package cn.ixtato.ui.fragment.homePage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.loading.VaryViewHelperController;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.activity.CaptureActivity;
import cn.ixtato.ui.activity.SearchNewActivity;
import cn.ixtato.ui.activity.mine.CacheActivity;
import cn.ixtato.ui.activity.mine.PlayHistoryActivity;
import cn.ixtato.ui.fragment.homePage.goldstar.GoldstarFragment;
import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewHomeFragment extends Fragment {
    private static final String TAG = "NewHomeFragment";
    /**
     * Holds the inflated root so onCreateView builds views, bindings, pager and listeners only
     * once per fragment instance and returns the same view on later calls.
     */
    private View fragmentView;
    private HomePagerAdapter mPagerAdapter;
    private PopupWindow mPop;
    /**
     * Wraps mContainer so a network-error view can replace the content and later be restored; it
     * is created once, when the view is first built.
     */
    private VaryViewHelperController mVaryViewHelperController;
    @BindView(R.id.m_content_home)
    LinearLayout mContainer;
    @BindView(R.id.rec_bg)
    View mBg;
    @BindView(R.id.home_header)
    LinearLayout mHomeHeader;
    @BindView(R.id.home_header_search)
    ImageView mSearchButton;
    @BindView(R.id.home_more_spring)
    ImageView mButtonMore;
    @BindView(R.id.m_indicator)
    TabLayout mTabLayout;
    @BindView(R.id.m_view_pager)
    public XViewPager mViewPager;
    /**
     * Tab configuration; it stays null until it is taken from AppContext or parsed from the HTTP
     * reply, and the retry handler treats null as "nothing loaded yet".
     */
    private List<NavHomeBean.DataBean.NavConfigBean> nav_config;

    /**
     * Pages keyed by tab title, filled by the adapter constructor; a repeated title overwrites the
     * earlier entry, so each title maps to one fragment.
     */
    public Map<String, Fragment> fragmentMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == fragmentView) {
            fragmentView = inflater.inflate(R.layout.fragment_new_main, container, false);
            ButterKnife.bind(this, fragmentView);
            if (null != mContainer && null == mVaryViewHelperController) {
                mVaryViewHelperController = new VaryViewHelperController(mContainer);
            }
            // The held config avoids a network call; an empty held list leaves the pager without
            // an adapter and does not trigger a fetch.
            if (AppContext.getInstance().getNavConfigBean() != null) {
                nav_config = AppContext.getInstance().getNavConfigBean();
                if (nav_config != null && nav_config.size() >0) {
                    initViewPager(nav_config);
                }
            } else {
                initData();
            }
            // Runs on both branches, because the header buttons do not depend on the config.
            initAction();
        }
        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posts an event with code 60007 to the default bus on every resume, including the first
        // one.
        EventBus.getDefault().post(new EventCenter<>(60007));
    }

    private void initData() {
        // The fetch is asynchronous, so the pager is set up later from onSuccess rather than
        // during onCreateView.
        HttpTools.get("http://config.example/myconfig/index.json", new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // A reply that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // A null body shows the error view, but a reply that parses to an empty nav list
                // shows neither pages nor the error view.
                if (t != null) {
                    NavHomeBean navHomeBean = JSON.parseObject(t, NavHomeBean.class);
                    if (navHomeBean != null) {
                        nav_config = navHomeBean.getData().getNav_config();
                        if (nav_config != null && nav_config.size() >0) {
                            initViewPager(nav_config);
                        }
                    }
                } else {
                    showErrorController();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Any failure shows the error view, whose click handler retries the fetch.
                showErrorController();
            }
        });
    }

    private void initAction() {
        mButtonMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initPopuptWindow();
                // The dim background is shown together with the popup and hidden again by the
                // popup's dismiss listener.
                mBg.setVisibility(View.VISIBLE);
            }
        });

        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSomeWhere("搜索", SearchNewActivity.class);
            }
        });
    }

    private void initViewPager(List<NavHomeBean.DataBean.NavConfigBean> nav_config) {
        if (nav_config != null) {
            // The adapter must be set before setupWithViewPager so the TabLayout creates one tab
            // per page title. Custom views are applied afterwards because setupWithViewPager
            // replaces the existing tabs.
            mPagerAdapter = new HomePagerAdapter(getChildFragmentManager(), nav_config);
            mViewPager.setAdapter(mPagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(mPagerAdapter.getTabView(i));
                }
            }
            // Selected tabs get color toptab_text_bg_n at 18sp with the indicator shown;
            // unselected tabs get toptab_text_bg_p at 16sp with it hidden. Both handlers rely on
            // the custom views set in the loop above.
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.txt_tab);
                    textView.setTextColor(getResources().getColor(R.color.toptab_text_bg_n));
                    textView.setTextSize(18);
                    tab.getCustomView().findViewById(R.id.tab_indicator).setVisibility(View.VISIBLE);
                    int position = tab.getPosition();
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.txt_tab);
                    textView.setTextColor(getResources().getColor(R.color.toptab_text_bg_p));
                    textView.setTextSize(16);
                    tab.getCustomView().findViewById(R.id.tab_indicator).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // Opens the first entry whose isdefault is "1". For example, if the third entry is the
            // default, the pager moves to index 2, and stTabCurrent may then switch to a pushed
            // position. If no entry is marked, the pager stays at 0 and stTabCurrent is not
            // called.
            for (int i = 0; i < nav_config.size(); i++) {
                NavHomeBean.DataBean.NavConfigBean str = nav_config.get(i);
                if (str.getIsdefault() != null && str.getIsdefault().equals("1")) {
                    mViewPager.setCurrentItem(i);
                    stTabCurrent(nav_config.size());
                    break;
                }
            }
        }
    }

    private void initPopuptWindow() {
        // The popup is built once and reused, except that goSomeWhere nulls it after dismissing,
        // so the next click builds it again.
        if (null == mPop) {
            View mPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_content_layout, null, false);
            // Focusable, with a background drawable and outside touches enabled, so a tap outside
            // the popup dismisses it and fires the dismiss listener.
            mPop = new PopupWindow(mPopupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPop.setTouchable(true);
            mPop.setBackgroundDrawable(new BitmapDrawable());
            mPop.setOutsideTouchable(true);
            mPopupView.findViewById(R.id.history_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goSomeWhere("观看历史", PlayHistoryActivity.class);
                }
            });

            mPopupView.findViewById(R.id.download_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goSomeWhere("离线下载", CacheActivity.class);
                }
            });

            mPopupView.findViewById(R.id.scancode_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The generated dispatcher checks CAMERA and calls showCamera when it is
                    // granted, otherwise showDeniedForCamera or showNeverAskForCamera; this path
                    // leaves the popup open.
                    NewHomeFragmentPermissionsDispatcher.showCameraWithCheck(NewHomeFragment.this);
                }
            });

            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mBg.setVisibility(View.GONE);
                }
            });
        }
        mPop.showAsDropDown(mButtonMore);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which is what routes it to the
        // annotated camera methods below.
        NewHomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //准备好权限申请的回调
    @NeedsPermission(value = {Manifest.permission.CAMERA})
    void showCamera() {
        startActivity(new Intent(AppContext.getInstance(), CaptureActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Records the scan action as a tracking event after the capture screen is started.
        AppContext.setTrackEvent("扫一扫", "", "推荐_精选", "", "", AppContext.getInstance());
    }

    @OnPermissionDenied(value = {Manifest.permission.CAMERA})
    void showDeniedForCamera() {
    }

    @OnNeverAskAgain(value = {Manifest.permission.CAMERA})
    void showNeverAskForCamera() {
        ToastTools.showShort(getActivity(), "{相机}权限未开启，请到设置中开启");
    }

    /**
     * Starts the target activity with a slide transition and closes the popup if it is open.
     */
    private void goSomeWhere(String where, Class clazz) {
        Intent intent = new Intent();

        intent.setClass(AppContext.getInstance(), clazz);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Dismissing fires the listener that hides mBg, and nulling mPop forces the popup to be
        // rebuilt on the next click.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        }
    }

    /**
     * Serves the pages held in fragmentMap, using items as the ordered list of accepted titles.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {
        private List<String> items = new ArrayList<>();
        private List<NavHomeBean.DataBean.NavConfigBean> mList;

        public HomePagerAdapter(FragmentManager fm, List<NavHomeBean.DataBean.NavConfigBean> mList) {
            super(fm);
            // Only entries titled "推荐", "春晚" or "黄金强档" become pages, and items keeps them in
            // config order. The first two share NewRecommendFragment and differ only in the flag
            // set on it. Any other title, or a null title, is skipped.
            for (int i = 0; i < mList.size(); i++) {
                String title = mList.get(i).getTitle();
                String listUrl = mList.get(i).getListUrl();
                if (title != null) {
                    if (title.equals("推荐")) {
                        items.add(title);
                        NewRecommendFragment fragment = new NewRecommendFragment();
                        fragment.setmListurl(listUrl);
                        fragment.setFromRecommend(true);
                        fragmentMap.put(title, fragment);
                    } else if (title.equals("春晚")) {
                        items.add(title);
                        NewRecommendFragment fragment = new NewRecommendFragment();
                        fragment.setmListurl(listUrl);
                        fragment.setFromChunWan(true);
                        fragmentMap.put(title, fragment);
                    } else if (title.equals("黄金强档")) {
                        items.add(title);
                        GoldstarFragment fragment = new GoldstarFragment();
                        fragment.setListurl(listUrl);
                        fragmentMap.put(title, fragment);
                    }
                }
            }
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int position) {
            // Looks the page up by the title at this position and returns null when the map has no
            // entry for it.
            Fragment ret = null;
            if (fragmentMap != null) {
                ret = fragmentMap.get(items.get(position));
            }
            return ret;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super.destroyItem is skipped for GoldstarFragment and NewRecommendFragment pages, so
            // those pages are never removed when scrolled away and keep their state. Only other
            // fragment types go through the state adapter's normal removal.
            if (!(fragmentMap != null && fragmentMap.get(items.get(position)) != null && fragmentMap.get(items.get(position)) instanceof GoldstarFragment)
                    && !(fragmentMap != null && fragmentMap.get(items.get(position)) != null && fragmentMap.get(items.get(position)) instanceof NewRecommendFragment)) {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getCount() {
            // The page count is the size of fragmentMap, which is shared with the fragment, rather
            // than the size of items.
            int ret = 0;
            if (fragmentMap != null) {
                ret = fragmentMap.size();
            }
            return ret;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence sequence = "";
            // A position outside items falls back to an empty title instead of throwing.
            try {
                sequence = items.get(position);
            } catch (Exception e) {
            }
            return sequence;
        }

        /**
         * Builds one tab's view. The text comes from items, and the default entry is drawn with
         * the indicator and selected color so the first look matches the selection listener. The
         * corner badge is shown only when both its text and color are non-empty, and
         * Color.parseColor throws on a color string it cannot parse.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.tablayout_item, null);
            LinearLayout tabSignContent = (LinearLayout) v.findViewById(R.id.txt_sign_content);
            TextView tab = (TextView) v.findViewById(R.id.txt_tab);
            TextView tabSign = (TextView) v.findViewById(R.id.txt_sign);
            View tabIndicator = v.findViewById(R.id.tab_indicator);
            tab.setText(items.get(position));
            String crnerStr = mList.get(position).getCrnerStr();
            String crnerColor = mList.get(position).getCrnerClur();
            String isdefault = mList.get(position).getIsdefault();
            if ("1".equals(isdefault)) {
                tabIndicator.setVisibility(View.VISIBLE);
            } else {
                tabIndicator.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(crnerStr) && !TextUtils.isEmpty(crnerColor)) {
                tabSignContent.setVisibility(View.VISIBLE);
                tabSign.setText(crnerStr);
                tabSign.setTextColor(Color.parseColor(crnerColor));
            } else {
                tabSignContent.setVisibility(View.INVISIBLE);
            }
            if ("1".equals(mList.get(position).getIsdefault())) {
                tab.setTextColor(getResources().getColor(R.color.toptab_text_bg_n));
            } else {
                tab.setTextColor(getResources().getColor(R.color.toptab_text_bg_p));
            }
            return v;
        }
    }

    private void showErrorController() {
        // The retry acts only when the network is available and no config is loaded. It starts a
        // new fetch and restores the content view; a retry fails again through onFailure or a null
        // body.
        mVaryViewHelperController.showNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                    try {
                        if (nav_config == null) {
                            initData();
                            if (mVaryViewHelperController != null) {
                                mVaryViewHelperController.restore();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Consumes a one-shot flag in Variables: it clears isPushTab, then switches to position2 only
     * if that position is below size. For example, with size 3, position2 2 opens page 2, while
     * position2 3 is ignored but still clears the flag.
     */
    public void stTabCurrent(int size) {
        if (Variables.isPushTab) {
            Variables.isPushTab = false;
            if (mViewPager != null && Variables.position2 < size) {
                mViewPager.setCurrentItem(Variables.position2);
            }
        }
    }
}
