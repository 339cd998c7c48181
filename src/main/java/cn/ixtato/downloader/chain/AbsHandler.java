/*
 * Forms a chain of responsibility over a FileDownloadTask, each step linking to the next. handle
 * resolves at the first step whose condition holds. A null next ends the chain quietly.
 */
package cn.ixtato.downloader.chain;

import cn.ixtato.downloader.model.FileDownloadTask;

/**
 * 下载链上的一步。条件成立时由本步处理(成功后由它交给下一步),否则直接交给下一步。
 * 一步抛出的异常(如仅 Wi-Fi 下载时的 FileDownloadNetworkPolicyException)交给 task.onError。
 */
public abstract class AbsHandler {

    protected AbsHandler mNext;

    public AbsHandler(AbsHandler next) {
        mNext = next;
    }

    abstract boolean condition(FileDownloadTask task);

    abstract void resolve(FileDownloadTask task);

    public void handle(FileDownloadTask task) {
        try {
            if (condition(task)) {
                resolve(task);
            } else if (mNext != null) {
                mNext.handle(task);
            }
        } catch (RuntimeException e) {
            task.onError(e);
        }
    }
}
