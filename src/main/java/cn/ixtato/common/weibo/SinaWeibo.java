/*
 * Keeps the Sina Weibo token and its expiry in public static fields, filled from storage by
 * readAuthor, from a fresh sign-in by saveAuthor, and reset by logout. login runs the SDK's SSO
 * authorization and saves what it returns; isValid checks that a token is present and not yet
 * expired.
 */
package cn.ixtato.common.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import cn.ixtato.common.Constants;
import cn.ixtato.utils.Logs;

/**
 * Sina Weibo binding: signs in through the Weibo SDK and keeps the token it gives.
 */
public class SinaWeibo {
    private static final String PLATFORM = "sina";
    private static SinaWeibo instance;

    /**
     * Empty means signed out; isValid treats null and empty the same.
     */
    public static String access_token = "";
    /**
     * Expiry of access_token, in milliseconds since the epoch.
     */
    public static long expires_in = 0;

    public static synchronized SinaWeibo getInstance() {
        if (instance == null) {
            instance = new SinaWeibo();
        }
        return instance;
    }

    public void readAuthor(Context context) {
        WeiboAuth auth = WeiboAuth.read(context, PLATFORM);
        access_token = auth.token;
        expires_in = auth.expiresTime;
    }

    public static boolean isValid() {
        // Example: with expires_in 1000 the token is valid at time 999 but not at 1000, since the
        // comparison is strict.
        return access_token != null && access_token.length() > 0 && System.currentTimeMillis() < expires_in;
    }

    /**
     * Saves the token of a sign-in; expiresIn is in seconds from now.
     */
    public static void saveAuthor(String token, String expiresIn, Context context) {
        // Sina gives no openid, so null is stored in its place.
        WeiboAuth auth = WeiboAuth.save(context, PLATFORM, token, expiresIn, null);
        access_token = auth.token;
        expires_in = auth.expiresTime;
    }

    public static void login(final Activity activity) {
        AuthInfo authInfo = new AuthInfo(activity, Constants.SINA_APP_ID, Constants.SINA_REDIRECT_URL, Constants.SINA_SCOPE);
        new SsoHandler(activity, authInfo).authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // Token and expiry come as strings from the result bundle; saveAuthor updates
                // storage and the static fields together.
                saveAuthor(values.getString("access_token"), values.getString("expires_in"), activity);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                Logs.e("SinaWeibo", "authorize failed: " + e.getMessage());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void logout(Context context) {
        WeiboAuth.clear(context, PLATFORM);
        // Resetting to "" and 0 makes isValid false at once.
        access_token = "";
        expires_in = 0;
    }
}
