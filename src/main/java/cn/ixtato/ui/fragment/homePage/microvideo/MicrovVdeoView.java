/*
 * Callbacks a presenter drives on the micro-video screen: toggle comment counts, replace or append
 * item lists, fill header presenter data and call stopMore.
 */
package cn.ixtato.ui.fragment.homePage.microvideo;

import cn.ixtato.ui.base.newbase.NewBaseView;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;

import java.util.List;

public interface MicrovVdeoView extends NewBaseView{

    void setCommentCntrl(boolean isComment); //是否显示评论数

    void addMicroVideoData(List<MicroVideoBean.DataBean.ItemListBean> petList);

    void setMicroVideoData(List<MicroVideoBean.DataBean.ItemListBean> petList);

    void setHeaderData(List<MicroVideoBean.DataBean.PresenterBean> petList);

    void stopMore();

}
