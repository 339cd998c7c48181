/*
 * Callback that receives either a request's typed result or the error it failed with.
 */
package cn.ixtato.ui.base.newbase;

public interface NewBaseListener<T> {

    void onRequestSuccess(T t);

    void onRequestError(Throwable e);
}
