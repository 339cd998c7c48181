/*
 * Builds named thread pools for the download module. All pools share one counter, so thread names
 * keep rising across pools, e.g. FileDownloader-1, then FileDownloader-2.
 */
package cn.ixtato.downloader.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载模块的线程池:固定 nThreads 个线程,空闲 15 秒后回收。
 */
public class FileDownloadExecutors {

    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger(1);

    public static ThreadPoolExecutor newDefaultThreadPool(int nThreads) {
        // Core size equals max size and the queue is unbounded, so extra tasks wait in line
        // instead of adding threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(nThreads, nThreads, 15L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "FileDownloader-" + THREAD_NUMBER.getAndIncrement());
            }
        });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
