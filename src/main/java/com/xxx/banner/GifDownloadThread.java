/*
 * Background thread that fetches a GIF over HTTP when GifView finds no cached copy. It reads the
 * whole response into memory, saves the bytes to the cache under the view's directory and key, and
 * sends a stream over those bytes to GifHandler, which decodes it on the handler's thread.
 */
package com.xxx.banner;

import android.os.Handler;
import android.os.Message;

import com.xxx.util.CacheManager;
import com.xxx.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

final class GifDownloadThread extends Thread {
    private GifView gifView;
    private String url;
    private String cacheKey;
    private Handler handler;

    GifDownloadThread(GifView view, String urlString, String key, Handler h) {
        this.gifView = view;
        this.url = urlString;
        this.cacheKey = key;
        this.handler = h;
    }

    @Override
    public final void run() {
        try {
            // retryCount is set to 3 but cleared after the first successful read, so the loop ends
            // after one pass; any exception leaves through the catch, and no message is sent.
            gifView.retryCount = 3;
            while (gifView.retryCount > 0) {
                InputStream in = new URL(url).openStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                try {
                    while ((count = in.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                }

                byte[] bytes = outputStream.toByteArray();
                InputStream inputStream = new ByteArrayInputStream(bytes);
                Utils.log(gifView.retryCount + " request bitmap=" + inputStream);
                if (bytes != null) {
                    CacheManager.getInstance().save(gifView.url, cacheKey, bytes);
                }
                gifView.retryCount = 0;
                Message message = new Message();
                message.obj = inputStream;
                handler.sendMessage(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
