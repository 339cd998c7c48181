/*
 * Declares the callbacks the special-topic presenter needs: one to show the filtered item list and
 * one to set the page title.
 */
package cn.ixtato.ui.detailspage.specialtopic.mvp.view;

import cn.ixtato.ui.base.newbase.NewBaseView;
import cn.ixtato.ui.detailspage.specialtopic.entity.SpecialTopicBean;

import java.util.List;

public interface SpecialtopicView extends NewBaseView {
    void onDataSuccess(List<SpecialTopicBean.DataBean.ItemListBean> datas);

    void setTitle(String title);
}
