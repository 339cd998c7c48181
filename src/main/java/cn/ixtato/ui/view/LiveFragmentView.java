package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.LiveInfoBean;
import cn.ixtato.ui.view.base.LoadDataView;

/**
 * 直播
 */
public  interface LiveFragmentView extends LoadDataView {

	/**
	 * 加载直播接口
	 */
	void getLiveHomeData(LiveInfoBean liveInfo);


	/**
	 * 广告位
	 */
	void getLiveHomeAdData();
}
