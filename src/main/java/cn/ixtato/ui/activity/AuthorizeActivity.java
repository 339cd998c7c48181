/*
 * Runs Sina Weibo SDK authorization and, on success, stores the access token and shares the text
 * and image named by the launching Intent. With a picUrl extra, Glide loads the picture first and
 * authorization begins from either its success or its failure callback, so sharing waits for the
 * download attempt. Without picUrl, a bundled default logo is decoded and authorization starts
 * immediately. For SSO logins, onActivityResult forwards the result to the SsoHandler, which in
 * turn invokes AuthListener.
 */
package cn.ixtato.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.manager.WeiboShareManager;
import cn.ixtato.ui.activity.share.AccessTokenKeeper;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪微博授权界面
 */
public class AuthorizeActivity extends AppCompatActivity {

    /**
     * Created in authorize(); onActivityResult forwards results only once this exists.
     */
    private SsoHandler mSsoHandler;
    private String mContent;
    /**
     * Holds the downloaded picture or the default logo. It stays null when the Glide load fails,
     * and that null is what gets shared.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);
        Intent intent = getIntent();
        String picUrl = intent.getStringExtra("picUrl");
        mContent = intent.getStringExtra("Content");

        if (picUrl != null) {
            Glide.
                    with(this).
                    load(picUrl).
                    asBitmap().
                    into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mBitmap = resource;
                            authorize(AuthorizeActivity.this);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // Authorization still proceeds without an image, so a failed download
                            // does not block sharing.
                            authorize(AuthorizeActivity.this);
                        }
                    });
        } else {
            mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logo_default);
        }

        // Authorization starts once the share image is settled. Every outcome ends in finish(), so this screen never
        // lingers.
        if (picUrl == null) {
            authorize(this);
        }
    }

    public void authorize(Activity act) {
        // The AuthInfo uses this activity as its context while the SsoHandler uses act; every call
        // in this class passes this same activity.
        AuthInfo authInfo = new AuthInfo(this, Constants.SINA_APP_ID, Constants.SINA_REDIRECT_URL, Constants.SINA_SCOPE);
        mSsoHandler = new SsoHandler(act, authInfo);
        mSsoHandler.authorize(new AuthListener());
    }

    /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            // authorizeCallBack delivers the SSO result to AuthListener, and the screen closes
            // right after, whatever the result.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            finish();
        }
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，保存 access_token 并分享内容。
     */
    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            // An invalid session skips storing and sharing, and the screen just closes.
            if (accessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(AppContext.getInstance(), accessToken);
                ToastTools.showShort(AppContext.getInstance(), R.string.author_success);
                // The share manager is set up with this activity before sharing. mContent is null
                // if the Content extra was absent, and mBitmap is null if the image load failed.
                WeiboShareManager.get(AuthorizeActivity.this).onCreate();
                WeiboShareManager.get(AppContext.getInstance()).share(AuthorizeActivity.this, mContent, mBitmap);
            }
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Only the exception path shows a failure message; onCancel closes silently.
            ToastTools.showShort(AppContext.getInstance(), R.string.author_failed);
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    }
}
