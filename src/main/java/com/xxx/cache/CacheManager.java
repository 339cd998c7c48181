package com.xxx.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ad library's bitmap cache: decoded images kept in memory (an eighth of the heap), with the
 * image files stored by {@link com.xxx.storage.ImageFileStore} as the second level.
 */
public final class CacheManager {
    private static CacheManager sInstance;
    private final LruCache<String, Bitmap> mMemory;

    private CacheManager() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemory = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    /** The bitmap of key in dir from memory, else (when fromFile) from its stored file. */
    public Bitmap getBitmap(String dir, String key, boolean fromFile) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = mMemory.get(dir + "/" + key);
        if (bitmap == null && fromFile) {
            InputStream in = com.xxx.util.CacheManager.getInstance().openFile(dir, key);
            if (in != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    closeQuietly(in);
                }
                if (bitmap != null) {
                    mMemory.put(dir + "/" + key, bitmap);
                }
            }
        }
        return bitmap;
    }

    /** Keeps bitmap in memory; when toFile, also stores it as a file. */
    public void putBitmap(String dir, String key, boolean toFile, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        mMemory.put(dir + "/" + key, bitmap);
        if (toFile && !com.xxx.util.CacheManager.getInstance().hasFile(dir, key)) {
            com.xxx.storage.ImageFileStore.getInstance().saveBitmap(dir, key, bitmap);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
