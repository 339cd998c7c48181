package cn.ixtato.ui.view;

import cn.ixtato.ui.view.base.LoadDataView;
import cn.ixtato.ui.widget.XListView;

/**
 * 详情接口
 */
public  interface HomeCategoryInfoView extends LoadDataView {

    /**
     * 反馈ＸListView
     * @return　返回ｘlistview
     */
    public XListView getDetailXListViews();

}
