/*
 * Contract a view offers its presenter: loading display, exit, toasts and title-bar visibility.
 */
package cn.ixtato.ui.base;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void exit();

    void toast(String msg);

    void setTitleVisibility(int visibility);

    void setRightVisibility(int visibility);

}
