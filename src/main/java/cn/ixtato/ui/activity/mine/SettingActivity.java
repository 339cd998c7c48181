/*
 * Settings screen. initViewsAndEvents restores stored switches and labels from SharedPreferences,
 * measures the cache directory on a worker thread, and asks a remote endpoint which optional rows
 * to show. Worker threads pass results back through mHandler, which touches views only while
 * mIsActivityAlive is true, so nothing updates views after onDestroy. Most rows share a two-second
 * click lock: mCanClickBoolean is cleared on a tap and set again by a delayed MSG_CLIICK message.
 * Switch changes are written straight to storage in onCheckedChanged. The Weibo binding boxes and
 * the login label are rebuilt from stored state in refreshLoginBtn, which runs on every onResume
 * and after some dialog choices.
 */
package cn.ixtato.ui.activity.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.manager.SpManager;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.common.weibo.TencentWeibo;
import cn.ixtato.domain.bean.mine.YoujiangdiaoyanBean;
import cn.ixtato.services.PushHandler;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.share.AccessTokenKeeper;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.dialog.CachePathCallBack;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.ui.dialog.SelectCachePathDialog;
import cn.ixtato.ui.dialog.SelectVideoRateDialog;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.utils.GetFileSizeUtil;
import cn.ixtato.utils.GetStorageUtil;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.lemon.android.animation.LemonAnimationUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.util.HashMap;

/**
 * 设置界面
 */
@NBSInstrumented
public class SettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,CachePathCallBack,TraceFieldInterface{
    /**
     * Lock window in milliseconds for debounced rows. A tap accepted at 0 ms blocks every other
     * debounced row until MSG_CLIICK is handled at about 2000 ms.
     */
    public static final int CLICK_TIME = 2000;
    /**
     * Handler code that re-enables clicks. It shares the what values of mHandler with 0x01 and
     * 0x02, so it must stay different from them.
     */
    public static final int MSG_CLIICK = 100;
    /**
     * Cleared in onDestroy. handleMessage checks it first, so delayed lock messages and results
     * posted by worker threads are dropped once the views have been nulled.
     */
    private boolean mIsActivityAlive = true;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.cbTuiSong)
    CheckBox cbTuiSong;
    @BindView(R.id.cbAutoPlay)
    CheckBox mAutoPlayCheckBox;
    @BindView(R.id.cbAllowCache)
    CheckBox mAllowCacheCheckBox;
    @BindView(R.id.about_linear_layout)
    LinearLayout about_linear_layout;
    @BindView(R.id.user_feedback_linear_layout)
    LinearLayout user_feedback_linear_layout;
    @BindView(R.id.update_of_setting)
    LinearLayout aboutUpdateLayout;
    @BindView(R.id.select_cache_path_linear_layout)
    LinearLayout selectPathLinearLayout;
    @BindView(R.id.select_cache_path_text_view)
    TextView select_cache_path_text_view;
    @BindView(R.id.select_video_rate_text_view)
    TextView select_video_rate_text_view;
    @BindView(R.id.my_setting_out_login)
    TextView outLoginBtn;
    @BindView(R.id.select_video_rate_linear_layout)
    LinearLayout selectvideorateLinearLayout;
    @BindView(R.id.cache_display_linear_layout)
    LinearLayout cacheDisplayLinearLayout;
    @BindView(R.id.dispaly_cache_size_text_view)
    TextView mCacheDisplayTextView;
    @BindView(R.id.dispaly_cache_image)
    ImageView mCacheDisplayImage;
    @BindView(R.id.like_praise)
    LinearLayout like_praise;
    @BindView(R.id.prize_research_linear_layout)
    LinearLayout prizeresearch;
    @BindView(R.id.help_of_setting)
    LinearLayout help_of_setting;
    @BindView(R.id.youjiangdiaoyanView)
    View youjiangdiaoyanView;
    /**
     * Link and title of the first award research entry from the remote config. They stay null
     * until getYoujiangdiaoyan succeeds and are passed to HudongWebActivity as the mPath and
     * mTitle extras.
     */
    private String youjiangdiaoyanUrl;
    private String youjiangdiaoyanTitle;
    /**
     * Posted by calCacheSize after measuring. The handler shows mCacheSize and hides the arrow
     * when the cache is empty.
     */
    private static final int MSG_CAL_CACHE_MEMORY_SIZE = 0x01;
    /**
     * Posted by the clear-cache worker thread after Glide's disk cache has been cleared.
     */
    private static final int MSG_CLEAR_CACHE_MEMORY_SIZE = 0x02;
    /**
     * Formatted size text. Worker threads write it before posting a message, and handleMessage
     * reads it on the handler's thread.
     */
    private String mCacheSize;
    /**
     * When true, a row's action runs after LemonAnimationUtils finishes the click animation on the
     * tapped view. When false, it runs at once.
     */
    private boolean mIsUseClickAnimation;
    /**
     * Debounce flag. It is false from an accepted tap until MSG_CLIICK is handled, and while false
     * the debounced rows return early.
     */
    private boolean mCanClickBoolean = true;
    /**
     * Both dialogs are built once in initViewsAndEvents. The path dialog reports a new choice back
     * through backCachePath on this activity.
     */
    SelectVideoRateDialog mRateDialog;
    SelectCachePathDialog mDialog;

    /**
     * Gets every touch from dispatchTouchEvent. A right fling calls finish.
     */
    private GestureHelper mGestureHelper;
    /**
     * Kept in a field so onActivityResult can forward the SSO result. It stays null until
     * authorize runs.
     */
    private SsoHandler mSsoHandler;
    @BindView(R.id.my_setting_sina_bind)
    CheckBox mSinaBind;
    @BindView(R.id.my_setting_tecent_bind)
    CheckBox mTecentBind;
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the activity, the main thread. This lets worker threads post here to update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 当Activity已经结束时，不对UI进行操作
            if (!mIsActivityAlive) {
                return;
            }
            switch (msg.what) {
                // Arrives CLICK_TIME after the last accepted tap and opens the debounced rows
                // again.
                case MSG_CLIICK:
                    mCanClickBoolean = true;
                    break;
                case MSG_CAL_CACHE_MEMORY_SIZE:
                    if (mCacheDisplayTextView != null) {
                        mCacheDisplayTextView.setText(mCacheSize);
                    }
                    // 当缓存为空时，将箭头图标设为不可见
                    if (mIsCacheEmpty
                            && mCacheDisplayImage != null) {
                        mCacheDisplayImage.setVisibility(View.GONE);
                    }
                    break;
                case MSG_CLEAR_CACHE_MEMORY_SIZE:
                    if (mCacheDisplayTextView != null) {
                        mCacheDisplayTextView.setText(mCacheSize);
                    }
                    // 当缓存为空时，将箭头图标设为不可见
                    if (mIsCacheEmpty) {
                        mCacheDisplayImage.setVisibility(View.GONE);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };


    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Every row and button goes through onClick, which switches on the view id. The three
        // switches report through onCheckedChanged instead.
        btnBack.setOnClickListener(this);
        // These listeners are attached before the setChecked calls below. If a restored state
        // differs from the box's current state, onCheckedChanged fires and writes the same value
        // back; for the push box it also runs PushHandler init.
        mAllowCacheCheckBox.setOnCheckedChangeListener(this);
        cbTuiSong.setOnCheckedChangeListener(this);
        mAutoPlayCheckBox.setOnCheckedChangeListener(this);
        cacheDisplayLinearLayout.setOnClickListener(this);
        help_of_setting.setOnClickListener(this);
        selectvideorateLinearLayout.setOnClickListener(this);
        like_praise.setOnClickListener(this);
        about_linear_layout.setOnClickListener(this);
        prizeresearch.setOnClickListener(this);
        user_feedback_linear_layout.setOnClickListener(this);
        selectPathLinearLayout.setOnClickListener(this);
        outLoginBtn.setOnClickListener(this);
        aboutUpdateLayout.setOnClickListener(this);

        // 向右滑动关闭Activity
        mGestureHelper = new GestureHelper(this);

        // Only starts the worker thread. The size label changes later, when
        // MSG_CAL_CACHE_MEMORY_SIZE arrives.
        calCacheSize();

        //获取有奖调研地址
        getYoujiangdiaoyan();

        mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {
            @Override
            public void OnFlingRight() {
                finish();
            }

            @Override
            public void OnFlingLeft() {
            }
        });


        //根据保存下来的码率显示对应的文字
        SharedPreferences savePreferencesrate = AppContext.
                MainContext.getSharedPreferences("save_rate", Context.MODE_PRIVATE);
        // The rate is stored as a string, and Integer.valueOf throws NumberFormatException on any
        // non-numeric value. Example: "3" shows 高清, while "0" or "5" fall to the default and show
        // 超清, the same label as "4".
        String rate = savePreferencesrate.getString("rate", Constants.DEFAULT_DOWNLOAD_RATE);
        int rateValue = Integer.valueOf(rate);
        switch (rateValue) {
            case 1:
                select_video_rate_text_view.setText("流畅");
                break;
            case 2:
                select_video_rate_text_view.setText("标清");
                break;
            case 3:
                select_video_rate_text_view.setText("高清");
                break;
            case 4:
                select_video_rate_text_view.setText("超清");
                break;
            default:
                select_video_rate_text_view.setText("超清");
                break;
        }
        mRateDialog = new SelectVideoRateDialog(this,
                R.style.dlnadialogstyle, R.layout.dialog_select_video_rate,
                select_video_rate_text_view);


        SharedPreferences SavePath = AppContext.
                MainContext.getSharedPreferences("save_path", Context.MODE_PRIVATE);
        // A missing key reads as "phone". Only that exact string shows 手机, and any other stored
        // value shows 存储卡.
        String store = SavePath.getString("store", "phone");
        if (store.equals("phone")) {
            select_cache_path_text_view.setText("手机");
        } else {
            select_cache_path_text_view.setText("存储卡");
        }

        // Storage paths are read once here for the dialog. The path row reads getpath_reflect
        // again before showing it and treats an empty result as no extra storage.
        mDialog = new SelectCachePathDialog(this, R.style.dlnadialogstyle,
                R.layout.dialog_select_cachepath, GetStorageUtil.getInstance().getpath_reflect(this), SettingActivity.this);


        //监听是否开启推送
        SharedPreferences settingPreferences = AppContext.
                MainContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);
        // A missing key reads as "", so push starts unchecked until "1" is stored. Autoplay
        // defaults to "1" (checked) and allow-cache to "0" (unchecked).
        String tuisong_on_off = settingPreferences.getString("tuisong_on_off", "");
        if (tuisong_on_off.equals("1")) {
            cbTuiSong.setChecked(true);
        } else {
            cbTuiSong.setChecked(false);
        }

        String setting = settingPreferences.getString("autoplay_on_off", "1");
        if (setting.equals("1")) {
            mAutoPlayCheckBox.setChecked(true);
        } else {
            mAutoPlayCheckBox.setChecked(false);
        }
        String allow_cache = settingPreferences.getString("allowcache_on_off", "0");
        if (allow_cache.equals("1")) {
            Logs.e("jsx=", "allowcache_on_off=start");
            mAllowCacheCheckBox.setChecked(true);
        } else {
            Logs.e("jsx=", "allowcache_on_off=off");
            mAllowCacheCheckBox.setChecked(false);
        }


        // CheckBox toggles its own state before its click listener runs, so isChecked here is the
        // state after the tap. On dialog cancel, refreshLoginBtn sets the box again from stored
        // credentials.
        mSinaBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit calls to the tracing engine bracket the click body. Every path
                // must reach onClickEventExit.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mSinaBind.isChecked()){
                    final LikeIosDialog clearCacheDialog = new LikeIosDialog(
                            SettingActivity.this);
                    clearCacheDialog.setmUserDefinedMsg("是否取消新浪微博的绑定？");
                    clearCacheDialog.setCanceledOnTouchOutside(false);
                    clearCacheDialog
                            .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                @Override
                                public void onCertainButtonClick() {
                                    // The box is not resynced on confirm. The next
                                    // refreshLoginBtn, for example in onResume, sets it from the
                                    // stored token.
                                    AccessTokenKeeper.clear(mContext);
                                }

                                @Override
                                public void onCancleButtonClick() {
                                    refreshLoginBtn();
                                }
                            });
                    clearCacheDialog.show();
                }else{
                    // Starts SSO. The outcome comes back through onActivityResult into SsoHandler
                    // and then to AuthListener.
                    authorize(SettingActivity.this);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The box state after the tap chooses between the unbind dialog and TencentWeibo.login.
        // Cancel resyncs both boxes through refreshLoginBtn.
        mTecentBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(!mTecentBind.isChecked()){
                    final LikeIosDialog clearCacheDialog = new LikeIosDialog(
                            SettingActivity.this);
                    clearCacheDialog.setmUserDefinedMsg("是否取消腾讯微博的绑定？");
                    clearCacheDialog.setCanceledOnTouchOutside(false);
                    clearCacheDialog
                            .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                @Override
                                public void onCertainButtonClick() {
                                    TencentWeibo.logout(SettingActivity.this);
                                }

                                @Override
                                public void onCancleButtonClick() {
                                    refreshLoginBtn();
                                }
                            });
                    clearCacheDialog.show();
                }else{
                    TencentWeibo.login(SettingActivity.this);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 请求获取有奖调研数据
     */
    private void getYoujiangdiaoyan() {
        // The base path map is a table from keys to URLs. If "shezhi_url" is missing or empty, no
        // request is sent and the optional rows keep their layout visibility.
        String youjiangdiaoyan_url = AppContext.
                getBasePath().get("shezhi_url");
        if (!TextUtils.isEmpty(youjiangdiaoyan_url)) {
            HttpTools.get(youjiangdiaoyan_url, new HttpCallback() {

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    YoujiangdiaoyanBean bean;
                    try {
                        bean = JSON.parseObject(t, YoujiangdiaoyanBean.class);
                        if (bean != null && bean.getData() != null) {
                            if (bean.getData().getGeneral_config() != null) {
                                // The code copies the current table and then overlays the config
                                // entries, keyed by title. A title equal to an existing key
                                // replaces its URL, and among duplicate titles the later entry
                                // wins. Example: base {a:x} with config [a→y, b→z] saves {a:y,
                                // b:z}.
                                HashMap<String, String> map = new HashMap<>();
                                map.putAll(AppContext.getBasePath());
                                for (int i = 0; i < bean.getData().getGeneral_config().size(); i++) {
                                    map.put(bean.getData().getGeneral_config().get(i).getTitle(),
                                            bean.getData().getGeneral_config().get(i).getUrl());
                                }
                                AppContext.saveBasePath(map);
                            }
                            // The award row and its divider show only when the control is "1" and
                            // the list has at least one entry. Only entry 0 supplies the link and
                            // title.
                            if ("1".equals(bean.getData().getAwardResearchControl()) && bean.getData().getAwardResearch() != null && bean.getData().getAwardResearch().size() > 0) {
                                prizeresearch.setVisibility(View.VISIBLE);
                                youjiangdiaoyanView.setVisibility(View.VISIBLE);
                                youjiangdiaoyanUrl = bean.getData().getAwardResearch().get(0).getPhoneUrl();
                                youjiangdiaoyanTitle = bean.getData().getAwardResearch().get(0).getTitle();
                            } else {
                                prizeresearch.setVisibility(View.GONE);
                                youjiangdiaoyanView.setVisibility(View.GONE);
                            }
                            // The help row follows UserFeedBackControl, while the feedback row
                            // follows TipOffControl. The whole body is skipped when bean or its
                            // data is null.
                            if ("1".equals(bean.getData().getUserFeedBackControl())) {
                                help_of_setting.setVisibility(View.VISIBLE);
                            } else {
                                help_of_setting.setVisibility(View.GONE);
                            }
                            if ("1".equals(bean.getData().getTipOffControl())) {
                                user_feedback_linear_layout.setVisibility(View.VISIBLE);
                            } else {
                                user_feedback_linear_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Parse or view errors are only printed. Rows keep whatever visibility was
                        // set before the throw, and the base path is not saved if the throw came
                        // before saveBasePath.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example from LoginActivity or the SSO screen,
        // so the binding boxes and the login label match stored state.
        refreshLoginBtn();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }


    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        // Paired with the onClickEventExit at the end and with the one before each early return.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.my_setting_out_login:// 退出登录按钮
                // A logged-in user must confirm logout. Otherwise LoginActivity opens, and
                // onResume updates the label when the user comes back.
                if (AccHelper.isLogin(SettingActivity.this)) {
                    final LikeIosDialog clearCacheDialog = new LikeIosDialog(
                            SettingActivity.this);
                    clearCacheDialog.setmUserDefinedMsg("是否退出登录?");
                    clearCacheDialog.setCanceledOnTouchOutside(false);
                    clearCacheDialog
                            .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                @Override
                                public void onCertainButtonClick() {
                                    outLogin();
                                    // Called after outLogin so the label reflects the new login
                                    // state at once, without waiting for onResume.
                                    refreshLoginBtn();
                                }

                                @Override
                                public void onCancleButtonClick() {
                                }
                            });
                    clearCacheDialog.show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }

                break;

            case R.id.cache_display_linear_layout:
                // Nothing to clear, as reported by calCacheSize or an earlier clear. The tap is
                // ignored without taking the click lock.
                if (mIsCacheEmpty) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!mCanClickBoolean) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Take the lock before acting. A second tap 1500 ms later returns early, and one
                // 2100 ms later is accepted again.
                mCanClickBoolean = false;
                // Removing any pending reset keeps at most one MSG_CLIICK queued, so the window
                // always counts from the latest accepted tap.
                mHandler.removeMessages(MSG_CLIICK);
                mHandler.sendEmptyMessageDelayed(MSG_CLIICK, CLICK_TIME);
                // 清除缓存按钮
                if (mIsUseClickAnimation) {
                    // 使用动画
                    LemonAnimationUtils.doingClickAnimation(v,
                            new LemonAnimationUtils.DoingAnimationListener() {
                                @Override
                                public void onDoingAnimationEnd() {
                                    clearCacheData();
                                }
                            });
                } else {
                    // 不使用动画
                    clearCacheData();
                }
                break;
            case R.id.btnBack:
                // 返回按钮
                finish();
                break;
            case R.id.prize_research_linear_layout:// 有奖调研按钮
                if (!mCanClickBoolean) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                mCanClickBoolean = false;
                mHandler.removeMessages(MSG_CLIICK);
                mHandler.sendEmptyMessageDelayed(MSG_CLIICK, CLICK_TIME);
                if (mIsUseClickAnimation) {
                    // 使用动画
                    LemonAnimationUtils.doingClickAnimation(v,
                            new LemonAnimationUtils.DoingAnimationListener() {
                                @Override
                                public void onDoingAnimationEnd() {
                                    Intent intent = new Intent(
                                            SettingActivity.this,
                                            HudongWebActivity.class);
                                    intent.putExtra("mPath", youjiangdiaoyanUrl);
                                    intent.putExtra("mTitle", youjiangdiaoyanTitle);
                                    intent.putExtra("isFromRecommend", true);
                                    startActivity(intent);
                                }
                            });
                } else {
                    // 不使用动画
                    Intent intent = new Intent(this, HudongWebActivity.class);
                    intent.putExtra("mPath", youjiangdiaoyanUrl);
                    intent.putExtra("mTitle", youjiangdiaoyanTitle);
                    intent.putExtra("isFromRecommend", true);
                    startActivity(intent);
                }

                break;
            case R.id.about_linear_layout:
                if (!mCanClickBoolean) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                mCanClickBoolean = false;
                mHandler.removeMessages(MSG_CLIICK);
                mHandler.sendEmptyMessageDelayed(MSG_CLIICK, CLICK_TIME);
                // 关于按钮
                if (mIsUseClickAnimation) {
                    // 使用动画
                    LemonAnimationUtils.doingClickAnimation(v, new LemonAnimationUtils.DoingAnimationListener() {
                        @Override
                        public void onDoingAnimationEnd() {
                            openAboutAct();
                        }
                    });
                } else {
                    // 不使用动画
                    openAboutAct();
                }
                break;
            case R.id.user_feedback_linear_layout:// 反馈按钮
                if (!mCanClickBoolean) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                mCanClickBoolean = false;
                mHandler.removeMessages(MSG_CLIICK);
                mHandler.sendEmptyMessageDelayed(MSG_CLIICK, CLICK_TIME);
                // 弹出反馈界面
                if (mIsUseClickAnimation) {
                    // 使用动画
                    LemonAnimationUtils.doingClickAnimation(v, new LemonAnimationUtils.DoingAnimationListener() {
                        @Override
                        public void onDoingAnimationEnd() {
                            openFeedbackAct();
                        }
                    });
                } else {
                    // 不使用动画
                    openFeedbackAct();
                }
                break;
            case R.id.help_of_setting:// 帮助按钮
                if (!mCanClickBoolean) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                mCanClickBoolean = false;
                mHandler.removeMessages(MSG_CLIICK);
                mHandler.sendEmptyMessageDelayed(MSG_CLIICK, CLICK_TIME);
                // 帮助按钮
                if (mIsUseClickAnimation) {
                    LemonAnimationUtils.doingClickAnimation(v,
                            new LemonAnimationUtils.DoingAnimationListener() {
                                @Override
                                public void onDoingAnimationEnd() {
                                    openHelpAct();
                                }
                            });
                } else {
                    // 不使用动画
                    openHelpAct();
                }
                break;
            case R.id.like_praise:// 喜欢就赞一个按钮
                if (!mCanClickBoolean) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                mCanClickBoolean = false;
                mHandler.removeMessages(MSG_CLIICK);
                mHandler.sendEmptyMessageDelayed(MSG_CLIICK, CLICK_TIME);
                // 赞一个按钮
                if (mIsUseClickAnimation) {
                    LemonAnimationUtils.doingClickAnimation(v,
                            new LemonAnimationUtils.DoingAnimationListener() {
                                @Override
                                public void onDoingAnimationEnd() {
                                    openGoToMarket();
                                }
                            });
                } else {
                    // 不使用动画
                    openGoToMarket();
                }
                break;
            case R.id.select_cache_path_linear_layout:
                if (!mCanClickBoolean) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                mCanClickBoolean = false;
                mHandler.removeMessages(MSG_CLIICK);
                mHandler.sendEmptyMessageDelayed(MSG_CLIICK, CLICK_TIME);
                // getpath_reflect returns "" when no extra storage path is found. In that case a
                // toast is shown instead of the dialog.
                if (!"".equals(GetStorageUtil.getInstance().getpath_reflect(this))) {
                    mDialog.show();
                } else {
                    DialogUtils.getInstance().showToastCenter(this, "未检查到其他存储路径");
                }
                break;
            // 选择下载视频清晰度
            case R.id.select_video_rate_linear_layout:// 设置下载视频清晰度
                // The rate and update rows skip the click lock and act on every tap.
                if (mIsUseClickAnimation) {
                    LemonAnimationUtils.doingClickAnimation(v,
                            new LemonAnimationUtils.DoingAnimationListener() {
                                @Override
                                public void onDoingAnimationEnd() {
                                    mRateDialog.show();
                                }
                            });
                } else {
                    mRateDialog.show();
                }
                break;
            case R.id.update_of_setting:// 检测更新
                if (mIsUseClickAnimation) {
                    LemonAnimationUtils.doingClickAnimation(v,
                            new LemonAnimationUtils.DoingAnimationListener() {
                                @Override
                                public void onDoingAnimationEnd() {
                                    checkChannel();
                                }
                            });
                } else {
                    // 不使用动画
                    checkChannel();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 选择框事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Push and autoplay are stored in the same "setting_on_off" file that initViewsAndEvents
        // reads. Allow-cache is stored through SpManager instead.
        SharedPreferences spt = AppContext.
                MainContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);

        if (buttonView.getId() == cbTuiSong.getId()) {
            if (isChecked) {
                Logs.e("jsx=", "tuisong=stop");
                // commit writes synchronously, so the new value is stored before PushHandler init
                // runs below.
                spt.edit().putString("tuisong_on_off", "1").commit();
            } else {
                Logs.e("jsx=", "tuisong=start");
                spt.edit().putString("tuisong_on_off", "0").commit();
            }
            PushHandler.getInstance(this).init();
        } else if (buttonView.getId() == mAutoPlayCheckBox.getId()) {
            if (isChecked) {
                spt.edit().putString("autoplay_on_off", "1").commit();
            } else {
                spt.edit().putString("autoplay_on_off", "0").commit();
            }
        } else if (buttonView.getId() == mAllowCacheCheckBox.getId()) {
            if (isChecked) {
                // Allowing cache turns off the Wi-Fi requirement, and unchecking turns it on.
                SpManager.getInstance(mContext).setWifiRequired(false);
            } else {
                SpManager.getInstance(mContext).setWifiRequired(true);
            }
        }

    }

    /**
     * 清除缓存按钮
     */
    private void clearCacheData() {
        final LikeIosDialog clearCacheDialog = new LikeIosDialog(
                SettingActivity.this);
        clearCacheDialog.setmUserDefinedMsg("确定清除应用缓存吗？（不会影响缓存的视频）");
        clearCacheDialog.setCanceledOnTouchOutside(false);
        clearCacheDialog
                .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                    @Override
                    public void onCertainButtonClick() {
                        // Glide's clearDiskCache must not run on the main thread. It runs on a new
                        // thread started only after the user confirms.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                // Set before clearing, so the cache row ignores taps from now on,
                                // even if clearing throws.
                                mIsCacheEmpty = true;
                                // 清除glide缓存
                                try {
                                    Glide.get(AppContext.getInstance()).clearDiskCache();
                                    mCacheSize = "0M";
                                    // The label update is posted to the main-thread handler, since
                                    // this runs on the worker thread.
                                    mHandler.sendEmptyMessage(MSG_CLEAR_CACHE_MEMORY_SIZE);
                                } catch (Exception e) {
                                    mCacheSize = "0M";
                                }
                            }
                        };

                        thread.start();
                    }

                    @Override
                    public void onCancleButtonClick() {
                    }
                });
        clearCacheDialog.show();
    }

    /**
     * 进入帮助界面
     */
    private void openHelpAct() {
        Intent intent = new Intent(this, RevertAndHelpActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
    }

    /**
     * 反馈页面
     */
    private void openFeedbackAct() {
        Intent intent = new Intent(this, ReportActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
    }

    /**
     * 去Market
     */
    private void openGoToMarket() {
        try {
            // Any exception while launching the market URI, for example when no app handles it,
            // moves on to the vendor store chain.
            Uri uri = Uri.parse("market://details?id=cn.ixtato.zongyichunwan");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK opens the market screen in its own task rather than on this activity's
            // stack.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (Exception e) {
            String packageName = "cn.ixtato.zongyichunwan";
            goToSamsungappsMarket(packageName);
        }
    }

    /**
     * Tries one vendor store app by its explicit component. If it is not installed,
     * ActivityNotFoundException passes on to the next store.
     */
    private void goToSamsungappsMarket(String packageName) {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
        Intent goToMarket = new Intent();
        goToMarket.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        goToMarket.setData(uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            goToLeTVStoreDetail(packageName);
        }
    }

    /**
     * Last fallback. If this store is not installed either, the user gets a toast saying no market
     * was found.
     */
    private void goToLeTVStoreDetail(String packageName) {
        Intent intent = new Intent();
        intent.setClassName("com.letv.app.appstore", "com.letv.app.appstore.appmodule.details.DetailsActivity");
        intent.setAction("com.letv.app.appstore.appdetailactivity");
        intent.putExtra("packageName", packageName);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastTools.showShort(this, "没有找到可用的应用市场");
        }
    }

    /**
     * 进入关于界面
     */
    private void openAboutAct() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy. Pending handler messages stay queued but return early in
        // handleMessage.
        mIsActivityAlive = false;
        // Views are dropped here. handleMessage and the outLoginBtn check in refreshLoginBtn guard
        // against these nulls.
        cbTuiSong = null;
        mAutoPlayCheckBox = null;
        outLoginBtn = null;
        mAllowCacheCheckBox = null;
        mCacheDisplayTextView = null;
        mCacheDisplayImage = null;
        mGestureHelper = null;
        mTecentBind = null;
        mSinaBind = null;


    }

    @Override
    public void backCachePath() {
        SharedPreferences SavePath = AppContext.
                MainContext.getSharedPreferences("save_path", Context.MODE_PRIVATE);
        String store = SavePath.getString("store", "phone");

        if (store.equals("phone")) {
            select_cache_path_text_view.setText("手机");
        } else {
            select_cache_path_text_view.setText("存储卡");
        }
    }

    private void outLogin() {
        // The local logout and toast come first. The server notice that follows is best-effort.
        AccHelper.outLogin(SettingActivity.this);
        DialogUtils.getInstance().showToast(this, "您已退出登录");
        try {
            // The URL is built from two base path entries. The empty callback ignores the
            // response, and exceptions while building or sending are only printed.
            String url = AppContext.getBasePath().get("logout_url")
                    + "&service=client_transaction" + "&from="
                    + AppContext.getBasePath().get("mark_url");
            HttpTools.get(url, new HttpCallback() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void refreshLoginBtn() {
        // Both boxes are rebuilt from stored credentials on each call, overwriting whatever state
        // the last tap toggled.
        if(!AccessTokenKeeper.validAccessToken(mContext)){
            mSinaBind.setChecked(true);
        }else{
            mSinaBind.setChecked(false);
        }
        if(TencentWeibo.isBind(this)){
            mTecentBind.setChecked(true);
        }else{
            mTecentBind.setChecked(false);
        }

        // outLoginBtn is null after onDestroy, so the label update is skipped then.
        if (outLoginBtn != null) {
            if (AccHelper.isLogin(SettingActivity.this)) {
                outLoginBtn.setText("退出登录");
            } else {
                outLoginBtn.setText("登录");
            }
        }
    }

    /**
     * 检查更新
     */
    private void checkChannel() {
        openUpgradeCBOXDialog();
    }

    private void openUpgradeCBOXDialog() {
        // Without an active network the check stops with a failure toast. Otherwise it compares
        // the integer local and server versions.
        if (isNetWork()) {
            int ver = AppContext.getLocalVersion();

            int v;
            v = AppContext.getServerVersion();
            // Example: local 25 and server 25 shows the up-to-date toast. Local 24 and server 25
            // opens the update dialog.
            if (ver >= v) {
                ToastTools.showLong(SettingActivity.this, "已经是最新版本");
                return;
            } else {

                final LikeIosDialogNoMargin updateDialog = new LikeIosDialogNoMargin(
                        this);
                updateDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_update_title));
                updateDialog.setmUserDefinedMsg(AppContext.MainContext.getmVersionsInfo());
                // Cannot be dismissed by back or an outside touch. Confirm sends an ACTION_VIEW
                // for versionsUrl to whichever app handles it.
                updateDialog.setCancelable(false);
                updateDialog.setIsTitleViewVisibility(true);
                updateDialog
                        .setOnCertainButtonClickListener(
                                new LikeIosDialogNoMargin.OnCertainButtonClickListener() {

                                    @Override
                                    public void onCertainButtonClick() {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(AppContext.versionsUrl);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancleButtonClick() {

                                    }
                                });
                updateDialog.show();

            }
        } else {
            ToastTools.showLong(SettingActivity.this, "检测升级失败");
        }
    }

    protected boolean isNetWork() {
        ConnectivityManager connectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean newWorkOK = false;
        // Any non-null active network counts as available. Its connection state is not examined.
        if (connectManager.getActiveNetworkInfo() != null) {
            newWorkOK = true;
        }
        return newWorkOK;
    }

    private void openUpgradeCBOX() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(AppContext.versionsUrl);
        intent.setData(content_url);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets touch events that no child consumed. GestureHelper's result decides whether they
        // are consumed.
        return mGestureHelper.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to GestureHelper before children see it, so a right fling over a
        // clickable row still closes the screen. The return value comes from normal dispatch.
        mGestureHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The back button, the fling and the back row all end here, so each one plays the reverse
        // slide of the opening animation.
        super.finish();
        // 关闭的动画
        overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }

    /**
     * Written by worker threads and read by the handler and onClick. It is false until the first
     * measurement, so the cache row accepts taps before calCacheSize finishes.
     */
    private boolean mIsCacheEmpty; // 缓存是否为空

    private void calCacheSize() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The size of Constants.CACHE_DIR is formatted for display. A size of 0 marks
                    // the cache empty, which hides the arrow and blocks clearing.
                    long cacheSize = GetFileSizeUtil.getInstance().getFileSize(new File(Constants.CACHE_DIR));
                    mCacheSize = GetFileSizeUtil.getInstance().FormetFileSize(cacheSize);
                    if (cacheSize > 0) {
                        mIsCacheEmpty = false;
                    } else {
                        mIsCacheEmpty = true;
                    }
                    mHandler.sendEmptyMessage(MSG_CAL_CACHE_MEMORY_SIZE);
                } catch (Exception e) {
                    // On failure the text is set to "" but no message is posted, so the label is
                    // not updated.
                    mCacheSize = "";
                }
            }
        };

        thread.start();
    }



	/*===============绑定微博Start===============*/

    /**
     * 当SSO授权Activity退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
     * {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。 2. 非 SSO
     * 授权时，当授权结束后，该回调就会被执行。 当授权成功后，请保存该 accessToken、expiresIn、uid 等信息到
     * SharedPreferences 中。
     */
    private class AuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Only a token with a valid session is stored and announced. A success without a valid
            // session shows nothing.
            if (token.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(AppContext.getInstance(), token);
                ToastTools.showShort(AppContext.getInstance(),R.string.author_success);
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            ToastTools.showShort(AppContext.getInstance(), R.string.author_failed);

        }
    }
	
	/*===============绑定微博End===============*/

    /**
     * 以新浪认证方式授权
     */
    public void authorize(Activity act) {
        AuthInfo mAuthInfo = new AuthInfo(mContext, Constants.SINA_APP_ID, Constants.SINA_REDIRECT_URL, Constants.SINA_SCOPE);
        //第一个参数:context
        //第二个参数:应用申请的 AppKey
        //第三个参数:应用的回调页
        //第四个参数:应用申请的高级权限
        //注意!!! 传入的context 需要是activity
        mSsoHandler = new SsoHandler(act);
        //发起登录授权请求  注意!!! 传入的context 需要是activity

        mSsoHandler.authorize(new AuthListener());
        //注意!!! WbAuthListener接口用于处理授权结果的相应方法
    }

    @Override
    public void onPostCreate( Bundle bundle) {
        // Each lifecycle hook below reports to the tracing engine before calling super. Start and
        // stop report to the app state monitor.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate( bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
