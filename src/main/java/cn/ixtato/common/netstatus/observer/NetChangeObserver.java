package cn.ixtato.common.netstatus.observer;

import cn.ixtato.common.netstatus.NetUtils;

/**
 * Told by NetStateReceiver when the network comes up or goes away; override what is needed.
 */
public class NetChangeObserver {

    public void onNetConnected(NetUtils.NetType type) {
    }

    public void onNetDisConnect() {
    }
}
