package cn.ixtato.ui.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.ixtato.common.manager.WeiboShareManager;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Shares the "content" extra to Weibo with the picture at the "picUrl" extra, for a user whose
 * Weibo token is still valid. Without a picture the bundled logo is used. The screen shows
 * nothing and closes once the share has been handed to Weibo.
 */
public class WeiboShareCallbackActivity extends Activity {

    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = getIntent().getStringExtra("content");
        String picUrl = getIntent().getStringExtra("picUrl");
        if (picUrl != null) {
            Glide.with(this).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    share(resource);
                }

                @Override
                public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                    share(BitmapFactory.decodeResource(getResources(), R.drawable.logo_default));
                }
            });
        } else {
            share(BitmapFactory.decodeResource(getResources(), R.drawable.logo_default));
        }
    }

    private void share(Bitmap bitmap) {
        WeiboShareManager.get(this).onCreate();
        WeiboShareManager.get(this).share(this, mContent, bitmap);
        finish();
    }
}
