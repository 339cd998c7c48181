/*
 * Executes an Apache HttpClient request on a new thread per execute call and delivers the outcome
 * through a Handler on the main looper. A 2xx status gives onSuccess with the UTF-8 body text;
 * another status gives onFailure with a null Throwable and that status; an exception gives
 * onFailure with it and 0. A null callback drops every outcome.
 */
package cn.ixtato.common.user;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs one request of HttpsUtil's client on a worker thread and answers the callback on the main
 * thread: the body text for a 2xx status, otherwise the status (0 when no response came) and a
 * message.
 */
public class HttpHandler {

    /**
     * Both hooks are empty, so callers override only the outcome they need.
     */
    public abstract static class HttpCallBack {
        public void onSuccess(String result) {
        }

        public void onFailure(Throwable t, int errorNo, String strMsg) {
        }
    }

    private final HttpClient client;
    private final HttpContext context;
    private final HttpCallBack callBack;
    /**
     * Bound to the main looper at construction, so an HttpHandler may be built on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpHandler(HttpClient client, HttpContext context, HttpCallBack callBack) {
        this.client = client;
        this.context = context;
        this.callBack = callBack;
    }

    public void execute(final HttpUriRequest request) {
        // Each execute starts its own thread; there is no pool.
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpResponse response = client.execute(request, context);
                    final int status = response.getStatusLine().getStatusCode();
                    // The body is read on the worker thread before posting, even for a non-2xx
                    // status; a missing entity counts as empty text.
                    final String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                    if (status >= 200 && status < 300) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(body);
                            }
                        });
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: a 404 gives onFailure(null, 404, "HTTP 404").
                                callBack.onFailure(null, status, "HTTP " + status);
                            }
                        });
                    }
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Failures from execute and from reading the body both arrive here
                            // with errorNo 0.
                            callBack.onFailure(e, 0, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private void post(Runnable runnable) {
        if (callBack != null) {
            mainHandler.post(runnable);
        }
    }
}
