/*
 * Screen contract for the column list: the presenter fills or extends the list, then stops the
 * refresh or load-more indicators.
 */
package cn.ixtato.ui.detailspage.columnlist.mvp.view;

import cn.ixtato.ui.base.BaseView;
import cn.ixtato.ui.detailspage.columnlist.entity.ColumnListEntity;

import java.util.List;

public interface ColumnListView extends BaseView {
    void setColumnListAdapter(List<ColumnListEntity.ResponseBean.DocsBean> docs);

    void notifyDataSetChanged();

    void setColumnListMoreAdapter(List<ColumnListEntity.ResponseBean.DocsBean> docs);

    void onStopRefresh();

    void onStopLoadMore();
}
