/*
 * Wraps Glide request building for image views. Each instance is tied to either a Context or a
 * Fragment, and every display method starts from requestManager, which uses the Fragment when
 * present and the Context otherwise. The methods differ mainly in placeholder and error drawables,
 * cache settings, sizing and transforms, and all load asynchronously into the given ImageView.
 * clear drops both references, so it must follow the last display call on an instance.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.BitmapUtil;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 图片加载库的链式调用
 *
 */
public class FinalBitmap {

    /**
     * Each constructor sets exactly one of mContext and mFragment, which requestManager relies on
     * to choose the Glide binding.
     */
    private FinalBitmap(Context context) {
        this.mContext = context;
        this.mFragment = null;
    }

    private FinalBitmap(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = null;
    }

    public static FinalBitmap create(Context ctx) {
        return new FinalBitmap(ctx);
    }

    /**
     * Each call returns a new instance; nothing is cached between calls.
     */
    public static synchronized FinalBitmap create(Fragment fragment) {
        return new FinalBitmap(fragment);
    }

    private Context mContext;
    private Fragment mFragment;

    /**
     * 构造一个Glide请求对象
     *
     * @return glide requestManager
     */
    private RequestManager requestManager() {
        // Glide.with(Fragment) ties requests to the fragment's lifecycle, so loads pause and stop
        // with it; the Context form binds to that context instead.
        if (mFragment != null) {
            return Glide.with(mFragment);
        } else {
            return Glide.with(mContext);
        }
    }

    /**
     * RESULT disk caching stores the decoded and resized image rather than the original download;
     * the memory cache stays on.
     */
    public void display(ImageView imageView, String uri) {
        requestManager()
                .load(uri) // 图片地址
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.default_img_1)//默认图片
                .error(R.drawable.default_img_1)//地址错误时加载的图片
                .crossFade()//淡入淡出动画
                .into(imageView);
    }


    /**
     * Builds the same request as display(ImageView, String).
     */
    public void display1(ImageView imageView, String uri) {
        requestManager()
                .load(uri) // 图片地址
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.default_img_1)//默认图片
                .error(R.drawable.default_img_1)//地址错误时加载的图片
                .crossFade()//淡入淡出动画
                .into(imageView);
    }

    /**
     * Same as display(ImageView, String) except that cw_default_img is used for both the
     * placeholder and the error image.
     */
    public void chuanWanDisplay(ImageView imageView, String uri) {
        requestManager()
                .load(uri) // 图片地址
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.cw_default_img)//默认图片
                .error(R.drawable.cw_default_img)//地址错误时加载的图片
                .crossFade()//淡入淡出动画
                .into(imageView);
    }

    /**
     * Both caches are skipped, so every call fetches the URI again and a replaced avatar at the
     * same address appears at once. The result is decoded as an ARGB_8888 bitmap and set directly
     * on the view.
     */
    public void nickFaceDisplay(final ImageView imageView, String uri) {
        Log.d("mNickNameLogin", AccHelper.getNickName(mContext) + "启动mUserfaceLogin2=" + AccHelper.getUserface(mContext));
        requestManager()
                .load(uri) // 图片地址
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.cw_default_person_img)//默认图片
                .error(R.drawable.cw_default_img)//地址错误时加载的图片
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * CropCircleTransformation receives the application context, so it works for Fragment-based
     * instances too.
     */
    public void circleDisplay(ImageView imageView, String uri) {
        // With both caches off, each call reloads the image and reruns the circle crop, so a
        // changed picture at the same URI is shown.
        requestManager()
                .load(uri) // 图片地址
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.cw_default_person_img)//默认图片
                .error(R.drawable.cw_default_person_img)//地址错误时加载的图片
                .bitmapTransform(new CropCircleTransformation(AppContext.getInstance()))//剪成圆形
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public void display(final ImageView imageView, String uri, float scale) {
        // The rounded-corner transform receives the scale value. Disk caching is off but the
        // memory cache is used, and no placeholder or error image is set.
        requestManager()
                .load(uri)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .crossFade()//淡入淡出动画
                .transform(new CornersTransformUtil(AppContext.getInstance(), scale))
                .into(imageView);
    }

    public void displayFitCenter(ImageView imageView, String uri) {
        // override(500, 700) limits the decoded size, then fitCenter scales the image inside that
        // box while keeping its aspect ratio; the disk cache keeps that result.
        requestManager()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .override(500, 700)
                .fitCenter()
                .placeholder(R.drawable.default_img_1)//默认图片
                .error(R.drawable.default_img_1)//地址错误时加载的图片
                .crossFade()//淡入淡出动画
                .into(imageView);
    }

    public void displayWithoutPlaceholder(ImageView imageView, String uri) {
        // Only an error drawable is set, so no placeholder image appears while the load runs.
        requestManager()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.default_img_1)//地址错误时加载的图片
                .crossFade()//淡入淡出动画
                .into(imageView);
    }

    /**
     * 缓存原图加载
     */
    public void display(ImageView imageView, String uri, boolean bSrcTypeUrl) {
        // SOURCE caches the original download on disk, so other sizes of the same URI can be
        // decoded later without fetching it again.
        requestManager()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public void displayAdImage(ImageView imageView, String url, final float height) {
        // The loaded bitmap is scaled to the given height by BitmapUtil.bitmapZoomByHeight and
        // drawn with FIT_XY, which stretches it to the view bounds.
        requestManager().load(url)
                .asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.logo_default)//默认图片
                .error(R.drawable.logo_default)//地址错误时加载的图片
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(BitmapUtil.bitmapZoomByHeight(resource, height));
                    }
                });
    }

    /**
     * Loads a resource id with disk caching off; the memory cache still applies.
     */
    public void displayNew(ImageView imageView, int uri) {
        requestManager()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 加载从本地 或 Drawable 资源文件
     *
     * @param imageView imageView
     * @param res       resource
     */
    public void display(ImageView imageView, int res) {
        // Resource ids go through the same loader, with SOURCE disk caching applied to the
        // resource's bytes.
        requestManager()
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);

    }

    /**
     * Afterwards requestManager would pass a null Context to Glide.with, so the instance must not
     * be used for further loads.
     */
    public void clear() {
        // 释放对Context和Fragment的引用
        mContext = null;
        mFragment = null;
    }
}
