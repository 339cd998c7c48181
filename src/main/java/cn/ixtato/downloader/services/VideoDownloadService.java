/*
 * Android bound service that exposes the download manager to clients. A client binds, gets the
 * service from MyBinder, and calls its methods, each of which passes straight through to the
 * FileDownloadMgr created in onCreate. The manager exists only once onCreate has run.
 */
package cn.ixtato.downloader.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.ixtato.downloader.BaseDownloadTask;

import java.util.List;

public class VideoDownloadService extends Service {

    private IBinder binder = new MyBinder();
    private FileDownloadMgr manager;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = new FileDownloadMgr();
    }


    public class MyBinder extends Binder {
        public VideoDownloadService getService() {
            return VideoDownloadService.this;
        }
    }


    public void delete(List<String> ids) {
        manager.delete(ids);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed. The intent is
        // ignored, so a restart resumes no downloads by itself.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void start(String pid, int rate, String vid, String vName, String url,
                      String targetPath, String name, String imgUrl, boolean isWifiRequired) {
        manager.start(pid, rate, vid, vName, url, targetPath, name, imgUrl, isWifiRequired);
    }

    public void pause(String id) {
        // The manager's boolean result is dropped, so callers cannot tell whether the id had a
        // record.
        manager.pause(id);
    }

    public int getTotal(String id) {
        return manager.getTotal(id);
    }

    public int getSofar(String id) {
        return manager.getSoFar(id);
    }

    public int getStatus(String id) {
        // An unknown id yields DownloadStatus.INVALID_STATUS.
        return manager.getStatus(id);
    }

    public void insert(BaseDownloadTask task) {
        manager.insert(task);
    }
}
