package cn.ixtato.ui.detailspage.vr.enumtype;

/**
 * 各专区枚举值
 */
public enum VrAreaTypeEnum {
    /**
     * Constants are declared in this order, so ordinal() follows it; reordering changes those
     * values.
     */
    BIG_IMG,                //上面
    TWO_LIST,               //两个同列的中间
    SPRING_VIDEO,           //推荐专区


}
