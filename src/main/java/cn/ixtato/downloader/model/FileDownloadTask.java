/*
 * Bundles what a download step needs (connection, database and model) and forwards its progress
 * callbacks and state checks to the two delegates given at construction. FileDownloadRunnable
 * builds one with itself as both delegates and hands it to Station, so every callback reaches the
 * runnable that updates the model and publishes snapshots. The task adds no behaviour of its own
 * beyond holding these references.
 */
package cn.ixtato.downloader.model;

import cn.ixtato.downloader.BaseNetTask;
import cn.ixtato.downloader.connection.FileDownloadConnection;
import cn.ixtato.downloader.services.DownloadDatabase;

public class FileDownloadTask implements
        BaseNetTask, BaseNetTask.IMessageTask, BaseNetTask.IStateTask {

    private final DownloadDatabase mDatabase;
    private FileDownloadConnection mFileDownloadConnection;
    private FileDownloadModel model;
    private BaseNetTask.IMessageTask messageTask;
    private BaseNetTask.IStateTask stateTask;

    public FileDownloadTask(FileDownloadConnection fileDownloadConnection ,
                            DownloadDatabase database,
                            FileDownloadModel model,
                            BaseNetTask.IMessageTask messageTask,
                            BaseNetTask.IStateTask stateTask) {
        this.mFileDownloadConnection = fileDownloadConnection;
        this.mDatabase = database;
        this.model = model;
        this.messageTask = messageTask;
        this.stateTask = stateTask;
    }

    public FileDownloadModel getModel() {
        return model;
    }

    public FileDownloadConnection getFileDownloadConnection() {
        return mFileDownloadConnection;
    }

    public DownloadDatabase getDatabase() {
        return mDatabase;
    }

    @Override
    public void onConnected() {
        messageTask.onConnected();
    }

    @Override
    public void onProgress(int sofar, int total) {
        // Forwards both values unchanged; FileDownloadRunnable stores only sofar and takes the
        // total from the model.
        messageTask.onProgress(sofar,total);
    }

    @Override
    public void onCompleted() {
        messageTask.onCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        messageTask.onError(throwable);
    }

    @Override
    public boolean checkState() {
        // With FileDownloadRunnable as the delegate this returns true once the download has been
        // canceled, and throws FileDownloadNetworkPolicyException when Wi-Fi is required but the
        // device is not on Wi-Fi.
        return stateTask.checkState();
    }
}
