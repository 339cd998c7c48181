package cn.ixtato.common.library.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Two shared pools: a short one for quick jobs (database reads) and a long one for network and
 * file work.
 */
public class ThreadManager {
    private static ThreadPoolProxy mShortPool;
    private static ThreadPoolProxy mLongPool;

    public static synchronized ThreadPoolProxy getShortPool() {
        if (mShortPool == null) {
            mShortPool = new ThreadPoolProxy(2, 2, 5000L);
        }
        return mShortPool;
    }

    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            mLongPool = new ThreadPoolProxy(5, 5, 5000L);
        }
        return mLongPool;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor mPool;

        ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            mPool.allowCoreThreadTimeOut(true);
        }

        public void execute(Runnable run) {
            if (run != null) {
                mPool.execute(run);
            }
        }

        /**
         * True while run is queued and not yet started.
         */
        public boolean contains(Runnable run) {
            return mPool.getQueue().contains(run);
        }

        /**
         * Removes run from the queue if it has not started.
         */
        public void cancel(Runnable run) {
            mPool.getQueue().remove(run);
        }
    }
}
