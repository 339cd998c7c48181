/*
 * Hosts the new recommend list screen. newInstance stores the list url and title as arguments.
 * initView wires an EasyRecyclerView to a RecommendMainAdapter with pull-to-refresh and load-more,
 * and initData asks the presenter to start loading. The RecommendRevisionView callbacks then
 * update the screen: setData replaces the list, addData appends a page, and others toggle the
 * alert bar and stop load-more. The fragment also registers with MainActivity, so tapping the
 * current tab again scrolls back to the top.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.newbase.NewBaseFragment;
import cn.ixtato.ui.fragment.homePage.recommend.revision.adapter.RecommendMainAdapter;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * 功能描述:推荐页面新版本
 */
public class RecommendRevisionFragment extends NewBaseFragment<RecommendRevisionView,
        RecommendRevisionMoudle, RecommendRevisionPersenter> implements
        RecommendRevisionView, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, MainActivity.TabListenClickListener {

    /**
     * Argument keys shared by newInstance and initData; this class reads back only the title key.
     */
    private static final String ARG_PARAM1 = "listUrl";
    private static final String ARG_PARAM2 = "title";
    /**
     * 适配器
     */
    private RecommendMainAdapter mAdapter;
    /**
     * 列表
     */
    private EasyRecyclerView mEasyRecyclerView;
    /**
     * 线性布局管理器
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 标题
     */
    private String mTitle;
    /**
     * 提示栏
     */
    private RelativeLayout mHomeAlertContent;
    /**
     * 提示栏文字
     */
    private TextView mHomeAlertText;
    /**
     * 提示栏关闭
     */
    private ImageView mHomeAlertClose;
    /**
     * 新页面构造方法
     *
     * @param title   标题
     * @param listUrl 地址
     * @return fragment
     */
    public static RecommendRevisionFragment newInstance(String title, String listUrl) {
        // The values go into the arguments Bundle rather than fields, so they survive the system
        // recreating the fragment.
        RecommendRevisionFragment fragment = new RecommendRevisionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, listUrl);
        args.putString(ARG_PARAM2, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecommendRevisionPersenter initPresenter() {
        return new RecommendRevisionPersenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_recommend_revision;
    }

    @Override
    protected void initView() {
        super.initView();
        mHomeAlertContent = (RelativeLayout) mRootView.findViewById(R.id.home_alert_content);
        mHomeAlertText = (TextView) mRootView.findViewById(R.id.home_alert_text);
        mHomeAlertClose = (ImageView) mRootView.findViewById(R.id.home_alert_close);
        mEasyRecyclerView = (EasyRecyclerView) mRootView.findViewById(R.id.remmend_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mEasyRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new RecommendMainAdapter(mContext, this);
        mEasyRecyclerView.setAdapter(mAdapter);
        mEasyRecyclerView.setRefreshListener(this);
        // The adapter is given this fragment as its load-more listener, plus the footer layouts
        // for loading and for no more data.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void initData() {
        // Loading starts here, with the root view passed to the presenter. The argument title then
        // labels the tracking bean that MainActivity receives when the tab-click listener is
        // registered.
        mPresenter.requestMarketInfo(mRootView);
        mGridSumBean.setEx1("首页");
        mGridSumBean.setEx2(getArguments().getString(ARG_PARAM2));

        if (mGridSumBean != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setOnTabClick(this, mGridSumBean);
        }
    }

    @Override
    public void initListener() {
        // The fragment itself is the click listener for both the alert bar and its close icon.
        mHomeAlertContent.setOnClickListener(this);
        mHomeAlertClose.setOnClickListener(this);
    }

    @Override
    public void showAlertView(String msg) {
        mHomeAlertContent.setVisibility(View.VISIBLE);
        mHomeAlertText.setText(msg);
    }

    @Override
    public void hideAlertView() {
        mHomeAlertContent.setVisibility(View.GONE);
    }

    @Override
    public void setEnabledLoadMore() {
        // Turns off the adapter's load-more through stopMore.
        mAdapter.stopMore();
    }

    @Override
    public void setData(List<RecommendRevisionBean.DataBean> datas) {
        mAdapter.setData(datas);
        // Replacing the data also clears the refresh indicator started by a pull.
        mEasyRecyclerView.setRefreshing(false);
    }

    @Override
    public void addData(final List<RecommendRevisionBean.DataBean> datas) {
        if (mAdapter != null && datas != null) {
            // The append goes through a short-pool worker only to reach runOnUiThread, so the
            // adapter is changed only on the UI thread. If the fragment is detached by then,
            // getActivity() returns null and the page is dropped.
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addAll(datas);
                        }
                    });
                }
            });

        }
    }

    /**
     * 首部控制评论人数
     *
     * @param isCommentCntrl
     */
    @Override
    public void setCommentCntrl(boolean isCommentCntrl) {
        // Passes the header's comment-count switch to the adapter; calls made before initView has
        // created the adapter are ignored.
        if (mAdapter != null) {
            mAdapter.setComment(isCommentCntrl);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is forwarded only once both the presenter and the adapter exist.
        if (mPresenter != null && mAdapter != null) {
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            // The shared comment-people cache in Variables is emptied before the presenter
            // reloads, so a refresh starts with no cached entries.
            Variables.mRecommendedCommentPeople.clear();
        }
        mPresenter.onRefresh();
    }

    /**
     * 重复点击首页按钮回到顶部
     */
    @Override
    public void TabListenClick() {
        // Jumps to the first item without animation when the home tab is tapped again.
        mEasyRecyclerView.getRecyclerView().scrollToPosition(0);
    }

}
