/*
 * Logs errors under a per-caller tag. msg is formatted only when arguments are given, so a bare
 * msg containing % prints as is.
 */
package cn.ixtato.downloader.util;

import android.util.Log;

/**
 * 下载模块的日志,tag 为 "FileDownloader." 加调用者的类名。
 */
public class FileDownloadLog {

    public static void e(Object o, String msg, Object... args) {
        Log.e("FileDownloader." + o.getClass().getSimpleName(),
                args.length == 0 ? msg : FileDownloadUtils.formatString(msg, args));
    }
}
