package cn.ixtato.utils;

import android.content.Context;

import cn.ixtato.common.manager.SpManager;
import cn.ixtato.downloader.FileDownloader;
import cn.ixtato.downloader.util.FileDownloadUtils;

/**
 * Starts the download of a video through FileDownloader, into the download folder, with the
 * user's Wi-Fi-only setting.
 */
public class VideoDownloadHelper {

    public static void download(Context context, String pid, int rate, String title, String img) {
        FileDownloader.getImpl().create(pid)
                .setRate(rate)
                .setName(title)
                .setImgUrl(img)
                .setPath(FileDownloadUtils.getDefaultSaveRootPath())
                .setWifiRequired(SpManager.getInstance(context).getWifiRequired())
                .start();
    }

    /**
     * An episode of a video set: vid, vName and vImg describe the set it belongs to.
     */
    public static void download(Context context, String pid, int rate, String vid, String vName,
                                String title, String img, String vImg) {
        FileDownloader.getImpl().create(pid)
                .setRate(rate)
                .setVid(vid)
                .setVName(vName)
                .setName(title)
                .setImgUrl(img)
                .setVImgUrl(vImg)
                .setPath(FileDownloadUtils.getDefaultSaveRootPath())
                .setWifiRequired(SpManager.getInstance(context).getWifiRequired())
                .start();
    }
}
