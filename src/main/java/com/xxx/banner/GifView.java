/*
 * Plays an animated GIF with Movie. The constructor looks for the file in the cache and, if it is
 * found, posts its stream to a GifHandler; otherwise it starts a GifDownloadThread. Once decoded,
 * the movie is redrawn on every frame, scaled to the view's size, at a time position taken from
 * the time elapsed since the first draw.
 */
package com.xxx.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.xxx.util.CacheManager;
import com.xxx.util.LoadCallback;

import java.io.InputStream;

public final class GifView extends View {
    /**
     * Size and margins are set by BannerAdView and applied as layout params by GifHandler after
     * decoding.
     */
    int width;
    int height;
    LoadCallback listener;
    private int frameTime;
    int marginTop;
    int marginLeft;
    private long startTime;
    Movie movie;
    InputStream inputStream;
    int retryCount;
    String url;

    public GifView(Context context, String dir, String url, String key, boolean fill) {
        super(context);
        // url holds the dir argument, the cache directory, which serves as the directory for both
        // the cache lookup and the save.
        this.url = dir;
        Handler handler = new GifHandler(this);
        CacheManager fileUtil = CacheManager.getInstance();
        InputStream local = fileUtil.openFile(this.url, key);
        if (local != null) {
            Message message = new Message();
            message.obj = local;
            message.arg1 = -1;// 表示从缓存中取出来的数据
            handler.sendMessage(message);
        } else {
            new GifDownloadThread(this, url, key, handler).start();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        if (movie != null) {
            // 动图缩放到控件大小的比例
            float sx = (float) getWidth() / movie.width();
            float sy = (float) getHeight() / movie.height();
            long now = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = now;
            }
            int duration = movie.duration();
            if (duration == 0) {
                duration = 100;
            }

            // The frame position loops: with a 1000 ms movie, 2350 ms after the first draw gives
            // 350. A movie reporting a duration of 0 is treated as 100 ms long.
            frameTime = (int) ((now - startTime) % duration);
            movie.setTime(frameTime);
            canvas.save();
            canvas.scale(sx, sy);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (Build.VERSION.SDK_INT >= 16)
                postInvalidateOnAnimation();
            else
                invalidate();
        }
    }
}
