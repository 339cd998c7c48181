/*
 * Loads the micro-video response through MicroVideoMoudle and pages the fetched item list into the
 * view ten rows at a time. start and onRefresh trigger the request. onRequestSuccess fills the
 * header, the comment flag and the first page. onLoadMore hands out later pages from the list
 * already held, without another request.
 */
package cn.ixtato.ui.fragment.homePage.microvideo;

import android.view.View;

import cn.ixtato.ui.base.newbase.NewBaseListener;
import cn.ixtato.ui.base.newbase.NewBasePersenter;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class MicroVideoPersenter extends NewBasePersenter<MicrovVdeoView, MicroVideoMoudle> implements NewBaseListener<MicroVideoBean> {
    private final String TAG=MicroVideoPersenter.class.getName();
    private String mListUrl;
    /**
     * Set by onRefresh and cleared only by start. While it is set, request errors skip the
     * no-network screen.
     */
    private boolean isRefresh;
    private List<MicroVideoBean.DataBean.ItemListBean> mDatas;
    /**
     * mPager counts the pages shown so far, each of mNum rows.
     */
    private int mPager = 1;
    private int mNum = 10;

    @Override
    public MicroVideoMoudle getMoudel() {
        return new MicroVideoMoudle(this);
    }

    @Override
    public void start() {
        isRefresh=false;
        mListUrl=mBundle.getString("listUrl");
        if(mMoudle!=null){
            mMoudle.getMicroVideoData(mListUrl);
        }
        if(mView!=null){
            mView.showLoading();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void onClickListenr(View view) {

    }

    public void onRefresh(){
        isRefresh=true;
        mPager=1;
        if(mMoudle!=null){
            mMoudle.getMicroVideoData(mListUrl);
        }
    }

    public void onLoadMore() {
        if (mDatas != null && mView != null) {
            mPager++;
            // With 25 rows, the first load shows 0-10. Page 2 adds 10-20 because 25 > 20, and page
            // 3 adds 20-25 and stops more because 25 is not above 30.
            if (mDatas.size() > mPager * mNum) {
                mView.addMicroVideoData(mDatas.subList(mNum * (mPager - 1), mPager * mNum));
            } else {
                mView.addMicroVideoData(mDatas.subList(mNum * (mPager - 1), mDatas.size()));
                mView.stopMore();
            }
        }
    }

    @Override
    public void onRequestError(Throwable t) {
        Logs.e(TAG,t.toString());
        if(!isRefresh && mView!=null){
            mView.showNotNetWorkAndData(mContext.getResources().getDrawable(R.drawable.no_network),mContext.getResources().getString(R.string.inter_data_null));
        }
        if(mView!=null){
            mView.hideLoading();
        }
    }

    @Override
    public void onRequestSuccess(MicroVideoBean response) {
        if(mView !=null){
            mView.hideLoading();
            mView.hideNotNewWorkAndData();
            // The header appears unless presenterCntrl is "0" or the presenter list is missing or
            // empty.
            if(!"0".equals(response.getData().getPresenterCntrl()) && response.getData().getPresenter() !=null && response.getData().getPresenter().size()>0)
            {
                mView.setHeaderData(response.getData().getPresenter());
            }
            // Only "0" turns comments off; any other value leaves the adapter's flag as it is.
            if(!"0".equals(response.getData().getCommentCntrl())){

            }else{
                mView.setCommentCntrl(false);
            }
            if(response.getData().getItemList() !=null && response.getData().getItemList().size()>0 ){
                mDatas=response.getData().getItemList();
                // Flags the last row of the whole response with setHide(true) before paging.
                mDatas.get(mDatas.size()-1).setHide(true);
                // A response of exactly 10 rows is not above 1 × 10, so it is shown whole and
                // load-more stops at once.
                if(mDatas.size()>mPager*mNum){
                    mView.setMicroVideoData(mDatas.subList(0,mNum));
                }else{
                    mView.setMicroVideoData(mDatas);
                    mView.stopMore();
                }
            }
        }
    }
}
