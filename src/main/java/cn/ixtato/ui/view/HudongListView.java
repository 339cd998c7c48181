package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.hudong.HudongListBean;
import cn.ixtato.domain.bean.hudong.HudongLunbo;
import cn.ixtato.domain.bean.hudong.HudongPlayTv;
import cn.ixtato.domain.bean.hudong.HudongRecommend;
import cn.ixtato.domain.bean.hudong.HudongTitle;
import cn.ixtato.ui.view.base.LoadDataView;

import java.util.Map;

/**
 * 互动直播接口
 */
public interface HudongListView extends LoadDataView{

	/**
	 * 刷新互动列表数据接口
	 */
    void refreshListData(HudongListBean hList);

	/**
	 * 加载互动更多接口
	 */
	void addMoreListData(HudongListBean hList);

	/**
	 * 加载互动列表
	 */
	void loadHudongListData(HudongListBean hList);


	/**
	 * 加載輪播列表
	 */
	void loadHudongLunBo(HudongLunbo lunbo);

	/**
	 * 加载正在播放数据
	 */
	void loadHudongPlayTv(HudongPlayTv playTv);

	/**
	 * 加载推荐数据
	 */
	void loadHudongRecommend(HudongRecommend recommend);

	/**
	 * 加载标题数据
	 */
	void loadHudongTitle(HudongTitle title);


	/**
	 * 显示广告
	 */
	void disPlayAD(Map<Integer,String> ads);
}
