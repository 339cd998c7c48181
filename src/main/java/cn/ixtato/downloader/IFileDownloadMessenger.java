/*
 * Declares one notify method per download stage, each taking that stage's snapshot. notifyBegin
 * returns a boolean. FileDownloadList calls notifyError and notifyPaused when it removes a task.
 */
package cn.ixtato.downloader;

import cn.ixtato.downloader.message.MessageSnapshot;

/**
 * 把一个任务的状态快照转交给它的 {@link FileDownloadListener}。
 */
public interface IFileDownloadMessenger {

    boolean notifyBegin();

    void notifyIng();

    void notifyPending(MessageSnapshot snapshot);

    void notifyStarted(MessageSnapshot snapshot);

    void notifyConnected(MessageSnapshot snapshot);

    void notifyProgress(MessageSnapshot snapshot);

    void notifyError(MessageSnapshot snapshot);

    void notifyPaused(MessageSnapshot snapshot);

    void notifyCompleted(MessageSnapshot snapshot);

    /**
     * 在主线程中把最早的一个快照交给监听者。
     */
    void handoverMessage();
}
