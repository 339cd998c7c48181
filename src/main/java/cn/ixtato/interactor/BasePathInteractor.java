/*
 * Declares getBasePath, taking a tag and a URL and returning nothing directly.
 */
package cn.ixtato.interactor;

/**
 * P层接口类,获取公共参数
 */
public interface BasePathInteractor {
    void getBasePath(String TAG, String url);
}
