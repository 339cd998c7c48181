/*
 * Queues video downloads and runs them one at a time. A task resolves a play-info request into an
 * HLS playlist URL, picks a bitrate variant, saves and rewrites that playlist, then fetches its ts
 * segments in order, saving each as index plus DOWNLOAD_FILE_TYPE in the playlist's folder.
 * Progress moves through download callbacks that post to handlerDown, which starts the next
 * segment or, after the last one, calls nextDownLoad to start the next waiting task from the
 * database. All state is shared through static fields and AppContext (isDowningFlag,
 * downLoadBeans), saved with DbServiceDownload and pushed to listeners by sendMsg. States: 0
 * downloading, 1 finished, 2 unresolved URL, 3 waiting, 4 paused.
 */
package cn.ixtato.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.listeners.download.DownM3u8Interface;
import cn.ixtato.cloud.listeners.download.DownloadCallBack;
import cn.ixtato.cloud.listeners.download.DownloadChangListener;
import cn.ixtato.cloud.listeners.download.RateCallBack;
import cn.ixtato.common.Constants;
import cn.ixtato.common.http.HttpDowload;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.domain.bean.DownHanlder;
import cn.ixtato.domain.bean.DownloadResponseInfo;
import cn.ixtato.domain.bean.vod.player.HttpVideoInfoBean;
import cn.ixtato.ui.activity.mine.CacheingActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.TipDialog;
import cn.ixtato.utils.GetStorageUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.M3u8ParserUtils;
import cn.ixtato.utils.SPHelper;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CNTVDownService extends Service {
    /**
     * Actions read by onStartCommand; START, PAUSE and RESTART also read a Serializable "download"
     * extra holding the task's DownLoadBean.
     */
    public static final String DOWNLOAD_START = "START",DOWNLOAD_PAUSE = "PAUSE",DOWNLOAD_NEXT = "NEXT",DOWNLOAD_RESTART = "RESTART",DOWNLOAD_ALL_PAUSE = "ALLPAUSE",DOWNLOAD_START_APP="STARTAPP";
    /**
     * Suffix of every saved segment file; after a playlist is saved, modiftyM3u8 is run with it
     * and the result is written back over that playlist file.
     */
    public static final String DOWNLOAD_FILE_TYPE = ".zongyi";//自定义下载文件类型
    /**
     * Latest downloader built by getHttpHandler; downLoadM3u8 cancels it before building the next
     * one, so a new request replaces whichever one ran before, even one for another task.
     */
    private static HttpDowload httpDowload;//网络处理类，用于下载
    /**
     * Segment count of the last parsed playlist; set to 0 when a task finishes.
     */
    private static int tsCount;//存放当前下载的pid，需要下载的ts总个数
    /**
     * Downloader/bean pairs looked up by pid for pausing and reuse; restartDownLoad swaps in a new
     * list holding only the resumed task.
     */
    private static List<DownHanlder> httpHandlers = new ArrayList<DownHanlder>();//正在下载的数据封装列表
    /**
     * Absolute segment URLs of the last parsed playlist; replaced by a new empty list when a task
     * finishes.
     */
    private static List<String> ts = new ArrayList<String>();//ts列表
    /**
     * The list handed to every listener. setTotalDownBean stores the given reference, so after
     * onStartCommand it can be the very list held in AppContext.downLoadBeans, and changes to one
     * show in the other.
     */
    static List<DownLoadBean> totalDownBean = new ArrayList<DownLoadBean>();//视频数据总列表，用于向外部传递下载数据的变化
    /**
     * Static, so a listener added through any service instance stays registered until removed.
     */
    private static List<DownloadChangListener> downListeners = new ArrayList<>();//下载数据变化的监听列表
    private static boolean mIsM3u8 = false;//当前下载的是否是m3u8，用于区分m3u8和ts的处理


    /**
     * 向外部传递下载数据变化的实体类
     *
     * @param dListener
     */
    public void addDownloadChangListener(DownloadChangListener dListener) {
        // The list allows duplicates, so adding the same listener twice makes it receive each
        // sendMsg twice.
        this.downListeners.add(dListener);
    }

    public void removeDownloadChangListener(DownloadChangListener dlListener) {
        // List.remove(Object) drops only the first matching entry.
        this.downListeners.remove(dlListener);
    }

    /**
     * No copy is made; later edits through either reference change the same list.
     */
    public static void setTotalDownBean(List<DownLoadBean> totalDownBean) {
        CNTVDownService.totalDownBean = totalDownBean;
    }

    /**
     * 网络、db控制操作后，统一向外部抛出下载的最新数据
     */
    public static void sendMsg() {

        // Every listener receives the same live list object, with 0 for the three numeric
        // arguments.
        for (int i = 0; i < downListeners.size(); i++) {
            downListeners.get(i).downloadMessage(totalDownBean, 0, 0, 0);
        }
    }

    //开始下载：空间不足时提示，需要时先弹出提示框
    public void startDownload(final DownLoadBean downLoadBean, final Context mContext) {

        // When the storage check fails, a toast is shown and nothing is queued or saved.
        if (!GetStorageUtil.getInstance().isDownload(mContext)) {
            ToastTools.showShort(mContext, mContext.getString(R.string.photo_no_enough_space));
            return;
        }

        // While the preference allows the tip, the download starts only after a button press; both
        // buttons start it, and the cancel button also turns the tip off for later calls.
        if (SPHelper.getShowDownloadDialogAble()) {
            final LikeIosDialog likeIosDialog = new LikeIosDialog(mContext);
            likeIosDialog.setmUserDefinedTitle("友情提示");
            likeIosDialog.setmUserDefinedMsg("为保障下载顺利进行，下载时请勿锁屏或将央视综艺春晚置于后台。");
            likeIosDialog.setCancleButtonText("不再提示");
            likeIosDialog.setCertainButtonText("知道了");
            likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                @Override
                public void onCertainButtonClick() {
                    downM3u8(downLoadBean, mContext);
                }

                @Override
                public void onCancleButtonClick() {
                    downM3u8(downLoadBean, mContext);
                    SPHelper.saveShowDownloadDialogAble(false);
                }
            });
            likeIosDialog.show();

        } else {
            downM3u8(downLoadBean, mContext);
        }

    }

    /**
     * Checks the network, prepares the bean and either queues it as waiting or sends
     * DOWNLOAD_START to this service; the bean is saved to the database in both cases.
     */
    public void downM3u8(final DownLoadBean downLoadBean, final Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network only a toast is shown.
        if (info == null) {
            ToastTools.showShort(mContext, R.string.dialog_network_msg);
        } else {
            SharedPreferences spt = AppContext.MainContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);
            // On mobile data with the cache-on-mobile setting at its default "0", a tip dialog is
            // shown whose button does nothing; the download still goes on below.
            int networkMode = info.getType();
            //网络状态提示
            if (networkMode == ConnectivityManager.TYPE_MOBILE && spt.getString("allowcache_on_off", "0").equals("0")) {
                TipDialog mTipDialog = new TipDialog(mContext, R.style.dlnadialogstyle,
                        R.layout.tipdialog);
                mTipDialog.setOnCertainButtonClickListener(new TipDialog.OnCertainButtonClickListener() {
                    @Override
                    public void onCertainButtonClick() {

                    }
                });
                mTipDialog.show();
            }
            // The download URL is reset to the play-info request for this pid; downLoadM3u8 spots
            // this URL and resolves it through getDownUrl.
            downLoadBean.setDownUrl("http://video-api.example/api/getHttpVideoInfo.do?pid=" + downLoadBean.getPid());

            //获取码率设置
            SharedPreferences spt_rate = mContext.getSharedPreferences("save_rate", mContext.MODE_PRIVATE);
            // Only the stored value "1" gives rate 1; any other value, or a missing one, gives 0.
            // getRateData uses this number as the key into the parsed playlist map.
            if ("1".equals(spt_rate.getString("rate", "0"))) {
                downLoadBean.setRate(1);//1是高清
            } else {
                downLoadBean.setRate(0);//0是标清
            }
            //下载服务
            Intent downloadSer = new Intent(mContext, CNTVDownService.class);

            // Only pids absent from the database are queued; a pid already there just gets a
            // toast.
            DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(mContext);
            if (dbServiceDownload.qureyByPid(downLoadBean.getPid()) == null) {//视频信息不在数据库
                // Stale in-memory entries with this pid are then removed. The loop runs to the
                // longer list's length and uses one index for both lists; after any removal i is
                // stepped back so the element that moved into slot i is checked again. Example:
                // httpHandlers [A, B], pid A: at i = 0 A is removed, i becomes -1, then 0, and B
                // is checked.
                dbServiceDownload.deleteNote(downLoadBean.getPid());
                //移除同一pid的旧数据
                for (int i = 0; i < httpHandlers.size() || i < totalDownBean.size(); i++) {
                    boolean removed = false;//判断是否删除过
                    if (i < httpHandlers.size() && httpHandlers.get(i).getDownLoadBean().getPid().equals(downLoadBean.getPid())) {
                        httpHandlers.remove(i);
                        removed = true;
                    }
                    if (i < totalDownBean.size() && totalDownBean.get(i).getPid().equals(downLoadBean.getPid())) {
                        totalDownBean.remove(i);
                        removed = true;
                    }
                    if (removed) {
                        i--;
                    }
                }

                //已有任务正在下载时，加入等待
                if (AppContext.isDowningFlag) {
                    // While another task runs, the bean is saved as waiting (3); nextDownLoad
                    // later starts waiting entries. Otherwise it is saved as 0 and handed to
                    // onStartCommand through a DOWNLOAD_START intent.
                    downLoadBean.setDownState(3);
                    dbServiceDownload.saveNote(downLoadBean);
                } else {
                    downLoadBean.setDownState(0);
                    dbServiceDownload.saveNote(downLoadBean);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("download", downLoadBean);
                    downloadSer.putExtras(bundle);
                    downloadSer.setAction(CNTVDownService.DOWNLOAD_START);
                    mContext.startService(downloadSer);
                }
            } else {
                ToastTools.showShort(mContext, "该视频已加入缓存队列");
            }
        }
    }


    /**
     * Each bind returns a new binder, but every binder works on the same static state.
     */
    public IBinder onBind(Intent arg0) {
        return new DownM3u8Bind();
    }

    /**
     * Gives bound clients the handler list plus pause and restart, each passed straight to the
     * static methods.
     */
    class DownM3u8Bind extends Binder implements DownM3u8Interface {

        @Override
        public List<DownHanlder> getdDownHanlders() {
            return getDownHanlders();
        }

        @Override
        public void downM3u8Stop(DownLoadBean downLoadBean) {
            downLoadStopserv(downLoadBean);

        }

        @Override
        public void restartDownLoad(DownLoadBean downLoadBean) {
            restartDownLoadServ(downLoadBean);
        }

    }

    /**
     * Always returns START_STICKY. A sticky restart with no pending command gets a null intent;
     * getAction then throws, and the catch block below resumes from the database.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Later static methods use AppContext.mContext for the database and preferences, so it
            // is set from the main context first.
            if (AppContext.mContext == null) {
                AppContext.mContext = AppContext.MainContext.getApplicationContext();
            }
            if (intent.getAction().equals(CNTVDownService.DOWNLOAD_START)) {// 开始下载
                DownLoadBean downLoadBean = (DownLoadBean) intent.getSerializableExtra("download");
                // When idle, the bean joins AppContext.downLoadBeans, that list becomes
                // totalDownBean, the playlist stage starts and the flag is set afterwards. When
                // busy, the bean is added as paused (4) and not started.
                if (!AppContext.isDowningFlag) {
                    AppContext.downLoadBeans.add(downLoadBean);
                    setTotalDownBean(AppContext.downLoadBeans);
                    downLoadM3u8(downLoadBean, true);
                    AppContext.isDowningFlag = true;
                } else {
                    downLoadBean.setDownState(4);
                    AppContext.downLoadBeans.add(downLoadBean);
                    setTotalDownBean(AppContext.downLoadBeans);
                }
            } else if (intent.getAction().equals(CNTVDownService.DOWNLOAD_PAUSE)) {// 下载暂停
                // Pauses only the matching task; the new state is not written to the database
                // here.
                DownLoadBean downLoadBean = (DownLoadBean) intent.getSerializableExtra("download");
                downLoadStopserv(downLoadBean);
            } else if (intent.getAction().equals(CNTVDownService.DOWNLOAD_NEXT)) {// 下载完处理事件，重新开始
                nextDownLoad();
                Log.e("下载------", "227");
            } else if (intent.getAction().equals(CNTVDownService.DOWNLOAD_RESTART)) {
                Logs.e("CNTVDownService", "DOWNLOAD_RESTART - 1");
                DownLoadBean downLoadBean = (DownLoadBean) intent.getSerializableExtra("download");
                restartDownLoadServ(downLoadBean);
            } else if (intent.getAction().equals(DOWNLOAD_ALL_PAUSE)) {
                downLoadStopservAll();
            } else if (intent.getAction().equals(DOWNLOAD_START_APP)) {//查询下载
                downLoadStopservAll();
                DbServiceDownload tDbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                AppContext.downLoadBeans = tDbServiceDownload.loadAllNote();
                List<DownLoadBean> mList = new ArrayList<DownLoadBean>();

                for (int i = 0; i < AppContext.downLoadBeans.size(); i++) {
                    if (AppContext.downLoadBeans.get(i).getDownState() != 1) {
                        mList.add(AppContext.downLoadBeans.get(i));
                    }
                }
                ConnectivityManager connectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                SharedPreferences spt_setting = AppContext.MainContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);
                // With no network, or on mobile data unless the setting is "1", every loaded entry
                // is set to 4 in memory only and all requests are stopped again.
                if (info == null || (info.getType() == ConnectivityManager.TYPE_MOBILE && !spt_setting.getString("allowcache_on_off", "0").equals("1"))) {//默认关闭允许流量下载
                    for (int i = 0; i < AppContext.downLoadBeans.size(); i++) {
                        AppContext.downLoadBeans.get(i).setDownState(4);
                    }
                    downLoadStopservAll();
                } else {
                    // Otherwise the first entry still in state 0 (it was downloading when the app
                    // stopped) resumes, with totalDownBean switched to the unfinished list; later
                    // state-0 entries are left as they are.
                    for (int i = 0; i < AppContext.downLoadBeans.size(); i++) {
                        if (AppContext.downLoadBeans.get(i).getDownState() == 0) {
                            AppContext.isDowningFlag = true;
                            setTotalDownBean(mList);
                            restartDownLoadServ(AppContext.downLoadBeans.get(i));
                            return Service.START_STICKY;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Runs only when idle. An empty list is filled from the database and shared with
            // AppContext.downLoadBeans, and the first entry in state 0 is resumed.
            if (!AppContext.isDowningFlag) {
                if (totalDownBean != null && totalDownBean.size() == 0) {
                    DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                    totalDownBean.addAll(dbServiceDownload.loadAllNote());
                    AppContext.downLoadBeans = totalDownBean;
                }
                for (int i = 0; i < totalDownBean.size(); i++) {
                    if (totalDownBean.get(i).getDownState() == 0) {
                        restartDownLoadServ(totalDownBean.get(i));
                        return Service.START_STICKY;
                    }
                }
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Nothing is cleaned up: static lists, handlers and any running request survive the
        // service's destruction.
        super.onDestroy();
    }

    /**
     * http处理类的初始化
     *
     * @param isM3u8
     * @param downLoadBean
     * @param downUrlString
     * @param M3u8Path
     * @return
     */
    public static HttpDowload getHttpHandler(boolean isM3u8, final DownLoadBean downLoadBean,
                                             String downUrlString, String M3u8Path) {
        // Builds a downloader for the bean's current stage, starts it only if the bean is in state
        // 0, and returns it either way so callers can keep and cancel it.
        String url;
        // mIsM3u8 is static and is read inside the callback when it fires. A later call replaces it,
        // so an earlier request that is still pending sees the newer value.
        mIsM3u8 = isM3u8;
        // Playlist mode saves to M3u8Path itself; segment mode saves to M3u8Path's folder plus the
        // segment index and suffix. Example: M3u8Path "/s/dl/d1/a.m3u8" with currentSize 5 gives
        // "/s/dl/d1/5.zongyi".
        if (mIsM3u8) {
            url = M3u8Path;
        } else {
            url = getMainUrl(M3u8Path) + downLoadBean.getCurrentSize() + DOWNLOAD_FILE_TYPE;
        }

        httpDowload = new HttpDowload(downUrlString, url, false, "", true, new DownloadCallBack<File>() {
            @Override
            public void success(DownloadResponseInfo<File> downloadResponseInfo) {
                // This message is used only by the segment branch.
                Message messageOnSuccess = new Message();
                if (mIsM3u8) {//下载的是m3u8
                    String tsUrl = downloadResponseInfo.result.getPath();
                    ts = new ArrayList<String>();
                    List<String> tsList = M3u8ParserUtils.getM3u8ToFlag(tsUrl, ".ts");
                    for (int i = 0; i < tsList.size(); i++) {
                        ts.add(getMainUrl(downLoadBean.getDownUrl()) + tsList.get(i));
                    }
                    // Count, list and code-rate flag are stored and saved, and the playlist file
                    // is rewritten, all before message 1 starts the first segment.
                    tsCount = M3u8ParserUtils.getCount(ts);
                    Message messageHandlerDown = new Message();
                    downLoadBean.setDownTsCount(tsCount);
                    messageHandlerDown.what = 1;
                    downLoadBean.setIsCodeRate(true);
                    downLoadBean.setDownTsList(ts);

                    //更新数据
                    DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                    dbServiceDownload.updataNote(downLoadBean.getPid(), downLoadBean);

                    messageHandlerDown.obj = downLoadBean;
                    String modifyStr = M3u8ParserUtils.modiftyM3u8(downloadResponseInfo.result.getPath(), DOWNLOAD_FILE_TYPE);
                    M3u8ParserUtils.getWriteStrToM3u8(modifyStr, downloadResponseInfo.result.getPath());
                    handlerDown.sendMessage(messageHandlerDown);
                    Logs.e("下載", "下载m3u8---m3u8的PID" + downLoadBean.getDownId());

                } else {//下载的是ts
                    Logs.e("malus", "ts size:" + downloadResponseInfo.contentLength);
                    DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                    // currentSize now counts finished segments, which is also the index of the
                    // next one to fetch.
                    downLoadBean.setCurrentSize(downLoadBean.getCurrentSize() + 1);// 当前下载的ts的位置
                    // The average segment size is taken from this response on the first segment,
                    // or while the stored value is under 1024; it is written to the bean and to
                    // its entry in totalDownBean. Example: a first segment of 500000 bytes stores
                    // 500000, and later segments leave it unchanged.
                    if (downLoadBean.getCurrentSize() == 1 || 1024 > downLoadBean.getAvgTsSize()) {
                        for (int i = 0; i < totalDownBean.size(); i++) {
                            if (downLoadBean.getPid().equals(totalDownBean.get(i).getPid())) {
                                totalDownBean.get(i).setAvgTsSize(downloadResponseInfo.contentLength);
                                break;
                            }
                        }
                        downLoadBean.setAvgTsSize(downloadResponseInfo.contentLength);
                    }
                    // The bean is saved before message 2 asks handlerDown for the next segment;
                    // listeners are told after the message is posted.
                    dbServiceDownload.updataNote(downLoadBean.getPid(), downLoadBean);
                    messageOnSuccess.what = 2;
                    messageOnSuccess.obj = downLoadBean;
                    handlerDown.sendMessage(messageOnSuccess);

                    sendMsg();
                    Logs.e("下载", "下载ts----下载视频的PID---" + downLoadBean.getDownId() + "-----第" + downLoadBean.getCurrentSize()
                            + "ts---总共有" + downLoadBean.getDownTsCount());
                }

            }

            // On failure while downloading, the task is paused, saved as 4 and the queue moves on;
            // if no entry in totalDownBean has this pid, nothing happens.
            public void fail(Exception error) {
                // The flag is false after a manual pause, so a failure caused by cancel() leaves
                // the task and the queue as the pause set them.
                if (AppContext.isDowningFlag) {//防止用户手动暂停时，下载失败的重新启动
                    for (int i = 0; i < totalDownBean.size(); i++) {
                        if (downLoadBean.getPid().equals(totalDownBean.get(i).getPid())) {
                            downLoadStopserv(downLoadBean);
                            // The bean is saved as paused (4) before nextDownLoad reloads from
                            // the database, so it waits for the user to resume it instead of
                            // restarting at once, and the next waiting entry starts.
                            totalDownBean.get(i).setDownState(4);
                            downLoadBean.setDownState(4);
                            DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                            dbServiceDownload.updataNote(downLoadBean.getPid(), downLoadBean);
                            //仅在缓存页面时通知更新
                            if (AppContext.mContext != null && AppContext.mContext instanceof CacheingActivity) {
                                sendMsg();
                            }
                            nextDownLoad();
                            Log.e("下载------", "1048");
                            break;
                        }
                    }
                }
            }
        });
        // When no download is active, the bean is forced to paused, so a downloader built while
        // idle never transfers.
        Logs.e("下载服务", "当前的下载状态mDownloadBean.getDownState()=" + downLoadBean.getDownState());
        if (!AppContext.isDowningFlag) {//未处于下载中时，置为暂停状态
            downLoadBean.setDownState(4);
        }
        // Beans in states 3 or 4 still get a downloader object, but no transfer is started.
        if (downLoadBean.getDownState() == 0) {
            httpDowload.execute();
        }

        return httpDowload;
    }


    /**
     * 暂停下载
     *
     * @param downLoadBean 下载实体类
     */
    public static void downLoadStopserv(DownLoadBean downLoadBean) {
        // Only the first handler with this pid is cancelled, and only that match clears the global
        // flag; if no handler matches, the flag keeps its value. Every matching entry in both
        // in-memory lists is set to 4, and nothing is saved here.
        for (int i = 0; i < httpHandlers.size(); i++) {
            if (downLoadBean.getPid().equals(httpHandlers.get(i).getDownLoadBean().getPid())) {
                httpHandlers.get(i).getDownLoadBean().setDownState(4);
                httpHandlers.get(i).getHttpDowload().cancel();
                AppContext.isDowningFlag = false;
                Logs.e("下载", "下载暂停");
                break;
            }
        }
        if (totalDownBean.size() > 0) {
            for (int j = 0; j < totalDownBean.size(); j++) {
                if (downLoadBean.getPid().equals(totalDownBean.get(j).getPid())) {
                    totalDownBean.get(j).setDownState(4);
                }
            }
        }
        if (AppContext.downLoadBeans.size() > 0) {
            for (int k = 0; k < AppContext.downLoadBeans.size(); k++) {
                if (downLoadBean.getPid().equals(AppContext.downLoadBeans.get(k).getPid())) {
                    AppContext.downLoadBeans.get(k).setDownState(4);
                }
            }
        }
    }

    /**
     * 暂停下载所有任务
     */
    public static void downLoadStopservAll() {
        // Cancels every stored downloader and clears the flag even if none was running.
        for (int i = 0; i < httpHandlers.size(); i++) {
            httpHandlers.get(i).getHttpDowload().cancel();
        }
        AppContext.isDowningFlag = false;
            if (AppContext.mContext != null) {
                DbServiceDownload tDbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                // totalDownBean is replaced by a fresh database list, which ends any sharing with
                // AppContext.downLoadBeans.
                totalDownBean = tDbServiceDownload.loadAllNote();
                for (int i = 0; i < totalDownBean.size(); i++) {
                    // States 0 and 3 become 4 in memory only; finished (1), failed (2) and paused
                    // (4) entries are left alone, and then listeners are told.
                    if (totalDownBean.get(i).getDownState() != 4 && totalDownBean.get(i).getDownState() != 1 && totalDownBean.get(i).getDownState() != 2) {//所有不为已暂停或已完成的状态统一执行暂停操作
                        totalDownBean.get(i).setDownState(4);
                    }
                }
                Logs.e("下载", "全部暂停");
                sendMsg();
            }
    }

    /**
     * 重新下载
     *
     * @param downLoadBean
     */
    public static void restartDownLoadServ(DownLoadBean downLoadBean) {
        // Precondition: getHttpHandler transfers only if the passed bean's own state is 0; this
        // method sets state 0 only on the first matching entry in totalDownBean, which may be a
        // different object.
        Logs.e("CNTVDownService", "DOWNLOAD_RESTART - 2");
        for (int i = 0; i < totalDownBean.size(); i++) {
            if (downLoadBean.getPid().equals(totalDownBean.get(i).getPid())) {
                totalDownBean.get(i).setDownState(0);
                Logs.e("下载", "重新下载---下载的URL" + totalDownBean.get(i).getDownUrl() + "下载的第"
                        + Arrays.toString(totalDownBean.get(i).getDownTs()));
                break;
            }
        }
        // A saved segment count means the playlist was already parsed, so segments resume;
        // otherwise the whole playlist stage restarts.
        if (downLoadBean.getDownTsCount() > 0) {//重新下载ts
            AppContext.isDowningFlag = true;
            restartDownLoad(downLoadBean);
            Logs.e("下载", "重新下载----m3u8文件下载完了下载第" + Arrays.toString(downLoadBean.getDownTs())
                    + "TS");
        } else {//重新下载m3u8
            AppContext.isDowningFlag = true;
            downLoadM3u8(downLoadBean, true);
            Logs.e("下载", "重新下载----m3u8文件没有下载完,下载的URL" + downLoadBean.getDownUrl());
        }
    }

    /**
     * 重新下载ts
     *
     * @param downLoadBean
     */
    public static void restartDownLoad(final DownLoadBean downLoadBean) {
        String downMainUrl = getMainUrl(downLoadBean.getDownUrl());
        List<String> ts = new ArrayList<String>();
        Logs.e("下载", "tssss0000");
        for (int i = 0; i < downLoadBean.getDownTsCount(); i++) {
            ts.add(downMainUrl + i + ".ts");
            Logs.e("下载", "重新开启下载视频：restartDownLoad,ts的下载地址" + downMainUrl + i + ".ts");
        }
        Logs.e("下载", "tssss1111");
        downLoadBean.setDownTsList(ts);//更新TS;

        // 调用网络下载类下载ts
        httpHandlers = new ArrayList<DownHanlder>();
        // Picks the segment at currentSize; a currentSize equal to or above the count throws
        // IndexOutOfBoundsException. The handler list is replaced first, so earlier entries can no
        // longer be cancelled through it.
        String downUrlString = downLoadBean.getDownTsList().get(downLoadBean.getCurrentSize());
        AppContext.isDowningFlag = true;
        Logs.e("下载", "tssss7777");
        // The playlist path is passed as M3u8Path, so segments are saved beside it.
        httpHandlers.add(new DownHanlder(getHttpHandler(false, downLoadBean, downUrlString, downLoadBean.getDownSaveUrl()),
                downLoadBean));
        Logs.e("下载", "tssss");
    }

    /**
     * 获取下载处理列表
     */
    private List<DownHanlder> getDownHanlders() {
        // Returns the live static list itself; callers that change it change the service's state.
        return httpHandlers;
    }

    /**
     * Created without an explicit Looper, so it runs on the Looper of the thread that first loads
     * this class. Messages: 1 playlist parsed, 2 segment saved, 3 segment failed.
     */
    static Handler handlerDown = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int resultMsg = msg.what;
            final DownLoadBean downLoadBeanhandle = (DownLoadBean) msg.obj;
            boolean isDowloadingm2u8 = false;
            switch (resultMsg) {
                // Sets the flag, resets currentSize to 0, copies playlist data into the matching
                // list entry and copies that entry's state back, so a demoted bean's segment
                // downloader is built but not started.
                case 1:// m3u8
                    AppContext.isDowningFlag = true;
                    int msgtsPostin = 0;
                    downLoadBeanhandle.setCurrentSize(msgtsPostin);
                    for (int i = 0; i < totalDownBean.size(); i++) {
                        // Once one state-0 entry has been seen, any later state-0 entry before the
                        // match is demoted to waiting (3). Example: states [0, 0, 4] with the
                        // match at index 1 demote index 1 to 3, and the bean gets state 3.
                        if (isDowloadingm2u8 && totalDownBean.get(i).getDownState() == 0) {
                            totalDownBean.get(i).setDownState(3);
                        }
                        if (totalDownBean.get(i).getDownState()==0) {
                            isDowloadingm2u8 = true;
                        }

                        if (totalDownBean.get(i).getPid().equals(downLoadBeanhandle.getPid())) {
                            totalDownBean.get(i).setDownSaveUrl(downLoadBeanhandle.getDownSaveUrl());
                            totalDownBean.get(i).setDownTsCount(downLoadBeanhandle.getDownTsCount());
                            totalDownBean.get(i).setDownUrl(downLoadBeanhandle.getDownUrl());
                            downLoadBeanhandle.setDownState(totalDownBean.get(i).getDownState());
                            break;
                        }
                    }//获取最新数据
                    Logs.e("下载", "m3u8文件下载成功,开始下载第一个ts文件");
                    Logs.e("下载", "数据回调getTotalTsCount" + downLoadBeanhandle.getDownTsCount());
                    if (AppContext.isDowningFlag) {
                        downLoadM3u8(downLoadBeanhandle, false);
                    }
                    break;
                case 2:// ts下载成功
                    // Same demotion scan as case 1; the new segment index is copied into the
                    // matching entry.
                    msgtsPostin = downLoadBeanhandle.getCurrentSize();
                    isDowloadingm2u8 = false;
                    for (int i = 0; i < totalDownBean.size(); i++) {
                        if (isDowloadingm2u8 && totalDownBean.get(i).getDownState() == 0) {
                            totalDownBean.get(i).setDownState(3);
                        }
                        if (totalDownBean.get(i).getDownState() == 0) {
                            isDowloadingm2u8 = true;
                        }
                        if (totalDownBean.get(i).getPid().equals(downLoadBeanhandle.getPid())) {
                            totalDownBean.get(i).setCurrentSize(msgtsPostin);
                            downLoadBeanhandle.setDownState(totalDownBean.get(i).getDownState());
                            Logs.e("下载服务类当前下载状态", "state=" + totalDownBean.get(i).getDownState());
                            break;
                        }
                    }
                    // Without a segment list the task falls back to the playlist stage.
                    if (downLoadBeanhandle.getDownTsList() == null) {
                        downLoadM3u8(downLoadBeanhandle, true);
                        break;
                    } else if (msgtsPostin < downLoadBeanhandle.getDownTsList().size()) {
                        // The bean's URL becomes the next segment's URL. Example: with 3 segments,
                        // after the third success currentSize is 3, 3 < 3 fails and the task
                        // completes instead.
                        downLoadBeanhandle.setDownUrl(downLoadBeanhandle.getDownTsList().get(msgtsPostin));
                        downLoadBeanhandle.setCurrentSize(msgtsPostin);
                        if (AppContext.isDowningFlag) {
                            downLoadM3u8(downLoadBeanhandle, false);
                            Logs.e("下载", "正在下载的ts----下载ts的URL---" + downLoadBeanhandle.getDownUrl() + "下载的第"
                                    + downLoadBeanhandle.getCurrentSize() + "ts");
                        }
                        break;
                    } else {// 视频下载成功
                        // 更新为已下载状态----ts下载完毕
                        tsCount = 0;
                        // Completion: counters reset, every matching entry and the bean become 1,
                        // the bean is saved, listeners are told and, if still downloading, the
                        // next waiting task starts.
                        Constants.tsPostion = 0;
                        ts = new ArrayList<String>();
                        Logs.e("下载", "下载成功-----URL----" + downLoadBeanhandle.getDownUrl());
                        for (int i = 0; i < totalDownBean.size(); i++) {
                            if (downLoadBeanhandle.getPid().equals(totalDownBean.get(i).getPid())) {
                                totalDownBean.get(i).setDownState(1);
                            }
                        }
                        downLoadBeanhandle.setDownState(1);
                        DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                        dbServiceDownload.updataNote(downLoadBeanhandle.getPid(), downLoadBeanhandle);

                        // 通知全部更新
                        sendMsg();
                        // 调用下一个视频
                        if (AppContext.isDowningFlag) {

                            nextDownLoad();
                            Log.e("下载------", "512");
                        }
                    }
                    break;
                case 3:// ts下载失败
                    // Entries here are matched by name, not pid. If the index is still in range,
                    // the same segment is fetched again at once; otherwise the task is marked
                    // finished without calling nextDownLoad.
                    msgtsPostin = downLoadBeanhandle.getCurrentSize();
                    for (int i = 0; i < totalDownBean.size(); i++) {
                        if (totalDownBean.get(i).getName().equals(downLoadBeanhandle.getName())) {
                            totalDownBean.get(i).setCurrentSize(msgtsPostin);
                            Logs.e("下载", "ts下载失败，下载失败的URL地址----" + downLoadBeanhandle.getDownUrl());
                            break;
                        }
                    }

                    if (msgtsPostin < downLoadBeanhandle.getDownTsList().size()) {
                        downLoadBeanhandle.setDownUrl(downLoadBeanhandle.getDownTsList().get(msgtsPostin));
                        downLoadBeanhandle.setCurrentSize(msgtsPostin);
                        sendMsg();
                        downLoadM3u8(downLoadBeanhandle, false);
                        Logs.e("下载", "ts下载失败，重新开始下载ts，下载的地址----" + downLoadBeanhandle.getDownUrl());
                    } else {// ts全部下载完毕状态
                        tsCount = 0;
                        Constants.tsPostion = 0;
                        ts = new ArrayList<String>();
                        downLoadBeanhandle.setDownState(1);
                        DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                        dbServiceDownload.updataNote(downLoadBeanhandle.getPid(), downLoadBeanhandle);

                        // 通知全部更新
                        sendMsg();
                    }
                    break;
            }
        }
    };

    /**
     * 读取网络下载码率，ts以及ts拼接文件
     *
     * @param downTsUrl
     */
    static List<String> rateUrlS = new ArrayList<>();

    /**
     * Downloads downTsUrl to a fixed test path; on success each line flagged "/" is prefixed with
     * the URL's scheme and host, collected into the shared static list rateUrlS (cleared each
     * time) and passed to the callback. On failure the callback is never called.
     */
    public void getM3u8Rate(final String downTsUrl, final RateCallBack rateCallBack) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(Environment.getExternalStorageDirectory().getPath()).append("/cntv");
        sBuffer.append("/download");
        sBuffer.append("/test");
        new HttpDowload(downTsUrl, sBuffer.toString(), false, "", false, new DownloadCallBack<File>() {
            @Override
            public void fail(Exception error) {
                super.fail(error);
            }

            @Override
            public void success(DownloadResponseInfo<File> downloadResponseInfo) {
                super.success(downloadResponseInfo);
                String tsUrl = downloadResponseInfo.result.getPath();
                List<String> mlist = M3u8ParserUtils.getM3u8ToFlag(tsUrl, "/");
                rateUrlS.clear();
                for (int i = 0; i < mlist.size(); i++) {
                    rateUrlS.add(getMainM3u8Url(downTsUrl) + mlist.get(i));
                    Logs.e("下载", "获取M3u8的码率,当前下载m3u8的码率为-----" + getMainM3u8Url(downTsUrl) + mlist.get(i));
                }
                rateCallBack.getRates(rateUrlS);
            }
        }).execute();
    }

    /**
     * 读取网络下载码率数据m3u8链接等数据,统一使用
     *
     * @param downLoadBean
     */
    public static void getDownUrl(final DownLoadBean downLoadBean) {
        // Turns the play-info JSON into the playlist URL and length, then always continues with
        // getRateData.
        HttpTools.get(downLoadBean.getDownUrl(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    HttpVideoInfoBean result = HttpVideoInfoBean.convertFromJsonObject(t);
                    assert result != null;
                    downLoadBean.setDownUrl(result.getHls_url());
                    downLoadBean.setLength(result.getLength());
                    getRateData(downLoadBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or an HTTP failure leaves an empty URL, which getRateData
                    // treats as an unresolvable task.
                    downLoadBean.setDownUrl("");
                    getRateData(downLoadBean);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                downLoadBean.setDownUrl("");
                getRateData(downLoadBean);
            }
        });

    }

    /**
     * 下载统一管理开启，有m3u8进入----》m3u8
     *
     * @param downLoadBean
     */
    public static void getRateData(final DownLoadBean downLoadBean) {
        // The master playlist is saved to one fixed path, so each call overwrites the previous
        // file.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(Environment.getExternalStorageDirectory().getPath()).append("/cntv");
        sBuffer.append("/download");
        sBuffer.append("/test");

        // Empty or null URL: the matching task is paused, its list entry set to 2, the bean saved,
        // listeners told and the next waiting task started. The method returns even if no entry
        // matched.
        if (downLoadBean.getDownUrl() == null || "".equals(downLoadBean.getDownUrl())) {
            for (int i = 0; i < totalDownBean.size(); i++) {
                if (downLoadBean.getPid().equals(totalDownBean.get(i).getPid())) {
                    downLoadStopserv(downLoadBean);
                    totalDownBean.get(i).setDownState(2);
                    DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                    dbServiceDownload.updataNote(downLoadBean.getPid(), downLoadBean);

                    // 通知全部更新
                    sendMsg();
                    nextDownLoad();
                    Log.e("下载------", "705");
                    break;
                }
            }
            return;
        }

        new HttpDowload(downLoadBean.getDownUrl(), sBuffer.toString(), false, "", false, new DownloadCallBack<File>() {
            @Override
            public void success(DownloadResponseInfo<File> downloadResponseInfo) {
                super.success(downloadResponseInfo);

                try {
                    String tsUrl = downloadResponseInfo.result.getPath();
                    List<String> list = null;
                    Map<Object, Object> map = M3u8ParserUtils.getM3u8Data(tsUrl);
                    //取指定码率
                    if (map != null) {
                        // Keys are looked up with an autoboxed Integer, so only Integer keys in
                        // the parsed map can match.
                        list = (List<String>) map.get(downLoadBean.getRate());
                    }
                    //取不到则递减取
                    for (int i = 4; i > 0; i--) {
                        // If the chosen rate is missing, keys 4 down to 1 are tried until one is
                        // found. Example: with keys 2 and 3 present and rate 0 missing, 4 misses
                        // and 3 is used.
                        if (map == null || (list != null))
                            break;
                        list = (List<String>) map.get(i);
                    }
                    if (list != null && list.size() == 2) {
                        downLoadBean.setDownUrl(getMainM3u8Url(downLoadBean.getDownUrl()) + list.get(1));
                        double length;
                        length = Double.parseDouble(downLoadBean.getLength());
                        double rate;
                        rate = Double.parseDouble(list.get(0));
                        // Estimated total size: rate / 1024 / 8 * length, rounded. For example, rate = 800000
                        // and length = 60 give 800000 / 1024 / 8 * 60 = 5859.375, stored as
                        // 5859. A non-numeric length or rate throws, and the catch below skips the
                        // size update.
                        double estimatedSize = Double.parseDouble("" + rate / 1024 / 8 * length);
                        downLoadBean.setTotalSize(Math.round(estimatedSize));
                    }
                    //保存数据
                    DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                    // The bean is saved even when no variant matched or the size calculation
                    // threw.
                    dbServiceDownload.updataNote(downLoadBean.getPid(), downLoadBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always moves to the playlist stage; if no variant replaced it, the URL is still
                // the master playlist, which lacks the play-info prefix and is therefore
                // downloaded directly.
                downLoadM3u8(downLoadBean, true);

            }


            // A failed master download pauses the task, saves it as 4, tells listeners only while
            // AppContext.mContext is a CacheingActivity, and starts the next waiting task.
            public void fail(Exception error) {
                super.fail(error);
                for (int i = 0; i < totalDownBean.size(); i++) {
                    if (downLoadBean.getPid().equals(totalDownBean.get(i).getPid())) {
                        downLoadStopserv(downLoadBean);
                        totalDownBean.get(i).setDownState(4);
                        downLoadBean.setDownState(4);
                        DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
                        dbServiceDownload.updataNote(downLoadBean.getPid(), downLoadBean);

                        // 通知全部更新
                        if (AppContext.mContext != null && AppContext.mContext instanceof CacheingActivity) {
                            sendMsg();
                        }
                        nextDownLoad();
                        Log.e("下载------", "776");
                        break;
                    }
                }
            }
        }).execute();
    }


    //从环境变量获取外置存储路径
    public static String getExternalStorageDirectory() {
        // Returns the last value of the environment map only if it starts with "/mnt/" and is not
        // the primary external storage path; otherwise null. An empty environment throws
        // ArrayIndexOutOfBoundsException.
        Map<String, String> map = System.getenv();
        String[] mList = new String[map.values().size()];
        map.values().toArray(mList);
        // System.getenv does not promise any order, so which value counts as last depends on the
        // map.
        String path = mList[mList.length - 1];
        if (!path.startsWith("/mnt/") || Environment.getExternalStorageDirectory().getAbsolutePath().equals(path))
            path = null;
        return path;
    }

    //通过反射获取可写的外置sd卡根路径
    public static String getpath_reflect(Context mContext) {
        // Calls StorageManager's getVolumePaths by reflection and keeps the last writable volume
        // other than primary storage; returns "" when none qualifies or one of the four caught
        // exceptions occurs. Other exceptions propagate.
        String extSdCard = "";
        StorageManager sm = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        try {
            String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
            String esd = Environment
                    .getExternalStorageDirectory().getPath();
            for (String path : paths) {
                if (!path.equals(esd)) {
                    File sdFile = new File(path);
                    if (sdFile.canWrite()) {
                        extSdCard = path;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return extSdCard;
    }


    /**
     * 下载m3u8或ts，isM3u8为true时下载m3u8
     *
     * @param downLoadBean
     * @param isM3u8
     */
    public static void downLoadM3u8(final DownLoadBean downLoadBean, final boolean isM3u8) {
        //判断数据差错
        if (isM3u8 && (TextUtils.isEmpty(downLoadBean.getDownUrl()) || downLoadBean.getDownUrl().endsWith(".ts") || downLoadBean.getDownUrl().endsWith(".cbox"))) {
            // In playlist mode, an empty URL or one left over from a segment (".ts" or ".cbox") is
            // reset to the play-info request, which then goes through getDownUrl and getRateData
            // and comes back here with a real playlist URL.
            downLoadBean.setDownUrl("http://video-api.example/api/getHttpVideoInfo.do?pid=" + downLoadBean.getPid());
        }

        // Only playlist mode resolves play-info URLs; segment mode always uses the bean's segment
        // list.
        if (isM3u8 && downLoadBean.getDownUrl().contains("http://video-api.example/api/getHttpVideoInfo.do?pid=")) {
            getDownUrl(downLoadBean);
        } else {
            // In playlist mode this is the local playlist file name; in segment mode it is taken
            // from the segment URL.
            final String modifyDwonM3u8Url = M3u8ParserUtils.getUrlName(downLoadBean.getDownUrl());
            String downUrlString = null;
            if (isM3u8) {
                // Each playlist download gets a new folder named from the URL plus the current
                // time in milliseconds, so repeated downloads of the same video never share a
                // folder.
                Constants.downCurrentM3u8Dic = M3u8ParserUtils.getDicNameByUrl(downLoadBean.getDownUrl()) + "" + System.currentTimeMillis();
                StringBuffer sBuffer = new StringBuffer();
                //根据选择下载的存储器，进行下载路径选择
                SharedPreferences spt = AppContext.mContext.getSharedPreferences("save_path", Context.MODE_PRIVATE);
                String path;
                // The "sd" choice uses the reflective volume path and falls back to primary
                // storage when that is empty. Save path: root/Android/data/app
                // folder/download/task folder/file name.
                if (spt.getString("store", "phone").equals("sd")) {
                    path = getpath_reflect(AppContext.mContext);
                    if (path == null || "".equals(path)) {
                        path = Environment.getExternalStorageDirectory().getPath();
                    }
                } else {
                    path = Environment.getExternalStorageDirectory().getPath();
                }
                sBuffer.append(path).append("/Android/data/cn.ixtato.zongyichunwan");
                sBuffer.append("/download");
                sBuffer.append("/").append(Constants.downCurrentM3u8Dic);
                sBuffer.append("/").append(modifyDwonM3u8Url);
                downLoadBean.setDownSaveUrl(sBuffer.toString());
                downUrlString = downLoadBean.getDownUrl();
            } else {
                // Segment mode takes the URL at currentSize. With an empty list, only a URL
                // containing ".m3u8" restarts bitrate selection, and the method returns either
                // way.
                if (downLoadBean.getDownTsList().size() > 0) {
                    downUrlString = downLoadBean.getDownTsList().get(downLoadBean.getCurrentSize());
                } else {
                    //下载地址错误等问题。
                    if (downLoadBean.getDownUrl().contains(".m3u8")) {
                        getRateData(downLoadBean);
                    }
                    return;
                }
            }
            // 下载处理类的管理

            String M3u8Path = getMainUrl(downLoadBean.getDownSaveUrl()) + modifyDwonM3u8Url;
            // In segment mode M3u8Path joins the playlist folder with the segment name, and
            // getHttpHandler uses only its folder part.
            if (isM3u8) {
                downLoadBean.setDownSaveUrl(M3u8Path);
            }
            // Reuses the handler entry for this pid when one exists, so entries are added only for
            // new pids; in both branches the last created downloader is cancelled first.
            boolean isHasHandler = false;
            int handlerPos = 0;
            for (int i = 0; i < httpHandlers.size(); i++) {
                if (downLoadBean.getPid().equals(httpHandlers.get(i).getDownLoadBean().getPid())) {
                    isHasHandler = true;
                    handlerPos = i;
                    break;
                }
            }
            if (isHasHandler) {
                if (httpDowload != null) {
                    httpDowload.cancel();
                }
                httpHandlers.get(handlerPos).httpDowload = getHttpHandler(isM3u8, downLoadBean,
                        downUrlString, M3u8Path);
            } else {
                if (httpDowload != null) {
                    httpDowload.cancel();
                }
                httpHandlers.add(new DownHanlder(getHttpHandler(isM3u8, downLoadBean, downUrlString, M3u8Path),
                        downLoadBean));
            }
        }
    }

    /**
     * ts断网暂停后，重新开始下载时，通知想进行下一个视频的下载
     */
    public static void nextDownLoad() {
        //查看剩余空间，小于200M时弹出提示
        try {
            // Free space is checked on the chosen storage before the next task; under 209715200
            // bytes (200 × 1024 × 1024) a tip dialog is shown, but the queue still advances. Any
            // exception in this check is ignored.
            long remainSize;
            SharedPreferences spt = AppContext.mContext.getSharedPreferences("save_path", Context.MODE_PRIVATE);
            if (spt.getString("store", "phone").equals("phone")) {
                remainSize = GetStorageUtil.getInstance().getRomAvailableSize();

            } else {

                remainSize = GetStorageUtil.getInstance().getSDAvailableSize(GetStorageUtil.getInstance().getpath_reflect(AppContext.mContext));
            }
            if (remainSize < 209715200) {
                TipDialog mTipDialog = new TipDialog(AppContext.mContext, R.style.dlnadialogstyle,
                        R.layout.tipsecdialog);
                mTipDialog.setOnCertainButtonClickListener(new TipDialog.OnCertainButtonClickListener() {
                    public void onCertainButtonClick() {

                    }
                });
                mTipDialog.show();

            }
        } catch (Exception e) {
        }

        // The list is cleared in place, so a list shared with AppContext.downLoadBeans is emptied
        // too; it is refilled with every database entry that is not finished.
        AppContext.isDowningFlag = false;
        totalDownBean.clear();
        // 开始下一个缓存
        boolean started = false;
        DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
        List<DownLoadBean> beans = dbServiceDownload.loadAllNote();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getDownState() != 1) {
                totalDownBean.add(beans.get(i));
            }
        }

        for (int i = 0; i < totalDownBean.size(); i++) {
            // Only the first waiting entry starts: with a saved segment count the segments resume,
            // otherwise the playlist stage restarts.
            if (totalDownBean.get(i).getDownState() == 3) {// 状态为等待中，直接开始
                totalDownBean.get(i).setDownState(0);
                if (totalDownBean.get(i).getDownTsCount() > 0) {
                    restartDownLoad(totalDownBean.get(i));
                } else {
                    downLoadM3u8(totalDownBean.get(i), true);
                }
                started = true;
                break;
            }
        }
        // The flag ends true only if an entry was started; with no waiting entry the queue stays
        // idle.
        AppContext.isDowningFlag = started;
    }

    /**
     * 获得主url
     *
     * @param url
     * @return
     */
    public static String getMainM3u8Url(String url) {
        url = url.replace("://", "::");
        int position = url.length() - 1;
        for (int i = 0; i < position; i++) {// 得到指定字符的index
            if ("/".equals("" + url.charAt(i))) {
                position = i;
                break;
            }
        }
        return url.substring(0, position).replace("::", "://");// 得到指定字符之前的字符串
    }

    /**
     * 截取url地址
     *
     * @param url
     * @return
     */
    public static String getMainUrl(String url) {
        // Scans backward for the last "/" and keeps everything through it. Example: "/a/b/c.m3u8"
        // gives "/a/b/".
        int position = url.length() - 1;
        // Index 0 is never checked, so a string with no slash after its first character comes back
        // whole, and an empty string returns "".
        for (int i = position; i > 0; i--) {// 得到指定字符的index
            if ("/".equals("" + url.charAt(i))) {
                position = i;
                break;
            }
        }
        return url.substring(0, position + 1);// 得到直到最后一个指定字符的字符串
    }
}
