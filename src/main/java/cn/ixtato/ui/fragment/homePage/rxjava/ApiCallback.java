package cn.ixtato.ui.fragment.homePage.rxjava;

/**
 * The outcome of a request: its result, or the failure code and message; completion comes last
 * either way.
 */
public interface ApiCallback<T> {
    void onSuccess(T model);

    void onFailure(int code, String msg);

    void onCompleted();
}
