/*
 * Wraps one private SharedPreferences file with static getters and setters keyed by fixed strings.
 * Every string read falls back to the empty string when the key is absent, and isLogin relies on
 * that to decide whether a session exists. Writes use apply(), so they reach disk asynchronously
 * but later reads in the same process see them at once. saveUser and the single-value save methods
 * fill the account keys, and outLogin removes them together.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * The signed-in account, its session cookies and a few per-user settings, kept in the
 * "user_info" preferences. A user counts as signed in while a user id is stored.
 */
public class AccHelper {
    private static final String PREFS = "user_info";
    private static final String KEY_USER_ID = "user_seq_id";
    private static final String KEY_NICK_NAME = "nicknm";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER_FACE = "user_face";
    private static final String KEY_VERIFYCODE = "verifycode";
    private static final String KEY_UCT = "uct";
    private static final String KEY_JSESSIONID = "JSESSIONID";
    private static final String KEY_COOKIES = "cookies";
    private static final String KEY_COOKIE_TIME = "cookie_time";
    private static final String KEY_FROM_PLATFORM = "from_platform";
    private static final String KEY_DANMU = "danmu_change";
    private static final String KEY_CURRENT_LANMU = "current_lanmu";
    /**
     * A prefix only: each draft is stored under this text plus the item id, so item 42 uses the
     * key message_42.
     */
    private static final String KEY_MESSAGE = "message_";

    /**
     * Looked up on each call; the platform keeps one instance per file name within a process.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        // Missing keys read as the empty string rather than null.
        return sp(context).getString(key, "");
    }

    /**
     * A stored but empty id also counts as signed out, because TextUtils.isEmpty treats empty the
     * same as missing.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    public static void saveUser(Context context, String nickName, String userId) {
        sp(context).edit().putString(KEY_NICK_NAME, nickName).putString(KEY_USER_ID, userId).apply();
    }

    /**
     * The password argument is not stored; any saved password is removed, and the other three
     * values are written in one edit.
     */
    public static void saveUser(Context context, String nickName, String userId, String userName, String password) {
        sp(context).edit().putString(KEY_NICK_NAME, nickName).putString(KEY_USER_ID, userId)
                .putString(KEY_USER_NAME, userName).remove(KEY_PASSWORD).apply();
    }

    /**
     * Signs out: the account, its cookies and sign-in details are removed; settings stay.
     */
    public static void outLogin(Context context) {
        // One edit removes all account keys together. KEY_DANMU, KEY_CURRENT_LANMU and the
        // message_ drafts are not removed.
        sp(context).edit().remove(KEY_USER_ID).remove(KEY_NICK_NAME).remove(KEY_USER_NAME)
                .remove(KEY_PASSWORD).remove(KEY_USER_FACE).remove(KEY_VERIFYCODE).remove(KEY_UCT)
                .remove(KEY_JSESSIONID).remove(KEY_COOKIES).remove(KEY_COOKIE_TIME)
                .remove(KEY_FROM_PLATFORM).apply();
    }

    /**
     * Storing a non-empty id is what makes isLogin return true.
     */
    public static void saveUserId(Context context, String userId) {
        put(context, KEY_USER_ID, userId);
    }

    public static String getUserId(Context context) {
        return get(context, KEY_USER_ID);
    }

    /**
     * The user id is the account's user_seq_id.
     */
    public static String getUserSeqid(Context context) {
        return getUserId(context);
    }

    public static String getUserName(Context context) {
        return get(context, KEY_USER_NAME);
    }

    public static void saveNickName(Context context, String nickName) {
        put(context, KEY_NICK_NAME, nickName);
    }

    public static String getNickName(Context context) {
        return get(context, KEY_NICK_NAME);
    }

    public static void saveUserface(Context context, String userface) {
        put(context, KEY_USER_FACE, userface);
    }

    public static String getUserface(Context context) {
        return get(context, KEY_USER_FACE);
    }

    public static void saveVerifycode(Context context, String verifycode) {
        put(context, KEY_VERIFYCODE, verifycode);
    }

    public static String getVerifycode(Context context) {
        return get(context, KEY_VERIFYCODE);
    }

    public static void saveUct(Context context, String uct) {
        put(context, KEY_UCT, uct);
    }

    public static void saveJsessionId(Context context, String jsessionId) {
        put(context, KEY_JSESSIONID, jsessionId);
    }

    /**
     * Keeps the cookies of a sign-in as "name=value; name=value".
     */
    public static void saveCookieStore(Context context, CookieStore cookieStore) {
        // The separator goes before every cookie except the first. Example: cookies a=1 and b=2
        // give "a=1; b=2". An empty store writes an empty string, which reads back the same as no
        // cookies.
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookieStore.getCookies()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        put(context, KEY_COOKIES, sb.toString());
    }

    /**
     * The sign-in time in milliseconds, as decimal text.
     */
    public static void saveCookieTime(Context context, String time) {
        put(context, KEY_COOKIE_TIME, time);
    }

    public static String getCookieTime(Context context) {
        return get(context, KEY_COOKIE_TIME);
    }

    public static void saveFromPlatform(Context context, String desc) {
        put(context, KEY_FROM_PLATFORM, desc);
    }

    public static String getFromPlatform(Context context) {
        return get(context, KEY_FROM_PLATFORM);
    }

    /**
     * Whether bullet comments are shown; on until the user turns them off.
     */
    public static void saveDanmuChange(Context context, boolean show) {
        sp(context).edit().putBoolean(KEY_DANMU, show).apply();
    }

    public static boolean getDanmuChange(Context context) {
        return sp(context).getBoolean(KEY_DANMU, true);
    }

    public static String getCurrentLanmu(Context context) {
        return get(context, KEY_CURRENT_LANMU);
    }

    /**
     * The unsent comment typed for an item, kept until it is sent.
     */
    public static void saveMessage(Context context, String itemId, String message) {
        // Passing a null message removes that item's draft, because a null string value removes
        // the key.
        put(context, KEY_MESSAGE + itemId, message);
    }

    /**
     * Empty string when no draft has been saved for that item.
     */
    public static String getUserMessage(Context context, String itemId) {
        return get(context, KEY_MESSAGE + itemId);
    }
}
