/*
 * Receives live broadcast data, the message returned after a praise action and the current online
 * viewer count.
 */
package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.ui.view.base.LoadDataView;

public  interface InteractionLayerView extends LoadDataView {
	
	/**
	 * 直播栏返回来的数据
	 */
	void renderLiveData(LiveBroadcastBean liveBean);
	
	/**
	 * 点赞自身之后返回的信息
	 */
	void showCommentInfo(String msg);

	/**
	 * 显示在线人数
	 */
	void displayOnlineAmount(int onlineAmount);
}
