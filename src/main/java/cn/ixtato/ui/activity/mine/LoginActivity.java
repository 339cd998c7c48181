/*
 * Runs a login screen that signs in with a username and password, or through Sina Weibo, QQ or
 * WeChat, and also toggles three share platforms. Login clicks start short threads that only post
 * a message to mHandler, so the SDK calls and view changes they lead to run on the main thread
 * inside handleMessage, which skips all work once finish has cleared mIsActivityLive. A password
 * login runs goLogin, stores the session cookies, then fetches the nickname through
 * MSG_LGOIN_IN_GET_NICKNAME, HANDLER_GETUSERNAME and getUserNickName; that reply's success message
 * shows the logged-in layout, saves the user and closes the page. QQ goes from BaseUiListener to
 * tecentLoginByToken to HANDLER_GET_TECENT_SEQ_ID_SUCCESS and then joins the same nickname path.
 * Weibo and WeChat hand their token or code to SinaLogin or WeChatLogin and close with result 202,
 * while back, right fling and the back-key redirects close with 203.
 */
package cn.ixtato.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.collection.CloudReservationData;
import cn.ixtato.cloud.collection.CntvCloudReservation;
import cn.ixtato.common.Constants;
import cn.ixtato.common.Variables;
import cn.ixtato.common.http.BeanJson;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.common.user.HttpHandler;
import cn.ixtato.common.user.HttpsUtil;
import cn.ixtato.common.weibo.QQZone;
import cn.ixtato.common.weibo.SinaWeibo;
import cn.ixtato.common.weibo.TencentWeibo;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.data.db.dao.gdservice.DbServiceReservation;
import cn.ixtato.data.db.dao.gdutil.DianboCollectionDao;
import cn.ixtato.data.db.dao.gdutil.LiveChannelDao;
import cn.ixtato.domain.bean.mine.TecentLoginAuthResp;
import cn.ixtato.domain.bean.mine.TecentLoginGetSeq;
import cn.ixtato.services.MyAlarmManager;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SPHelper;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b>注册登录类<br>
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity implements
        CompoundButton.OnCheckedChangeListener{

    /**
     * 消息类型：保存QQ登录后的用户信息
     */
    private static final int HANDLER_GET_TECENT_SEQ_ID_SUCCESS = 300;

    /**
     * 新浪微博线程
     */
    private static final int HANDLER_SINATHREAD = 301;

    /**
     * 消息类型：启动微信登陆线程
     */
    private static final int HANDLER_WEIXINTHREAD = 302;

    /**
     * 消息类型：启动QQ登陆线程
     */
    private static final int HANDLER_QQTHREAD = 303;

    /**
     * 消息类型：启动获取用户名线程
     */
    private static final int HANDLER_GETUSERNAME = 304;

    /**
     * 消息类型：服务器错误
     */
    private static final int HANDLER_ERROR = 500;

    /**
     * 私有常量：登录成功
     */
    private static final int MSG_LOGIN_IN_SUCCESS = 400;

    /**
     * 私有常量：登录失败
     */
    private static final int MSG_LOGIN_IN_ERROR = 401;

    /**
     * 私有常量：获取用户昵称
     */
    private static final int MSG_LGOIN_IN_GET_NICKNAME = 402;

    /**
     * 登录成功之后，用户昵称文本显示
     */
    private TextView mUserNickNameTextView;

    /**
     * 登录成功之后的布局1（即用户名，退出登录）
     */
    private LinearLayout mLoginOutlayout;

    /**
     * 未登录时显示的登录区域，登录后隐藏
     */
    private View loginServer;

    /**
     * 登录成功之前的布局
     */
    private LinearLayout mLoginInlayout;

    /**
     * 当前应用程序
     */
    private AppContext application;

    /**
     * 登录成功后的用户昵称字符串
     */
    private String mNickName;

    /**
     * 用户名编辑控件
     */
    private EditText mUserLoginNameEditText;

    /**
     * 密码编辑空间
     */
    private EditText mUserLoginPassEditText;

    /**
     * 用户名字符串
     */
    private String mUserNameString;

    /**
     * 密码字符串
     */
    private String mPassWordString;

    /**
     * 微博绑定标志
     */
    private boolean mIsFlagChecked = false;

    /**
     * 新浪微博授权按钮
     */
    private CheckBox mSinaCheckBox;

    /**
     * 腾讯微博授权按钮
     */
    private CheckBox mWeixinCheckBox;

    /**
     * QQ空间授权按钮
     */
    private CheckBox mRenrenCheckBox;

    /**
     * 手势辅助对象，右滑时关闭页面
     */
    private GestureHelper mGestureHelper;

    /**
     * 登录提示文本
     */
    private TextView loginNotify;

    /**
     * 进度条控件
     */
    private LinearLayout mProgressLinearLayout;

    /**
     * 新浪微博授权对象，用于授权服务
     */
    private AuthInfo mAuthInfo;

    /**
     * sina 授权方式返回值接口
     */
    private WeiboAuthListener Authlistener;

    /**
     * Sso授权对象
     */
    private SsoHandler mSsoHandler;

    /**
     * 用户seq id
     */
    private String mUserSeqId;

    /**
     * 手机注册按钮
     */
    private Button mRegisterBtn;

    /**
     * Holds the "denglutype" string extra that onCreate reads from the starting intent.
     */
    private String mloginType;

    /**
     * 当前Activity是否存活标记，handler中的消息可能在Activity关闭后才执行，
     * 此时修改视图会引起空指针异常，所以在onResume中赋值为true，在finish中赋值为false，
     * 在handler中先判断此标记再决定是否修改视图
     */
    private boolean mIsActivityLive = true;


    /**
     * 标签用于记录失败次数
     */
    private int failCount = 0;

    /**
     * 字符串常量用于标记日志信息
     */
    private static final String TAG = "AccActivity";

    /**
     * 是否使用单击动画的标记
     */
    private boolean mIsUseClickAnimation;

    /**
     * Key in the default shared preferences under which getPersistStyle looks up the saved theme
     * resource id.
     */
    private static final String sStyleKey = "StyleKey";

    /**
     * Theme resource id that getPersistStyle returns when no style has been saved under sStyleKey.
     */
    private static final int sDefaultValue = R.style.ResourceBlueStyle;

    /**
     * Rebuilt with Tencent.createInstance on each HANDLER_QQTHREAD message; its session state
     * decides whether a QQ login is started at all.
     */
    Tencent mTencent;
    /**
     * Set to "1" once the QQ seq id reply succeeds and to "2" on the password path; the nickname
     * reply compares it with "1" to pick the login-source label saved through AccHelper.
     */
    private String qqflag;
    /**
     * Filled from the optional "usrid" field of a successful password login reply.
     */
    private String mUserId;
    /**
     * Parsed from the JSON that the QQ SDK hands to BaseUiListener.onComplete; tecentLoginByToken
     * reads its access token and does nothing while this is null.
     */
    private TecentLoginAuthResp mTecentLoginAuthResp;
    /**
     * Parsed reply from the QQ token servlet; its errType picks success or HANDLER_ERROR, and its
     * user seq id becomes mUserSeqId when the success message is handled.
     */
    private TecentLoginGetSeq mTecentLoginGetSeq;
    /**
     * The Sina login view; it is looked up here, and its click listener is set later by looking up
     * the same id again.
     */
    private LinearLayout weiboLayout;
    /**
     * Local reservations loaded by updateCloud; each one is uploaded in list order, and its index
     * is how the last upload is recognised.
     */
    private List<ReservationBean> mLiveReservationBeans;

    /**
     * Created as a field initializer while the activity is built on the main thread, so it binds
     * to the main looper and every message below runs there, one at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after finish, for example a late network reply; this flag
            // turns them into no-ops so no view is touched once the page is closing.
            if (mIsActivityLive) {
                // Every message, whatever its type, first refreshes the register button: hidden
                // when AccHelper reports a logged-in user, shown otherwise.
                if (AccHelper.isLogin(LoginActivity.this)) {
                    mRegisterBtn.setVisibility(View.GONE);
                } else {
                    mRegisterBtn.setVisibility(View.VISIBLE);
                }
                switch (msg.what) {
                    // 启动微信登陆
                    case HANDLER_WEIXINTHREAD:
                        try {
                            // Marks a login as in progress before the WeChat client is even
                            // checked; it is set again once the request has been sent.
                            Variables.login = true;
                            // Builds the WeChat API with signature checking turned off (the last
                            // argument); the same app id string is then registered below.
                            final IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.this,
                                    "YOUR_WEIXIN_APP_ID", false);
                            // 判断是否安装并支持官方app
                            if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                                // The app id must be registered with the WeChat client before
                                // sendReq, or the client does not accept the auth request.
                                api.registerApp("YOUR_WEIXIN_APP_ID");
                                // Asks the WeChat client for an auth code with user-info scope;
                                // the reply does not come back to this method, and onResume later
                                // reads the code through SPHelper.getWeChatCode.
                                final SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "wechat_sdk_demo_test";
                                api.sendReq(req);
                                Variables.login = true;
                            } else {
                                // Reached when WeChat is not installed or its version does not
                                // support this API; the user only sees a toast and no progress
                                // view was shown.
                                ToastTools.showShort(LoginActivity.this, "请安装新版本客户端！");
                            }
                        } catch (Exception e) {
                            // Any SDK exception is only printed; the screen stays as it was.
                            e.printStackTrace();
                        }
                        break;

                    // Posted by tecentLoginByToken once the servlet reply has errType "0", so the
                    // QQ session cookies have already been stored.
                    case HANDLER_GET_TECENT_SEQ_ID_SUCCESS:
                        // Only starts a thread that posts HANDLER_GETUSERNAME; that message cannot
                        // be handled until this case returns, so mUserSeqId assigned a few lines
                        // below is already set when getUserNickName builds its URL.
                        handleGetUserNickName();
                        AccHelper.saveFromPlatform(LoginActivity.this, "此账号通过QQ登录");
                        mRegisterBtn.setVisibility(View.GONE);
                        if (null != application) {
                            // When both the application and the shared cookie store exist, this
                            // only writes a debug log.
                            if (null != AppContext.cookieStore) {
                                try {
                                    Logs.d(TAG, "cookie store available");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // "1" makes the nickname reply label this account as a QQ login.
                        qqflag = "1";
                        mUserSeqId = mTecentLoginGetSeq.getUser_seq_id();
                        break;
                    // Posted by goLogin after a successful password login; "2" selects the
                    // passport label in the nickname reply.
                    case MSG_LGOIN_IN_GET_NICKNAME:
                        qqflag = "2";
                        handleGetUserNickName();
                        break;
                    // 启动新浪微博登陆线程
                    case HANDLER_SINATHREAD:
                        try {
                            // Stays visible until Authlistener reports completion, an error or a
                            // cancel.
                            mProgressLinearLayout.setVisibility(View.VISIBLE);
                            // The SsoHandler is kept in a field because onActivityResult has to
                            // pass the Weibo result back to it; without that, authorize never
                            // reaches Authlistener.
                            mAuthInfo = new AuthInfo(LoginActivity.this,
                                    Constants.SINA_APP_ID,
                                    Constants.SINA_REDIRECT_URL,
                                    Constants.SINA_SCOPE);
                            mSsoHandler = new SsoHandler(LoginActivity.this,
                                    mAuthInfo);
                            // The result arrives at Authlistener, set up in initView.
                            mSsoHandler.authorize(Authlistener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // 启动QQ登陆线程
                    case HANDLER_QQTHREAD:
                        try {
                            // Hidden again by BaseUiListener's onComplete, onError or onCancel.
                            mProgressLinearLayout.setVisibility(View.VISIBLE);
                            mTencent = Tencent.createInstance(
                                    Constants.TENCENT_APP_ID,
                                    LoginActivity.this);
                            // A login is only started when the session is not yet valid; its
                            // result reaches BaseUiListener, either directly or through
                            // Tencent.onActivityResultData in onActivityResult.
                            if (!mTencent.isSessionValid()) {
                                mTencent.login(LoginActivity.this, "all",
                                        new BaseUiListener());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // 启动获取用户名线程
                    case HANDLER_GETUSERNAME:
                        // Issues the nickname request, which needs mUserSeqId and
                        // AppContext.verifycode to be set by now.
                        getUserNickName();
                        break;
                    // 登录成功
                    case MSG_LOGIN_IN_SUCCESS:
                        // Swaps the layouts and closes the page before the tracking event is sent
                        // with the current mUserSeqId.
                        handleLoginInSuccess();
                        AppContext.setTrackEvent("", "",
                                "登录", mUserSeqId,
                                "登录", AppContext.getInstance());
                        break;
                    case HANDLER_ERROR:
                        // Used by the QQ path; it only hides the progress view, with no message to
                        // the user.
                        mProgressLinearLayout.setVisibility(View.GONE);
                        break;
                    // 登录失败
                    case MSG_LOGIN_IN_ERROR:
                        // msg.obj is always a String here: either the server's own error text or
                        // the system_error resource.
                        showMessageToUser((String) msg.obj);
                        break;
                    // 默认情况
                    default:
                        super.handleMessage(msg);
                        break;
                }

            }
        }

    };

    /**
     * Shows the logged-in layout with mNickName, saves the user through saveUserInfoToPreference,
     * then calls finish. Because finish clears mIsActivityLive, any later message for this
     * instance is dropped.
     */
    private void handleLoginInSuccess() {
        mLoginInlayout.setVisibility(View.GONE);
        mProgressLinearLayout.setVisibility(View.GONE);
        mLoginOutlayout.setVisibility(View.VISIBLE);
        mUserNickNameTextView.setText(mNickName);
        loginNotify.setVisibility(View.GONE);
        // The user is saved before finish so the saved data is in place when the previous screen
        // resumes.
        saveUserInfoToPreference();
        finish();
    }

    /**
     * 更新收藏、历史、预约
     */
    private void updateCloud() {
        // History, live channels and on-demand collections are each merged with their cloud copies
        // through their own DAO before reservations are handled.
        DbServiceHisRecord hisRecordDao = DbServiceHisRecord.getInstance(this);
        hisRecordDao.combineCloudAndDb(null);

        LiveChannelDao liveChannelDao = LiveChannelDao.getInstance(this);
        liveChannelDao.combineCloudAndDb(null);

        DianboCollectionDao dianboCollectionDao = DianboCollectionDao.getInstance(this);
        dianboCollectionDao.combineCloudAndDb(null);
        DbServiceReservation myReservationDao = DbServiceReservation.getInstance(this);

        // With no local reservations there is nothing to upload, so the local table is rebuilt
        // from the cloud list straight away.
        mLiveReservationBeans = myReservationDao.loadAllNote();
        final int countReservation = mLiveReservationBeans.size();

        if (countReservation == 0) {
            updateReservationDatabase();
        } else {
            CntvCloudReservation cntvCloudReservation = new CntvCloudReservation(this);

            // Uploads each reservation with its list index. The callback whose index equals
            // countReservation - 1 starts the download; for example, with 3 reservations the
            // uploads carry 0, 1 and 2, and the callback for 2 triggers updateReservationDatabase.
            for (int index = 0; index < countReservation; index++) {

                ReservationBean reservationBean = mLiveReservationBeans.get(index);

                CloudReservationData reservationData = new CloudReservationData();

                // The start time is used both as the subscribe date and as the item begin.
                reservationData.setEpg_subscribe_date(reservationBean.getStartTime());
                reservationData.setEpg_channe_id(reservationBean.getChannel());
                reservationData.setEpg_channe_name(reservationBean.getShowChannel());
                reservationData.setItem_begin(reservationBean.getStartTime());
                reservationData.setItem_end(reservationBean.getEndTime());
                reservationData.setItem_title(reservationBean.getTitle());
                reservationData.setObject_url(reservationBean.getP2p_url());
                reservationData.setLive_url(reservationBean.getUrl());

                cntvCloudReservation.addReservationSync(index, reservationData,
                        new CntvCloudReservation.CloudReservationCallback() {
                            @Override
                            public void addReservationCallback(
                                    CloudReservationData cloudReservationData) {


                            }

                            @Override
                            public void addReservationSyncCallback(int index,
                                                                   CloudReservationData cloudReservationData) {


                                // Only the callback carrying the last index rebuilds the local
                                // table; callbacks for earlier indices do nothing.
                                if (index == countReservation - 1) {
                                    updateReservationDatabase();
                                }

                            }

                            @Override
                            public void getReservationCallback(
                                    List<CloudReservationData> reservationDataList) {


                            }

                            @Override
                            public void deleteReservationCallback(
                                    String status) {


                            }

                            @Override
                            public void deleteAllReservationCallback(
                                    String status) {


                            }
                        });
            }

        }
    }

    /**
     * 数据库更新
     */
    private void updateReservationDatabase() {
        // All alarms are stopped before the local table is replaced, so no alarm is left pointing
        // at a row that gets deleted.
        MyAlarmManager.getInstance().stopAllAlarmTime(LoginActivity.this);
        CntvCloudReservation cntvCloudReservation = new CntvCloudReservation(LoginActivity.this);
        cntvCloudReservation.getReservation(new CntvCloudReservation.CloudReservationCallback() {
            @Override
            public void addReservationCallback(
                    CloudReservationData cloudReservationData) {


            }

            @Override
            public void getReservationCallback(
                    List<CloudReservationData> reservationDataList) {


                // The callback deletes every local reservation and then saves the cloud list as
                // is, so afterwards the local table mirrors the cloud exactly.
                DbServiceReservation myReservationDao = DbServiceReservation.getInstance(LoginActivity.this);
                myReservationDao.deleteAllNote();

                for (CloudReservationData reservationDataItem : reservationDataList) {

                    myReservationDao.saveNote(reservationDataItem);
                }
                // Alarms are restarted only after all rows are saved, so they are built from the
                // new data.
                MyAlarmManager.getInstance().startAllAlarmTime(LoginActivity.this);
            }

            @Override
            public void deleteReservationCallback(
                    String status) {


            }

            @Override
            public void deleteAllReservationCallback(
                    String status) {


            }

            @Override
            public void addReservationSyncCallback(int index,
                                                   CloudReservationData cloudReservationData) {


            }
        });
    }

    /**
     * <b>功能描述：</b>处理获取用户昵称<br>
     */
    private void handleGetUserNickName() {
        // The thread only posts HANDLER_GETUSERNAME, so the request itself is started from the
        // main thread when that message is handled.
        Thread thread = new Thread(new GetNickNameRunnable());
        thread.start();
    }

    // 获取用户昵称
    private void getUserNickName() {
        try {
            // The base URL, client id and referer value all come from the AppContext.getBasePath()
            // map.
            String url = AppContext.getBasePath().get("userinfo_url");
            String uc_client = AppContext.getBasePath().get("uc_client");
            String client = AppContext.getBasePath().get("mark_url");
            // The query is appended directly to the configured userinfo_url, so that value must
            // already end where a parameter can follow, such as after '?' or '&'.
            url += "client=" + uc_client + "&method=user.getNickName&userid="
                    + mUserSeqId;

            HttpParams params = new HttpParams();
            // Referer and User-Agent are URL-encoded; the Cookie header carries the verifycode
            // stored by goLogin or by tecentLoginByToken.
            params.putHeaders("Referer", URLEncoder.encode(client, "UTF-8"));
            params.putHeaders("User-Agent", URLEncoder.encode("EXAMPLE_APP_CLIENT_ZONGYIAPP", "UTF-8"));
            params.putHeaders("Cookie", "verifycode="+AppContext.verifycode);

            // The reply is handled inside the callback, and every outcome, including parse
            // failures, is passed to mHandler as a message rather than changing views here.
            HttpTools.post(url, params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        // Code "0" is success: the success message is queued, and the nickname is
                        // read from "content" if that object is present.
                        if (jo.getString("code").equals("0")) {
                            mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);

                            if (jo.has("content")) {
                                JSONObject contentJSONObject = jo.getJSONObject("content");
                                if (contentJSONObject.has("nickname")) {
                                    mNickName = contentJSONObject.getString("nickname");

                                    // qqflag "1" (QQ path) saves the QQ label; any other value,
                                    // including "2" from the password path, saves the passport
                                    // label.
                                    if ("1".equals(qqflag)) {
                                        AccHelper.saveFromPlatform(LoginActivity.this, "此账号通过QQ登录");
                                    } else {
                                        AccHelper.saveFromPlatform(LoginActivity.this, "此账号通过Example通行证登录");
                                    }
                                } else {
                                    // A content object without "nickname" stores the literal
                                    // "default".
                                    mNickName = "default";
                                }
                                // The nickname is saved only when the reply has a "content"
                                // object.
                                AccHelper.saveNickName(AppContext.getInstance(), mNickName);
                            }

                        } else {
                            // Any other code shows the server's "error" text through
                            // MSG_LOGIN_IN_ERROR.
                            String codeErrorString = jo.getString("error");
                            Message msg = mHandler
                                    .obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = codeErrorString;
                            mHandler.sendMessage(msg);

                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON or lacks "code" shows the generic
                        // system_error string.
                        e.printStackTrace();
                        Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                        msg.obj = getResources().getString(R.string.system_error);
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // A network or HTTP failure also shows system_error; the error number and
                    // message are not shown to the user.
                    Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                    msg.obj = getResources().getString(R.string.system_error);
                    mHandler.sendMessage(msg);

                }
            });
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this catch is not expected to run.
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so the layout inflates with it.
        setTheme(getPersistStyle());
        setContentView(R.layout.activity_login);
        // Read before initView so the extra is already stored when the views are set up.
        mloginType = getIntent().getStringExtra("denglutype");
        // initView must come first: initAction's gesture helper and onResume both rely on views
        // and listeners set up here.
        initView();
        initAction();
    }

    /**
     * <b>功能描述：</b>获取皮肤风格<br>
     *
     * @return 返回获取到的资源编号<br>
     */
    private int getPersistStyle() {
        // Reads the default shared preferences, not the "user_info" file used for the nickname.
        SharedPreferences spf = PreferenceManager
                .getDefaultSharedPreferences(this);
        return spf.getInt(sStyleKey, sDefaultValue);
    }

    protected void initView() {

        // Stored so the QQ seq-id handler can check that the application object exists before
        // looking at the cookie store.
        this.application = (AppContext) getApplication();
        weiboLayout = (LinearLayout) findViewById(R.id.acc_login_sina);
        loginNotify = (TextView) findViewById(R.id.textview_login_notify);
        TextView forgotPsw = (TextView) findViewById(R.id.phone_register_forgot_pwd);
        loginServer = findViewById(R.id.acc_login_server);

        // The forgot-password link opens ResetPasswordActivity and leaves this page open.
        forgotPsw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });

        Button headBackButton = (Button) findViewById(R.id.btnBack);
        headBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Result 203 marks a close without logging in; right fling and the back-key
                // redirects set the same code.
                setResult(203);
                LoginActivity.this.finish();
            }

        });

        // The header's option button acts as the register button; its visibility is refreshed on
        // every handler message, in onResume and in outLogin.
        mRegisterBtn = (Button) findViewById(R.id.btnTopOption);
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        TextView headTitleTextView = (TextView) findViewById(R.id.tvTitle);
        headTitleTextView.setText("登录");

        mLoginInlayout = (LinearLayout) findViewById(R.id.loginlayout);

        mUserLoginNameEditText = (EditText) findViewById(R.id.etYongHU);
        mUserLoginPassEditText = (EditText) findViewById(R.id.etMiMa);
        Button loginInButton = (Button) findViewById(R.id.btnDenglu);
        // The password login button: it checks the network, then the username, then the password,
        // and only then shows the progress view and starts the login thread.
        loginInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.requestFocus();
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // No active network, or one reported as unavailable, only shows a toast; no input
                // is checked.
                if (info == null || !info.isAvailable()) {
                    DialogUtils.getInstance().showToast(LoginActivity.this, R.string.dialog_network_msg);
                } else {
                    // The username is checked first, so with both fields empty only the username
                    // field shakes and the password is never read.
                    if (checkUserName()) {
                        // mProgressLinearLayout is assigned later in initView, but a click can
                        // only arrive after initView has finished.
                        if (mProgressLinearLayout != null) {
                            if (checkUserPassword()) {
                                mProgressLinearLayout.setVisibility(View.VISIBLE);
                                // LoginHandler calls goLogin on this new thread; goLogin only
                                // enqueues the request, so the reply comes back through its
                                // callback.
                                Thread loginThread = new Thread(new LoginHandler());
                                loginThread.start();
                            }
                        }
                    }
                }
            }
        });

        LinearLayout messageRegisterLinearLayout = (LinearLayout) findViewById(R.id.message_register_linear_layout);
        // Only the exact value "0" for "sms_isshow" hides the SMS binding row and its image; any
        // other value, or a missing key, leaves them visible.
        String smsShow = AppContext.getBasePath().get("sms_isshow");
        boolean isNotShowSms = "0".equals(smsShow);

        // 如果不让显示短信，则隐藏短信绑定
        if (isNotShowSms) {
            messageRegisterLinearLayout.setVisibility(View.GONE);

            ImageView imageView = (ImageView) findViewById(R.id.bundle_with_message_regisger_image_view);
            imageView.setVisibility(View.GONE);
        }

        // The QQ login view; its thread only posts HANDLER_QQTHREAD.
        findViewById(R.id.acc_login_tecent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thread loginThread = new Thread(new LoginQQHandler());
                loginThread.start();

            }
        });

        // Receives the Weibo SSO result started by HANDLER_SINATHREAD; every outcome hides the
        // progress view, but on success only after SinaLogin calls back.
        Authlistener = new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                // An authorization error hides the progress view and is printed; the user gets no
                // message.
                mProgressLinearLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }

            @Override
            public void onComplete(Bundle bundle) {
                Logs.d("sinaweibo====", "onComplete");
                // The Weibo access token from the SSO bundle is passed to SinaLogin, which carries
                // out the account login.
                String access_token = bundle.getString("access_token");
                final SinaLogin sinaLogin = new SinaLogin(LoginActivity.this);
                sinaLogin.setOnLoginListener(new SinaLogin.OnLoginListener() {

                    @Override
                    public void afterLogin(boolean isSuccess) {
                        // Sets result 202 and closes the page whatever isSuccess holds.
                        setResult(202);
                        LoginActivity.this.finish();
                        mProgressLinearLayout.setVisibility(View.GONE);
                    }
                });
                sinaLogin.login(access_token);

            }

            @Override
            public void onCancel() {
                mProgressLinearLayout.setVisibility(View.GONE);
            }
        };
        // The Sina login view; its thread only posts HANDLER_SINATHREAD.
        findViewById(R.id.acc_login_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thread loginSinaThread = new Thread(new LoginSinaHandler());
                loginSinaThread.start();
            }
        });
        // The WeChat login view; its thread only posts HANDLER_WEIXINTHREAD.
        findViewById(R.id.acc_login_weix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thread loginThread = new Thread(new LoginWeixinHandler());
                loginThread.start();
            }
        });


        mLoginOutlayout = (LinearLayout) findViewById(R.id.logoutlayout);
        mUserNickNameTextView = (TextView) findViewById(R.id.userEmail);

        Button loginOutButton = (Button) findViewById(R.id.btnDengchu);
        // Logging out first asks for confirmation in a dialog; only its confirm button calls
        // outLogin.
        loginOutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final LikeIosDialog clearCacheDialog = new LikeIosDialog(
                        LoginActivity.this);
                clearCacheDialog.setmUserDefinedMsg("是否退出当前账号？");
                // Touching outside the dialog does not close it, so the user has to pick one of
                // the two buttons.
                clearCacheDialog.setCanceledOnTouchOutside(false);
                clearCacheDialog
                        .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                            @Override
                            public void onCertainButtonClick() {
                                outLogin();
                            }

                            @Override
                            public void onCancleButtonClick() {

                            }
                        });
                clearCacheDialog.show();
            }
        });

        // Assigned near the end of initView, but before any click, SDK callback or handler message
        // can use it.
        mProgressLinearLayout = (LinearLayout) findViewById(R.id.progress_container_linear_layout);

        // All three checkboxes share onCheckedChanged, which does nothing while mIsFlagChecked is
        // false; onResume uses that to set their starting state without triggering logins.
        mSinaCheckBox = (CheckBox) findViewById(R.id.cbSina);
        mSinaCheckBox.setOnCheckedChangeListener(this);

        mWeixinCheckBox = (CheckBox) findViewById(R.id.cbWeixin);
        mWeixinCheckBox.setOnCheckedChangeListener(this);

        mRenrenCheckBox = (CheckBox) findViewById(R.id.cbRenren);
        mRenrenCheckBox.setOnCheckedChangeListener(this);

        // Picks the logged-in or logged-out layout from the nickname saved in preferences.
        initLoginOrLogoutView();
    }

    private void outLogin() {
        try {
            // Clears both input fields and shows the login area again before the stored login is
            // removed.
            mLoginInlayout.setVisibility(View.VISIBLE);
            mUserLoginNameEditText.setText("");
            mUserLoginPassEditText.setText("");
            loginServer.setVisibility(View.VISIBLE);
            mLoginOutlayout.setVisibility(View.GONE);
            loginNotify.setVisibility(View.VISIBLE);
            // The local login state is cleared first; the server logout request below passes a
            // null callback, so its result is not checked.
            AccHelper.outLogin(LoginActivity.this);
            HttpTools.get(AppContext.getBasePath().get("logout_url") + "&service=client_transaction&from=" + AppContext.getBasePath().get("mark_url"), null);
            // Called after AccHelper.outLogin, so the check normally reports logged-out and shows
            // the register button.
            if (AccHelper.isLogin(LoginActivity.this)) {
                mRegisterBtn.setVisibility(View.GONE);
            } else {
                mRegisterBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    private void cleanDb() {
        // Empties the history, live channel, collection and reservation tables without any merge
        // with the cloud.
        DbServiceHisRecord hisRecordDao = DbServiceHisRecord.getInstance(LoginActivity.this);
        hisRecordDao.justDeleteAllDb();

        LiveChannelDao liveChannelDao = LiveChannelDao.getInstance(LoginActivity.this);
        liveChannelDao.justDeleteAllDb();

        DianboCollectionDao dianboCollectionDao = DianboCollectionDao.getInstance(LoginActivity.this);
        dianboCollectionDao.justDeleteAllDb();

        DbServiceReservation myReservationDao = DbServiceReservation.getInstance(LoginActivity.this);
        myReservationDao.deleteAllNote();
    }

    protected void initAction() {
        // The helper receives every touch through dispatchTouchEvent; only a right fling does
        // anything.
        mGestureHelper = new GestureHelper(this);
        mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {

            @Override
            public void OnFlingRight() {
                // A right fling closes the page with 203, the same as the back button.
                setResult(203);
                LoginActivity.this.finish();
            }

            @Override
            public void OnFlingLeft() {

            }
        });
    }

    /**
     * <b>功能描述：</b>初始化控件<br>
     */
    private void initLoginOrLogoutView() {
        // The nickname under "nicknm" in the "user_info" preferences decides the layout: any
        // non-empty value shows the logged-in view and hides the login area and register button.
        SharedPreferences preferences = getSharedPreferences(
                "user_info", MODE_PRIVATE);
        mNickName = preferences.getString("nicknm", "");
        if (!StringTools.isEmpty(mNickName)) {
            mLoginInlayout.setVisibility(View.GONE);
            loginNotify.setVisibility(View.GONE);
            mLoginOutlayout.setVisibility(View.VISIBLE);
            mUserNickNameTextView.setText(mNickName);
            loginServer.setVisibility(View.GONE);
            mRegisterBtn.setVisibility(View.GONE);
        } else {
            try {
                // Blocks the calling thread for 500 ms before showing the login area; both
                // callers, onCreate and onResume, run on the main thread.
                Thread.sleep(500);
                loginServer.setVisibility(View.VISIBLE);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page clears both redirect flags that onKeyDown checks, so those flags only
        // apply while this page stays in the foreground.
        Variables.isCollect = false;
        Variables.isHistory = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemUtil.hideKeyboard(this);
        // A non-empty code saved after the WeChat auth request starts the account login with it;
        // after finishing the result is 202, after a failure a toast is shown.
        String code = SPHelper.getWeChatCode();
        if (!TextUtils.isEmpty(code)) {
            mProgressLinearLayout.setVisibility(View.VISIBLE);
            WeChatLogin weChatLogin = new WeChatLogin();
            weChatLogin.login(this, code);
            weChatLogin.setOnLoginListener(new WeChatLogin.OnLoginListener() {

                @Override
                public void afterLogin(boolean isSuccess) {
                    if (isSuccess) {
                        setResult(202);
                        LoginActivity.this.finish();
                    } else {
                        ToastTools.showShort(LoginActivity.this, "登录失败");
                        mProgressLinearLayout.setVisibility(View.GONE);
                    }

                }
            });

            // The stored code is cleared right away so it is used only once, even if the page
            // resumes again.
            SPHelper.saveWeChatCode("");
        }
        if (AccHelper.isLogin(LoginActivity.this)) {
            mRegisterBtn.setVisibility(View.GONE);
        } else {
            mRegisterBtn.setVisibility(View.VISIBLE);
        }
        AppContext mainApplication = (AppContext) getApplication();

        // Stored in a field; nothing else in this class reads it.
        mIsUseClickAnimation = mainApplication.ismIsUseClickAnimation();

        // Set on each resume so handler messages are handled again after the page comes back.
        mIsActivityLive = true;

        // With the flag false, the setChecked calls below only show the saved binding state and do
        // not start a login or an unbind dialog.
        mIsFlagChecked = false;
        // The cbRenren box follows the QQZone state read from storage.
        QQZone.getInstance().readAuthor(this);
        if (QQZone.isValid()) {
            mRenrenCheckBox.setChecked(true);
        } else {
            mRenrenCheckBox.setChecked(false);
        }
        TencentWeibo.getInstance();

        // The cbWeixin box follows the TencentWeibo state read from storage.
        TencentWeibo.readAuthor(this);
        if (TencentWeibo.isValid()) {
            mWeixinCheckBox.setChecked(true);
        } else {
            mWeixinCheckBox.setChecked(false);
        }
        // The cbSina box follows the SinaWeibo state read from storage.
        SinaWeibo.getInstance().readAuthor(this);
        if (SinaWeibo.isValid()) {
            mSinaCheckBox.setChecked(true);
        } else {
            mSinaCheckBox.setChecked(false);
        }
        mIsFlagChecked = true;
        // Re-checks the saved nickname so a login finished elsewhere shows the logged-in layout on
        // return.
        initLoginOrLogoutView();
    }

    /**
     * <b>功能描述：</b>用户登录<br>
     *
     * @throws IOException
     */
    public void goLogin() throws IOException {
        try {
            // Enqueues the login request with the username and password that checkUserName and
            // checkUserPassword stored; the reply and any failure come back to the callback below.
            CntvApi.login(mUserNameString, mPassWordString).enqueue(new cn.ixtato.common.net.retrofit.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Set-Cookie is split on ';' and each part on '='. For "JSESSIONID=abc;
                        // Path=/" the parts are "JSESSIONID=abc" and " Path=/", and only the first
                        // matches a wanted name, giving the value "abc".
                        String setCookie = response.headers().get("Set-Cookie");
                        String[] cookies = setCookie == null ? new String[0] : setCookie.split(";");
                        for (String cookie : cookies) {
                            if (cookie.contains("=")) {
                                String[] tmpCookie = cookie.split("=");
                                if (tmpCookie.length > 1) {
                                    if (tmpCookie[0].equals("JSESSIONID")) {
                                        // JSESSIONID, uct and verifycode are kept in AppContext
                                        // statics and saved through AccHelper; getUserNickName
                                        // later sends verifycode in its Cookie header.
                                        AppContext.JSESSIONID = tmpCookie[1];
                                        AccHelper.saveJsessionId(LoginActivity.this, tmpCookie[1]);
                                    }
                                    if (tmpCookie[0].equals("uct")) {
                                        AppContext.uct = tmpCookie[1];
                                        AccHelper.saveUct(LoginActivity.this, tmpCookie[1]);
                                    }
                                    if (tmpCookie[0].equals("verifycode")) {
                                        AppContext.verifycode = tmpCookie[1];
                                        AccHelper.saveVerifycode(LoginActivity.this, tmpCookie[1]);
                                    }
                                }
                            }

                        }
                        String data = response.body();
                        JSONObject jo = new JSONObject(data);
                        // errType "0" is success; user_seq_id and usrid are optional and keep
                        // their previous values when missing.
                        if (jo.getString("errType").equals("0")) {
                            if (jo.has("user_seq_id")) {
                                mUserSeqId = jo.getString("user_seq_id");
                            }
                            if (jo.has("usrid")) {
                                mUserId = jo.getString("usrid");
                            }
                            // The nickname step runs through mHandler, which sets qqflag to "2"
                            // and starts the thread that posts HANDLER_GETUSERNAME.
                            mHandler.sendEmptyMessage(MSG_LGOIN_IN_GET_NICKNAME);

                        } else {
                            // Other errType values show the server's errMsg text.
                            String codeString = jo.getString("errMsg");
                            Message msg = mHandler
                                    .obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = codeString;
                            mHandler.sendMessage(msg);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                        msg.obj = AppContext.getInstance().getResources().getString(R.string.system_error);
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // failCount starts at 0, so the first and second failures each call
                        // goLogin again and the third posts system_error; a fresh page sends at
                        // most three requests.
                        failCount++;
                        // 失败少于3次时重试登录
                        if (failCount < 3) {
                            Logs.e("LoginRetry", " goLogin()=" + failCount);
                            LoginActivity.this.goLogin();
                        } else {
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = AppContext.getInstance().getResources().getString(R.string.system_error);
                            mHandler.sendMessage(msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the call show system_error.
            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
            msg.obj = getResources().getString(R.string.system_error);
            mHandler.sendMessage(msg);
            if (null != e)
                e.printStackTrace();
        }
    }

    // 微博绑定、解绑逻辑处理
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // 标记点击效果
        if (mIsFlagChecked) {
            // Checking a box starts that platform's login; unchecking it asks for confirmation in
            // setDialog, which either logs out or sets the box back to checked.
            if (buttonView.getId() == R.id.cbSina) {
                // 新浪微博社交平台
                if (isChecked) {
                    SinaWeibo.getInstance();
                    SinaWeibo.login(this);
                } else
                    setDialog(1);
            } else if (buttonView.getId() == R.id.cbWeixin) {
                // 腾讯微博社交平台
                if (isChecked) {
                    TencentWeibo.getInstance();
                    TencentWeibo.login(this);
                } else
                    setDialog(2);
            } else if (buttonView.getId() == R.id.cbRenren) {
                // QQ空间社交平台
                if (isChecked) {
                    QQZone.getInstance().login(this);
                } else
                    setDialog(3);
            }
        }
    }

    /**
     * Stores the openid, access token and an absolute expiry time in "tx_token_openid_expires".
     * expires_in is in seconds, so "3600" stores now plus 3,600,000 ms. A missing key throws
     * JSONException, and a non-numeric expires_in throws NumberFormatException.
     */
    protected void saveTxValuse(JSONObject values) throws JSONException {
        SharedPreferences spt = this.getSharedPreferences(
                "tx_token_openid_expires", MODE_PRIVATE);
        spt.edit().putString("openid", values.getString("openid")).commit();
        spt.edit()
                .putString("access_token", values.getString("access_token"))
                .commit();
        spt.edit()
                .putLong(
                        "expires_in",
                        System.currentTimeMillis()
                                + Long.parseLong(values
                                .getString("expires_in")) * 1000).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Every result is also offered to the QQ SDK with a new BaseUiListener, so a QQ login that
        // returns through this callback still reaches onComplete.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new BaseUiListener());
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 解绑确认对话框，index：1 新浪微博，2 腾讯微博，3 QQ空间
     */
    private void setDialog(final int index) {
        // Maps index 1, 2 and 3 to the Sina, Tencent Weibo and cbRenren unbind messages; any other
        // index leaves the message null.
        String tmpsString = null;
        switch (index) {
            case 1:
                tmpsString = getResources().getString(R.string.sure_of_unbind_sina);
                break;
            case 2:
                tmpsString = getResources().getString(R.string.sure_of_unbind_tencent_blog);
                break;

            case 3:
                tmpsString = getResources().getString(R.string.sure_of_unbind_renren);
                break;
            default:
                break;
        }
        new AlertDialog.Builder(LoginActivity.this)
                .setTitle(R.string.quit_hit)
                .setMessage(tmpsString)
                .setPositiveButton(R.string.quit_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // With an active network the matching platform is logged out and
                                // the box stays unchecked.
                                ConnectivityManager connectManager = (ConnectivityManager) LoginActivity.this
                                        .getSystemService(CONNECTIVITY_SERVICE);
                                if (null != connectManager
                                        .getActiveNetworkInfo()) {
                                    switch (index) {
                                        case 1:
                                            SinaWeibo.logout(LoginActivity.this);
                                            break;
                                        case 2:
                                            TencentWeibo
                                                    .logout(LoginActivity.this);
                                            break;
                                        case 3:
                                            QQZone.logout(LoginActivity.this);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // With no network the box is set back to checked. The flag is
                                    // cleared first so this setChecked does not start a login,
                                    // then set again.
                                    mIsFlagChecked = false;
                                    switch (index) {
                                        case 1:
                                            mSinaCheckBox.setChecked(true);
                                            break;
                                        case 2:
                                            mWeixinCheckBox.setChecked(true);
                                            break;
                                        case 3:
                                            mRenrenCheckBox.setChecked(true);
                                            break;
                                        default:
                                            break;
                                    }
                                    mIsFlagChecked = true;
                                }

                            }
                        })
                .setNegativeButton(R.string.quit_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel also sets the box back to checked, with the same guard
                                // around setChecked.
                                dialog.dismiss();
                                mIsFlagChecked = false;
                                switch (index) {
                                    case 1:
                                        mSinaCheckBox.setChecked(true);
                                        break;
                                    case 2:
                                        mWeixinCheckBox.setChecked(true);
                                        break;
                                    case 3:
                                        mRenrenCheckBox.setChecked(true);
                                        break;
                                    default:
                                        break;
                                }
                                mIsFlagChecked = true;
                            }
                        }).show();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes go to the gesture helper as well.
        return mGestureHelper.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is fed to the gesture helper before normal dispatch, so a right fling is
        // seen even over the input fields; the return value still comes from the normal dispatch.
        mGestureHelper.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * <b>功能描述：</b>关闭页面，并标记当前Activity已不存活<br>
     */
    @Override
    public void finish() {
        // The flag is cleared after super.finish; handler messages still queued for this page then
        // do nothing.
        super.finish();
        mIsActivityLive = false;
    }

    /**
     * <b>功能描述：</b>物理键的拦截方法<br>
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the back key is pressed and a redirect flag is set, the matching list screen is
        // started, the flag cleared and the page closed with 203. If both flags are set, both
        // screens are started. super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (Variables.isCollect) {
                Intent intent = new Intent(LoginActivity.this,
                        MyCollectionActivity.class);
                startActivity(intent);
                Variables.isCollect = false;
                setResult(203);
                finish();
            }
            if (Variables.isHistory) {
                Intent intent = new Intent(LoginActivity.this,
                        PlayHistoryActivity.class);
                startActivity(intent);
                Variables.isHistory = false;
                setResult(203);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops view and credential references when the activity is destroyed; callbacks that
        // still hold the activity find the handler's mIsActivityLive guard already false if finish
        // was called.
        mLoginOutlayout = null;
        mUserNickNameTextView = null;
        mLoginInlayout = null;
        mUserLoginNameEditText = null;
        mUserLoginPassEditText = null;
        mSinaCheckBox = null;
        mWeixinCheckBox = null;
        mRenrenCheckBox = null;
        mNickName = null;
        mPassWordString = null;
        mUserNameString = null;
    }

    /**
     * <b>功能描述：</b>检查密码合法性<br>
     *
     * @return 如果用户输入的密码不为空则返回true，否则返回false<br>
     */
    private boolean checkUserPassword() {
        // True only when the text is not empty. Whitespace counts as input, so "  " passes. Any
        // exception leaves z false.
        boolean z = false;
        try {
            mPassWordString = mUserLoginPassEditText.getText().toString();
            if (mPassWordString == null || "".equals(mPassWordString)) {
                shakeViewToNotifyUser(mUserLoginPassEditText);
            } else {
                z = true;
            }
        } catch (Exception e) {
        }
        return z;
    }

    /**
     * <b>功能描述：</b>缓存用户信息<br>
     */
    private void saveUserInfoToPreference() {

        // Saves the nickname, seq id, username and password through AppContext.MainContext, not
        // this activity.
        AccHelper.saveUser(AppContext.MainContext, mNickName, mUserSeqId, mUserNameString, mPassWordString);
    }

    /**
     * <b>功能描述：</b>检查用户名合法性<br>
     *
     * @return 如果用户输入的用户名不为空，则返回true，否则返回false<br>
     */
    private boolean checkUserName() {
        boolean z = false;
        try {
            // Same rule as checkUserPassword: an empty name shakes the field and returns false,
            // and any exception also returns false.
            mUserNameString = mUserLoginNameEditText.getText().toString();
            if (mUserNameString == null || "".equals(mUserNameString)) {
                shakeViewToNotifyUser(mUserLoginNameEditText);
            } else {
                z = true;
            }
        } catch (Exception e) {
        }

        return z;

    }

    /**
     * <b>功能描述：</b>根据view输入为空时的抖动等效果给用户友好的提示<br>
     *
     * @param view 需要执行动画效果的view控件<br>
     */
    private void shakeViewToNotifyUser(View view) {
        // 输入为空时让编辑框横向抖动以提示用户
        Animation shake = new TranslateAnimation(0, 15, 0, 0);
        // Moves the view up to 15 px to the right. CycleInterpolator(3) makes three back-and-forth
        // cycles within 300 ms, about 100 ms each.
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(300);
        view.startAnimation(shake);
    }

    /**
     * <b>功能描述：</b>对登录失败的状况，做优化处理，给用户展示一个提示框展示服务器返回的详细信息<br>
     *
     * @param errType 登录失败时，服务器返回的错误信息<br>
     */
    private void showMessageToUser(String errType) {
        // Hides the progress view and shows the server or system error text as a toast.
        mProgressLinearLayout.setVisibility(View.GONE);
        DialogUtils.getInstance().showToast(LoginActivity.this, errType);
    }

    /**
     * 处理腾讯登录
     */
    private void tecentLoginByToken() {
        // Runs only after BaseUiListener has parsed a QQ auth reply; the request URL is built as
        // path?access_token=…&appid=…&from=… with from URL-encoded.
        if (null != mTecentLoginAuthResp) {
            String path = "http://oauth.passport.example/OAuthQzoneClient/OAuthQZoneAppClientServlet.do";
            String from = AppContext.getBasePath().get("mark_url");
            StringBuilder sb = new StringBuilder();
            sb.append(path);
            sb.append("?");
            sb.append("access_token=");
            sb.append(mTecentLoginAuthResp.getAccess_token());
            sb.append("&");
            sb.append("appid=" + Constants.TENCENT_APP_ID);
            sb.append("&");
            sb.append("from=");
            try {
                // If encoding fails, from is left empty in the URL, while the header below throws
                // and sends HANDLER_ERROR.
                sb.append(URLEncoder.encode(from, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Logs only the base path, not the full URL that holds the token.
            Logs.d(TAG, "url:" + path);
            try {
                // The shared AppContext.cookieStore is passed in so the cookies set by this reply
                // can be read back and saved in onSuccess.
                HttpsUtil httpsUtil = new HttpsUtil(LoginActivity.this);
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Referer", URLEncoder.encode(from, "UTF-8"));
                headers.put("User-Agent", URLEncoder.encode("EXAMPLE_APP_CLIENT_ZONGYIAPP", "UTF-8"));
                headers.put("Cookie", "verifycode=" + AppContext.verifycode);
                final CookieStore cookieStore = AppContext.cookieStore;
                httpsUtil.get(sb.toString(), headers, cookieStore,
                        new HttpHandler.HttpCallBack() {

                            @Override
                            public void onFailure(Throwable t,
                                                  int errorNo, String strMsg) {
                                Message msg = mHandler
                                        .obtainMessage(HANDLER_ERROR);
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onSuccess(String result) {
                                Logs.d(TAG, result);
                                try {
                                    // The cookie store is saved first, before the reply is parsed,
                                    // so it is kept even when errType is not "0".
                                    AccHelper.saveCookieStore(LoginActivity.this, cookieStore);
                                    mTecentLoginGetSeq = BeanJson
                                            .getTecentLoginGetSeq(result);
                                    if (null != mTecentLoginGetSeq) {
                                        // errType "0" posts HANDLER_GET_TECENT_SEQ_ID_SUCCESS,
                                        // which joins the nickname path. A null errType throws and
                                        // ends up in the catch below.
                                        if (mTecentLoginGetSeq.getErrType()
                                                .equals("0")) {
                                            mHandler.sendEmptyMessage(HANDLER_GET_TECENT_SEQ_ID_SUCCESS);
                                            AccHelper.saveFromPlatform(LoginActivity.this, "此账号通过QQ登录");
                                        } else {
                                            mHandler.sendEmptyMessage(HANDLER_ERROR);
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(HANDLER_ERROR);
                                    }
                                    // Copies JSESSIONID, verifycode and uct from the store into
                                    // AppContext statics and saved preferences, the same as
                                    // goLogin does from its Set-Cookie header.
                                    List<Cookie> cookies = cookieStore
                                            .getCookies();
                                    int count = cookies.size();
                                    Logs.d("CookieDebug", "cookie count:" + count);
                                    for (int i = 0; i < count; i++) {
                                        Cookie cookie = cookies.get(i);
                                        if ("JSESSIONID".equals(cookie
                                                .getName())) {
                                            AppContext.JSESSIONID = cookie
                                                    .getValue();
                                            AccHelper.saveJsessionId(LoginActivity.this, cookie.getValue());
                                        } else if ("verifycode".equals(cookie
                                                .getName())) {
                                            AppContext.verifycode = cookie
                                                    .getValue();
                                            AccHelper.saveVerifycode(LoginActivity.this, cookie.getValue());
                                        } else if ("uct".equals(cookie
                                                .getName())) {
                                            AppContext.uct = cookie
                                                    .getValue();
                                            AccHelper.saveUct(LoginActivity.this, cookie.getValue());
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while parsing or saving only hides the progress
                                    // view through HANDLER_ERROR.
                                    mHandler.sendEmptyMessage(HANDLER_ERROR);
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {
                Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }

    /**
     * QQ 登录返回接口
     */
    public class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

            // A null response or an empty JSON object ends the QQ attempt by hiding the progress
            // view; anything else is treated as a JSONObject and its token is exchanged through
            // tecentLoginByToken.
            if (response == null) {
                mProgressLinearLayout.setVisibility(View.GONE);
            } else {
                JSONObject obj = (JSONObject) response;
                if (obj != null && obj.length() == 0) {
                    mProgressLinearLayout.setVisibility(View.GONE);
                } else {
                    Logs.d(TAG, "onComplete------QQ");
                    mTecentLoginAuthResp = BeanJson
                            .getTecentLoginAuthResp(obj.toString());
                    tecentLoginByToken();
                }
            }
        }

        @Override
        public void onError(UiError e) {
            // An error from the QQ SDK is only logged; the user sees just the progress view being
            // hidden.
            mProgressLinearLayout.setVisibility(View.GONE);
            Logs.e(TAG, "onError:" + e.toString());

        }

        @Override
        public void onCancel() {
            // Cancel hides the progress view and leaves the page as it was.
            mProgressLinearLayout.setVisibility(View.GONE);
            Logs.d(TAG, "onCancel");

        }

    }

    /**
     * Only posts HANDLER_GETUSERNAME; the request itself is sent on the main thread when that
     * message is handled.
     */
    private class GetNickNameRunnable implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_GETUSERNAME);
        }
    }

    /**
     * Only posts HANDLER_WEIXINTHREAD, so the WeChat API calls run on the main thread.
     */
    private class LoginWeixinHandler implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_WEIXINTHREAD);
        }
    }

    /**
     * Only posts HANDLER_SINATHREAD; SsoHandler is then created and authorizes on the main thread.
     */
    private class LoginSinaHandler implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_SINATHREAD);
        }
    }

    /**
     * Only posts HANDLER_QQTHREAD; the Tencent instance and its login run on the main thread.
     */
    private class LoginQQHandler implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_QQTHREAD);
        }
    }

    /**
     * Runs goLogin on the login thread; goLogin only enqueues the request, so this thread ends
     * almost at once.
     */
    private class LoginHandler implements Runnable {
        @Override
        public void run() {
            try {
                // IOException is only printed; failures inside goLogin already send their own
                // MSG_LOGIN_IN_ERROR.
                goLogin();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
