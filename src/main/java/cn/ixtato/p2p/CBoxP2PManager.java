/*
 * Drives a process-wide P2P streaming core through one shared instance. Construction starts the
 * core. play() records the channel, fetches the local web port once and starts a buffer task that
 * is handed mHandler, and what=200 messages on that handler carry a buffer result. The handler
 * keeps re-buffering and counts 404 results; once there are more than tryCount of them it
 * reinitialises the core through P2PInitThread, whose static flags it shares, or else posts
 * P2PBufferEvent(202). Init and buffer events come back through EventBus into onCommingEvent,
 * which either resumes buffering after a reinit or clears pending retries.
 */
package cn.ixtato.p2p;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.eventbus.P2PBufferEvent;
import cn.ixtato.common.library.eventbus.P2PInitEvent;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.p2p.thread.P2PBufferThreadNew;
import cn.ixtato.p2p.thread.P2PInitThread;
import cn.ixtato.restructure.utils.CBoxFileUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;

import com.cntv.cbox.player.core.CBoxP2PCore;

import de.greenrobot.event.EventBus;

public class CBoxP2PManager {
    /**
     * Lazily created by getInstance(); every field below belongs to this single object.
     */
    private static CBoxP2PManager mCBoxP2PManager;
    /**
     * Set by onCommingEvent to true on init event 101 and to false on 102; public static so other
     * code can read the last init outcome.
     */
    public static Boolean mP2pInitSuccess = false;
    /**
     * Becomes true on either 101 or 102, so it marks that an init attempt finished, whatever its
     * result.
     */
    public static Boolean mP2pInitComplete = false;
    private String TAG = "CBoxP2PManager";// 必要的tag
    private CBoxP2PCore mCBoxP2PCore;
    private String clientId;
    private String portStr;
    private String playId;
    /**
     * Port string returned by the core; it stays null until the first play() or a successful
     * reinit, and createPlayUrl() would then embed the text "null".
     */
    private String port;
    /**
     * Last buffer command built; onCommingEvent resumes buffering after a reinit only when this is
     * non-blank, that is once buffer() has run.
     */
    private String bufferStr;
    private String playUrl;
    /**
     * tryNum starts at 0 and rises by one per 404, so the 51st 404 takes the reinit branch.
     */
    private int tryCount = 50;
    private int tryNum = 0;

    private P2PInitThread pThread;
    private P2PBufferThreadNew bThread;

    String path;

    /**
     * Registers for events and auto-starts the p2p core
     */
    private CBoxP2PManager() {
        try {
            EventBus.getDefault().register(this);
            // Math.random() in [0,1) scaled by 100000000 plus 1 and truncated gives an id from 1
            // to 100000000, sent with every buffer, stop and URL command.
            clientId = "ixtato.cn." + (int) (Math.random() * 100000000 + 1);
            portStr = "GetWebPort:void";
            playId = null;
            port = null;
            pThread = null;
            bThread = null;
            // Shape is "SD=<appFilePath>&SYS=<dataPath>cn.ixtato.zongyichunwan".
            // P2PInitThread.start() builds the same string, so keep the two in step.
            path = "SD=" + CBoxFileUtil.getAppFilePath() + "&SYS=" + CBoxFileUtil.getDataPath() + "cn.ixtato.zongyichunwan";
            Logs.e("jsx=Path", "Path:" + path);
            mCBoxP2PCore = CBoxP2PCore.getInstance();
            // Any exception in these steps is only printed, so fields assigned after the failing
            // step keep their defaults.
            mCBoxP2PCore.InstanceAutoStart(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return
     * @Title: getInstance
     * @Description: single interface method
     */
    public static synchronized CBoxP2PManager getInstance() {

        // synchronized stops two first callers from building two managers and registering twice
        // with EventBus.
        if (mCBoxP2PManager == null) {
            mCBoxP2PManager = new CBoxP2PManager();
        }
        return mCBoxP2PManager;
    }

    /**
     * initialize and start p2p Service
     */
    public void Start() {
        // A new task each time, so its own poll counter starts at 0; whether it restarts the core
        // depends on the static P2P_INIT_SUCCESS_STATE.
        pThread = new P2PInitThread();
        ThreadManager.getLongPool().execute(pThread);
    }

    /**
     * start p2p buffer
     *
     * @param cid
     */
    public void play(String cid) {

        // Fetched once and cached; a successful reinit refreshes it in onCommingEvent.
        if (port == null) {//play P2P Init
            port = mCBoxP2PCore.InstanceGetP2PState(portStr);
            Logs.i("cbox_p2p", "p2p first init , port = " + port);
        }

        //replace the old cid
        if (cid == null) {
            cid = playId;
        } else {
            playId = cid;
        }

        tryNum = 0;// reset buffer number，restart buffer
        buffer();//start buffer
    }

    //buffer
    private void buffer() {
        // Rebuilt on every call so it uses the current playId.
        bufferStr = createBufferString();
        bThread = new P2PBufferThreadNew(mHandler, bufferStr);
        ThreadManager.getLongPool().execute(bThread);
    }


    /**
     * stop p2p service
     */
    public void Stop() {
        // The init task is cancelled only while the pool still tracks it; the core is stopped
        // either way.
        if (ThreadManager.getLongPool().contains(pThread)) {
            ThreadManager.getLongPool().cancel(pThread);
        }
        mCBoxP2PCore.InstanceAutoStop();
    }

    //clear pending buffer messages
    public void StopHandler() {
        // Resetting tryNum together with dropping queued what=200 messages means the next buffer
        // cycle starts counting from zero, with no stale results pending.
        if (mHandler != null) {
            tryNum = 0;// reset buffer number，restart buffer
            mHandler.removeMessages(200);
        }
    }

    /**
     * build buffer info string
     *
     * @return
     */
    private String createBufferString() {

        // Ver=1 below system version 14, Ver=0 from 14 up; e.g. clientId "ixtato.cn.42", playId
        // "abc", version 21 gives "GetBufferState:ClientID=ixtato.cn.42&ChannelID=abc&Ver=0&".
        String verTag = "&Ver=1&";
        if (CommonUtils.systemVersions() >= 14) {
            verTag = "&Ver=0&";
        }
        return "GetBufferState:ClientID=" + clientId + "&ChannelID=" + playId + verTag;
    }

    /**
     * build stop play info string
     *
     * @return
     */
    public String StopChannel() {

        // Sends the current playId and returns the core's reply as is; a null playId is sent as
        // the text "null".
        String arg = "StopChannel:ClientID=" + clientId + "&ChannelID=" + playId;
        return mCBoxP2PCore.InstanceGetP2PState(arg);
    }

    /**
     * build Play Url
     *
     * @return
     */
    public String createPlayUrl() {
        return "http://127.0.0.1:" + port + "/plug_in/M3u8Mod/LiveStream.m3u8?ClientID=" + clientId + "&ChannelID=" + playId;
    }

    //get p2p service config info
    private String P2PStats(String strArg) {
        String strDefInfor = "";
        // Null or empty commands never reach the core and yield "".
        if (!TextUtils.isEmpty(strArg)) {
            strDefInfor = mCBoxP2PCore.InstanceGetP2PState(strArg);
        }
        return strDefInfor;
    }

    // get p2p info version
    public String P2PCoreVN() {
        return mCBoxP2PCore.InstanceGetCurVN();
    }

    //set downloading info
    public void P2PBegin(String strUrl, String strLoadIndex) {
        // Unlike the pause, play and lock wrappers, the index is joined with a single "&" even
        // when empty; e.g. ("u","3") gives "SetGSInfor:state=u+beginload&3".
        String inforStr = "SetGSInfor:state=" + strUrl + "+beginload&" + strLoadIndex;
        P2PStats(inforStr);
    }

    //set download info end
    public void P2PEnd(String strUrl, String strLoadIndex) {
        String inforStr = "SetGSInfor:state=" + strUrl + "+endload&" + strLoadIndex;
        P2PStats(inforStr);
    }


    //set info string
    public String P2PSetInfo(String strParam) {
        // The only SetGSInfor wrapper that returns the core's reply.
        String inforStr = "SetGSInfor:" + strParam;
        return P2PStats(inforStr);

    }

    //set playing was pause
    public void P2PPauseInfo(String strUrl, String strLoadIndex) {
        Logs.w(TAG, "P2PLockInfo:" + strUrl);
        String inforStr = "SetGSInfor:state=" + strUrl + "+pause";
        // e.g. ("u","3") gives "SetGSInfor:state=u+pause&&3"; a null or empty index drops the "&&"
        // part.
        if (!TextUtils.isEmpty(strLoadIndex)) {
            inforStr = inforStr + "&&" + strLoadIndex;
        }
        P2PStats(inforStr);
    }

    //set playing start
    public void P2PPlayInfo(String strUrl, String strLoadIndex) {
        Logs.w(TAG, "P2PReaginInfo:" + strUrl);
        String inforStr = "SetGSInfor:state=" + strUrl + "+play";
        if (!TextUtils.isEmpty(strLoadIndex)) {
            inforStr = inforStr + "&&" + strLoadIndex;
        }
        P2PStats(inforStr);
    }

    //set play lock info
    public void P2PLockInfo(String strUrl, String strLoadIndex) {
        Logs.w(TAG, "P2PLockInfo:" + strUrl);
        String inforStr = "SetGSInfor:state=" + strUrl + "+bufwait";
        if (!TextUtils.isEmpty(strLoadIndex)) {
            inforStr = inforStr + "&&" + strLoadIndex;
        }
        P2PStats(inforStr);
    }

    //set playing end
    public void P2PReaginInfo(String strUrl, String strLoadIndex) {
        Logs.w(TAG, "P2PReaginInfo:" + strUrl);
        String inforStr = "SetGSInfor:state=" + strUrl + "+bufend";
        if (!TextUtils.isEmpty(strLoadIndex)) {
            inforStr = inforStr + "&&" + strLoadIndex;
        }
        P2PStats(inforStr);
    }

    //set p2p play info
    public void P2PFinish(String strUrl) {
        // No load index is sent with the end state.
        String inforStr = "SetGSInfor:state=" + strUrl + "+end";
        P2PStats(inforStr);
    }

    //收到
    public void onEventMainThread(P2PInitEvent eventCenter) {
        // Both subscriber methods funnel into onCommingEvent, which tells the two event types
        // apart.
        if (eventCenter != null) {
            onCommingEvent(eventCenter);
        }
    }

    public void onEventMainThread(P2PBufferEvent eventCenter) {
        if (eventCenter != null) {
            onCommingEvent(eventCenter);
        }
    }

    /**
     * Built with the no-arg constructor, so it binds to the Looper of the thread that first calls
     * getInstance(), and that thread must have one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //处理消息
            int msgNum = msg.what;
            switch (msgNum) {
                // msg.obj carries the buffer result; anything that is not an Integer counts as 0,
                // which re-buffers without using up a retry.
                case 200:
                    int bufferNum = 0;
                    try {
                        if (msg.obj != null && msg.obj instanceof Integer) {
                            bufferNum = (Integer) msg.obj;
                        }
                    } catch (Exception ex) {//如果传过来的不是int
                        ex.printStackTrace();
                        bufferNum = 404;
                    }

                    if (bufferNum == 404) {//buffer failed (404)，buffer number +1
                        tryNum++;
                    }

                    // Results other than 404 keep re-buffering without counting, while the 51st
                    // 404 lifts tryNum to 51 and falls through to the reinit branch.
                    if (tryNum <= tryCount) {//buffer less max num, continue
                        buffer();
                    } else {//max buffer,then reload p2p
                        // TRY_INIT_NUM counts reinits for the whole process, so with
                        // TRY_INIT_COUNT at 1 the first exhaustion reinitialises and a later one,
                        // unless the counter is reset, gives up.
                        if (P2PInitThread.TRY_INIT_NUM < P2PInitThread.TRY_INIT_COUNT) {
                            // init p2p
                            Logs.i("cbox_p2p", "buffer " + tryCount + " count failed, init p2p again");
                            P2PInitThread.TRY_INIT_NUM++;
                            // IS_DO_BUFFER lets the 101 and 102 init events resume or fail
                            // buffering; clearing P2P_INIT_SUCCESS_STATE makes the new task
                            // restart the core instead of only polling it.
                            P2PInitThread.IS_DO_BUFFER = true;
                            P2PInitThread.P2P_INIT_SUCCESS_STATE = false;// 表示p2p正在初始化
                            // 再次初始化P2P 之前，先清除已发送的Buffer消息
                            StopHandler();
                            Start();

                        } else {
                            // 初始化P2P二次都失败
                            Logs.i("cbox_p2p", "buffer " + tryCount + " count, init p2p again ,all failed");
                            // The manager also receives this event, so onCommingEvent then clears
                            // pending buffer messages.
                            EventBus.getDefault().post(new P2PBufferEvent(202));
                        }
                    }

                    break;
            }
        }
    };


    /**
     * @param eventCenter
     * @Title: onCommingEvent
     * @Description: receive event
     */
    public void onCommingEvent(EventCenter eventCenter) {

        if (eventCenter instanceof P2PInitEvent) {

            // Code 0 is ignored; 101 and 102 are the init task's success and failure after
            // polling.
            if (((P2PInitEvent) eventCenter).getEventCode() != 0) {
                if (((P2PInitEvent) eventCenter).getEventCode() == 101) {// init success and will buffer
                    mP2pInitComplete = true;
                    mP2pInitSuccess = true;
                    // Resumes only for a handler-started reinit and only if a buffer command
                    // already exists, and it re-reads the port from the restarted core before
                    // buffering.
                    if (P2PInitThread.IS_DO_BUFFER && StringTools.isNotBlank(bufferStr)) {
                        Logs.i("cbox_p2p", "init p2p success, then do buffer ");
                        tryNum = 0;
                        // 再次初始化p2p是获取返回的端口，
                        if (mCBoxP2PCore != null) {
                            portStr = "GetWebPort:void";
                            port = mCBoxP2PCore.InstanceGetP2PState(portStr);
                            Logs.i("cbox_p2p", "p2p again init, port = " + port);
                        }
                        // 开始buffe

                        buffer();
                    }
                } else if (((P2PInitEvent) eventCenter).getEventCode() == 102) {
                    mP2pInitComplete = true;
                    mP2pInitSuccess = false;
                    // After a handler-started reinit, a failure is reported as buffer failure 202,
                    // which reaches the branch below and clears the handler.
                    if (P2PInitThread.IS_DO_BUFFER) {
                        Logs.i("cbox_p2p", "init p2p fail, buffer fail");
                        // 发送buffer失败的消息
                        EventBus.getDefault().post(new P2PBufferEvent(202));
                    }
                }
            }
        } else if (eventCenter instanceof P2PBufferEvent) {
            if (((P2PBufferEvent) eventCenter).getEventCode() != 0) {
                // Success 201 and failure 202 both end the retry cycle in the same way.
                if (((P2PBufferEvent) eventCenter).getEventCode() == 201) {// buffer success
                    // 清空Handler的消息队列
                    StopHandler();
                } else if (((P2PBufferEvent) eventCenter).getEventCode() == 202) {
                    // 清空Handler的消息队列
                    StopHandler();
                }
            }
        }
    }

    /**
     * Only stored and returned; createPlayUrl() builds its URL without it.
     */
    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayId() {
        return playId;
    }

    /**
     * Changes the channel used by the next buffer, stop or URL call without starting a buffer.
     */
    public void setPlayId(String playId) {
        this.playId = playId;
    }

}
