/*
 * Stores one praise flag in the private "addpraise" preferences file. isAddPraise writes it
 * synchronously with commit, and getIsPraise reads it back, returning false if it was never
 * written.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PraiseSharedUtils {
    private SharedPreferences mPreferences;

    public PraiseSharedUtils(Context context) {
        mPreferences = context.getSharedPreferences("addpraise", Context.MODE_PRIVATE);
    }

    public void isAddPraise(Boolean b) {
        SharedPreferences.Editor tEditor = mPreferences.edit();
        tEditor.putBoolean("isaddpraise", b);
        tEditor.commit();
    }

    public Boolean getIsPraise() {
        return mPreferences.getBoolean("isaddpraise", false);
    }
}
