/*
 * Drives the paged column-dynamic screen. start, refresh and loadMore each ask the model for a
 * page, and the outcome comes back as an event whose code tells which request it answers. The
 * pager field holds the last page asked for, starting at 1. mUrl is set in start and must be set
 * before refresh or loadMore is called. A first load or a refresh goes to updateView, and a
 * further page goes to loadMore.
 */
package cn.ixtato.ui.detailspage.columndynamic.mvp.persenter;

import android.text.TextUtils;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.ui.base.BaseTitlePersenter;
import cn.ixtato.ui.detailspage.columndynamic.bean.CoDyBean;
import cn.ixtato.ui.detailspage.columndynamic.mvp.moudle.ColumnDyanmicMoudle;
import cn.ixtato.ui.detailspage.columndynamic.mvp.moudle.ColumnDyanmicMoudleImpl;
import cn.ixtato.ui.detailspage.columndynamic.mvp.view.ColumnDyanmicView;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class ColumnDyanmicPersenter extends BaseTitlePersenter<ColumnDyanmicView> {
    private int pager = 1;
    private ColumnDyanmicMoudle mMoudle = new ColumnDyanmicMoudleImpl();
    private String mUrl;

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
        // The intent must be present here, and an empty or missing "url" extra falls back to the
        // "all_lm_news" base path.
        mUrl = mIntent.getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = AppContext.getBasePath().get("all_lm_news");
        }
        mMoudle.getData(mUrl,pager,"");
    }

    @Override
    public void onClickListenr(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mView.exit();
                break;
        }
    }
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 20001002:
                mView.updateView((List<CoDyBean.CoDyDetailBean>) eventCenter.getData());
                mView.hideLoading();
                break;
            // A failed first load closes the screen rather than leaving it empty.
            case 20001003:
                mView.toast(mContext.getResources().getString(R.string.network_link_timeout));
                mView.hideLoading();
                mView.exit();
                break;
            case 20001004:
                // Unlike the first load, a refresh is not followed by a hideLoading call.
                mView.updateView((List<CoDyBean.CoDyDetailBean>) eventCenter.getData());
                break;
            case 20001006:
                mView.loadMore((List<CoDyBean.CoDyDetailBean>) eventCenter.getData());
                break;
            // A failed refresh or load-more shows a toast and ends the spinner or the footer.
            case 20001005:
                mView.toast(mContext.getResources().getString(R.string.network_link_timeout));
                mView.onStopRefresh();
                break;
            case 20001007:
                mView.toast(mContext.getResources().getString(R.string.network_link_timeout));
                mView.loadMore(null);
                break;
        }
    }

    public void refresh() {
        // Going back to page 1 means the next loadMore asks for page 2.
        pager = 1;
        mMoudle.getData(mUrl,pager,"refresh");
    }

    public void loadMore() {
        // The page count rises before the request, so after start and two calls the model is asked
        // for page 3.
        pager++;
        mMoudle.getData(mUrl,pager,"more");
    }
}
