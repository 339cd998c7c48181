package cn.ixtato.presenter;

import cn.ixtato.ui.adapter.EliAdapter;
import cn.ixtato.ui.widget.elilistview.EliListView;

/**
 * Paged list presenter: the list view calls it on pull-down and pull-up.
 */
public interface EliPresenter extends EliListView.IXListViewListener {

    EliAdapter getAdapter();

    void loadData();
}
