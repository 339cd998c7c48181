/*
 * Adds to the base view the one call the review presenter needs, which hands the screen its item
 * list.
 */
package cn.ixtato.ui.detailspage.chunwanreview.mvp.view;

import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.ui.base.BaseView;

import java.util.List;

public interface ChunWanReviewView extends BaseView {
    void updateView(List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> list);
}
