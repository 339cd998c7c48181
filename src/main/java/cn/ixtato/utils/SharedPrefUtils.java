package cn.ixtato.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's general preferences. Missing keys read as "", 0 or false.
 */
public class SharedPrefUtils {
    private static final String PREFS = "shared_pref";
    private static SharedPrefUtils instance;
    private final SharedPreferences sp;

    private SharedPrefUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefUtils(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void removeValue(String key) {
        sp.edit().remove(key).apply();
    }
}
