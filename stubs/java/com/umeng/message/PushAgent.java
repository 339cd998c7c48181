/*
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push:6.0.1 is served, but its classes fail bytecode
 * verification under Robolectric: see README). No push server can be reached here: registering and switching push
 * report failure; the message service class is kept.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private Class<? extends UmengMessageService> serviceClass;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> cls) {
        serviceClass = cls;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service");
    }

    public void enable(IUmengCallback callback) {
        callback.onFailure("-1", "no push service");
    }

    public void disable(IUmengCallback callback) {
        callback.onFailure("-1", "no push service");
    }
}
