package cn.ixtato.common.net.retrofit;

import okhttp3.Headers;

/**
 * The HTTP response of a Call: the raw OkHttp response (status, headers such as Set-Cookie and
 * the server's Date) and the body converted to the Call's type.
 */
public class Response<T> {
    private final okhttp3.Response raw;
    private final T body;

    Response(okhttp3.Response raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    public okhttp3.Response raw() {
        return raw;
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.message();
    }

    public Headers headers() {
        return raw.headers();
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }

    public T body() {
        return body;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
