package cn.ixtato.domain.bean.zhuanti;

/**
 * A big image of a second-level topic page.
 */
public class ZhuanTiBigImgEntity {

}
