/*
 * Application subclass that starts app-wide services and keeps process-wide state in static fields
 * that screens read and write directly. onCreate runs once per process and, in order, sets the
 * static context references, screen scaling, preferences, two network receivers, the listen-TV
 * receiver, crash handling, push, AppConfig networking, Weibo, Gridsum tracking, the database, the
 * IJK player and the download service. Server settings merged through saveBasePath later decide
 * sharing, the ping URL and event tracking. Server time comes from a stored offset plus
 * elapsedRealtime, and exitApp stops P2P and kills the process.
 */
package cn.ixtato;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import cn.ixtato.channel.PackageCore;
import cn.ixtato.common.Constants;
import cn.ixtato.common.library.base.BaseAppManager;
import cn.ixtato.common.netstatus.NetStateReceiver;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.config.AppDir;
import cn.ixtato.data.db.DBOpenHelper;
import cn.ixtato.data.db.DatabaseManager;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdutil.DaoMaster;
import cn.ixtato.data.db.dao.gdutil.DaoSession;
import cn.ixtato.domain.bean.ListenVodTVConfig;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.LiveRestrictBean;
import cn.ixtato.domain.bean.NavBean;
import cn.ixtato.domain.bean.ad.VideoAdBeanPath;
import cn.ixtato.domain.bean.vod.GaoqingEpgId;
import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.downloader.FileDownloader;
import cn.ixtato.downloader.services.VideoDownloadService;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.restructure.ListenTV.receiver.ListenTVReceiver;
import cn.ixtato.restructure.ad.manage.AdManager;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.services.CNTVDownService;
import cn.ixtato.services.MyPushIntentService;
import cn.ixtato.services.PushHandler;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;
import cn.ixtato.ui.fragment.homePage.NavHomeBean;
import cn.ixtato.utils.CrashHandler;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SPHelper;

import com.gridsum.tracker.GridsumWebDissector;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.cybergarage.upnp.Device;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AppContext extends MultiDexApplication {
    /**
     * Set in onCreate and returned by getInstance, so it is null until the Application has been
     * created.
     */
    public static AppContext MainContext;

    /**
     * The same object as MainContext, typed as a plain Context for callers that only need that.
     */
    public static Context mContext = null;

    public static boolean MicroIsDestroy = false;
    public static boolean isLivePlay = false;
    public static int intLivePos = 0;

    public static boolean LonginFromqq = false;

    public static String tabStr = "直 播";// 临时用来保存播放列表的tab名

    public static boolean isWebServerRun = false;

    public static boolean isWeakNet = false;

    public static Boolean isDlna = false;

    public static Boolean isMicroVideoDestroy = false;

    public static Device mDevice;
    public static String currentDlnaVedioUrl;

    public static boolean isRestartDown = false;
    public static Boolean isDlnaSerach = false;// true 全网搜索, false 局域网

    public static boolean isStartDlnaService = false;

    public static List<Device> mDevices = new ArrayList<Device>();

    public static boolean isAddConnection = false;
    public static Boolean isMicrofinish = false;

    public static Boolean isDowningFlag = false;

    public static List<DownLoadBean> downLoadBeans = new ArrayList<DownLoadBean>();
    public static CNTVDownService cntvDownService = new CNTVDownService();

    public static LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;

    public static List<VodPlayVideoItemForDownload> mDownloadBeans = new ArrayList<VodPlayVideoItemForDownload>();

    public static Boolean cacheIsDeleteFlag = false;

    public static boolean isStopOrStart = false;

    public static String JSESSIONID = null;

    public static String verifycode = null;

    public static String uct = null;

    public static String regcode = null;


    public static Boolean isMonkey = true;

    public static Boolean ishudongWebToLogin = false;

    /**
     * 统计是否开启
     */
    public static boolean isOpenGridSum = true;
    /**
     * Webview是否加载移动版
     */
    public static boolean isWebViewMobile = true;

    /**
     * One in-memory cookie store for the whole process; its cookies are gone once the process
     * ends.
     */
    public static CookieStore cookieStore = new BasicCookieStore();

    /**
     * 版本信息
     */
    public static String versionsUrl = null;

    public static boolean isHaveShowAd = false;

    /**
     * 最前端的Activity
     */
    public static Activity mForegroundActivity = null;

    /**
     * 当前是否为直播频道
     */
    public static boolean isLiveOlimpicsChannel = false;

    /**
     * 是否是微现场页的头部
     */
    public static boolean isMicrovideoHeader = false;

    public static boolean isliveOlimipscFromCat11Acivity = false;

    public static String olimpicsChannelSign = "";


    /**
     * Returns the value from the last setShare call, and false before any call.
     */
    public boolean isShare() {
        return isShare;
    }

    /**
     * Only the exact string "1" under "share_enable" turns sharing on; a missing key or any other
     * value turns it off, and the image becomes unclickable.
     */
    public void setShare(int type, ImageView shareImag) {
        isShare = "1".equals(getBasePath().get("share_enable")) ? true : false;
        shareImag.setClickable(isShare);
    }

    private boolean isShare = false;
    /**
     * 各模块基础路径
     */
    private static Map<String, String> mBasePath = new HashMap<String, String>();
    /**
     * 首页导航
     */
    public static List<NavBean> mBaseNavData = new ArrayList<NavBean>();

    private MusicBean.DataBean.ItemListBean mItemListBean;

    // 添加音乐Tab栏路径
    private List<MusicBean.DataBean.ItemListBean> mMusicDatas;

    /**
     * Static initializers run in order, so serverVersion below starts at 2; a later
     * setLocalVersion leaves serverVersion unchanged.
     */
    private static int localVersion = 2;// 本地版本

    private static int serverVersion = localVersion;// 服务器端版本号，初始化用本地的版本号

    /**
     * Stays 0 until setServerMinVersion is called, as forceUpdate does until setForceUpdate.
     */
    private static int serverMinVersion = 0;
    private static int forceUpdate = 0;
    private static String serverVersionName;
    private static String ipArea;
    private static ListenVodTVConfig config;
    private static List<LiveRestrictBean> liveRestrictBeans;
    private static JSONObject bitRateValue;
    private static JSONObject bitRateUrl;
    private static VideoAdBeanPath mVideoAdBeanPath;

    //CDN信息分类
    private static String md1 = "offline";
    private static String md2 = "推送启动";
    private static String md4 = "online";

    /**
     * 是否开启错误上传功能
     */
    private static boolean isCrashHandler = true;

    private List<NavHomeBean.DataBean.NavConfigBean> navConfigBean;

    public List<NavHomeBean.DataBean.NavConfigBean> getNavConfigBean() {
        return navConfigBean;
    }

    public void setNavConfigBean(List<NavHomeBean.DataBean.NavConfigBean> navConfigBean) {
        this.navConfigBean = navConfigBean;
    }

    public static int getServerMinVersion() {
        return serverMinVersion;
    }

    public void setServerMinVersion(int serverMinVersion) {
        AppContext.serverMinVersion = serverMinVersion;
    }

    public static int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        AppContext.forceUpdate = forceUpdate;
    }

    public static String getServerVersionName() {
        return serverVersionName;
    }

    public static void setServerVersionName(String serverVersionName) {
        AppContext.serverVersionName = serverVersionName;
    }

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Returns the instance stored in onCreate, not one created on demand.
     */
    public static AppContext getInstance() {
        return MainContext;
    }

    /**
     * 取得DaoMaster
     */
    public static DaoMaster getDaoMaster(Context context) {
        // Built on the first call only, opening or creating the "myDb" database; later calls
        // ignore the context passed in.
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    "myDb", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());


        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     */
    public static DaoSession getDaoSession(Context context) {
        // Reuses the single session once made, creating the master first if needed, so every
        // caller shares one DaoSession.
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    private HashMap<String, String> paths = new HashMap<String, String>();

    private boolean mIsNetworkAvailable = true;

    /***
     * 记录以获取数据的次数
     */
    public int requestCount;

    private String versionName;

    /**
     * Offset added to elapsedRealtime; for the sums below to be server time it must be server
     * milliseconds minus elapsedRealtime at sync time, and before setDiffTime it is 0, giving time
     * since boot.
     */
    private static long mDiffTime;

    /**
     * 服务器的时间
     *
     * @return 秒级
     */
    public static long getServerTime() {
        // Example: server at 1,000,000 ms when elapsedRealtime is 200,000 gives an offset of
        // 800,000; at elapsedRealtime 205,000 this returns 1005 seconds.
        return (mDiffTime + SystemClock.elapsedRealtime()) / 1000;
    }

    /**
     * 服务器的时间
     *
     * @return 毫秒级
     */
    public static long getNewServerTime() {
        // The same sum as getServerTime without the division, e.g. 1,005,000 in that example.
        return mDiffTime + SystemClock.elapsedRealtime();
    }


    private static long curTime;

    public static long getCurTime() {
        // Computes exactly what getServerTime computes; the value stored by setCurTime plays no
        // part.
        return (mDiffTime + SystemClock.elapsedRealtime()) / 1000;
    }

    public void setCurTime(long currTime) {
        AppContext.curTime = currTime;
    }

    public static void saveBasePath(Map<String, String> paths) {
        // Merges rather than replaces: keys in the new map overwrite old values and all other keys
        // stay.
        if (mBasePath == null) {
            mBasePath = new HashMap<String, String>();
        }
        mBasePath.putAll(paths);
    }

    public static Map<String, String> getBasePath() {
        return mBasePath;
    }

    public static String getPingBath() {
        String testUrl;

        if (TextUtils.isEmpty(mBasePath.get("test_ping_url"))) {
            testUrl = "http://www.cbox.example";
        } else {
            Log.d("testUrl", "http://" + mBasePath.get("test_ping_url"));
            testUrl = "http://" + mBasePath.get("test_ping_url");
        }

        return testUrl;
    }

    public static String getIpArea() {
        return ipArea;
    }

    public static void setIpArea(String ipArea) {
        try {
            // Keeps the text between the first and second double quote, so a="X"; yields X. Input
            // with no quote throws out of bounds, and null throws, both caught, leaving the old
            // ipArea in place.
            String area = ipArea.split("\"")[1];
            AppContext.ipArea = area;
            Logs.e("jsx=ip==", area);
        } catch (Exception e) {
        }

    }

    public static ListenVodTVConfig getConfig() {
        return config;
    }

    public static void setListenIpArea(ListenVodTVConfig config) {
        try {
            AppContext.config = config;
        } catch (Exception e) {
        }
    }

    public static List<LiveRestrictBean> getLiveRestrictBeans() {
        return liveRestrictBeans;
    }

    public static void setLiveRestrictBeans(List<LiveRestrictBean> liveRestrictBeans) {
        AppContext.liveRestrictBeans = liveRestrictBeans;
    }

    public static JSONObject getBitRateValue() {
        return bitRateValue;
    }

    public static void setBitRateValue(JSONObject bitRateValue) {
        AppContext.bitRateValue = bitRateValue;
    }

    public static JSONObject getBitRateUrl() {
        return bitRateUrl;
    }

    public static void setBitRateUrl(JSONObject bitRateUrl) {
        AppContext.bitRateUrl = bitRateUrl;
    }

    private static GaoqingEpgId gaoqingEpgId;

    public static GaoqingEpgId getGaoQingChannelEPGId() {
        return gaoqingEpgId;
    }

    public static void setGaoQingChannelEPGId(GaoqingEpgId config) {
        try {
            gaoqingEpgId = config;
        } catch (Exception e) {
        }
    }

    public static VideoAdBeanPath getmVideoAdBeanPath() {
        return mVideoAdBeanPath;
    }

    public static void setmVideoAdBeanPath(VideoAdBeanPath mVideoAdBeanPath) {
        AppContext.mVideoAdBeanPath = mVideoAdBeanPath;
    }

    public static int getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(int localVersion) {
        AppContext.localVersion = localVersion;
    }

    public static int getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(int serverVersion) {
        AppContext.serverVersion = serverVersion;
    }


    public static void setTrackEvent(final String actionName, final String page,
                                     final String column, final String position, final String actionType, final String pageId) {
        // Recomputed on every call from the "monkey" key: "1" enables tracking, anything else or a
        // missing key disables it, which also changes what enableActivityTracking and onCreate see
        // later.
        if ("1".equals(getBasePath().get("monkey"))) {
            isOpenGridSum = true;
        } else {
            isOpenGridSum = false;
        }

        if (isOpenGridSum) {
            try {
                // With no network the event is dropped, not queued; otherwise it is sent from a
                // fresh thread so the caller does not wait.
                if (NetUtils.isNetworkAvailable(getInstance())) {
                    new Thread(new Runnable() {
                        public void run() {
                            // The tracker gets no activity and a fixed value of 200 with each
                            // event.
                            Activity activity = null;

                            // Nulls become empty strings so each of the five parameter pairs
                            // carries a value; the log line below prints the raw arguments, where
                            // nulls appear as "null".
                            String eventName = actionName == null ? "" : actionName;

                            String pageOrEmpty = page == null ? "" : page;
                            String columnOrEmpty = column == null ? "" : column;
                            String positionOrEmpty = position == null ? "" : position;
                            String actionTypeOrEmpty = actionType == null ? "" : actionType;
                            String pageIdOrEmpty = pageId == null ? "" : pageId;

                            ArrayList<Pair<String, String>> paramsList = new ArrayList<Pair<String, String>>();
                            paramsList.add(new Pair<String, String>("页面", pageOrEmpty));
                            paramsList.add(new Pair<String, String>("栏目", columnOrEmpty));
                            paramsList.add(new Pair<String, String>("位置", positionOrEmpty));
                            paramsList.add(new Pair<String, String>("行为类型", actionTypeOrEmpty));
                            paramsList.add(new Pair<String, String>("页面ID", pageIdOrEmpty));
                            int value = 200;

                            try {

                                Log.e("国双统计", "上下文对象：" + "\n事件名称：" + eventName
                                        + "\n页面：" + page + "\n栏目：" + column + "\n位置：" + position
                                        + "\n行为：" + actionType + "\n页面ID：" + pageId);

                                GridsumWebDissector.getInstance().trackEvent(activity,
                                        "", eventName, "",
                                        value, paramsList);
                            } catch (Exception e) {
                                Logs.e("国双统计", "------------------------------->国双统计报错了");
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
            } catch (Exception e) {
                Logs.e("国双统计", "------------------------------->>国双统计报错了");
                e.printStackTrace();
            }
        }

    }

    /** The form most screens call: the page's context stands where the page id goes, which they don't have. */
    public static void setTrackEvent(String actionName, String page, String column, String position, String actionType, Context context) {
        // The context is not used, and the page id always goes out empty.
        setTrackEvent(actionName, page, column, position, actionType, "");
    }

    public static void enableActivityTracking() {
        if (isOpenGridSum) {
            try {
                GridsumWebDissector.getInstance().enableActivityTracking(
                        MainContext);
                // After activity tracking is switched on, the tracker is given this one collection
                // URL.
                final String[] urls = {"http://203.0.113.24/gs.gif"};
                GridsumWebDissector.getInstance().setUrls(urls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean getNetworkAvailable() {
        return mIsNetworkAvailable;
    }

    public void setNetworkAvailable(boolean isAvailable) {
        mIsNetworkAvailable = isAvailable;
    }

    /**
     * Returns false in every case; the isMobileVersion branch has no effect on the result.
     */
    public boolean ismIsUseClickAnimation() {

        if (MainActivity.isMobileVersion) {

        }
        return false;
    }


    private AdManager mAdvertManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Given this directly, as MainContext has not been assigned yet.
        mAdvertManager = AdManager.getInstance(this);
        // Assigned before PlayVideoTracker below, which receives mContext and would get null if
        // this came later.
        MainContext = this;
        mContext = this;

        PlayVideoTracker.getInstance(mContext).addVodTracker();

        /**
         * 自适应屏幕分辨率
         */
        AutoLayoutConifg.getInstance().useDeviceSize();
        /**
         * 初始化SP
         */
        SPHelper.init(MainContext);


        /**
         * 网络状态监听
         */
        IntentFilter mFilter = new IntentFilter();
        // Two watchers follow connectivity: mReceiver below and NetStateReceiver, which exitApp
        // unregisters.
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);
        NetStateReceiver.registerNetworkStateReceiver(MainContext);

        // 进入直播tv的背景广播
        mBaseReceiver = new ListenTVReceiver();
        IntentFilter receiverFilter = new IntentFilter();
        // ListenTVReceiver gets these five custom actions; a sender must use the exact strings.
        receiverFilter.addAction("cn.cntvnews.receiver.LISTENTV_START");
        receiverFilter.addAction("cn.cntvnews.receiver.LISTENTV_PAUSE");
        receiverFilter.addAction("cn.cntvnews.receiver.LISTENTV_DESTOYED");
        receiverFilter.addAction("cn.cntvnews.receiver.LISTENTV_UPDATE");
        receiverFilter.addAction("cn.cntvnews.receiver.EPG_UPDATE");
        registerReceiver(mBaseReceiver, receiverFilter);

        // 捕捉异常，此处需自己实现UncaughtExceptionHandler()
        if (isCrashHandler) {
            // Installed only while isCrashHandler is true, which it is from its initializer.
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
        }
        if (ControllerUI.getInstance().ismIsUseP2pLog()) {
            // 初始化p2p log
            AppDir.P2P.path();
        }

        // 注册push
        PushHandler.getInstance(this).register();
        PushHandler.getInstance(mContext).init();
        // Push messages are delivered to MyPushIntentService once this class is set.
        PushAgent.getInstance(MainContext).setPushIntentServiceClass(MyPushIntentService.class);

        /*
         * 初始化配置文件
         */
        AppConfig.getAppConfig().init(MainContext);

		/*
         * 初始化新浪微博
		 */
        WbSdk.install(mContext,new AuthInfo(mContext, Constants.SINA_APP_ID,Constants.SINA_REDIRECT_URL, Constants.SINA_SCOPE));

        /**
         * 国双统计
         */
        if (isOpenGridSum) {
            try {
                GridsumWebDissector.getInstance().setApplication(
                        MainContext);
                GridsumWebDissector.getInstance().enableCrashHandler();
            } catch (Exception e) {
                e.printStackTrace();
                isOpenGridSum = true;
            }
        }



        /*
         * 初始化persistence
         */
        DBOpenHelper helper = DBOpenHelper.getInstance(MainContext);
        // The database manager is set up here, after AppConfig networking and before the player
        // and download service.
        DatabaseManager.initializeInstance(helper);

        // Loads the player libraries before the download service starts, the last step of
        // onCreate.
        initIjkPlayer();

        startDownloadService();

    }


    private void startDownloadService() {
        // Runs after AppConfig.init has called FileDownloader.init, so getImpl below works on an
        // initialized downloader.
        Intent i = new Intent(this,VideoDownloadService.class);
        startService(i);
        FileDownloader.getImpl().bindService();
    }


    private void initIjkPlayer() {
        // The null argument tells IJK to use its default library loader; storage_path is the
        // player folder from AppDir.
        IjkMediaPlayer.loadLibrariesOnce(null);
        String storage_path = AppDir.PLAYER.path();
        IjkMediaPlayer.psglobal_init(storage_path);
        IjkMediaPlayer.setContext(this);
    }

    @Override
    public void onLowMemory() {
        // The process is left running; the system decides what to reclaim.
        super.onLowMemory();
    }

    public void exitApp() {
        // Stops the NetStateReceiver watcher and the P2P manager before clearing the activity
        // stack.
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
        CBoxP2PManager.getInstance().Stop();
        CBoxP2PManager.getInstance().StopHandler();

        BaseAppManager.getInstance().clear();
        System.gc();
        // Kills the current process, so nothing after this line runs and the Application is not
        // torn down normally.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public HashMap<String, String> getPaths() {
        return paths;
    }

    /**
     * Writes the static offset through the instance, so it changes server time for every caller.
     */
    public void setDiffTime(long mDiffTime) {
        this.mDiffTime = mDiffTime;
    }

    public String getmVersionsInfo() {
        return mVersionsInfo;
    }

    public void setmVersionsInfo(String mVersionsInfo) {
        this.mVersionsInfo = mVersionsInfo;
    }

    private String mVersionsInfo;

    public static Activity getCurrentActivity() {
        // Asks BaseAppManager, not the mForegroundActivity field, which no shown code assigns.
        return BaseAppManager.getInstance().getForwardActivity();
    }

    /**
     * Created while the Application is built on the main thread, so the runnable below runs on the
     * main looper.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                // Network is checked when the runnable fires, not when startP2P posts it.
                if (NetUtils.isNetworkAvailable(getApplicationContext())) {
                    CBoxP2PManager.getInstance().Start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private ListenTVReceiver mBaseReceiver;

    public void startP2P() {
        // Each call posts another start 4000 ms later; nothing removes an earlier posting.
        handler.postDelayed(runnable, 4000);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Queried fresh on each broadcast instead of trusting the broadcast's own extras.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activNetInfo = connectivityManager
                        .getActiveNetworkInfo();
                // 获取当前网络连接，有可能为空，即没有网络连接
                if (activNetInfo != null && activNetInfo.isAvailable()) {
                    // A broadcast goes out when the connection type differs from the last one
                    // seen, or when the network comes back after being lost.
                    boolean wasLost = networkMode == -1;
                    networkMode = activNetInfo.getType();
                    // 判断网络类型与上次是否相同
                    if (exNetworkMode != networkMode || wasLost) {
                        // Trace from start with both modes at -1: wifi first gives changetype "";
                        // then mobile gives "wifi3g"; after a loss, wifi again gives "3gwifi";
                        // reconnecting on the type last seen also gives "".
                        String changetype = "";
                        if (exNetworkMode == ConnectivityManager.TYPE_WIFI
                                && networkMode == ConnectivityManager.TYPE_MOBILE) {
                            changetype = "wifi3g";
                        } else if (exNetworkMode == ConnectivityManager.TYPE_MOBILE
                                && networkMode == ConnectivityManager.TYPE_WIFI) {
                            changetype = "3gwifi";
                        }
                        exNetworkMode = networkMode;

                        // Listeners must register for this exact custom action string to get
                        // connect events.
                        Intent mIntent = new Intent("网络通啦！");
                        mIntent.putExtra("changetype", changetype);
                        sendBroadcast(mIntent);

                    }
                } else {
                    // exNetworkMode is kept, so a reconnection still reports a wifi/mobile switch;
                    // networkMode -1 makes any later reconnection send a connect broadcast.
                    Intent mIntent = new Intent("nonetwork");
                    sendBroadcast(mIntent);
                    networkMode = -1;
                }
            }
        }

    };
    /**
     * -1 means no connection seen yet or the last one lost; exNetworkMode keeps the type last
     * reported in a broadcast.
     */
    private int networkMode = -1;
    private int exNetworkMode = -1;
    private boolean mIsCommon;
    /**
     * Defaults to "other" until setCatalog is called.
     */
    private String mCatalog = "other";

    public boolean isCommon() {
        return mIsCommon;
    }

    public void setCommon(boolean common) {
        mIsCommon = common;
    }

    public List<MusicBean.DataBean.ItemListBean> getMusicDatas() {
        return mMusicDatas;
    }

    public void setMusicDatas(List<MusicBean.DataBean.ItemListBean> musicDatas) {
        mMusicDatas = musicDatas;
    }

    public MusicBean.DataBean.ItemListBean getItemListBean() {
        return mItemListBean;
    }

    public void setItemListBean(MusicBean.DataBean.ItemListBean itemListBean) {
        mItemListBean = itemListBean;
    }

    public AdManager getAdvertManager() {
        return mAdvertManager;
    }

    /**
     * Runs before onCreate, so PackageCore is set up before any service started there; a failure
     * is only printed and startup continues.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            PackageCore.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCatalog(String catalog) {
        mCatalog = catalog;
    }

    public String getCatalog() {
        return mCatalog;
    }

}
