package cn.ixtato.domain.bean.Classify;

import java.util.List;

/**
 * A row that scrolls sideways through all items of a group.
 */
public class ClassifyEntityHorizontalList extends ClassifyType {
    private List<ClassifyNewsErJiItemListBean> beans;

    public List<ClassifyNewsErJiItemListBean> getBeans() {
        return beans;
    }

    public ClassifyEntityHorizontalList(List<ClassifyNewsErJiItemListBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getClassifyType() {
        return HomeCategoryEnum.HORI_LIST_TYPE.value();
    }
}
