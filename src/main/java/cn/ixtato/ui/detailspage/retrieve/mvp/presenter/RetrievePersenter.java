/*
 * Drives the filter-and-browse screen. start loads the terms, and the terms event picks the first
 * item of each of the two groups as defaults and requests page 1. Term taps, pull refresh and
 * load-more each reset or advance the page counter and the two mode flags before calling the
 * model. When the result event arrives, those flags decide whether it replaces the list, appends
 * to it or is rolled back. Tapping a result opens the video player and records a tracking event.
 */
package cn.ixtato.ui.detailspage.retrieve.mvp.presenter;

import android.content.Intent;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.ui.activity.SearchNewActivity;
import cn.ixtato.ui.base.BasePersenter;
import cn.ixtato.ui.detailspage.retrieve.entity.KeyEntity;
import cn.ixtato.ui.detailspage.retrieve.entity.RetrieveConetntEntity;
import cn.ixtato.ui.detailspage.retrieve.mvp.moudle.RetrieveMoudle;
import cn.ixtato.ui.detailspage.retrieve.mvp.moudle.RetrieveMoudleImpl;
import cn.ixtato.ui.detailspage.retrieve.mvp.view.RetrieveView;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.zongyichunwan.R;

public class RetrievePersenter extends BasePersenter<RetrieveView> {

    private RetrieveMoudle mMoulde;
    private KeyEntity mKeyEntity;
    /**
     * Pages are 1-based; every new selection or refresh resets this to 1.
     */
    private int    mPager    = 1;
    private String keyword   = "";/*选择的关键字*/
    private String year      = "";
    private boolean isOne ;/*为 true 表示由下拉刷新触发，切换关键字时为 false*/
    private boolean isRefresh;/*是否为加载更多*/

    public RetrievePersenter() {
        mMoulde = new RetrieveMoudleImpl();
    }

    @Override
    public void start() {
        // Content is not requested here; it follows from the 20001008 handler once the terms
        // arrive.
        mView.showLoading();
        mMoulde.getKeyDats();
        mView.setTitleVisibility(View.VISIBLE);
        mView.setRightVisibility(View.VISIBLE);
    }

    @Override
    public void onClickListenr(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                mView.exit();
                break;
            case R.id.iv_right:
                Intent intent = new Intent(mContext,SearchNewActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        if(mView!=null){
            switch (eventCenter.getEventCode()){
                case 20001008:
                    mKeyEntity = (KeyEntity) eventCenter.getData();
                    mView.getKeyDatas(mKeyEntity);
                    // Assumes groups 0 and 1 each have at least one item; the first item's stype
                    // becomes the default selection.
                    keyword = mKeyEntity.getData().get(0).getItems().get(0).getStype();
                    year = mKeyEntity.getData().get(1).getItems().get(0).getStype();
                    mMoulde.getContentDatas(mPager , keyword ,year);
                    break;
                case 20001010:
                    RetrieveConetntEntity mConentEntity = (RetrieveConetntEntity) eventCenter.getData();
                    // A page-1 load replaces the list, while a load-more result appends.
                    if(!isRefresh){
                        mView.getContentDatas(mConentEntity);
                        mView.hideLoading();
                        if(!isOne){
                            mView.setNotDataVisibility(false);
                        }
                    }else{
                        mView.getContnetMoreDatas(mConentEntity);
                    }
                    break;
                // A terms failure closes the screen.
                case 20001009:
                    mView.exit();
                    break;
                case 20001011:
                    // For a page-1 load, isOne separates a pull refresh, which only stops the
                    // spinner, from a term switch, which also shows the empty state.
                    if(!isRefresh){
                        mView.onStopRefresh();
                        if(!isOne){
                            mView.setNotDataVisibility(true);
                        }
                    }else{
                        // Undoes the increment from onContentMore so the next load-more asks for
                        // the same page again, e.g. a failed page 3 leaves mPager at 2.
                        mPager --;
                        mView.onStopMore();
                    }
                    mView.hideLoading();
                    break;
            }
        }
    }

    /**
     * Clears isRefresh so the result replaces the list, and sets isOne so an empty result does not
     * show the empty state.
     */
    public void onContentRefresh() {
        mPager = 1;
        isOne = true;
        isRefresh = false;
        mMoulde.getContentDatas(mPager , keyword ,year);
    }

    public void onContentMore() {
        // Incremented before the request; the failure handler decrements it again.
        mPager ++;
        isRefresh = true;
        mMoulde.getContentDatas(mPager , keyword ,year);
    }
    /**
     * Selects a keyword from group 0 while keeping the current year, and restarts from page 1 in
     * term-switch mode.
     */
    public void onKey_1_ItemListenr(int position) {
        mPager = 1;
        isOne = false;
        isRefresh = false;
        mView.setKey(mKeyEntity.getData().get(0).getItems().get(position).getTitle(),true);
        keyword = mKeyEntity.getData().get(0).getItems().get(position).getStype();
        mMoulde.getContentDatas(mPager , keyword ,year);
    }
    /**
     * Same as the keyword handler but for group 1: it replaces the year, keeps the keyword and
     * passes false to setKey.
     */
    public void onKey_2_ItemListenr(int position) {
        mPager = 1;
        isOne = false;
        isRefresh = false;
        mView.setKey(mKeyEntity.getData().get(1).getItems().get(position).getTitle(), false);
        year = mKeyEntity.getData().get(1).getItems().get(position).getStype();
        mMoulde.getContentDatas(mPager , keyword ,year);
    }
    public void onContentItemListenr(RetrieveConetntEntity.DataBean.ListBean bean ,String title) {
        startAc(bean  , title);
    }

    /**
     * Passes the item's shared code, title and key-frame URL to the player as extras, then records
     * the tap with the given title.
     */
    private void startAc(RetrieveConetntEntity.DataBean.ListBean bean ,String title) {
        Intent intent = new Intent(mContext , VodPlayActivity.class);
        intent.putExtra("pid" , bean.getVideoSharedCode());
        intent.putExtra("title" , bean.getVideoTitle());
        intent.putExtra("imgUrl" , bean.getVideoKeyFrameUrl());
        intent.putExtra("singleVideo" , true);
        intent.putExtra("yijiTitle" , mContext.getResources().getString(R.string.vod_title));
        mContext.startActivity(intent);
        AppContext.setTrackEvent(bean.getVideoTitle(), "专题", title, "", "点击", "");
    }
}
