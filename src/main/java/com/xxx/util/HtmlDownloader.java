/*
 * Each download or refresh runs on a new thread. For a refresh of a directory that already exists,
 * it sends the directory's last-modified time as If-Modified-Since. A 200 answer is unpacked, and
 * unzip then stamps the directory with the current time, so the next refresh asks only for
 * something newer than the last unpack. A 304 answer leaves the files as they are. mCallback is
 * read only when the result is posted to the main looper, so a callback set after start still gets
 * it.
 */
package com.xxx.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads an HTML5 zip package on its own thread and unpacks it into dirName under cacheDir in
 * the cache root. refresh() asks the server only for a newer package than the one unpacked. When
 * done (also when the package did not change), the callback gets cacheDir on the main thread; a
 * failed download calls nothing.
 */
public class HtmlDownloader {
    private volatile LoadCallback mCallback;

    public void setCallback(LoadCallback callback) {
        mCallback = callback;
    }

    public void download(String url, String cacheDir, String dirName) {
        start(url, cacheDir, dirName, false);
    }

    public void refresh(String url, String cacheDir, String dirName) {
        start(url, cacheDir, dirName, true);
    }

    private void start(final String url, final String cacheDir, final String dirName, final boolean onlyIfNewer) {
        new Thread() {
            @Override
            public void run() {
                File dir = new File(new File(CacheManager.getInstance().getRootDir(), cacheDir), dirName);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Without an existing directory there is nothing to compare with, so a refresh
                    // becomes a full download.
                    if (onlyIfNewer && dir.exists()) {
                        conn.setIfModifiedSince(dir.lastModified());
                    }
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        unzip(conn.getInputStream(), dir);
                    } else if (conn.getResponseCode() != HttpURLConnection.HTTP_NOT_MODIFIED) {
                        Utils.log("html package " + url + " answered " + conn.getResponseCode());
                        return;
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    Utils.log("html package " + url + " failed " + e);
                    return;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onLoaded(cacheDir);
                        }
                    }
                });
            }
        }.start();
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        dir.mkdirs();
        // The trailing separator makes the prefix test below reject a sibling such as dirName2
        // that only starts with the same characters.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[4096];
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Entries whose resolved path, for example through "..", leads outside dir are
                // skipped rather than written.
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int count;
                    while ((count = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
        // This is set after every entry is written, so the directory's time marks the end of the
        // unpack, and a later refresh sends it.
        dir.setLastModified(System.currentTimeMillis());
    }
}
