package cn.ixtato.common.library.utils;

import android.graphics.Bitmap;

/**
 * Bitmap scaling.
 */
public class BitmapUtil {

    /**
     * The bitmap scaled to height, keeping its aspect ratio.
     */
    public static Bitmap bitmapZoomByHeight(Bitmap bitmap, float height) {
        if (bitmap == null || height <= 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        int h = Math.max(1, Math.round(height));
        int width = Math.max(1, bitmap.getWidth() * h / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, h, true);
    }
}
