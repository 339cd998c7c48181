/*
 * Stores a bitmap as a file in the ad cache, at the place the util CacheManager gives for a folder
 * and a key, compressed at quality 90. The shorter saveBitmap fixes the format to JPEG.
 * getInstance creates the single instance on first use, under the class lock.
 */
package com.xxx.storage;

import android.graphics.Bitmap;

import com.xxx.cache.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes images into the ad library's file cache (see {@link com.xxx.util.CacheManager}), as JPEG
 * unless another format is given.
 */
public final class ImageFileStore {
    private static ImageFileStore sInstance;

    private ImageFileStore() {
    }

    public static synchronized ImageFileStore getInstance() {
        if (sInstance == null) {
            sInstance = new ImageFileStore();
        }
        return sInstance;
    }

    public void saveBitmap(String dir, String key, Bitmap bitmap) {
        saveBitmap(dir, key, bitmap, Bitmap.CompressFormat.JPEG);
    }

    public void saveBitmap(String dir, String key, Bitmap bitmap, Bitmap.CompressFormat format) {
        // A null key or bitmap writes nothing and reports nothing.
        if (key == null || bitmap == null) {
            return;
        }
        File file = com.xxx.util.CacheManager.getInstance().getFile(dir, key);
        // The folder is created first, since the stream cannot open a file in a missing directory.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            com.xxx.util.Utils.log("save bitmap failed " + e);
        } finally {
            CacheManager.closeQuietly(out);
        }
    }
}
