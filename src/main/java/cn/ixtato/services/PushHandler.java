/*
 * Holds one shared handle to the push service, tied to the application context. register asks the
 * push service for a device token, and init enables or disables push from the stored switch. Both
 * results arrive in callbacks that only log, and register also logs the token it receives.
 */
package cn.ixtato.services;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtato.AppContext;
import cn.ixtato.utils.Logs;

import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 推送: registers the device with the push service and switches push on or off as the
 * "tuisong_on_off" setting says ("1" on, anything else off).
 */
public class PushHandler {

    private static final String TAG = "PushHandler";
    private static PushHandler instance;
    private Context mContext;

    public static synchronized PushHandler getInstance() {
        // The no-argument form binds to AppContext's instance.
        return getInstance(AppContext.getInstance());
    }

    public static synchronized PushHandler getInstance(Context context) {
        if (instance == null) {
            instance = new PushHandler();
        }
        // Each non-null context replaces the stored one. Storing the application context keeps an
        // Activity from being retained. A first call with null leaves mContext unset.
        if (context != null) {
            instance.mContext = context.getApplicationContext();
        }
        return instance;
    }

    private PushHandler() {
    }

    public void register() {
        PushAgent.getInstance(mContext).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logs.e(TAG, "register " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logs.e(TAG, "register failed " + s + " " + s1);
            }
        });
    }

    /**
     * Replaces the stored context before applying the switch.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        init();
    }

    public void init() {
        SharedPreferences spt = mContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);
        IUmengCallback callback = new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
                Logs.e(TAG, "push switch failed " + s + " " + s1);
            }
        };
        // A missing key reads as "", so push stays disabled until the setting is exactly "1".
        if ("1".equals(spt.getString("tuisong_on_off", ""))) {
            PushAgent.getInstance(mContext).enable(callback);
        } else {
            PushAgent.getInstance(mContext).disable(callback);
        }
    }
}
