/*
 * Presenter contract that binds a BaseView and later releases it.
 */
package cn.ixtato.common.library.newbase;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
