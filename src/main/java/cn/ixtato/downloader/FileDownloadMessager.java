/*
 * Buffers one task's status snapshots and delivers each to the task's FileDownloadListener set,
 * while routing begin, ing and finishing events to a life-cycle callback. Each notify method that
 * carries a snapshot queues it and asks the message station for a hand-over; handoverMessage later
 * takes the oldest snapshot and calls the matching listener method. Error, paused and completed
 * run the callback's onOver before queuing, so finish listeners act before those snapshots reach
 * the listeners.
 */
package cn.ixtato.downloader;

import cn.ixtato.downloader.exception.FileDownloadNetworkPolicyException;
import cn.ixtato.downloader.message.MessageSnapshot;
import cn.ixtato.downloader.model.DownloadStatus;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues status snapshots of a task and hands them over to the task's listeners.
 */
public class FileDownloadMessager implements IFileDownloadMessenger {
    private BaseDownloadTask.IRunningTask mTask;
    private BaseDownloadTask.LifeCycleCallback mLifeCycleCallback;
    /**
     * Thread-safe FIFO queue, so snapshots are handed over in the order they were notified.
     */
    private Queue<MessageSnapshot> parcelQueue;
    public FileDownloadMessager(BaseDownloadTask.IRunningTask runningTask, BaseDownloadTask.LifeCycleCallback lifeCycleCallback) {
        mTask = runningTask;
        mLifeCycleCallback = lifeCycleCallback;
        parcelQueue = new LinkedBlockingQueue<MessageSnapshot>();
    }

    private void process(MessageSnapshot snapshot) {
        // One hand-over request is made for each offered snapshot, matching handoverMessage taking
        // one snapshot per call.
        parcelQueue.offer(snapshot);
        FileDownloadMessageStation.getImpl().requestEnqueue(this);
    }

    @Override
    public boolean notifyBegin() {
        mLifeCycleCallback.onBegin();
        return true;
    }

    @Override
    public void notifyIng() {
        mLifeCycleCallback.onIng();
    }

    @Override
    public void notifyPending(final MessageSnapshot snapshot) {

        process(snapshot);
    }


    @Override
    public void notifyStarted(final MessageSnapshot snapshot) {
        process(snapshot);
    }

    @Override
    public void notifyConnected(final MessageSnapshot snapshot) {
        process(snapshot);
    }

    @Override
    public void notifyProgress(final MessageSnapshot snapshot) {
        process(snapshot);
    }

    @Override
    public void notifyError(final MessageSnapshot snapshot) {
        mLifeCycleCallback.onOver();

        process(snapshot);
    }

    @Override
    public void notifyPaused(final MessageSnapshot snapshot) {
        mLifeCycleCallback.onOver();

        process(snapshot);
    }

    @Override
    public void notifyCompleted(final MessageSnapshot snapshot) {
        mLifeCycleCallback.onOver();

        process(snapshot);
    }



    @Override
    public void handoverMessage() {
        // Takes only the oldest snapshot; the queue must hold at least one here, since poll
        // returns null when it is empty.
        MessageSnapshot message = parcelQueue.poll();
        int currentStatus = message.getStatus();
        BaseDownloadTask.IRunningTask runningTask = mTask;
        final BaseDownloadTask task = runningTask.getOrigin();

        // callback
        final Set<FileDownloadListener> listenerSet = task.getListeners();

        for (FileDownloadListener listener : listenerSet) {

            if (listener == null) {
                break;
            }

                switch (currentStatus) {
                    case DownloadStatus.PENDING:
                        listener.pending(task);
                        break;
                    case DownloadStatus.STARTED:
                        listener.started(task);
                        break;
                    case DownloadStatus.PAUSED:
                        listener.paused(task);
                        break;
                    case DownloadStatus.COMPLETED:
                        listener.completed(task);
                        break;
                    case DownloadStatus.ERROR:
                        // a network policy error is reported as paused
                        if (message.getThrowable() instanceof FileDownloadNetworkPolicyException) {
                            listener.paused(task);
                        } else {
                            listener.error(task, message.getThrowable());
                        }
                        break;
                    case DownloadStatus.CONNECTED:
                        // Connected and progress both pass the so-far and total bytes carried by
                        // the snapshot itself.
                        listener.connected(task, message.getSofarBytes(), message.getTotalBytes());
                        break;
                    case DownloadStatus.DOWNLOADING:
                        listener.progress(task, message.getSofarBytes(), message.getTotalBytes());
                        break;
                }
            }


    }
}
