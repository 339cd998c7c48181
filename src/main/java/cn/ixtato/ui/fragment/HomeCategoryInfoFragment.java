/*
 * Holds the list page for one home category. The parameterized constructor copies the category's
 * list URL, category, cid, ad id and title from its bean, and keeps the view callback and
 * presenter. initViewsAndEvents enables pull-to-refresh and load-more on the XListView. A refresh
 * only updates the "last updated" label, and the other list callbacks do nothing. The list adapter
 * is installed only if setAdapter ran before the views were set up, and getDetailXListViews gives
 * the list to whoever drives this fragment through HomeCategoryInfoView.
 */
package cn.ixtato.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.presenter.HomeCategoryListPresenter;
import cn.ixtato.ui.adapter.lanmu.NewClassifyMoreAdapter;
import cn.ixtato.ui.adapter.vodnew.ClassifyRecommendViewFlowAdapter;
import cn.ixtato.ui.view.HomeCategoryInfoView;
import cn.ixtato.ui.view.HomeCategoryView;
import cn.ixtato.ui.widget.ViewFlow;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeCategoryInfoFragment extends cn.ixtato.ui.base.BaseFragment implements HomeCategoryInfoView, ViewFlow.RecViewFlowClickCallback {
    @BindView(R.id.lanmu_detail_xlistview)
    XListView detailXListView;

    private HomeCategoryView homeCategoryView;
    private View mHeadView;
    private NewClassifyMoreAdapter mVodNewListViewAdapter;
    private ViewFlow mViewFlow;
    /**
     * Each run of initViewsAndEvents adds one inflated header layout here, and nothing in this
     * class removes them.
     */
    private List<LinearLayout> mHeadContainerLinearLayouts = new ArrayList<>();
    private TextView mViewFlowTitle;
    private String listurl;
    private ClassifyRecommendViewFlowAdapter picAdapter;
    private String mCid;
    private String mCategory;
    private String mAdId;
    private String mTitle;
    private boolean isHeader;

    /**
     * This constructor leaves every category field at its default; only the four-argument
     * constructor fills them.
     */
    public HomeCategoryInfoFragment() {
    }

    @SuppressLint("ValidFragment")
    public HomeCategoryInfoFragment(boolean isHeader, HomeCategoryView homeCategoryView, RecommendedHomeBean.DataEntity.CategoryListEntity bean, HomeCategoryListPresenter presenter) {
        this.isHeader = isHeader;
        this.homeCategoryView = homeCategoryView;
        this.listurl = bean.getListUrl();
        this.mCategory = bean.getCategory();
        this.mCid = bean.getCid();
        this.mAdId = bean.getAdid();
        this.mTitle = bean.getTitle();
        this.bean=bean;
        this.presenter=presenter;
    }

    /**
     * Forwards its arguments unchanged to the four-argument constructor.
     */
    public static HomeCategoryInfoFragment getInstance(boolean isHeader, HomeCategoryView homeCategoryView, RecommendedHomeBean.DataEntity.CategoryListEntity bean, HomeCategoryListPresenter presenter) {

        return new HomeCategoryInfoFragment(isHeader, homeCategoryView, bean, presenter);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void loadDataByFirstVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        // No view is given as the loading target.
        return null;
    }

    /**
     * Replaces the callback passed to the constructor.
     */
    public void setHomeCategoryView(HomeCategoryView homeCategoryView) {
        this.homeCategoryView = homeCategoryView;
    }

    RecommendedHomeBean.DataEntity.CategoryListEntity bean;
    HomeCategoryListPresenter presenter;

    @Override
    protected void initViewsAndEvents() {
        // Inflated with no parent, so the view is not attached to the list here.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.recommend_viewflow, null);
        detailXListView.setPullLoadEnable(true);
        detailXListView.setPullRefreshEnable(true);
        detailXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The pattern gives month/day/year and a 24-hour time to the minute, using the
                // device's default locale.
                SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                detailXListView.setRefreshTime("上次更新:" + timeFormat.format(new Date(System.currentTimeMillis())));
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
        // Inflated with no parent; it is stored in mHeadContainerLinearLayouts and not added to
        // the list view.
        LinearLayout headContentView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.lanmu_xlistview_head_layout, null);
        mHeadContainerLinearLayouts.add(headContentView);
        // An adapter set after this method has run is only stored, not attached to the list.
        if (mVodNewListViewAdapter != null) {
            detailXListView.setAdapter(mVodNewListViewAdapter);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.lanmu_page_fragment_item;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Tells the base class not to bind this fragment to the event bus.
        return false;
    }

    @Override
    public void onRecViewFlowClickCallback(String categoryId) {

    }

    @Override
    public XListView getDetailXListViews() {
        // This is null until the view binding has filled detailXListView.
        return detailXListView;
    }

    public void setAdapter(NewClassifyMoreAdapter mVodNewListViewAdapter) {
        // Only stores the adapter; it reaches the list only if initViewsAndEvents runs after this
        // call.
        this.mVodNewListViewAdapter = mVodNewListViewAdapter;
    }
}
