/*
 * Base activity that shows a layout chosen by the subclass, lets the subclass set up its views,
 * and passes network changes to two abstract hooks. onCreate sets the content view, registers a
 * network observer with NetStateReceiver, and only then calls initViewsAndEvents, so subclasses
 * can find their views there. onDestroy removes the same observer.
 */
package cn.ixtato.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cn.ixtato.common.netstatus.NetStateReceiver;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.common.netstatus.observer.NetChangeObserver;

public abstract class BaseComponentActivity extends AppCompatActivity {
    protected NetChangeObserver mNetChangeObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout ID of 0 is rejected with an exception, so every subclass must return a real
        // layout resource.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }

        // The null check keeps one observer per instance, and that observer is the one onDestroy
        // unregisters.
        if(mNetChangeObserver == null){
            mNetChangeObserver = new NetChangeObserver() {
                @Override
                public void onNetConnected(NetUtils.NetType type) {
                    super.onNetConnected(type);
                    onNetworkConnected(type);
                }
                @Override
                public void onNetDisConnect() {
                    super.onNetDisConnect();
                    onNetworkDisConnected();
                }
            };
            NetStateReceiver.registerObserver(mNetChangeObserver);
        }
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
    }

    /**
     * Adds the fragment to the given container and commits the transaction at once.
     */
    protected void addFragment(int containerViewId , Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.commit();
    }

    protected abstract int getContentViewLayoutID();
    protected abstract void initViewsAndEvents();
    protected abstract void onNetworkConnected(NetUtils.NetType type);
    protected abstract void onNetworkDisConnected();
}
