/*
 * Declares an empty class with no fields, methods or state.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.bean;

public class SlidingImgBean {
}
