/*
 * Runs download runnables on a three-thread executor and keeps each in a map under its id so it
 * can be canceled later. The map is guarded by this object's lock; the executor call is made
 * outside that lock.
 */
package cn.ixtato.downloader.services;

import cn.ixtato.downloader.util.FileDownloadExecutors;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

class FileDownloadThreadPool {
    private Map<String, FileDownloadRunnable> runnablePool;
    private ThreadPoolExecutor mThreadPool;

    public FileDownloadThreadPool() {
        runnablePool = new HashMap<>();
        mThreadPool = FileDownloadExecutors.newDefaultThreadPool(3);
    }

    public void execute(FileDownloadRunnable runnable) {
        synchronized (this) {
            // A second runnable with the same id replaces the first in the map, so a later cancel
            // reaches only the newest one.
            runnablePool.put(runnable.getId(), runnable);
        }
        mThreadPool.execute(runnable);
    }

    public void cancel(String id){
        synchronized (this) {
            FileDownloadRunnable fileDownloadRunnable = runnablePool.get(id);
            if (fileDownloadRunnable != null) {
                fileDownloadRunnable.cancelRunnable();
                // remove only takes the runnable out of the executor queue if it has not started
                // yet; a running one stops through its cancel flag.
                mThreadPool.remove(fileDownloadRunnable);
            }
            runnablePool.remove(id);
        }
    }
}
