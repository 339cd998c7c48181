/*
 * Holds one lazily created shared instance and a static URL field that any caller can read or
 * assign.
 */
package cn.ixtato.restructure.p2p.manage;

public class P2PManager {
    private static P2PManager single=null;
    public static String mP2pUrl;

    public P2PManager() {
    }

    public static P2PManager getInstance(){
        if (single==null) {
            single=new P2PManager();
        }
        return single;
    }
}
