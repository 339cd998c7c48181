/*
 * Static accessors over the private "cbox_shared_preferences" file for a download-dialog flag, a
 * default interact type and a WeChat code. init must run before any accessor, because only the
 * constructor assigns the static sp; calling an accessor earlier dereferences null. Writes use
 * apply, so they return before the disk write finishes. Missing keys return true, "0" and an empty
 * string respectively.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {

    private Context context;
    private static SPHelper spHelper;
    private static SharedPreferences sp;

    private SPHelper(Context context){
        this.context = context;
        sp = context.getSharedPreferences("cbox_shared_preferences", Context.MODE_PRIVATE);
    }

    public static void init(Context context){
        // Each call rebuilds sp from the given context, so the last init wins.
        spHelper = new SPHelper(context);
    }

    public static boolean getShowDownloadDialogAble(){
        return sp.getBoolean("show_download_dialog_able", true);
    }

    public static void saveShowDownloadDialogAble(boolean b){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("show_download_dialog_able", b);
        editor.apply();
    }

    public static String getDefaultInterfaceType(){
        return sp.getString("default_interact_type", "0");
    }

    public static void saveDefaultInterfaceType(String type){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("default_interact_type", type);
        editor.apply();
    }

    /**
     * 获取微信code
     */
    public static String getWeChatCode() {
        return sp.getString("wechat_code", "");
    }

    /**
     * 保存微信code
     *
     * @param code
     */
    public static void saveWeChatCode(String code) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("wechat_code", code);
        editor.apply();
        Logs.e("微信","保存code");
    }
}
