/*
 * Callbacks to show a loading view, given a string, and hide it.
 */
package cn.ixtato.ui.view.base;

public interface LoadDataView {
    // 显示一个加载视图
    void showLoading(String how);

    // 隐藏一个加载视图
    void hideLoading();
}
