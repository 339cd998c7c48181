/*
 * Service-side coordinator for downloads. It creates or reuses a database record per id, runs a
 * FileDownloadRunnable for it on a pool of three threads, and answers status queries by reading
 * the record back. Pausing goes through the thread pool; delete removes the files first and then
 * the rows. Failures while starting are published as an ERROR snapshot rather than thrown to the
 * caller.
 */
package cn.ixtato.downloader.services;

import android.text.TextUtils;

import cn.ixtato.downloader.BaseDownloadTask;
import cn.ixtato.downloader.DefaultDatabaseImpl;
import cn.ixtato.downloader.connection.FileDownloadConnection;
import cn.ixtato.downloader.connection.FileDownloadConnectionImpl;
import cn.ixtato.downloader.message.MessageSnapshot;
import cn.ixtato.downloader.message.MessageSnapshotFlow;
import cn.ixtato.downloader.message.MessageSnapshotTaker;
import cn.ixtato.downloader.model.DownloadStatus;
import cn.ixtato.downloader.model.FileDownloadModel;
import cn.ixtato.downloader.util.FileDownloadUtils;
import cn.ixtato.utils.FileUtils;

import java.util.List;

public class FileDownloadMgr {

    private final DownloadDatabase mDatabase;
    private final FileDownloadThreadPool mThreadPool;
    private final FileDownloadConnection mFileDownloadConnection;

    public FileDownloadMgr() {
        mDatabase = new DefaultDatabaseImpl();
        mThreadPool = new FileDownloadThreadPool();
        mFileDownloadConnection = new FileDownloadConnectionImpl();
    }

    /**
     * Synchronized so that two concurrent start calls on this manager cannot both find no record
     * for an id and both insert it.
     */
    public synchronized void start(String id, int rate, String vid, String vName, String url,
                                   String targetPath, String name, String imgUrl, boolean
                                           isWifiRequired) {
        try {
            FileDownloadModel model = mDatabase.find(id);
            // Only a new record gets rate, vid, names and image; an existing record keeps its
            // stored values even when different arguments are passed.
            if (model == null) {
                model = new FileDownloadModel();
                model.setId(id);
                model.setRate(rate);
                model.setVid(vid);
                model.setVname(vName);
                model.setImgUrl(imgUrl);
                model.setName(name);
                mDatabase.insert(model);
            }
            // Url and target path are set on both new and found models on every start, but they
            // are not written back through the database here.
            model.setUrl(url);
            model.setTargetFilePath(targetPath);
            FileDownloadRunnable runnable = new FileDownloadRunnable(
                    mFileDownloadConnection, model, mDatabase, isWifiRequired);
            mThreadPool.execute(runnable);
        } catch (Exception e) {
            // Any exception from find, insert or execute lands here; a rejected execute throws
            // RejectedExecutionException, for example.
            e.printStackTrace();
            // A fresh model holding only the id is enough, because an ERROR snapshot carries just
            // the id and the exception.
            FileDownloadModel model = new FileDownloadModel();
            model.setId(id);
            MessageSnapshot snap = MessageSnapshotTaker.take(DownloadStatus.ERROR, model, e);
            MessageSnapshotFlow.getImpl().inflow(snap);
        }
    }

    /**
     * Returns false only when no record exists. It returns true even when no runnable is
     * registered for the id, because cancel tolerates unknown ids.
     */
    public boolean pause(String id) {
        FileDownloadModel model = mDatabase.find(id);
        if (model == null) {
            return false;
        } else {
            mThreadPool.cancel(id);
            return true;
        }
    }

    public int getSoFar(String id) {
        FileDownloadModel model = mDatabase.find(id);
        // Unknown ids read as 0 bytes, the same value as a download that has not started.
        return model == null ? 0 : model.getSoFar();
    }

    public int getTotal(String id) {
        FileDownloadModel model = mDatabase.find(id);
        return model == null ? 0 : model.getTotal();
    }

    public int getStatus(String id) {
        FileDownloadModel model = mDatabase.find(id);
        // An unknown id yields INVALID_STATUS (3), which is distinct from every other status value
        // (-5 to 2).
        return model == null ? DownloadStatus.INVALID_STATUS : model.getStatus();
    }

    /**
     * Creates the record the way start does, also storing vImgUrl, but launches no download; an
     * existing record is left untouched.
     */
    public void insert(final BaseDownloadTask task) {
        FileDownloadModel model = mDatabase.find(task.getId());
        if (model == null) {
            model = new FileDownloadModel();
            model.setId(task.getId());
            model.setRate(task.getRate());
            model.setVid(task.getVid());
            model.setVname(task.getVName());
            model.setImgUrl(task.getImgUrl());
            model.setVImgUrl(task.getVImgUrl());
            model.setName(task.getName());
            mDatabase.insert(model);
        }
    }

    public void delete(List<String> ids) {
        for (String id : ids) {
            FileDownloadModel model = mDatabase.find(id);
            if (model != null) {
                // The folder to delete is derived from the stored m3u8 url, and an empty path is
                // skipped so nothing is deleted for records without one.
                String targetFilePath = FileDownloadUtils.getTargetFilePath(model.getM3u8Url());
                if(!TextUtils.isEmpty(targetFilePath)) FileUtils.delFolder(targetFilePath);
            }
        }
        mDatabase.delete(ids);
    }

}
