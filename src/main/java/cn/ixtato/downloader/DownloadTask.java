/*
 * Represents one download, identified by its id. It acts at once as the configurable task, its
 * running form and the object its DownloadTaskHunter captures. Setters return this for chaining,
 * while total, progress and status are read from the hunter rather than stored here. start first
 * adds the task to FileDownloadList through a fresh InQueueTaskImpl, then hands it to
 * FileDownloader; pause removes it from FileDownloader before pausing the hunter. Equality, hash
 * code and string form all depend on the id alone.
 */
package cn.ixtato.downloader;

import cn.ixtato.downloader.model.DownloadStatus;
import cn.ixtato.downloader.util.FileDownloadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 下载Task实现类
 */

public class DownloadTask implements BaseDownloadTask, BaseDownloadTask.IRunningTask,
        DownloadTaskHunter.ICaptureTask{

    //下载回调列表
    private Set<FileDownloadListener> mListeners;


    //存放download上数据
    private WeakReference<Object> mTag;
    //id
    private String                mId;
    //速度
    private int                   mRate;
    //vid
    private String                mVid;
    //视频名称
    private String                mVName;

    //url 地址
    private String                mUrl;
    //文件路径
    private String                path;


    private String name;

    private String imgUrl;

    private String vimgUrl;

    //下载handler
    private final ITaskHunter.IMessageHandler mMessageHandler;
    /**
     * Holds the transfer state; getTotal, getSoFar, getStatus, insert, pause and launch all
     * delegate to it.
     */
    private final ITaskHunter                 mHunter;
    //判断是否是wifi要求
    private boolean   isWifiRequired;
    //task完成回调
    private ArrayList<FinishListener> mFinishListenerList;


    public DownloadTask(String id) {
        // New tasks require wifi by default and save under the default root path until setPath is
        // called.
        isWifiRequired = true;
        mId = id;
        mListeners = new HashSet<>();
        mHunter = new DownloadTaskHunter(this);
        // The message handler is the hunter object itself, so the hunter must also implement
        // IMessageHandler or this cast throws ClassCastException.
        mMessageHandler = (ITaskHunter.IMessageHandler) mHunter;
        path = FileDownloadUtils.getDefaultSaveRootPath();
    }

    public DownloadTask(String id, String url) {
        this(id);
        mUrl = url;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public int getRate() {
        return mRate;
    }

    @Override
    public String getVid() {
        return mVid;
    }

    @Override
    public String getVName() {
        return mVName;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String getVImgUrl() {
        return vimgUrl;
    }

    @Override
    public void start() {
        // ready adds the task to FileDownloadList before FileDownloader.enqueue runs, so the list
        // already holds the task when queueing starts.
        this.ready();
        FileDownloader.getImpl().enqueue(this);
    }

    @Override
    public void ready() {
        asInQueueTask().enqueue();
    }

    @Override
    public void pause() {
        // The task is removed from FileDownloader's queue before the hunter is paused.
        FileDownloader.getImpl().dequeue(this);
        mHunter.pause();
    }

    @Override
    public void insert() {
        mHunter.insert();
    }

    @Override
    public void setTag(WeakReference<Object> tag) {
        this.mTag = tag;
    }

    @Override
    public BaseDownloadTask addFinishListener(FinishListener finishListener) {

        // The list is created lazily, so a task that never had a finish listener keeps it null.
        if (mFinishListenerList == null) {
            mFinishListenerList = new ArrayList<>();
        }

        // Duplicates are skipped by equals, so adding the same listener twice registers it once.
        if (!mFinishListenerList.contains(finishListener)) {
            mFinishListenerList.add(finishListener);
        }

        return this;

    }

    @Override
    public boolean removeFinishListener(FinishListener finishListener) {
        // Returns false when no list exists yet, as well as when the listener was not registered.
        return mFinishListenerList != null && mFinishListenerList.remove(finishListener);
    }

    @Override
    public ArrayList<FinishListener> getFinishListenerList() {
        // May return null if addFinishListener has never been called.
        return mFinishListenerList;
    }

    @Override
    public InQueueTask asInQueueTask() {
        // Each call builds a new wrapper; the wrapper holds only a reference to this task.
        return new InQueueTaskImpl(this);
    }

    @Override
    public boolean isWifiRequired() {
        return isWifiRequired;
    }



    @Override
    public int getTotal() {
        return mHunter.getTotal();
    }

    @Override
    public int getSoFar() {
        return mHunter.getSofar();
    }

    @Override
    public int getStatus() {
        return mHunter.getStatus();
    }

    @Override
    public WeakReference<Object> getTag() {
        return mTag;
    }

    @Override
    public Set<FileDownloadListener> getListeners() {
        return mListeners;
    }


    @Override
    public BaseDownloadTask setRate(int rate) {
        mRate = rate;
        return this;
    }

    @Override
    public BaseDownloadTask setVid(String vid) {
        mVid = vid;
        return this;
    }

    @Override
    public BaseDownloadTask setVName(String vname) {
        mVName = vname;
        return this;
    }

    @Override
    public BaseDownloadTask setUrl(String url) {
        mUrl = url;
        return this;
    }

    @Override
    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public BaseDownloadTask setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public BaseDownloadTask setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    @Override
    public BaseDownloadTask setVImgUrl(String vImgUrl) {
        this.vimgUrl = vImgUrl;
        return this;
    }

    @Override
    public BaseDownloadTask setWifiRequired(boolean isWifiRequired) {
        this.isWifiRequired = isWifiRequired;
        return this;
    }

    @Override
    public BaseDownloadTask addListener(FileDownloadListener listener) {
        // mListeners is a HashSet, so re-adding a listener has no effect, and removing an absent
        // one is a no-op.
        mListeners.add(listener);
        return this;
    }

    @Override
    public BaseDownloadTask removeListener(FileDownloadListener listener) {
        mListeners.remove(listener);
        return this;
    }

    @Override
    public BaseDownloadTask.IRunningTask getRunningTask() {
        return this;
    }

    @Override
    public boolean is(String downloadId) {
        // Assumes a non-null id, since mId.equals would otherwise throw.
        return mId.equals(downloadId);
    }

    @Override
    public boolean isOver() {
        // The hunter's current status decides whether the task counts as over.
        return DownloadStatus.isOver(getStatus());
    }

    @Override
    public BaseDownloadTask getOrigin() {
        return this;
    }

    @Override
    public ITaskHunter.IMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    @Override
    public void startTaskByQueue() {
        // Called once the task is taken from the queue; it starts the hunter's transfer.
        mHunter.launch();
    }

    @Override
    public boolean equals(Object obj) {
        // Any BaseDownloadTask with the same id is equal to this one, so two task objects for one
        // id collapse into a single entry in hash-based collections.
        return obj instanceof BaseDownloadTask && mId.equals(((BaseDownloadTask) obj).getId());
    }

    @Override
    public int hashCode() {
        // Uses only the id, to stay consistent with equals.
        return mId.hashCode();
    }

    @Override
    public String toString() {
        return mId;
    }

    /**
     * Adapter returned by asInQueueTask: enqueue adds the task to FileDownloadList and returns the
     * task's id.
     */
    private final static class InQueueTaskImpl implements InQueueTask {

        private final DownloadTask mTask;

        private InQueueTaskImpl(DownloadTask task) {
            mTask = task;
        }

        @Override
        public String enqueue() {
            final String downloadId = mTask.getId();
            FileDownloadList.getImpl().add(mTask);
            return downloadId;
        }
    }


}
