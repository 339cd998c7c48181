// Stand-in for the Weibo SDK's SsoHandler. There is no Weibo client or web page to authorise with, so it
// answers as when the user cancels: the listener's cancel callback runs on the main Looper, and no
// activity result carries a Weibo response.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AuthInfo mAuthInfo;

    public SsoHandler(Activity activity) {
        this(activity, WbSdk.getAuthInfo());
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mAuthInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public void authorize(final WbAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.cancel();
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
