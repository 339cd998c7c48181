/*
 * Posts each messenger's handover to a Handler on the main looper of the single instance.
 * handoverMessage calls therefore run one at a time, later, in posting order.
 */
package cn.ixtato.downloader;

import android.os.Handler;
import android.os.Looper;

/**
 * 把快照的转交切到主线程,按请求的先后执行。
 */
public class FileDownloadMessageStation {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static final class HolderClass {
        private static final FileDownloadMessageStation INSTANCE = new FileDownloadMessageStation();
    }

    public static FileDownloadMessageStation getImpl() {
        return HolderClass.INSTANCE;
    }

    public void requestEnqueue(final IFileDownloadMessenger messenger) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                messenger.handoverMessage();
            }
        });
    }
}
