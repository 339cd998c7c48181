package cn.ixtato.common.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures.
 */
public class UIUtils {

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScrren(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
