/*
 * Shows two horizontal rows of selectable terms above a two-column grid of results that supports
 * pull-to-refresh and load-more. Every tap, refresh and load-more request goes to
 * RetrievePersenter, which answers through the RetrieveView methods here. initData builds the grid
 * adapter with its footers before calling mPresenter.start(), so results from the presenter always
 * have an adapter to land in. The term adapters exist only after getKeyDatas, so setKey checks for
 * null.
 */
package cn.ixtato.ui.detailspage.retrieve.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.BaseMvpTitleActivity;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.detailspage.retrieve.adapter.RetrieveContentViewHolder;
import cn.ixtato.ui.detailspage.retrieve.adapter.RetrieveKeyAdapter;
import cn.ixtato.ui.detailspage.retrieve.entity.KeyEntity;
import cn.ixtato.ui.detailspage.retrieve.entity.RetrieveConetntEntity;
import cn.ixtato.ui.detailspage.retrieve.mvp.presenter.RetrievePersenter;
import cn.ixtato.ui.detailspage.retrieve.mvp.view.RetrieveView;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

/**
 * 检索页: filters the vod library by a keyword term and a year term, and lists the results two to a
 * row. The "title" extra heads the screen and tags the click tracking.
 */
public class RetrieveActivity extends BaseMvpTitleActivity<RetrieveView, RetrievePersenter>
        implements RetrieveView, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,
        RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Row 1 and mKeyAdapter1 hold the keyword terms, and row 2 and mKeyAdapter2 hold the years.
     * Both adapters stay null until getKeyDatas runs.
     */
    private RecyclerView mKeyView1;
    private RecyclerView mKeyView2;
    private RetrieveKeyAdapter mKeyAdapter1;
    private RetrieveKeyAdapter mKeyAdapter2;
    private EasyRecyclerView mContentView;
    private RecyclerArrayAdapter<RetrieveConetntEntity.DataBean.ListBean> mContentAdapter;
    private TextView mNoData;
    /**
     * Holds the "title" extra, which may be null. It is sent along with every result click.
     */
    private String mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        initView();
        initData();
        initListtener();
    }

    @Override
    public RetrievePersenter initPresenter() {
        return new RetrievePersenter();
    }

    @Override
    public void initView() {
        super.initView();
        mKeyView1 = (RecyclerView) findViewById(R.id.retrieve_key_1);
        mKeyView2 = (RecyclerView) findViewById(R.id.retrieve_key_2);
        mKeyView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mKeyView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mContentView = (EasyRecyclerView) findViewById(R.id.retrieve_content);
        mNoData = (TextView) findViewById(R.id.retrieve_no_data);
    }

    @Override
    public void initData() {
        mTitleText = getIntent().getStringExtra("title");
        // A missing or empty extra leaves the title bar text unchanged.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitle.setText(mTitleText);
        }
        mContentView.setLayoutManager(new GridLayoutManager(this, 2));
        // Every result cell is a RetrieveContentViewHolder built from the adapter's own context.
        mContentAdapter = new RecyclerArrayAdapter<RetrieveConetntEntity.DataBean.ListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RetrieveContentViewHolder(parent, getContext());
            }
        };
        mContentView.setAdapter(mContentAdapter);
        mContentView.setRefreshListener(this);
        // Registers this activity as the load-more listener, with view_more as the footer while
        // more is loading and view_nomore once nothing is left.
        mContentAdapter.setMore(R.layout.view_more, this);
        mContentAdapter.setNoMore(R.layout.view_nomore);
        mContentAdapter.setOnItemClickListener(this);
        // The presenter starts last, once the adapter and all listeners are in place.
        mPresenter.start();
    }

    @Override
    public void initListtener() {
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClickListenr(v);
    }

    @Override
    public void getContentDatas(RetrieveConetntEntity retrieveConetntEntity) {
        // Replaces the whole grid, as on a first load or a refresh, and ends the refresh spinner.
        mContentAdapter.setData(retrieveConetntEntity.getData().getList());
        mContentView.setRefreshing(false);
    }

    @Override
    public void getContnetMoreDatas(RetrieveConetntEntity retrieveConetntEntity) {
        // Appends the next page after the shown items and leaves the refresh state untouched.
        mContentAdapter.addAll(retrieveConetntEntity.getData().getList());
    }

    @Override
    public void getKeyDatas(KeyEntity keyEntity) {
        // Group 0 holds the keyword terms, group 1 the years; the first of each is selected.
        mKeyAdapter1 = new RetrieveKeyAdapter(this, keyEntity.getData().get(0).getItems());
        // Both groups need at least one item, otherwise get(0) throws. The starting selection is
        // set by the first item's title.
        mKeyAdapter1.setKey(keyEntity.getData().get(0).getItems().get(0).getTitle());
        mKeyAdapter1.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the clicked position is passed on; the view sends no term text.
                mPresenter.onKey_1_ItemListenr(position);
            }
        });
        mKeyView1.setAdapter(mKeyAdapter1);
        mKeyAdapter2 = new RetrieveKeyAdapter(this, keyEntity.getData().get(1).getItems());
        mKeyAdapter2.setKey(keyEntity.getData().get(1).getItems().get(0).getTitle());
        mKeyAdapter2.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                mPresenter.onKey_2_ItemListenr(position);
            }
        });
        mKeyView2.setAdapter(mKeyAdapter2);
    }

    @Override
    public void setNotDataVisibility(boolean isVisibility) {
        // Showing the empty notice also clears the grid so old results do not stay under it.
        // Hiding the notice leaves the list alone, because new data arrives through
        // getContentDatas.
        mNoData.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        if (isVisibility) {
            mContentAdapter.setData(new java.util.ArrayList<RetrieveConetntEntity.DataBean.ListBean>());
        }
    }

    /**
     * isMagnifier true marks a keyword term, false a year term.
     */
    @Override
    public void setKey(String key, boolean isMagnifier) {
        RetrieveKeyAdapter adapter = isMagnifier ? mKeyAdapter1 : mKeyAdapter2;
        // A call before getKeyDatas finds the adapter null and does nothing.
        if (adapter != null) {
            adapter.setKey(key);
            // Rebinds every row, so rows drawn with the old key are redrawn with the new one.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStopRefresh() {
        mContentView.setRefreshing(false);
    }

    @Override
    public void onStopMore() {
        // Ends the loading state of the load-more footer.
        mContentAdapter.stopMore();
    }

    @Override
    public void onRefresh() {
        // The view keeps no page state and only forwards the request; onLoadMore does the same for
        // the next page.
        mPresenter.onContentRefresh();
    }

    @Override
    public void onLoadMore() {
        mPresenter.onContentMore();
    }

    @Override
    public void onItemClick(int position) {
        // Takes the item at the clicked position from the grid adapter and sends it with the
        // screen title, which may be null.
        mPresenter.onContentItemListenr(mContentAdapter.getItem(position), mTitleText);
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
        if (!TextUtils.isEmpty(msg)) {
            ToastTools.showShort(this, msg);
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }
}
