/*
 * Shows a paginated, pull-to-refresh list of column dynamic items and opens a detail screen chosen
 * by each item's type. When offline, onCreate shows a toast and finishes without building any
 * views; otherwise it builds the list, starts the presenter and wires up item clicks. The
 * presenter reports back through the view callbacks: updateView replaces the list and ends the
 * refresh spinner, and loadMore appends a page. Pull-down and reaching the list end go through the
 * two listener fields to the presenter's refresh and loadMore.
 */
package cn.ixtato.ui.detailspage.columndynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.BaseMvpTitleActivity;
import cn.ixtato.ui.detailspage.atlas.activity.AtlasActivity;
import cn.ixtato.ui.detailspage.columndynamic.adapter.ColumnDyanmicReviewAdapter;
import cn.ixtato.ui.detailspage.columndynamic.bean.CoDyBean;
import cn.ixtato.ui.detailspage.columndynamic.mvp.persenter.ColumnDyanmicPersenter;
import cn.ixtato.ui.detailspage.columndynamic.mvp.view.ColumnDyanmicView;
import cn.ixtato.ui.detailspage.imagetext.acitivity.ImageTextActivity;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class ColumnDyanmicActivity extends BaseMvpTitleActivity<ColumnDyanmicView, ColumnDyanmicPersenter> implements ColumnDyanmicView {


    private EasyRecyclerView mColumnDyanmicRecyclerview;
    private ColumnDyanmicReviewAdapter mColumnDyanmicRecyclerviewAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListtener, because both use the adapter and
        // title views it prepares; when offline none of them run and the layout is never set.
        super.onCreate(savedInstanceState);
        //判断网络状态
        if (!NetUtils.isNetworkConnected(this)) {
            //显示加载失败
            ToastTools.showShort(this, R.string.dialog_network_msg);
            finish();
        } else {
            setContentView(R.layout.activity_column_dyanmic);
            initView();
            initData();
            initListtener();
        }
    }

    @Override
    public ColumnDyanmicPersenter initPresenter() {
        return new ColumnDyanmicPersenter();
    }

    @Override
    public void initView() {
        super.initView();
        // The title colour is set again in initData, so either call alone leaves it black.
        mTitle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setVisibility(View.VISIBLE);
        //栏目动态精彩回顾
        mColumnDyanmicRecyclerview = (EasyRecyclerView) findViewById(R.id.activity_column_dyanmic_recyclerview);
        mColumnDyanmicRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mColumnDyanmicRecyclerviewAdapter = new ColumnDyanmicReviewAdapter(this);
        mColumnDyanmicRecyclerview.setAdapter(mColumnDyanmicRecyclerviewAdapter);
        mColumnDyanmicRecyclerview.setRefreshListener(mRefreshListener);
        // Registers the view_more footer, with mOnMoreListener as the callback that asks the
        // presenter for the next page.
        mColumnDyanmicRecyclerviewAdapter.setMore(R.layout.view_more, mOnMoreListener);
        mColumnDyanmicRecyclerviewAdapter.setNoMore(R.layout.view_nomore);
    }


    /**
     * As a field initializer, this listener already exists when initView registers it, and
     * mPresenter is only read when a refresh actually fires.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //下拉刷新逻辑
            mPresenter.refresh();
        }
    };

    @Override
    public void initData() {
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mTitle.setTextColor(getResources().getColor(R.color.black));
        // The presenter is started before the title is applied; a missing or empty "title" extra
        // keeps the default title text.
        mPresenter.start();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    @Override
    public void initListtener() {
        mColumnDyanmicRecyclerviewAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startAct(position);
            }
        });
    }

    /**
     * Looks up the item at position in the adapter's full data list and dispatches on its type
     * string: "album_flag" opens AtlasActivity with the detail URL and item ID, "article_flag"
     * opens ImageTextActivity with the item ID, and "ad_url_flag" opens HudongWebActivity. Any
     * other type, including null, does nothing.
     */
    public void startAct(int position) {
        if (!TextUtils.isEmpty(mColumnDyanmicRecyclerviewAdapter.getAllData().get(position)
                .getItemType())&& "album_flag".equals(mColumnDyanmicRecyclerviewAdapter.getAllData().get(position)
                .getItemType())) {//图集
            AtlasActivity.startAtlasActivity(this, mColumnDyanmicRecyclerviewAdapter.getAllData().get(position)
                    .getDetailUrl(), mColumnDyanmicRecyclerviewAdapter.getAllData().get(position).getItemID());
        } else if ("article_flag".equals(mColumnDyanmicRecyclerviewAdapter.getAllData().get(position)
                .getItemType())) {//图文
            ImageTextActivity.startImageTextActivity(this,null,mColumnDyanmicRecyclerviewAdapter.getAllData().get(position).getItemID());

        }else if ("ad_url_flag".equals(mColumnDyanmicRecyclerviewAdapter.getAllData().get(position)
                .getItemType())){//广告页跳转
            // The web screen receives the detail URL, item title and first image URL under the
            // keys mPath, mTitle and mImgUrl.
            Intent intent = new Intent(this,HudongWebActivity.class);
            intent.putExtra("mPath", mColumnDyanmicRecyclerviewAdapter.getAllData().get(position)
                    .getDetailUrl());
            intent.putExtra("mTitle", mColumnDyanmicRecyclerviewAdapter.getAllData().get(position)
                    .getItemTitle());
            intent.putExtra("mImgUrl", mColumnDyanmicRecyclerviewAdapter.getAllData().get(position)
                    .getItemImage().getImgUrl1());
            startActivity(intent);
        }
    }

    /**
     * 加载更多
     */
    RecyclerArrayAdapter.OnLoadMoreListener mOnMoreListener = new RecyclerArrayAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            //触发加载跟多
            mPresenter.loadMore();
        }
    };

    @Override
    public void onClick(View v) {
        // Click handling is left entirely to the presenter, which receives the clicked view.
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
        // Only a null message is skipped; an empty string still shows an empty long toast.
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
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
    public void updateView(List<CoDyBean.CoDyDetailBean> list) {
        // The guard covers callbacks arriving when initView never ran, as on the offline path,
        // which leaves the adapter null.
        if (mColumnDyanmicRecyclerviewAdapter != null) {
            mColumnDyanmicRecyclerviewAdapter.setData(list);
            // The spinner is cleared only after the new data is in place, so a pull-down ends once
            // its results are shown.
            mColumnDyanmicRecyclerview.setRefreshing(false);
        }
    }

    @Override
    public void loadMore(List<CoDyBean.CoDyDetailBean> list) {
        if (mColumnDyanmicRecyclerviewAdapter != null) {
            // For example, after a full first page, a second page of 0 items adds nothing and
            // triggers stopMore.
            mColumnDyanmicRecyclerviewAdapter.addAll(list);
            // Loading stops when a page comes back empty, or fails (null).
            if (list == null || list.isEmpty()) {
                mColumnDyanmicRecyclerviewAdapter.stopMore();
            }
        }
    }

    @Override
    public void onStopRefresh() {
        // Ends the spinner without touching the list, unlike updateView, which also replaces the
        // data.
        mColumnDyanmicRecyclerview.setRefreshing(false);
    }
}
