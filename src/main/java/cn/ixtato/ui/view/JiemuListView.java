/*
 * Single callback that delivers a JiemuListBean once loaded.
 */
package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.live.JiemuListBean;
import cn.ixtato.ui.view.base.LoadDataView;

/**
 *节目单列表回调接口
 */
public  interface JiemuListView extends LoadDataView {

	void loadJieMuList(JiemuListBean jList);
}
