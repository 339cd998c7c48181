/*
 * Drives one download task through its life: launch and start pass it to the launcher, the
 * download list and the download service, pause stops it, and update turns status snapshots into
 * cached values plus messenger calls. The messenger is built with this object as its life-cycle
 * callback, so its ing and finishing notifications come back into onIng and onOver. Total and
 * so-far bytes are cached from snapshots and fall back to the service while still unknown.
 */
package cn.ixtato.downloader;

import cn.ixtato.downloader.message.MessageSnapshot;
import cn.ixtato.downloader.message.MessageSnapshotTaker;
import cn.ixtato.downloader.model.DownloadStatus;

import java.util.ArrayList;

/**
 * Controller of {@link cn.ixtato.downloader.BaseDownloadTask}, contains operations for
 * controlling this task, returns the data or state of this task and
 * dispatches status updates to the task's messenger.
 */
public class DownloadTaskHunter implements ITaskHunter, ITaskHunter.IStarter, ITaskHunter.IMessageHandler, BaseDownloadTask.LifeCycleCallback {
    private final ICaptureTask mTask;
    private IFileDownloadMessenger mMessenger;
    private int mStatus;
    /**
     * -1 means no snapshot has reported the value yet; getTotal and getSofar then ask the service,
     * which answers 0 when it is not bound.
     */
    private int mTotal = -1;
    private int mSoFar = -1;


    /**
     * @param runningTask the task to hunt
     */
    public DownloadTaskHunter(ICaptureTask runningTask) {
        mTask = runningTask;
        // Passing this as the callback makes the messenger's notifyIng and its error, paused and
        // completed notifications call back into onIng and onOver below.
        mMessenger = new FileDownloadMessager(mTask.getRunningTask(), this);
    }

    @Override
    public void launch() {
        // Goes through onIng first, so the status marker is set and a started snapshot is queued
        // before the launcher receives this hunter.
        mMessenger.notifyIng();

        FileDownloadTaskLauncher.getImpl().launch(this);
    }

    @Override
    public void start() {
        final BaseDownloadTask.IRunningTask runningTask = mTask.getRunningTask();
        final BaseDownloadTask task = runningTask.getOrigin();
        // Registered in the download list before the service call; that call does nothing and
        // returns false when the service is not bound, and its result is not checked here.
        FileDownloadList.getImpl().add(runningTask);
        FileDownloadServiceProxy.getImpl().start(task.getId(),task.getRate(),task.getVid(),task.getVName(),
                task.getUrl(), task.getPath(), task.getName(),task.getImgUrl(),task.isWifiRequired());
    }

    @Override
    public void pause() {
        final BaseDownloadTask.IRunningTask runningTask = mTask.getRunningTask();
        final BaseDownloadTask task = runningTask.getOrigin();

        // mark as paused
        mStatus = -1;

        FileDownloadServiceProxy.getImpl().pause(task.getId());

        FileDownloadList.getImpl().remove(runningTask,
                MessageSnapshotTaker.catchPause(task));
    }

    @Override
    public int getTotal() {
        // Example: before any CONNECTED snapshot mTotal is -1, so the service is asked by task id;
        // after a snapshot reporting 2048 total bytes this returns 2048 with no service call.
        return mTotal < 0 ? FileDownloadServiceProxy.getImpl().getTotal(mTask.getRunningTask().getOrigin().getId()) : mTotal;
    }

    @Override
    public int getSofar() {
        return mSoFar < 0 ? FileDownloadServiceProxy.getImpl().getSofar(mTask.getRunningTask().getOrigin().getId()) : mSoFar;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public void insert() {
        FileDownloadServiceProxy.getImpl().insert(mTask.getRunningTask().getOrigin());
    }

    @Override
    public IFileDownloadMessenger getMessenger() {
        return mMessenger;
    }

    @Override
    public void update(MessageSnapshot snapshot) {
        final int status = snapshot.getStatus();

        // Every snapshot status is stored, including ones the switch below does not handle.
        mStatus = status;

        switch (status) {
            case DownloadStatus.PENDING:
                // pending
                mMessenger.notifyPending(snapshot);
                break;
            case DownloadStatus.CONNECTED:
                // connected
                mTotal = snapshot.getTotalBytes();
                mMessenger.notifyConnected(snapshot);
                break;
            case DownloadStatus.DOWNLOADING:
                // progress
                mSoFar = snapshot.getSofarBytes();
                mMessenger.notifyProgress(snapshot);
                break;
            case DownloadStatus.COMPLETED:
                // completed
                FileDownloadList.getImpl().remove(mTask.getRunningTask(), snapshot);
                mMessenger.notifyCompleted(snapshot);
                break;
            case DownloadStatus.ERROR:
                // error
                FileDownloadList.getImpl().remove(mTask.getRunningTask(), snapshot);
                break;
        }
    }

    @Override
    public void onBegin() {
        final BaseDownloadTask task = mTask.getRunningTask().getOrigin();
        // mark as pending
        mStatus = -2;
        final MessageSnapshot snapshot = MessageSnapshotTaker.catchPending(task);
        mMessenger.notifyPending(snapshot);
    }

    @Override
    public void onIng() {
        final BaseDownloadTask task = mTask.getRunningTask().getOrigin();
        // mark as started
        mStatus = -5;
        final MessageSnapshot snapshot = MessageSnapshotTaker.catchStarted(task);
        mMessenger.notifyStarted(snapshot);
    }

    @Override
    public void onOver() {
        final BaseDownloadTask task = mTask.getRunningTask().getOrigin();
        if (mTask.getFinishListenerList() != null) {
            @SuppressWarnings("unchecked")
            final ArrayList<BaseDownloadTask.FinishListener> cloneList = (ArrayList<BaseDownloadTask.FinishListener>) mTask.getFinishListenerList().clone();

            for (int i = 0, size = cloneList.size(); i < size; i++) {
                final BaseDownloadTask.FinishListener finishListener = cloneList.get(i);
                finishListener.over(task);
            }
        }
    }

    /**
     * Supplies the running task and its finish-listener list; the hunter asks for both on each
     * call instead of keeping them.
     */
    interface ICaptureTask {

        BaseDownloadTask.IRunningTask getRunningTask();

        ArrayList<BaseDownloadTask.FinishListener> getFinishListenerList();
    }
}
