package cn.ixtato.downloader;

import android.content.Context;

import cn.ixtato.downloader.util.FileDownloadHelper;

import java.util.List;

/**
 * A controller for managing tasks.
 * <p>
 * Call static method {@link #init(Context)} before using it.
 */
public class FileDownloader {

    /**
     * This guards the lazy creation of mQueuesHandler so concurrent first calls build only one
     * QueuesHandler.
     */
    private final static Object INIT_QUEUES_HANDLER_LOCK = new Object();


    private IQueuesHandler mQueuesHandler;


    private static final class HolderClass {
        private static final FileDownloader INSTANCE = new FileDownloader();
    }

    public static FileDownloader getImpl(){
        return HolderClass.INSTANCE;
    }

    /**
     * Call this before bindService or unBindService, which read
     * FileDownloadHelper.getAppContext().
     */
    public static void init(Context context){
        FileDownloadHelper.holdContext(context);
    }

    /**
     * Get the totalBytes of the desired task {@code id}, from the service if the task is not downloading.
     *
     * @param id The {@code id} for tracing the task.
     * @return the totalBytes of the task.
     */
    public int getTotal(final String id) {
        int total = 0;
        // A task in the downloading list answers from its own state. Otherwise the service is
        // asked, which gives 0 while unbound.
        final BaseDownloadTask.IRunningTask snapshot = FileDownloadList.getImpl().getDownloadingTask(id);
        if (snapshot == null) {
            total = FileDownloadServiceProxy.getImpl().getTotal(id);
        } else {
            total = snapshot.getOrigin().getTotal();
        }

        return total;
    }

    /**
     * Get the sofarBytes of the desired task {@code id}, from the service if the task is not downloading.
     *
     * @param id The {@code id} for tracing the task.
     * @return the sofarBytes of the task.
     */
    public int getSoFar(final String id) {
        int so = 0;

        final BaseDownloadTask.IRunningTask snapshot = FileDownloadList.getImpl().getDownloadingTask(id);
        if (snapshot == null) {
            so = FileDownloadServiceProxy.getImpl().getSofar(id);
        } else {
            so = snapshot.getOrigin().getSoFar();
        }

        return so;
    }

    /**
     * Get the status of the desired task {@code id}.
     *
     * @param id The {@code id} for tracing the task.
     * @return the status of the task.
     * @see BaseDownloadTask#getStatus()
     */
    public int getStatus(final String id) {
        int status;

        final BaseDownloadTask.IRunningTask snapshot = FileDownloadList.getImpl().getDownloadingTask(id);

        if (snapshot == null) {
            // This falls back to the service, and an unbound service yields 3.
            status = FileDownloadServiceProxy.getImpl().getStatus(id);
        } else {
            status = snapshot.getOrigin().getStatus();
        }

        return status;
    }



    /**
     * Get the task by {@code id}.
     *
     * @param id The {@code id} for tracing the task.
     * @return The task, or null if there is none.
     */
    public BaseDownloadTask getTask(final String id) {
        return FileDownloadList.getImpl().getTask(id);
    }



    /**
     * Whether a task with {@code id} exists.
     *
     * @param id The {@code id} for tracing the task.
     * @return true if the task exists.
     */
    public boolean contains(String id) {
        // This is the same lookup as getTask, so a task counts only while FileDownloadList holds
        // it.
        return FileDownloadList.getImpl().getTask(id) != null;
    }

    /**
     * Get the {@link #mQueuesHandler} of {@link QueuesHandler}.
     *
     * @return {@link #mQueuesHandler}.
     */
    IQueuesHandler getQueuesHandler() {
        if (mQueuesHandler == null) {
            synchronized (INIT_QUEUES_HANDLER_LOCK) {
                if (mQueuesHandler == null) {
                    mQueuesHandler = new QueuesHandler();
                }
            }
        }
        return this.mQueuesHandler;
    }

    public BaseDownloadTask create(String pid){
        // The pid is appended to the query as is; for example, pid "123" gives a URL ending in
        // "?pid=123".
        return new DownloadTask(pid, generateUrl(pid));
    }

    private String generateUrl(String pid){
        return "http://vdn.apps.example/api/getHttpVideoInfo.do?pid="+pid;
    }

    /**
     * Insert the task, then enqueue it into the serial queue.
     *
     * @param task the task to be enqueued.
     * @return the result of {@link IQueuesHandler#enqueue(BaseDownloadTask.IRunningTask)}.
     */
    public boolean enqueue(final BaseDownloadTask.IRunningTask task) {
        // Insert runs first, so the service gets the task before the queue can start it; it is
        // skipped while unbound. The result is always true, because QueuesHandler.enqueue never
        // returns false. Call this on the main thread, since QueuesHandler.start asserts it.
        task.getOrigin().insert();
        return getQueuesHandler().enqueue(task);
    }

    /**
     * Drop the task from the waiting list in the QueuesHandler.
     *
     * @param task task for drop from waiting list in the QueuesHandler.
     * @see #create(String)
     * @see #enqueue(BaseDownloadTask.IRunningTask)
     */
    public void dequeue(BaseDownloadTask.IRunningTask task) {
        // This only removes the task from the queue's list. A task that was already started is not
        // paused here.
        getQueuesHandler().dequeue(task);
    }

    /**
     * Append {@code listener} to the listener list.
     *
     * @param listener the listener
     * @see #removeListener(FileDownloadListener)
     */
    public void addListener(FileDownloadListener listener) {
        FileDownloadList.getImpl().addListener(listener);
    }

    /**
     * Remove {@code listener} from the listener list.
     *
     * @see #addListener(FileDownloadListener)
     */
    public void removeListener(FileDownloadListener listener) {

        FileDownloadList.getImpl().removeListener(listener);
    }

    public boolean pause(String id){
        final BaseDownloadTask.IRunningTask task = FileDownloadList.getImpl().getDownloadingTask(id);
        // Only tasks in the downloading list can be paused. For any other id nothing reaches the
        // service and false is returned.
        boolean canPause = task != null;
        if (canPause) {
            task.getOrigin().pause();
        }

        return canPause;
    }

    public void pause(List<String> ids){
        for (String id : ids){
            pause(id);
        }
    }
    public void pauseAll() {
        // Iterating an array copy lets FileDownloadList change while the tasks are paused.
        final BaseDownloadTask.IRunningTask[] downloadList = FileDownloadList.getImpl().copy();
        for (BaseDownloadTask.IRunningTask task : downloadList) {
            task.getOrigin().pause();
        }
    }

    public void delete(List<String> ids){
        // Running tasks are paused before the service deletes them. The delete itself is dropped
        // while unbound.
        pause(ids);

        FileDownloadServiceProxy.getImpl().delete(ids);
    }

    public int size(){
        return FileDownloadList.getImpl().getDownloadingList().size();
    }

    /**
     * Bind the download service with the application context.
     */
    public void bindService() {
        FileDownloadServiceProxy.getImpl().bindService(FileDownloadHelper.getAppContext());
    }

    /**
     * Unbind service if it is connected and no task exists.
     *
     * @return Is unbind.
     */
    public boolean unBindServiceIfIdle() {
        boolean isUnbind = false;
        // The service stays bound while FileDownloadList still holds tasks.
        if (isServiceConnected() && FileDownloadList.getImpl().isEmpty()) {
            unBindService();
            isUnbind = true;
        }
        return isUnbind;
    }

    /**
     * Unbind service if it is connected.
     */
    public void unBindService() {
        if (isServiceConnected()) {
            FileDownloadServiceProxy.getImpl().unbindService(FileDownloadHelper.getAppContext());
        }
    }

    public boolean isServiceConnected() {
        return FileDownloadServiceProxy.getImpl().isConnected();
    }

}
