/*
 * Keeps one QQ Zone authorization in a static WeiboAuth: login obtains it through the Tencent SDK
 * and saves it under "qzone", readAuthor reloads it from storage, and sendWeibo posts a share to
 * the QQ graph endpoint with it. sendWeibo runs a blocking request, so the calling thread waits on
 * the network. logout clears both the stored and the in-memory authorization.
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
 * QQ Zone binding: signs in through the QQ SDK and shares with the token it gives.
 */
public class QQZone {
    private static final String PLATFORM = "qzone";
    private static final String SHARE_URL = "https://graph.qq.com/share/add_share";
    private static QQZone instance;
    /**
     * Static, so every QQZone and the static isValid see the same authorization.
     */
    private static WeiboAuth mAuth;

    public static synchronized QQZone getInstance() {
        if (instance == null) {
            instance = new QQZone();
        }
        return instance;
    }

    public void readAuthor(Context context) {
        mAuth = WeiboAuth.read(context, PLATFORM);
    }

    public static boolean isValid() {
        return mAuth != null && mAuth.isValid();
    }

    public void login(final Activity activity) {
        Tencent.createInstance(Constants.TENCENT_APP_ID, activity.getApplicationContext())
                .login(activity, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        // Only a JSONObject answer is saved; token, expiry and openid are read
                        // with optString, so missing fields become empty strings.
                        if (response instanceof JSONObject) {
                            JSONObject json = (JSONObject) response;
                            mAuth = WeiboAuth.save(activity, PLATFORM, json.optString("access_token"),
                                    json.optString("expires_in"), json.optString("openid"));
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Logs.e("QQZone", "login failed: " + uiError);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Shares a link to QQ Zone; true when the server accepts it (ret 0). Runs synchronously.
     */
    public boolean sendWeibo(Context context, String title, String content, String picUrl, String playUrl) {
        // Reloads from storage on each share so a login saved since is picked up.
        readAuthor(context);
        if (!isValid()) {
            return false;
        }
        HttpParams params = new HttpParams();
        params.put("access_token", mAuth.token);
        params.put("oauth_consumer_key", Constants.TENCENT_APP_ID);
        params.put("openid", mAuth.openId);
        params.put("title", title);
        params.put("url", playUrl);
        params.put("summary", content);
        params.put("images", picUrl);
        params.put("format", "json");
        try {
            // Any failure here, whether a non-2xx status, no answer or a non-JSON reply, ends in
            // the catch and returns false.
            String response = ApiConnection.createPost(String.class).url(SHARE_URL).params(params).requestCall().execute().body();
            // A reply without ret counts as -1, so as a failure.
            return new JSONObject(response).optInt("ret", -1) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void logout(Context context) {
        WeiboAuth.clear(context, PLATFORM);
        mAuth = null;
    }
}
