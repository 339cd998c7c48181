/*
 * Keeps one static application context for the module; getAppContext returns null until
 * holdContext has run.
 */
package cn.ixtato.downloader.util;

import android.content.Context;

/**
 * 保存下载模块使用的 application context。
 */
public class FileDownloadHelper {

    private static Context APP_CONTEXT;

    public static void holdContext(final Context context) {
        APP_CONTEXT = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return APP_CONTEXT;
    }
}
