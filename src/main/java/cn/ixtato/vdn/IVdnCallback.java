package cn.ixtato.vdn;

/**
 * VDN请求回调
 */
public interface IVdnCallback {

    /**
     * The raw body of the video-info answer.
     */
    void successCallback(String responseStr);

    void failureCallback();
}
