/*
 * Wraps one prepared OkHttp Request and runs it at most once, blocking through execute or
 * asynchronously through enqueue, on the client that Network hands out. Both paths go through
 * start, which marks the call used, and parse, which turns a non-2xx status into HttpException and
 * converts the body to the requested type. enqueue hands every outcome to the callback on the main
 * thread via Network.runOnMain. The Rx methods clone the call for each subscription, so one
 * OkHttpCall can be observed repeatedly.
 */
package cn.ixtato.common.net.retrofit;

import com.google.gson.Gson;

import cn.ixtato.utils.JSON;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;

/**
 * Call over the shared OkHttp client. The body is read as a String, as bytes, or parsed from
 * JSON with Gson into the requested class. A status outside 2xx counts as a failure.
 */
public class OkHttpCall<T> implements Call<T> {
    private static final Gson GSON = JSON.gson();

    private final Request request;
    private final Class<T> type;
    /**
     * Set only for a call whose request could not be built; request is then null.
     */
    private final RuntimeException creationFailure;
    private volatile okhttp3.Call rawCall;
    /**
     * cancel writes these without the lock, so they are volatile to be seen by start on another
     * thread.
     */
    private volatile boolean canceled;
    private boolean executed;

    public OkHttpCall(Request request, Class<T> type) {
        this(request, type, null);
    }

    /**
     * A call whose request could not be built (e.g. no url); it fails when run, like a request
     * that got no answer.
     */
    OkHttpCall(Request request, Class<T> type, RuntimeException creationFailure) {
        this.request = request;
        this.type = type;
        this.creationFailure = creationFailure;
    }

    /**
     * Synchronized with executed so a second execute or enqueue gets IllegalStateException even
     * when two race. The creation failure is raised only after executed is set, and the canceled
     * check after assigning rawCall covers a cancel that arrived before or while the raw call was
     * created.
     */
    private synchronized okhttp3.Call start() throws IOException {
        if (executed) {
            throw new IllegalStateException("Already executed.");
        }
        executed = true;
        if (creationFailure != null) {
            throw new IOException(creationFailure);
        }
        rawCall = Network.getInstance().getClient().newCall(request);
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    /**
     * A response whose status is outside 2xx.
     */
    public static class HttpException extends IOException {
        /**
         * The HTTP status; HttpTools reports it as the error number.
         */
        public final int code;

        HttpException(int code, String message) {
            super("HTTP " + code + " " + message);
            this.code = code;
        }
    }

    @Override
    public Response<T> execute() throws IOException {
        return parse(start().execute());
    }

    @SuppressWarnings("unchecked")
    Response<T> parse(okhttp3.Response raw) throws IOException {
        ResponseBody body = raw.body();
        try {
            // Example: a 404 throws HttpException with code 404 and a message "HTTP 404 " followed
            // by the status text.
            if (!raw.isSuccessful()) {
                throw new HttpException(raw.code(), raw.message());
            }
            T value;
            // Null type or String gives the body text, byte[] gives the raw bytes, and any other
            // class is parsed from JSON by Gson, with parse errors rewrapped as IOException so
            // callers see one failure type.
            if (type == null || type == String.class) {
                value = (T) body.string();
            } else if (type == byte[].class) {
                value = (T) body.bytes();
            } else {
                try {
                    value = GSON.fromJson(body.string(), type);
                } catch (RuntimeException e) {
                    throw new IOException(e);
                }
            }
            return new Response<T>(raw, value);
        } finally {
            // Closes the body on every path, including the HttpException, while raw stays in
            // Response for status and headers.
            if (body != null) {
                body.close();
            }
        }
    }

    /**
     * The callback is answered on the main thread.
     */
    @Override
    public void enqueue(final Callback<T> callback) {
        okhttp3.Call call;
        try {
            // A creation failure still reaches the callback through fail; the
            // IllegalStateException of a second run is not caught and goes to the caller.
            call = start();
        } catch (IOException e) {
            fail(callback, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                final Response<T> response;
                try {
                    // Parsing runs on OkHttp's callback thread, so reading the body and parsing
                    // JSON stay off the main thread; only the finished result is posted.
                    response = parse(raw);
                } catch (IOException e) {
                    fail(callback, e);
                    return;
                }
                Network.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(OkHttpCall.this, response);
                    }
                });
            }
        });
    }

    private void fail(final Callback<T> callback, final Throwable t) {
        Network.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(OkHttpCall.this, t);
            }
        });
    }

    @Override
    public void cancel() {
        // Setting the flag before reading rawCall means a start that has not yet created the raw
        // call cancels it itself.
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public Call<T> clone() {
        // The copy is unexecuted and uncanceled, sharing request, type and creation failure.
        return new OkHttpCall<T>(request, type, creationFailure);
    }

    @Override
    public Request request() {
        return request;
    }

    /**
     * Each subscription runs a fresh copy of the call, synchronously on the subscribing thread.
     */
    @Override
    public Observable<T> toObservable() {
        return getResult().map(new rx.functions.Func1<Response<T>, T>() {
            @Override
            public T call(Response<T> response) {
                return response.body();
            }
        });
    }

    @Override
    public Observable<Response<T>> getResult() {
        return Observable.create(new Observable.OnSubscribe<Response<T>>() {
            @Override
            public void call(Subscriber<? super Response<T>> subscriber) {
                // A fresh clone per subscription avoids "Already executed" on resubscribe; cancel
                // on this original does not reach these clones.
                Call<T> call = OkHttpCall.this.clone();
                try {
                    Response<T> response = call.execute();
                    // After unsubscribe the result or error is dropped.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                } catch (Throwable t) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(t);
                    }
                }
            }
        });
    }
}
