/*
 * Shows the micro-video tab: a vertical list with an optional horizontal header strip, fed by
 * MicroVideoPersenter through the MicrovVdeoView callbacks. initView sets up the list. initData
 * builds the adapter and wires refresh and load-more to this fragment. initListener attaches item
 * clicks only if that adapter already exists, so it relies on initData having run first.
 * Pull-to-refresh and reaching the footer are forwarded to the presenter, which answers with
 * setMicroVideoData, addMicroVideoData, setHeaderData and stopMore. Row clicks turn the item into
 * an OnClickListenerBean and pass it to onRecoomendClick.
 */
package cn.ixtato.ui.fragment.homePage.microvideo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.newbase.NewBaseFragment;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class MicroVideoFragment extends NewBaseFragment<MicrovVdeoView, MicroVideoMoudle, MicroVideoPersenter> implements MicrovVdeoView,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, MainActivity.TabListenClickListener {
    private static final String ARG_LIST_URL = "listUrl";
    private static final String ARG_TITLE = "title";
    private static String mTitle;

    private String mListUrl;

    private EasyRecyclerView mEasyRecyclerView;
    private MicroVideoAdapter mMicroVideoAdapter;
    private MicroVideoHeaderView mHeaderView;

    public MicroVideoFragment() {
    }

    /**
     * Stores the list URL and title in the arguments. The presenter reads a "listUrl" entry from
     * its bundle, the same key as ARG_LIST_URL.
     */
    public static MicroVideoFragment newInstance(String title, String listUrl) {
        MicroVideoFragment fragment = new MicroVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LIST_URL, listUrl);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MicroVideoPersenter initPresenter() {
        return new MicroVideoPersenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_micro_video;
    }

    @Override
    protected void initView() {
        super.initView();
        mEasyRecyclerView = (EasyRecyclerView) mRootView.findViewById(R.id.micro_video_recycler_view);
        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData() {
        mGridSumBean.setEx1("首页");
        // Reads the key "title", the same key newInstance stores under ARG_TITLE.
        mGridSumBean.setEx2(getArguments().getString("title"));
        // Registers for tab re-clicks only when hosted by MainActivity; TabListenClick then
        // scrolls the list back to the top.
        if (mGridSumBean != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setOnTabClick(this,mGridSumBean);
        }

        mMicroVideoAdapter = new MicroVideoAdapter(mContext, this);
        mEasyRecyclerView.setAdapter(mMicroVideoAdapter);
        mEasyRecyclerView.setRefreshListener(this);
        // Reaching the view_more footer calls onLoadMore here; view_nomore is the layout given for
        // the end of the list.
        mMicroVideoAdapter.setMore(R.layout.view_more, this);
        mMicroVideoAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void initListener() {
        if (mMicroVideoAdapter != null) {
            mMicroVideoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener(){

                @Override
                public void onItemClick(int position) {
                    // Records the breadcrumb layers for a list click, with an empty third layer,
                    // before the click is handed on.
                    Crumb.addCrumb(Crumb.LAYER2.value(), "微视频");
                    Crumb.addCrumb(Crumb.LAYER3.value(), "");
                    // The click position is used directly as an index into the adapter's data
                    // list, and that row's fields are copied into the shared click bean.
                    OnClickListenerBean bean = convertBean(mMicroVideoAdapter.getAllData().get(position));
                    onRecoomendClick(bean, "瀑布流");
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for more only when both presenter and adapter exist. The presenter pages through
        // rows it already holds instead of requesting again.
        if (mPresenter != null && mMicroVideoAdapter != null) {
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if(mPresenter!=null){
            // Clears the shared comment list in Variables before the presenter fetches the list
            // again.
            Variables.mMicroVideoCommentPeople.clear();
        }
        mPresenter.onRefresh();
    }

    @Override
    public void setHeaderData(List<MicroVideoBean.DataBean.PresenterBean> datas) {
        // The header view is created once, with the first data list. It is added only while the
        // adapter has no header, so later calls neither rebuild it nor add a second copy.
        if (mHeaderView == null) {
            mHeaderView = new MicroVideoHeaderView(mContext, datas, this);
        }
        if(mMicroVideoAdapter.getHeaderCount()<1){
            mMicroVideoAdapter.addHeader(mHeaderView);
        }
    }

    @Override
    public void setMicroVideoData(List<MicroVideoBean.DataBean.ItemListBean> datas) {
        mMicroVideoAdapter.setData(datas);
        // Replacing the data ends a pull-to-refresh, whether the call came from the first load or
        // from a refresh.
        mEasyRecyclerView.setRefreshing(false);
    }

    @Override
    public void addMicroVideoData(final List<MicroVideoBean.DataBean.ItemListBean> datas) {
        if((datas !=null && datas.size()!=0) && mMicroVideoAdapter!=null){
            // Null or empty pages are skipped. The append is handed to a short-task pool and
            // posted back to the UI thread, and it is dropped if the fragment no longer has an
            // activity.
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
                            mMicroVideoAdapter.addAll(datas);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setCommentCntrl(boolean commentCntrl) {
        // The presenter calls this only with false, when the response's commentCntrl is "0".
        mMicroVideoAdapter.setComment(commentCntrl);
    }

    @Override
    public void stopMore() {
        if(mMicroVideoAdapter !=null){
            mMicroVideoAdapter.stopMore();
        }
    }

    @Override
    public void TabListenClick() {
        mEasyRecyclerView.getRecyclerView().scrollToPosition(0);
    }

    /**
     * Copies each field of a list item into a new OnClickListenerBean with chained setters. List
     * clicks thereby pass on the same bean type that the header strip builds from its own items.
     */
    private OnClickListenerBean convertBean(MicroVideoBean.DataBean.ItemListBean bean) {
        OnClickListenerBean listenerBean = new OnClickListenerBean();
        listenerBean.setBigImgUrl(bean.getBigImgUrl())
                .setBrief(bean.getBrief())
                .setCategoryAid(bean.getCategoryAid())
                .setCategoryId(bean.getCategoryId())
                .setCategoryUrl(bean.getCategoryUrl())
                .setChannelId(bean.getChannelId())
                .setColumnSo(bean.getColumnSo())
                .setCornerColour(bean.getCornerColour())
                .setCornerStr(bean.getCornerStr())
                .setInteractid(bean.getInteractid())
                .setIsShow(bean.getIsShow())
                .setListUrl(bean.getListUrl())
                .setOrder(bean.getOrder())
                .setPcUrl(bean.getPcUrl())
                .setTitle(bean.getTitle())
                .setShareUrl(bean.getShareUrl())
                .setVid(bean.getVid())
                .setVideo_length(bean.getVideo_length())
                .setVsetType(bean.getVsetType())
                .setVsetCid(bean.getVsetCid())
                .setVsetEm(bean.getVsetEm())
                .setVsetId(bean.getVsetId())
                .setVtype(bean.getVtype())
                .setImgUrl(bean.getImgUrl())
                .setVsetPageid(bean.getVsetPageid());
        return listenerBean;
    }
}
