package cn.ixtato.common.library.eventbus;

/**
 * P2P buffering result: 201 buffered, 202 failed. A failure reported by the p2p core carries the
 * core's error number (e.g. "501", "504").
 */
public class P2PBufferEvent extends EventCenter<Object> {
    private String errorNum;

    public P2PBufferEvent(int eventCode) {
        super(eventCode);
    }

    public P2PBufferEvent(int eventCode, String errorNum) {
        super(eventCode);
        this.errorNum = errorNum;
    }

    public String getErrorNum() {
        return errorNum;
    }
}
