/*
 * Saves, reads, checks and erases one Weibo OAuth2 token in a private preferences file that all
 * four static methods share. writeAccessToken stores uid, token string and expiry. readAccessToken
 * rebuilds a token from the token string and expiry, and validAccessToken asks that rebuilt token
 * whether its session is usable.
 */
package cn.ixtato.ui.activity.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences, so the Weibo binding survives restarts.
 */
public class AccessTokenKeeper {

    /**
     * The file name and key names must match between write and read; renaming one strands what is
     * already stored.
     */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token leaves any stored token as it was.
        if (null == context || null == token) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_IN, token.getExpiresTime())
                .commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        // With no context an empty token object is returned, never null, so isSessionValid can be
        // called on the result.
        if (null == context) {
            return token;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Missing entries read as an empty token and an expiry of 0, as on a fresh install or
        // after clear.
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

    /**
     * True while a stored token exists and has not expired.
     */
    public static boolean validAccessToken(Context context) {
        return readAccessToken(context).isSessionValid();
    }

    public static void clear(Context context) {
        if (null == context) {
            return;
        }
        // Removes every entry in the file, uid included.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
