/*
 * Screen calls for the paged list. updateView receives a first or refreshed page, loadMore
 * receives a further page or null after a failure, and onStopRefresh follows a failed refresh.
 */
package cn.ixtato.ui.detailspage.columndynamic.mvp.view;

import cn.ixtato.ui.base.BaseView;
import cn.ixtato.ui.detailspage.columndynamic.bean.CoDyBean;

import java.util.List;

public interface ColumnDyanmicView extends BaseView {
    void updateView(List<CoDyBean.CoDyDetailBean> list);
    void loadMore(List<CoDyBean.CoDyDetailBean> list);

    void onStopRefresh();
}
