/*
 * Routes incoming link and push Intents. A data Uri goes to SplashActivity when AppManager tracks
 * no activities, and otherwise straight to BackFlowManager. An Intent without data passes its
 * pushMsg extra to PushManager. The activity finishes immediately in every case.
 */
package cn.ixtato.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.ixtato.common.library.base.AppManager;
import cn.ixtato.common.manager.BackFlowManager;
import cn.ixtato.common.manager.PushManager;

/**
 * 负责接收Push及外部链接跳转过来的Intent
 */
public class EntranceActivity extends Activity {
    private static final String TAG = "EntranceActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: " );
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // When AppManager's size is zero, the Uri is handed to SplashActivity on its Intent
            // instead of being dispatched directly.
            if (AppManager.getInstance().size() == 0) {
                Intent i = new Intent(this, SplashActivity.class);
                i.setData(data);
                startActivity(i);
            } else {
                BackFlowManager.getInstance(this).dispatchMessage(data);
            }
        } else {
            // pushMsg is null when the extra is absent, and PushManager receives it as is.
            PushManager.getInstance(this).dispatchMessage(intent.getStringExtra("pushMsg"));
        }
        finish();
    }
}
