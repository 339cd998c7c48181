/*
 * Three-item row of a category page. Its list accepts any BaseBean subclass.
 */
package cn.ixtato.domain.bean.Classify;

import cn.ixtato.domain.bean.BaseBean;
import java.util.List;

/**
 * A row of three items of a group.
 */
public class ClassifyEntityTHrList extends ClassifyType {
    private List<BaseBean> beans;

    public List<BaseBean> getBeans() {
        return beans;
    }

    public ClassifyEntityTHrList(List<BaseBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getClassifyType() {
        // Returns 3, the adapter view type for three-item rows.
        return HomeCategoryEnum.ITEM_THR_TYPE.value();
    }
}
