/*
 * Drives the recommend home page. start() asks the module for data at the bundle's listUrl, and
 * the module answers through onRequestSuccess or onRequestError. A success becomes a flat list of
 * sections, each DataBean tagged with a type from 0 to 4. The plain items are paged locally, 20 at
 * a time, by addItemList; onLoadMore appends the next page and onRefresh fetches again from page
 * one. Separately, init() looks up the latest play-history record and shows a resume prompt for
 * five seconds, and tapping the prompt opens the player for that record.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdutil.MyHistoryDbUtil;
import cn.ixtato.ui.base.newbase.NewBaseListener;
import cn.ixtato.ui.base.newbase.NewBasePersenter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.MarketInfoUtil;
import cn.ixtato.utils.MyCountTimeTickUtil;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendRevisionPersenter extends NewBasePersenter<RecommendRevisionView, RecommendRevisionMoudle> implements NewBaseListener<RecommendRevisionBean> {
    /**
     * Sections handed to the view. They are cleared and rebuilt on every success; on load more the
     * list holds only the newly added page before it goes to addData.
     */
    private List<RecommendRevisionBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Every plain item from the last response. addItemList slices it by mPager and mNum, so paging
     * never goes back to the network.
     */
    private List<RecommendRevisionBean.DataBean.ItemListBeanXX> mItemListBeanAll;
    /**
     * Number of pages already turned into sections. It is zero before the first addItemList and is
     * reset by onRefresh.
     */
    private int mPager;
    private int mNum = 20;

    /**
     * Set by onRefresh and not cleared in this class. Once a refresh has run, a failed request
     * leaves the current list in place instead of showing the no-network placeholder.
     */
    private boolean isRefrsh;
    /***
     * 是否有更多
     */
    private boolean isMore;
    /**
     * Latest history record, written on the UI thread by initAlertView and read by the prompt's
     * click handler. It stays null until that lookup finds one.
     */
    private HisRecordDbBean mHisRecordDbBean;

    private MyCountTimeTickUtil myCountTimeTick;

    @Override
    public RecommendRevisionMoudle getMoudel() {
        return new RecommendRevisionMoudle(this);
    }

    @Override
    public void start() {
        // Without a listUrl no request is sent, but the loading view is still shown below.
        if (mMoudle != null && mBundle != null && !TextUtils.isEmpty(mBundle.getString("listUrl"))) {
            mMoudle.getRecommendData(mBundle.getString("listUrl"));
        }

        if (mView != null) {
            mView.showLoading();
        }
    }

    @Override
    public void init() {
        initAlertView();
    }

    @Override
    public void onClickListenr(View v) {
        switch (v.getId()) {
            case R.id.home_alert_content:
                if (mHisRecordDbBean != null) {
                    Intent intent = new Intent();
                    // The literal vsetid "danshipingid" also sets the singleVideo and
                    // ScreenOrientation extras. All other extras are filled the same way in both
                    // cases.
                    if (mHisRecordDbBean.getVsetid() != null && mHisRecordDbBean.getVsetid().equals("danshipingid")) {
                        intent.putExtra("vsetid", mHisRecordDbBean.getVsetid());
                        intent.putExtra("singleVideo", true);
                        intent.putExtra("ScreenOrientation", true);
                    } else {
                        intent.putExtra("vsetid", mHisRecordDbBean.getVsetid());
                    }
                    intent.putExtra("listUrl", mHisRecordDbBean.getListUrl());
                    intent.putExtra("category", mHisRecordDbBean.getCategory());
                    intent.putExtra("cid", mHisRecordDbBean.getCid());
                    intent.putExtra("hotUrl", mHisRecordDbBean.getHotUrl());
                    intent.putExtra("vsetType", mHisRecordDbBean.getVsetType());
                    intent.putExtra("wch", "播放历史");
                    intent.putExtra("fromHis", true);
                    intent.putExtra("pid", mHisRecordDbBean.getPid());
                    intent.putExtra("title", mHisRecordDbBean.getVideoTitle());
                    intent.putExtra("columnSo", mHisRecordDbBean.getColumnSo());
                    intent.putExtra("vsetPageid", mHisRecordDbBean.getVsetPageid());

                    intent.setClass(AppContext.getInstance(), VodPlayActivity.class);
                    mContext.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
                break;
            case R.id.home_alert_close:
                if (mView != null) {
                    mView.hideAlertView();
                }
                break;
        }
    }

    /***
     * 初始化提示框
     */
    private void initAlertView() {
        // The pooled task only posts back to the UI thread, so the history query and the view
        // calls all run on the UI thread.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHisRecordDbBean = MyHistoryDbUtil.queryHistoryLast(AppContext.getInstance());
                        if (mHisRecordDbBean != null && !TextUtils.isEmpty(mHisRecordDbBean.getVideoTitle()) && mView != null) {

                            mView.showAlertView("继续观看:" + mHisRecordDbBean.getVideoTitle());

                            startTimeTick();

                        }
                    }
                });
            }
        });
    }

    //启动定时器 隐藏提示框
    private void startTimeTick() {
        // Counts down 5 * 1000 = 5000 ms in 100 ms ticks. Only onFinish acts, by hiding the
        // prompt; onTick does nothing.
        myCountTimeTick = new MyCountTimeTickUtil(5 * 1000, 100);
        myCountTimeTick.start();
        myCountTimeTick.setOnTimeTickListener(new MyCountTimeTickUtil.OnTimeTickListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideAlertView();
                }
            }
        });
    }

    public void requestMarketInfo(View view){
        new MarketInfoUtil(view,mContext).requestMarketInfo();
    }

    @Override
    public void onRequestError(Throwable e) {
        if (!isRefrsh) {
            if (mView != null) {
                mView.showNotNetWorkAndData(mContext.getResources().getDrawable(R.drawable.no_network), mContext.getResources().getString(R.string.inter_data_null));
            }
        }
        if (mView != null) {
            mView.hideLoading();
        }
    }

    @Override
    public void onRequestSuccess(RecommendRevisionBean response) {
        // Sections are appended in a fixed order: big images (type 0), interactive row (1),
        // sliding list (2), double grid (3), then one type-4 section per plain item.
        if (mView != null) {
            mView.hideLoading();
            mView.hideNotNewWorkAndData();
            //清空集合
            mDatas.clear();
            //添加大图滚动条
            //判断大图的滚动图控制参数bigImgCntrl: 0表示不显示
            if (!"0".equals(response.getData().getBigImgCntrl()) && response.getData().getBigImg() != null && response.getData().getBigImg().size() > 0) {
                RecommendRevisionBean.DataBean dataBean = new RecommendRevisionBean.DataBean();
                dataBean.setBigImg(response.getData().getBigImg());
                dataBean.setType(0);
                mDatas.add(dataBean);
            }
            //多布局滚动条
            if (!"0".equals(response.getData().getInteractliveCntrl()) && response.getData().getInteractlive() != null && response.getData().getInteractlive().size() > 0) {
                //添加多布局滚动条
                RecommendRevisionBean.DataBean dataBean = new RecommendRevisionBean.DataBean();
                dataBean.setInteractlive(response.getData().getInteractlive());
                dataBean.setType(1);
                mDatas.add(dataBean);
            }
            //添加垂直滚动条
            //slidingImgCntrl: 0表示不显示
            //slidingImgCntrl与mhead[0].showControl都不为0时才显示
            if (!"0".equals(response.getData().getSlidingImgCntrl()) && response.getData().getSlidingImg() != null && response.getData().getSlidingImg().size() > 1 &&
                    !"0".equals(response.getData().getSlidingImg().get(0).getMhead().get(0).getShowControl()) && response.getData().getSlidingImg().get(1) != null && response.getData().getSlidingImg().get(1).getItemList() != null && response.getData().getSlidingImg().get(1).getItemList().size() > 0) {
                // Element 0 of slidingImg carries the header, whose first mhead showControl must
                // not be "0", and element 1 carries the items; this is why the size must be
                // greater than 1.
                RecommendRevisionBean.DataBean dataBean = new RecommendRevisionBean.DataBean();
                dataBean.setSlidingImg(response.getData().getSlidingImg());
                dataBean.setType(2);
                mDatas.add(dataBean);
            }
            //垂直double列表
            if (!"0".equals(response.getData().getDoubleImgCntrl()) && response.getData().getDoubleImg() != null && response.getData().getDoubleImg().size() > 1 && !"0".equals(response.getData().getDoubleImg().get(0).getMhead().get(0).getShowControl())
                    && response.getData().getDoubleImg().get(1).getItemList() != null && response.getData().getDoubleImg().get(1).getItemList().size() > 0) {
                // Uses the same two-element layout as the sliding block: header in element 0,
                // items in element 1.
                RecommendRevisionBean.DataBean dataBean = new RecommendRevisionBean.DataBean();
                dataBean.setDoubleImg(response.getData().getDoubleImg());
                dataBean.setType(3);
                mDatas.add(dataBean);
            }
            //添加大图滚动条下面列表数据
            if (response.getData().getItemList() != null && response.getData().getItemList().size() > 0) {

                // addItemList appends the first page here, because mPager is 0 on the first load
                // and after onRefresh.
                mItemListBeanAll = response.getData().getItemList();
                addItemList();
            } else {
                // An empty list lets addItemList and onLoadMore run over zero items, and marks
                // that there is nothing more to load.
                mItemListBeanAll = new ArrayList<>();
                isMore = false;
            }
            //评论控制
            if ("0".equals(response.getData().getCommentCntrl())) {
                // Only "0" turns comments off; nothing here turns them back on.
                mView.setCommentCntrl(false);
            }
            // If no section qualifies, the view gets no data at all; the placeholder was already
            // hidden above.
            if (mDatas.size() > 0) {
                if (mView != null) {
                    mView.setData(mDatas);
                    // When all items fit in the first page, load-more is disabled at once. If
                    // there are no items, isMore is false as well.
                    if (!isMore) {
                        mView.setEnabledLoadMore();
                    }
                }

            }
        }
    }


    //添加列表
    public void addItemList() {
        // After this increment, pages count from 1. With 45 items and mNum 20: call 1 adds items
        // 0-19 and call 2 adds items 20-39, both setting isMore true. Call 3 finds 45 > 60 false,
        // adds 45 - 40 = 5 items (40-44) and sets isMore false.
        mPager++;
        // The test is strictly greater. With exactly 40 items, page 2 takes the else branch, adds
        // items 20-39 and ends paging, so no empty extra page is offered.
        if (mItemListBeanAll.size() > mPager * mNum) {
            //满足加载整页的条件
            for (int i = 0; i < mNum; i++) {
                RecommendRevisionBean.DataBean dataBean = new RecommendRevisionBean.DataBean();
                List<RecommendRevisionBean.DataBean.ItemListBeanXX> itemList = new ArrayList<>();
                itemList.add(mItemListBeanAll.get(i + (mPager - 1) * mNum));

                dataBean.setItemList(itemList);
                dataBean.setType(4);
                mDatas.add(dataBean);
            }
            isMore = true;
            Logs.e("瀑布流", "245");
        } else {

            // The count is whatever remains after the earlier full pages. Each item gets its own
            // type-4 section holding a one-element list.
            for (int i = 0; i < mItemListBeanAll.size() - ((mPager - 1) * mNum); i++) {
                RecommendRevisionBean.DataBean dataBean = new RecommendRevisionBean.DataBean();
                List<RecommendRevisionBean.DataBean.ItemListBeanXX> itemList = new ArrayList<>();
                itemList.add(mItemListBeanAll.get(i + (mPager - 1) * mNum));
                dataBean.setItemList(itemList);
                dataBean.setType(4);
                mDatas.add(dataBean);
            }

            Logs.e("瀑布流", "254  " + (mItemListBeanAll.size() - ((mPager - 2) * mNum)) + "");
            isMore = false;
        }
    }

    public void onRefresh() {
        // Resetting mPager makes the next success start again from the first page; mDatas is
        // rebuilt in onRequestSuccess.
        mPager = 0;
        isRefrsh = true;
        mMoudle.getRecommendData(mBundle.getString("listUrl"));
    }

    public void onLoadMore() {
        if (mView != null) {
            // mDatas is emptied first so addData receives only the new page. When that page is the
            // last one, load more is switched off.
            mDatas.clear();
            addItemList();
            mView.addData(mDatas);
            if (!isMore) {
                mView.setEnabledLoadMore();
            }
        }
    }
}
