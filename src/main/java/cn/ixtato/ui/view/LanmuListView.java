/*
 * Single callback delivering a LanmuBean; it lacks the LoadDataView base.
 */
package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.live.LanmuBean;

/**
 *栏目列表回调接口
 */
public  interface LanmuListView {

	void loadLanMuList(LanmuBean lList);
}
