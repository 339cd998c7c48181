package com.xxx.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ad library's file cache: files live under the root directory, in the folder the caller
 * names, each under a name made from its key.
 */
public final class CacheManager {
    private static CacheManager sInstance;
    private final File mRoot;

    private CacheManager() {
        mRoot = new File(Environment.getExternalStorageDirectory(), "adsame");
    }

    public static synchronized CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    public String getRootDir() {
        return mRoot.getAbsolutePath();
    }

    /** The root directory without its leading separator, for "file:///" addresses. */
    public String getRootPath() {
        String path = mRoot.getAbsolutePath();
        return path.startsWith(File.separator) ? path.substring(1) : path;
    }

    /** The file of key in dir. */
    public File getFile(String dir, String key) {
        return new File(new File(mRoot, dir), Integer.toHexString(key.hashCode()));
    }

    public boolean hasFile(String dir, String key) {
        return key != null && getFile(dir, key).isFile();
    }

    /** The stored file of key, or null when there is none. */
    public InputStream openFile(String dir, String key) {
        try {
            return hasFile(dir, key) ? new FileInputStream(getFile(dir, key)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void save(String dir, String key, byte[] bytes) {
        File file = getFile(dir, key);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException e) {
            Utils.log("save failed " + e);
        } finally {
            com.xxx.cache.CacheManager.closeQuietly(out);
        }
    }
}
