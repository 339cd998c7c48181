package cn.ixtato.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.AppContext;

/**
 * Sizes picture views from the screen width, by a layout code naming the slot: its share of the
 * width (one, half, third, quarter...) and its aspect ratio. Unknown codes keep the view as laid
 * out.
 */
public class FitScreenUtil {
    private static final int MARGIN_DP = 10;

    /**
     * {columns in the row, aspect width, aspect height} of each layout code.
     */
    private static int[] slot(int code) {
        switch (code) {
            case 0:     // full-width banner
            case 1:     // full-width video picture
            case 95:
            case 100:
            case 201:   // a single picture in a message
                return new int[]{1, 16, 9};
            case 24:    // ad strip
                return new int[]{1, 6, 1};
            case 23170: // pause ad, portrait
                return new int[]{2, 4, 3};
            case 23171: // pause ad, landscape
                return new int[]{3, 4, 3};
            case 20:
            case 33:
            case 3331:
            case 23169:
            case 203:   // two landscape pictures
                return new int[]{2, 16, 9};
            case 202:   // two portrait pictures
                return new int[]{2, 3, 4};
            case 3:
            case 11:
            case 31:
            case 3169:
            case 31691:
            case 204:   // three landscape pictures
                return new int[]{3, 16, 9};
            case 205:   // three portrait pictures
                return new int[]{3, 3, 4};
            case 71:
            case 99:    // channel logos, four to a row
                return new int[]{4, 1, 1};
            default:
                return null;
        }
    }

    public static void setParams(View view, int code) {
        setParams(view, code, null);
    }

    /**
     * Sizes view for code; a container's params, when given, get the same height.
     */
    public static void setParams(View view, int code, ViewGroup.LayoutParams containerParams) {
        int[] slot = slot(code);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (slot == null || params == null) {
            return;
        }
        DisplayMetrics dm = AppContext.getInstance().getResources().getDisplayMetrics();
        int margin = (int) (MARGIN_DP * dm.density);
        int width = (dm.widthPixels - margin * (slot[0] + 1)) / slot[0];
        if (slot[0] == 1) {
            width = dm.widthPixels;
        }
        int height = width * slot[2] / slot[1];
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        if (containerParams != null) {
            containerParams.height = height;
        }
    }
}
