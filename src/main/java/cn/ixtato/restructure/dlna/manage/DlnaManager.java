/*
 * Drives casting to DLNA devices for one Activity: finding devices, showing a chooser or a
 * no-device dialog, and sending playback commands. getInstance caches one manager per Context. run
 * then sets the AppContext search flags and either shows the known devices at once or starts
 * DLNAService and polls every 20 s. It also registers a device-change listener that calls update
 * on the UI thread. update and updateDlnaDev choose between the two dialogs from the size of the
 * static AppContext.mDevices list. The play, pause, stop, position and replay commands each run on
 * a new thread and share one lazily built controller and AppContext.mDevice.
 */
package cn.ixtato.restructure.dlna.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.dlna.DLNAContainer;
import cn.ixtato.common.dlna.DLNAService;
import cn.ixtato.common.dlna.IController;
import cn.ixtato.common.dlna.MultiPointController;
import cn.ixtato.common.dlna.NoDlnaDevsDialog;
import cn.ixtato.common.dlna.ShowDlnaDevsDialog;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.zongyichunwan.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import org.cybergarage.upnp.Device;

/**
 * DLNA管理类
 */
public class DlnaManager {
    private static DlnaManager single = null;
    /**
     * Values are weak references, so a cached manager lives only while something else holds it
     * strongly. Once it is collected, getInstance builds a new one for the same Context.
     */
    private static Map<Context, WeakReference<DlnaManager>> maps = new WeakHashMap<>();
    private IController mController;
    private Context mContext;
    private ShowDlnaDevsDialog mDlnaDevsDialog = null;
    private NoDlnaDevsDialog mNoDlanDialog = null;

    /**
     * Written by the getCurrentPosition worker thread with the position string the controller
     * returns.
     */
    private String currentPauseTime;
    private RelativeLayout mDlnaLoadLayout;
    /**
     * Set by run and cleared by exitFullScreen; kept as fields so a pending poll can be cancelled
     * before a new one starts or when the screen exits.
     */
    private Handler mPollHandler;
    private Runnable mPollRunnable;

    /**
     * DlnaManager构造
     *
     * @param context       当前活动的activity上下文
     * @param dlnaLoadLayout 当前activity的DLNA加载图层容器
     */
    public DlnaManager(Context context, RelativeLayout dlnaLoadLayout) {
        // mContext is cast to Activity in run, the poll, update and updateDlnaDev, so the Context
        // passed here must be an Activity.
        this.mContext = context;
        mDlnaLoadLayout = dlnaLoadLayout;
    }

    /**
     * 获取单例
     *
     * @param context       当前活动的activity上下文
     * @param dlnaLoadLayout 当前activity的DLNA加载图层容器
     * @return DlnaManager
     */
    public static DlnaManager getInstance(Context context, RelativeLayout dlnaLoadLayout) {
        // On a hit, the cached manager is returned with its original layout and the dlnaLoadLayout
        // argument is ignored. A new layout takes effect only after exitFullScreen removes the
        // entry or the weak value is cleared.
        DlnaManager single = maps.get(context) != null ? maps.get(context).get() : null;
        if (single == null) {
            single = new DlnaManager(context, dlnaLoadLayout);
            maps.put(context, new WeakReference<DlnaManager>(single));
        }
        return single;
    }

    /**
     * 运行DlnaManager，开始进行DLNA设备搜索，并对dlna设备进行初始化
     */
    public void run() {

        // Both flags gate the dialogs. isDlnaSerach is required before update shows either dialog.
        // isDlna is required for the single-device branch in update and for showing the no-device
        // dialog in updateDlnaDev.
        AppContext.isDlnaSerach = true;
        AppContext.isDlna = true;
        // Known devices are shown immediately; otherwise the service is started and the list is
        // polled.
        if (AppContext.mDevices.size()>0){
            updateDlnaDev();
        }else {
            stopDLNAService();
            startDLNAService();
            // Reposts itself every 20 s (20 * 1000 ms) until the Activity finishes and calls
            // updateDlnaDev each time the list is still empty. new Handler() binds to the calling
            // thread's Looper, so run must be called on a thread that has one, such as the main
            // thread.
            if (mPollHandler != null) {
                mPollHandler.removeCallbacks(mPollRunnable);
            }
            mPollHandler = new Handler();
            final Handler handler = mPollHandler;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The poll redraws only while the list is still empty, which leads to the
                    // no-device dialog. Once devices exist, redraws come from the device-change
                    // listener.
                    if (AppContext.mDevices.size() == 0) {
                        updateDlnaDev();
                    }
                    if (!((Activity) mContext).isFinishing()) {
                        handler.postDelayed(this, 20 * 1000);
                    }
                }
            };
            mPollRunnable = runnable;
            handler.postDelayed(runnable, 20 * 1000);
        }
        // Assigned after the branch, so the size check above ran against whatever list
        // AppContext.mDevices held before this call.
        AppContext.mDevices = DLNAContainer.getInstance().getDevices();
        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {
            @Override
            public void onDeviceChange(Device device) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                });
            }
        });
    }

    /**
     * 刷新DLNA数据,添加DLNA设备
     */
    private void update() {
        // Replaces a null list with an empty one so the size checks below cannot throw; an empty
        // list then takes the no-device branch.
        if (AppContext.mDevices == null) {
            AppContext.mDevices = new ArrayList<Device>();
        }

        if (AppContext.mDevices != null) {
            // Example: 0 devices while searching dismisses any chooser and shows the no-device
            // dialog. It is shown only when the current Activity is a PlayActivity or MainActivity
            // and mContext is not finishing.
            if (AppContext.mDevices.size()== 0 && AppContext.isDlnaSerach) {
                if (null != mDlnaDevsDialog) {
                    mDlnaDevsDialog.dismiss();
                }
                // Built once and reused, so repeated empty updates show the same dialog instance.
                if (mNoDlanDialog == null) {
                    mNoDlanDialog = new NoDlnaDevsDialog(mContext,
                            R.style.dlnadialogstyle, R.layout.nodlnadialog, mDlnaLoadLayout);
                }
                mNoDlanDialog.setCancelable(false);
                if ((AppContext.getCurrentActivity() instanceof PlayActivity
                        || AppContext.getCurrentActivity() instanceof MainActivity)
                        && !((Activity) mContext).isFinishing()) {
                    mNoDlanDialog.show();
                }
            } else if (AppContext.mDevices.size()> 0 && AppContext.isDlnaSerach) {
                if (null != mNoDlanDialog) {
                    mNoDlanDialog.dismiss();
                }
                // Collects each device's friendly name, so index i of the array matches index i of
                // AppContext.mDevices.
                String[] devsName = new String[AppContext.mDevices.size()];
                for (int i = 0; i < AppContext.mDevices.size(); i++) {
                    devsName[i] = AppContext.mDevices.get(i).getFriendlyName();
                }
                // Hides the loading layer as soon as any device is known.
                mDlnaLoadLayout.setVisibility(View.GONE);
                // The chooser is built in one of two branches, both of which build and show it the
                // same way. This branch is taken for exactly one device while isDlna is set, and
                // the next one whenever no chooser exists yet. Example: with 3 devices and an
                // existing chooser, the last branch passes the 3 names to updateDlna.
                if (AppContext.mDevices.size() == 1 && mDlnaDevsDialog == null && AppContext.isDlna) {
                    mDlnaDevsDialog = new ShowDlnaDevsDialog(mContext,
                            R.style.dlnadialogstyle, R.layout.customdialog, devsName);
                    mDlnaDevsDialog.setCancelable(false);
                    if (AppContext.getCurrentActivity() instanceof PlayActivity
                            || AppContext.getCurrentActivity() instanceof MainActivity) {
                        mDlnaDevsDialog.show();
                        // The dialog is given this manager only when it is actually shown here.
                        mDlnaDevsDialog.setDlnaManager(this);
                    }
                } else if (mDlnaDevsDialog == null) {
                    mDlnaDevsDialog = new ShowDlnaDevsDialog(mContext,
                            R.style.dlnadialogstyle, R.layout.customdialog, devsName);
                    mDlnaDevsDialog.setCancelable(false);
                    if (AppContext.getCurrentActivity() instanceof PlayActivity
                            || AppContext.getCurrentActivity() instanceof MainActivity) {
                        mDlnaDevsDialog.show();
                        mDlnaDevsDialog.setDlnaManager(this);
                    }
                } else {
                    try {
                        // Any exception from refreshing the names is swallowed so the reshow check
                        // below still runs. That check reshows the chooser only if it is already
                        // showing.
                        mDlnaDevsDialog.updateDlna(devsName);
                    }catch (Exception e){

                    }
                    if (null !=mDlnaDevsDialog&& mDlnaDevsDialog.isShowing()
                            && (AppContext.getCurrentActivity() instanceof PlayActivity
                            || AppContext.getCurrentActivity() instanceof MainActivity)) {
                        mDlnaDevsDialog.show();
                        mDlnaDevsDialog.setDlnaManager(this);
                    }
                }
            }
        }
    }

    /**
     * DLNA操作~初始化DLNA设备并显示到页面上
     */
    private void updateDlnaDev() {

        // Unlike update, this method shows the no-device dialog only when isDlna is set, and its
        // non-empty branch does not check isDlnaSerach. With a single device it always replaces
        // the chooser with a newly built one.
        if (AppContext.mDevices.size() == 0 && AppContext.isDlnaSerach) {
            if (null != mDlnaDevsDialog) {
                mDlnaDevsDialog.dismiss();
            }
            if (mNoDlanDialog == null) {
                mNoDlanDialog = new NoDlnaDevsDialog(mContext,
                        R.style.dlnadialogstyle, R.layout.nodlnadialog, mDlnaLoadLayout);

            }
            if (AppContext.isDlna) {
                mNoDlanDialog.setCancelable(false);
                if (mContext != null && !((Activity) mContext).isFinishing())
                    if (AppContext.getCurrentActivity() instanceof PlayActivity
                            || AppContext.getCurrentActivity() instanceof MainActivity)
                        mNoDlanDialog.show();
            }
        } else if (AppContext.mDevices.size()> 0) {
            String[] devsName = new String[AppContext.mDevices.size()];
            for (int i = 0; i < AppContext.mDevices.size(); i++) {
                devsName[i] = AppContext.mDevices.get(i).getFriendlyName();
            }
            mDlnaLoadLayout.setVisibility(View.GONE);
            if (AppContext.mDevices.size() == 1) {
                mDlnaDevsDialog = null;
                mDlnaDevsDialog = new ShowDlnaDevsDialog(mContext,
                        R.style.dlnadialogstyle, R.layout.customdialog,
                        devsName);
                mDlnaDevsDialog.setCancelable(false);
                if (mContext != null && !((Activity) mContext).isFinishing())
                    if (AppContext.getCurrentActivity() instanceof PlayActivity
                            || AppContext.getCurrentActivity() instanceof MainActivity) {
                        mDlnaDevsDialog.show();
                        mDlnaDevsDialog.setDlnaManager(this);
                    }
            } else if (mDlnaDevsDialog == null) {
                mDlnaDevsDialog = new ShowDlnaDevsDialog(mContext,
                        R.style.dlnadialogstyle, R.layout.customdialog,
                        devsName);
                mDlnaDevsDialog.setCancelable(false);
                if (mContext != null && !((Activity) mContext).isFinishing())
                    if (AppContext.getCurrentActivity() instanceof PlayActivity
                            || AppContext.getCurrentActivity() instanceof MainActivity) {
                        mDlnaDevsDialog.show();
                        mDlnaDevsDialog.setDlnaManager(this);
                    }
            } else {
                // Here updateDlna is not wrapped in a try, and the chooser is reshown whether or
                // not it was already showing.
                mDlnaDevsDialog.updateDlna(devsName);

                if (mContext != null && !((Activity) mContext).isFinishing())
                    if (AppContext.getCurrentActivity() instanceof PlayActivity
                            || AppContext.getCurrentActivity() instanceof MainActivity) {
                        mDlnaDevsDialog.show();
                        mDlnaDevsDialog.setDlnaManager(this);
                    }
            }
        }
    }

    /**
     * DLNA操作方法
     */
    private void stopDLNAService() {
    }

    /**
     * DLNA操作方法
     */
    private void startDLNAService() {
        // The static flag is set before the start, so later calls from any manager skip
        // startService while it stays true. The Intent is built from the application context.
        if (!AppContext.isStartDlnaService) {
            AppContext.isStartDlnaService = true;
            Intent intent = new Intent(mContext.getApplicationContext(), DLNAService.class);
            mContext.startService(intent);
        }
    }

    /**
     * DLNA操作方法
     */
    private void setController(IController controller) {
        // Called by the command threads when mController is still null; later commands on this
        // instance reuse the stored controller.
        mController = controller;
    }

    /**
     * DLNA操作方法--开始投屏播放
     */
    public synchronized void play() {
        try {
            final String url;
            // The cast URL is chosen on the calling thread before the worker starts. It is
            // AppContext.currentDlnaVedioUrl when ControllerUI reports living, and otherwise the
            // P2P URL of the live bean in this Context's PlayDataManage. A null bean throws, the
            // exception is caught below, and nothing is sent.
            if (ControllerUI.getInstance().ismIsLiving()) {
                url = AppContext.currentDlnaVedioUrl;
            }else {
                url=PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl();
            }

            // The synchronized lock covers only starting this thread. The body runs on its own
            // thread after play returns, so the controller call does not block the caller.
            new Thread() {
                public void run() {
                    if(mController == null){
                        // First use builds the controller, passes AppContext.mDevice to
                        // DLNAContainer as the selected device, and reads the selection back into
                        // AppContext.mDevice. With no device the command is skipped without
                        // notice.
                        setController(new MultiPointController());
                        DLNAContainer.getInstance().setSelectedDevice(AppContext.mDevice);
                        AppContext.mDevice =
                                DLNAContainer.getInstance().getSelectedDevice();
                    }
                    if (AppContext.mDevice != null) {
                        mController.play(AppContext.mDevice, url);
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * DLNA操作方法--暂停投屏播放
     */
    private synchronized void pause() {
        // Same lazy set-up as play, then sends pause to AppContext.mDevice if one is set.
        new Thread() {
            public void run() {
                if(mController == null){
                    setController(new MultiPointController());
                    DLNAContainer.getInstance().setSelectedDevice(AppContext.mDevice);
                    AppContext.mDevice =
                            DLNAContainer.getInstance().getSelectedDevice();
                }
                if (AppContext.mDevice != null) {
                    mController.pause(AppContext.mDevice);
                }
            }
        }.start();
    }

    /**
     * DLNA操作方法--停止投屏播放
     */
    private synchronized void stop() {
        // Started by exitFullScreen; same lazy set-up, then stops playback on AppContext.mDevice
        // if one is set.
        new Thread() {
            public void run() {
                if (mController == null) {
                    setController(new MultiPointController());
                    DLNAContainer.getInstance().setSelectedDevice(AppContext.mDevice);
                    AppContext.mDevice =
                            DLNAContainer.getInstance().getSelectedDevice();
                }
                if (AppContext.mDevice != null) {
                    mController.stop(AppContext.mDevice);
                }
            }
        }.start();
    }

    /**
     * DLNA操作方法--获取当前投屏视频播放位置
     */
    public synchronized void getCurrentPosition() {
        // Returns nothing. The position reaches currentPauseTime only when this thread finishes,
        // so a read right after the call can still see the old value.
        new Thread() {
            public void run() {
                if(mController == null){
                    setController(new MultiPointController());
                    DLNAContainer.getInstance().setSelectedDevice(AppContext.mDevice);
                    AppContext.mDevice =
                            DLNAContainer.getInstance().getSelectedDevice();
                }
                if (AppContext.mDevice != null) {
                    currentPauseTime = mController.getPositionInfo(AppContext.mDevice);
                }
            }
        }.start();
    }

    /**
     * DLNA操作方法--从指定时间继续投屏播放
     */
    private synchronized void replay(final String time) {
        // time is passed unchanged to the controller's goon call on the selected device.
        new Thread() {
            public void run() {
                if(mController == null){
                    setController(new MultiPointController());
                    DLNAContainer.getInstance().setSelectedDevice(AppContext.mDevice);
                    AppContext.mDevice =
                            DLNAContainer.getInstance().getSelectedDevice();
                }
                if (AppContext.mDevice != null) {
                    mController.goon(AppContext.mDevice, time);
                }

            }
        }.start();
    }

    /**
     * DLNA操作方法--退出dlna模式（退出全屏播放/页面销毁）
     */
    public void exitFullScreen() {
        // The poll and the map entry for this Context are always released. The rest does
        // nothing unless casting is active. stop is started before isDlna is cleared. The
        // dialogs are set to null so the next run builds new ones.
        if (mPollHandler != null) {
            mPollHandler.removeCallbacks(mPollRunnable);
            mPollHandler = null;
            mPollRunnable = null;
        }
        // With the entry gone, the next getInstance for this Context builds a fresh manager with
        // the layout passed then.
        maps.remove(mContext);
        if (AppContext.isDlna) {
            stop();
            AppContext.isDlna = false;
            if (null != mNoDlanDialog) {
                mNoDlanDialog.dismiss();
                mNoDlanDialog = null;
            }
            if (null != mDlnaLoadLayout) {
                mDlnaLoadLayout.setVisibility(View.GONE);
            }
            if (null != mDlnaDevsDialog) {
                mDlnaDevsDialog.dismiss();
                mDlnaDevsDialog = null;
            }
        }
    }


}
