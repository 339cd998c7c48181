/*
 * Collects a result type, a GET or POST choice, a url and optional HttpParams, then turns them
 * into an OkHttpCall in requestCall. GET puts the parameters into the url's query, while POST
 * sends them as a form or multipart body. A failure while building the request is not thrown to
 * the caller but carried inside the returned call.
 */
package cn.ixtato.common.net.retrofit;

import okhttp3.Request;

/**
 * Builder of a Call: ApiConnection.createGet(Type.class).url(url).params(params).requestCall().
 */
public class ApiConnection<T> {
    private final Class<T> type;
    private final boolean post;
    private String url;
    private HttpParams params;

    private ApiConnection(Class<T> type, boolean post) {
        this.type = type;
        this.post = post;
    }

    public static <T> ApiConnection<T> createGet(Class<T> type) {
        return new ApiConnection<T>(type, false);
    }

    public static <T> ApiConnection<T> createPost(Class<T> type) {
        return new ApiConnection<T>(type, true);
    }

    public ApiConnection<T> url(String url) {
        this.url = url;
        return this;
    }

    public ApiConnection<T> params(HttpParams params) {
        this.params = params;
        return this;
    }

    /**
     * A request that cannot be built (no or a malformed url) gives a call that fails when run.
     */
    public Call<T> requestCall() {
        // A null params acts as empty, so the header, query and body steps below have an object to
        // read.
        HttpParams p = params == null ? new HttpParams() : params;
        try {
            Request.Builder builder = new Request.Builder().headers(p.headers());
            if (post) {
                builder.url(url).post(p.toBody());
            } else {
                builder.url(p.appendTo(url)).get();
            }
            return new OkHttpCall<T>(builder.build(), type);
        } catch (RuntimeException e) {
            // The runtime exception (for example from a null or malformed url) becomes the call's
            // creation failure, and the request stays null.
            return new OkHttpCall<T>(null, type, e);
        }
    }
}
