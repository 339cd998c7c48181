package cn.ixtato.presenter;

/**
 * 启动页Presenter; the results come back through the HttpCallback methods of the implementation.
 */
public interface SplashPresenter {
}
