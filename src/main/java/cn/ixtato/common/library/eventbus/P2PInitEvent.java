package cn.ixtato.common.library.eventbus;

/**
 * P2P core initialisation result: 101 initialised, 102 failed.
 */
public class P2PInitEvent extends EventCenter<Object> {
    public P2PInitEvent(int eventCode) {
        super(eventCode);
    }
}
