package cn.ixtato.domain.bean.Classify;

/**
 * A row of a category page. The row kind (a HomeCategoryEnum value) is the adapter's view type.
 */
public abstract class ClassifyType {

    public abstract int getClassifyType();
}
