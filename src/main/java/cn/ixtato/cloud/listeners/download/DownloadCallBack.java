package cn.ixtato.cloud.listeners.download;

import cn.ixtato.domain.bean.DownloadResponseInfo;

/**
 * 文件下载结果回调,子类按需覆盖。
 */
public abstract class DownloadCallBack<T> {

    /**
     * 下载完成
     */
    public void success(DownloadResponseInfo<T> downloadResponseInfo) {
    }

    /**
     * 下载失败
     */
    public void fail(Exception error) {
    }
}
