/*
 * Static helpers that convert density-independent and scale-independent sizes to pixels, read
 * screen and status-bar sizes, and size views to the screen width. Each one reads the Context's
 * current DisplayMetrics or resources, so results follow the orientation and density at the time
 * of the call.
 */
package cn.ixtato.restructure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 尺寸工具类
 */
public class SizeUtils {

    /**
     * Sizes view to the screen's width and a 16:9 height.
     */
    public static void setScale16_9(Activity activity, View view) {
        // A null view is ignored rather than raising an error.
        if (view == null) {
            return;
        }
        // Width in pixels for the current orientation, so the height computed below changes when
        // the screen rotates.
        int width = getScreenWidth(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view that has not been laid out in a parent may have no params yet. Multiplying
            // before dividing keeps precision: 1080 gives 9720 / 16 = 607, because integer
            // division drops the .5.
            params = new ViewGroup.LayoutParams(width, width * 9 / 16);
        } else {
            // Only width and height are changed on existing params, so their subclass and any
            // margins are kept.
            params.width = width;
            params.height = width * 9 / 16;
        }
        view.setLayoutParams(params);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so sizes from this method grow with
        // it.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the status bar in pixels, 0 when the system names none.
     */
    public static int getStatusHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which is why only positive ids are
        // looked up.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Whether the device shows an on-screen navigation bar: the real display is larger than the
     * area the window gets.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // The window manager is reached through an Activity, so other contexts always give false.
        if (!(context instanceof Activity)) {
            return false;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(real);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(shown);
        // getRealMetrics includes system decorations and getMetrics leaves them out. A difference
        // in either dimension counts, so a bar placed at the side in landscape is also detected.
        return real.heightPixels - shown.heightPixels > 0 || real.widthPixels - shown.widthPixels > 0;
    }
}
