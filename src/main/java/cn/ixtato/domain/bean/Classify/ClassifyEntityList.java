/*
 * Two-item row of a category page. Its list accepts any BaseBean, such as
 * ClassifyNewsErJiItemListBean.
 */
package cn.ixtato.domain.bean.Classify;

import cn.ixtato.domain.bean.BaseBean;
import java.util.List;

/**
 * A row of two items of a group.
 */
public class ClassifyEntityList extends ClassifyType {
    private List<BaseBean> beans;

    public List<BaseBean> getBeans() {
        return beans;
    }

    public ClassifyEntityList(List<BaseBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getClassifyType() {
        // Returns 2, the view type the adapter uses for two-item rows.
        return HomeCategoryEnum.ITEM_TWO_TYPE.value();
    }
}
