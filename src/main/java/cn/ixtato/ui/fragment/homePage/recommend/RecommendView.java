/*
 * Callbacks the recommend presenter uses to show and hide loading, then deliver either the parsed
 * home data or a failure message.
 */
package cn.ixtato.ui.fragment.homePage.recommend;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;

public interface RecommendView {
    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataSuccess(RecommendedHomeBean data);

}
