/*
 * Constants naming area type, title and link fields, plus two area kinds.
 */
package cn.ixtato.ui.detailspage.vr.enumtype;

/**
 * 用于标识各大专区的标题
 *
 */
public enum VrAreaUIEnum {
    VR_AREA_TYPE,           //用于标识专区类型
    VR_AREA_TITLE,          //用于标识专区标题
    VR_AREA_URL,            //用于标识专区网址
    SPRING_VIDEO,
    TWO_LIST,

}
