/*
 * Wraps one Apache HttpClient per instance for GET and form POST requests over http and https,
 * passing each built request to HttpHandler with the shared context and the caller's callback. The
 * constructor builds the client once; if that failed, the field is null and each request reports
 * the stored error text through onFailure instead of being sent. All requests from an instance
 * share one HttpContext, so a cookie store passed to one call stays attached for later ones.
 */
package cn.ixtato.common.user;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class HttpsUtil {

    /**
     * Null when client setup threw; get and post check this before building a request.
     */
    private final DefaultHttpClient httpClient;
    private final HttpContext httpContext;
    /**
     * Set only by getNewHttpClient when setup fails, then handed to callbacks as the failure
     * message.
     */
    private String clientErrorMsg;

    public HttpsUtil(Context context) {
        super();
        this.httpClient = getNewHttpClient(context);
        // A synchronized context, so attributes such as the cookie store can be set and read from
        // more than one thread.
        this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
    }

    /**
     * get
     *
     * @param url      請求url
     * @param callBack 回調器
     */
    public void get(String url, HttpHandler.HttpCallBack callBack) {
        get(url, null, null, callBack);
    }

    /**
     * get
     *
     * @param url         請求url
     * @param headers     自定义头
     * @param cookieStore
     * @param callBack    回調器
     */
    public void get(String url, Map<String, String> headers, CookieStore cookieStore,
                    HttpHandler.HttpCallBack callBack) {
        if (httpClient == null) {
            if (callBack != null) {
                // No request is sent; the callback gets a null first argument, status 0 and the
                // setup error text.
                callBack.onFailure(null, 0, clientErrorMsg);
            }
            return;
        }

        HttpUriRequest httpGet = new HttpGet(url);

        // 添加自定义头
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpGet.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (cookieStore != null) {
            // Replaces the context's store for this and all later requests from this instance;
            // passing null leaves the previous store in place rather than clearing it.
            httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        }

        new HttpHandler(httpClient, httpContext, callBack).execute(httpGet);
    }

    /**
     * post
     *
     * @param url      請求url
     * @param params
     * @param callBack 回調器
     */
    public void post(String url, Map<String, String> params, HttpHandler.HttpCallBack callBack) {

        post(url, params, null, null, callBack);
    }

    /**
     * post
     *
     * @param url         請求url
     * @param params
     * @param headers     自定义头
     * @param cookieStore
     * @param callBack    回調器
     */
    public void post(String url, Map<String, String> params,
                     Map<String, String> headers, CookieStore cookieStore, HttpHandler.HttpCallBack callBack) {

        if (httpClient == null) {
            if (callBack != null) {
                callBack.onFailure(null, 0, clientErrorMsg);
            }
            return;
        }

        HttpEntityEnclosingRequestBase httpPost = new HttpPost(url);
        // A null params map yields no entity, so the POST goes out without a body.
        HttpEntity httpEntity = paramsToEntity(params);

        if (httpEntity != null) {
            httpPost.setEntity(httpEntity);
        }

        // 添加自定义头
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpPost.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (cookieStore != null) {
            httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        }

        new HttpHandler(httpClient, httpContext, callBack).execute(httpPost);
    }

    /***
     * 使用的是UTF-8编码
     * @param params
     * @return
     */
    private HttpEntity paramsToEntity(Map<String, String> params) {
        HttpEntity entity = null;

        // An empty map still produces an entity with an empty encoded body; names cannot repeat
        // because map keys are unique.
        if (params != null) {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }

            try {
                entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                // Java guarantees UTF-8 support, so this should not be reached; if it were, null
                // is returned and the POST has no body.
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * Builds an HTTP/1.1 client with a UTF-8 content charset and expect-continue, using plain
     * sockets on port 80 and the keystore-backed SSL factory on 443, pooled through a thread-safe
     * connection manager. Any exception or error during setup returns null and records its text in
     * clientErrorMsg. Calling it again yields a separate client and does not replace the
     * instance's field.
     */
    public DefaultHttpClient getNewHttpClient(Context context) {
        DefaultHttpClient ret = null;

        try {
            HttpParams params = new BasicHttpParams();

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            HttpProtocolParams.setUseExpectContinue(params, true);

            // Register the http and https schemes.
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));

            // If the keystore cannot be loaded, getSocketFactory returns null, and registering a
            // scheme with no factory throws, which ends in a null client.
            schemeRegistry.register(new Scheme("https",
                    SSLCustomSocketFactory.getSocketFactory(context), 443));
            ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(
                    params, schemeRegistry);

            ret = new DefaultHttpClient(clientConnectionManager, params);

        } catch (Exception ex) {
            if (ex != null) {
                clientErrorMsg = ex.toString();
            }
            ret = null;
        } catch (Throwable tb) {
            if (tb != null) {
                clientErrorMsg = tb.toString();
                tb.printStackTrace();
            }
            ret = null;
        }

        return ret;
    }

}
