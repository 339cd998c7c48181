/*
 * Shows one category's listing and routes taps on its items to playback, web, topic and live
 * screens. Each getInstance factory copies a category bean into fields; the presenter, created on
 * first visibility or in initViewsAndEvents, fetches data and calls back into the view methods
 * here. When isFromHome or isFromeZhuanti is set, addFirstAdapter flattens the sections into
 * carousel, header and grouped item rows for HomeCategoryAdapter; otherwise a filter panel drives
 * paged requests whose results onNewInfoComplete packs three to a row. A filter URL must be built
 * in onFilterListComplete or onLanmuFilterSelectorCallback before load-more can use mNewUrl, and
 * loadPager carries the next page number between those calls.
 */
package cn.ixtato.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.classify.ClassifyVodCatThrCommand;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.domain.bean.BaseBean;
import cn.ixtato.domain.bean.Classify.ClassifyEntityHorizontalList;
import cn.ixtato.domain.bean.Classify.ClassifyEntityList;
import cn.ixtato.domain.bean.Classify.ClassifyEntityTHrList;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBigImgEntity;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiItemListBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsItemListEntity;
import cn.ixtato.domain.bean.Classify.ClassifyType;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.ad.AdBigImageData;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean1;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.domain.bean.vod.ChannelTypeBean;
import cn.ixtato.domain.bean.vod.VodDetailCatThrBean;
import cn.ixtato.domain.bean.vod.VodDetailCatThrItem;
import cn.ixtato.domain.bean.vod.VodDetailItemBean;
import cn.ixtato.domain.bean.vod.VodDetailNewBean;
import cn.ixtato.presenter.HomeCategoryListPresenter;
import cn.ixtato.presenter.impl.HomeCategoryListPresenterImpl;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.BigImageBeanUtils;
import cn.ixtato.restructure.utils.CatBigImageUtils;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.zhuanti.Cat11Activity;
import cn.ixtato.ui.activity.zhuanti.Cat5Activity;
import cn.ixtato.ui.activity.zhuanti.Cat6Activity;
import cn.ixtato.ui.activity.zhuanti.Cat7Activity;
import cn.ixtato.ui.activity.zhuanti.Cat7FilterActivity;
import cn.ixtato.ui.activity.zhuanti.ClassifyMoreActivity;
import cn.ixtato.ui.adapter.lanmu.LanmuFilterAdapter;
import cn.ixtato.ui.adapter.lanmu.NewClassifyMoreAdapter;
import cn.ixtato.ui.adapter.lanmu.VodListViewAdapter;
import cn.ixtato.ui.adapter.vod.VodNewListViewAdapter;
import cn.ixtato.ui.adapter.vod.newsubject.HomeCategoryAdapter;
import cn.ixtato.ui.adapter.vod.newsubject.NewsSevenAdapter;
import cn.ixtato.ui.adapter.vodnew.ClassifyRecommendViewFlowAdapter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.view.HomeCategoryView;
import cn.ixtato.ui.widget.ViewFlow;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.adeaz.AdeazAdListener;
import com.adeaz.banner.cntv.AdeazBannerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Instances are meant to come from a getInstance factory: the private constructor keeps the
 * category data only in fields, so an instance made through the public no-arg constructor has null
 * listurl, mCategory, mCid, mAdId and bean.
 */
@SuppressLint("ValidFragment")
public class HomeCategoryListFragment extends cn.ixtato.ui.base.BaseFragment implements HomeCategoryView, ViewFlow.RecViewFlowClickCallback, LanmuFilterAdapter.LanmuFilterAdapterCallback, View.OnClickListener, HomeCategoryAdapter.OnHomeCategoryClickListener, ObservableScrollViewCallbacks, ViewPager.OnPageChangeListener {
    private static final String TAG = "@@HomeCategory";
    /**
     * Page size sent as the n= query value when mCategory is not "1"; VIDEOS_COUNT_H (20) is sent
     * for category "1".
     */
    private static final int VIDEOS_COUNT_W = 18;
    private static final int VIDEOS_COUNT_H = 20;
    /**
     * Static, so every instance shares it; within this class only the three-argument getInstance
     * writes it, and the last call wins.
     */
    public static RecommendedHomeBean.DataEntity.CategoryListEntity myBean;
    /**
     * Result list handed to mSearchDetailXListViewAdapter by getSearchDetailData3's callback: the
     * first result is appended, and each later one clears the list first so it holds a single
     * result.
     */
    public List columnList2 = new ArrayList();
    public HomeCategoryAdapter adapter;
    /**
     * mNewHeaderUrl is the server address, cid and page size; mNewUrl adds the filter value and
     * ends with "&p=", so every caller appends a page number.
     */
    public String mNewHeaderUrl;
    public String mNewUrl;
    /**
     * Counts results delivered to getSearchDetailData3's callback; zero means the search adapter
     * does not exist yet and has to be created.
     */
    public int mVideoPager = 0;
    /**
     * Ad data keyed by slot, set through setAdBean. Key 1 feeds the filter-screen ad in
     * onClick(View), and a non-null map is also required before addFirstAdapter appends an icon
     * ad.
     */
    Map<Integer, AdBigImageData> ads;
    /**
     * Set by initFilterBtn or setClassifyNewsBean. addFirstAdapter builds no rows while it is
     * null, and it has to be set before onClick(View) or onLanmuFilterSelectorCallback run, since
     * both read it.
     */
    ClassifyNewsBean classifyNewsBean;
    /**
     * Sections last passed to addFirstAdapter; when this is non-null at initViewsAndEvents, the
     * sections are rebound instead of being fetched again.
     */
    List<ClassifyNewsItemListEntity> itemList;
    HomeCategoryListPresenter presenter;
    /**
     * Section adapter built by the map-based addFirstAdapter; onHiddenChanged clears it.
     */
    NewsSevenAdapter newSubjectListAdapter;
    /**
     * Paged-results adapter shared by every onNewInfoComplete call and released in onDetach.
     */
    NewClassifyMoreAdapter mVodNewListViewAdapter;
    LoadMoreListViewContainer load_more_list_view_container;
    List<ClassifyNewsItemListEntity> mClassifyNewsItemListEntitys;
    private RelativeLayout rl_catAdView;
    private ImageView adClose;
    private String listurl;
    private String mCategory;
    private String mCid;
    private String mAdId;
    private String mTitle;
    private List<ClassifyNewsBigImgEntity> bigImg;
    private FinalBitmap fb;
    private TextView mViewFlowTitle;
    private View tRootView;
    private View mHeadView;
    private ConvenientBanner mConvenientBanner;
    private int mCurrentPager;
    private ClassifyRecommendViewFlowAdapter picAdapter;
    private List<ClassifyNewsBigImgEntity> classifyNewsBigImgEntityList = null;
    private List<LinearLayout> headLinearLayout = new ArrayList<>();
    private LinearLayout showItemList;
    private List columnList = new ArrayList();
    /**
     * Rows for HomeCategoryAdapter, rebuilt from scratch on every list-based addFirstAdapter call:
     * an optional carousel bean, then for each section its header followed by its grouped item
     * rows.
     */
    private List<ClassifyType> mDatas;
    private XListView content_listview;
    private String mServerAddress;
    protected int mVideosCount;
    private Button keyword1, keyword2, keyword3, keywordall;
    private TextView choicelayout1, choicelayout2, choicelayout3;
    private LinearLayout ll_listview_content, ll_button_content;
    private XListView gll_type_filter_my_list_view;
    private LinearLayout gll_filter_container_linear_layout;
    private String[] mFilterStrings;
    /**
     * Scroll offset at which the filter header began following the current drag;
     * onUpOrCancelMotionEvent resets it to 0.
     */
    private int mBaseTranslationY;
    private LanmuFilterAdapter mLanmuFilterAdapter;
    /**
     * Adapter of the search list used by getSearchDetailData3; it is created when the first result
     * arrives.
     */
    public NewClassifyMoreAdapter mSearchDetailXListViewAdapter;
    private String loadUrl;
    private FrameLayout content_layout;
    private LinearLayout keyword_layout;
    private List<ChannelTypeBean> channelTypeBeen;
    private boolean isOnRefresh;
    private ObservableListView gll_search_detail_xlistview;
    private LinearLayout gll_search_detail_xlistview_layout;
    private boolean isFromHome = false;
    /**
     * Per-page lists indexed by the same index the presenter passes back; index 0 is the default
     * page.
     */
    private List<XListView> mDetailXListViews = new ArrayList<>();
    private List<View> viewList;
    /**
     * Pages cast to HomeCategoryInfoFragment; while this list is non-empty, results are bound into
     * the pages' lists rather than into content_listview.
     */
    private List<Fragment> viewFragments;
    /**
     * Parallel lists in which the title at position i pairs with the URL at position i.
     * getFilterData fills positions 0 to 2 and uses "必填" as the title of an empty keyword.
     */
    private List<String> mPagerTitleItems = new ArrayList<String>();
    private List<String> mPagerURLItems = new ArrayList<String>();
    private String title;
    /**
     * Next page number to request; each successful onNewInfoComplete increments it, and
     * onLanmuFilterSelectorCallback resets it to 1.
     */
    private int loadPager = 1;
    /**
     * setupLanmuDetailData binds page 0 only while this equals the literal "默认".
     */
    private String filterType = "默认";
    /**
     * Rows for NewClassifyMoreAdapter. onNewInfoComplete stores VodDetailNewBean rows of at most
     * three items, while onCatThrInfoComplete replaces the whole list with one
     * VodDetailCatThrBean.
     */
    private List columnListBeans = new ArrayList();
    /**
     * Type-2 filter data from getFilterData(LanmuKeyBean). The whole-list path of
     * onLanmuFilterSelectorCallback resolves list URLs from its first group, so this must arrive
     * before that path runs.
     */
    private LanmuKeyBean filterType2Bean;
    /**
     * Type-1 filter data from getFilterData1; when present, getFilterData(LanmuKeyBean) uses it to
     * find keyword's position.
     */
    private LanmuKeyBean1 filterType1Bean;
    /**
     * Filter title passed by the search-detail getInstance. It preselects the matching filter item
     * and, while isFirstEnter is true, shapes the first request.
     */
    private String keyword;
    private int shoeAdCount = 1;
    /**
     * When set, onCatThrInfoComplete appends an ad item to the whole-list result.
     */
    private boolean isIconAd;
    /**
     * Set when a banner starts playing; setAdLayoutShow shows the ad container only after that.
     */
    private boolean showAd = false;
    /**
     * While false, setupLanmuDetailData also loads the page's filter results.
     */
    private boolean tagThr;
    private boolean mHasInitViewpager = false;
    /**
     * Stays true until the keyword has been applied once in onLanmuFilterSelectorCallback; later
     * selections then ignore keyword.
     */
    private boolean isFirstEnter = true;
    private String lastItem = "";
    private boolean isFromeZhuanti;
    private String keywordStype;
    /**
     * Marks that "精选" has already been put at the front of the pager titles for the "体育" category,
     * so that step runs only for its first non-"全部" item.
     */
    private boolean tiYuTag;
    private RelativeLayout adContent;
    private AdeazBannerView bannerView;
    private String erjiAdid;
    /**
     * Set only by the two-argument getInstance; getDianboAd then sets the ad container's bottom
     * margin to 0.
     */
    private boolean isMoveAD;
    /**
     * Source bean, kept for the "headtitle" extra of the filter screen in onClick(View).
     */
    private RecommendedHomeBean.DataEntity.CategoryListEntity bean;

    public HomeCategoryListFragment() {
    }

    /**
     * bean must be non-null. Its list URL, category, cid, ad id and title are copied once here and
     * are read by most of the request and click paths.
     */
    private HomeCategoryListFragment(RecommendedHomeBean.DataEntity.CategoryListEntity bean) {
        super();
        this.bean = bean;
        this.listurl = bean.getListUrl();
        this.mCategory = bean.getCategory();
        this.mCid = bean.getCid();
        this.mAdId = bean.getAdid();
        this.mTitle = bean.getTitle();
    }

    /**
     * recommend from Home
     */
    public static HomeCategoryListFragment getInstance(RecommendedHomeBean.DataEntity.CategoryListEntity bean, boolean isFromHome) {
        HomeCategoryListFragment fragment = new HomeCategoryListFragment(bean);
        fragment.isFromHome = isFromHome;
        fragment.isMoveAD = true;


        return fragment;
    }

    /**
     * search detail page uses this
     */
    public static HomeCategoryListFragment getInstance(RecommendedHomeBean.DataEntity.CategoryListEntity bean, String keyWord) {
        HomeCategoryListFragment fragment = new HomeCategoryListFragment(bean);
        fragment.keyword = keyWord;

        return fragment;
    }

    /**
     * recommend from Home
     */
    public static HomeCategoryListFragment getInstance(RecommendedHomeBean.DataEntity.CategoryListEntity bean, boolean isFromHome, String title) {
        HomeCategoryListFragment fragment = new HomeCategoryListFragment(bean);
        fragment.isFromHome = isFromHome;
        myBean = bean;
        fragment.title = title;


        return fragment;
    }


    /**
     * Null until onFirstUserVisible or initViewsAndEvents has run.
     */
    public HomeCategoryListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tRootView = inflater.inflate(R.layout.fragment_vod_new_more, container, false);
        initView(tRootView);

        return tRootView;
    }

    /**
     * When set, this ad id is sent for single videos whose bean has no category ad id, ahead of
     * mAdId.
     */
    public void setErjiAdid(String id) {
        this.erjiAdid = id;
    }

    /**
     * Binds the child views used by all later methods and wires the load-more container.
     */
    private void initView(View view) {
        content_listview = (XListView) view.findViewById(R.id.content_listview);
        // Pull-to-refresh stays off until addFirstAdapter enables it on the isFromHome or
        // isFromeZhuanti path.
        content_listview.noData();
        content_listview.setPullRefreshEnable(false);
        ll_listview_content = (LinearLayout) view.findViewById(R.id.ll_listview_content);
        ll_button_content = (LinearLayout) view.findViewById(R.id.ll_button_content);
        keyword1 = (Button) view.findViewById(R.id.keyword1);
        keyword2 = (Button) view.findViewById(R.id.keyword2);
        keyword3 = (Button) view.findViewById(R.id.keyword3);
        keywordall = (Button) view.findViewById(R.id.keywordall);
        gll_type_filter_my_list_view = (XListView) view.findViewById(R.id.gll_type_filter_my_list_view);
        gll_filter_container_linear_layout = (LinearLayout) view.findViewById(R.id.gll_filter_container_linear_layout);
        load_more_list_view_container = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        content_layout = (FrameLayout) view.findViewById(R.id.content_layout);
        keyword_layout = (LinearLayout) view.findViewById(R.id.keyword_layout);
        gll_search_detail_xlistview = (ObservableListView) view.findViewById(R.id.gll_search_detail_xlistview);
        gll_search_detail_xlistview_layout = (LinearLayout) view.findViewById(R.id.gll_search_detail_xlistview_layout);
        choicelayout1 = (TextView) view.findViewById(R.id.choicelayout1);
        choicelayout2 = (TextView) view.findViewById(R.id.choicelayout2);
        choicelayout3 = (TextView) view.findViewById(R.id.choicelayout3);
        showItemList = (LinearLayout) view.findViewById(R.id.showItemList);
        adContent = (RelativeLayout) view.findViewById(R.id.rl_catAd);
        rl_catAdView = (RelativeLayout) view.findViewById(R.id.rl_catAdView);
        adClose = (ImageView) view.findViewById(R.id.iv_catAdClose);

        load_more_list_view_container.useDefaultHeader();
        // Load-more asks for the next page with index 1, because onNewInfoComplete treats any
        // non-zero index as an append and reports an error by finishing load-more instead of
        // showing the error page. mNewUrl must already hold a filter URL ending in "&p="; with
        // loadPager 3, for example, the request ends in "&p=3".
        load_more_list_view_container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                presenter.getNewInfo(mNewUrl + loadPager, 1);
            }
        });

        //设置非手动加载模式
        load_more_list_view_container.setAutoLoadMore(true);
    }

    @Override
    public boolean isFromeZhuanti() {
        return isFromeZhuanti;
    }

    @Override
    public void setFromeZhuanti(boolean fromeZhuanti) {
        isFromeZhuanti = fromeZhuanti;
    }

    @Override
    protected void onFirstUserVisible() {
        if (null == presenter) {
            presenter = new HomeCategoryListPresenterImpl(mContext, this, title);
        }


    }

    @Override
    protected void loadDataByFirstVisible() {

    }

    @Override
    public boolean isFromHome() {
        return isFromHome;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The loading and error overlays cover the section list when isFromHome is set and the search
     * list otherwise.
     */
    @Override
    protected View getLoadingTargetView() {
        Logs.e(TAG, "推荐getLoadingTargetView方法，isFromHome为：" + isFromHome());
        return isFromHome() ? ll_listview_content : gll_search_detail_xlistview_layout;
    }

    /**
     * Prepares the filter list and then starts the first load. With no cached sections it asks the
     * presenter for the category list plus the banner ad URL from getNewAdsBeans; otherwise it
     * rebinds the cached sections.
     */
    @Override
    protected void initViewsAndEvents() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.recommend_viewflow, null);
        gll_type_filter_my_list_view.setPullLoadEnable(false);
        gll_type_filter_my_list_view.setPullRefreshEnable(false);
        // Tapping the item summary brings the filter header back and hides keyword_layout, which
        // is the same state a downward scroll produces in onUpOrCancelMotionEvent.
        showItemList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbar();
                keyword_layout.setVisibility(View.GONE);


            }
        });


        // Base address for every filter URL built later; onFilterListComplete and
        // onLanmuFilterSelectorCallback put it in front of the cid.
        mServerAddress = AppContext.getBasePath().get("vset_url");
        fb = FinalBitmap.create(mContext);
        if (null == presenter) {
            presenter = new HomeCategoryListPresenterImpl(mContext, this, title);
        }
        if (itemList == null) {
            presenter.getNewsInfoFirst(listurl, getNewAdsBeans());
        } else {
            Logs.e("homecatory", "adapter initviewsandactions fresh--" + System.currentTimeMillis());
            addFirstAdapter(itemList);

        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_vod_new_more;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void setNewsInfoFirst(ClassifyNewsBean bean) {

    }

    /**
     * More than one page hides the single-list container, and a count of one or less shows it. For
     * example, getFilterData passes 3, which hides it, and with a null bean it passes 0, which
     * shows it.
     */
    @Override
    public void initViewPager(boolean tagThr, int mTotalPager) {
        Logs.e(TAG, "推荐：initViewPager方法，mTotalPager为：" + mTotalPager);
        if (mTotalPager > 1) {
            try {
                ll_listview_content.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                Logs.e(TAG, e.toString());
            }
        } else {
            ll_listview_content.setVisibility(View.VISIBLE);
        }
    }

    private void getLanmuDetailData(String URL, int index, boolean isFirstEnter) {
        try {
            setupLanmuDetailData(index, isFirstEnter);
        } catch (Exception e) {
            e.toString();

        }
    }

    /**
     * For page 0 under the default filter, this binds the category adapter into page fragment 0
     * and a fresh VodListViewAdapter into mDetailXListViews[0]. Unless tagThr is set, it then
     * loads that page's filter results. A non-numeric mCategory makes Integer.parseInt throw
     * before any of this, and the catch only logs it.
     */
    private void setupLanmuDetailData(int index, boolean isFirstEnter) {
        try {
            VodListViewAdapter mHotListViewAdapter = new VodListViewAdapter(mContext, Integer.parseInt(mCategory), mCid, listurl, mAdId, true);

            Logs.e("滑动", "滑动3");
            if (index == 0) {

                Logs.e("addfirstadapter11", "oooooooooooooooooooo");

                if (filterType.equals("默认")) {
                    if (viewFragments != null && viewFragments.size() > index && viewFragments.get(index) != null && ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews() != null) {
                        ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().setAdapter(adapter);

                        ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().stopLoadMore();
                        // The refresh label shows the current time as month/day/year hours:minutes
                        // after the "上次更新:" prefix; the same label is written wherever a list is
                        // rebound.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                        ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                        Logs.e("addfirstadapter2", "走了吗2==" + mDetailXListViews.size());
                    }


                    if (filterType.equals("默认") && mDetailXListViews.size() > index && mDetailXListViews.get(index) != null) {

                        mDetailXListViews.get(index).setAdapter(mHotListViewAdapter);

                        mDetailXListViews.get(index).stopRefresh();
                        SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                        mDetailXListViews.get(index).setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                    }
                }


            }
            // When isFromHome is set, the page's URL and title already come from getFilterData, so
            // the code goes straight to onFilterListComplete; otherwise the presenter fetches the
            // filter list first. An absent entry at index throws, and the catch logs it.
            if (!tagThr) {
                //判断高级筛选数据
                if (isFromHome()) {
                    onFilterListComplete(mPagerURLItems.get(index), mPagerTitleItems.get(index), index);
                } else {
                    presenter.getFilterListInfo(presenter.getFilterUrl(), index);

                }

            }
            ImageView iv = (ImageView) headLinearLayout.get(index).findViewById(R.id.head_image_view);


        } catch (Exception e) {
            Logs.e(TAG, e.toString());
        }
    }

    /**
     * Registers a callback under the key "VodSearchDetailCallBack2" on a ClassifyVodCatThrCommand
     * for tUrlList. The callback fills the search list with the whole result and ends load-more
     * with no further pages.
     */
    private void getSearchDetailData3(String tUrlList, boolean needShowLoading) {

        new VodNewListViewAdapter(mContext, Integer.parseInt(mCategory), mCid, listurl, mAdId, true,
                filterType);


        //Request
        ClassifyVodCatThrCommand classifyVodCatThrCommand = new ClassifyVodCatThrCommand(tUrlList);

        classifyVodCatThrCommand.addCallBack("VodSearchDetailCallBack2", new ICallBack<VodDetailCatThrBean>() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void callBack(AbstractCommand<VodDetailCatThrBean> tAbstractCommand, VodDetailCatThrBean result, Exception e) {
                try {
                    if (null != result && null != result.getItems()) {
                        if (load_more_list_view_container != null) {
                            load_more_list_view_container.loadMoreFinish(false, false);
                        }

                        List<VodDetailCatThrItem> items = result.getItems();
                        // The filter ad set up in onClick(View) is appended as an extra item with
                        // a two-space title; onNewInfoComplete looks for the same marker and
                        // strips it before merging pages.
                        if (Variables.isAdShaiXuan) {
                            VodDetailCatThrItem adItem = new VodDetailCatThrItem();
                            adItem.setImgUrl(Variables.imgShaiXuan);
                            adItem.setTitle("  ");
                            items.add(items.size(), adItem);
                        }

                        // The first result creates the adapter. Later results replace its single
                        // result and re-set the adapter, so the list shows the latest URL's items.
                        if (mVideoPager == 0) {
                            mSearchDetailXListViewAdapter = new NewClassifyMoreAdapter(mActivity, mCategory, mCid, listurl, mAdId, presenter.getFilterType(), mTitle);
                            columnList2.add(result);
                            mSearchDetailXListViewAdapter.setColumnListBeans(columnList2);
                            gll_search_detail_xlistview.setAdapter(mSearchDetailXListViewAdapter);
                        } else {
                            columnList2.clear();
                            columnList2.add(result);
                            mSearchDetailXListViewAdapter.setColumnListBeans(columnList2);
                            mSearchDetailXListViewAdapter.notifyDataSetChanged();
                            gll_search_detail_xlistview.setAdapter(mSearchDetailXListViewAdapter);
                        }
                        mVideoPager++;

                    }
                } catch (Exception ee) {
                    Logs.e(TAG, ee.toString());
                }

            }
        });
    }

    /**
     * Builds at most one banner ad URL from the app's ad config. "{p1}" becomes mAdId, or stays
     * "{p1}" when mAdId is null, and "{random}" becomes the current time in milliseconds:
     * "id={p1}&r={random}" with mAdId "A1" gives "id=A1&r=" followed by the millis. A null config
     * or any exception gives an empty list.
     */
    public List<String> getNewAdsBeans() {
        List<String> ads = new ArrayList<>();
        try {
            if (null != AppContext.getmVideoAdBeanPath()) {
                final String mBannerUrl = AppContext.getmVideoAdBeanPath().getCbox_aphone().getToutiaoerjiyelunbotu();
                if (null != mBannerUrl) {

                    String tempUrl = mBannerUrl.replace("{p1}", (mAdId == null ? "{p1}" : mAdId)).replace("{random}", String.valueOf(System.currentTimeMillis()));
                    ads.add(tempUrl);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logs.e("AdBigImageData", "广告集合为多大" + ads.size());

        return ads;
    }

    /**
     * Reloads the bottom banner. The container is hidden and its host emptied first, so a failed
     * or empty load leaves nothing on screen; only onAdPlay shows the container again.
     */
    public void getDianboAd() {
        if (adContent != null) {
            adContent.setVisibility(View.GONE);
        }
        if (rl_catAdView != null) {
            rl_catAdView.removeAllViews();
        }

        AdeazAdListener listener = new AdeazAdListener() {
            //无广告
            @Override
            public void onNoAd() {
                adContent.setVisibility(View.GONE);
            }

            //表示广告播放
            @Override
            public void onAdPlay() {
                // showAd must be set before setAdLayoutShow, which checks it.
                showAd = true;
                setAdLayoutShow();
                // Exposure is reported after the next layout pass, and only if the container then
                // has a height. The listener removes itself on that first pass, so it runs once
                // per play.
                adContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = adContent.getHeight();
                        if (height > 0) {
                            bannerView.performExposured();

                        }

                        adContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOver() {
            }

            @Override
            public void onAdExposured() {
            }


            //表示广告显示完后超时时的回调(有广告时才会显示)
            @Override
            public void onAdTimeout() {
                adContent.setVisibility(View.GONE);
            }

            @Override
            public void onLoadAdFailed() {
                adContent.setVisibility(View.GONE);
            }
        };


        try {
            if (null != AppContext.getmVideoAdBeanPath()) {
                // The page banner URL uses the same {p1} and {random} substitution as
                // getNewAdsBeans. Any exception here is caught and leaves no banner.
                String mYediBannerUrl = AppContext.getmVideoAdBeanPath().getCbox_aphone().dianboerjiye_yedibanner;
                mYediBannerUrl = mYediBannerUrl.replace("{p1}", (mAdId == null ? "{p1}" : mAdId)).replace("{random}", String.valueOf(System.currentTimeMillis()));
                Log.e("mYediBannerUrl", "" + mYediBannerUrl);
                if (rl_catAdView != null) {
                    FitScreenUtil.setParams(rl_catAdView, 24);
                    bannerView = new AdeazBannerView(rl_catAdView, "1012586", mYediBannerUrl);
                    bannerView.setAdListener(listener);
                    bannerView.loadAds();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires adContent's parent to be a RelativeLayout; only the bottom margin
        // changes.
        if (isMoveAD) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContent.getLayoutParams();
            layoutParams.bottomMargin = 0;
            adContent.setLayoutParams(layoutParams);
        }
        // The close button hides the container and leaves the host's child views in place; the
        // next getDianboAd removes them.
        if (adClose != null) {
            adClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adContent != null) {
                        adContent.setVisibility(View.GONE);
                    }
                }
            });
        }


    }


    @Override
    public List<ClassifyNewsBigImgEntity> getClassifyNewsBigImgEntityList() {
        return classifyNewsBigImgEntityList;
    }

    @Override
    public void setClassifyNewsBigImgEntityList(List<ClassifyNewsBigImgEntity> classifyNewsBigImgEntityList) {
        this.classifyNewsBigImgEntityList = classifyNewsBigImgEntityList;
    }


    @Override
    public void setupLanmuHeadFilterData(boolean flag) {

    }


    /**
     * Map-based variant. In filter mode (neither flag set) it only reveals the filter UI.
     * Otherwise it builds an alternating title and section list and binds one NewsSevenAdapter to
     * page list 0 and to page fragment 0, or to content_listview when there are no page fragments.
     */
    @Override
    public void addFirstAdapter(Map<Integer, String> classifyNewsItemListEntityLanmuMaps, Map<Integer, String> classifyNewsItemListEntityMoreListMaps, Map<Integer, String> classifyNewsItemListEntityTitlesMaps, Map<Integer, ClassifyNewsErJiBean> classifyNewsItemListEntityMaps, Map<Integer, String> classifyNewsItemListEntityTitlesMaps2, Map<Integer, String> classifyNewsItemListEntityAdIdMaps) {
        if (!isFromHome() && !isFromeZhuanti()) {
            if (adContent != null) {
                adContent.setVisibility(View.GONE);
            }
            if (content_layout != null && gll_search_detail_xlistview != null && gll_filter_container_linear_layout != null) {
                content_layout.setVisibility(View.VISIBLE);
                gll_search_detail_xlistview.setScrollViewCallbacks(this);
                gll_filter_container_linear_layout.setVisibility(View.VISIBLE);
                gll_search_detail_xlistview.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                columnList.clear();
                Logs.e("addfirstadapter", "走了吗");
                // Keys are read as consecutive integers from 0, so three titles give columnList
                // t0, s0, t1, s1, t2, s2; a key absent from a map adds null at that position.
                for (int i = 0; i < classifyNewsItemListEntityTitlesMaps.size(); i++) {

                    if (isIconAd && i == classifyNewsItemListEntityTitlesMaps.size() - 1) {


                    }


                    columnList.add(classifyNewsItemListEntityTitlesMaps.get(i));
                    columnList.add(classifyNewsItemListEntityMaps.get(i));
                    SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                    content_listview.setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                    Logs.e("addfirstadapter2", "走了吗2==" + mDetailXListViews.size());
                }
                newSubjectListAdapter = new NewsSevenAdapter(mContext, mCategory, classifyNewsItemListEntityLanmuMaps, classifyNewsItemListEntityMoreListMaps, classifyNewsItemListEntityTitlesMaps2, classifyNewsItemListEntityAdIdMaps);
                newSubjectListAdapter.setColumnListBeans(columnList);
                if (mDetailXListViews.size() > 0 && mDetailXListViews.get(0) != null) {


                    mDetailXListViews.get(0).setAdapter(newSubjectListAdapter);
                    mDetailXListViews.get(0).stopLoadMore();
                    SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                    mDetailXListViews.get(0).setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                    Logs.e("addfirstadapter2", "走了吗2==" + mDetailXListViews.size());
                }

                if (viewFragments != null && viewFragments.size() > 0) {
                    if (viewFragments.get(0) != null) {
                        ((HomeCategoryInfoFragment) viewFragments.get(0)).getDetailXListViews().setAdapter(newSubjectListAdapter);
                        ((HomeCategoryInfoFragment) viewFragments.get(0)).getDetailXListViews().stopLoadMore();

                        SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                        ((HomeCategoryInfoFragment) viewFragments.get(0)).getDetailXListViews().setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                        Logs.e("addfirstadapter2", "走了吗2==" + mDetailXListViews.size());
                    }

                } else {
                    content_listview.setAdapter(newSubjectListAdapter);

                    content_listview.stopRefresh();
                    SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                    content_listview.setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));

                }


            } catch (Exception e) {
                Logs.e(TAG, e.toString());
            }
        }

    }


    @Override
    public List<ClassifyNewsItemListEntity> getClassifyNewsItemListEntities() {
        return mClassifyNewsItemListEntitys;
    }

    @Override
    public void setClassifyNewsItemListEntities(List<ClassifyNewsItemListEntity> classifyNewsItemListEntities) {
        mClassifyNewsItemListEntitys = classifyNewsItemListEntities;
    }

    /**
     * When the fragment stops being visible, it clears Glide's memory cache through the app
     * context and again through mContext, then requests a collection, so images are decoded again
     * when shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            Logs.e("homefragment", "setUserVisibleHint..clear");
            Glide.get(AppContext.getInstance()).clearMemory();
            if (mContext != null) {
                Glide.get(mContext).clearMemory();
            }
            System.gc();
        }
    }

    /**
     * List-based variant and the main binder when isFromHome or isFromeZhuanti is set. It caches
     * the list and stamps each child with its section title. It then either reveals the filter UI
     * or rebuilds mDatas, injects ad entries, groups child items by category and binds the
     * adapter. It also turns on pull-to-refresh, which repeats the whole load.
     */
    @Override
    public void addFirstAdapter(List<ClassifyNewsItemListEntity> itemList) {


        this.itemList = itemList;

        if (itemList != null) {
            try {
                // Each child gets its section title as vca, which click tracking, crumbs and the
                // "wch" extra use later. A section without a ClassifyNewsErJiBean throws here, and
                // no later section gets stamped.
                for (int i = 0; i < itemList.size(); i++) {
                    //细胞内添加大分类
                    String vca = itemList.get(i).getTitle();//大title
                    List<ClassifyNewsErJiItemListBean> itemListBeen = itemList.get(i).getClassifyNewsErJiBean().getItemList();
                    for (int j = 0; j < itemListBeen.size(); j++) {
                        itemListBeen.get(j).setVca(vca);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mDatas = new ArrayList();
            if (!isFromHome() && !isFromeZhuanti()) {
                if (content_layout != null && gll_search_detail_xlistview != null && gll_filter_container_linear_layout != null) {
                    content_layout.setVisibility(View.VISIBLE);
                    gll_search_detail_xlistview.setScrollViewCallbacks(this);
                    gll_filter_container_linear_layout.setVisibility(View.VISIBLE);
                    gll_search_detail_xlistview.setVisibility(View.VISIBLE);
                }
            } else {
                // Rows are built only when there is a header bean and at least one section;
                // otherwise mDatas stays empty and no adapter is touched.
                if (classifyNewsBean != null && itemList != null && !itemList.isEmpty()) {

                    if (isFromHome) {
                        try {
                            // The carousel bean becomes the first row only when it has images.
                            if (classifyNewsBean.getBigImg() != null && !classifyNewsBean.getBigImg().isEmpty()) {
                                // A carousel ad is appended when the shared adlunbo0 flag is on,
                                // this title is listed in Variables.adTitle and the last image is
                                // not already an ad. Clearing the flag afterwards keeps other
                                // instances from adding it until the flag is set again.
                                if (Variables.adlunbo0) {
                                    if (Variables.adTitle.contains(this.title)) {
                                        if (!classifyNewsBean.getBigImg().get(classifyNewsBean.getBigImg().size() - 1).getOrder().equals("ad")) {
                                            ClassifyNewsBigImgEntity bigImgEntity = new ClassifyNewsBigImgEntity();
                                            bigImgEntity.setImgUrl(Variables.adImgUrl0);
                                            bigImgEntity.setPcUrl(Variables.adImgClick0);
                                            bigImgEntity.setTitle(Variables.adImgTitle0);
                                            bigImgEntity.setVtype("7");
                                            bigImgEntity.setOrder("ad");
                                            classifyNewsBean.getBigImg().add(bigImgEntity);
                                            Variables.adlunbo0 = false;
                                            Logs.e("AD", "add++++++++++轮播图");
                                        }
                                    }
                                }
                                mDatas.add(classifyNewsBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The icon ad goes at the end of the last section unless that section
                            // already ends with an "ad" entry, so repeated loads of the same list
                            // do not stack ads. An empty last section throws here and is caught,
                            // leaving no icon ad.
                            List<ClassifyNewsErJiItemListBean> itemListBeen = itemList.get(itemList.size() - 1).getClassifyNewsErJiBean().getItemList();
                            if (!itemListBeen.get(itemListBeen.size() - 1).getOrder().equals("ad")) {
                                Logs.e(TAG, "ads--------- 添加前的大小：" + itemListBeen.size());
                                if (ads != null && null != AppContext.getmVideoAdBeanPath()) {
                                    String mHengTuUrl = AppContext.getmVideoAdBeanPath().getCbox_aphone().dianboerjiye_icon_heng;
                                    String mShuTuUrl = AppContext.getmVideoAdBeanPath().getCbox_aphone().dianboerjiye_icon_shu;
                                    String iconUrl = "";
                                    // Category "8" uses the dianboerjiye_icon_shu template and
                                    // every other category uses dianboerjiye_icon_heng, with the
                                    // same {p1} and {random} substitution as getNewAdsBeans.
                                    if (mCategory != null && "8".equals(mCategory)) {
                                        iconUrl = mShuTuUrl.replace("{p1}", (mAdId == null ? "{p1}" : mAdId)).replace("{random}", String.valueOf(System.currentTimeMillis()));
                                    } else {
                                        iconUrl = mHengTuUrl.replace("{p1}", (mAdId == null ? "{p1}" : mAdId)).replace("{random}", String.valueOf(System.currentTimeMillis()));
                                    }


                                    if (!TextUtils.isEmpty(iconUrl)) {
                                        // The ad row carries only its request URL, in iconUrl,
                                        // with empty image and page URLs and vtype "7".
                                        ClassifyNewsErJiItemListBean ad = new ClassifyNewsErJiItemListBean();
                                        ad.setImgUrl("");
                                        ad.setPcUrl("");
                                        ad.setVtype("7");
                                        ad.setOrder("ad");
                                        ad.setIconUrl(iconUrl);

                                        itemListBeen.add(ad);


                                        Logs.e(TAG, "ads--------- 重新请求，添加成功" + mTitle + itemListBeen.size() + "。。。" + iconUrl);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    // Runs before the rows are bound, so the filter buttons match the header bean.
                    initFilterBtn(classifyNewsBean);

                    content_listview.stopRefresh();
                    SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                    content_listview.setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                    // Each section adds its header row, then its children in groups. Category "8"
                    // groups them by three. Category "7" groups them by two. Category "9" gives
                    // one horizontal row when isLanmu is "2" and groups by two otherwise. Other
                    // categories get only the header. For example, seven children in category "8"
                    // make rows of 3, 3 and 1, and five in category "7" make rows of 2, 2 and 1.
                    for (int i = 0; i < itemList.size(); i++) {
                        mDatas.add(itemList.get(i));
                        ClassifyNewsItemListEntity item = itemList.get(i);
                        if (item != null && item.getClassifyNewsErJiBean() != null && item.getClassifyNewsErJiBean().getItemList() != null && !item.getClassifyNewsErJiBean().getItemList().isEmpty()) {
                            if (!TextUtils.isEmpty(mCategory)) {
                                if ("8".equals(mCategory)) { // 3个一组
                                    int size = item.getClassifyNewsErJiBean().getItemList().size();
                                    for (int j = 0; j < size; j += 3) {
                                        List<BaseBean> data = new ArrayList<>();
                                        // The k < size bound lets the last group be shorter than
                                        // the others.
                                        for (int k = j; k < size && (k < j + 3); k++) {
                                            data.add(item.getClassifyNewsErJiBean().getItemList().get(k));
                                        }
                                        mDatas.add(new ClassifyEntityTHrList(data));
                                    }
                                } else if ("7".equals(mCategory)) { // 2个一组
                                    int size = item.getClassifyNewsErJiBean().getItemList().size();
                                    for (int j = 0; j < size; j += 2) {
                                        List<BaseBean> data = new ArrayList<>();
                                        for (int k = j; k < size && (k < j + 2); k++) {
                                            data.add(item.getClassifyNewsErJiBean().getItemList().get(k));
                                        }
                                        mDatas.add(new ClassifyEntityList(data));
                                    }
                                } else if ("9".equals(mCategory)) {

                                    if ("2".equals(item.getIsLanmu())) { // 横滑的专题/栏目
                                        ClassifyEntityHorizontalList horizontalList = new ClassifyEntityHorizontalList(item.getClassifyNewsErJiBean().getItemList());
                                        mDatas.add(horizontalList);
                                    } else { // 2个一组
                                        int size = item.getClassifyNewsErJiBean().getItemList().size();
                                        for (int j = 0; j < size; j += 2) {
                                            List<BaseBean> data = new ArrayList<>();
                                            for (int k = j; k < size && (k < j + 2); k++) {
                                                data.add(item.getClassifyNewsErJiBean().getItemList().get(k));
                                            }
                                            mDatas.add(new ClassifyEntityList(data));
                                        }
                                    }

                                }
                            }
                        }

                    }

                    // The adapter is created once and later refreshed through setData, so the list
                    // keeps the same adapter instance across reloads.
                    if (adapter == null) {
                        Logs.e("ZWG", "title=" + mTitle + "------adid=" + mAdId + "--" + System.currentTimeMillis());
                        adapter = new HomeCategoryAdapter(mContext, mDatas, FinalBitmap.create(AppContext.getInstance()), this, mTitle, isFromeZhuanti, mAdId);
                    } else {
                        adapter.setData(mDatas);
                    }


                    // With page fragments, the rows go to page 0's list. Otherwise they go to
                    // content_listview, which gets the adapter only once and is notified after
                    // each setData.
                    if (viewFragments != null && viewFragments.size() > 0) {
                        if (viewFragments.get(0) != null && ((HomeCategoryInfoFragment) viewFragments.get(0)).getDetailXListViews() != null) {
                            ((HomeCategoryInfoFragment) viewFragments.get(0)).getDetailXListViews().setAdapter(adapter);

                            ((HomeCategoryInfoFragment) viewFragments.get(0)).getDetailXListViews().stopLoadMore();
                            content_listview.stopRefresh();
                            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                            ((HomeCategoryInfoFragment) viewFragments.get(0)).getDetailXListViews().setRefreshTime("上次更新:" + formatter.format(new Date(System.currentTimeMillis())));
                            Logs.e("addfirstadapter2", "走了吗2==" + mDetailXListViews.size());
                        }

                    } else {

                        if (content_listview != null) {
                            if (content_listview.getAdapter() == null) {
                                content_listview.setAdapter(adapter);
                            }

                            Logs.e("addfirstadapter", "adapter addFirstAdapter notifyDataSetChanged refresh=--" + System.currentTimeMillis());
                            adapter.notifyDataSetChanged();
                            content_listview.setRecyclerListener(new AbsListView.RecyclerListener() {
                                @Override
                                public void onMovedToScrapHeap(View view) {
                                }
                            });


                        }
                    }
                }
                // Pull-to-refresh is enabled on every call with a non-null list when isFromHome or
                // isFromeZhuanti is set, even when no rows were built.
                content_listview.setPullRefreshEnable(true);
                content_listview.setXListViewListener(new XListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            presenter = new HomeCategoryListPresenterImpl(mContext, HomeCategoryListFragment.this, title);
                            presenter.getNewsInfoFirst(listurl, getNewAdsBeans());
                            getDianboAd();
                            adapter.resetCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                            content_listview.stopRefresh();
                        }

                    }

                    @Override
                    public void onLoadMore() {

                    }


                    @Override
                    public void onRightSlip() {

                    }

                    @Override
                    public void onLeftSlip() {

                    }
                });
            }
        }

    }


    /**
     * Turns the header bean's three keywords into pager titles and URLs. An empty keyword keeps
     * its URL but gets the "必填" title, which onFilterListComplete skips. A null bean leaves both
     * lists empty, so initViewPager receives 0 and shows the single list; otherwise it receives 3.
     */
    @Override
    public void getFilterData(ClassifyNewsBean classifyNewsBean) {
        mPagerTitleItems.clear();
        mPagerURLItems.clear();
        if (classifyNewsBean != null) {
            if (!TextUtils.isEmpty(classifyNewsBean.getKeyword1())) {
                mPagerTitleItems.add(0, classifyNewsBean.getKeyword1());
                mPagerURLItems.add(0, classifyNewsBean.getKeyType1());
            } else {
                mPagerTitleItems.add(0, "必填");
                mPagerURLItems.add(0, classifyNewsBean.getKeyType1());
            }
            if (!TextUtils.isEmpty(classifyNewsBean.getKeyword2())) {
                mPagerTitleItems.add(1, classifyNewsBean.getKeyword2());
                mPagerURLItems.add(1, classifyNewsBean.getKeyType2());
            } else {
                mPagerTitleItems.add(1, "必填");
                mPagerURLItems.add(1, classifyNewsBean.getKeyType2());
            }
            if (!TextUtils.isEmpty(classifyNewsBean.getKeyword3())) {
                mPagerURLItems.add(2, classifyNewsBean.getKeyType3());
                mPagerTitleItems.add(2, classifyNewsBean.getKeyword3());
            } else {
                mPagerTitleItems.add(2, "必填");
                mPagerURLItems.add(2, classifyNewsBean.getKeyType3());
            }
        }

        initViewPager(false, mPagerURLItems.size());

    }

    /**
     * Stores the type-1 filter bean, preselects the item whose title equals keyword and binds a
     * filter adapter that holds only groups with items. The loop has no break, so the last
     * matching title wins. The page count comes from the first group of the unfiltered data.
     */
    @Override
    public void getFilterData1(LanmuKeyBean1 lanmuKeyBean) {

        if (lanmuKeyBean != null) {
            filterType1Bean = lanmuKeyBean;
            int selectItems = 0;
            if (!TextUtils.isEmpty(keyword)) {

                if (lanmuKeyBean != null) {
                    for (int i = 0; i < lanmuKeyBean.getData().get(0).getItems().size(); i++) {
                        if (lanmuKeyBean.getData().get(0).getItems().get(i).getTitle() != null && keyword.equals(lanmuKeyBean.getData().get(0).getItems().get(i).getTitle())) {
                            selectItems = i;
                        }
                    }
                } else {
                    if (filterType2Bean != null) {

                        for (int i = 0; i < filterType2Bean.getData().get(0).getItems().size(); i++) {
                            if (filterType2Bean.getData().get(0).getItems().get(i).getTitle() != null && keyword.equals(filterType2Bean.getData().get(0).getItems().get(i).getTitle())) {
                                selectItems = i;
                            }
                        }
                    }
                }
            }

            //头部
            gll_search_detail_xlistview.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.padding, gll_search_detail_xlistview, false));
            gll_search_detail_xlistview.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.padding, gll_search_detail_xlistview, false));
            gll_search_detail_xlistview.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.padding, gll_search_detail_xlistview, false));
            mLanmuFilterAdapter = new LanmuFilterAdapter(mContext, Integer.parseInt(mCategory), true, this, mTitle);

            List newItems = new ArrayList<>();
            if (lanmuKeyBean.getData() != null) {
                for (int i = 0; i < lanmuKeyBean.getData().size(); i++) {
                    if (lanmuKeyBean.getData().get(i) != null && lanmuKeyBean.getData().get(i).getItems() != null && !lanmuKeyBean.getData().get(i).getItems().isEmpty()) {
                        newItems.add(lanmuKeyBean.getData().get(i));
                    }
                }
            }

            mLanmuFilterAdapter.setItems(newItems);
            mLanmuFilterAdapter.setDefaultPosition(selectItems);
            mLanmuFilterAdapter.initCheckLogs();
            gll_type_filter_my_list_view.setAdapter(mLanmuFilterAdapter);


            int pageCount = lanmuKeyBean.getData().get(0).getItems().size();

            initViewPager(false, pageCount);
            setupLanmuHeadFilterData(true);
        }
    }

    @Override
    public void setAdBean(Map<Integer, AdBigImageData> ads) {
        this.ads = ads;
    }

    /**
     * Stores the type-2 filter bean, preselects keyword's item and adds one padding header. It
     * derives the pager titles from the first group's items and then binds a filter adapter over
     * all groups.
     */
    @Override
    public void getFilterData(LanmuKeyBean lanmuKeyBean) {

        if (lanmuKeyBean != null) {
            int selectItems = 0;
            if (!TextUtils.isEmpty(keyword)) {
                // When filterType1Bean has already arrived, it takes precedence for finding the
                // keyword's position, and the first matching title wins.
                if (filterType1Bean != null) {

                    for (int i = 0; i < filterType1Bean.getData().get(0).getItems().size(); i++) {
                        if (filterType1Bean.getData().get(0).getItems().get(i).getTitle() != null && keyword.equals(filterType1Bean.getData().get(0).getItems().get(i).getTitle())) {
                            selectItems = i;
                            break;
                        }
                    }
                } else if (lanmuKeyBean != null) {

                    for (int i = 0; i < lanmuKeyBean.getData().get(0).getItems().size(); i++) {
                        if (lanmuKeyBean.getData().get(0).getItems().get(i).getTitle() != null && keyword.equals(lanmuKeyBean.getData().get(0).getItems().get(i).getTitle())) {
                            selectItems = i;
                            break;
                        }
                    }
                }
            }
            filterType2Bean = lanmuKeyBean;

            gll_search_detail_xlistview.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.padding, gll_search_detail_xlistview, false));

            // A "全部" item becomes a leading "精选" tab, added once. For "体育", the first other item
            // also adds that leading tab. Starting from an empty list, ["全部","A","B"] gives
            // ["精选","A","B"] for any title; ["A","B"] gives ["精选","A","B"] for "体育" and ["A","B"]
            // for other titles. mTitle must be non-null whenever a non-"全部" item is seen.
            List<LanmuKeyBean.DataBean.LanmuKeyChildBean> firstGroupItems = lanmuKeyBean.getData().get(0).getItems();
            for (int i = 0; i < firstGroupItems.size(); i++) {
                if (firstGroupItems.get(i).getTitle().equals("全部")) {
                    if (!mPagerTitleItems.contains("精选")) {
                        mPagerTitleItems.add(0, "精选");
                    }
                } else {
                    if (mTitle.equals("体育")) {
                        if (!tiYuTag) {
                            tiYuTag = true;
                            if (!mPagerTitleItems.contains("精选")) {
                                mPagerTitleItems.add(0, "精选");
                            }
                            mPagerTitleItems.add(firstGroupItems.get(i).getTitle());
                        } else {
                            mPagerTitleItems.add(firstGroupItems.get(i).getTitle());
                        }

                    } else {
                        mPagerTitleItems.add(firstGroupItems.get(i).getTitle());
                    }
                }
            }

            mLanmuFilterAdapter = new LanmuFilterAdapter(mContext, Integer.parseInt(mCategory), true, this, mTitle);
            mLanmuFilterAdapter.setItems(lanmuKeyBean.getData());
            mLanmuFilterAdapter.setDefaultPosition(selectItems);
            mLanmuFilterAdapter.initCheckLogs();
            gll_type_filter_my_list_view.setAdapter(mLanmuFilterAdapter);
            int pageCount = lanmuKeyBean.getData().get(0).getItems().size();
            initViewPager(false, pageCount);
            setupLanmuHeadFilterData(true);
        }
    }

    /**
     * Handles one page of paged filter results. Index 0 starts a new result set and shows errors
     * on the page. Any other index, such as the 1 from load-more, appends and reports errors
     * through the load-more container. The items are packed three to a row into columnListBeans.
     */
    @Override
    public void onNewInfoComplete(VodDetailNewBean vodDetailNewBean, int index) {
        try {
            if (null != vodDetailNewBean.getErrcode() && vodDetailNewBean.getErrcode().length() > 0) {
                if (index == 0) {
                    showError("无筛选数据");
                } else {
                    load_more_list_view_container.loadMoreFinish(false, false);
                }

            } else {
                hideError();
                loadPager++;
                List<VodDetailItemBean> items = vodDetailNewBean.getDetaiItems();


                //1.总页码大于一页才显示加载更多
                int p;
                // p is the page count, rounded up, over pages of 100: total 250 gives 3, total 200
                // gives 2 and total 0 gives 0. getTotal must hold a decimal integer, or parseInt
                // throws and the catch ends the method.
                if (Integer.parseInt(vodDetailNewBean.getTotal()) % 100 == 0) {
                    p = Integer.parseInt(vodDetailNewBean.getTotal()) / 100;
                } else {
                    p = Integer.parseInt(vodDetailNewBean.getTotal()) / 100 + 1;
                }

                // loadMoreFinish takes (emptyResult, hasMore). In filter mode with several pages,
                // more remain while loadPager is at most p. When isFromHome is set with several
                // pages, nothing is reported here. One page or none reports no more.
                if (p > 1) {
                    if (!isFromHome()) {
                        //2.加载的总条数，如果大于加载的最后一页了，则显示没有更多数据
                        if (loadPager > p) {
                            load_more_list_view_container.loadMoreFinish((null == vodDetailNewBean) || (null == vodDetailNewBean.getDetaiItems()) || (vodDetailNewBean.getDetaiItems().isEmpty()), false);
                        } else {
                            load_more_list_view_container.loadMoreFinish((null == vodDetailNewBean) || (null == vodDetailNewBean.getDetaiItems()) || (vodDetailNewBean.getDetaiItems().isEmpty()), true);
                        }
                    }
                } else {
                    load_more_list_view_container.loadMoreFinish((null == vodDetailNewBean) || (null == vodDetailNewBean.getDetaiItems()) || (vodDetailNewBean.getDetaiItems().isEmpty()), false);
                }

                List<VodDetailItemBean> tDatas = vodDetailNewBean.getDetaiItems();

                Logs.e("homecategory", "loadPager=" + loadPager + "---p=" + p + "---total=" + vodDetailNewBean.getTotal());
                //3.加载到最后一页时追加筛选广告，并标记没有更多数据
                if (loadPager == p + 1) {
                    if (Variables.isAdShaiXuan) {
                        VodDetailItemBean adItem = new VodDetailItemBean();
                        adItem.setImg(Variables.imgShaiXuan);
                        adItem.setName("  ");
                        // The ad goes in at position items.size(), the length of the item list
                        // read at the start.
                        tDatas.add(items.size(), adItem);
                    }

                    if (!mDetailXListViews.isEmpty()) {
                        if (index < mDetailXListViews.size()) {
                            mDetailXListViews.get(index).stopLoadMore();
                            mDetailXListViews.get(index).setNoMoreData(true);
                        }
                    }

                }


                // Created on first use. onDetach clears it and sets it to null, so the next
                // response builds a new one.
                if (null == mVodNewListViewAdapter) {
                    mVodNewListViewAdapter = new NewClassifyMoreAdapter(mActivity, mCategory, mCid, listurl, mAdId, presenter.getFilterType(), mTitle);

                }


                if (loadPager > Integer.parseInt(vodDetailNewBean.getTotal())) {
                }


                if (tDatas != null && tDatas.size() != 0) {

                    // A non-zero index tops up the previous last row before new rows are made.
                    // That row's trailing two-space ad item is removed first, and an emptied row
                    // is dropped. A row left with one or two items takes one or two of the new
                    // items. For example, a last row of 2 and a page of 5 give rows 3, 3, 1, and a
                    // last row of 1 and a page of 5 give rows 3, 3.
                    if (index == 0) {
                        columnListBeans.clear();
                    } else {
                        int tDataSize = tDatas.size();
                        if (columnListBeans.size() > 0 && tDataSize > 0) {
                            int tColSize = columnListBeans.size() - 1;
                            VodDetailNewBean tBean = (VodDetailNewBean) columnListBeans.get(tColSize);
                            int tBeanSize = tBean.getDetaiItems().size();
                            if (tBean.getDetaiItems().get(tBeanSize - 1).getName() != null) {
                                if (tBean.getDetaiItems().get(tBeanSize - 1).getName().equals("  ")) {
                                    tBean.getDetaiItems().remove(tBeanSize - 1);
                                    tBeanSize--;
                                }
                            }
                            if (tBeanSize == 0) {
                                columnListBeans.remove(tColSize);
                            } else if (tBeanSize < 3) {
                                tBean.getDetaiItems().add(tDatas.get(0));
                                tDatas.remove(0);
                                if (tBeanSize < 2) {
                                    // tDataSize still holds the size from before the first move,
                                    // so this checks that the page had at least two items.
                                    if (tDataSize > 1) {
                                        tBean.getDetaiItems().add(tDatas.get(0));
                                        tDatas.remove(0);
                                    }
                                }
                            }


                        }
                    }


                    int tDataSize = tDatas.size();
                    // Packs the remaining items three to a row; seven items become rows of 3, 3
                    // and 1.
                    for (int i = 0; i < tDataSize; i += 3) {
                        List<VodDetailItemBean> tBeans = new ArrayList<>();
                        tBeans.add(tDatas.get(i));
                        int tTwo = i + 1;
                        if (tTwo < tDataSize) {
                            tBeans.add(tDatas.get(tTwo));
                            int tThree = tTwo + 1;
                            if (tThree < tDataSize) {
                                tBeans.add(tDatas.get(tThree));
                            }
                        }
                        VodDetailNewBean tBean = new VodDetailNewBean();
                        tBean.setDetaiItems(tBeans);
                        columnListBeans.add(tBean);
                    }


                    Glide.get(AppContext.getInstance()).clearMemory();
                    // When the page has items, this call comes after the ones above, so it is the
                    // last state the load-more container receives for this response.
                    load_more_list_view_container.loadMoreFinish(false, true);
                    mVodNewListViewAdapter.setColumnListBeans(columnListBeans);
                    // loadPager is 2 right after the first page of a new request arrives, so the
                    // search list scrolls to its top at that point.
                    if (loadPager == 2) {
                        gll_search_detail_xlistview.setSelection(0);
                    }


                    // When isFromHome is set, results show in the per-index list and in the page
                    // fragment. Otherwise the search list receives the adapter with the first page
                    // only, and later pages reach it through setColumnListBeans.
                    if (isFromHome()) {

                        if (mDetailXListViews.size() > index && mDetailXListViews.get(index) != null) {
                            mDetailXListViews.get(index).setVisibility(View.VISIBLE);

                            mDetailXListViews.get(index).stopRefresh();
                            mVodNewListViewAdapter.notifyDataSetChanged();
                            SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                            mDetailXListViews.get(index).setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                        }
                        if (viewFragments != null && viewFragments.size() > index && viewFragments.get(index) != null && ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews() != null) {
                            ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().setAdapter(mVodNewListViewAdapter);
                            ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().stopRefresh();
                            mVodNewListViewAdapter.notifyDataSetChanged();
                            SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                            ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                        }
                    } else {
                        if (gll_search_detail_xlistview.getAdapter() == null) {
                            gll_search_detail_xlistview.setAdapter(mVodNewListViewAdapter);
                        }

                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e(TAG, e.toString());
        }
    }

    /**
     * Loads one filter tab's results according to the presenter's filter type. Type "2" fetches
     * the whole list at keyTypeURL, type "1" builds a paged URL from the tab title, and other
     * types do nothing. A "必填" title, the placeholder for an empty keyword, is skipped.
     */
    @Override
    public void onFilterListComplete(String keyTypeURL, String stringValue, int index) {

        if ("2".equals(presenter.getFilterType())) {
            if (!TextUtils.isEmpty(keyTypeURL)) {
                presenter.getCatThrInfo(keyTypeURL, index);
            }
        } else if ("1".equals(presenter.getFilterType())) {

            if (!"必填".equals(stringValue)) {
                String encodedFilter = "";
                try {
                    // The title is URL-encoded as UTF-8, so "A B" becomes "A+B"; if encoding
                    // fails, the l= value is empty.
                    encodedFilter = URLEncoder.encode(stringValue, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringBuilder urlStringBuilder = new StringBuilder();

                urlStringBuilder.append("&l=" + encodedFilter);

                if (mCategory.equals("1")) {
                    mVideosCount = VIDEOS_COUNT_H;
                } else {
                    mVideosCount = VIDEOS_COUNT_W;
                }

                // For example, server S, cid C, a category other than "1" and the title "A B" give
                // mNewUrl "S&C&n=18&l=A+B&p=", and the first request appends "1".
                mNewHeaderUrl = mServerAddress + "&" + mCid + "&n=" + mVideosCount;

                mNewUrl = (mNewHeaderUrl + urlStringBuilder.toString() + "&p=");
                Logs.e("滑动", "taburl=" + mNewUrl);
                loadUrl = mNewUrl;

                presenter.getNewInfo(mNewUrl + "1", index);
            }
        }


    }


    /**
     * Opens the filter screen for a keyword button. When ad slot 1 exists, its image, its click
     * target and this title are copied into shared Variables fields, which the filter results read
     * to append an ad item.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), Cat7FilterActivity.class);
        try {
            if (ads != null && ads.get(1) != null) {
                AdBigImageData ad = ads.get(1);
                Variables.isAdShaiXuan = true;
                Variables.imgShaiXuan = ad.getUrl();
                Variables.urlShaiXuan = ad.getClick();
                Variables.titleShaiXuan = mTitle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (v.getId()) {
            // A keyword button showing the "必填" placeholder opens nothing, and the "全部" button
            // opens the screen without a KeyWord extra.
            case R.id.keyword1:
                if (classifyNewsBean.getKeyword1() != null && !classifyNewsBean.getKeyword1().equals("必填")) {
                    intent.putExtra("listurl", listurl);
                    intent.putExtra("category", mCategory);
                    intent.putExtra("KeyWord", classifyNewsBean.getKeyword1());
                    intent.putExtra("cid", mCid);
                    intent.putExtra("adid", mAdId);
                    intent.putExtra("headtitle", bean.getTitle());

                    startActivity(intent);
                }
                break;
            case R.id.keyword2:
                if (classifyNewsBean.getKeyword2() != null && !classifyNewsBean.getKeyword2().equals("必填")) {
                    intent.putExtra("listurl", listurl);
                    intent.putExtra("KeyWord", classifyNewsBean.getKeyword2());
                    intent.putExtra("category", mCategory);
                    intent.putExtra("cid", mCid);
                    intent.putExtra("adid", mAdId);
                    intent.putExtra("headtitle", bean.getTitle());

                    startActivity(intent);
                }
                break;
            case R.id.keyword3:
                if (classifyNewsBean.getKeyword3() != null && !classifyNewsBean.getKeyword3().equals("必填")) {
                    intent.putExtra("KeyWord", classifyNewsBean.getKeyword3());
                    intent.putExtra("listurl", listurl);
                    intent.putExtra("category", mCategory);
                    intent.putExtra("cid", mCid);
                    intent.putExtra("adid", mAdId);
                    intent.putExtra("headtitle", bean.getTitle());


                    startActivity(intent);
                }
                break;
            case R.id.keywordall:
                intent.putExtra("listurl", listurl);
                intent.putExtra("category", mCategory);
                intent.putExtra("cid", mCid);
                intent.putExtra("adid", mAdId);
                intent.putExtra("headtitle", bean.getTitle());

                startActivity(intent);
                break;
        }

    }

    /**
     * 得到筛选的数据，同时赋值给按钮
     */
    @Override
    public void initFilterBtn(ClassifyNewsBean classifyNewsBean) {
        // The bean is stored before the checks below, so onClick(View) can read it once the
        // buttons have listeners.
        this.classifyNewsBean = classifyNewsBean;
        Logs.e(TAG, "initFilterBtn方法：classifyNewsBean为：" + classifyNewsBean + "---classifyNewsBean.getFilterType()为：" + classifyNewsBean.getFilterType());
        if (classifyNewsBean != null) {

            if ("0".equals(classifyNewsBean.getFilterType())) {//高级筛选不显示
                return;
            }

            ll_button_content.setVisibility(View.VISIBLE);


            // An empty keyword is replaced by "必填" in the bean itself as well as on the button, so
            // onClick(View) and later readers of the bean see the placeholder.
            if (!TextUtils.isEmpty(classifyNewsBean.getKeyword1())) {
                keyword1.setText(classifyNewsBean.getKeyword1());
            } else {
                classifyNewsBean.setKeyword1("必填");
                keyword1.setText("必填");
            }

            if (!TextUtils.isEmpty(classifyNewsBean.getKeyword2())) {
                keyword2.setText(classifyNewsBean.getKeyword2());
            } else {
                classifyNewsBean.setKeyword2("必填");
                keyword2.setText("必填");
            }
            if (!TextUtils.isEmpty(classifyNewsBean.getKeyword3())) {
                keyword3.setText(classifyNewsBean.getKeyword3());
            } else {
                classifyNewsBean.setKeyword3("必填");
                keyword3.setText("必填");
            }
            keywordall.setText("全部");

            // With filter type "0" the early return comes first, so this method neither shows the
            // buttons nor gives them listeners.
            keywordall.setOnClickListener(this);
            keyword1.setOnClickListener(this);
            keyword2.setOnClickListener(this);
            keyword3.setOnClickListener(this);
        }

    }

    /**
     * Loads a tab from channel filter data. For categories other than "3" with a filter type other
     * than "2", it builds a paged URL from the stype at index. Otherwise, tabs after the first
     * load the whole list from the channel's list URLs. Tab 0 gets no request from either branch.
     */
    @Override
    public void onFilterListComplete(List<ChannelTypeBean> channelTypeBeans, int index) {


        if (channelTypeBeans != null) {
            channelTypeBeen = channelTypeBeans;
            if (!mCategory.equals("3") && !presenter.getFilterType().equals("2")) {
                channelTypeBeans.get(0).getItems();
                List<String> sItems = channelTypeBeans.get(0).getStypeItems();
                channelTypeBeans.get(0).getListUrlItems();
                channelTypeBeans.get(0).getType();
                channelTypeBeans.get(0).getTitle();
                mFilterStrings = new String[channelTypeBeans.size()];
                String encodedFilter = "";
                try {
                    encodedFilter = URLEncoder.encode(sItems.get(index), "UTF-8");
                    Logs.e("转码", "戏曲=" + encodedFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringBuilder urlStringBuilder = new StringBuilder();

                urlStringBuilder.append("&l=" + encodedFilter);

                if (mCategory.equals("1")) {
                    mVideosCount = VIDEOS_COUNT_H;
                } else {
                    mVideosCount = VIDEOS_COUNT_W;
                }

                mNewHeaderUrl = mServerAddress + "&" + mCid + "&n=" + mVideosCount;

                mNewUrl = (mNewHeaderUrl + urlStringBuilder.toString() + "&p=");
                Logs.e("滑动", "taburl=" + mNewUrl);
                loadUrl = mNewUrl;


                // Only tabs after the first are requested here, but mNewUrl is stored for every
                // index, so load-more on tab 0 uses it as well.
                if (index > 0) {
                    presenter.getNewInfo(mNewUrl + "1", index);
                }

            } else if (index > 0) {

                // listUrlItems is offset by one from the tab index, so tab 2 reads entry 1.
                presenter.getCatThrInfo(channelTypeBeans.get(0).getListUrlItems().get(index - 1), index);
                Logs.e("滑动", "taburl2=====" + channelTypeBeans.get(0).getListUrlItems().get(index - 1));
            }
        }


    }

    /**
     * Binds a whole-list result to the tab at index and appends the icon ad, with the two-space
     * title, when isIconAd is set.
     */
    @Override
    public void onCatThrInfoComplete(final VodDetailCatThrBean vodDetailCatThrBean, int index) {
        try {

            List<VodDetailCatThrItem> items = vodDetailCatThrBean.getItems();

            if (isIconAd) {
                VodDetailCatThrItem adItem = new VodDetailCatThrItem();
                adItem.setImgUrl(Variables.adImgUrl);
                adItem.setTitle("  ");
                items.add(items.size(), adItem);
            }

            // This adapter is a local variable, separate from the mVodNewListViewAdapter field;
            // the field keeps its own state.
            NewClassifyMoreAdapter catThrAdapter = new NewClassifyMoreAdapter(mContext, mCategory, mCid, listurl, mAdId, presenter.getFilterType(), mTitle);

            // columnListBeans is replaced by this single bean, so rows from a paged result do not
            // survive a switch to a whole-list result.
            columnListBeans.clear();
            columnListBeans.add(vodDetailCatThrBean);

            catThrAdapter.setColumnListBeans(columnListBeans);
            // If the page fragment has not created its list yet, the adapter is handed to the
            // fragment itself instead.
            if (viewFragments != null && viewFragments.size() > index && viewFragments.get(index) != null) {

                if (((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews() != null) {
                    ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().setAdapter(catThrAdapter);
                    ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().stopLoadMore();
                    SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                    ((HomeCategoryInfoFragment) viewFragments.get(index)).getDetailXListViews().setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
                } else {
                    ((HomeCategoryInfoFragment) viewFragments.get(index)).setAdapter(catThrAdapter);
                }

            }

            // When mDetailXListViews has no entry at index, get throws and the catch logs it; the
            // fragment binding above has already been done by then.
            if (mDetailXListViews.get(index) != null) {
                mDetailXListViews.get(index).setAdapter(catThrAdapter);
                mDetailXListViews.get(index).setPullLoadEnable(false);
                mDetailXListViews.get(index).setVisibility(View.VISIBLE);
                mDetailXListViews.get(index).stopRefresh();
                SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                mDetailXListViews.get(index).setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));


            }
        } catch (Exception e) {
            Logs.e(TAG, e.toString());
        }
    }

    /**
     * 修改分类
     *
     * @param category
     */
    @Override
    public void setCategory(String category) {
        this.mCategory = category;
    }


    @Override
    public void setClassifyNewsBean(ClassifyNewsBean classifyNewsBean) {
        this.classifyNewsBean = classifyNewsBean;
    }

    @Override
    public void onRecViewFlowClickCallback(String value) {

    }

    /**
     * Applies a filter selection from the filter adapter. The first string becomes the shared
     * selected title. Then either the whole-list path runs and returns, or the three labels are
     * updated and a fresh paged request is sent with index 0, resetting loadPager.
     */
    @Override
    public void onLanmuFilterSelectorCallback(String url, String[] filterStringsTj) {

        try {
            if (filterStringsTj != null) {
                Variables.classifyShaiXuanTitle = filterStringsTj[0];
            }

            if (mCategory.equals("1")) {
                mVideosCount = VIDEOS_COUNT_H;
            } else {
                mVideosCount = VIDEOS_COUNT_W;
            }

            // Unlike the one built in onFilterListComplete, this header carries no n= value.
            mNewHeaderUrl = mServerAddress + "&" + mCid;
            Logs.e("更多点击筛选", "地址=" + mNewUrl);
            // Category "3" or filter type "2" resolves a list URL by title, loads it whole and
            // returns. filterType2Bean must have arrived first. classifyNewsBean is read only when
            // the category is not "3".
            if (mCategory.equals("3") || "2".equals(classifyNewsBean.getFilterType())) {
                // 按选中的标题找到对应的列表地址
                String listUrl = null;
                List<LanmuKeyBean.DataBean.LanmuKeyChildBean> childItems = filterType2Bean.getData().get(0).getItems();
                for (int i = 0; i < childItems.size(); i++) {
                    // On first entry with a keyword, the child whose title equals keyword wins and
                    // isFirstEnter is cleared; after that, the shared selected title is matched.
                    // With no match, the first child's URL is used.
                    if (isFirstEnter && !TextUtils.isEmpty(keyword)) {
                        if (keyword.equals(childItems.get(i).getTitle())) {
                            listUrl = childItems.get(i).getListUrl();
                            isFirstEnter = false;
                            break;
                        }
                    } else if (Variables.classifyShaiXuanTitle.equals(childItems.get(i).getTitle())) {
                        listUrl = childItems.get(i).getListUrl();
                        break;
                    }
                }
                if (TextUtils.isEmpty(listUrl)) {
                    listUrl = childItems.get(0).getListUrl();
                }

                // The label shows the selected title, except that "全部" without a keyword shows the
                // first child's title.
                if (!TextUtils.isEmpty(keyword)) {
                    choicelayout1.setText(Variables.classifyShaiXuanTitle);
                } else if ("全部".equals(Variables.classifyShaiXuanTitle)) {
                    if (filterType2Bean != null) {
                        choicelayout1.setText(childItems.get(0).getTitle());
                    }
                } else {
                    choicelayout1.setText(Variables.classifyShaiXuanTitle);
                }
                getSearchDetailData3(listUrl, false);
                return;
            }

            // The first entry with a keyword shows the keyword as the first choice and "全部" for
            // the other two. Later selections with three strings show each one, with "全部" for an
            // empty one. Both paths also copy the labels into the shared dianshiTitle fields.
            if (!TextUtils.isEmpty(keyword) && isFirstEnter) {

                choicelayout1.setText(keyword);
                choicelayout2.setText("全部");
                choicelayout3.setText("全部");
                Variables.dianshiTitle1 = keyword;
                Variables.dianshiTitle2 = "全部";
                Variables.dianshiTitle3 = "全部";
            } else if (filterStringsTj != null && filterStringsTj.length == 3) {

                // The URL is decoded and parsed here; a malformed percent escape throws, and the
                // catch then drops the whole request.
                Uri data = Uri.parse(mNewHeaderUrl + URLDecoder.decode(url, "utf-8"));

                data.getQueryParameter("l");
                data.getQueryParameter("y");
                data.getQueryParameter("z");

                if (!TextUtils.isEmpty(filterStringsTj[0])) {
                    choicelayout1.setText(filterStringsTj[0]);
                    Variables.dianshiTitle1 = filterStringsTj[0];
                } else {
                    choicelayout1.setText("全部");
                    Variables.dianshiTitle1 = "全部";
                }

                lastItem = filterStringsTj[0];

                if (!TextUtils.isEmpty(filterStringsTj[1])) {
                    choicelayout2.setText(filterStringsTj[1]);
                    Variables.dianshiTitle2 = filterStringsTj[1];
                } else {
                    choicelayout2.setText("全部");
                    Variables.dianshiTitle2 = "全部";
                }

                if (!TextUtils.isEmpty(filterStringsTj[2])) {
                    choicelayout3.setText(filterStringsTj[2]);
                    Variables.dianshiTitle3 = filterStringsTj[2];
                } else {
                    choicelayout3.setText("全部");
                    Variables.dianshiTitle3 = "全部";
                }
            }

            // getKeywordStype runs on every call, so mLanmuFilterAdapter must already exist. On
            // first entry with a keyword, the URL-encoded stype is appended right after url and
            // isFirstEnter flips to false; later requests use url alone.
            String KeywordStype = getKeywordStype();
            if (isFirstEnter && !TextUtils.isEmpty(keyword)) {
                mNewUrl = (mNewHeaderUrl + url + URLEncoder.encode(KeywordStype, "UTF-8") + "&p=");
                isFirstEnter = !isFirstEnter;
            } else {
                mNewUrl = (mNewHeaderUrl + url + "&p=");
            }
            Logs.e("homecategory", mNewUrl);
            // This request URL ends in "&p=" with no number. onNewInfoComplete then sets loadPager
            // to 2, so the first load-more asks for "&p=2".
            loadPager = 1;
            presenter.getNewInfo(mNewUrl, 0);

        } catch (Exception e) {
            e.printStackTrace();
            Logs.e(TAG, e.toString());
        }

    }

    /**
     * 获得关键词对应的stype，找不到时返回关键词本身
     */
    private String getKeywordStype() {

        // Returns the stype of the first item whose title equals keyword, scanning the groups in
        // order. The cast requires the filter adapter to hold LanmuKeyBean1 groups, as
        // getFilterData1 sets up.
        int size = mLanmuFilterAdapter.getItems().size();
        for (int i = 0; i < size; i++) {
            LanmuKeyBean1.DataBean dataBean = (LanmuKeyBean1.DataBean) mLanmuFilterAdapter.getItems().get(i);
            List<LanmuKeyBean1.DataBean.ItemsBean> itemsBeenList = dataBean.getItems();
            int itemCount = itemsBeenList.size();
            for (int j = 0; j < itemCount; j++) {
                LanmuKeyBean1.DataBean.ItemsBean itemsBean = itemsBeenList.get(j);
                if (itemsBean != null) {
                    if (itemsBean.getTitle().equals(keyword)) {
                        return itemsBean.getStype();
                    }
                }
            }
        }
        return keyword;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Keeps the carousel caption in step with the pager. The modulo maps the position onto the
     * image list, so position 7 over 5 images shows image 2; any exception is ignored.
     */
    @Override
    public void onPageScrolled(int position, float v, int i1) {
        try {
            mViewFlowTitle.setText(bigImg.get(position % bigImg.size()).getTitle());
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Hiding the fragment clears both section adapters; the next addFirstAdapter call supplies
     * their data again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (adapter != null) {
                adapter.clear();
            }
            if (newSubjectListAdapter != null) {
                newSubjectListAdapter.clear();
            }
        }
    }

    /**
     * @see HomeCategoryAdapter.OnHomeCategoryClickListener
     */
    @Override
    public void onClick(final ClassifyNewsErJiItemListBean bean) {
        Intent intent = new Intent();
        if ("1".equals(bean.getIsLanmu())) {
            intent.putExtra("vsetid", bean.getVsetId());
            intent.putExtra("category", 2);
            intent.putExtra("cid", "lanmu=1");
            intent.putExtra("vsetType", bean.getVsetType());
            intent.putExtra("columnSo", bean.getColumnSo());
            intent.putExtra("wch", "推荐/" + title + "/" + bean.getVca());
            intent.putExtra("vsetPageid", bean.getVsetPageid());
            intent.putExtra("yijiTitle", getActivity().getResources().getString(R.string.vod_title));
            intent.putExtra("pid", bean.getVid());
            intent.setClass(getActivity(), VodPlayActivity.class);
            getActivity().startActivity(intent);
            AppContext.setTrackEvent(bean.getTitle(), bean.getVca(), "推荐_" + title, bean.getVid(), "视频观看", mContext);

            if (isFromeZhuanti) {
                Crumb.setCrumb(Crumb.LAYER4.value(), bean.getVca());
                Crumb.setCrumb(Crumb.LAYER5.value(), bean.getTitle());
                System.out.print(Crumb.getCrumb());
            } else {
                Crumb.setCrumb(Crumb.LAYER3.value(), bean.getVca());
                Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                System.out.print(Crumb.getCrumb());
            }
            getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        } else {
            int type = -1;
            try {
                type = Integer.valueOf(bean.getVtype());
            } catch (Exception e) {
                Logs.e(TAG, e.toString());
            }
            switch (type) {
                default:
                    break;
                case 1: {   //1：单视频，pid为视频id
                    // Without a video id nothing opens. The ad id extra prefers the item's own
                    // category ad id, then erjiAdid from setErjiAdid, then mAdId.
                    if (bean.getVid() == null || bean.getVid().equals("")) {
                        return;
                    }
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("imgUrl", bean.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", getActivity().getResources().getString(R.string.vod_title));
                    intent.putExtra("wch", "推荐/" + title + "/" + bean.getVca());
                    if (TextUtils.isEmpty(bean.getCategoryAid())) {
                        if (!TextUtils.isEmpty(erjiAdid)) {
                            intent.putExtra("adid", erjiAdid);
                        } else {
                            intent.putExtra("adid", mAdId);
                        }
                    } else {
                        intent.putExtra("adid", bean.getCategoryAid());
                    }

                    intent.setClass(getActivity(), VodPlayActivity.class);
                    getActivity().startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), bean.getVca(), "推荐_" + title, bean.getVid(), "视频观看", mContext);
                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getVca());
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER3.value(), bean.getVca());
                        System.out.print(Crumb.getCrumb());
                    }
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 2://2：视频集
                case 3://3：单节目视频
                {
                    if (bean.getVsetId() == null || bean.getVsetId().equals("")) {
                        return;
                    }

                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("vsetid", bean.getVsetId());
                    // Type 2 opens with category 1 and type 3 with category 2, both carrying the
                    // set's cid.
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/" + title + "/" + bean.getVca() + "/" + bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());

                    intent.putExtra("yijiTitle", getActivity().getResources().getString(R.string.vod_title));
                    intent.setClass(getActivity(), VodPlayActivity.class);
                    getActivity().startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), bean.getVca(), "推荐_" + title, bean.getVsetCid(), "视频观看", mContext);
                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getVca());
                        Crumb.setCrumb(Crumb.LAYER5.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER3.value(), bean.getVca());
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    }
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 4://4：栏目，vsetId为栏目id
                {
                    if (bean.getVsetId() == null || bean.getVsetId().equals("")) {
                        return;
                    }
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("wch", "推荐/" + title + "/" + bean.getVca() + "/" + bean.getTitle());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());

                    intent.putExtra("yijiTitle", getActivity().getResources().getString(R.string.vod_title));
                    intent.setClass(getActivity(), VodPlayActivity.class);
                    getActivity().startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), bean.getVca(), "推荐_" + title, bean.getVsetId(), "视频观看", mContext);
                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getVca());
                        Crumb.setCrumb(Crumb.LAYER5.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER3.value(), bean.getVca());
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    }
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 5://5：机构
                case 6://6：专辑
                {
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("wch", "推荐/" + title + "/" + bean.getVca() + "/" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());
                    // Type 5 opens with category 4 and type 6 with category 3, both under the cid
                    // "cid=cn00".
                    if (type == 5)//机构
                    {
                        intent.putExtra("category", 4);//机构
                    } else {
                        intent.putExtra("category", 3);//专辑
                    }
                    intent.putExtra("cid", "cid=cn00");
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());

                    intent.putExtra("yijiTitle", getActivity().getResources().getString(R.string.vod_title));
                    intent.setClass(getActivity(), VodPlayActivity.class);
                    getActivity().startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), bean.getVca(), "推荐_" + title, bean.getVsetId(), "视频观看", mContext);
                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getVca());
                        Crumb.setCrumb(Crumb.LAYER5.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER3.value(), bean.getVca());
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                        System.out.print(Crumb.getCrumb());
                    }
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 7://7：专题页，打开网页
                {
                    intent.setClass(mContext, HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getPcUrl());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    intent.putExtra("isFromRecommend", true);
                    mContext.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 8: {//8直播

                    intent.putExtra("wch", "推荐/列表");

                    // The item is converted to a live bean for PlayActivity, and the crumb records
                    // "列表" rather than the item title.
                    LiveHomeCategory.DataEntity.ItemsEntity newbean = BigImageBeanUtils.getInstance().convertLiveBean(bean);
                    intent.putExtra("liveBean", newbean);
                    intent.setClass(mContext, PlayActivity.class);
                    mContext.startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), bean.getVca(), "推荐_" + title, bean.getChannelId(), "视频观看", mContext);
                    if (isFromeZhuanti) {
                        Crumb.setCrumb(Crumb.LAYER4.value(), "列表");
                        System.out.print(Crumb.getCrumb());
                    } else {
                        Crumb.setCrumb(Crumb.LAYER3.value(), "列表");
                        System.out.print(Crumb.getCrumb());
                    }
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 9: {
                    intent.putExtra("wch", "推荐/" + title + "/" + bean.getVca() + "/" + bean.getTitle());
                    String categoryId = bean.getCategoryId();
                    // Items without a category id open nothing. Ids 5, 6, 7 to 9 and 11 choose the
                    // topic screen; any other id opens nothing, though the slide transition after
                    // the block still runs.
                    if (TextUtils.isEmpty(categoryId)) {
                        return;
                    }
                    if (categoryId.equals("5")) {
                        intent.putExtra("zhuanTiErJiUrl", bean.getCategoryUrl());
                        intent.putExtra("headtitle", bean.getTitle());
                        intent.setClass(AppContext.getInstance(), Cat5Activity.class);

                        mContext.startActivity(intent);
                    } else if (categoryId.equals("6")) {
                        // Sets the shared catSixOne flag before opening Cat6Activity.
                        Variables.catSixOne = true;
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("listurl", bean.getCategoryUrl());
                        intent.setClass(AppContext.getInstance(), Cat6Activity.class);

                        mContext.startActivity(intent);
                    } else if (categoryId.equals("7") || categoryId.equals("8") || categoryId.equals("9")) {
                        intent.putExtra("listurl", bean.getCategoryUrl());
                        intent.putExtra("tag", "专题");
                        intent.putExtra("category", categoryId);
                        intent.putExtra("cid", bean.getVsetCid());
                        intent.putExtra("adid", bean.getCategoryAid());
                        intent.putExtra("headtitle", bean.getTitle());
                        intent.putExtra("order", "3");
                        intent.setClass(AppContext.getInstance(), Cat7Activity.class);

                        mContext.startActivity(intent);
                    } else if (categoryId.equals("11")) {
                        intent.putExtra("listurl", bean.getCategoryUrl());//跳转url
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("tag", "奥运专题");
                        intent.putExtra("category", categoryId);
                        intent.putExtra("cid", bean.getVsetCid());
                        intent.putExtra("adid", bean.getCategoryAid());
                        intent.setClass(AppContext.getInstance(), Cat11Activity.class);

                        mContext.startActivity(intent);
                    }
                }
                getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                break;
            }
        }
    }

    /**
     * Opens a carousel item. The intent carries FLAG_ACTIVITY_NEW_TASK and is started through
     * mContext, which must be an Activity for the transition casts. An unparsable vtype throws, is
     * logged and opens nothing.
     */
    @Override
    public void onClick(final ClassifyNewsBigImgEntity bean) {
        try {
            int type = Integer.valueOf(bean.getVtype());
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imgUrl", bean.getImgUrl());
            intent.putExtra("vtype", bean.getVtype());
            switch (type) {
                default:
                    break;
                case 1: {   //1：单视频，pid为视频id
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐单条" + bean.getTitle());
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    if (TextUtils.isEmpty(bean.getCategoryAid())) {
                        intent.putExtra("adid", mAdId);
                    } else {
                        intent.putExtra("adid", bean.getCategoryAid());
                    }

                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), "大图推荐", "推荐_" + mTitle, bean.getVid(), "视频观看", mContext);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 2://2：视频集
                case 3://3：单节目视频
                {
                    // Types 2 to 4 show a failure toast instead of opening anything when the set
                    // id is empty.
                    if (bean.getVsetId() == null || bean.getVsetId().equals("")) {
                        Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐视频集" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());

                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    AppContext.setTrackEvent(bean.getTitle(), "大图推荐", "推荐_" + mTitle, bean.getVsetId(), "视频观看", mContext);
                }
                break;
                case 4://4：栏目，vsetId为栏目id
                {
                    if (bean.getVsetId() == null || bean.getVsetId().equals("")) {
                        Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐视频集" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());

                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    AppContext.setTrackEvent(bean.getTitle(), "大图推荐", "推荐_" + mTitle, bean.getVsetId(), "视频观看", mContext);
                }
                break;
                case 5://5：机构
                {
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐视频集" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());
                    if (type == 5)//机构
                    {
                        intent.putExtra("category", 4);//机构
                    } else {
                        intent.putExtra("category", 3);//专辑
                    }
                    intent.putExtra("cid", "cid=cn00");

                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.putExtra("adid", "");
                    // These later cid and yijiTitle extras replace the earlier ones under the same
                    // keys, so the screen receives the set's cid rather than "cid=cn00".
                    intent.putExtra("cid", bean.getVsetCid());
                    intent.putExtra("vtype", bean.getVtype());
                    intent.putExtra("hotUrl", "");
                    intent.putExtra("erjiTitle", bean.getTitle());

                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());

                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    AppContext.setTrackEvent(bean.getTitle(), "大图推荐", "推荐_" + mTitle, bean.getVsetCid(), "视频观看", mContext);
                }
                break;
                case 6://6：专辑
                {
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐视频集" + bean.getTitle());
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());
                    intent.putExtra("category", 3);//专辑
                    intent.putExtra("cid", "cid=cn00");

                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.putExtra("adid", "");
                    intent.putExtra("vtype", bean.getVtype());
                    intent.putExtra("hotUrl", "");
                    intent.putExtra("erjiTitle", bean.getTitle());

                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());

                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    AppContext.setTrackEvent(bean.getTitle(), "大图推荐", "推荐_" + mTitle, bean.getVsetId(), "视频观看", mContext);
                }
                break;
                case 7://7：专题页，打开网页
                {
                    intent.setClass(mContext, HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getPcUrl());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    intent.putExtra("isFromRecommend", true);
                    mContext.startActivity(intent);
                    // Web pages and interactive items are tracked under a fixed label rather than
                    // under this category's title.
                    AppContext.setTrackEvent(bean.getTitle(), "网页", "推荐_精选图推", bean.getChannelId(), "视频观看", getActivity());

                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 8: {//8直播

                    LiveHomeCategory.DataEntity.ItemsEntity newbean = CatBigImageUtils.getInstance().convertLiveBean(bean);
                    intent.putExtra("liveBean", newbean);
                    intent.setClass(AppContext.getInstance(), PlayActivity.class);
                    mContext.startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), "大图推荐", "推荐_" + mTitle, bean.getChannelId(), "视频观看", mContext);

                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
                case 9: {
                    //根据类型规划到不同的页面
                    intent.putExtra("wch", "推荐/" + mTitle + "/大图推荐专题" + bean.getTitle());
                    String categoryId = bean.getCategoryId();
                    if (TextUtils.isEmpty(categoryId)) {
                        return;
                    }
                    if (categoryId.equals("5")) {

                        intent.putExtra("zhuanTiErJiUrl", bean.getCategoryUrl());
                        intent.putExtra("headtitle", bean.getTitle());
                        intent.setClass(AppContext.getInstance(), Cat5Activity.class);

                        mContext.startActivity(intent);
                    } else if (categoryId.equals("6")) {
                        Variables.catSixOne = true;
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("listurl", bean.getCategoryUrl());
                        intent.setClass(AppContext.getInstance(), Cat6Activity.class);

                        mContext.startActivity(intent);
                    } else if (categoryId.equals("7") || categoryId.equals("8") || categoryId.equals("9")) {
                        intent.putExtra("listurl", bean.getCategoryUrl());
                        intent.putExtra("tag", "专题");
                        intent.putExtra("category", categoryId);
                        intent.putExtra("cid", bean.getVsetCid());
                        intent.putExtra("adid", bean.getCategoryAid());
                        intent.putExtra("headtitle", bean.getTitle());
                        intent.putExtra("order", "3");
                        intent.setClass(AppContext.getInstance(), Cat7Activity.class);

                        mContext.startActivity(intent);
                    } else if (categoryId.equals("11")) {
                        intent.putExtra("listurl", bean.getCategoryUrl());//跳转url
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("tag", "奥运专题");
                        intent.putExtra("category", categoryId);
                        intent.putExtra("cid", bean.getVsetCid());
                        intent.putExtra("adid", bean.getCategoryAid());
                        intent.setClass(AppContext.getInstance(), Cat11Activity.class);

                        mContext.startActivity(intent);
                    }
                }
                break;
                // Types 11 to 13 open the web screen with the interact id as its path, and type 14
                // opens the chat detail screen with that id.
                case 11:
                case 12:
                case 13:
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getInteractid());

                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());

                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    mContext.startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), "互动", "推荐_精选图推", bean.getChannelId(), "图文游览", getActivity());

                    break;
                case 14:
                    intent.setClass(AppContext.getInstance(), ChatDetailActivity.class);
                    intent.putExtra("mId", bean.getInteractid());
                    mContext.startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), "互动", "推荐_精选图推", bean.getChannelId(), "图文游览", getActivity());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick(ClassifyNewsItemListEntity groupData) {
        // Opens the section's "more" list; the screen title comes from the vodnew_title_replace
        // format filled with the section title.
        Intent intent = new Intent(mContext, ClassifyMoreActivity.class);
        intent.putExtra("zhuantiUrl", groupData.getMoreUrl());
        intent.putExtra("moretext", String.format(mContext.getString(R.string.vodnew_title_replace), groupData.getTitle()));
        intent.putExtra("islanmu", groupData.getIsLanmu());
        intent.putExtra("cat", mCategory);
        intent.putExtra("adid", mAdId);
        mContext.startActivity(intent);
    }

    /**
     * While dragging, the filter header follows the finger within the range from minus the header
     * height to 0. At the start of a drag the base is reset unless the header is already fully
     * hidden. With height 120 and base 300, scrollY 350 gives -50, 500 gives -120 after clamping,
     * and 250 gives 0.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging) {
            int toolbarHeight = gll_type_filter_my_list_view.getHeight();
            if (firstScroll) {
                float currentHeaderTranslationY = ViewHelper.getTranslationY(gll_filter_container_linear_layout);
                if (-toolbarHeight < currentHeaderTranslationY) {
                    mBaseTranslationY = scrollY;
                }
            }
            float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);
            // A running snap animation is cancelled first so that it does not move the header
            // against the drag.
            ViewPropertyAnimator.animate(gll_filter_container_linear_layout).cancel();
            ViewHelper.setTranslationY(gll_filter_container_linear_layout, headerTranslationY);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Releases the paged adapter; onNewInfoComplete builds a new one when the next response
     * arrives.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (mVodNewListViewAdapter != null) {
                mVodNewListViewAdapter.clear();
                mVodNewListViewAdapter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snaps the header when the finger lifts. A downward scroll shows it. An upward scroll hides
     * it once the list has scrolled past the header height and shows it otherwise. keyword_layout
     * is visible only while the header is hidden, and with no direction a header left part-way is
     * shown.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        mBaseTranslationY = 0;
        if (scrollState == ScrollState.DOWN) {
            showToolbar();
            keyword_layout.setVisibility(View.GONE);
        } else if (scrollState == ScrollState.UP) {
            int toolbarHeight = gll_type_filter_my_list_view.getHeight();
            int scrollY = gll_search_detail_xlistview.getCurrentScrollY();
            if (toolbarHeight <= scrollY) {
                hideToolbar();
                keyword_layout.setVisibility(View.VISIBLE);
            } else {
                showToolbar();
                keyword_layout.setVisibility(View.GONE);
            }
        } else {
            // Even if onScroll does not occur,
            // mToolbar should be adjusted to reach a snap position
            if (!toolbarIsShown() && !toolbarIsHidden()) {
                showToolbar();
                keyword_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These are exact float comparisons, so the header counts as shown or hidden only at exactly 0
     * or at exactly minus the filter list height.
     */
    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(gll_filter_container_linear_layout) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(gll_filter_container_linear_layout) == -gll_type_filter_my_list_view.getHeight();
    }

    /**
     * Animates the header back to 0 over 200 ms unless it is already there.
     */
    private void showToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(gll_filter_container_linear_layout);
        if (headerTranslationY != 0) {
            ViewPropertyAnimator.animate(gll_filter_container_linear_layout).cancel();
            ViewPropertyAnimator.animate(gll_filter_container_linear_layout).translationY(0).setDuration(200).start();
        }
    }

    /**
     * Animates the header up by the filter list's height over 200 ms unless it is already there.
     */
    private void hideToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(gll_filter_container_linear_layout);
        int toolbarHeight = gll_type_filter_my_list_view.getHeight();
        if (headerTranslationY != -toolbarHeight) {
            ViewPropertyAnimator.animate(gll_filter_container_linear_layout).cancel();
            ViewPropertyAnimator.animate(gll_filter_container_linear_layout).translationY(-toolbarHeight).setDuration(200).start();
        }
    }


    /**
     * 释放资源
     */
    public void clear() {
        // Clears only the category adapter; onHiddenChanged and onDetach clear the section adapter
        // and the paged adapter.
        if (adapter != null) {
            adapter.clear();
        }

    }

    /**
     * Showing waits for showAd, so calls made before a banner plays do nothing.
     */
    public void setAdLayoutShow() {
        if (adContent != null && showAd) {
            adContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public holder for a row's views; it holds references and has no behaviour of its own.
     */
    public static class ViewHolder {
        public ImageView ad_iv;
        public View convertView;
        public View mLineView;
        public View mGridView;
        public TextView mGridViewLabel;
        public LinearLayout mGridViewTextContent;
        public View mMoreView;
    }
}
