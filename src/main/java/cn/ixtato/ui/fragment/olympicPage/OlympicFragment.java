/*
 * Builds a scrolling page from one main JSON feed plus one extra request per column. The page has
 * a banner header, an optional icon grid row, an optional live list row and column rows in several
 * templates. getOlympicList stores the feed in mRecommendedHomeBean and starts getColumnListInfo
 * for each column that has a template URL. Each answer is counted, and the build runs only when
 * the count reaches the column-list size: initContentData then makes one ViewHolder and listener
 * per row and hands them to OlympicAdapter, while initBigImageItem fills the banner, whose taps go
 * to eventClick. setmURl must run before the view is first created, because initData reads the URL
 * then; after that only pull to refresh loads again.
 */
package cn.ixtato.ui.fragment.olympicPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.ToutiaoBigImageUtils;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.activity.zhuanti.Cat11Activity;
import cn.ixtato.ui.activity.zhuanti.Cat5Activity;
import cn.ixtato.ui.activity.zhuanti.Cat6Activity;
import cn.ixtato.ui.activity.zhuanti.Cat7Activity;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.fragment.olympicPage.adapter.OlympicAdapter;
import cn.ixtato.ui.fragment.olympicPage.adapter.OlympicGridListAdapter;
import cn.ixtato.ui.fragment.olympicPage.adapter.OlympicGridViewAdapter;
import cn.ixtato.ui.fragment.olympicPage.adapter.OlympicImageAdapter;
import cn.ixtato.ui.fragment.olympicPage.adapter.OlympicLiveListAdapter;
import cn.ixtato.ui.fragment.olympicPage.adapter.OlympicPubListAdapter;
import cn.ixtato.ui.widget.AutoScrollViewPager;
import cn.ixtato.ui.widget.GridViewWithHeaderAndFooter;
import cn.ixtato.ui.widget.PointView;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * State for a load round sits in fields that the network callbacks and the builders share: the
 * main bean, the completion counter, the row list and the per-row maps. The only per-request copy
 * is the bean snapshot taken in getColumnListInfo.
 */
public class OlympicFragment extends Fragment {

    private XListView mRemmendNewListView;
    private LayoutInflater mLayoutInflater;
    private OlympicAdapter adapter;
    /**
     * Maps a row index to the ViewHolder built for that row. The same map goes to OlympicAdapter
     * through setConvertViews, so each key must equal that row's position in mContentList. A
     * rebuild overwrites entries by index.
     */
    private SparseArray<ViewHolder> convertViews = new SparseArray<>();
    private View mRootView;
    private FinalBitmap fb;
    /**
     * Maps a row index to that row's item-click listener. Each listener is built with the row list
     * and its index, and the same instance goes to the row's grid, to its inner adapter and,
     * through this map, to OlympicAdapter.
     */
    private SparseArray<OlympicOnItemClickListener> mListeners = new SparseArray();
    /**
     * Maps a row index to the 'more' click listener of a column row. Rows whose 'more' view stays
     * hidden have no entry, so a lookup by their index returns null.
     */
    private SparseArray<OlympicMoreOnClickListener> mMoreListeners = new SparseArray();

    /**
     * Rows in display order: the grid list and the live list each as one whole list, then column
     * beans. Each build assigns a new list, and every listener keeps the list it was built with,
     * so indices stay valid for that build's rows.
     */
    private List mContentList = new ArrayList();//组合后的结合
    /**
     * Gate for initContentData, which returns without work until this is true. It is set when the
     * last column answer of a round arrives and the all-empty check does not stop the build.
     */
    private boolean isMainURlOver = false;
    /**
     * Set when the feed's gridListControl is the exact string "0". The grid row is then still
     * built and keeps its index, but is hidden with View.GONE.
     */
    private boolean closeGridList = false;
    /**
     * Same rule as closeGridList, for the live list row and liveListControl.
     */
    private boolean closeLiveList = false;

    private TextView mViewFlowTitle;
    private AutoScrollViewPager mConvenientBanner;
    private PointView mPointView;


    /**
     * Banner items after hidden ones are removed. The pager adapter, the page listener and the
     * click handler all read this field at call time.
     */
    private List<OlymopicDateBean.DataBean.BigImgBean> mBannerList;

    /**
     * Number of finished columns in the current round. It counts both columns skipped for an empty
     * template URL and columns whose request has answered, and is compared with the column-list
     * size to decide when to build.
     */
    private int mRecOtherCompleteCount;
    /**
     * Main feed from the latest response that had data. A later response replaces it, and column
     * callbacks compare their snapshot with it to drop answers from an older round.
     */
    private OlymopicDateBean mRecommendedHomeBean;
    /**
     * Passed to every item and 'more' listener when rows are built. eventClick reads it at tap
     * time as the fallback adid for vtype 1 banners that have no categoryAid of their own.
     */
    private String adid;
    /**
     * Banner header, inflated once in initView and filled by initBigImageItem with the logo,
     * pager, title and indicator dots.
     */
    private View mRecommendHeadView;
    private static final String TAG = "OlympicFragment";
    /**
     * Main feed URL. initData loads nothing while it is null or empty.
     */
    private String mURl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment's view can be requested again after onDestroyView. The cached root is then
        // reused, but it must first be detached from its old parent, because adding a View that
        // already has a parent to another ViewGroup throws IllegalStateException.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // Runs only while no root view exists. It registers for EventBus, creates the image
            // loader, inflates the root and then runs setup, first load and refresh wiring in that
            // order; initAction depends on the list view that initView looks up.
            EventBus.getDefault().register(this);
            fb = FinalBitmap.create(AppContext.getInstance());
            mRootView = inflater.inflate(R.layout.fragment_olympic, container, false);
            mLayoutInflater = LayoutInflater.from(AppContext.getInstance());
            initView();
            initData();
            initAction();
        }
        return mRootView;
    }

    /**
     * Stores the adid. Rows capture it when they are built and banner taps read it when they
     * happen, so a new value reaches earlier rows only after the next rebuild.
     */
    public void setmAdid(String mAdid) {
        this.adid = mAdid;
    }

    /**
     * Stores the main feed URL. Apart from pull to refresh, onCreateView's first pass is the only
     * call to initData, so the URL must be set before the view is first created.
     */
    public void setmURl(String mURl) {
        this.mURl = mURl;
    }

    protected void initView() {
        mRemmendNewListView = (XListView) mRootView.findViewById(R.id.olympic_list_view);
        // Over-scroll glow is turned off, refresh is enabled and load more is disabled. onLoadMore
        // below is empty to match.
        mRemmendNewListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRemmendNewListView.setPullLoadEnable(false);
        mRemmendNewListView.setPullRefreshEnable(true);

        mRemmendNewListView.setFooterDividersEnabled(false);

        // Added once here, before any adapter is set on the list, so the footer stays the last
        // item under all rows.
        View mFooter = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.compelet_txt, null);
        mRemmendNewListView.addFooterView(mFooter);

        // Inflated without a parent and left detached until initBigImageItem adds it as a list
        // header. Views inside it are looked up once here; the title view is looked up again
        // later.
        mRecommendHeadView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.common_auto_scroll_pager_olympic, null);

        mConvenientBanner = (AutoScrollViewPager) mRecommendHeadView.findViewById(R.id.convenientBanner);
        mViewFlowTitle = (TextView) mRecommendHeadView.findViewById(R.id.tvBannerTitle);


    }


    protected void initData() {
        // Loads only when AppContext reports a base path and the URL is non-empty. Otherwise the
        // call does nothing, and the next chance to load is a pull to refresh.
        if (AppContext.getBasePath() != null && !TextUtils.isEmpty(mURl)) {
            getOlympicList(mURl);
        }
    }

    protected void initAction() {
        if (mRemmendNewListView != null) {
            mRemmendNewListView.setXListViewListener(new XListView.IXListViewListener() {

                @Override
                public void onRefresh() {
                    // Starts a new round of requests and ends the refresh indicator at once,
                    // without waiting for the answers. The last column answer of the round calls
                    // stopRefresh again after building. The banner's auto scroll is also restarted
                    // here.
                    initData();
                    if (mConvenientBanner != null) {
                        mConvenientBanner.startAutoScroll();
                        Logs.e(TAG, "onRefresh  ------startAutoScroll");
                    }
                    if (mRemmendNewListView != null) {
                        mRemmendNewListView.stopRefresh();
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

    /**
     * Fetches the main feed. A null parse result shows the timeout toast, as does a network
     * failure. A result without data is dropped silently, leaving the previous bean and page in
     * place.
     */
    private void getOlympicList(String url) {

        if (url != null) {
            HttpTools.get(url, new HttpCallback() {
                public void onSuccess(String json) {
                    OlymopicDateBean result = JSON.parseObject(json, OlymopicDateBean.class);

                    if (result != null) {
                        if (result.getData() != null) {
                            mRecommendedHomeBean = result;
                            // Only the exact string "0" sets a flag. Null or any other value
                            // leaves the flag as it already was.
                            if (result.getData().getGridListControl() != null && "0".equals(result.getData().getGridListControl())) {
                                closeGridList = true;
                            }
                            if (result.getData().getLiveListControl() != null && "0".equals(result.getData().getLiveListControl())) {
                                closeLiveList = true;
                            }

                            // The counter is reset before any column request starts.
                            // getColumnListInfo builds the page only when it equals the full
                            // column-list size. Columns with an empty templateUrl are not requested
                            // and are counted as done here.
                            mRecOtherCompleteCount = 0;
                            // Worked example: with three columns where the second has an empty
                            // templateUrl, the count becomes 1 here and two requests start, and
                            // their two answers bring it to 3, which triggers the build. With no
                            // templateUrl at all no request starts, so getColumnListInfo never
                            // runs and nothing is built in this round.
                            if (result.getData() != null && result.getData().getColumnList() != null) {
                                for (int i = 0; i < result.getData().getColumnList().size(); i++) {
                                    OlymopicDateBean.DataBean.ColumnListBean columnListBean = result.getData().getColumnList().get(i);
                                    String templateUrl = columnListBean.getTemplateUrl();
                                    if (!TextUtils.isEmpty(templateUrl)) {
                                        // The index goes with the request, so the answer is
                                        // attached to the right column even when answers arrive
                                        // out of order.
                                        getColumnListInfo(templateUrl, i);
                                    } else {
                                        mRecOtherCompleteCount++;
                                    }
                                }
                            }
                        }
                    } else {
                        DialogUtils.getInstance().showToast(AppContext.getInstance(), R.string.network_link_timeout);

                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    DialogUtils.getInstance().showToast(AppContext.getInstance(), R.string.network_link_timeout);

                }
            });
        }
    }

    /**
     * 栏目和小视频子内容列表地址的请求
     *
     * @param mTemplateUrl  栏目和子内容路径
     * @param i             栏目在列表中的位置
     */
    private void getColumnListInfo(final String mTemplateUrl, final int i) {

        // Snapshot of the bean of the round that started this request. A refresh may assign a new
        // bean before the answer arrives.
        final OlymopicDateBean bean = mRecommendedHomeBean;
        HttpTools.get(mTemplateUrl, new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Sends a failure through onSuccess with an empty body, so it takes the same path
                // as an empty answer and still moves the round toward completion.
                onSuccess("");
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // Responses that belong to an earlier round are ignored.
                if (bean == mRecommendedHomeBean) {
                    RecommendHomeColumnListInfo columnListInfo = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, RecommendHomeColumnListInfo.class);
                    if (columnListInfo != null) {
                        // The answer is stored twice: in the bean's map under the template URL,
                        // and on the column at index i, which is what initContentData reads. Two
                        // columns with the same template URL share one map entry, where the later
                        // answer wins, but each column keeps its own info.
                        mRecommendedHomeBean.getColumnListBeanMap().put(mTemplateUrl, columnListInfo);
                        mRecommendedHomeBean.getData().getColumnList().get(i).setInfo(columnListInfo);
                    }

                    // Every response of the current round adds to the count, including failures,
                    // empty bodies and bodies that parse to null, so a column can count as
                    // done without info. Its info then stays null and initContentData leaves it
                    // out.
                    mRecOtherCompleteCount ++;
                    // The build runs on the answer that brings the count to exactly the
                    // column-list size. Later answers in the same round push the count past that
                    // size and skip this block.
                    if (mRecOtherCompleteCount == mRecommendedHomeBean.getData().getColumnList().size()) {

                        // Counts non-null map values and stops at the first null, walking in the
                        // map's own iteration order. For example, values info, info, null, info
                        // give 2.
                        int nonNullCount = 0;
                        for (Map.Entry<String, Object> entry : mRecommendedHomeBean.getColumnListBeanMap().entrySet()) {
                            if (entry.getValue() == null) {
                                break;
                            }else {
                                nonNullCount++;
                            }

                        }
                        // The build stops with a toast only when the count differs from the map
                        // size and is zero, meaning the first value walked was null. An empty map
                        // gives 0, equal to size 0, and goes on; info followed by null gives 1 and
                        // also goes on.
                        if (nonNullCount != mRecommendedHomeBean.getColumnListBeanMap().size()) {
                            if (nonNullCount <= 0) {//所有内容都为空
                                DialogUtils.getInstance().showToast(AppContext.getInstance(),R.string.network_link_timeout);
                                return;
                            }
                        }

                        // Set just before building, so the gate in initContentData passes on this
                        // call and on later ones.
                        isMainURlOver = true;


                        initContentData();
                        if (mRemmendNewListView != null) {
                            mRemmendNewListView.stopRefresh();

                        }

                    }

                }
            }

        });
    }



    /**
     * Rebuilds every row of the page from mRecommendedHomeBean. The whole rebuild runs while
     * holding the lock on OlympicFragment.class, so two calls from any instances of this class
     * cannot overlap.
     */
    private void initContentData() {

        synchronized (OlympicFragment.class) {
            if (mRecommendedHomeBean != null && isMainURlOver) {

                OlymopicDateBean.DataBean data = mRecommendedHomeBean.getData();

                if (data != null) {
                    // A new list rather than clear(), so listeners from the previous build keep
                    // indexing the list they were created with.
                    mContentList = new ArrayList();
                    mMoreListeners.clear();
                    if (data != null) {
                        // Row order is icon grid, live list, then column rows. A null or empty
                        // list adds no row and moves every later row's index down by one.
                        if (data.getGridList() != null && !data.getGridList().isEmpty()) {
                            mContentList.add(data.getGridList());
                        }
                        if (data.getNormalLiveList() != null && !data.getNormalLiveList().isEmpty()) {
                            mContentList.add(data.getNormalLiveList());
                        }
                        if (data.getColumnList() != null && !data.getColumnList().isEmpty()) {
                            List mlist = new ArrayList();
                            for (int i = 0; i < data.getColumnList().size(); i++) {
                                // A column becomes a row only when its info has arrived and its
                                // showControl is exactly "1". Columns whose answer failed or
                                // parsed to null are dropped here.
                                if (data.getColumnList().get(i) instanceof OlymopicDateBean.DataBean.ColumnListBean && //判断是栏目
                                        data.getColumnList().get(i).getInfo() != null && //栏目不为空
                                        !TextUtils.isEmpty(data.getColumnList().get(i).getShowControl()) && //控制可控
                                        "1".equals(data.getColumnList().get(i).getShowControl())) {
                                    // Type "1" adds two rows, a clone first and then the original;
                                    // "9" adds only a clone; "2" and "8" add the original; any
                                    // other type adds nothing. Example: a grid, a live list and
                                    // shown columns of types 1, 9 and 2 give six rows: grid, live,
                                    // clone 1, column 1, clone 9, column 2.
                                    String type = data.getColumnList().get(i).getTemplateType();

                                    if (type != null) {
                                        if ("1".equals(type)) {
                                            try {
                                                // If clone throws, the original is skipped as well,
                                                // because it is added after the clone inside the
                                                // same try.
                                                mlist.add(data.getColumnList().get(i).clone());
                                                mlist.add(data.getColumnList().get(i));//大图栏目为"1"
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                            }

                                        } else if ("9".equals(type)) {
                                            try {
                                                mlist.add(data.getColumnList().get(i).clone());
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                            }
                                        } else if ("2".equals(type) || "8".equals(type)) {
                                            mlist.add(data.getColumnList().get(i));
                                        }
                                    }

                                }
                            }
                            mContentList.addAll(mlist);
                        }
                    }


                    // Every row starts from the common grid layout, and its views are looked up
                    // into a fresh holder. The live list branch below replaces this holder with
                    // one from another layout.
                    for (int i = 0; i < mContentList.size(); i++) {
                        ViewHolder holder = new ViewHolder();
                        holder.convertView = mLayoutInflater.inflate(R.layout.olympic_listview_item_gridview_item, null, true);
                        holder.mGridView = holder.convertView.findViewById(R.id.normal_gridview);
                        holder.mGridViewTextContent = (LinearLayout) holder.convertView.findViewById(R.id.home_grid_title);
                        holder.mLineView = holder.convertView.findViewById(R.id.home_item_gridview_line);
                        holder.mAoyunLineView = holder.convertView.findViewById(R.id.aoyu_item_gridview_line);
                        holder.mGridViewLabel = (TextView) holder.convertView.findViewById(R.id.label);
                        holder.ad_iv = (ImageView) holder.convertView.findViewById(R.id.classify_ad_iv);
                        holder.mMoreView = holder.convertView.findViewById(R.id.home_list_item_more);
                        Object list = mContentList.get(i);
                        // Matches only an object whose class is exactly ArrayList. Another List
                        // implementation matches neither branch and keeps the plain inflated row
                        // with no adapter or listener.
                        if (list.getClass().equals(ArrayList.class)) {
                            if (list != null && list instanceof ArrayList && !((List) list).isEmpty()) {
                                // The first element decides whether the list is the icon grid or
                                // the live list, so a list is treated by the type of its first
                                // item.
                                if (((List) list).get(0) instanceof OlymopicDateBean.DataBean.GridListBean) {

                                    // The icon grid has no title bar and shows four items per
                                    // line.
                                    holder.mGridViewTextContent.setVisibility(View.GONE);
                                    ((GridViewWithHeaderAndFooter) holder.mGridView).setNumColumns(4);

                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mGridView.getLayoutParams();
                                    // setMargins takes pixel values: 50 above and 35 below the
                                    // grid, none at the sides.
                                    layoutParams.setMargins(0, 50, 0, 35);
                                    holder.mGridView.setLayoutParams(layoutParams);

                                    MyBaseAdapter adapter = new OlympicGridListAdapter(AppContext.getInstance(), (List) list);
                                    ((GridViewWithHeaderAndFooter) holder.mGridView).setAdapter(adapter);
                                    // The listener gets the whole row list and this row's index.
                                    // The same instance is set on the grid and on the adapter, so
                                    // taps on the grid and taps handled inside the adapter reach
                                    // one place.
                                    OlympicOnItemClickListener listener = new OlympicOnItemClickListener(getActivity(), mContentList, i);
                                    listener.setAdid(adid);
                                    mListeners.put(i, listener);
                                    ((GridViewWithHeaderAndFooter) holder.mGridView).setOnItemClickListener(mListeners.get(i));
                                    ((OlympicGridListAdapter) adapter).setListener(mListeners.get(i));
                                    if (closeGridList) {
                                        holder.convertView.setVisibility(View.GONE);
                                    }
                                } else if (((List) list).get(0) instanceof OlymopicDateBean.DataBean.NormalLiveListBean) {
                                    // Drops the holder built at the top of the loop and inflates a
                                    // different layout. This holder's title container, ad image
                                    // and mAoyunLineView stay null, so code that uses them must
                                    // not run for this row.
                                    holder = new ViewHolder();
                                    holder.convertView = mLayoutInflater.inflate(R.layout.olympic_3_girdview_item, null, true);
                                    holder.mGridView = holder.convertView.findViewById(R.id.normal_gridview);
                                    holder.mLineView = holder.convertView.findViewById(R.id.home_item_gridview_line);
                                    holder.mGridViewLabel = (TextView) holder.convertView.findViewById(R.id.label);
                                    holder.mMoreView = holder.convertView.findViewById(R.id.home_list_item_more);

                                    try {
                                        TextView textView = (TextView) holder.convertView.findViewById(R.id.text_more);
                                        // Shows the first live category's title on the 'more'
                                        // label. A null or empty category list throws here; the
                                        // exception is swallowed and the layout's own text stays.
                                        textView.setText(mRecommendedHomeBean.getData().getLiveCategoryList().get(0).getTitle());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    ((GridViewWithHeaderAndFooter) holder.mGridView).setNumColumns(1);

                                    MyBaseAdapter adapter = new OlympicLiveListAdapter(AppContext.getInstance(), (List) list);
                                    ((GridViewWithHeaderAndFooter) holder.mGridView).setAdapter(adapter);
                                    OlympicOnItemClickListener listener = new OlympicOnItemClickListener(getActivity(), mContentList, i);
                                    listener.setAdid(adid);
                                    mListeners.put(i, listener);
                                    ((GridViewWithHeaderAndFooter) holder.mGridView).setOnItemClickListener(listener);
                                    ((OlympicLiveListAdapter) adapter).setListener(mListeners.get(i));

                                    // When the host is MainActivity, the tap stores the first
                                    // category's channel sign on AppContext and posts event 60006
                                    // without opening a screen. Otherwise it opens MainActivity
                                    // and sets the static flag and channel sign on AppContext. Any
                                    // exception, such as an empty category list, is swallowed and
                                    // the tap does nothing.
                                    holder.mMoreView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (mRecommendedHomeBean != null && mRecommendedHomeBean.getData().getLiveCategoryList() != null) {
                                                    List<OlymopicDateBean.DataBean.LiveCategoryListBean> bean = mRecommendedHomeBean.getData().getLiveCategoryList();
                                                    bean.get(0).getChannelListUrl();
                                                    if (getActivity() instanceof MainActivity) {
                                                        AppContext.olimpicsChannelSign=bean.get(0).getChannelSign();
                                                        EventBus.getDefault().post(new EventCenter<Object>(60006));
                                                    } else {
                                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                                        AppContext.isliveOlimipscFromCat11Acivity = true;
                                                        AppContext.olimpicsChannelSign=bean.get(0).getChannelSign();
                                                    }


                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                    if (closeLiveList) {
                                        holder.convertView.setVisibility(View.GONE);
                                    }
                                }

                            }

                        } else if (mContentList.get(i).getClass().equals(OlymopicDateBean.DataBean.ColumnListBean.class)) {
                            // Clone rows and original rows of the same column are told apart by
                            // isClone(), not by their position.
                            OlymopicDateBean.DataBean.ColumnListBean mColumnListEntity = (OlymopicDateBean.DataBean.ColumnListBean) list;
                            if (mColumnListEntity.getInfo() != null) {

                                if (mColumnListEntity.isClone()) { // 大图栏目

                                    // A clone of a type "9" column becomes an untitled one-column
                                    // banner with no margins. A clone of type "1" goes to the else
                                    // branch and becomes a titled one-column row with an optional
                                    // ad image and 'more' view.
                                    if (!TextUtils.isEmpty(mColumnListEntity.getTemplateType()) && "9".equals(mColumnListEntity.getTemplateType())) {//大图
                                        holder.mGridViewTextContent.setVisibility(View.GONE);//标题栏隐藏


                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mGridView.getLayoutParams();
                                        params.setMargins(0, 0, 0, 0);
                                        holder.mGridView.setLayoutParams(params);

                                        ((GridViewWithHeaderAndFooter) holder.mGridView).setNumColumns(1);
                                        if (mColumnListEntity.getInfo() instanceof RecommendHomeColumnListInfo) {
                                            List<RecommendHomeColumnListInfo.DataEntity.BigImgEntity> mBigImglist = mColumnListEntity.getInfo().getData().getBigImg();
                                            // Hidden items, where isShow is "0", are removed from
                                            // the info's own list, but only when it holds more
                                            // than one item; the first remaining item is then
                                            // kept. Examples: hidden, A, B become A; hidden,
                                            // hidden become empty; a single hidden item stays as
                                            // it is.
                                            if (mBigImglist.size() > 1) {
                                                try {
                                                    for (Iterator<RecommendHomeColumnListInfo.DataEntity.BigImgEntity> it = mBigImglist.iterator(); it.hasNext(); ) {
                                                        RecommendHomeColumnListInfo.DataEntity.BigImgEntity bigImg = it.next();
                                                        if (bigImg.getIsShow() != null && bigImg.getIsShow().equals("0")) {//0 数据隐藏
                                                            it.remove();
                                                            Logs.e(TAG, "通栏大图remove 0 ++++++++++++++");
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                // The removal above edits the info's list in place,
                                                // so a later rebuild from the same bean starts from
                                                // the already filtered list.
                                                mBigImglist = mColumnListEntity.getInfo().getData().getBigImg().subList(0, Math.min(1, mBigImglist.size()));
                                            }

                                            OlympicImageAdapter adapter = new OlympicImageAdapter(AppContext.getInstance(), mBigImglist);
                                            ((GridViewWithHeaderAndFooter) holder.mGridView).setAdapter(adapter);
                                            OlympicOnItemClickListener listener = new OlympicOnItemClickListener(getActivity(), mContentList, i);
                                            listener.setAdid(adid);
                                            mListeners.put(i, listener);
                                            ((GridViewWithHeaderAndFooter) holder.mGridView).setOnItemClickListener(mListeners.get(i));
                                            adapter.setListener(mListeners.get(i));
                                        }
                                    } else {
                                        // A titled single-item row shows the Aoyun line, a label
                                        // formatted from the column title and, when an ad image
                                        // URL is set, that image.
                                        holder.mAoyunLineView.setVisibility(View.VISIBLE);
                                        holder.mGridViewLabel.setText(String.format(AppContext.getInstance().getString(R.string.vodnew_title_replace), mColumnListEntity.getTitle()));
                                        if (mColumnListEntity.getAdImgUrl() != null && !"".equals(mColumnListEntity.getAdImgUrl())) {
                                            holder.ad_iv.setVisibility(View.VISIBLE);
                                            fb.display(holder.ad_iv, mColumnListEntity.getAdImgUrl());
                                        }

                                        ((GridViewWithHeaderAndFooter) holder.mGridView).setNumColumns(1);
                                        if (mColumnListEntity.getInfo() instanceof RecommendHomeColumnListInfo) {
                                            List<RecommendHomeColumnListInfo.DataEntity.BigImgEntity> mBigImglist = mColumnListEntity.getInfo().getData().getBigImg();
                                            if (mBigImglist.size() > 1) {
                                                try {
                                                    for (Iterator<RecommendHomeColumnListInfo.DataEntity.BigImgEntity> it = mBigImglist.iterator(); it.hasNext(); ) {
                                                        RecommendHomeColumnListInfo.DataEntity.BigImgEntity bigImg = it.next();
                                                        if (bigImg.getIsShow() != null && bigImg.getIsShow().equals("0")) {//0 数据隐藏
                                                            it.remove();
                                                            Logs.e(TAG, "大图remove 0 ++++++++++++++");
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                mBigImglist = mColumnListEntity.getInfo().getData().getBigImg().subList(0, Math.min(1, mBigImglist.size()));
                                            }
                                            // This adapter also receives the grid's layout params.
                                            // The double-title flag switches the title style of
                                            // the banner row.
                                            OlympicGridViewAdapter adapter = new OlympicGridViewAdapter(AppContext.getInstance(), mBigImglist, holder.mGridView.getLayoutParams());
                                            adapter.setIsDoubleTitle(mColumnListEntity.getIsDoubleTitle());//通栏标题样式
                                            ((GridViewWithHeaderAndFooter) holder.mGridView).setAdapter(adapter);
                                            OlympicOnItemClickListener listener = new OlympicOnItemClickListener(getActivity(), mContentList, i);
                                            listener.setAdid(adid);
                                            mListeners.put(i, listener);
                                            ((GridViewWithHeaderAndFooter) holder.mGridView).setOnItemClickListener(listener);
                                            adapter.setListener(mListeners.get(i));
                                        }

                                        // "More" shows when categoryControl is non-empty and not
                                        // "0". The listener is created once per row position in
                                        // each build, because mMoreListeners is cleared when the
                                        // content list is rebuilt.
                                        if (!TextUtils.isEmpty(mColumnListEntity.getCategoryControl()) && !"0".equals(mColumnListEntity.getCategoryControl())) {
                                            holder.mMoreView.setVisibility(View.VISIBLE);
                                            if (mMoreListeners.get(i) == null) {

                                                OlympicMoreOnClickListener listenerMore = new OlympicMoreOnClickListener(getActivity(), mContentList, i);
                                                mMoreListeners.put(i, listenerMore);
                                                listenerMore.setAdid(adid);
                                            }
                                            holder.mMoreView.setOnClickListener(mMoreListeners.get(i));
                                        }

                                    }

                                } else {
                                    // Original column rows: "1" and "2" share a two-column item
                                    // grid, and "8" is a one-column list. No case handles "9",
                                    // since only its clone is ever added.
                                    if (mColumnListEntity.getTemplateType() != null) {
                                        String templateType = mColumnListEntity.getTemplateType();
                                        switch (templateType) {

                                            case "1":
                                            case "2": {

                                                // Only "1" reaches the first branch here, since this
                                                // case admits "1" and "2". So type "1" hides the
                                                // title bar and line, while type "2" shows the Aoyun
                                                // line and, when categoryControl allows it, the
                                                // 'more' view.
                                                if (templateType != null && ("1".equals(templateType) || "5".equals(
                                                      templateType))) {//大图和单图，标题栏隐藏
                                                    holder.mGridViewTextContent.setVisibility(View.GONE);
                                                    holder.mLineView.setVisibility(View.GONE);
                                                } else {
                                                    holder.mAoyunLineView.setVisibility(View.VISIBLE);

                                                    if (!TextUtils.isEmpty(mColumnListEntity.getCategoryControl()) && !"0".equals(mColumnListEntity.getCategoryControl())) {
                                                        holder.mMoreView.setVisibility(View.VISIBLE);
                                                        if (mMoreListeners.get(i) == null) {

                                                            OlympicMoreOnClickListener listenerMore = new OlympicMoreOnClickListener(getActivity(), mContentList, i);
                                                            mMoreListeners.put(i, listenerMore);
                                                            listenerMore.setAdid(adid);
                                                        }
                                                        holder.mMoreView.setOnClickListener(mMoreListeners.get(i));
                                                    }
                                                }
                                                // The label and the optional ad image are set for
                                                // both types, even when the title bar holding the
                                                // label is hidden.
                                                holder.mGridViewLabel.setText(String.format(AppContext.getInstance().getString(R.string.vodnew_title_replace), mColumnListEntity.getTitle()));
                                                if (mColumnListEntity.getAdImgUrl() != null && !"".equals(mColumnListEntity.getAdImgUrl())) {
                                                    holder.ad_iv.setVisibility(View.VISIBLE);
                                                    fb.display(holder.ad_iv, mColumnListEntity.getAdImgUrl());
                                                }
                                                ((GridViewWithHeaderAndFooter) holder.mGridView).setNumColumns(2);
                                                List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> mItemList2 = mColumnListEntity.getInfo().getData().getItemList();

                                                try {
                                                    // Hidden items are removed from the info's item list
                                                    // in place, with no minimum size and no limit on how
                                                    // many stay.
                                                    for (Iterator<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> it = mItemList2.iterator(); it.hasNext(); ) {
                                                        RecommendHomeColumnListInfo.DataEntity.ItemListEntity item = it.next();
                                                        if (item.getIsShow() != null && item.getIsShow().equals("0")) {//0 数据隐藏
                                                            it.remove();
                                                            Logs.e(TAG, "小图remove 0 ++++++++++++++");
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                MyBaseAdapter adapter = new OlympicGridViewAdapter(AppContext.getInstance(), mItemList2);
                                                if (adapter != null && adapter instanceof OlympicGridViewAdapter&&mContentList!=null&&mContentList.get(i)!=null&& mContentList.get(i) instanceof OlymopicDateBean.DataBean.ColumnListBean) {

                                                    OlymopicDateBean.DataBean.ColumnListBean entity = mColumnListEntity;
                                                    ((OlympicGridViewAdapter) adapter).setIsDoubleTitle(entity.getIsDoubleTitle());
                                                }
                                                ((GridViewWithHeaderAndFooter) holder.mGridView).setAdapter(adapter);
                                                // Same wiring as the other rows: one listener per
                                                // index, shared between the grid and the adapter.
                                                OlympicOnItemClickListener listener1 = new OlympicOnItemClickListener(getActivity(), mContentList, i);
                                                listener1.setAdid(adid);
                                                mListeners.put(i, listener1);
                                                ((GridViewWithHeaderAndFooter) holder.mGridView).setOnItemClickListener(mListeners.get(i));
                                                ((OlympicGridViewAdapter) adapter).setListener(mListeners.get(i));

                                                break;
                                            }
                                            case "8": {
                                                // Type "8" shows the Aoyun line, a label and an
                                                // optional ad image, then lists items in one column
                                                // with no vertical spacing.
                                                holder.mAoyunLineView.setVisibility(View.VISIBLE);
                                                holder.mGridViewLabel.setText(String.format(AppContext.getInstance().getString(R.string.vodnew_title_replace), mColumnListEntity.getTitle()));
                                                if (mColumnListEntity.getAdImgUrl() != null && !"".equals(mColumnListEntity.getAdImgUrl())) {
                                                    holder.ad_iv.setVisibility(View.VISIBLE);
                                                    fb.display(holder.ad_iv, mColumnListEntity.getAdImgUrl());
                                                }
                                                ((GridViewWithHeaderAndFooter) holder.mGridView).setNumColumns(1);
                                                ((GridViewWithHeaderAndFooter) holder.mGridView).setVerticalSpacing(0);
                                                List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> mItemList = mColumnListEntity.getInfo().getData().getItemList();

                                                try {
                                                    for (Iterator<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> it = mItemList.iterator(); it.hasNext(); ) {
                                                        RecommendHomeColumnListInfo.DataEntity.ItemListEntity item = it.next();
                                                        if (item.getIsShow() != null && item.getIsShow().equals("0")) {//0 数据隐藏
                                                            it.remove();
                                                            Logs.e(TAG, "瀑布流remove 0 ++++++++++++++");
                                                        }
                                                    }
                                                    // Keeps at most the first 20 visible items; for
                                                    // example, 25 become 20. subList returns a view, so
                                                    // the info's own list still holds all 25.
                                                    if (mItemList != null && mItemList.size() > 20) {
                                                        mItemList = mItemList.subList(0, 20);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                MyBaseAdapter adapter = new OlympicPubListAdapter(AppContext.getInstance(), mItemList);
                                                ((OlympicPubListAdapter) adapter).setType(3);
                                                ((GridViewWithHeaderAndFooter) holder.mGridView).setAdapter(adapter);
                                                OlympicOnItemClickListener listener = new OlympicOnItemClickListener(getActivity(), mContentList, i);
                                                listener.setAdid(adid);
                                                mListeners.put(i, listener);
                                                ((GridViewWithHeaderAndFooter) holder.mGridView).setOnItemClickListener(mListeners.get(i));
                                                ((OlympicPubListAdapter) adapter).setListener(mListeners.get(i));
                                                if (!TextUtils.isEmpty(mColumnListEntity.getCategoryControl()) && !"0".equals(mColumnListEntity.getCategoryControl())) {
                                                    holder.mMoreView.setVisibility(View.VISIBLE);
                                                    if (mMoreListeners.get(i) == null) {

                                                        OlympicMoreOnClickListener listenerMore = new OlympicMoreOnClickListener(getActivity(), mContentList, i);
                                                        mMoreListeners.put(i, listenerMore);
                                                        listenerMore.setAdid(adid);
                                                    }
                                                    holder.mMoreView.setOnClickListener(mMoreListeners.get(i));
                                                }
                                                break;
                                            }


                                        }

                                    }
                                }
                            }
                        }

                        // Stored for every index, including rows that matched no branch, so
                        // OlympicAdapter finds a holder for each position in mContentList.
                        if (holder != null) {
                            convertViews.put(i, holder);
                        }
                        // These steps sit inside the row loop, so the banner setup and the adapter
                        // update repeat once per row, and the last pass leaves all rows in place.
                        // An empty row list runs neither, and the header and adapter keep their
                        // earlier state.
                        initBigImageItem();
                        if (adapter != null) {
                            adapter.setItems(mContentList);
                            adapter.setConvertViews(convertViews);
                            adapter.setListeners(mListeners);
                            adapter.notifyDataSetChanged();
                        } else {

                            // The first pass creates the list's adapter. Later passes and rebuilds
                            // reuse it and call notifyDataSetChanged instead.
                            adapter = new OlympicAdapter(AppContext.getInstance());
                            adapter.setItems(mContentList);
                            adapter.setConvertViews(convertViews);
                            adapter.setListeners(mListeners);
                            if (mRemmendNewListView != null) {
                                mRemmendNewListView.setAdapter(adapter);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 大图滚动模块
     */
    private void initBigImageItem() {

        // Adds the banner header only while the list reports at most one header view, and detaches
        // the list's adapter right after adding it. initContentData sets an adapter on its first
        // build.
        if (mRemmendNewListView != null && mRemmendNewListView.getHeaderViewsCount() <= 1) {
            mRemmendNewListView.addHeaderView(mRecommendHeadView);
            mRemmendNewListView.setAdapter(null);

        }
        // Any exception below ends the setup at that point. For example, an empty banner list
        // fails at get(0), so the indicator, the page listener, auto scroll and the click handler
        // are not set.
        try {
            String imgurl = mRecommendedHomeBean.getData().getLogoImg();
            ImageView ivLogo = (ImageView) mRecommendHeadView.findViewById(R.id.image_logo);
            View logoContent = mRecommendHeadView.findViewById(R.id.logo_content);

            // With a logo URL the logo area is shown and the image sized by FitScreenUtil; without
            // one the whole logo area is hidden.
            if (!TextUtils.isEmpty(imgurl)) {
                fb.display(ivLogo, imgurl);
                FitScreenUtil.setParams(ivLogo, 95);
                logoContent.setVisibility(View.VISIBLE);
            } else {
                logoContent.setVisibility(View.GONE);
            }


            // Hidden banners are removed from the feed's own list in place, so the page count,
            // title, dots and click positions all refer to the same filtered list.
            mBannerList = mRecommendedHomeBean.getData().getBigImg();
            for (Iterator<OlymopicDateBean.DataBean.BigImgBean> it = mBannerList.iterator(); it.hasNext(); ) {
                OlymopicDateBean.DataBean.BigImgBean banner = it.next();
                if (banner.getIsShow() != null && banner.getIsShow().equals("0")) {//0 数据隐藏
                    it.remove();
                    Logs.e(TAG, "滚动图remove  0++++++++++++++++");
                }
            }


            FitScreenUtil.setParams(mConvenientBanner, 0);

            // Each call reads mBannerList, so the pager follows whatever list the field holds at
            // that moment.
            mConvenientBanner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mBannerList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Creates a fresh ImageView for each page and adds it to the container.
                    // destroyItem removes that same view, and isViewFromObject matches pages to
                    // views by identity.
                    ImageView view = new ImageView(container.getContext());
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    fb.display(view, mBannerList.get(position).getImgUrl());
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });

            mViewFlowTitle = (TextView) mRecommendHeadView.findViewById(R.id.tvBannerTitle);
            mViewFlowTitle.setText(mBannerList.get(0).getTitle());
            mPointView = (PointView) mRecommendHeadView.findViewById(R.id.viewflowindiclay);
            mPointView.setPointCount(mBannerList.size());
            mPointView.setCurrentIndex(0);

            // Keeps the title and dots in step with the page. The position indexes mBannerList
            // directly, so the pager must show exactly one page per banner.
            mConvenientBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    mViewFlowTitle.setText(mBannerList.get(i).getTitle());
                    mPointView.setCurrentIndex(i);
                }
            });

            mConvenientBanner.setScrollFactgor(5.0);
            // ViewPager keeps up to four pages on each side of the current one alive, so swiping
            // back does not rebuild their image views.
            mConvenientBanner.setOffscreenPageLimit(4);
            mConvenientBanner.startAutoScroll(3000);

            mConvenientBanner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                    // The tapped position indexes the same filtered list the pager shows.
                    eventClick(mBannerList.get(position));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Picks the target screen from the banner's vtype, parsed as an int. A null or non-numeric
     * vtype throws NumberFormatException, which the catch swallows, so the tap does nothing; a
     * value with no case, such as 10, also does nothing.
     */
    private void eventClick(OlymopicDateBean.DataBean.BigImgBean bean) {
        try {
            int type = Integer.valueOf(bean.getVtype());
            Intent intent = new Intent();
            // Image URL and raw vtype go into every intent, whichever screen the case below
            // chooses.
            intent.putExtra("imgUrl", bean.getImgUrl());
            intent.putExtra("vtype", bean.getVtype());

            switch (type) {
                case 1:
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    // The banner's own categoryAid is used when present; otherwise the fragment's
                    // adid is.
                    if (TextUtils.isEmpty(bean.getCategoryAid())) {
                        intent.putExtra("adid", adid);
                    } else {
                        intent.putExtra("adid", bean.getCategoryAid());
                    }
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                    Crumb.getCrumb();
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                case 2:
                case 3:
                    // A missing or empty vset id shows a toast and opens nothing.
                    if (bean.getVsetId() == null || bean.getVsetId().equals("")) {
                        Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());

                    // Type 2 sends category 1 and type 3 sends category 2, both with the banner's
                    // vset cid.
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
                    startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                    Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                    System.out.print(Crumb.getCrumb());
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;
                case 4:

                    if (bean.getVsetId() == null || bean.getVsetId().equals("")) {
                        Toast.makeText(AppContext.getInstance(), "视频请求失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());

                    intent.putExtra("category", 2);
                    // Unlike types 2 and 3, sends a fixed cid string instead of the banner's vset
                    // cid.
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                    Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;

                case 5:
                case 6:
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("listUrl", bean.getListUrl());

                    if (type == 5) {
                        // Type 5 sends category 4 and type 6 sends category 3. Unlike types 2 to
                        // 4, an empty vset id is not checked here.
                        intent.putExtra("category", 4);
                    } else {
                        intent.putExtra("category", 3);
                    }
                    // A later putExtra on the same key replaces the earlier value: type 6 keeps
                    // this fixed cid, while type 5 overwrites it below with the banner's vset cid.
                    intent.putExtra("cid", "cid=cn00");
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.putExtra("adid", "");
                    if (type == 5) {
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    intent.putExtra("vtype", bean.getVtype());
                    intent.putExtra("hotUrl", "");
                    intent.putExtra("erjiTitle", bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources().getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(), "大图推荐");
                    Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;

                case 7:
                    // Type 7 opens the web screen with the banner's PC URL as the path.
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getPcUrl());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    startActivity(intent);
                    break;

                case 8:
                    // Converts the banner into a live item bean that travels in the intent to the
                    // player screen.
                    LiveHomeCategory.DataEntity.ItemsEntity newbean = ToutiaoBigImageUtils.getInstance().convertLiveBean(bean);
                    intent.putExtra("liveBean", newbean);
                    intent.setClass(AppContext.getInstance(), PlayActivity.class);
                    startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(), "奥运直播");
                    System.out.print(Crumb.getCrumb());
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                            R.anim.task_slide_out_left);
                    break;


                case 9:
                    String categoryId = bean.getCategoryId();
                    // Category ids 5, 6, 7 to 9 and 11 pick the screen. The slide transition runs
                    // for any non-empty id, even one that opened nothing.
                    if (!TextUtils.isEmpty(categoryId)) {
                        if (categoryId.equals("5")) {
                            intent.putExtra("zhuanTiErJiUrl", bean.getCategoryUrl());
                            intent.putExtra("headtitle", bean.getTitle());
                            intent.setClass(AppContext.getInstance(), Cat5Activity.class);
                            startActivity(intent);
                        } else if (categoryId.equals("6")) {
                            Variables.catSixOne = true;
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("listurl", bean.getCategoryUrl());
                            intent.setClass(AppContext.getInstance(), Cat6Activity.class);
                            startActivity(intent);
                        } else if (categoryId.equals("7") || categoryId.equals("8") || categoryId.equals("9")) {
                            intent.putExtra("listurl", bean.getCategoryUrl());
                            intent.putExtra("tag", "专题");//栏目名称
                            intent.putExtra("category", categoryId);
                            intent.putExtra("cid", bean.getVsetCid());
                            intent.putExtra("adid", bean.getCategoryAid());
                            intent.putExtra("headtitle", bean.getTitle());
                            intent.putExtra("order", "3");
                            intent.setClass(AppContext.getInstance(), Cat7Activity.class);
                            startActivity(intent);
                        } else if (categoryId.equals("11")) {
                            intent.putExtra("listurl", bean.getCategoryUrl());
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("tag", "奥运专题");
                            intent.putExtra("category", categoryId);
                            intent.putExtra("cid", bean.getVsetCid());
                            intent.putExtra("adid", bean.getCategoryAid());
                            intent.setClass(AppContext.getInstance(), Cat11Activity.class);
                            startActivity(intent);
                        }
                        getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                    }

                    break;

                // Types 11, 12 and 13 all open the web screen with the interact id as the path.
                case 11:
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getInteractid());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    startActivity(intent);
                    break;

                case 12:
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getInteractid());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    startActivity(intent);
                    break;

                case 13:
                    intent.setClass(AppContext.getInstance(), HudongWebActivity.class);
                    intent.putExtra("mPath", bean.getInteractid());
                    intent.putExtra("mTitle", bean.getTitle());
                    intent.putExtra("mImgUrl", bean.getImgUrl());
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    startActivity(intent);
                    break;

                case 14:
                    // Type 14 opens the chat screen with the interact id.
                    intent.setClass(AppContext.getInstance(), ChatDetailActivity.class);
                    intent.putExtra("mId", bean.getInteractid());
                    startActivity(intent);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Holds the views of one built row; OlympicAdapter gets these through convertViews. Fields
     * that a row's layout or branch does not fill stay null, as in the live list row.
     */
    public static class ViewHolder {
        public View convertView;
        public View mGridView;
        public View mAoyunLineView;
        public View mLineView;
        public ImageView ad_iv;
        public TextView mGridViewLabel;
        public LinearLayout mGridViewTextContent;
        public View mMoreView;//更多布局
    }

    ;

    @Override
    public void onDestroyView() {
        Logs.e(TAG, "onDestroyView++++++++++++++");
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * fragment可见和不可见的回调
     * isVisibleToUser:fragment可见和不可见的标记位
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner while the fragment is not resumed. onResume starts it again, and pull
        // to refresh starts it as well.
        if (mConvenientBanner != null) {
            mConvenientBanner.stopAutoScroll();
            Logs.e(TAG, "onPause  ------stopAutoScroll");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mConvenientBanner != null) {
            mConvenientBanner.startAutoScroll();
            Logs.e(TAG, "onResume  ------startAutoScroll");
        }
    }

    /**
     * An empty handler. de.greenrobot EventBus register rejects a subscriber class with no onEvent
     * method, so this method is what lets the register call in onCreateView succeed.
     */
    public void onEventMainThread(EventCenter eventCenter) {
    }
}
