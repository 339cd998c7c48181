package cn.ixtato.common.net;

import java.io.IOException;

import cn.ixtato.AppContext;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.utils.Logs;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptors of the shared client and of the downloader.
 */
public class InterceptorFactory {
    private static final String TAG = "OkHttp";

    /**
     * Without a network the request is answered from the HTTP cache (stale entries included),
     * so pages loaded before still show offline.
     */
    public static Interceptor getCacheControlInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * Logs each request line and the status and time of its response.
     */
    public static Interceptor getLoggingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long start = System.nanoTime();
                Logs.d(TAG, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                Logs.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                        + (System.nanoTime() - start) / 1000000 + "ms)");
                return response;
            }
        };
    }
}
