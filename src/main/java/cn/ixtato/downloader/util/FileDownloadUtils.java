/*
 * Gathers stateless helpers for the downloader: progress estimation, mapping stored and network
 * values onto status and bitrate constants, save-path building, and free-space and Wi-Fi checks.
 */
package cn.ixtato.downloader.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.ixtato.config.AppDir;
import cn.ixtato.downloader.model.BitRate;
import cn.ixtato.downloader.model.DownloadStatus;

import java.io.File;
import java.util.Locale;

/**
 * 下载模块的工具方法。大小的单位为 KB。
 */
public class FileDownloadUtils {

    public static String formatString(final String msg, Object... args) {
        // Locale.ENGLISH keeps digits and separators the same whatever the device language.
        return String.format(Locale.ENGLISH, msg, args);
    }

    public static String getDefaultSaveRootPath() {
        return AppDir.DOWNLOAD.path();
    }

    /**
     * 前 index 个 ts 按平均大小计,加上当前 ts 已下载的 progress。
     * 例:total 1000,共 10 个,index 3,progress 20,得 320。
     */
    public static int getSoFar(int index, int count, int progress, int total) {
        // With no segments known, only the current segment's progress counts, and division by zero
        // is avoided.
        if (count == 0) {
            return progress;
        }
        // Widening to long before multiplying keeps total * index from overflowing. For example,
        // total 3,000,000 and index 1000 give 3,000,000,000, past the int range.
        return (int) ((long) total * index / count) + progress;
    }

    /**
     * 数据库中的 downState 换成 {@link DownloadStatus}。
     */
    public static int getStatus(int downState) {
        // A stored 4 and a stored -1 both map to PAUSED; any unlisted value, such as 0 or 3, means
        // not complete.
        switch (downState) {
            case 1:
                return DownloadStatus.COMPLETED;
            case 2:
                return DownloadStatus.ERROR;
            case -1:
            case 4:
                return DownloadStatus.PAUSED;
            default:
                return DownloadStatus.NOT_COMPLETE;
        }
    }

    /**
     * 码率(bit/s)对应的 {@link BitRate}。
     */
    public static int getRate(int bandWidth) {
        // The limits are inclusive: 500000 gives FAST, 500001 gives STAND, and anything above
        // 1500000 gives SUPER.
        if (bandWidth <= 500 * 1000) {
            return BitRate.FAST;
        } else if (bandWidth <= 1000 * 1000) {
            return BitRate.STAND;
        } else if (bandWidth <= 1500 * 1000) {
            return BitRate.HIGH;
        }
        return BitRate.SUPER;
    }

    /**
     * 本地 m3u8 文件所在的目录;没有文件时为 null。
     */
    public static String getTargetFilePath(String m3u8File) {
        return TextUtils.isEmpty(m3u8File) ? null : new File(m3u8File).getParent();
    }

    /**
     * 在 dir 下新建一个以当前时间命名的目录,存放一个视频的 m3u8 和 ts。
     */
    public static String generateFilePath(String dir) {
        File file = new File(dir, String.valueOf(System.currentTimeMillis()));
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public static String generateFilePath(String dir, String fileName) {
        // Only joins strings; nothing on disk is created or checked.
        return dir + File.separator + fileName;
    }

    public static long getFreeSpaceBytes(String path) {
        // Usable space in bytes, unlike the KB sizes elsewhere; the result is 0 when the path
        // names no partition.
        return new File(path).getUsableSpace();
    }

    public static boolean isNetworkOnWifiType() {
        ConnectivityManager manager = (ConnectivityManager) FileDownloadHelper.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi. holdContext must have run first.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
