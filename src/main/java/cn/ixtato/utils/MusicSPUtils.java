/*
 * Stores details of the current audio item in one private SharedPreferences file, one key per
 * field, with a static getter and saver for each. Getters return an empty string or 0 for a key
 * that was never saved. Savers write with commit, which blocks the calling thread until the disk
 * write ends and whose success result is ignored here. A getter and its saver must agree on key
 * and value type, since reading a key with the wrong type throws.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储音乐信息到sp
 */

public class MusicSPUtils {


    /**
     * 获取音乐名称
     */
    public static String getMusicName(Context context) {
        // Every method repeats this exact file name, spelling included; changing it in one place
        // would split reads and writes across two files.
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString("name", "");
    }


    /**
     * 存储音乐名称
     */
    public static void saveMusicName(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name", name);
        // commit returns whether the write succeeded, but the result is dropped, so a failed save
        // goes unnoticed.
        editor.commit();
    }


    /**
     * 获取音乐图片
     */
    public static String getMusicImage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        // Gives back whatever string was saved, not checked as a path or URL.
        return sharedPreferences.getString("image", "");
    }


    /**
     * 存储音乐图片
     */
    public static void saveMusicImage(Context context, String image) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("image", image);
        editor.commit();
    }

    /**
     * 获取音乐播放时间
     */
    public static int getMusicPlayerTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        // Defaults to 0, so a never-saved position and a saved zero read the same.
        return sharedPreferences.getInt("time", 0);
    }


    /**
     * 存储音乐播放时间
     */
    public static void saveMusicPlayerTime(Context context, int time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("time", time);
        // Stored with putInt, so this key must only be read with getInt.
        editor.commit();
    }

    /**
     * 获取音乐总时间
     */
    public static int getMusicToalTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        // The key is spelled toalTime both here and in the saver; renaming only one breaks the
        // pairing.
        return sharedPreferences.getInt("toalTime", 0);
    }


    /**
     * 存储音乐总时间
     */
    public static void saveMusicToalTime(Context context, int toalTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("toalTime", toalTime);
        editor.commit();
    }


    /**
     * 获取音乐类型
     */
    public static String getMusicType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        // Returns the saved type unchanged; callers compare it themselves.
        return sharedPreferences.getString("type", "");
    }


    /**
     * 存储音乐类型
     */
    public static void saveMusicType(Context context, String type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("type", type);
        editor.commit();
    }


    /**
     * 获取音乐vid
     */
    public static String getMusicVid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        // Empty when no vid has been saved.
        return sharedPreferences.getString("vid", "");
    }


    /**
     * 存储音乐vid
     */
    public static void saveMusicVid(Context context, String vid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("vid", vid);
        editor.commit();
    }


    /**
     * 获取音乐列表链接listUrl
     */
    public static String getMusicListUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString("listUrl", "");
    }


    /**
     * 存储音乐列表链接listUrl
     */
    public static void saveMusicListUrl(Context context, String listUrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auido_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("listUrl", listUrl);
        // Like the other savers, commit writes synchronously; call it off the main thread when
        // blocking on disk matters.
        editor.commit();
    }


}
