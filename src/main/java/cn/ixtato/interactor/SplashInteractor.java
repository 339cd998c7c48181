/*
 * Declares three void requests, each taking a single URL string.
 */
package cn.ixtato.interactor;

/**
 * P层接口类，启动页面功能接口类
 */
public interface SplashInteractor {
    void getDefaultPic(String defaultUrl);

    void getBasePath(String url);

    void getAD(String defaultUrl);
}
