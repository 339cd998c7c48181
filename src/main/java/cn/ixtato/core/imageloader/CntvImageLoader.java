/*
 * Loads image URLs into ImageViews through Glide via one lazily created shared instance. Each
 * overload passes a Context, Activity or Fragment to Glide.with, so Glide ties the request to that
 * owner's lifecycle. Every overload leaves memory caching on. Only the defaultSrc overload adds a
 * placeholder, an error image and a cross-fade.
 */
package cn.ixtato.core.imageloader;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class CntvImageLoader {

    private static CntvImageLoader instance;

    /**
     * Created on the first call; the check is repeated inside the lock so that callers who wait on
     * the lock reuse the instance the first one built.
     */
    public static CntvImageLoader getInstance() {
        if (instance == null) {
            synchronized (CntvImageLoader.class) {
                if (instance == null) {
                    instance = new CntvImageLoader();
                }
            }
        }
        return instance;
    }

    private CntvImageLoader() {
    }

    public void displayImage(Context context, String uri, ImageView view) {
        Glide.with(context).load(uri)
                                .skipMemoryCache(false)
                .into(view);
    }

    /**
     * The same drawable is shown while loading and again if the load fails.
     */
    public void displayImage(Context context, String uri, ImageView view, int defaultSrc) {
        Glide.with(context).load(uri)
                .placeholder(defaultSrc)
                .skipMemoryCache(false)
                .error(defaultSrc)
                .crossFade()
                .into(view);
    }

    public void displayImage(Activity activity, String uri, ImageView view) {
        Glide.with(activity).load(uri)
                .skipMemoryCache(false)
                .into(view);
    }

    public void displayImage(Fragment fragment, String uri, ImageView view) {
        Glide.with(fragment).load(uri)
                .skipMemoryCache(false)
                .into(view);
    }


}
