/*
 * Shows the home screen: a header with search, scan and history buttons, and a tab strip over a
 * pager whose tabs come from a category list fetched from the URL stored under "tuijian_aoyun_url"
 * in AppContext's base path. A successful reply is sorted with top items first, merged against the
 * shared-preferences cache under NEW_LIST, given the fixed 精选 and 排行 tabs, cached again and passed
 * to initViewPager. A failed reply falls back to the cache or to an error view with a retry.
 * isLoaded gates the request, so only the first success builds the pager until event 100000 or a
 * retry click clears it. fragmentMap, keyed by tab title, is filled by the pager adapter and read
 * by page selection and onResume to refresh ads on category pages.
 */
package cn.ixtato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.loading.VaryViewHelperController;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.interactor.impl.BasePathInteractorImpl;
import cn.ixtato.ui.activity.CaptureActivity;
import cn.ixtato.ui.activity.SearchNewActivity;
import cn.ixtato.ui.activity.mine.PlayHistoryActivity;
import cn.ixtato.ui.base.BaseComponentFragment;
import cn.ixtato.ui.fragment.homePage.RankFragment;
import cn.ixtato.ui.fragment.homePage.ZhuanTiFragment;
import cn.ixtato.ui.fragment.homePage.channel.NewChannelActivity;
import cn.ixtato.ui.fragment.homePage.recommend.RecommendFragment;
import cn.ixtato.ui.fragment.olympicPage.OlympicFragment;
import cn.ixtato.ui.widget.MySmartTabLayout;
import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SharedPreferencesUtils;
import cn.ixtato.zongyichunwan.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseComponentFragment {
    @BindView(R.id.home_header_search_text)
    EditText mSearchText;
    @BindView(R.id.scancode_image_button)
    ImageView mScanCode;
    @BindView(R.id.history_image_button)
    ImageView mHistory;
    @BindView(R.id.content_home)
    LinearLayout mContentHome;
    @BindView(R.id.main_indicator)
    MySmartTabLayout main_indicator;
    @BindView(R.id.main_view_pager)
    XViewPager main_viewpager;
    @BindView(R.id.gll_all_filter_head_manager)
    ImageView mChangeManager;
    @BindView(R.id.img_sign_home)
    ImageView mImageSign;

    /**
     * Replaced on every initViewPager call; the old adapter is dropped, but the fragments it put
     * into fragmentMap stay there.
     */
    private HomeFragmentStatePagerAdapter mPagerAdapter;

    private View fragmentView;
    private String recommendItemName;
    /**
     * Upper-cased adid of the last selected tab, kept so onResume can restore the same breadcrumb
     * that onPageSelected set.
     */
    private String uppercaseAdid;
    private static final String TAG = "HomeFragment";
    public static final String NEW_ITEM = "new";
    public static final String NEW_LIST = "mListNew";

    /**
     * Maps each tab title to its page fragment. The adapter constructor fills it, and the adapter,
     * onPageSelected and onResume read it. Nothing here ever clears it, so titles from earlier
     * lists keep their entries.
     */
    public Map<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * Set after the first successful reply built the pager; while it is true getRecommendData
     * returns without a request.
     */
    boolean isLoaded = false;
    /**
     * Current tabs in display order. They are sent to the channel editor, written to the cache,
     * and replaced by the editor's result in onActivityResult.
     */
    private List<RecommendedHomeBean.DataEntity.CategoryListEntity> mListAll = new ArrayList<>();
    /**
     * Tabs cached by the last successful load, or null when nothing was cached. Used as the
     * fallback on failure and as the reference for marking new tabs in checkHasNew.
     */
    private List<RecommendedHomeBean.DataEntity.CategoryListEntity> mListLocal;
    /**
     * Categories from the latest reply; top items are taken out of it in place during sorting.
     */
    private List<RecommendedHomeBean.DataEntity.CategoryListEntity> mListNet;
    private VaryViewHelperController mVaryViewHelperController;
    private SharedPreferencesUtils mSp;
    /**
     * Set by event 60009 and used up by the next onResume to reload the current category page's
     * ads.
     */
    private boolean isShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so binding, loading and listener
        // setup run only the first time.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_main, container, false);
            ButterKnife.bind(this, fragmentView);
            // initData reads the bound views, so it must follow bind; it may start the network
            // request straight away.
            initData();
            initAction();
        }
        return fragmentView;
    }

    public void initData() {
        // With TYPE_NULL the field takes no typed text, so a tap reaches the click listener set in
        // initAction, which opens the search screen.
        mSearchText.setInputType(InputType.TYPE_NULL);
        mSp = new SharedPreferencesUtils(AppContext.getInstance(), NEW_LIST);
        List list = mSp.getObject(NEW_LIST, List.class);
        //如果本地Sp缓存不为空
        if (list != null) {
            mListLocal = mSp.getObject(NEW_LIST, List.class);
        }
        //如果当前页面对象不为空
        if (mContentHome != null) {
            //页面控制对象未创建过
            if (mVaryViewHelperController == null) {
                mVaryViewHelperController = new VaryViewHelperController(mContentHome);
            }
            //网络URL不为空
            if (AppContext.getBasePath().get("tuijian_aoyun_url") != null) {
                getRecommendData(AppContext.getBasePath().get("tuijian_aoyun_url"));
            } else {
                showErrorController();
            }
        }
    }

    /**
     * Event codes other than 100000 and 60009 are ignored.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        //如果接受消息标识是100000，网络可用，刷新页面
        if (eventCenter.getEventCode() == 100000) {
            if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                // Clearing isLoaded lets getRecommendData request again. Because mListAll is
                // already filled, a successful reply keeps the list as it is and only rebuilds the
                // pager from it.
                isLoaded = false;
                // The base path is fetched again even when the URL is already known.
                new BasePathInteractorImpl(AppContext.getInstance(), null, null).getBasePath(TAG,
                        "http://m.example/myconfig/index.json");
                // 等待BasePath接口把tuijian_aoyun_url写入AppContext.basePath; the main thread stays
                // free meanwhile, so the reply can land.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the URL has still not arrived after 2000 ms no request is made, yet
                        // restore() below still runs and hides the error view.
                        if (AppContext.getBasePath().get("tuijian_aoyun_url") != null) {
                            getRecommendData(AppContext.getBasePath().get("tuijian_aoyun_url"));
                        }
                        if (mVaryViewHelperController != null) {
                            mVaryViewHelperController.restore();
                        }
                    }
                }, 2000);
            }
        }
        if (eventCenter.getEventCode() == 60009) {
            isShow = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Each header button opens its screen with the same slide-in animation. Search, scan and
     * history also send a tracking event under 推荐_精选.
     */
    protected void initAction() {

        mChangeManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppContext.getInstance(), NewChannelActivity.class);
                // The list travels as a Serializable extra, so mListAll must stay a serializable
                // list. The editor's answer returns through onActivityResult with request code 1.
                intent.putExtra("mList", (Serializable) mListAll);
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim
                        .task_slide_out_left);
            }
        });

        mSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppContext.getInstance(), SearchNewActivity.class));
                getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim
                        .task_slide_out_left);
                AppContext.setTrackEvent("搜索", "", "推荐_精选", "", "", AppContext.getInstance());
            }
        });
        mScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppContext.getInstance(), CaptureActivity.class));
                getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim
                        .task_slide_out_left);
                AppContext.setTrackEvent("扫一扫", "", "推荐_精选", "", "", AppContext.getInstance());
            }
        });
        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppContext.getInstance(), PlayHistoryActivity.class));
                getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim
                        .task_slide_out_left);
                AppContext.setTrackEvent("观看历史", "", "推荐_精选", "", "",
                        AppContext.getInstance());
            }
        });
    }

    /**
     * 请求数据
     *
     * @param url String
     */
    private void getRecommendData(String url) {
        // No request is made while a load has already succeeded or when no URL is given.
        if (isLoaded || url == null) {
            return;
        }
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Falls back to the cached list when the request fails, in place of what an earlier
                // attempt put in mListAll. With no cache, only the error view with its retry handler
                // is shown.
                if (mListAll != null && mListLocal != null) {
                    mListAll.clear();
                    mListAll.addAll(mListLocal);
                    // isLoaded stays false on this path, so a later event 100000 or a retry can
                    // still reach the network.
                    initViewPager(mListLocal);
                } else {
                    //如果没有全部数据  && mListLocal 为空
                    showErrorController();
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (response != null) {
                    RecommendedHomeBean result = JSON.parseObject(response, RecommendedHomeBean
                            .class);
                    if (result != null) {
                        // 已经加载过数据,无需重复添加
                        if (mListAll != null && mListAll.size() == 0) {
                            // A list that is already filled is not rebuilt. It is only written to
                            // the cache again and, if isLoaded was cleared, shown again.
                            mListNet = result.getData().getCategoryList();
                            //Network Data Change
                            if (mListNet != null && mListNet.size() != 0) {
                                // Example: a reply [A(istop 0), B(1), C(0), D(1)] moves B and D
                                // into mListTop and leaves [A, C] in mListNet, so after addAll the
                                // order is [B, D, A, C]; each group keeps its relative order.
                                List<RecommendedHomeBean.DataEntity.CategoryListEntity> mListTop
                                        = new ArrayList<>();
                                // 置顶的栏目排在前面
                                for (Iterator<RecommendedHomeBean.DataEntity.CategoryListEntity>
                                             it = mListNet.iterator(); it.hasNext(); ) {
                                    RecommendedHomeBean.DataEntity.CategoryListEntity item = it
                                            .next();
                                    if ("1".equals(item.getIstop())) {
                                        mListTop.add(item);
                                        // Removing through the iterator keeps the loop valid while
                                        // items leave mListNet.
                                        it.remove();
                                    }
                                }

                                mListTop.addAll(mListNet);

                                // Local CategoryListEntity have data
                                if (mListLocal != null && mListLocal.size() != 0) {
                                    //Local Data Change
                                    checkHasNew(mListTop);
                                } else // Local CategoryListEntity have no data
                                {
                                    // With no cache there is nothing to compare, so the sorted
                                    // list is taken as is and no tab is marked NEW_ITEM.
                                    mListAll.addAll(mListTop);
                                }

                            }
                            // Runs only when mListAll was empty on entry. If the reply had no
                            // categories, mListAll stays empty, addTwoTop does nothing and the
                            // pager is built with no pages.
                            addTwoTop(mListAll);
                        }
                        //更新本地缓存
                        mSp.setObject(NEW_LIST, mListAll);

                        // Only the first success after isLoaded was cleared builds the pager;
                        // later replies only refresh the cache.
                        if (isLoaded == false) {
                            isLoaded = true;
                            //update viewpager
                            initViewPager(mListAll);
                        }
                    }

                }
            }
        });
    }

    /**
     * The retry handler does nothing while the network is unavailable.
     */
    private void showErrorController() {
        mVaryViewHelperController.showNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                    isLoaded = false;
                    // The delay stays 0 when the base path already holds the URL, so the retry
                    // runs on the next pass of the message loop; otherwise it waits 2000 ms for
                    // the base path reply.
                    long delay = 0;
                    try {
                        if (AppContext.getBasePath().get("tuijian_aoyun_url") == null) {
                            new BasePathInteractorImpl(AppContext.getInstance(), null, null)
                                    .getBasePath(TAG, "http://m.example/myconfig/index.json");
                            // 等待BasePath接口把tuijian_aoyun_url写入AppContext.basePath; the main
                            // thread stays free meanwhile, so the reply can land.
                            delay = 2000;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the event path, the error view is restored only when the URL
                            // exists, so a retry that still lacks it leaves the error view up.
                            if (AppContext.getBasePath().get("tuijian_aoyun_url") != null) {
                                getRecommendData(AppContext.getBasePath().get("tuijian_aoyun_url"));
                                if (mVaryViewHelperController != null) {
                                    mVaryViewHelperController.restore();
                                }
                            }
                        }
                    }, delay);
                }
            }
        });
    }

    /**
     * Fills mListAll in two passes over the sorted network list, matching titles against
     * mListLocal. The first pass adds tabs already cached, in network order; the second appends
     * the rest, marked NEW_ITEM. Example: cache [X, Y] and network [Y, Z, X] give [Y, X, Z] with Z
     * new. Cached titles missing from the network are dropped. Empty titles never match, so such
     * an item counts as new. A title cached twice is added twice.
     */
    private void checkHasNew(List<RecommendedHomeBean.DataEntity.CategoryListEntity> mList) {
        //收集本地已存在的栏目
        try {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < mListLocal.size(); j++) {
                    String mNetTitle = mList.get(i).getTitle();
                    String mLocalTitle = mListLocal.get(j).getTitle();
                    if (TextUtils.isEmpty(mLocalTitle) || TextUtils.isEmpty(mNetTitle)) {
                        continue;
                    }
                    if (mLocalTitle.equals(mNetTitle)) {
                        mListAll.add(mList.get(i));
                        Logs.e(TAG, "loacl " + mNetTitle);
                    }
                }
            }
        } catch (Exception e) {
            Logs.e(TAG, e.toString());
            e.printStackTrace();
        }

        //标记并加入本地没有的新栏目
        try {
            for (int i = 0; i < mList.size(); i++) {
                boolean oldItem = false;
                for (int j = 0; j < mListLocal.size(); j++) {
                    String mNetTitle = mList.get(i).getTitle();
                    String mLocalTitle = mListLocal.get(j).getTitle();
                    if (TextUtils.isEmpty(mLocalTitle) || TextUtils.isEmpty(mNetTitle)) {
                        continue;
                    }
                    if (mNetTitle.equals(mLocalTitle)) {
                        oldItem = true;
                        break;
                    }
                }
                if (!oldItem) {
                    //new data
                    mList.get(i).setOrder(NEW_ITEM);
                    // newTopCount starts at 0 for each item, so every new top item goes to index
                    // 0, a later one ahead of an earlier one, while new non-top items are
                    // appended.
                    int newTopCount = 0;
                    if ("1".equals(mList.get(i).getIstop())) {
                        mListAll.add(newTopCount++, mList.get(i));
                    } else {
                        mListAll.add(mList.get(i));
                    }
                    Logs.e(TAG, "new " + mList.get(i).getTitle());
                }
            }
        } catch (Exception e) {
            Logs.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /*
   在最上面增加 精选和排行 两个
     */
    private void addTwoTop(List<RecommendedHomeBean.DataEntity.CategoryListEntity> listAll) {
        if (listAll.size() == 0)
            return;
        if (!CommonUtils.isEmpty(listAll.get(0).getTitle())) {
            RecommendedHomeBean.DataEntity.CategoryListEntity jinXuan = new RecommendedHomeBean
                    .DataEntity.CategoryListEntity();
            jinXuan.setTitle("精选");
            jinXuan.setCategory("0");
            jinXuan.setSign("jinxuan");
            jinXuan.setIstop("1");
            listAll.add(0, jinXuan);

            RecommendedHomeBean.DataEntity.CategoryListEntity paiHang = new RecommendedHomeBean
                    .DataEntity.CategoryListEntity();
            paiHang.setTitle("排行");
            paiHang.setCategory("0");
            paiHang.setSign("paihang");
            paiHang.setIstop("1");
            listAll.add(1, paiHang);
        }
    }

    /**
     * Builds a fresh adapter over the given list and links the tab strip to the pager. Any
     * exception is only printed.
     */
    private void initViewPager(List<RecommendedHomeBean.DataEntity.CategoryListEntity> mList) {
        try {
            // Each pass overwrites the visibility, so the sign ends up following only the last
            // item's order.
            for (int i = 0; i < mList.size(); i++) {
                if (NEW_ITEM.equals(mList.get(i).getOrder())) {
                    mImageSign.setVisibility(View.VISIBLE);
                } else {
                    mImageSign.setVisibility(View.GONE);
                }
            }
            // Pages are held by the child FragmentManager, so they live inside this fragment's
            // lifecycle.
            mPagerAdapter = new HomeFragmentStatePagerAdapter(getChildFragmentManager(), mList);
            main_viewpager.setAdapter(mPagerAdapter);
            main_indicator.setViewPager(main_viewpager);
            main_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int
                        positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected title is kept so onResume can rebuild the breadcrumb from it.
                    recommendItemName = mList.get(position).getTitle();

                    /**
                     * 从“目录接口”里拿到adid，将字符串转成大写，
                     * 然后和PV进行对比，如果是奥运，将PV里的级别赋为“2016奥运会”。其他都用目录里的title进行赋值
                     *
                     */
                    String adid = mList.get(position).getAdid();
                    if (!TextUtils.isEmpty(adid)) {
                        uppercaseAdid = adid.toUpperCase();
                        if ("CN1896".equals(uppercaseAdid)) {
                            Crumb.setCrumb(Crumb.LAYER2.value(), "2016奥运会");
                        } else {
                            Crumb.setCrumb(Crumb.LAYER2.value(), recommendItemName);
                        }
                    } else {//adid 为空时用title赋值
                        Crumb.setCrumb(Crumb.LAYER2.value(), recommendItemName);
                    }
                    //推荐页面切换栏目埋点
                    AppContext.setTrackEvent(recommendItemName, "", "推荐", "", "",
                            getActivity());
                    // The first tab is skipped. A selected HomeCategoryListFragment page has its
                    // ad requested again and its adapter counter reset on every selection.
                    if (position > 0 && fragmentMap != null && position < fragmentMap.size()) {
                        if (!TextUtils.isEmpty(recommendItemName) &&
                                fragmentMap.get(recommendItemName) instanceof
                                        HomeCategoryListFragment) {
                            HomeCategoryListFragment categoryfragment = (HomeCategoryListFragment) fragmentMap
                                    .get(recommendItemName);
                            categoryfragment.getDianboAd();
                            if (categoryfragment.adapter != null) {
                                categoryfragment.adapter.resetCount();
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Keeps one page on each side of the current page alive in the pager.
            main_viewpager.setOffscreenPageLimit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 belongs to the channel editor started from mChangeManager; other codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    try {
                        Serializable serializableExtra = data.getSerializableExtra(NEW_LIST);
                        if (serializableExtra != null) {
                            // The edited list replaces mListAll and rebuilds the pager, but it is
                            // not written to the shared-preferences cache here.
                            mListAll = (List<RecommendedHomeBean.DataEntity.CategoryListEntity>)
                                    serializableExtra;
                            initViewPager(mListAll);
                        }
                        // Bundle.getInt returns 0 when "result" is absent, which selects the first
                        // tab, and -1 keeps the current tab. Null extras throw and are caught
                        // below.
                        int position = data.getExtras().getInt("result");
                        if (position != -1) {
                            main_viewpager.setCurrentItem(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the breadcrumb of the last selected tab, using 精选 before any tab was selected.
        Crumb.setCrumb(Crumb.SHOUYE);
        if (recommendItemName == null) {
            Crumb.setCrumb(Crumb.LAYER2.value(), "精选");
        } else if (!TextUtils.isEmpty(uppercaseAdid) && "CN1896".equals(uppercaseAdid)) {
            Crumb.setCrumb(Crumb.LAYER2.value(), "2016奥运会");
        } else {
            Crumb.setCrumb(Crumb.LAYER2.value(), recommendItemName);
        }

        // Runs only after event 60009 and only when the last selected tab is a
        // HomeCategoryListFragment. In that case isShow is cleared so the refresh happens once;
        // for other pages it stays set.
        if (fragmentMap != null && !TextUtils.isEmpty(recommendItemName) &&
                fragmentMap.get(recommendItemName)
                        instanceof HomeCategoryListFragment && isShow) {
            HomeCategoryListFragment categoryfragment = (HomeCategoryListFragment)
                    fragmentMap.get(recommendItemName);
            categoryfragment.getDianboAd();
            isShow = false;
            if (categoryfragment.adapter != null) {
                categoryfragment.adapter.resetCount();
                categoryfragment.adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * One page per category, keyed by title: "精选" and "排行" get their own fragments before the
     * category check, so the fixed tabs never become ZhuanTiFragment. Category "0" gives
     * ZhuanTiFragment, "7"/"8"/"9" HomeCategoryListFragment and "11" OlympicFragment. Other
     * categories, null titles and repeated titles get no page.
     */
    public class HomeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page titles in order, one per page. Each is the fragmentMap key of its page, and a title
         * already present is not added again.
         */
        private List<String> items = new ArrayList<>();

        public HomeFragmentStatePagerAdapter(FragmentManager fm, List<RecommendedHomeBean.DataEntity.CategoryListEntity> mList) {
            super(fm);
            String title, category, listUrl;
            for (int i = 0; i < mList.size(); i++) {
                title = mList.get(i).getTitle();
                category = mList.get(i).getCategory();
                listUrl = mList.get(i).getListUrl();
                if (title != null && !items.contains(title)) {
                    if (title.equals("精选")) {  // 推荐
                        items.add(title);
                        // fragmentMap is shared with the outer fragment. A repeated title keeps
                        // its first page, and entries from a previous adapter stay in the map
                        // but are not counted.
                        fragmentMap.put(title, new RecommendFragment());
                    } else

                        if (title.equals("排行")) {
                            items.add(title);
                            fragmentMap.put(title, new RankFragment());
                        } else

                            if (category != null && "0".equals(category)) {
                                // ZhuanTiFragment receives the item's index in mList, which
                                // differs from its page position when earlier items were skipped.
                                items.add(title);
                                // 专题
                                fragmentMap.put(title, ZhuanTiFragment.getInstance(listUrl, i));
                            } else

                                if (category != null && ("7".equals(category) || "8".equals(category) || "9".equals(category))) {
                                    items.add(title);
                                    fragmentMap.put(title, HomeCategoryListFragment.getInstance(mList.get(i), true, title));
                                } else if (category != null && "11".equals(category)) {
                                    items.add(title);
                                    OlympicFragment mOlympicFragment = new OlympicFragment();
                                    mOlympicFragment.setmURl(listUrl);
                                    mOlympicFragment.setmAdid(mList.get(i).getAdid());
                                    fragmentMap.put(title, mOlympicFragment);
                                }
                }
            }
        }

        /**
         * restoreState ignores its input and saveState returns null, so the pager keeps no page
         * state across a save and restore of the view hierarchy.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Returns the fragment built in the constructor for the title at index. Nothing is created
         * here, so fragmentMap must still hold that key.
         */
        @Override
        public Fragment getItem(int index) {
            Fragment ret = null;
            if (fragmentMap != null) {
                ret = fragmentMap.get(items.get(index));
            }
            return ret;
        }

        /**
         * A HomeCategoryListFragment page has clear() run before the base class removes it.
         * RankFragment, RecommendFragment and OlympicFragment pages skip the base call, so they
         * stay added to the child FragmentManager when the pager drops them. Pages of any other
         * type are removed normally.
         */
        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            if (fragmentMap != null && fragmentMap.get(items.get(index)) != null && fragmentMap.get(items.get(index)) instanceof HomeCategoryListFragment) {
                ((HomeCategoryListFragment) fragmentMap.get(items.get(index))).clear();
            }
            if (fragmentMap != null && fragmentMap.get(items.get(index)) != null && fragmentMap.get(items.get(index)) instanceof RankFragment) {
                // 不需要将该页面从FragmentManager删除
            } else {
                if (fragmentMap != null && fragmentMap.get(items.get(index)) != null && fragmentMap.get(items.get(index)) instanceof RecommendFragment) {
                    // 不需要将该页面从FragmentManager删除
                } else {
                    if (fragmentMap != null && fragmentMap.get(items.get(index)) != null && fragmentMap.get(items.get(index)) instanceof OlympicFragment) {

                    } else {
                        super.destroyItem(container, index, object);
                    }
                }
            }

        }

        /**
         * The count is the number of titles kept by the constructor, not fragmentMap.size().
         */
        @Override
        public int getCount() {
            int ret = 0;
            if (fragmentMap != null) {
                ret = items.size();
            }
            return ret;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An index outside items gives an empty title instead of an exception.
            CharSequence sequence = "";
            try {
                sequence = items.get(position);
            } catch (Exception e) {

            }
            return sequence;
        }

    }

}
