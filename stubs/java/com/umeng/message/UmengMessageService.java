/*
 * Stand-in for Umeng push's message service (see PushAgent): a message reaches it as an intent whose "body" extra
 * holds the message JSON, and is handed to onMessage, as the push channel would hand it.
 */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            // Umeng's service is a job intent service: onMessage runs on a worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onMessage(UmengMessageService.this, intent);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
