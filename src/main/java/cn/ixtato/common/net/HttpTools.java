package cn.ixtato.common.net;

import cn.ixtato.common.net.retrofit.ApiConnection;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.OkHttpCall;
import cn.ixtato.common.net.retrofit.Response;

/**
 * GET/POST over the shared client of Network. The HttpCallback forms answer on the main thread
 * with the body text, or with the HTTP status (-1 when no response came) and a message; the
 * Class forms return a Call of that type.
 */
public class HttpTools {

    public static void get(String url, HttpCallback callback) {
        get(url, null, callback);
    }

    public static void get(String url, HttpParams params, HttpCallback callback) {
        request(ApiConnection.createGet(String.class), url, params, callback);
    }

    public static void post(String url, HttpCallback callback) {
        post(url, null, callback);
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        request(ApiConnection.createPost(String.class), url, params, callback);
    }

    public static <T> Call<T> get(String url, Class<T> clazz, HttpParams params) {
        return get(url, clazz, params, true);
    }

    /**
     * With shouldCache false the response is kept out of the HTTP cache.
     */
    public static <T> Call<T> get(String url, Class<T> clazz, HttpParams params, boolean shouldCache) {
        if (!shouldCache) {
            if (params == null) {
                params = new HttpParams();
            }
            params.putHeaders("Cache-Control", "no-store");
        }
        return ApiConnection.createGet(clazz).url(url).params(params).requestCall();
    }

    public static <T> Call<T> post(String url, Class<T> clazz, HttpParams params) {
        return ApiConnection.createPost(clazz).url(url).params(params).requestCall();
    }

    private static void request(ApiConnection<String> connection, String url, HttpParams params,
                                final HttpCallback callback) {
        connection.url(url).params(params).requestCall().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(errorNo(t), t.getMessage());
                }
            }
        });
    }

    private static int errorNo(Throwable t) {
        return t instanceof OkHttpCall.HttpException ? ((OkHttpCall.HttpException) t).code : -1;
    }
}
