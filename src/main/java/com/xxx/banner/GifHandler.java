/*
 * Decodes a GIF stream for a GifView on the handler's thread, whether it came from the cache or
 * from GifDownloadThread, then applies the view's stored size and margins and notifies its
 * listener.
 */
package com.xxx.banner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import java.io.InputStream;

final class GifHandler extends Handler {

    private GifView gifView;

    GifHandler(GifView gifView) {
        this.gifView = gifView;
    }

    @Override
    public final void handleMessage(Message msg) {
        InputStream is = (InputStream) msg.obj;
        // Layer types exist from API 11, so only there is the view switched to a software layer
        // before the movie is drawn.
        if (Build.VERSION.SDK_INT >= 11) {
            gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        gifView.inputStream = is;
        gifView.movie = Movie.decodeStream(gifView.inputStream);
        if (gifView.movie != null) {
            gifView.movie.duration();
        }
        try {
            if (gifView.movie != null) {
                Canvas canvas = new Canvas();
                // createBitmap throws IllegalArgumentException for a zero width or height, so such
                // a GIF skips the layout and the onLoaded call but is still invalidated.
                Bitmap bitmap = Bitmap.createBitmap(gifView.movie.width(),
                        gifView.movie.height(), Bitmap.Config.ARGB_8888);
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(gifView.width, gifView.height);
                p.setMargins(gifView.marginLeft, gifView.marginTop, 0, 0);
                gifView.setLayoutParams(p);
                if (gifView.listener != null)
                    gifView.listener.onLoaded(null);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        gifView.invalidate();
    }
}
