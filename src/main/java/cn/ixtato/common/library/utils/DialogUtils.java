/*
 * A lazily made single instance shows short toasts of string resources; getInstance is
 * synchronized so concurrent first calls share one instance.
 */
package cn.ixtato.common.library.utils;

import android.content.Context;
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

    public void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
