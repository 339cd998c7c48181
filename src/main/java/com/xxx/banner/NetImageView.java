/*
 * An ImageView that fills itself from an asset or from a network URL. Assets are decoded on the
 * calling thread and remembered in a static map of weak references keyed by asset path. A URL goes
 * to an ImageLoadThread, which downloads through downloadBitmap and posts the result back through
 * handler. setImageBitmap tells the optional listener what was set. Both image setters handle
 * OutOfMemoryError by requesting garbage collection.
 */
package com.xxx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.WeakHashMap;

/**
 * 自动加载网路图片，图片缓存在weakReference中
 *
 */
@NBSInstrumented
public final class NetImageView extends ImageView {
    private OnBitmapSetListener callback;
    private int viewWidth;
    private int viewHeight;
    /**
     * 内存中图片缓存
     */
    private static WeakHashMap imageCache = new WeakHashMap();

    final Handler handler = new ImageHandler(this);

    /**
     * ImageLoadThread uses this as the first argument to CacheManager and ImageFileStore; it stays
     * null with the one-argument constructor.
     */
    String url;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, String url) {
        super(context);
        this.url = url;
    }

    private static byte[] readStream(InputStream input)
            throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        do {
            int count = input.read(buffer, 0, buffer.length);
            if (count == -1)
                break;
            output.write(buffer, 0, count);
            output.flush();
        } while (true);
        return output.toByteArray();
    }

    /**
     * Returns null when opening, reading or decoding fails or memory runs out, and ImageLoadThread
     * counts that as a failed attempt.
     */
    final Bitmap downloadBitmap(String s) {
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = (new URL(s)).openStream();
            byte[] imageData = readStream(input);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imageData, 0, imageData.length);
        } catch (OutOfMemoryError error) {
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    public final void setStateBitmaps(Bitmap normalBitmap, Bitmap pressedBitmap) {
        BitmapDrawable backgroundNormal = new BitmapDrawable(getResources(),
                normalBitmap);
        BitmapDrawable backgroundSelected = new BitmapDrawable(getResources(),
                pressedBitmap);

        StateListDrawable stateBackGround = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed entry has to
        // come before the enabled-only entry, which also matches while pressed.
        stateBackGround.addState(PRESSED_ENABLED_STATE_SET, backgroundSelected);
        stateBackGround.addState(ENABLED_STATE_SET, backgroundNormal);

        setImageDrawable(stateBackGround);
    }

    public final void setBitmapCallback(OnBitmapSetListener listener) {
        callback = listener;
    }

    public final void loadAsset(String s) {
        try {
            if (imageCache.containsKey(s)) {
                WeakReference reference = (WeakReference) imageCache.get(s);
                if (reference != null
                        && reference.get() != null) {
                    setImageBitmap((Bitmap) reference.get());
                    return;
                }
            }
            // On a miss, or when the cached bitmap has been collected, the asset is decoded again
            // and its map entry is replaced; an IOException leaves the current image unchanged.
            InputStream assetInput = getContext().getAssets().open(s);
            Bitmap bitmap;
            try {
                bitmap = NBSBitmapFactoryInstrumentation
                        .decodeStream(assetInput);
            } finally {
                assetInput.close();
            }
            setImageBitmap(bitmap);
            imageCache.put(s,
                    new WeakReference(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * initImageFile becomes the cache key in ImageLoadThread. A null or empty url starts no thread
     * and keeps the current image.
     */
    public final void setImageUrl(String url, String initImageFile) {
        if (!TextUtils.isEmpty(url)) {
            (new ImageLoadThread(this, initImageFile, url)).start();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception exception) {
        }
        // The superclass draw is guarded so that a failing drawable does not break the draw pass.
        // The size is recorded only once both sides are positive.
        if (getWidth() > 0L && getHeight() > 0L) {
            int i = getWidth();
            int j = getHeight();
            viewWidth = i;
            viewHeight = j;
        }
    }

    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        try {
            super.setImageBitmap(bitmap);
            // The listener hears of the bitmap only after the superclass accepts it.
            if (callback != null)
                callback.onSetBitmapCallback(bitmap);
        } catch (OutOfMemoryError error) {
            System.gc();
        }
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        try {
            super.setImageDrawable(drawable);
        } catch (OutOfMemoryError error) {
            System.gc();
        }
    }
}
