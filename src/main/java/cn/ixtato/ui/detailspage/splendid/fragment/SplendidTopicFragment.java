/*
 * Fragment that loads a splendid-topic list through its presenter and shows it in an XListView.
 * Paging is local: the whole list arrives in one response, and the adapter shows it ten items at a
 * time, with flag counting the pages shown. Pull-to-refresh resets flag and fetches again. The
 * success and failure callbacks hide the loading layout and stop the refresh animation.
 * setmNewListurl must be called before loading, because initData passes mUrl to the presenter.
 */
package cn.ixtato.ui.detailspage.splendid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.common.library.newbase.BaseComponentFragment;
import cn.ixtato.ui.detailspage.splendid.adapter.SplendidTopicAdapter;
import cn.ixtato.ui.detailspage.splendid.entity.SplendidTopicDataBean;
import cn.ixtato.ui.detailspage.splendid.presenter.SplendidTopicPresenter;
import cn.ixtato.ui.detailspage.splendid.view.SplendidTopicView;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class SplendidTopicFragment extends BaseComponentFragment<SplendidTopicPresenter> implements SplendidTopicView {

    public LinearLayout loadingLayout;
    public TextView loadingMsg;
    private View mRootView;

    public XListView rySplendid;
    public SplendidTopicDataBean mSplendidTopicDataBean;
    public List<SplendidTopicDataBean.DataBean.ItemListBean> itemList;
    public SplendidTopicAdapter splendidTopicAdapter;
    /**
     * Number of pages currently shown, ten items each. It starts at 1 and is reset to 1 on
     * refresh.
     */
    public int flag = 1;
    private String mUrl;
    private String mTitle;


    public static SplendidTopicFragment newInstance() {
        return new SplendidTopicFragment();
    }

    /**
     * An empty URL falls back to a fixed default address, and the title is then left unchanged.
     */
    public void setmNewListurl(String mListurl,String title) {
        if (!TextUtils.isEmpty(mListurl)) {
            this.mUrl = mListurl;
            this.mTitle = title;
        } else {
            mUrl = "http://m.tvshow.example/test/spring/whlb/index.json";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SplendidTopic", "SplendidTopic走了");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls, so initView and the adapter setup run only the first
        // time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_splendid_topic, container, false);
            initView();
            Log.d("SplendidTopic", "SplendidTopicfrag走了");
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is created a new request is sent, even when the cached root view is
        // returned.
        initData();
        initAction();
    }

    private void initAction() {
        if (rySplendid != null) {
            rySplendid.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    // Resetting flag first makes initContentData show only the first ten items of
                    // the fresh response.
                    flag = 1;
                    rySplendid.setNoMoreData(false);
                    initData();
                }

                @Override
                public void onLoadMore() {
                    loadMoreData();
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

    // shows the next page of ten items, or the whole list once fewer remain
    private void loadMoreData() {
        // itemList is assigned only in initContentData, so a successful load must come first. With
        // 25 items, flag goes from 1 to 2, 25 >= 20, and items 10 to 19 are appended. On the next
        // call, flag 3 gives 25 < 30, so the else branch shows all 25.
        flag++;
        if (itemList.size() >= flag * 10) {
            splendidTopicAdapter.addItems(itemList.subList((flag - 1) * 10, flag * 10));
            splendidTopicAdapter.notifyDataSetChanged();
            rySplendid.setPullLoadEnable(true);
            rySplendid.setNoMoreData(false);
        } else {
            // Rather than appending only the remainder, the adapter is refilled with the whole
            // list and the title is applied again.
            splendidTopicAdapter.clear();
            splendidTopicAdapter.setItems(itemList);
            splendidTopicAdapter.setTitle(mTitle);
            splendidTopicAdapter.notifyDataSetChanged();
            rySplendid.setNoMoreData(true);
        }
    }

    private void initData() {
        // Without a presenter no request is made, and the loading layout stays visible.
        if (mPresenter != null) {
            Log.d("SplendidTopic", "Splendidc走了");
            mPresenter.loadData(mUrl);
        }
    }

    private void initView() {
        rySplendid = (XListView) mRootView.findViewById(R.id.ry_splendid);
        loadingLayout = (LinearLayout) mRootView.findViewById(R.id.tuijian_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMsg = (TextView) mRootView.findViewById(R.id.loading_msg);
        rySplendid.setOverScrollMode(View.OVER_SCROLL_NEVER); //去蓝条，效果是去掉边缘的阴影
        // Load-more stays off until the first successful response turns it on in initContentData.
        rySplendid.setPullLoadEnable(false);
        rySplendid.setPullRefreshEnable(true);
        rySplendid.setFooterDividersEnabled(false);//去分割线
        splendidTopicAdapter = new SplendidTopicAdapter(getActivity());
        splendidTopicAdapter.setTitle(mTitle);
        rySplendid.setAdapter(splendidTopicAdapter);
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getDataSuccess(SplendidTopicDataBean model) {
        initContentData(model);

    }

    /**
     * Applies a response. With 8 items and flag 1, 8 < 10, so all 8 are shown and no-more-data is
     * set. With 35 items, the first 10 are shown and load-more pages through the rest.
     */
    private void initContentData(SplendidTopicDataBean model) {
        loadingLayout.setVisibility(View.GONE);
        rySplendid.stopRefresh();
        rySplendid.setPullLoadEnable(true);
        mSplendidTopicDataBean = model;
        splendidTopicAdapter.clear();
        itemList = model.getData().getItemList();
        splendidTopicAdapter.addItems(itemList);
        // flag is 1 here on the first load and after every refresh, so this branch shows the first
        // ten items.
        if (itemList.size() >= flag * 10) {
            splendidTopicAdapter.setItems(itemList.subList(0, flag * 10));
            splendidTopicAdapter.notifyDataSetChanged();
        } else {
            splendidTopicAdapter.setItems(itemList);
            splendidTopicAdapter.notifyDataSetChanged();
            rySplendid.setNoMoreData(true);
        }
    }

    @Override
    public void getDataFail(String msg) {
        // Ends the loading state and shows a toast.
        loadingLayout.setVisibility(View.GONE);
        rySplendid.stopRefresh();
        ToastTools.showShort(getActivity(), "请求数据失败");
    }


}
