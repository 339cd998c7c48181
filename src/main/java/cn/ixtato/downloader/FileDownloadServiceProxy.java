package cn.ixtato.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.ixtato.downloader.services.VideoDownloadService;

import java.util.List;

/**
 * <p>
 * The proxy of VideoDownloadService.
 *
 * @see VideoDownloadService
 */
public class FileDownloadServiceProxy {

    /**
     * This is set only by the connection callbacks. It is null before binding completes and after
     * a disconnect or unbindService, and binding is asynchronous, so isConnected is still false
     * right after bindService returns.
     */
    private VideoDownloadService mService;

    private FileDownloadServiceProxy() {
    }

    private static final class HolderClass {
        /**
         * The holder class gives lazy, thread-safe creation through class initialization.
         */
        private static final FileDownloadServiceProxy INSTANCE = new FileDownloadServiceProxy();
    }

    public static FileDownloadServiceProxy getImpl() {
        return HolderClass.INSTANCE;
    }



    /**
     * Bind VideoDownloadService.
     *
     * @see #unbindService(Context)
     */
    public void bindService(Context context) {
        Intent intent = new Intent(context,VideoDownloadService.class);
        context.bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context) {
        // Unbinding alone would leave the service running if it had also been started; stopService
        // ends that too.
        context.unbindService(serviceConnection);
        mService = null;
        Intent intent = new Intent(context,VideoDownloadService.class);
        context.stopService(intent);

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((VideoDownloadService.MyBinder)service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public boolean isConnected(){
        return mService != null;
    }

    /**
     * @see FileDownloadListener#pending(BaseDownloadTask)
     */
    public boolean start(final String id, int rate, String vid, String vname, String url,
                         String path,String name,String imgUrl,boolean isWifiRequired) {

        // While unbound, the request is dropped, not queued. Callers learn this only through the
        // false result.
        if (!isConnected()) {
            return false;
        }
        mService.start(id,rate,vid,vname,url, path, name,imgUrl,isWifiRequired);
        return true;
    }

    /**
     * @see FileDownloadListener#paused(BaseDownloadTask)
     */
    public boolean pause(final String id) {
        if (!isConnected()) {
            return false;
        }

        mService.pause(id);
        return true;
    }

    /**
     * @return 0 if the service is not connected.
     */
    public int getTotal(String id) {
        return !isConnected() ? 0 : mService.getTotal(id);
    }

    /**
     * @return 0 if the service is not connected.
     */
    public int getSofar(String id) {
        return !isConnected() ? 0 : mService.getSofar(id);
    }

    /**
     * @return 3 if the service is not connected.
     */
    public int getStatus(String id) {
        return !isConnected() ? 3 : mService.getStatus(id);
    }

    /**
     * Insert the specified {@code task} through the service, if it is connected.
     *
     * @param task the task to be inserted
     */
    public void insert(BaseDownloadTask task) {
        // insert and delete give no sign when they are dropped while unbound.
        if (isConnected()) {
            mService.insert(task);
        }
    }

    public void delete(List<String> ids) {
        if (isConnected()) {
            mService.delete(ids);
        }
    }

}
