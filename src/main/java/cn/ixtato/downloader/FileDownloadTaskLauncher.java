/*
 * Hands each starter to a one-thread pool held by the single instance. start calls run one after
 * another in submission order, and launch returns at once.
 */
package cn.ixtato.downloader;

import cn.ixtato.downloader.util.FileDownloadExecutors;

import java.util.concurrent.Executor;

/**
 * 在一个后台线程中依次启动任务,不占用主线程。
 */
public class FileDownloadTaskLauncher {

    /**
     * A single thread keeps starts serial; the pool reclaims it after 15 idle seconds.
     */
    private final Executor mExecutor = FileDownloadExecutors.newDefaultThreadPool(1);

    private static final class HolderClass {
        private static final FileDownloadTaskLauncher INSTANCE = new FileDownloadTaskLauncher();
    }

    public static FileDownloadTaskLauncher getImpl() {
        return HolderClass.INSTANCE;
    }

    public void launch(final ITaskHunter.IStarter starter) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                starter.start();
            }
        });
    }
}
