package cn.ixtato.common.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.ixtato.common.library.utils.FileUtil;

/**
 * Downloads a time-shift preview picture and posts the bitmap to the handler with what 1100.
 * A failed download posts nothing.
 */
public class DownloadShotImageThread implements Runnable {
    private static final int SHOT_IMAGE_DOWNLOAD_SUCCESS = 1100;
    private final Handler handler;
    private final String url;

    public DownloadShotImageThread(Context context, Handler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = FileUtil.getRemoteBitmap(url);
        if (bitmap != null) {
            handler.sendMessage(handler.obtainMessage(SHOT_IMAGE_DOWNLOAD_SUCCESS, bitmap));
        }
    }
}
