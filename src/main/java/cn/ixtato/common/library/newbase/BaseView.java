/*
 * Contract for showing a loading indicator with text and hiding it.
 */
package cn.ixtato.common.library.newbase;

public interface BaseView {

    void showLoading(String toast);

    void hideLoading();

}
