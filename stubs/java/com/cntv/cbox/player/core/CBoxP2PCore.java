// Stand-in for the CBox P2P core. It starts no service: its state stays "not running" (0; 5 would mean
// ready) and state queries get empty answers.
package com.cntv.cbox.player.core;

public class CBoxP2PCore {

    private static final int STAT_NOT_RUNNING = 0;
    private static final CBoxP2PCore sInstance = new CBoxP2PCore();

    private String mStartParam;

    public static CBoxP2PCore getInstance() {
        return sInstance;
    }

    public void InstanceAutoStart(String param) {
        mStartParam = param;
    }

    public void InstanceAutoStop() {
        mStartParam = null;
    }

    public String InstanceGetP2PState(String query) {
        return "";
    }

    public String InstanceGetCurVN() {
        return "";
    }

    public String InstanceGetStat() {
        return String.valueOf(STAT_NOT_RUNNING);
    }

    public String InstanceGetStatStr() {
        return "not running";
    }
}
