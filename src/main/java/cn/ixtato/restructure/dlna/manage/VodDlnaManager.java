/*
 * Manages casting the current on-demand video to DLNA devices from a playing activity. getInstance
 * caches one manager per Context, and run() starts device discovery: it shows a "no devices"
 * dialog or a device-picker dialog, polls every 20 seconds while the list is empty, and refreshes
 * the dialogs whenever the container reports a device change. The playback commands (play, seek,
 * pause, stop, position query and replay) each run on a fresh thread and share one controller.
 * That controller is created lazily and bound to AppContext.mDevice. State is shared through
 * static AppContext flags and lists, and exitFullScreen ends a session by stopping playback,
 * clearing isDlna and dismissing the dialogs.
 */
package cn.ixtato.restructure.dlna.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.dlna.DLNAContainer;
import cn.ixtato.common.dlna.DLNAService;
import cn.ixtato.common.dlna.IController;
import cn.ixtato.common.dlna.MultiPointController;
import cn.ixtato.common.dlna.NoDlnaDevsDialog;
import cn.ixtato.common.dlna.ShowDlnaDevsDialog;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.zongyichunwan.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import org.cybergarage.upnp.Device;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * @Description: 点播界面DLNA管理类.
 */
public class VodDlnaManager {
    /**
     * Loading overlay that is hidden once any device is listed; it is also handed to the
     * no-devices dialog.
     */
    private RelativeLayout mDlnaLoadLayout;
    /**
     * Created on first use by whichever command thread runs first; after that, every command goes
     * through this instance.
     */
    private IController mController;
    private ShowDlnaDevsDialog mDlnaDevsDialog = null;// DLNA的Dialog
    private NoDlnaDevsDialog mNoDlanDialog = null;// 没有Dlna的提示界面
    /**
     * Created on the thread that constructs the manager and used only to repost the 20-second
     * empty-list poll in run().
     */
    public Handler mHandler = new Handler();// 更新dlna设备时，需要handler处理
    private IjkVideoView mIjkVideoView;
    private static VodDlnaManager single = null;
    /**
     * Filled asynchronously by getDlnaCurrentPosition; no code in this class reads it back.
     */
    private String currentPauseTime;
    private Context mContext;
    /**
     * Weak keys let an entry vanish with its Context, and the weak values let the manager itself
     * be collected when nothing else holds it.
     */
    private static Map<Context,WeakReference<VodDlnaManager>> maps = new WeakHashMap<Context,WeakReference<VodDlnaManager>>() ;

    /**
     * The Context is later cast to Activity for isFinishing and runOnUiThread, so it must be an
     * Activity.
     */
    public VodDlnaManager(Context vodPlayActivity, RelativeLayout myRelativeLayout, IjkVideoView mIjkVideoView) {
        mContext = vodPlayActivity;
        mDlnaLoadLayout = myRelativeLayout;
        this.mIjkVideoView = mIjkVideoView;
    }

    public static VodDlnaManager getInstance(Context vodPlayActivity, RelativeLayout dlnaLoadLayout,IjkVideoView mIjkVideoView) {
        // Returns the cached manager while it is still reachable, so a second call for the same
        // activity gets the first instance and its layout and video-view arguments are ignored.
        VodDlnaManager instance = maps.get(vodPlayActivity)!=null ? maps.get(vodPlayActivity).get() : null;
        if (instance == null) {
            instance = new VodDlnaManager(vodPlayActivity, dlnaLoadLayout,mIjkVideoView);
            maps.put(vodPlayActivity,new WeakReference<VodDlnaManager>(instance));
        }
        return instance;
    }

    /**
     * Marks DLNA as searching and active. If devices are already known, it shows them at once;
     * otherwise it starts discovery and schedules the empty-list poll.
     */
    public void run() {
        AppContext.isDlnaSerach = true;
        AppContext.isDlna = true;
        // A non-empty device list from an earlier session is shown immediately, without restarting
        // the service.
        if (AppContext.mDevices.size() > 0) {
            updateDlnaDev();
        } else {
            stopDLNAService();
            startDLNAService();
            // Refreshes and reposts itself every 20 seconds while the list is still empty, DLNA
            // is active and the activity is not finishing.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (AppContext.mDevices.size() == 0) {
                        updateDlnaDev();
                        if (AppContext.isDlna && !((Activity) mContext).isFinishing()) {
                            mHandler.postDelayed(this, 20 * 1000);
                        }
                    }
                }
            };
            // The first check fires 20 seconds after the service is started, and the runnable
            // stops reposting once a device appears, isDlna is cleared or the activity finishes.
            mHandler.postDelayed(runnable, 20 * 1000);
        }


        // Replaces the shared list with the container's list after the branch above, so later size
        // checks in update() read the container's devices.
        AppContext.mDevices = DLNAContainer.getInstance().getDevices();
        // Device changes are funnelled through runOnUiThread so that the dialogs are only touched
        // on the UI thread.
        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {

            @Override
            public void onDeviceChange(final Device dev) {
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
     * Listener-driven refresh. Unlike updateDlnaDev, it replaces a null list, requires
     * isDlnaSerach before listing devices, and shows a new single-device dialog only while
     * VodPlayActivity is current. It also re-shows an existing dialog only if it is already
     * showing.
     */
    private void update() {
        if (AppContext.mDevices == null) {
            AppContext.mDevices = new ArrayList<Device>();
        }
        // update dialog devices
        Device dev = null;
        if (AppContext.mDevices != null) {

            // With nothing found while still searching, the picker is dismissed and the reusable
            // no-devices dialog is shown, unless the activity is finishing.
            if (AppContext.mDevices.size() == 0 && AppContext.isDlnaSerach  ) {
                if (mDlnaDevsDialog != null) {
                    mDlnaDevsDialog.dismiss();
                }
                if (mNoDlanDialog == null) {
                    mNoDlanDialog = new NoDlnaDevsDialog(mContext, R.style.dlnadialogstyle,
                            R.layout.nodlnadialog, mDlnaLoadLayout);
                }
               mNoDlanDialog.setCancelable(false);
                if (mContext != null && !((Activity) mContext).isFinishing())
                    mNoDlanDialog.show();
            } else if (AppContext.mDevices.size() > 0  && AppContext.isDlnaSerach) {
                if (mNoDlanDialog != null)
                    mNoDlanDialog.dismiss();
                // Friendly names are collected in list order, so index i in the dialog corresponds
                // to AppContext.mDevices.get(i).
                String[] devsName = new String[AppContext.mDevices.size()];
                for (int i = 0; i < AppContext.mDevices.size(); i++) {
                    dev = AppContext.mDevices.get(i);
                    devsName[i] = dev.getFriendlyName();
                }
                mDlnaLoadLayout.setVisibility(View.GONE);
                // The first device to appear creates the picker. A picker that already exists is
                // refreshed in place with the new names rather than recreated.
                if (AppContext.mDevices.size() == 1 && mDlnaDevsDialog == null && AppContext.isDlna) {
                    mDlnaDevsDialog = new ShowDlnaDevsDialog(mContext, R.style.dlnadialogstyle,
                            R.layout.customdialog, devsName);
                    mDlnaDevsDialog.setCancelable(false);
                    if(AppContext.getCurrentActivity() instanceof VodPlayActivity) {
                        mDlnaDevsDialog.show();
                        mDlnaDevsDialog.setVodDlnaManager(this);
                    }
                } else {
                    if (mDlnaDevsDialog == null) {
                        mDlnaDevsDialog = new ShowDlnaDevsDialog(mContext, R.style.dlnadialogstyle, R.layout.customdialog,
                                devsName);
                        mDlnaDevsDialog.setCancelable(false);
                        if (AppContext.isDlna && mContext != null && !((Activity) mContext).isFinishing()) {
                            mDlnaDevsDialog.show();
                            mDlnaDevsDialog.setVodDlnaManager(this);
                        }
                    } else {
                        // Any exception from refreshing the names is swallowed, and the dialog
                        // keeps its previous list.
                        try {
                            mDlnaDevsDialog.updateDlna(devsName);
                        } catch (Exception e) {

                        }

                        // Calling show() on a dialog that is already showing only re-binds this
                        // manager to it; a dismissed picker is not reopened here.
                        if (mDlnaDevsDialog != null
                                && mDlnaDevsDialog.isShowing()) {
                            if (mContext != null && !((Activity) mContext).isFinishing()) {
                                mDlnaDevsDialog.show();
                                mDlnaDevsDialog.setVodDlnaManager(this);
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * 更新DLNA设备.
     */
    private void updateDlnaDev() {
        // Poll and first-run refresh. Its no-devices branch shows the dialog only while isDlna
        // holds. In the device branch, it does not check isDlnaSerach and always re-shows an
        // existing picker.
        if (AppContext.mDevices.size() == 0 && AppContext.isDlnaSerach  ) {
            if (mDlnaDevsDialog != null) {
                mDlnaDevsDialog.dismiss();
            }
            if (mNoDlanDialog == null) {
                mNoDlanDialog = new NoDlnaDevsDialog(mContext, R.style.dlnadialogstyle,
                        R.layout.nodlnadialog, mDlnaLoadLayout);
            }
            if (AppContext.isDlna) {
                mNoDlanDialog.setCancelable(false);
                if (mContext != null && !((Activity) mContext).isFinishing())
                    mNoDlanDialog.show();
            }
        } else if (AppContext.mDevices.size() > 0) {
            String[] devsName = new String[AppContext.mDevices.size()];
            for (int i = 0; i < AppContext.mDevices.size(); i++) {
                Device dev = AppContext.mDevices.get(i);
                devsName[i] = dev.getFriendlyName();
            }
            mDlnaLoadLayout.setVisibility(View.GONE);
            // A single device with no picker yet creates one. Any other count either creates the
            // picker or updates and re-shows the existing one.
            if (AppContext.mDevices.size() == 1 && mDlnaDevsDialog == null) {
                mDlnaDevsDialog = new ShowDlnaDevsDialog(mContext, R.style.dlnadialogstyle,
                        R.layout.customdialog, devsName);
                mDlnaDevsDialog.setCancelable(false);
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    mDlnaDevsDialog.show();
                    mDlnaDevsDialog.setVodDlnaManager(this);
                }
            } else {
                if (mDlnaDevsDialog == null) {
                    mDlnaDevsDialog = new ShowDlnaDevsDialog(mContext, R.style.dlnadialogstyle, R.layout.customdialog,
                            devsName);
                    mDlnaDevsDialog.setCancelable(false);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        mDlnaDevsDialog.show();
                        mDlnaDevsDialog.setVodDlnaManager(this);
                    }
                } else {
                    mDlnaDevsDialog.updateDlna(devsName);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        mDlnaDevsDialog.show();
                        mDlnaDevsDialog.setVodDlnaManager(this);
                    }
                }
            }
        }
    }

    private void stopDLNAService() {
    }

    //用于初始化dlna的设备
    private void startDLNAService() {
        // The static flag makes the service start at most once per process, even across several
        // managers.
        if (!AppContext.isStartDlnaService) {
            AppContext.isStartDlnaService = true;
            Intent intent = new Intent(mContext.getApplicationContext(),
                    DLNAService.class);
            mContext.startService(intent);
        }
    }

    private void setController(IController controller) {
        this.mController = controller;
    }

    //***********************************************************************
//*                            Dlna多点实现
//***********************************************************************
    synchronized public void play() {
        try {
            // The URL is read before the thread starts, so a later change to currentDlnaVedioUrl
            // does not affect this request.
            final String path = AppContext.currentDlnaVedioUrl;


            // The synchronized lock covers only starting the thread; the network calls run outside
            // it.
            new Thread() {
                @Override
                public void run() {
                    // The first command to run creates the controller and re-resolves
                    // AppContext.mDevice through the container's selected device.
                    if (mController == null) {
                        setController(new MultiPointController());
                        DLNAContainer.getInstance().setSelectedDevice(
                                AppContext.mDevice);
                        AppContext.mDevice = DLNAContainer.getInstance().getSelectedDevice();
                    }
                    mController.play(AppContext.mDevice, path);
                    // After starting remote playback, it seeks the renderer to the local player's
                    // position; for example, 3,725,000 ms becomes 3725 s and then "01:02:05".
                    mController.seek(AppContext.mDevice, secToTime(mIjkVideoView.getCurrentPosition() / 1000));
                }
            }.start();
        } catch (Exception e) {

        }
    }

    synchronized public void seek() {
        try {
            new Thread() {
                @Override
                public void run() {
                    if (mController == null) {
                        setController(new MultiPointController());
                        DLNAContainer.getInstance().setSelectedDevice(
                                AppContext.mDevice);
                        AppContext.mDevice = DLNAContainer.getInstance().getSelectedDevice();
                    }
                    // Aligns the remote position with the local player, using the same
                    // ms-to-hh:mm:ss conversion as play().
                    mController.seek(AppContext.mDevice, secToTime(mIjkVideoView.getCurrentPosition() / 1000));
                }
            }.start();
        } catch (Exception e) {

        }
    }

    /**
     * Converts seconds to "hh:mm:ss". For example, 125 gives minute=2 and second=5, so "00:02:05".
     * And 3725 gives minute=62, then hour=1, minute=2, second=3725-3600-120=5, so "01:02:05". Zero
     * or negative input gives "00:00:00".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Any hour value above 99, meaning 360000 seconds or more, is clamped to
                // "99:59:59".
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                        + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Values 0 to 9 get a leading zero and 10 to 60 are used as they are. Any other value,
     * negative or above 60, yields "00".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else if (i >= 10 && i <= 60)
            retStr = "" + i;
        else
            retStr = "00";
        return retStr;
    }

    /**
     * Inverse of secToTime. For example, "01:02:05" gives 3600+120+5=3725 and "02:05" gives 125.
     * Any other number of parts gives 0.
     */
    private int getIntLength(String lengthstr) {
        int ilength = 0;
        if (!TextUtils.isEmpty(lengthstr)) {
            String[] lengthSplit = lengthstr.split(":");
            // If a part fails to parse, the stack trace is printed and the sum so far is returned;
            // for example, "01:xx:05" gives 3600.
            try {
                if (lengthSplit.length == 3) {
                    ilength = ilength + Integer.parseInt(lengthSplit[0]) * 60
                            * 60;
                    ilength = ilength + Integer.parseInt(lengthSplit[1]) * 60;
                    ilength = ilength + Integer.parseInt(lengthSplit[2]);
                } else if (lengthSplit.length == 2) {
                    ilength = ilength + Integer.parseInt(lengthSplit[0]) * 60;
                    ilength = ilength + Integer.parseInt(lengthSplit[1]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ilength;
    }

    synchronized private void pause() {
        new Thread() {
            @Override
            public void run() {
                if (mController == null) {
                    setController(new MultiPointController());
                    DLNAContainer.getInstance().setSelectedDevice(
                            AppContext.mDevice);
                    AppContext.mDevice = DLNAContainer.getInstance().getSelectedDevice();
                }
                if (AppContext.isDlna) {
                    // Starts a separate position-query thread and does not wait for it, so the
                    // pause may be sent before currentPauseTime is filled.
                    getDlnaCurrentPosition();
                    mController.pause(AppContext.mDevice);
                }
            }
        }.start();
    }

    synchronized private void stop() {
        new Thread() {
            @Override
            public void run() {
                if (mController == null) {
                    setController(new MultiPointController());
                    DLNAContainer.getInstance().setSelectedDevice(AppContext.mDevice);
                    AppContext.mDevice = DLNAContainer.getInstance()
                            .getSelectedDevice();
                }
                // The stop is sent only when a device is selected; with a null device, the thread
                // only sets up the controller.
                if ( AppContext.mDevice != null) {
                    mController.stop(AppContext.mDevice);
                }
            }
        }.start();
    }

    synchronized public void getDlnaCurrentPosition() {

        new Thread() {

            @Override
            public void run() {
                // Assumes a controller already exists, as it does after play, seek, pause or stop
                // has run.
                currentPauseTime = mController.getPositionInfo(AppContext.mDevice);
            }
        }.start();
    }

    synchronized private void replay(final String startTime) {

        new Thread() {

            @Override
            public void run() {
                if (AppContext.isDlna) {
                    // The start time is passed in the argument where play() passes the video URL,
                    // and it is sent only while DLNA is active.
                    mController.play(AppContext.mDevice, startTime);
                }
            }
        }.start();

    }

    //退出全屏
    public void exitFullScreen() {
        if (AppContext.isDlna) {
                // Stop runs on its own thread, so isDlna is cleared below before the remote stop
                // has finished.
                stop();
            // Clearing isDlna also ends the empty-list poll in run() and blocks later no-devices
            // and replay calls.
            AppContext.isDlna = false;
            // 关闭dialog
            if (mNoDlanDialog != null) {
                mNoDlanDialog.dismiss();
                // The dialog references are nulled so that the next run() builds fresh dialogs
                // instead of reusing dismissed ones.
                mNoDlanDialog = null;
            }
            if (mDlnaLoadLayout != null) {
                mDlnaLoadLayout.setVisibility(View.GONE);
            }
            if (mDlnaDevsDialog != null) {
                mDlnaDevsDialog.dismiss();
                mDlnaDevsDialog = null;
            }
        }
    }
}
