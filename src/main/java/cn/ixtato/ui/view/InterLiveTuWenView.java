/*
 * Live screen contract: receives a broadcast bean, a message after the user's own praise action
 * and the online viewer count.
 */
package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.ui.view.base.LoadDataView;

public  interface InterLiveTuWenView extends LoadDataView {
	
	/**
	 * 获取直播对应的互动图文数据
	 */
	void getTuWenData(LiveBroadcastBean liveBean);
	
	/**
	 * 点赞自身之后返回的信息
	 */
	void showCommentInfo(String msg);

	/**
	 * 显示在线人数
	 */
	void displayOnlineAmount(int onlineAmount);
}
