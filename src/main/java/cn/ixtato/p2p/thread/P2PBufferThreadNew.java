package cn.ixtato.p2p.thread;

import android.os.Handler;
import android.os.Message;

import cn.ixtato.common.library.eventbus.P2PBufferEvent;
import cn.ixtato.utils.Logs;

import com.cntv.cbox.player.core.CBoxP2PCore;

import de.greenrobot.event.EventBus;

/**
 * Asks the p2p core once how far the channel has buffered. A full buffer (100) posts
 * P2PBufferEvent 201; a number above 100 (other than 404) is the core's error and posts 202 with
 * it; otherwise message 200 goes back to the manager's handler after 500 ms with
 * the buffered percent, or 404 when the core gave no number, and the manager asks again.
 */
public class P2PBufferThreadNew implements Runnable {

    private static final int BUFFER_FULL = 100;
    private static final int BUFFER_FAILED = 404;
    private static final int DELAY_TIME = 500;

    private Handler mHandler;
    private String mBufferStr;

    public P2PBufferThreadNew(Handler handler, String bufferStr) {
        this.mHandler = handler;
        this.mBufferStr = bufferStr;
    }

    @Override
    public void run() {
        int bufferNum;
        try {
            bufferNum = Integer.parseInt(CBoxP2PCore.getInstance().InstanceGetP2PState(mBufferStr).trim());
        } catch (Exception e) {
            bufferNum = BUFFER_FAILED;
        }
        Logs.i("cbox_p2p", "buffer state = " + bufferNum);
        if (bufferNum == BUFFER_FULL) {
            EventBus.getDefault().post(new P2PBufferEvent(201));
        } else if (bufferNum > BUFFER_FULL && bufferNum != BUFFER_FAILED) {
            EventBus.getDefault().post(new P2PBufferEvent(202, String.valueOf(bufferNum)));
        } else {
            Message msg = mHandler.obtainMessage(200, bufferNum);
            mHandler.sendMessageDelayed(msg, DELAY_TIME);
        }
    }
}
