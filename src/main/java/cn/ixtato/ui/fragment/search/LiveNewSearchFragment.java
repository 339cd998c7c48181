/*
 * Runs a search screen: typed text fetches suggestion words, and a submitted keyword is saved to a
 * numbered history in shared preferences and sent as a program-list search. Empty search results
 * fall back to a recommendation request whose channels and videos fill a second list. The views
 * are built in initView, then listeners are attached in initAction, then hot words are loaded in
 * initData. That order matters because initAction uses views that initView creates. Callbacks
 * share fields such as the encoded keyword mKeyString and the current adapters, which the
 * item-click dispatch reads later. Item taps open a live PlayActivity or a VodPlayActivity with
 * extras taken from the clicked bean.
 */
package cn.ixtato.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.newlive.SearchChannelListCommand;
import cn.ixtato.command.newlive.SearchHotWordsCommand;
import cn.ixtato.command.newlive.SearchPlayListCommand;
import cn.ixtato.command.search.SearchByRecommendCommand;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.ad.AdImageData;
import cn.ixtato.domain.bean.ad.VideoAdBeanPath;
import cn.ixtato.domain.bean.newlive.AutoCompleteBean;
import cn.ixtato.domain.bean.newlive.LiveChannelBean;
import cn.ixtato.domain.bean.newlive.LiveSearchHotWordsBean;
import cn.ixtato.domain.bean.newserach.SearchByRecommendBean;
import cn.ixtato.domain.bean.newserach.SearchChannelListBean;
import cn.ixtato.domain.bean.newserach.SearchPlayListBean;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.SearchLiveBeanUtils;
import cn.ixtato.restructure.utils.SearchLiveResultBeanUtils;
import cn.ixtato.services.MainService;
import cn.ixtato.ui.adapter.search.AutoWordsAdapter;
import cn.ixtato.ui.adapter.search.HistoryWordsAdapter;
import cn.ixtato.ui.adapter.search.HotWordsAdapter;
import cn.ixtato.ui.adapter.search.LiveListViewAdapter;
import cn.ixtato.ui.adapter.search.NewRecommendVideoAdpter;
import cn.ixtato.ui.adapter.search.NewResultVideoAdapter;
import cn.ixtato.ui.adapter.search.RecommendChannelAdapter;
import cn.ixtato.ui.adapter.search.ResultChannelAdapter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.widget.MyGridview;
import cn.ixtato.ui.widget.MyListView;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.HideKeyBoardUtils;
import cn.ixtato.utils.JsonUtils;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.adeaz.AdeazAdListener;
import com.adeaz.banner.cntv.AdeazBannerView;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 新的搜索的fragment
 */
public class LiveNewSearchFragment extends Fragment {

    /** 搜索类型 */
    public static String SEARCH_BY_CHANNEL = "1", SEARCH_BY_CONTENT = "2";

    /**
     * Hot words shown in the hot-search grid; the whole list is replaced by each non-null result
     * in getHotWords.
     */
    private List<LiveSearchHotWordsBean> hotWordsBean = new ArrayList<LiveSearchHotWordsBean>();
    /**
     * Current suggestion words. Each parsed suggestion response replaces this list, and sortInfo
     * then reorders it in place before a new AutoWordsAdapter wraps it.
     */
    private List<AutoCompleteBean> autoWordsBean = new ArrayList<AutoCompleteBean>();

    /** 根View */
    private View mRootView;

    /** Fragment 状态标识 */
    private boolean mIsViewEffective;

    /** 返回键 */
    private ImageView backButton;

    /** 历史记录的布局 */
    private LinearLayout mLayoutHistory;

    /** 顶部的搜索区域 */
    private LinearLayout mTopHeadView;

    /** 底部搜索结果区域 */
    private XListView mSearchResultXlistview;

    /** 推荐信息的listview */
    private XListView mRecommendXListView;

    /** 搜索推荐头部的View，包含推荐直播与推荐视频 */
    private View mRecommendHeader;

    /** 推荐直播的列表 */
    private MyListView mRecLive;

    /** 推荐视频的gridview */
    private MyGridview mRecVideo;

    /** 搜索结果的gridview */
    private MyGridview mResultVideo;

    /** 搜索结果 列表形式展示直播在此显示 */
    private MyListView mResultLive;

    /** 加载中 */
    private LinearLayout mLoadingLinearLayout;

    /** 断网 */
    private ImageView mNoNetworkImageView;
    private LinearLayout mNoNetworkView;

    /** 网络是否可用 */
    private boolean mIsNetworkAvailable;
    private boolean mIsUseClickAnimation;

    private LayoutInflater mLayoutInflater;

    /** 搜索关键字 */
    private String mKeyString;

    /** 搜索类型 */
    private String mSearchType = LiveNewSearchFragment.SEARCH_BY_CHANNEL;

    /** 获取推荐信息需要的视频Adapter */
    private NewRecommendVideoAdpter mRecommendVideoAdapter;

    /** 搜索获取的视频个数 */
    private int mVideoSize;

    /** 搜索结果视频的Adapter */
    private NewResultVideoAdapter resultVideoAdapter;

    /** 大家都在搜的Adapter */
    private HotWordsAdapter hotWordsAdapter;

    /** 推荐的信息从第几页开始增长 */
    private int mFirstPageIndex = 0;

    /** 搜索到的频道个数 */
    private int mLivelistSize = 0;

    private Long sendTime = 0L;

    /** 推荐直播的Adapter */
    private LiveListViewAdapter mChannelTypeRecommendLiveAdapter;

    /** 自动补齐的列表View */
    private ListView mAutoListView;
    /**
     * Created in getChannelList when channel results arrive. The result "more" toggle and key-1
     * item clicks both read from it.
     */
    private ResultChannelAdapter resultChannelAdapter;
    /**
     * Created in getNoReusltList when the recommendation carries live channels. Key-5 item clicks
     * read channels from it by position.
     */
    private RecommendChannelAdapter recommendChannelAdapter;

    /** 搜索结果的标记 */
    private boolean mIsFirstTab = true;

    private HistoryWordsAdapter historyWordsAdapter;
    /**
     * Rebuilt on every getHistoryWords call: distinct non-empty words, newest first, at most 15.
     */
    private ArrayList<String> historyWords;
    private AutoWordsAdapter autoWordsAdapter;

    /** 展示更多布局 */
    private View recommendMoreButton, resultMoreButton;

    /** 展示ImageView */
    private ImageView recommendMoreArrow, resultMoreArrow;
    /** 热门搜索的list列表 */
    private GridView hotSearchGridView;

    /** 历史搜索的列表 */
    private GridView historySearchGridView;

    /** 搜索的Button */
    private Button mSearchButton;

    /** 清空历史的Button */
    private ImageView mButtonDelHistory;

    /** 输入框 */
    private EditText mInputEditText;

    /** 清除输入框 */
    private ImageView clearSearchText;

    /** 搜索界面广告 */
    RelativeLayout rl_classifyAd, gonggao_buttons_container;

    /**
     * Created in getAdImagePathJson2Bean. The onAdPlay layout callback reports exposure through it
     * once the ad container has been laid out.
     */
    private AdeazBannerView bannerView;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Treats the device as online whenever ConnectivityManager reports any active network, even
     * one that is still connecting or has no data.
     */
    protected boolean isNetWork() {
        boolean newWorkOK = false;
        ConnectivityManager connectManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager.getActiveNetworkInfo() != null) {
            newWorkOK = true;
        }
        return newWorkOK;
    }

    /**
     * Builds the view and wires it up. initView must run before initAction, because every listener
     * is attached to a view found or inflated there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsViewEffective = true;
        // Read once, when the view is built. The hot-word request uses this snapshot, not the
        // current network state.
        mIsNetworkAvailable = isNetWork();
        mRootView = inflater.inflate(R.layout.fragment_live_new_search, container, false);
        fb = FinalBitmap.create(getActivity().getApplication());
        initView();
        initAction();
        initData();
        return mRootView;
    }

    /**
     * Looks up the fixed views in the fragment layout. It then inflates the header and footer of
     * the result list and the header of the recommendation list, which also sets mResultLive,
     * mResultVideo, mRecLive, mRecVideo and both "more" buttons.
     */
    protected void initView() {
        mTopHeadView = (LinearLayout) mRootView.findViewById(R.id.search_top_layout);
        backButton = (ImageView) mRootView.findViewById(R.id.hot_search_back);
        mLoadingLinearLayout = (LinearLayout) mRootView.findViewById(R.id.mLoading_layout);
        mNoNetworkView = (LinearLayout) mRootView.findViewById(R.id.no_network_view);
        mNoNetworkImageView = (ImageView) mRootView.findViewById(R.id.no_network_image_view);
        mSearchButton = (Button) mRootView.findViewById(R.id.hot_serach_button);
        mButtonDelHistory = (ImageView) mRootView.findViewById(R.id.del_history);
        // The hot and history grids are cast to MyGridview but kept in GridView fields. Only
        // AdapterView methods are called on them later.
        hotSearchGridView = (MyGridview) mRootView.findViewById(R.id.hot_search);
        historySearchGridView = (MyGridview) mRootView.findViewById(R.id.history_search);
        mLayoutHistory = (LinearLayout) mRootView.findViewById(R.id.history_layout);
        mInputEditText = (EditText) mRootView.findViewById(R.id.etInput); // 输入框
        clearSearchText = (ImageView) mRootView.findViewById(R.id.btnSearchClose);
        mAutoListView = (ListView) mRootView.findViewById(R.id.auto_list);
        // Container for the hot and history word area. It is hidden while suggestions or results
        // show and restored when the input becomes empty.
        textContainer = mRootView.findViewById(R.id.search_text_container);
        gonggao_buttons_container = (RelativeLayout) mRootView.findViewById(R.id.gonggao_buttons_container1);
        rl_classifyAd = (RelativeLayout) mRootView.findViewById(R.id.rl_classifyAd);
        ad_close = (ImageView) mRootView.findViewById(R.id.ad_close1);
        getSeachResultView();
        getRecommendView();
    }

    /**
     * Hot words are requested only when the network was available at view creation. The history
     * grid is first filled from the hot-word callback, and later again after each search.
     */
    protected void initData() {
        if (mIsNetworkAvailable) {
            // The request URL comes from the "hotwords_url" entry of the app's base-path map.
            getHotWords(AppContext.getBasePath().get("hotwords_url"));
        }
    }

    /**
     * Attaches every listener. The integer passed to mySearchListener selects the branch in
     * eventClick(int, int): 1 for result channels, 3 for result videos, 5 for recommended channels
     * and 6 for recommended videos.
     */
    protected void initAction() {
        mResultLive.setOnItemClickListener(new mySearchListener(1));
        mResultVideo.setOnItemClickListener(new mySearchListener(3));

        mRecLive.setOnItemClickListener(new mySearchListener(5));
        mRecVideo.setOnItemClickListener(new mySearchListener(6));

        mAutoListView.setOnItemClickListener(new AutoCompleteListener());
        hotSearchGridView.setOnItemClickListener(new HotListener());
        historySearchGridView.setOnItemClickListener(new HistoryListener());

        // 搜索按钮
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An offline tap does nothing and shows no message. The keyboard search action
                // below skips this check and relies on getListdata's own network test.
                if (isNetWork()) {
                    // Hides the ad container before the results replace the word area.
                    gonggao_buttons_container.setVisibility(View.GONE);
                    ShowSearchResult();
                    // Tracks the untrimmed input text. ShowSearchResult trims only its own copy of
                    // it.
                    AppContext.setTrackEvent(mInputEditText.getText().toString(), "输入搜索", "搜索", "",
                            "",
                            LiveNewSearchFragment.this.getActivity());
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the host activity first and then hides the keyboard for the input
                // field.
                LiveNewSearchFragment.this.getActivity().finish();
                HideKeyBoardUtils.forceHideKeyBoard(LiveNewSearchFragment.this.getActivity(),
                        mInputEditText);
            }
        });
        mButtonDelHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for confirmation before wiping history. setCancelable(false) below means
                // only the two dialog buttons respond.
                final LikeIosDialog loginDialog = new LikeIosDialog(LiveNewSearchFragment.this.getActivity());
                loginDialog.setmUserDefinedMsg("确定要删除历史记录吗?");
                loginDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                    @Override
                    public void onCertainButtonClick() {
                        // History is stored as keys "history0" up to "history(count-1)" plus a
                        // "count" key. With count 3 this removes history0, history1 and history2,
                        // then count itself. The next search therefore starts writing again at the
                        // stored count's default.
                        mLayoutHistory.setVisibility(View.GONE);
                        int count = SharedPrefUtils.getInstance(LiveNewSearchFragment.this.getActivity()).getInt("count");
                        for (int i = 0; i < count; i++) {
                            SharedPrefUtils.getInstance(LiveNewSearchFragment.this.getActivity()).removeValue("history" + i);
                        }
                        SharedPrefUtils.getInstance(LiveNewSearchFragment.this.getActivity()).removeValue("count");

                        // The clear-history event is tracked only when the input box holds
                        // non-blank text, and that text is used as the event label.
                        if (!TextUtils.isEmpty(mInputEditText.getText().toString().trim())) {
                            AppContext.setTrackEvent(mInputEditText.getText().toString().trim(), "清空历史", "搜索", "",
                                    "",
                                    AppContext.getInstance());
                        }

                    }

                    @Override
                    public void onCancleButtonClick() {
                        loginDialog.dismiss();
                    }
                });
                loginDialog.setCancelable(false);
                loginDialog.show();

            }
        });
        // Fires on every change, including programmatic setText calls from list taps, the clear
        // button and onHiddenChanged. Each change requests suggestions and switches the screen to
        // the suggestion list. Empty text then reverses this and restores the hot/history area.
        mInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 获得自动完成词条
                getAutoCompleteWords(s.toString());
                // 显示自动完成的结果
                mAutoListView.setVisibility(View.VISIBLE);
                textContainer.setVisibility(View.GONE);
                mSearchResultXlistview.setVisibility(View.GONE);
                mLoadingLinearLayout.setVisibility(View.GONE);
                // 显示清空按钮
                if (s == null || s.length() == 0) {
                    clearSearchText.setVisibility(View.INVISIBLE);
                    mAutoListView.setVisibility(View.GONE);
                    textContainer.setVisibility(View.VISIBLE);
                    mSearchResultXlistview.setVisibility(View.GONE);
                    mLoadingLinearLayout.setVisibility(View.GONE);
                    gonggao_buttons_container.setVisibility(View.GONE);
                } else {
                    clearSearchText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 搜索事件（不唯一）
        mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Returning false reports the
                // action as unhandled, so the platform may still apply its default behavior.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 收键盘
                    HideKeyBoardUtils.forceHideKeyBoard(getActivity(), mInputEditText);
                    // 显示详细搜索结果
                    ShowSearchResult();
                }
                return false;
            }

        });
        clearSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null text triggers the TextWatcher's empty branch, which makes the same
                // visibility changes. The lines below repeat them directly.
                mInputEditText.setText(null);
                mAutoListView.setVisibility(View.GONE);
                textContainer.setVisibility(View.VISIBLE);
                mSearchResultXlistview.setVisibility(View.GONE);
                mLoadingLinearLayout.setVisibility(View.GONE);
                gonggao_buttons_container.setVisibility(View.GONE);
            }

        });

        // 更多的按钮监听
        resultMoreButton.setOnClickListener(new View.OnClickListener() {
            // Each listener instance keeps its own expand state; true means the channel list is
            // collapsed and the next tap expands it.
            boolean flag = true;

            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    // Expanding tells the adapter to show all items and swaps the arrow to the up
                    // icon. Collapsing reverses both.
                    resultChannelAdapter.setmIsShowCompletedItems(true);
                    resultChannelAdapter.notifyDataSetChanged();
                    resultMoreArrow.setImageResource(R.drawable.icon_more_up);
                } else {
                    flag = true;
                    resultChannelAdapter.setmIsShowCompletedItems(false);
                    resultChannelAdapter.notifyDataSetChanged();
                    resultMoreArrow.setImageResource(R.drawable.icon_more_down);
                    // The scroll is posted to the list's message queue, so it runs after the
                    // current click handling and adapter notification have returned.
                    mSearchResultXlistview.post(new Runnable() {

                        @Override
                        public void run() {
                            mSearchResultXlistview.smoothScrollToPosition(0);
                        }
                    });
                }
            }
        });
        // Closing the ad only hides its container; nothing about the close is stored here.
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gonggao_buttons_container != null) {
                    gonggao_buttons_container.setVisibility(View.GONE);
                }
            }
        });
    }

    /** 搜索结果的ListView */
    private void getSeachResultView() {
        // The result list is built from a header and a footer. The header holds the channel list
        // with its "more" button and the footer holds the video grid. The list's own adapter is
        // later set to null, so all result content lives in these two parts.
        mSearchResultXlistview = (XListView) mRootView.findViewById(R.id.search_result_xlist_view);
        // 装频道的head
        View mSearchResultHeader = LayoutInflater.from(getActivity()).inflate(R.layout.search_result_header, null);
        mResultLive = (MyListView) mSearchResultHeader.findViewById(R.id.channnel_listview);
        // 添加视频的footer
        View mSearchResultFooter = LayoutInflater.from(getActivity()).inflate(R.layout.search_result_footer, null);
        mResultVideo = (MyGridview) mSearchResultFooter.findViewById(R.id.video_gridview);
        mSearchResultXlistview.addHeaderView(mSearchResultHeader);
        mSearchResultXlistview.addFooterView(mSearchResultFooter);
        // 不能刷新跟Load更多
        mSearchResultXlistview.setPullLoadEnable(false);
        mSearchResultXlistview.setPullRefreshEnable(false);
        // 更多
        resultMoreButton = mSearchResultHeader.findViewById(R.id.button_more_or_not);
        resultMoreArrow = (ImageView) mSearchResultHeader.findViewById(R.id.more_or_not);

    }

    /** 没有搜索结果获取推荐信息 */
    private void getRecommendView() {
        // The recommendation list shows everything through its header: recommended channels in a
        // list and recommended videos in a grid.
        mRecommendHeader = LayoutInflater.from(getActivity()).inflate(R.layout.search_recommend_header, null);
        mRecVideo = (MyGridview) mRecommendHeader.findViewById(R.id.recommend_video_my_list_view);
        mRecLive = (MyListView) mRecommendHeader.findViewById(R.id.recommmend_listview);
        mRecommendXListView = (XListView) mRootView.findViewById(R.id.search_recommend_xlist_view);
        mRecommendXListView.addHeaderView(mRecommendHeader);
        // Marked as having no more data and refresh is disabled, so neither gesture loads anything
        // for recommendations.
        mRecommendXListView.noData();
        mRecommendXListView.setPullRefreshEnable(false);

        recommendMoreButton = mRecommendHeader.findViewById(R.id.button_more_or_not1);
        recommendMoreArrow = (ImageView) mRecommendHeader.findViewById(R.id.more_or_not1);
    }

    /**
     * 当Fragment由不显示到显示或者显示到不显示的时候掉用 显示 false 不显示 true
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Clearing the text when the fragment becomes visible runs the TextWatcher's empty branch.
        // The screen returns to the hot and history words.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mInputEditText.setText(null);
        }
    }

    // ---------------------------------------------- 搜索相关 ---------------------------------
    /**
     * 显示搜索结果
     */
    private void ShowSearchResult() {
        // 收键盘
        HideKeyBoardUtils.forceHideKeyBoard(getActivity(), mInputEditText);
        // Posted so the scroll to the top runs after the current work on the main thread finishes.
        mSearchResultXlistview.post(new Runnable() {

            @Override
            public void run() {
                mSearchResultXlistview.smoothScrollToPosition(0);
            }
        });
        // Both "more" arrows are reset to the default icon for each new search.
        recommendMoreArrow.setImageResource(R.drawable.search_more_history_arraw);
        resultMoreArrow.setImageResource(R.drawable.search_more_history_arraw);
        // 赋值
        mKeyString = mInputEditText.getText().toString();
        // 判断有没有输出搜索的内容
        if (TextUtils.isEmpty(mKeyString)) {
            ToastTools.showShort(getActivity(), "对不起，搜索内容不能为空");
        } else {
            // Whitespace-only input passes the isEmpty check, so it still reaches the history and
            // request code below after trimming.
            mLoadingLinearLayout.setVisibility(View.VISIBLE);
            if (mKeyString != null) {
                mKeyString = mKeyString.trim(); // 去掉键盘 搜索的时候输入的空格
                // Appends to the numbered history. With a stored count of 4 the keyword is written
                // to "history4" and count becomes 5. Duplicates are kept in storage and only
                // merged when the grid is built.
                int count = SharedPrefUtils.getInstance(getActivity()).getInt("count");
                SharedPrefUtils.getInstance(getActivity()).putString("history" + count, mKeyString);
                count++;
                SharedPrefUtils.getInstance(getActivity()).putInt("count", count);
                // Refreshes the history grid at once so the new keyword appears first.
                getHistoryWords();
                textContainer.setVisibility(View.GONE);
                mAutoListView.setVisibility(View.GONE);
                mLoadingLinearLayout.setVisibility(View.VISIBLE);
                // URLEncoder encodes with UTF-8, which Java platforms always support, so "a b"
                // becomes "a+b". If the exception were thrown, the trimmed text would be sent
                // unencoded.
                try {
                    mKeyString = URLEncoder.encode(mKeyString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 获取节目单搜索
                getListdata();
            }
        }
    }

    /**
     * 搜索统一调用的方法：按关键字查询节目单
     */
    private void getListdata() {
        // Offline, a toast appears but the loading view shown by ShowSearchResult stays visible.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            DialogUtils.getInstance().showToast(getActivity(), R.string.dialog_network_msg_new);
        } else {
            // Asks for up to 50 items. For keyword "abc" the URL is the "so_url" base followed by
            // "qtext=abc&page=1&pagesize=50&type=1&highlight=0".
            mVideoSize = 50;
            String playListUrl = AppContext.getBasePath().get("so_url") + "qtext=" + mKeyString +
                    "&page=1&pagesize=" + mVideoSize + "&type=1&highlight=0";
            // 节目单查询
            getPlayList(playListUrl);
        }
    }

    /**
     * 节目单搜索结果数据返回是空，获取推荐内容
     */
    private void getNoReusltList() {
        // Loads recommendations after an empty program-list search. The request URL is the
        // "sotj_url" base path with no keyword attached.
        String recommendUrl = AppContext.getBasePath().get("sotj_url");
        mRecommendXListView.post(new Runnable() {

            @Override
            public void run() {
                mRecommendXListView.smoothScrollToPosition(0);
            }
        });
        // The command is queued through MainService.addTaskAtFirst, and its callback is registered
        // under the key "searchByRecommend".
        final SearchByRecommendCommand searchByRecommendCommand = new SearchByRecommendCommand(recommendUrl);
        searchByRecommendCommand.addCallBack("searchByRecommend",
                new ICallBack<SearchByRecommendBean>() {

                    @Override
                    public void callBack(AbstractCommand<SearchByRecommendBean> command, SearchByRecommendBean result,
                            Exception ex) {
                        // A null result means no data came back. A toast is shown and the loading
                        // view is hidden.
                        if (result == null) {
                            DialogUtils.getInstance().showToast(getActivity(), R.string.network_link_timeout);
                            mLoadingLinearLayout.setVisibility(View.GONE);
                        } else {
                            // 停止掉加载效果
                            if (SEARCH_BY_CHANNEL.equals(mSearchType)) {
                                /** 隐藏搜索结果视图 显示无搜索结果推荐Head */
                                mSearchResultXlistview.setVisibility(View.GONE);
                                mLoadingLinearLayout.setVisibility(View.GONE);
                                mRecommendXListView.setVisibility(View.VISIBLE);
                                mIsFirstTab = true;
                                mFirstPageIndex = 1;
                                // An empty LiveListViewAdapter becomes the list's own adapter. The
                                // visible recommended items come from the header's channel list
                                // and video grid.
                                mChannelTypeRecommendLiveAdapter = new LiveListViewAdapter(AppContext.getInstance());
                                mRecommendXListView.setAdapter(mChannelTypeRecommendLiveAdapter);
                                /** 填充视频与直播列表 */
                                // 接口获取的直播列表设置给Adapter
                                if (result.getmLiveChannelBeansList() != null) {
                                    recommendChannelAdapter = new RecommendChannelAdapter(AppContext.getInstance());
                                    recommendChannelAdapter.setItems(result.getmLiveChannelBeansList());
                                    // 判断是否显示更多按钮
                                    if (recommendChannelAdapter.showMoreButtonOrNot()) {
                                        recommendMoreButton.setVisibility(View.VISIBLE);
                                    } else {
                                        recommendMoreButton.setVisibility(View.GONE);
                                    }
                                    recommendChannelAdapter.setmIsShowCompletedItems(false);
                                    mRecLive.setAdapter(recommendChannelAdapter);
                                    // 更多
                                    recommendMoreButton.setOnClickListener(new View.OnClickListener() {
                                        boolean flag = true;

                                        @Override
                                        public void onClick(View v) {
                                            if (flag) {
                                                flag = false;
                                                recommendChannelAdapter.setmIsShowCompletedItems(true);
                                                recommendChannelAdapter.notifyDataSetChanged();
                                                recommendMoreArrow.setImageResource(R.drawable.icon_more_up);
                                            } else {
                                                flag = true;
                                                recommendChannelAdapter.setmIsShowCompletedItems(false);
                                                recommendChannelAdapter.notifyDataSetChanged();
                                                recommendMoreArrow.setImageResource(R.drawable.icon_more_down);
                                                mRecommendXListView.post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        mRecommendXListView.smoothScrollToPosition(0);

                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                                /** 视频列表 */
                                if (result.getmRecommendVideoBeansList() != null) {
                                    List<SearchByRecommendBean.RecommendVideoBean> list = result.getmRecommendVideoBeansList();
                                    if (result.getmRecommendVideoSetBeansList() != null) {
                                        list.addAll((Collection<? extends SearchByRecommendBean.RecommendVideoBean>) (Collection) result.getmRecommendVideoSetBeansList());
                                    }
                                    // 解析组合返回信息
                                    mRecommendVideoAdapter = new NewRecommendVideoAdpter(AppContext.getInstance());
                                    mRecommendVideoAdapter.setItems(list);
                                    mRecVideo.setAdapter(mRecommendVideoAdapter);
                                }
                            }
                        }
                    }
                });
        MainService.addTaskAtFirst(searchByRecommendCommand);
    }

    // -----------------------------搜索频道-----------------------------------

    /**
     * 通过关键字获取频道列表
     */
    private void getChannelList(String channelUrl) {
        // Runs a channel search, fills the channel header of the result list, and then always
        // chains into the program-list search. A null URL does nothing.
        if (channelUrl != null) {
            SearchChannelListCommand command = new SearchChannelListCommand(channelUrl);
            command.addCallBack("getChannelList",
                    new ICallBack<SearchChannelListBean>() {

                        @Override
                        public void callBack(AbstractCommand<SearchChannelListBean> command, SearchChannelListBean result,
                                Exception ex) {
                            if (result != null) {
                                // Channels are shown only when the flag is neither "no_result" nor
                                // "empty" and the channel list has entries. Otherwise the channel
                                // block is hidden.
                                if (!result.getFlag().equals("no_result") && !result.getFlag().equals("empty") && result.getTv_channel().size() != 0) {
                                    mRootView.findViewById(R.id.live_channel).setVisibility(View.VISIBLE);
                                    // 得到频道列表并且赋值给mLivelistSize
                                    List<SearchChannelListBean.TvChannelEntity> tv_channel = result.getTv_channel();
                                    // Records the channel count so getPlayList can shrink the
                                    // video quota by it.
                                    mLivelistSize = tv_channel.size();
                                    resultChannelAdapter = new ResultChannelAdapter(AppContext.getInstance());
                                    resultChannelAdapter.setItems(tv_channel);
                                    if (resultChannelAdapter.showMoreButtonOrNot()) {
                                        resultMoreButton.setVisibility(View.VISIBLE);
                                    } else {
                                        resultMoreButton.setVisibility(View.GONE);
                                    }
                                    resultChannelAdapter.setmIsShowCompletedItems(false);
                                    mResultLive.setAdapter(resultChannelAdapter);
                                } else {
                                    mRootView.findViewById(R.id.live_channel).setVisibility(View.GONE);
                                }
                            }
                            // 节目单查询

                            mVideoSize = 50 - mLivelistSize;
                            String playListUrl = AppContext.getBasePath().get("so_url")
                                    + mKeyString +
                                    "&page=1&pagesize=" + mVideoSize +
                                    "&type=1&highlight=0";
                            getPlayList(playListUrl);
                        }
                    });
            MainService.addTaskAtFirst(command);
        }

    }

    /**
     * 通过关键字获取节目单
     */
    private void getPlayList(String playListUrl) {
        // Runs the program-list search. A usable result fills the video grid in the result footer;
        // an empty one falls back to recommendations; a null result hides loading and shows a
        // timeout toast.
        if (playListUrl != null) {
            SearchPlayListCommand command = new SearchPlayListCommand(playListUrl);
            command.addCallBack("getPlayList",
                    new ICallBack<SearchPlayListBean>() {

                        @Override
                        public void callBack(AbstractCommand<SearchPlayListBean> command, SearchPlayListBean result,
                                Exception ex) {
                            if (result != null) {
                                // Falls back to recommendations when the flag is "no_result",
                                // "empty" or "word_stop", or when both the single-video list and
                                // the playlist list are empty.
                                if (result.getFlag().equals("no_result") || result.getFlag().equals("empty") || result.getFlag().equals("word_stop")
                                        || (result.getList().size() == 0 & result.getPlaylist().size() == 0)) {
                                    getNoReusltList();// 无搜索结果推荐
                                } else {
                                    mSearchResultXlistview.setVisibility(View.VISIBLE);
                                    mRecommendXListView.setVisibility(View.GONE);
                                    try {
                                        /** 合并节目数据 */
                                        List<SearchPlayListBean.ListEntity> mSingleVideo = result.getList();
                                        // Playlist entries come first and single videos are
                                        // appended after them into the same raw list. The grid
                                        // adapter therefore holds two entry types, which
                                        // eventClick separates with instanceof.
                                        List mVideosList = result.getPlaylist();
                                        // With no channels the cap is 50. With 12 channels it is
                                        // 38. So 30 playlists plus 25 singles (55 items) with no
                                        // channels are cut to the first 50.
                                        int totalSize = mLivelistSize == 0 ? 50 : 50 - mLivelistSize;// 取得视频个数
                                        if (mSingleVideo != null && mSingleVideo.size() > 0) {
                                            mVideosList.addAll(mSingleVideo);
                                            if (mVideosList.size() >= totalSize) {
                                                mVideosList = mVideosList.subList(0, totalSize);
                                            }
                                        }
                                        resultVideoAdapter = new NewResultVideoAdapter(AppContext.getInstance());
                                        // 重新赋值，首先显示20个
                                        if (mVideosList.size() >= 20) {
                                            resultVideoAdapter.setItems(mVideosList.subList(0, 20));
                                        } else
                                            resultVideoAdapter.setItems(mVideosList);
                                        mResultVideo.setAdapter(resultVideoAdapter);
                                        // Clearing the list's adapter leaves only the header and
                                        // footer on screen. Those hold the channel list and the
                                        // video grid.
                                        mSearchResultXlistview.setAdapter(null);
                                        mLoadingLinearLayout.setVisibility(View.GONE);
                                        mSearchResultXlistview.setPullLoadEnable(true);
                                        // The listener captures the merged list, so load-more
                                        // always shows the list from the search that set it up.
                                        final List finalList = mVideosList;
                                        mSearchResultXlistview.setXListViewListener(new XListView.IXListViewListener() {

                                            @Override
                                            public void onRightSlip() {
                                            }

                                            @Override
                                            public void onRefresh() {

                                            }

                                            @Override
                                            public void onLoadMore() {
                                                // Load-more swaps in a new adapter holding the whole
                                                // list only when there are more than 20 items. It
                                                // then stops the loading indicator and marks the
                                                // list as having no more data.
                                                if (finalList != null && finalList.size() > 20) {
                                                    resultVideoAdapter = new NewResultVideoAdapter(AppContext.getInstance());
                                                    resultVideoAdapter.setItems(finalList);
                                                    mResultVideo.setAdapter(resultVideoAdapter);
                                                    resultVideoAdapter.notifyDataSetChanged();
                                                }
                                                mSearchResultXlistview.stopLoadMore();
                                                mSearchResultXlistview.noData();
                                            }

                                            @Override
                                            public void onLeftSlip() {

                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                mLoadingLinearLayout.setVisibility(View.GONE);
                                DialogUtils.getInstance().showToast(getActivity(), R.string.network_link_timeout);
                            }

                        }
                    });
            MainService.addTaskAtFirst(command);
        }

    }

    /**
     * Rebuilds the history grid from stored keys, newest first, keeping each word once and
     * stopping at 15 distinct words. With history0="a", history1="b" and history2="a", the walk
     * from index 2 yields "a", then "b", and the older "a" is skipped, so the grid shows [a, b].
     */
    public void getHistoryWords() {
        mLoadingLinearLayout.setVisibility(View.GONE);
        historyWords = new ArrayList<String>();
        int historyCount = SharedPrefUtils.getInstance(getActivity()).getInt("count");
        HashSet<String> hashSet = new HashSet<String>();
        for (int i = historyCount - 1; i > -1 && hashSet.size() < 15; i--) {
            // Missing or cleared keys read as empty strings and are skipped.
            String word = SharedPrefUtils.getInstance(getActivity()).getString("history" + i, "");
            if (!word.isEmpty()) {
                hashSet.add(word);
            }
            // A word is added only when it has just grown the set, which drops repeats and keeps
            // the order of first appearance in the newest-first walk.
            if (historyWords.size() < hashSet.size()) {
                historyWords.add(word);
            }
        }
        String[] strings = historyWords.toArray(new String[0]);
        // With no words the adapter and layout are left as they were, so an earlier grid stays on
        // screen.
        if (strings != null && strings.length > 0) {
            historyWordsAdapter = new HistoryWordsAdapter(strings, AppContext.getInstance());
            mLayoutHistory.setVisibility(View.VISIBLE);
            historySearchGridView.setAdapter(historyWordsAdapter);
        }
    }

    /**
     * Loads hot words into the hot grid, then refreshes history. A null result leaves both
     * untouched.
     */
    private void getHotWords(String url) {
        SearchHotWordsCommand cmd = new SearchHotWordsCommand(url);
        cmd.addCallBack("liv", new ICallBack<List<LiveSearchHotWordsBean>>() {
            @Override
            public void callBack(AbstractCommand<List<LiveSearchHotWordsBean>>
                    command, List<LiveSearchHotWordsBean> result, Exception exception) {
                if (result != null) {
                    hotWordsBean = result;
                    hotWordsAdapter = new HotWordsAdapter(hotWordsBean,
                            AppContext.getInstance());
                    hotSearchGridView.setAdapter(hotWordsAdapter);
                    getHistoryWords();
                }
            }
        });
        MainService.addTaskAtFirst(cmd);
    }

    private Call mCall;
    private View textContainer;

    /**
     * Fetches suggestions for the current text. Any previous call is cancelled first, so an older
     * response is not meant to replace a newer one. When offline no request is made and the old
     * suggestions stay.
     */
    private void getAutoCompleteWords(String word) {
        if (mCall != null) {
            mCall.cancel();
        }
        if (NetUtils.isNetworkConnected(getActivity())) {
            mCall = CntvApi.getAutoCompleteWords(word);
            mCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        String json = response.body();
                        // The body is expected to look like an assignment, and the part after the
                        // first "=" is taken as JSON. For "x=[...];" this gives "[...];", and the
                        // trailing semicolon is removed below. A body without "=" throws, and the
                        // exception is only printed.
                        json = json.split("=")[1];
                        if (json != null) {
                            if (json.endsWith(";")) {
                                json = json.substring(0, json.length() - 1);
                            }
                            List<AutoCompleteBean> autoCompleteBeen = JsonUtils.getList(AutoCompleteBean[].class,
                                    json);
                            // The parsed list replaces the current suggestions, is sorted, and is
                            // then shown through a new adapter.
                            autoWordsBean = autoCompleteBeen;
                            sortInfo();
                            autoWordsAdapter = new AutoWordsAdapter(autoWordsBean,
                                    AppContext.getInstance());
                            mAutoListView.setAdapter(autoWordsAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failures, including cancelled calls, are ignored, and the last suggestions stay
                // on screen.
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Orders suggestions by name length, longest first. For names of length 5 and 3 the comparator
     * returns 3 - 5 = -2, so the 5-character name comes first. Equal lengths keep their relative
     * order because Collections.sort is stable.
     */
    private void sortInfo() {
        Comparator<AutoCompleteBean> itemComparator = new Comparator<AutoCompleteBean>() {
            @Override
            public int compare(AutoCompleteBean info1, AutoCompleteBean info2) {
                return info2.getName().toString().length() - info1.getName().toString().length();
            }
        };
        Collections.sort(autoWordsBean, itemComparator);
    }

    /** 广告相关 */
    private FinalBitmap fb;
    String clickUrl;

    /**
     * Loads the banner ad unless it was closed within the last 24 hours. That window is
     * 24*60*60*1000 = 86,400,000 ms measured from the stored "time00". A close at time T hides the
     * ad until T plus that amount.
     */
    private void getButtomAd() {
        Boolean adClosedBefore = SharedPrefUtils.getInstance(getActivity()).getBoolean(
                "click00");
        long curTime = AppContext.getCurTime();
        if (adClosedBefore) {
            Logs.e("click00------------", "用户关闭过广告，24小时后显示");
            long closedTime = SharedPrefUtils.getInstance(getActivity()).getLong("time00");
            if (curTime - closedTime >= 24 * 60 * 60 * 1000) {
                getSearchAdImg();
            }
        } else {// 用户没有关闭过搜索图广告，直接显示
            getSearchAdImg();
        }

    }

    /**
     * Walks the ad configuration held by AppContext down to the search-page banner path. Any
     * missing level stops the walk silently.
     */
    private void getSearchAdImg() {
        if (AppContext.getmVideoAdBeanPath() != null) {
            VideoAdBeanPath videoAdBeanPath = AppContext.getmVideoAdBeanPath();
            if (videoAdBeanPath != null) {
                VideoAdBeanPath.CboxAphoneEntity cbox_aphone = videoAdBeanPath.getCbox_aphone();
                if (cbox_aphone != null) {
                    if (cbox_aphone.getSousuoye_yedibanner() != null) {
                        // Passing -1 for both sizes makes setImageDataUrl use the screen's width
                        // and height.
                        String path = setImageDataUrl(cbox_aphone.getSousuoye_yedibanner(), -1, -1, "", "");
                        Logs.e("搜索页广告的地址", "====" + path);
                        getAdImagePathJson2Bean(path);
                    }
                }
            }
        }
    }

    ImageView ad_close;

    /**
     * Clears the ad container and loads a banner into it. Its listener hides the outer ad area on
     * no ad, failure or timeout, and shows it when the ad plays.
     */
    public void getAdImagePathJson2Bean(String path) {
        if (rl_classifyAd != null) {
            rl_classifyAd.removeAllViews();
        }
        AdeazAdListener listener = new AdeazAdListener() {

            // 无广告
            @Override
            public void onNoAd() {
                gonggao_buttons_container.setVisibility(View.GONE);
            }

            // 发生错误
            @Override
            public void onLoadAdFailed() {
                gonggao_buttons_container.setVisibility(View.GONE);
            }

            @Override
            public void onAdPlay() {
                gonggao_buttons_container.setVisibility(View.VISIBLE);

                // Waits for the next layout pass so the real height is known. Exposure is reported
                // only if the container ended up taller than zero. The listener removes itself so
                // this runs once per play.
                gonggao_buttons_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int height = gonggao_buttons_container.getHeight();
                        if (height > 0) {
                            bannerView.performExposured();
                        }
                        gonggao_buttons_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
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

            // 曝光
            @Override
            public void onAdExposured() {

            }

            @Override
            public void onAdTimeout() {
                gonggao_buttons_container.setVisibility(View.GONE);
            }
        };
        if (rl_classifyAd != null) {
            FitScreenUtil.setParams(rl_classifyAd, 24);
            bannerView = new AdeazBannerView(rl_classifyAd, "YOUR_AD_SLOT_ID", path);
            bannerView.setAdListener(listener);
            bannerView.loadAds();
        }
    }

    /**
     * Fills the placeholders in an ad URL template. {random} becomes the current time in
     * milliseconds, {width} and {height} become w and h, and {p1} and {p2} become one and sec. A
     * negative size is replaced by the screen dimension and a null string by "". With w=-1 on a
     * 1080-pixel-wide screen, {width} becomes "1080".
     */
    public String setImageDataUrl(String path, int w, int h, String one, String sec) {

        int[] sc = getScrren();

        String s_one = one;
        String s_sec = sec;
        int i_w = w;
        int i_h = h;
        if (one == null) {
            s_one = "";
        }
        if (sec == null) {
            s_sec = "";
        }
        if (w < 0) {
            i_w = sc[0];
        }
        if (h < 0) {
            i_h = sc[1];
        }

        String rnd = String.valueOf(System.currentTimeMillis());
        path = path.replace("{random}", rnd).replace("{width}", "" + i_w).replace("{p1}", "" + s_one).replace("{height}", "" + i_h).replace("{p2}", "" + s_sec);

        return path;
    }

    /**
     * Returns {width, height} of the default display in pixels, or {0, 0} when the fragment has no
     * activity.
     */
    public int[] getScrren() {
        int[] xy = new int[2];
        if (getActivity() != null) {
            WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            xy[0] = width;
            xy[1] = height;
        }
        return xy;
    }

    /**
     * Parses an ad image response with Gson. A non-empty URL stores the click link in clickUrl; a
     * parse failure or missing URL hides the ad container. A null input changes nothing.
     */
    private void getImageData(String result) {
        Gson gson = new Gson();
        // 解析返回单个图片地址数据
        if (result != null) {
            AdImageData adImageData = null;
            try {
                adImageData = gson.fromJson(result, AdImageData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adImageData != null && adImageData.getUrl() != null && !TextUtils.isEmpty(adImageData.getUrl())) {
                Logs.e("搜索页广告解析完毕", "搜索页广告解析完毕" + adImageData.getUrl());
                clickUrl = adImageData.getClick();
            } else {
                gonggao_buttons_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches an item tap by the key given to mySearchListener. The position indexes the
     * adapter that belongs to that key, and the item is cast to that adapter's bean type. Any
     * unknown key is ignored.
     */
    private void eventClick(int key, int position) {
        switch (key) {
        case 1:
            SearchChannelListBean.TvChannelEntity bean = (SearchChannelListBean.TvChannelEntity)resultChannelAdapter.getItem(position);
            eventClick(bean);
            break;
        case 3:
            // The result grid mixes playlist and single-video entries, so the runtime type picks
            // the handler.
            if (resultVideoAdapter.getItem(position) instanceof SearchPlayListBean.PlaylistEntity) {
                SearchPlayListBean.PlaylistEntity playlist = (SearchPlayListBean.PlaylistEntity)resultVideoAdapter.getItem(position);
                eventClick(playlist);
                // Playlist taps also reset breadcrumb layers 2 and 3 and put the playlist title in
                // layer 4.
                Crumb.setCrumb(Crumb.LAYER2.value(), "");
                Crumb.setCrumb(Crumb.LAYER3.value(), "");
                Crumb.setCrumb(Crumb.LAYER4.value(),
                        playlist.getDRETITLE());
            } else {
                SearchPlayListBean.ListEntity video = (SearchPlayListBean.ListEntity)resultVideoAdapter.getItem(position);
                eventClick(video);
            }
            break;
        case 5:
            LiveChannelBean recommendedChannel = (LiveChannelBean)recommendChannelAdapter.getItem(position);
            eventClick(recommendedChannel);
            break;
        case 6:

            // The recommendation grid mixes videos and video sets, as merged in getNoReusltList.
            // Sets also reset breadcrumb layers 2 and 3 and set layer 4 to the set title.
            if (mRecommendVideoAdapter.getItem(position) instanceof SearchByRecommendBean.RecommendVideoBean) {
                SearchByRecommendBean.RecommendVideoBean recommendedVideo = (SearchByRecommendBean.RecommendVideoBean)mRecommendVideoAdapter.getItem(position);
                eventClick(recommendedVideo);
            } else {
                SearchByRecommendBean.RecommendVideoSetBean recommendedVideoSet = (SearchByRecommendBean.RecommendVideoSetBean)mRecommendVideoAdapter.getItem(position);
                eventClick(recommendedVideoSet);
                Crumb.setCrumb(Crumb.LAYER2.value(), "");
                Crumb.setCrumb(Crumb.LAYER3.value(), "");
                Crumb.setCrumb(Crumb.LAYER4.value(), recommendedVideoSet.getTitle());
            }
            break;
        default:
            break;
        }
    }

    /**
     * Opens a recommended single video in VodPlayActivity. The "wch" extra joins a fixed search
     * prefix and the title, and "tag" carries the URL-encoded keyword. A null bean does nothing.
     */
    private void eventClick(SearchByRecommendBean.RecommendVideoBean bean) {
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("pid", bean.getPid());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("shareUrl", bean.getShareUrl());
            intent.putExtra("imgUrl", bean.getImgUrl());
            intent.putExtra("singleVideo", true);
            intent.putExtra("wch", "搜索~搜索推荐~" + bean.getTitle());
            intent.putExtra("tag", mKeyString);
            intent.putExtra("ScreenOrientation", true);
            intent.setClass(getActivity(), VodPlayActivity.class);
            getActivity().startActivity(intent);
            AppContext.setTrackEvent(
                    bean.getTitle(), "相关视频", "搜索结果页",
                    bean.getPid(), "搜索", getActivity());
            getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }

    /**
     * 直播推荐
     */
    private void eventClick(LiveChannelBean bean) {
        // Converts the recommended channel into the live-home item type that PlayActivity takes as
        // its "liveBean" extra, then tracks the tap with the channel id.
        if (bean != null) {
            LiveHomeCategory.DataEntity.ItemsEntity newbean = SearchLiveBeanUtils.getInstance().convertLiveBean(bean);
            Intent intent = new Intent();
            intent.putExtra("liveBean", newbean);
            intent.setClass(getActivity(), PlayActivity.class);
            getActivity().startActivity(intent);
            AppContext.setTrackEvent(bean.getTitle(), "相关频道", "搜索结果页",
                    bean.getChannelId(), "搜索", getActivity());
            getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }

    /**
     * 视频合集
     */
    private void eventClick(SearchByRecommendBean.RecommendVideoSetBean bean) {
        // Opens a recommended video set in VodPlayActivity by set id and page id, with a fixed
        // "lanmu=1" cid. The page id is also used as the tracking id.
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("vsetid", bean.getVsetId());
            intent.putExtra("cid", "lanmu=1");
            intent.putExtra("wch", "搜索~搜索推荐~" + bean.getTitle());
            intent.putExtra("tag", mKeyString);
            intent.putExtra("columnSo", bean.getColumnSo());
            intent.putExtra("vsetPageid", bean.getVsetPageid());
            intent.setClass(getActivity(), VodPlayActivity.class);
            getActivity().startActivity(intent);
            AppContext.setTrackEvent(bean.getTitle(), "相关视频", "搜索结果页", bean.getVsetPageid(), "搜索",
                    getActivity());
            getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }

    /**
     * Same flow as the recommended-channel handler, but converts a search-result channel with
     * SearchLiveResultBeanUtils.
     */
    private void eventClick(SearchChannelListBean.TvChannelEntity bean) {
        if (bean != null) {
            LiveHomeCategory.DataEntity.ItemsEntity newbean = SearchLiveResultBeanUtils.getInstance().convertLiveBean(bean);
            Intent intent = new Intent();
            intent.putExtra("liveBean", newbean);
            intent.setClass(getActivity(), PlayActivity.class);
            getActivity().startActivity(intent);
            AppContext.setTrackEvent(bean.getTitle(), "相关频道", "搜索结果页", bean.getChannelId(), "搜索",
                    getActivity());
            getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }

    /**
     * Opens a result playlist in VodPlayActivity. The source id goes in as the set id, the first
     * detail id as the page id, and category is set to 1.
     */
    private void eventClick(SearchPlayListBean.PlaylistEntity bean) {
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("vsetid", bean.getSOURCEDB_ID());
            intent.putExtra("vsetPageid", bean.getFIRST_DETAILSID());
            intent.putExtra("imgUrl", bean.getIMAGELINK());
            intent.putExtra("listUrl", bean.getPAGELINK());
            intent.putExtra("category", 1);
            intent.putExtra("cid", "");
            intent.putExtra("yijiTitle",
                    getActivity().getResources().getString(R.string.vod_title));
            intent.setClass(getActivity(), VodPlayActivity.class);
            getActivity().startActivity(intent);
            AppContext.setTrackEvent(bean.getDRETITLE(), "相关视频", "搜索结果页",
                    bean.getFIRST_DETAILSID(), "搜索", getActivity());
            getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }

    /**
     * Opens a single result video in VodPlayActivity by detail id, marked as a single video, with
     * its page link passed as the share URL.
     */
    private void eventClick(SearchPlayListBean.ListEntity bean) {
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("pid", bean.getDETAILSID());
            intent.putExtra("title", bean.getDRETITLE());
            intent.putExtra("shareUrl", bean.getPAGELINK());
            intent.putExtra("imgUrl", bean.getIMAGELINK());
            intent.putExtra("singleVideo", true);
            intent.putExtra("ScreenOrientation", true);
            intent.setClass(getActivity(), VodPlayActivity.class);
            getActivity().startActivity(intent);
            AppContext.setTrackEvent(
                    bean.getDRETITLE(), "相关视频", "搜索结果页",
                    bean.getDETAILSID(), "搜索", getActivity());
            getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }

    /**
     * Each time the fragment resumes, focus leaves the input and the keyboard is hidden, so it
     * does not pop up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        mInputEditText.clearFocus();
        HideKeyBoardUtils.forceHideKeyBoard(AppContext.mContext, mInputEditText);

    }

    /**
     * Hot-word tap: copies the word into the input and moves the cursor to the end, then runs the
     * search and tracks it as a hot search. setText first triggers the TextWatcher, which shows
     * suggestions; ShowSearchResult then hides them again.
     */
    class HotListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            TextView tv = (TextView)view.findViewById(R.id.hot_text_view);
            tv.getText();
            mInputEditText.setText(tv.getText());
            mInputEditText.setSelection(mInputEditText.getText().length());
            ShowSearchResult();
            AppContext.setTrackEvent(tv.getText().toString(), "热门搜索", "搜索",
                    "", "", getActivity());
        }
    }

    /**
     * Suggestion tap: copies the word into the input and hides the list that setText's watcher
     * just showed, then searches. No tracking event is sent.
     */
    class AutoCompleteListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            TextView tv = (TextView)view.findViewById(R.id.hot_text_view);
            tv.getText();
            mInputEditText.setText(tv.getText());
            mInputEditText.setSelection(mInputEditText.getText().length());
            mAutoListView.setVisibility(View.GONE);
            ShowSearchResult();

        }
    }

    /**
     * History tap: same flow as a hot-word tap, tracked under the history label.
     */
    class HistoryListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            TextView tv = (TextView)view.findViewById(R.id.hot_text_view);
            tv.getText();
            mInputEditText.setText(tv.getText());
            mInputEditText.setSelection(mInputEditText.getText().length());
            ShowSearchResult();
            AppContext.setTrackEvent(tv.getText().toString(), "历史搜索", "搜索",
                    "", "", getActivity());
        }
    }

    /**
     * One shared click listener class for the four result and recommendation lists. The
     * constructor argument is not a list position but the eventClick dispatch key (1, 3, 5 or 6).
     */
    class mySearchListener implements AdapterView.OnItemClickListener {
        int key;

        public mySearchListener(int position) {
            key = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            eventClick(key, position);
        }
    }
}
