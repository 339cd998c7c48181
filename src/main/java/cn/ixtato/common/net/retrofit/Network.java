package cn.ixtato.common.net.retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client that AppConfig.init builds (with the response cache and the
 * cache-control interceptor) and the main-thread handler that callbacks are delivered on.
 */
public class Network {
    private static Network instance;

    private OkHttpClient client;
    private Handler mainHandler;

    private Network() {
    }

    public static synchronized Network getInstance() {
        if (instance == null) {
            instance = new Network();
        }
        return instance;
    }

    public void init(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    /**
     * Before init has run, a plain client without cache is made so early requests still go out.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public synchronized void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
