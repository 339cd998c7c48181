package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.vod.VodDetail;
import cn.ixtato.domain.bean.vod.VodGuessLoveBean;
import cn.ixtato.domain.bean.vod.VodRecommendBean;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.ui.view.base.LoadDataView;

/**
 * 点播播放回调接口
 */
public  interface VodPlayView extends LoadDataView{

	/**
	 * 加载详情页接口
	 */
    void loadVodDetail(VodDetail vodDetail);

	/**
	 * 加载精选接口
	 */
    void loadJingxuan(XuanjiBean xuanji);

	/**
	 * 加载推荐接口
	 */
    void loadRecommend(VodRecommendBean jingxuan);

	/**
	 * 加载选集列表
	 */
	void loadXuanji(XuanjiBean xuanji);

	/**
	 * 加载猜你喜欢列表
	 */
	void loadGuessLove(VodGuessLoveBean guessLove);

}
