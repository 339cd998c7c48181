/*
 * Receives connectivity-change broadcasts, stores whether the device is connected and the network
 * type in static fields, then calls every registered NetChangeObserver with that result.
 * Registration goes through the application context using one shared receiver instance, and
 * observers stay in a static list until removed.
 */
package cn.ixtato.common.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;

import cn.ixtato.common.netstatus.observer.NetChangeObserver;

/**
 * Listens for connectivity changes and tells every registered observer whether the network is
 * up (with its type) or gone.
 */
public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Static, so observers stay registered beyond the screen that added them until
     * removeRegisterObserver is called.
     */
    private static final ArrayList<NetChangeObserver> mNetChangeObservers = new ArrayList<NetChangeObserver>();
    private static BroadcastReceiver mBroadcastReceiver;
    private static boolean isNetAvailable = false;
    private static NetUtils.NetType mNetType;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The instance the system delivers to becomes the one that unregister later uses.
        mBroadcastReceiver = this;
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Uses connected, not available, so a network that is available but not yet connected
            // is reported as gone.
            isNetAvailable = NetUtils.isNetworkConnected(context);
            mNetType = NetUtils.getAPNType(context);
            notifyObserver();
        }
    }

    private static BroadcastReceiver getReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new NetStateReceiver();
        }
        return mBroadcastReceiver;
    }

    public static void registerNetworkStateReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.getApplicationContext().registerReceiver(getReceiver(), filter);
    }

    /**
     * Exceptions, such as unregistering a receiver that was never registered, are printed and
     * swallowed.
     */
    public static void unRegisterNetworkStateReceiver(Context context) {
        if (mBroadcastReceiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void notifyObserver() {
        // Iterates a copy so an observer may add or remove observers inside its callback without a
        // ConcurrentModificationException.
        for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(mNetChangeObservers)) {
            if (isNetAvailable) {
                observer.onNetConnected(mNetType);
            } else {
                observer.onNetDisConnect();
            }
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        // Null and an observer already in the list (by equals) are ignored, so each is told once
        // per change.
        if (observer != null && !mNetChangeObservers.contains(observer)) {
            mNetChangeObservers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        mNetChangeObservers.remove(observer);
    }
}
