package cn.ixtato.domain.bean.zhuanti;

/**
 * One item of a second-level topic detail.
 */
public class ZhuanTiErJiItemBean {

}
