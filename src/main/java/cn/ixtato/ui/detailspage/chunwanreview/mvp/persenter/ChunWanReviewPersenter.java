/*
 * Runs the review list screen. start shows the loading state and asks the model for data, and the
 * result comes back later as an event handled in onEventMainThread. The list address is the
 * intent's "listUrl" extra, or the app's "chwhg_url" base path when that extra is missing. Both
 * event codes end the loading state, so success and failure both stop the spinner.
 */
package cn.ixtato.ui.detailspage.chunwanreview.mvp.persenter;

import android.text.TextUtils;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.ui.base.BaseTitlePersenter;
import cn.ixtato.ui.detailspage.chunwanreview.mvp.moudle.ChunWanReviewMoudel;
import cn.ixtato.ui.detailspage.chunwanreview.mvp.moudle.ChunWanReviewMoudleImpl;
import cn.ixtato.ui.detailspage.chunwanreview.mvp.view.ChunWanReviewView;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class  ChunWanReviewPersenter extends BaseTitlePersenter<ChunWanReviewView> {
    private ChunWanReviewMoudel mMoudle = new ChunWanReviewMoudleImpl();

    @Override
    public void setTtitleVisibility(int visibility) {
        mView.setTitleVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mView.setRightVisibility(visibility);
    }

    @Override
    public void start() {
        mView.showLoading();
        // A null intent, a missing extra and an empty extra all fall back to the configured
        // address.
        if (mIntent!=null&&!TextUtils.isEmpty(mIntent.getStringExtra("listUrl"))){
            mMoudle.getData(mIntent.getStringExtra("listUrl"));
        }else {
            mMoudle.getData(AppContext.getBasePath().get("chwhg_url"));
        }
    }

    @Override
    public void onClickListenr(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                mView.exit();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()){
            case 20001000:
                // The event's data is cast unchecked to the item list, and the screen gets the
                // whole list at once.
                mView.updateView((List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity>)eventCenter.getData());
                mView.hideLoading();
                break;
            case 20001001:
                // On failure the screen stays open and updateView is not called.
                mView.toast(mContext.getResources().getString(R.string.network_link_timeout));
                mView.hideLoading();
                break;
        }
    }
}
