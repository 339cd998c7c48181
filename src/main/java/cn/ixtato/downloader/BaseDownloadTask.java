package cn.ixtato.downloader;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 *下载task interface
 */

public interface BaseDownloadTask {

    /**
     * 生命周期。
     */
    interface LifeCycleCallback {

        /**
         * 开始
         */
        void onBegin();

        /**
         * 进行中
         */
        void onIng();

        /**
         * 结束
         */
        void onOver();

    }


    /**
     * 任务执行的监听。
     */
    interface FinishListener {

        /**
         * 任务结束
         *
         * @param task
         */
        void over(BaseDownloadTask task);
    }


    /**
     * Returns the task so calls can be chained. In DownloadTask a listener that is already present
     * is not added again.
     */
    BaseDownloadTask addFinishListener(FinishListener finishListener);

    /**
     * True only if the listener was registered and has now been removed.
     */
    boolean removeFinishListener(FinishListener finishListener);

    /**
     * 得到所有实现finishListener的类
     *
     * @return
     */
    List<FinishListener> getFinishListenerList();

    /**
     * 设置download task rate
     *
     * @param rate
     * @return
     */
    BaseDownloadTask setRate(int rate);

    /**
     * 设置vid
     *
     * @param vid
     * @return
     */
    BaseDownloadTask setVid(String vid);

    /**
     * 设置video name
     *
     * @param vname
     * @return
     */
    BaseDownloadTask setVName(String vname);

    /**
     * 设置 url
     *
     * @param url
     * @return
     */
    BaseDownloadTask setUrl(String url);

    /**
     * 设置文件存储path
     *
     * @param path
     * @return
     */
    BaseDownloadTask setPath(String path);

    /**
     * 设置video名称
     *
     * @param name
     * @return
     */
    BaseDownloadTask setName(String name);

    /**
     * 设置Image url
     *
     * @param imgUrl
     * @return
     */
    BaseDownloadTask setImgUrl(String imgUrl);

    /**
     * 设置video imageurl
     *
     * @param vimgUrl
     * @return
     */
    BaseDownloadTask setVImgUrl(String vimgUrl);



    /**
     * 设置downloader listener
     *
     * @param listener
     * @return
     */
    BaseDownloadTask addListener(FileDownloadListener listener);

    /**
     * 移除downloader listener
     *
     * @param listener
     * @return
     */
    BaseDownloadTask removeListener(final FileDownloadListener listener);

    /**
     * 存储下载设置
     */
    void insert();

    /**
     * 设置tag做区分
     *
     * @param tag
     */
    void setTag(WeakReference<Object> tag);


    /**
     * Prepares the task and hands it to the downloader.
     */
    void start();


    /**
     * 暂停下载
     */
    void pause();

    /**
     * 初始设置
     */
    void ready();



    /**
     * DownloadTask starts with this set to true until setWifiRequired changes it.
     */
    boolean isWifiRequired();

    /**
     * The id identifies the task. DownloadTask uses it alone for equality.
     */
    String getId();

    int getRate();

    String getVid();

    String getVName();

    String getUrl();

    String getPath();

    String getName();

    String getImgUrl();

    String getVImgUrl();

    /**
     * download 总文件大小
     *
     * @return
     */
    int getTotal();

    /**
     * 已下载
     *
     * @return
     */
    int getSoFar();

    /**
     * 下载状态
     *
     * @return
     */
    int getStatus();

    /**
     * 获取tag
     *
     * @return
     */
    WeakReference<Object> getTag();

    /**
     * 初始化InQueueTask
     *
     * @return
     */
    InQueueTask asInQueueTask();

    /**
     * 获取download listener
     *
     * @return
     */
    Set<FileDownloadListener> getListeners();

    /**
     * 设置是否要wifi
     *
     * @param isWifiRequired
     * @return
     */
    BaseDownloadTask setWifiRequired(boolean isWifiRequired);

    /**
     * 创建download 任务queue
     */
    interface InQueueTask {
        /**
         * Registers the task and returns its id.
         */
        String enqueue();
    }

    /**
     * 运行中的任务
     */
    interface IRunningTask {

        /**
         * 开始下载
         */
        void startTaskByQueue();



        /**
         * 是否是指定id的任务
         *
         * @param downloadId
         * @return
         */
        boolean is(String downloadId);



        /**
         * 是否结束
         *
         * @return
         */
        boolean isOver();

        /**
         * get base download task
         *
         * @return
         */
        BaseDownloadTask getOrigin();

        /**
         * get download message handler
         * @return
         */
        ITaskHunter.IMessageHandler getMessageHandler();
    }
}
