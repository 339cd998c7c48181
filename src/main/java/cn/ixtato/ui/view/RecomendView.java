/*
 * Single callback that hands a view the RecommendedHomeBean.
 */
package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;

public interface RecomendView{

	/**
	 * 推荐数据接口
	 */
	void getRecommendHomeBean(RecommendedHomeBean bean);

}
