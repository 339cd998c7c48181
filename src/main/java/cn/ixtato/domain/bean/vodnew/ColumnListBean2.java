package cn.ixtato.domain.bean.vodnew;

/**
 * One entry of the multi-view list of the on-demand index.
 */
public class ColumnListBean2 {

}
