package cn.ixtato.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the database id of the last saved watch-history row (-1 until one is saved).
 */
public class HistorySharedUtils {
    private final SharedPreferences sp;

    public HistorySharedUtils(Context context) {
        sp = context.getSharedPreferences("history_last", Context.MODE_PRIVATE);
    }

    public void saveId(long id) {
        sp.edit().putLong("id", id).apply();
    }

    public Long getId() {
        return sp.getLong("id", -1);
    }
}
