/*
 * Builds form parameters for Sina Weibo status posts, sends them as a blocking POST through
 * ApiConnection, and reports the body or the failure to the RequestListener. Both public calls go
 * through the same two steps. params always puts the token and the text and adds coordinates only
 * when they are given. post then turns each outcome into a listener callback.
 */
package cn.ixtato.common.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.File;

import cn.ixtato.common.net.retrofit.ApiConnection;
import cn.ixtato.common.net.retrofit.HttpParams;

/**
 * Posts to Sina Weibo's open API with the user's token. Runs synchronously on the calling
 * thread and answers the listener there.
 */
public class SinaWeiboAPI {
    private static final String API = "https://api.weibo.com/2/statuses/";
    /**
     * Read on every call, so the token must be current when update or upload runs.
     */
    private final Oauth2AccessToken mAccessToken;

    public SinaWeiboAPI(Oauth2AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * A post of text only.
     */
    public void update(Context context, String content, String lat, String lon, RequestListener listener) {
        post(API + "update.json", params(content, lat, lon), listener);
    }

    /**
     * A post of text with the picture at file.
     */
    public void upload(Context context, String content, String file, String lat, String lon, RequestListener listener) {
        HttpParams params = params(content, lat, lon);
        // Added after the shared fields; the path is wrapped in a File without any check here that
        // it exists.
        params.put("pic", new File(file));
        post(API + "upload.json", params, listener);
    }

    private HttpParams params(String content, String lat, String lon) {
        HttpParams params = new HttpParams();
        params.put("access_token", mAccessToken.getToken());
        params.put("status", content);
        // Null or empty coordinates are left out entirely rather than sent blank; lon goes out
        // under the key long.
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lon)) {
            params.put("long", lon);
        }
        return params;
    }

    private void post(String url, HttpParams params, RequestListener listener) {
        try {
            String response = ApiConnection.createPost(String.class).url(url).params(params).requestCall().execute().body();
            // A null body is reported as a failure that names the url, so onComplete only ever
            // receives a non-null string.
            if (response == null) {
                listener.onWeiboException(new WeiboException("Request failed: " + url));
                return;
            }
            listener.onComplete(response);
        } catch (Exception e) {
            // Any exception ends here, including one thrown from onComplete itself; getMessage may
            // be null.
            listener.onWeiboException(new WeiboException(e.getMessage()));
        }
    }
}
