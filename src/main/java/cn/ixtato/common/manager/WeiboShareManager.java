/*
 * A single instance holds the application context, so it outlives any activity passed in. onCreate
 * registers the app with the Weibo SDK; share builds an ACTION_SEND intent aimed at the Weibo
 * package, adds the bitmap as a JPEG file when one is given, and starts it only if the intent
 * resolves.
 */
package cn.ixtato.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.io.File;
import java.io.FileOutputStream;

import cn.ixtato.common.Constants;
import cn.ixtato.utils.Logs;

/**
 * Shares text and a picture to the Weibo client. Without the client installed nothing is
 * shared.
 */
public class WeiboShareManager {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static WeiboShareManager instance;
    private final Context mContext;

    private WeiboShareManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized WeiboShareManager get(Context context) {
        if (instance == null) {
            instance = new WeiboShareManager(context);
        }
        return instance;
    }

    /**
     * Registers the app with the Weibo SDK.
     */
    public void onCreate() {
        WbSdk.install(mContext, new AuthInfo(mContext, Constants.SINA_APP_ID, Constants.SINA_REDIRECT_URL, Constants.SINA_SCOPE));
    }

    public void share(Activity activity, String content, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        if (bitmap != null) {
            try {
                File file = new File(activity.getExternalCacheDir(), "weibo_share.jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("image/*");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Logs.e("WeiboShareManager", "Weibo client not installed, nothing shared");
        }
    }
}
