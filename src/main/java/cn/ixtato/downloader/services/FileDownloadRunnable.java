/*
 * Runs one download job. run hands Station a FileDownloadTask that wraps this object, and Station
 * calls back here for state checks and progress. Each callback sets the model's status and
 * publishes a snapshot through MessageSnapshotFlow. Pausing comes from another thread through
 * cancelRunnable, which sets a volatile flag that the download reads at its next checkState call.
 */
package cn.ixtato.downloader.services;

import cn.ixtato.downloader.BaseNetTask;
import cn.ixtato.downloader.chain.Station;
import cn.ixtato.downloader.connection.FileDownloadConnection;
import cn.ixtato.downloader.exception.FileDownloadNetworkPolicyException;
import cn.ixtato.downloader.message.MessageSnapshot;
import cn.ixtato.downloader.message.MessageSnapshotFlow;
import cn.ixtato.downloader.message.MessageSnapshotTaker;
import cn.ixtato.downloader.model.DownloadStatus;
import cn.ixtato.downloader.model.FileDownloadModel;
import cn.ixtato.downloader.model.FileDownloadTask;
import cn.ixtato.downloader.util.FileDownloadLog;
import cn.ixtato.downloader.util.FileDownloadUtils;

public class FileDownloadRunnable implements Runnable,
        BaseNetTask.IMessageTask, BaseNetTask.IStateTask {

    private FileDownloadConnection mDownloadConnection;
    private DownloadDatabase mHelper;
    private final boolean mIsWifiRequired;
    private final String mId;
    /**
     * Volatile so that a flag set by the cancelling thread is seen by the pool thread running
     * checkState.
     */
    private volatile boolean isCanceled = false;
    private FileDownloadModel model;
    private Throwable throwable;

    public FileDownloadRunnable(FileDownloadConnection downloadConnection, FileDownloadModel model,
                                DownloadDatabase helper, boolean isWifiRequired) {
        this.mId = model.getId();
        this.mDownloadConnection = downloadConnection;
        this.mHelper = helper;
        this.mIsWifiRequired = isWifiRequired;
        this.model = model;
    }

    public String getId() {
        return mId;
    }

    @Override
    public void run() {
        Station.getImpl().handle(new FileDownloadTask(mDownloadConnection, mHelper, model,
                this, this));
    }

    /**
     * True means stop. Cancellation is checked first, so a canceled job returns true even when the
     * Wi-Fi rule is broken; otherwise a Wi-Fi-only job off Wi-Fi throws.
     */
    @Override
    public boolean checkState() {
        boolean canceled = false;
        if (isCanceled) {
            FileDownloadLog.e(this, "canceled = true");
            canceled = true;
        } else if (mIsWifiRequired && !FileDownloadUtils.isNetworkOnWifiType()) {
            throw new FileDownloadNetworkPolicyException();
        }
        return canceled;
    }

    /**
     * Runs on the thread that calls cancel, not on the download thread; the download itself stops
     * only at its next checkState call. A failure while saving the pause is published as an ERROR
     * snapshot.
     */
    public void cancelRunnable(){
        this.isCanceled = true;
        try {
            onPause();
        } catch (Throwable e) {
            onError(e);
        }
    }

    private void onPause() {
        // The current sofar is saved first. The status is not set to PAUSED here, so the snapshot
        // reflects the last status set, for example DOWNLOADING after a progress callback.
        mHelper.updatePause(this.model, model.getSoFar());
        onStatusChanged(this.model.getStatus());
    }

    private void onStatusChanged(int taskStatus) {
        // PAUSED is skipped because take has no PAUSED case and would return null, which the
        // receiver would then have to handle.
        if (taskStatus != DownloadStatus.PAUSED) {
            MessageSnapshot snap = MessageSnapshotTaker.take(taskStatus, this.model
                    , this.throwable);
            MessageSnapshotFlow.getImpl().inflow(snap);
        }
    }

    @Override
    public void onConnected() {
        this.model.setStatus(DownloadStatus.CONNECTED);
        onStatusChanged(this.model.getStatus());
    }

    @Override
    public void onProgress(int sofar, int total) {
        this.model.setStatus(DownloadStatus.DOWNLOADING);
        // The total argument is not stored; the published snapshot takes its total from the model.
        this.model.setSoFar(sofar);
        onStatusChanged(this.model.getStatus());
    }

    @Override
    public void onCompleted() {
        this.model.setStatus(DownloadStatus.COMPLETED);
        onStatusChanged(this.model.getStatus());
    }

    @Override
    public void onError(Throwable throwable) {
        FileDownloadLog.e(this, "onError happened");
        // Stored before the status changes so that take's ERROR case can attach it; it stays set
        // afterwards, but only ERROR snapshots read it.
        this.throwable = throwable;
        this.model.setStatus(DownloadStatus.ERROR);
        onStatusChanged(this.model.getStatus());
    }
}
