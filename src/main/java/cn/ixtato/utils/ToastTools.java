/*
 * Shows a toast of a text or a string resource for the short or the long duration, built with
 * Toast.makeText and shown at once.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts of a text or a string resource.
 */
public class ToastTools {

    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Java picks this overload for any int argument, so resId must be a string resource id, not a
     * number to display.
     */
    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
