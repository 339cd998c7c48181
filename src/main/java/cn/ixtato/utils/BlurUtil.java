/*
 * Shrinks a bitmap, copies it to a mutable ARGB_8888 bitmap, then runs a horizontal and then a
 * vertical box-blur pass over its pixel array. Together the two passes approximate a square box
 * blur. The radius is clamped to the shrunken picture, and the blurred copy is returned while
 * source is left unchanged.
 */
package cn.ixtato.utils;

import android.graphics.Bitmap;

/**
 * A cheap blur for backgrounds: the picture is shrunk by scaleRatio, then box-blurred.
 */
public class BlurUtil {

    public static Bitmap doBlur(Bitmap source, int scaleRatio, int radius) {
        // Example: a 1080x1920 source with scaleRatio 8 gives 135x240. Integer division can reach
        // 0 for tiny images, and max keeps at least one pixel.
        int width = Math.max(1, source.getWidth() / scaleRatio);
        int height = Math.max(1, source.getHeight() / scaleRatio);
        // copy makes the result mutable so that setPixels can write into it.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        // Example: radius 20 on a 135x240 bitmap stays 20, on a 10x6 bitmap it drops to 5, and
        // radius 0 becomes 1.
        int r = Math.max(1, Math.min(radius, Math.max(width, height) / 2));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(boxBlur(pixels, width, height, r, true), width, height, r, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One pass of a box blur along rows (horizontal) or columns.
     */
    private static int[] boxBlur(int[] in, int width, int height, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the edges, so edge pixels average fewer neighbours; n
                // counts how many were summed.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would carry the
                    // top bit into negative values.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each average stays in 0 to 255, so the four channels pack back into one int
                // without overlapping.
                out[horizontal ? line * width + i : i * width + line] =
                        (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
