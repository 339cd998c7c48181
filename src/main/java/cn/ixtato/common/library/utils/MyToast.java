package cn.ixtato.common.library.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast of a text or string resource for a given duration.
 */
public class MyToast {

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
