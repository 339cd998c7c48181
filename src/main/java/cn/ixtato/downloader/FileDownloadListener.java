/*
 * Subclasses receive each stage of a task's download. Only started has a default, empty body, so
 * it alone may be left out. connected and progress receive the downloaded and total amounts.
 */
package cn.ixtato.downloader;

/**
 * 下载过程的回调,在主线程中调用。sofar、total 的单位为 KB。
 */
public abstract class FileDownloadListener {

    protected abstract void pending(BaseDownloadTask task);

    protected void started(BaseDownloadTask task) {
    }

    protected abstract void connected(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task);

    protected abstract void error(BaseDownloadTask task, Throwable e);
}
