/*
 * Keeps one Tencent Weibo token for the app in a static field, loads it from WeiboAuth storage,
 * gets a new one through the QQ SDK login, and uses it to post a message with a picture link.
 * readAuthor refreshes the shared mAuth from preferences, and isValid only checks that cached
 * copy. login and logout overwrite the cached copy, so readAuthor or isBind must run before
 * isValid is trusted. sendWeibo calls readAuthor itself, then posts synchronously.
 */
package cn.ixtato.common.weibo;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import cn.ixtato.common.Constants;
import cn.ixtato.common.net.retrofit.ApiConnection;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.utils.Logs;

/**
 * Tencent Weibo binding: signs in with the QQ account through the QQ SDK and posts with the
 * token it gives.
 */
public class TencentWeibo {
    private static final String PLATFORM = "tencent_weibo";
    private static final String ADD_URL = "https://open.t.qq.com/api/t/add_pic_url";
    private static TencentWeibo instance;
    /**
     * Shared by every caller and by the login callback; null before the first read or login and
     * after logout.
     */
    private static WeiboAuth mAuth;

    public static synchronized TencentWeibo getInstance() {
        if (instance == null) {
            instance = new TencentWeibo();
        }
        return instance;
    }

    public static void readAuthor(Context context) {
        mAuth = WeiboAuth.read(context, PLATFORM);
    }

    /**
     * Does not touch storage; returns false while mAuth is still null.
     */
    public static boolean isValid() {
        return mAuth != null && mAuth.isValid();
    }

    /**
     * Whether a valid token is stored.
     */
    public static boolean isBind(Context context) {
        readAuthor(context);
        return isValid();
    }

    public static void login(final Activity activity) {
        Tencent.createInstance(Constants.TENCENT_APP_ID, activity.getApplicationContext())
                .login(activity, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        // Only a JSONObject response is saved. optString gives an empty string for
                        // absent keys, so a missing expires_in saves a token that is already
                        // invalid. save both persists and caches, so isValid turns true without
                        // another readAuthor.
                        if (response instanceof JSONObject) {
                            JSONObject json = (JSONObject) response;
                            mAuth = WeiboAuth.save(activity, PLATFORM, json.optString("access_token"),
                                    json.optString("expires_in"), json.optString("openid"));
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Logs.e("TencentWeibo", "login failed: " + uiError);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Posts content with a picture url and the play link; true when the server accepts it
     * (ret 0). Runs synchronously.
     */
    public boolean sendWeibo(Context context, String content, String picUrl, String playUrl) {
        readAuthor(context);
        if (!isValid()) {
            return false;
        }
        HttpParams params = new HttpParams();
        params.put("access_token", mAuth.token);
        params.put("oauth_consumer_key", Constants.TENCENT_APP_ID);
        params.put("openid", mAuth.openId);
        params.put("format", "json");
        // playUrl is joined after one space, e.g. content hi with playUrl u sends hi u; a null
        // picUrl is sent as an empty value.
        params.put("content", playUrl == null ? content : content + " " + playUrl);
        params.put("pic_url", picUrl == null ? "" : picUrl);
        try {
            String response = ApiConnection.createPost(String.class).url(ADD_URL).params(params).requestCall().execute().body();
            // A missing ret counts as -1 and so as failure; a null or non-JSON body throws and is
            // caught below, also giving false.
            return new JSONObject(response).optInt("ret", -1) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void logout(Context context) {
        // Storage is cleared before the cache, so a later isBind also finds no token.
        WeiboAuth.clear(context, PLATFORM);
        mAuth = null;
    }
}
