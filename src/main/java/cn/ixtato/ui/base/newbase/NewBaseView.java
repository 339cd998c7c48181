/*
 * Declares the callbacks a view gives its presenter: toast messages, a loading indicator, and an
 * error page with image and text.
 */
package cn.ixtato.ui.base.newbase;

import android.graphics.drawable.Drawable;

public interface NewBaseView {

    void showToast(String text);

    void showLoading();

    void hideLoading();

    /**
     * 显示网络错误和获取到数据为空
     *
     * @param drawable
     * @param content
     */
    void showNotNetWorkAndData(Drawable drawable, String content);

    /**
     * 隐藏错误页
     */
    void hideNotNewWorkAndData();
}
