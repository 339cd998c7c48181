/*
 * Grid screen for ChunWanReviewPersenter. Items appear in three columns with 6dp spacing under a
 * white title bar whose text comes from the intent extra title. Results arrive through updateView,
 * which refills the list behind the adapter, and item taps go to a LiveChannelItemListener along
 * with that title. onCreate finishes at once when there is no network. Otherwise it sets the
 * layout before initView, initData and initListtener, because each step relies on views or fields
 * set by the one before.
 */
package cn.ixtato.ui.detailspage.chunwanreview.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.ui.base.BaseMvpTitleActivity;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.detailspage.chunwanreview.adapter.ChunWanReviewAdapter;
import cn.ixtato.ui.detailspage.chunwanreview.manager.ChunWanItemDecoration;
import cn.ixtato.ui.detailspage.chunwanreview.mvp.persenter.ChunWanReviewPersenter;
import cn.ixtato.ui.detailspage.chunwanreview.mvp.view.ChunWanReviewView;
import cn.ixtato.ui.listener.LiveChannelItemListener;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class ChunWanReviewActivity extends BaseMvpTitleActivity<ChunWanReviewView, ChunWanReviewPersenter> implements ChunWanReviewView {
    private EasyRecyclerView mChunwanRecyclerView;
    private ChunWanReviewAdapter mChunwanRecyclerViewAdapter;
    private List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> mChunwanRecyclerViewList = new ArrayList<>();
    private LiveChannelItemListener mListener;
    private String title, mUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already attached the presenter when this check runs. With no
        // network, a short toast is shown and the screen closes before any layout is inflated.
        if(!NetUtils.isNetworkConnected(this)){
            ToastTools.showShort(ChunWanReviewActivity.this,R.string.dialog_network_msg);
            finish();
            return;
        }
        setContentView(R.layout.activity_chun_wan_review);
        initView();
        initData();
        initListtener();
    }

    @Override
    public ChunWanReviewPersenter initPresenter() {
        return new ChunWanReviewPersenter();
    }

    @Override
    public void initView() {
        super.initView();
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mTitle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setVisibility(View.VISIBLE);
        mChunwanRecyclerView = (EasyRecyclerView) findViewById(R.id.activity_chun_wan_recyclerview);
        mChunwanRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 6dp gap is converted to pixels for the current screen density before the decoration
        // receives it.
        mChunwanRecyclerView.addItemDecoration(new ChunWanItemDecoration(SystemUtil.dip2px(this, 6.0F)));
        // The adapter is given this field's list itself, which updateView later refills in place.
        mChunwanRecyclerViewAdapter = new ChunWanReviewAdapter(this, mChunwanRecyclerViewList);
        mChunwanRecyclerView.setAdapter(mChunwanRecyclerViewAdapter);
    }

    @Override
    public void initData() {
        // The presenter starts before the title is read. mListener is created here so that it
        // exists before initListtener installs the click handler.
        mPresenter.start();
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            mTitle.setText(title);
        mListener = new LiveChannelItemListener(this);
    }

    @Override
    public void initListtener() {
        mChunwanRecyclerViewAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items with an empty vtype are ignored; the position indexes the same list the
                // adapter was given.
                if(!TextUtils.isEmpty(mChunwanRecyclerViewList.get(position).getVtype())&&mListener!=null){
                    mListener.chunwanEventClick(mChunwanRecyclerViewList.get(position),title);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        mPresenter.onClickListenr(view);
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
        // Null messages are skipped rather than shown.
        if(msg!=null)
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    @Override
    public void updateView(List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> nodes) {
        // Clearing and refilling keeps the list instance that was passed to the adapter, and one
        // notifyDataSetChanged then redraws the whole grid. A null argument throws from addAll.
        mChunwanRecyclerViewList.clear();
        mChunwanRecyclerViewList.addAll(nodes);
        mChunwanRecyclerViewAdapter.notifyDataSetChanged();
    }
}
