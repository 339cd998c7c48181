/*
 * Reads, writes and removes one token record per platform in a private SharedPreferences file,
 * keying each value by the platform name plus a suffix. A record counts as usable only while its
 * token is non-empty and its expiry lies ahead of the current clock.
 */
package cn.ixtato.common.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stored OAuth tokens of the share platforms: a token and its expiry time (milliseconds since the
 * epoch), per platform.
 */
class WeiboAuth {
    private static final String PREFS = "weibo_auth";

    final String token;
    final long expiresTime;
    final String openId;

    private WeiboAuth(String token, long expiresTime, String openId) {
        this.token = token;
        this.expiresTime = expiresTime;
        this.openId = openId;
    }

    static WeiboAuth read(Context context, String platform) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Absent keys give an empty token and expiry 0, both of which isValid rejects.
        return new WeiboAuth(sp.getString(platform + "_token", ""), sp.getLong(platform + "_expires", 0),
                sp.getString(platform + "_openid", ""));
    }

    /**
     * Saves a token that expires expiresIn seconds from now.
     */
    static WeiboAuth save(Context context, String platform, String token, String expiresIn, String openId) {
        long expires = 0;
        try {
            // For example, expiresIn 3600 gives now plus 3,600,000 ms. A null or non-numeric value
            // leaves expires at 0, so the record is still saved but never valid.
            expires = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply writes in the background; the returned object already carries the new values, so
        // callers need not read them back.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(platform + "_token", token)
                .putLong(platform + "_expires", expires)
                .putString(platform + "_openid", openId == null ? "" : openId)
                .apply();
        return new WeiboAuth(token, expires, openId);
    }

    static void clear(Context context, String platform) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(platform + "_token").remove(platform + "_expires").remove(platform + "_openid").apply();
    }

    boolean isValid() {
        // The comparison is strict, so a token stops being valid at its exact expiry millisecond.
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }
}
