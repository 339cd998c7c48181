/*
 * Callbacks the recommend presenter uses to show the section list, append later pages, disable
 * load more, switch comments, and show or hide the resume prompt.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision;

import cn.ixtato.ui.base.newbase.NewBaseView;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;

import java.util.List;

public interface RecommendRevisionView extends NewBaseView {
    public void setData(List<RecommendRevisionBean.DataBean> list);
    public void setEnabledLoadMore();
    public void addData(List<RecommendRevisionBean.DataBean> list);
    public void setCommentCntrl(boolean control);

    public void showAlertView(String alertTxt);

    public void hideAlertView();
}
