/*
 * Base presenter that holds its view, context and launch intent between attach and dettach. For
 * that span it is subscribed to the default EventBus, so posted events reach onEventMainThread.
 */
package cn.ixtato.ui.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ixtato.common.library.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

public abstract class BasePersenter<T> {


    public T mView;
    public Context mContext;
    public Intent mIntent;

    public void attach(T t, Context context, Intent intent) {
        mView = t;
        mContext = context;
        mIntent = intent;
        EventBus.getDefault().register(this);
    }

    public void dettach() {
        // 去除依赖
        mView = null;
        mContext = null;
        // dettach does not clear mIntent. Call attach only once before each dettach, because
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    public abstract void start();

    public abstract void onEventMainThread(EventCenter eventCenter);

    public abstract void onClickListenr(View view);

}
