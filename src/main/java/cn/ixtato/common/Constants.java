package cn.ixtato.common;

import cn.ixtato.AppConfig;

/**
 * App-wide constants (third-party app keys, defaults) and the few flags screens share.
 */
public class Constants {
    // Sign-in/share app keys; the SDK stand-ins do not check them.
    public static final String SINA_APP_ID = "0000000000";
    public static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SINA_SCOPE = "all";
    public static final String TENCENT_APP_ID = "0000000000";

    /**
     * Download rate used until the user picks one: 1 smooth, 2 standard, 3 high, 4 super.
     */
    public static final String DEFAULT_DOWNLOAD_RATE = "4";
    public static final String CACHE_DIR = AppConfig.DEFAULT_CACHE_PATH;

    public static boolean isSplashActivity = false;
    public static boolean isFirstStartAct = true;
    public static boolean isMusicPlayer = false;
    public static boolean isVMSCollectStatus = false;
    public static boolean ISWXSHARECALLBACK = false;
    public static boolean mIsHistoryLoginView = true;
    public static boolean lanmuColumn = false;
    public static int HUDONG_CURRENT = 0;

    // Play history screen: items shown and items selected for deletion, per list.
    public static int itemsSize_playHis = 0;
    public static int itemsSize_liveHis = 0;
    public static int deleteNum_playHis = 0;
    public static int deleteNum_liveHis = 0;

    // The m3u8 download in progress: its folder name and the index of its current segment.
    public static String downCurrentM3u8Dic = "";
    public static int tsPostion = 0;
}
