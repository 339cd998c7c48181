/*
 * Shows a paginated, pull-to-refresh list of column entries and passes every user action to the
 * presenter. The activity itself implements the refresh, load-more and item-click listeners, and
 * each one forwards to a presenter method. Results come back through setColumnListAdapter, which
 * replaces the data and ends the refresh, and setColumnListMoreAdapter, which appends a page.
 * Paging and refreshing end only when the presenter calls onStopLoadMore or onStopRefresh. The
 * layout is set before the network check; when offline the activity shows a toast and finishes
 * without initialising its views.
 */
package cn.ixtato.ui.detailspage.columnlist.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.BaseMvpTitleActivity;
import cn.ixtato.ui.detailspage.columnlist.adapter.ColumnListAdapter;
import cn.ixtato.ui.detailspage.columnlist.entity.ColumnListEntity;
import cn.ixtato.ui.detailspage.columnlist.mvp.presenter.ColumnListPresenter;
import cn.ixtato.ui.detailspage.columnlist.mvp.view.ColumnListView;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class ColumnListActivity extends BaseMvpTitleActivity<ColumnListView, ColumnListPresenter>
        implements
        ColumnListView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {


    private EasyRecyclerView mRecyclerView;
    private ColumnListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_list);
        //判断网络状态
        if (!NetUtils.isNetworkConnected(this)) {
            //显示加载失败
            ToastTools.showShort(this, R.string.dialog_network_msg);
            finish();
        } else {
            initView();
            initData();
            initListtener();
        }
    }

    @Override
    public ColumnListPresenter initPresenter() {
        return new ColumnListPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Only the recycler view is looked up here; its layout manager, adapter and listeners are
        // set up in initData.
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.rv_cloumn_list);
    }


    @Override
    public void initData() {
        mTitle.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mTitle.setTextColor(getResources().getColor(R.color.black));
        mPresenter.start();
        // A linear manager gives a single vertical column of entries.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ColumnListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshListener(this);
        // The activity passes itself as the load-more callback, so reaching the list end calls
        // onLoadMore below.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        // Item clicks also come back to this activity, in onItemClick.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initListtener() {

    }

    @Override
    public void onClick(View v) {
        mPresenter.onClickListenr(v);
    }


    @Override
    public void showLoading() {
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        mLoading.dismiss();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void toast(String msg) {
        // Both null and empty messages are skipped before a long toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastTools.showLong(this, msg);
        }
    }

    /**
     * 隐藏或显示标题
     */
    @Override
    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    @Override
    public void setColumnListAdapter(List<ColumnListEntity.ResponseBean.DocsBean> datas) {
        mAdapter.setData(datas);
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void setColumnListMoreAdapter(List<ColumnListEntity.ResponseBean.DocsBean> datas) {
        // Appending does not end paging by itself; paging ends only when the presenter calls
        // onStopLoadMore.
        mAdapter.addAll(datas);
    }


    @Override
    public void notifyDataSetChanged() {
        // Guarded because the adapter exists only after initData has run.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStopLoadMore() {
        mAdapter.stopMore();
    }

    @Override
    public void onStopRefresh() {
        mRecyclerView.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore() {
        mPresenter.onLoadMore();
    }

    @Override
    public void onItemClick(int position) {
        // The presenter gets the position, the adapter's whole data list and the "title" extra,
        // which is read again on each click and is null if the intent lacks it.
        mPresenter.onItemClick(position, mAdapter.getAllData(), getIntent().getStringExtra("title"));
    }
}
