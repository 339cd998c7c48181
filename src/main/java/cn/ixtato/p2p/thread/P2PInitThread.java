/*
 * Runs on a pool thread to bring the shared P2P core up and report whether it reached the ready
 * state. With the network available it restarts the core unless P2P_INIT_SUCCESS_STATE is already
 * true, then polls the core's state every 300 ms. It posts P2PInitEvent(101) on state 5 or
 * P2PInitEvent(102) once polling runs out; with no network, or on an exception, it posts nothing.
 * Its public static fields are shared with CBoxP2PManager, which sets them before starting a
 * reinit.
 */
package cn.ixtato.p2p.thread;

import android.os.SystemClock;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.P2PInitEvent;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.restructure.utils.CBoxFileUtil;
import cn.ixtato.utils.Logs;

import com.cntv.cbox.player.core.CBoxP2PCore;

import de.greenrobot.event.EventBus;

public class P2PInitThread implements Runnable {

    private int iDelayTime = 300;
    private int tryCount = 50;
    private int tryNum = 0;
    public static int TRY_INIT_COUNT = 1; // P2P初始化失败后，尝试次数
    public static int TRY_INIT_NUM = 0; // 已经重试次数
    public static boolean IS_DO_BUFFER = false; // P2P初始化成功后，是否执行BUFFER
    public static boolean P2P_INIT_SUCCESS_STATE = false;// false p2p处理未成功初始化
    private CBoxP2PCore mCBoxP2PCore;

    public P2PInitThread() {
        mCBoxP2PCore = CBoxP2PCore.getInstance();
    }

    private void stop() {
        mCBoxP2PCore.InstanceAutoStop();
    }

    private void start() {
        /*******
         * 启动p2p start param， 设置p2p sd卡存储路径（SD=）、p2p系统存储路径（SYS=）、app包名
         */
        String path = "SD=" + CBoxFileUtil.getAppFilePath() + "&SYS=" + CBoxFileUtil.getDataPath() + "cn.ixtato.zongyichunwan";

        Logs.i("cbox_p2p", "P2PInitTask start() path = " + path);
        //启动p2p服务
        mCBoxP2PCore.InstanceAutoStart(path);
    }

    @Override
    public void run() {
        try {
            boolean bConn = NetUtils.isNetworkAvailable(AppContext.getInstance());
            if (bConn) {
                // With the flag already true, a second task only polls the running core.
                if (!P2P_INIT_SUCCESS_STATE) {
                    //停止
                    stop();
                    //启动p2p服务
                    start();

                    // 表示p2p正在初始化
                    P2P_INIT_SUCCESS_STATE = true;
                }

                // The check comes before the increment, so polling stops after 51 rounds, about
                // 15.3 seconds at 300 ms each.
                while (tryNum <= tryCount) {
                    tryNum++;
                    SystemClock.sleep(iDelayTime);

                    boolean bP2PSuccess = false;
                    int iStat = 0;
                    try {
                        iStat = Integer.parseInt(mCBoxP2PCore.InstanceGetStat());
                    } catch (Exception ex) {
                        // A non-numeric state counts as not ready, and polling goes on.
                        continue;
                    }
                    // Only state 5 counts as ready; any other number leads to another round.
                    if (iStat == 5) {
                        Logs.e("jsx=" + "P2PInitThread", "State:" + "OK");
                        bP2PSuccess = true;
                    }
                    if (bP2PSuccess) {
                        //发送init成功
                        EventBus.getDefault().post(new P2PInitEvent(101));
                        return;
                    } else {
                        Logs.e("jsx=P2PInitThread=State=", iStat + "");
                        mCBoxP2PCore.InstanceGetStatStr();
                    }
                }
                // The loop exits only with tryNum at 51, so this holds every time polling runs out
                // and failure 102 is posted.
                if (tryNum >= tryCount) {
                    // 初始化失败
                    EventBus.getDefault().post(new P2PInitEvent(102));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
