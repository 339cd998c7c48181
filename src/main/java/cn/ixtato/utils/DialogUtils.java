/*
 * A lazily created shared instance shows short toasts, from text or a string resource id, either
 * at the default position or centred on the screen.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages shown to the user.
 */
public class DialogUtils {
    private static DialogUtils instance;

    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must name a string resource; the text is read through the given context.
     */
    public void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
