package cn.ixtato.downloader;

/**
 * 串行执行下载任务的队列。
 */
public interface IQueuesHandler {

    /**
     * 加入队列,队列空闲时立即开始。
     */
    boolean enqueue(BaseDownloadTask.IRunningTask task);

    /**
     * 移出队列。
     */
    void dequeue(BaseDownloadTask.IRunningTask task);
}
