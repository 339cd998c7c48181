/*
 * Shows the launch screen and decides when and where the app moves on. initViewsAndEvents requests
 * runtime permissions, and each permission outcome goes to nextAC. nextAC may first show a
 * mobile-data notice, then initViews shows a one-time consent dialog or creates
 * SplashPresenterImpl and starts P2P. SplashView callbacks and EventBus codes enter startAd, which
 * runs once: it may show a server-listed image ad for 3000 ms, then adds BannerAdFragment with a
 * 2000 ms fallback timer. The ad callbacks, that timer and view clicks all go through startAC,
 * whose isGoingToActivity flag lets navigation to GuideActivity or MainActivity start only once.
 */
package cn.ixtato.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.ReservationStatus;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.library.utils.UIUtils;
import cn.ixtato.common.manager.SpManager;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceReservation;
import cn.ixtato.domain.bean.ad.SplashAdBean;
import cn.ixtato.domain.bean.ad.VideoAdBeanPath;
import cn.ixtato.presenter.impl.SplashPresenterImpl;
import cn.ixtato.services.MyAlarmManager;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.fragment.BannerAdFragment;
import cn.ixtato.ui.view.SplashView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.adsame.main.AdListener;
import com.adsame.main.AdsameBannerAd;
import com.adsame.main.OrderedAdListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 闪屏界面（启动页）
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity implements SplashView, AdListener, OrderedAdListener, View.OnClickListener {

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 10;
    @BindView(R.id.logoImageViewLogo)
    ImageView logoImageViewLogo;
    FinalBitmap fb;
    /**
     * Time of the last Back press that showed the exit hint. Because it starts at 0, the first
     * press always falls outside the 2000 ms window.
     */
    private long DOUBLE_CLICK_TIME = 0;
    private SharedPreferences sp;
    private String adUrl;
    private File adImage;
    /**
     * True while the consent dialog from initViews is on screen, so runnable does not put a second
     * one over it.
     */
    private boolean isShowAccptNow = false;
    /**
     * Set on the first startAd call. Later calls return at once, so the ad sequence starts only
     * once even if both exitWithDialog and event 900063 reach it.
     */
    private boolean isShow;
    /**
     * Guard for startAC: once set, further ad callbacks, timers or clicks do nothing. Event 900060
     * also sets it, so a late callback cannot open a second screen.
     */
    private boolean isGoingToActivity;
    /**
     * Once true, runnable does nothing, so a queued check cannot navigate after handleDoneMessage
     * has run.
     */
    private boolean isComeIntoMainActivity = false;
    private boolean isDestory;
    /**
     * Set while the page opened by onClickAd is in front. onResume clears it, so a later ad click
     * can open the page again.
     */
    private boolean isGoWeb;
    /**
     * Chooses the exit route in startAC. Event 900063 sets it true, which leads to
     * handleDoneMessage. exitWithDialog sets it false, which leads to runnable and its
     * weak-network check.
     */
    private boolean isGetBasePath;
    @BindView(R.id.fragmentContainer)
    FrameLayout adLayout;
    /**
     * Set by onReadyAd. When true, the sdkAD timer no longer forces startAC, and navigation is
     * left to the ad callbacks.
     */
    private boolean sdkAd;
    /**
     * Measured in onWindowFocusChanged. It stays 0 until the window first gains focus, and startAD
     * passes whatever value is there to BannerAdFragment.
     */
    private int mAdLayoutWidth;
    private int mAdLayoutHeight;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
        // Event 900060 skips everything that remains. Both navigation flags are set and the sdkAD
        // timer is cancelled before handleDoneMessage, so no later callback can start another
        // screen.
        if (eventCenter.getEventCode() == 900060) {
            Logs.e("splash", "HUDONG_NOAD 广告访问失败");
            isComeIntoMainActivity = true;
            isGoingToActivity = true;
            handler.removeCallbacks(sdkAD);
            handleDoneMessage();

        }

        // Event 900063 marks base paths as loaded, so the eventual startAC takes the
        // handleDoneMessage route.
        if (eventCenter.getEventCode() == 900063) {//不展示广告直接进去
            isGetBasePath = true;
            startAd();
            Logs.e("splash", "HUDONG_NOAD_BLANK 无广告直接进入");
        }

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    // 3g门运行显示的对话框
    private void show3gNotifyDialog() {
        LikeIosDialog likeIosDialog = new LikeIosDialog(SplashActivity.this);
        likeIosDialog.setmUserDefinedTitle(getResources().getString(
                R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(getResources().getString(
                R.string.dialog_friend_hit_first));
        likeIosDialog.setCancelable(false);
        // Confirming continues to initViews. Cancelling finishes the activity and ends the process
        // with System.exit(0).
        likeIosDialog
                .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {

                    @Override
                    public void onCertainButtonClick() {
                        initViews();
                    }

                    @Override
                    public void onCancleButtonClick() {
                        SplashActivity.this.finish();
                        System.exit(0);
                    }
                });
        likeIosDialog.show();
    }

    @Override
    protected void initViewsAndEvents() {
        // Constants.isSplashActivity is static and is set in initViews, so a second instance
        // created while it is set closes at once. An instance that was only brought to front also
        // closes without rerunning startup.
        if (Constants.isSplashActivity) {
            finish();
        } else {
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
            // Alarms are rescheduled and sp is loaded before the permission request. Every
            // permission outcome ends in nextAC, and the later runnable reads this sp field.
            openAppintRemin();
            Constants.isFirstStartAct = false;
            sp = getSharedPreferences("guide_pre", Context.MODE_PRIVATE);
            AppContext.enableActivityTracking();
            // The dispatcher class paired with @RuntimePermissions requests the four permissions
            // for showToast. It routes the result to showToast, denied or notAsk, and all three
            // continue with nextAC.
            SplashActivityPermissionsDispatcher.showToastWithCheck(SplashActivity.this);
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    private void initialize() {
        AppContext.getInstance().startP2P();
    }


    private void initViews() {
        try {
            // Set before any dialog appears, so a new instance launched meanwhile finishes in
            // initViewsAndEvents.
            Constants.isSplashActivity = true;
            final SharedPreferences sp = getSharedPreferences("guide_pre", Context.MODE_PRIVATE);
            // showprivatenotenew stays 0 until the user accepts the consent dialog, then becomes
            // 1. runnable reads the same key.
            int showNotification = sp.getInt("showprivatenotenew", 0);

            if (showNotification == 0) {
                final LikeIosDialog likeIosDialog = new LikeIosDialog(SplashActivity.this);
                likeIosDialog.setCancelable(false);
                likeIosDialog.setmUserDefinedTitle(getString(R.string.splash_xieyi_title));
                likeIosDialog.setmUserDefinedMsg(getString(R.string.splash_xieyi_content));
                likeIosDialog.setCancleButtonText(getString(R.string.splash_xieyi_disagree));
                likeIosDialog.setCertainButtonText(getString(R.string.splash_xieyi_agree));
                likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                    @Override
                    public void onCertainButtonClick() {

                        // Accepting records consent under both "showprivatenotenew" and
                        // "first"/"guo". It then creates the presenter and starts P2P, as the
                        // already-accepted branch does, but without that branch's network check.
                        isShowAccptNow = false;
                        if (sp != null) {
                            sp.edit().putInt("showprivatenotenew", 1).commit();
                        }


                        SharedPreferences share = SplashActivity.this.getSharedPreferences("first", MODE_PRIVATE);
                        SharedPreferences.Editor edit = share.edit();
                        edit.putInt("guo", 1);
                        edit.commit();
                        new SplashPresenterImpl(SplashActivity.this, SplashActivity.this);
                        initialize();


                    }

                    @Override
                    public void onCancleButtonClick() {
                        // Declining closes the screen and exits the application through
                        // AppContext.
                        likeIosDialog.dismiss();
                        isShowAccptNow = false;
                        SplashActivity.this.finish();
                        SplashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.getInstance().exitApp();
                            }
                        });
                    }
                });
                isShowAccptNow = true;
                likeIosDialog.show();
            } else {
                // Without a network, getDelayedDataRunnable creates the presenter 2500 ms later
                // instead of now. initialize runs either way.
                if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                    new SplashPresenterImpl(SplashActivity.this, SplashActivity.this);
                } else {
                    handler.postDelayed(getDelayedDataRunnable, 2500);
                }
                initialize();
            }
            // displayAD uses fb to load the ad image into the logo view.
            fb = FinalBitmap.create(SplashActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // startAD checks this flag, so no fragment transaction is attempted after destruction.
        isDestory = true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    Handler handler = new Handler();

    /**
     * Navigation check that startAC posts when base paths were not loaded. On a weak network with
     * consent already recorded, it shows an offline hint and moves on. On a weak network without
     * consent, it asks again and moves on only after acceptance. Otherwise it goes to the next
     * screen directly.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!isComeIntoMainActivity) {


                    if (AppContext.isWeakNet) {
                        int showPrivate = sp.getInt("showprivatenotenew", 0);

                        if (showPrivate == 1) {
                            ToastTools.showShort(SplashActivity.this, "网络较差,可观看离线视频");
                            startNextAc();
                        } else {
                            // If the initViews dialog is still showing, this run neither shows a
                            // dialog nor navigates.
                            if (!isShowAccptNow) {
                                final LikeIosDialog likeIosDialog = new LikeIosDialog(SplashActivity.this);
                                likeIosDialog.setCancelable(false);
                                likeIosDialog.setmUserDefinedTitle(getString(R.string.splash_xieyi_title));
                                likeIosDialog.setmUserDefinedMsg(getString(R.string.splash_xieyi_content));
                                likeIosDialog.setCancleButtonText(getString(R.string.splash_xieyi_disagree));
                                likeIosDialog.setCertainButtonText(getString(R.string.splash_xieyi_agree));
                                likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                    @Override
                                    public void onCertainButtonClick() {
                                        if (sp != null) {
                                            sp.edit().putInt("showprivatenotenew", 1).commit();
                                        }
                                        SharedPreferences share = SplashActivity.this.getSharedPreferences("first", MODE_PRIVATE);
                                        if (share != null) {
                                            SharedPreferences.Editor edit = share.edit();
                                            edit.putInt("guo", 1);
                                            edit.commit();
                                            startNextAc();
                                        }
                                    }

                                    @Override
                                    public void onCancleButtonClick() {
                                        SplashActivity.this.finish();
                                        SplashActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppContext.getInstance().exitApp();
                                            }
                                        });
                                    }
                                });
                                likeIosDialog.show();
                            }
                        }
                    } else {
                        startNextAc();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Posted by initViews when offline, so the presenter is created 2500 ms later.
     */
    Runnable getDelayedDataRunnable = new Runnable() {
        @Override
        public void run() {
            new SplashPresenterImpl(SplashActivity.this, SplashActivity.this);
        }
    };

    /**
     * Posted 3000 ms after displayAD, so the image ad stays up before the banner SDK ad is added.
     */
    Runnable cmsAdEndStartAD = new Runnable() {
        @Override
        public void run() {
            startAD();
        }
    };

    /**
     * Fallback posted 2000 ms after startAD. If onReadyAd has not fired by then, the app moves on;
     * startAC cancels this timer once navigation begins.
     */
    Runnable sdkAD = new Runnable() {
        @Override
        public void run() {
            if (!sdkAd)
                startAC();
        }
    };

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void exitWithDialog() {
        // A SplashView callback. Clearing isGetBasePath sends the later startAC through runnable
        // rather than handleDoneMessage.
        isGetBasePath = false;
        startAd();
    }

    @Override
    public void saveBasePath(HashMap<String, String> map) {
        // Stores the paths in AppContext. startAd later reads the "qidongv1_url" entry from them.
        AppContext.saveBasePath(map);
    }

    @Override
    public void saveBaseADURL(VideoAdBeanPath bean) {
        AppContext.setmVideoAdBeanPath(bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGoWeb)//点击广告后再回到软件
            isGoWeb = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds the intent for GuideActivity or MainActivity and carries adUrl and adImage. A launch
     * from a notification ("isNotify" set) forwards type and all extras; otherwise any data URI is
     * forwarded.
     */
    private void handleDoneMessage() {
        if (sp != null) {
            sp.edit().putInt("shownotification", 1).commit();
        }
        Intent intent = new Intent();
        // needGuide also stores the current version, so a second call in the same launch would
        // return false.
        if (needGuide()) {
            intent.setClass(this, GuideActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }

        intent.putExtra("adUrl", adUrl);
        intent.putExtra("adImage", adImage);
        Intent i = getIntent();
        if (i == null) {
            return;
        }
        String fromNotif = i.getStringExtra("isNotify");
        if (!CommonUtils.isEmpty(fromNotif)) {
            intent.putExtra("isNotify", fromNotif);
            intent.putExtra("type", i.getIntExtra("type", 0));
            intent.putExtras(i.getExtras());
        } else {
            Uri uri = i.getData();
            if (uri != null) {
                intent.setData(uri);
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Reschedules alarms at launch. Each stored reservation that is still RESERVATING at
     * AppContext.getCurTime() gets its alarm set again; other states are skipped.
     */
    public void openAppintRemin() {
        DbServiceReservation db = DbServiceReservation.getInstance(this);
        List<ReservationBean> list = db.loadAllNote();
        Log.d("预约", "这个方法走了");
        for (int i = 0; i < list.size(); i++) {
            ReservationBean reservationBean = list.get(i);
            ReservationStatus status = reservationBean.getReservationVideoStatus(AppContext.getCurTime());
            if (status == ReservationStatus.RESERVATING)
                MyAlarmManager.getInstance().startSigleAlarmTime(SplashActivity.this, reservationBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // A second Back within 2000 ms exits. For example, a first press at 10000 ms shows
                // the hint and stores 10000. A press at 11500 gives 1500, which is not above 2000,
                // so the app exits. A press at 12500 would only show the hint again.
                if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {
                    showToast(getString(R.string.exit_cbox));
                    DOUBLE_CLICK_TIME = System.currentTimeMillis();
                } else {
                    // Pending callbacks are removed first, so none can start a screen while the
                    // app exits.
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacks(getDelayedDataRunnable);
                    handler.removeCallbacks(cmsAdEndStartAD);
                    handler.removeCallbacks(sdkAD);
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppContext.getInstance().exitApp();
                        }
                    });
                }
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The key counts as handled even when an exception occurs.
            result = true;
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher so it can call showToast, denied or notAsk.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //在需要的方法加以注解，标注需要获取的相关权限，就能为方法进行权限判断
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showToast() {
        nextAC();
    }

    //被拒绝后重新点击调用
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void denied() {
        // Denial does not stop startup; the flow continues exactly as when permissions are
        // granted.
        nextAC();
    }

    //总是拒绝后调用
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void notAsk() {
        // This outcome shows a hint before continuing the same flow.
        ToastTools.showShort(SplashActivity.this, "权限未开启，请到设置中开启");
        nextAC();

    }

    /**
     * On a mobile connection, a notice is shown whose confirm button calls initViews. Otherwise
     * initViews is called directly.
     */
    public void nextAC() {
        //判断是否是2G/3G网络
        boolean mobileConnected = NetUtils.isMobileConnected(AppContext.getInstance());
        if (mobileConnected) {
            show3gNotifyDialog();
        } else {
            initViews();
        }
    }

    private void startAd() {
        if (isShow) {
            return;
        }
        isShow = true;
        // A "type" extra marks a launch from a push message, and such launches skip both ads and
        // go to startAC. Integer.MIN_VALUE is the sentinel for a missing extra.
        int notifyType = getIntent().getIntExtra("type", Integer.MIN_VALUE);
        if (notifyType != Integer.MIN_VALUE) {//数据来自push消息
            startAC();
        } else {
            // The image ad is fetched only when base paths contain a non-empty "qidongv1_url".
            // Otherwise the banner SDK ad starts at once.
            if (AppContext.getBasePath() != null && !TextUtils.isEmpty(AppContext.getBasePath().get("qidongv1_url"))) {
                String loadingADurl = AppContext.getBasePath().get("qidongv1_url");
                HttpTools.get(loadingADurl, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            SplashAdBean cmsbean = JSON.parseObject(t, SplashAdBean.class);
                            // The first data item needs both an image and a content URL to be
                            // shown. Any other shape, a parse error or a failed request falls back
                            // to startAD.
                            if (cmsbean != null && cmsbean.getData() != null && cmsbean.getData().size() > 0 &&
                                    cmsbean.getData().get(0) != null && cmsbean.getData().get(0).getPhoneImg() != null &&
                                    cmsbean.getData().get(0).getContentUrl() != null) {
                                displayAD(cmsbean);
                            } else {
                                startAD();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            startAD();
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        startAD();
                    }
                });
            } else {
                startAD();
            }
        }

    }

    private void displayAD(SplashAdBean cmsbean) {
        if (null != logoImageViewLogo) {
            // Index 1 of the UIUtils result is passed as the size argument to displayAdImage.
            int[] mScreenSize = UIUtils.getScrren(this);
            fb.displayAdImage(logoImageViewLogo, cmsbean.getData().get(0).getPhoneImg(), mScreenSize[1]);
        }
        handler.postDelayed(cmsAdEndStartAD, 3000);
    }

    private void startAD() {
        if (isDestory || isFinishing()) //防止 不存在activity的异常
            return;
        Logs.e("广告大小","宽度"+mAdLayoutWidth+"高度"+mAdLayoutHeight);
        // Uses the layout size captured in onWindowFocusChanged, which is 0×0 if focus has not yet
        // arrived.
        BannerAdFragment adsameFragment = BannerAdFragment.newInstance(mAdLayoutWidth, mAdLayoutHeight);
        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, adsameFragment).commitAllowingStateLoss();
        handler.postDelayed(sdkAD, 2000); //广告拉取不到时 2秒后进入下一页面，兼容广告监听未回调的情况
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are known only after layout, so reading them on focus change gives startAD real
        // dimensions for the banner.
        mAdLayoutWidth = adLayout.getWidth();
        mAdLayoutHeight =adLayout.getHeight();
    }

    @Override
    public void onReceiveFailed(AdsameBannerAd adsameBannerAd, int i) {
        startAC();
    }

    @Override
    public void onReceiveAd(AdsameBannerAd adsameBannerAd) {

    }

    @Override
    public void onSwitchAd(AdsameBannerAd adsameBannerAd) {

    }

    @Override
    public boolean onClickAd(String s) {
        // Prevents the page from opening twice before the user returns.
        if (!isGoWeb) {
            isGoWeb = true;
            gotoWeb(s);
        }
        return true;
    }

    @Override
    public void onReadyAd(AdsameBannerAd adsameBannerAd) {
        // Stops sdkAD from forcing navigation. From here, SDK callbacks such as
        // OnOrderedFinishedListener or onReceiveFailed drive startAC.
        sdkAd = true;
    }

    @Override
    public void onAdsImpressed() {

    }

    @Override
    public int OnOrderedFinishedListener() {
        // Returns 0 after starting navigation; startAC's guard makes repeat calls do nothing.
        startAC();
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this listener skips the ad, and startAC makes repeat clicks do
        // nothing.
        startAC();
    }

    private void gotoWeb(String adminUrl) {
        Intent intent = new Intent();
        intent.putExtra("url", adminUrl);
        intent.setClass(SplashActivity.this, AdActivity.class);
        startActivity(intent);
    }


    private void startAC() {
        // Runs only once: later calls from ad callbacks, the fallback timer or clicks return here.
        if (isGoingToActivity) {
            return;
        }
        isGoingToActivity = true;
        // sdkAD is cancelled so the fallback cannot re-enter after this point.
        handler.removeCallbacks(sdkAD);
        if (isGetBasePath) {
            isComeIntoMainActivity = true;
            handleDoneMessage();
        } else {
            handler.post(runnable);
        }

    }

    //版本号升级后需要展示引导页
    private boolean needGuide() {
        // Example: a stored version of 5 with 6 installed returns true and stores 6, so the next
        // launch returns false and skips the guide.
        int oldVersinNo = SpManager.getInstance(this).getVersionNo();//获取上次的版本号
        int currVersionNo = CommonUtils.getVersionNum(this);
        SpManager.getInstance(this).putVersion(currVersionNo);//设置版本号
        return currVersionNo > oldVersinNo;
    }

    private void startNextAc() {
        if (needGuide()) {
            readyGoThenKill(GuideActivity.class);
        } else {
            readyGoThenKill(MainActivity.class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
