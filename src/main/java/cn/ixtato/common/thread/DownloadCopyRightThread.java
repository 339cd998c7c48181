package cn.ixtato.common.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.domain.bean.CopyRightBean;
import cn.ixtato.utils.Logs;

/**
 * Fetches the copyright answer of a channel at a time-shift position and posts it to the handler
 * with what 1400. A failed fetch posts nothing.
 */
public class DownloadCopyRightThread implements Runnable {
    private static final int COPYRIGHT_DOWNLOAD_SUCCESS = 1400;
    private final Handler handler;
    private final String channel;
    private final long startTime;

    public DownloadCopyRightThread(Context context, Handler handler, String channel, long startTime) {
        this.handler = handler;
        this.channel = channel;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Example: channel "ch1" and startTime 1500 give
        // "channel=ch1&client=androidapp&starttime=1500"; channel is inserted without encoding.
        String result = FileUtil.getCopyRight("channel=" + channel + "&client=androidapp&starttime=" + startTime);
        if (result == null) {
            return;
        }
        try {
            // A conversion error skips the message and is only logged, so receivers see no message
            // rather than an error.
            Message message = handler.obtainMessage(COPYRIGHT_DOWNLOAD_SUCCESS, CopyRightBean.convertFromJsonObject(result));
            handler.sendMessage(message);
        } catch (Exception e) {
            Logs.e("DownloadCopyRightThread", "copyright answer unreadable: " + e);
        }
    }
}
