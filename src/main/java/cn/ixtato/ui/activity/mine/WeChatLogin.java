/*
 * Completes a WeChat sign-in from an authorization code through a chain of network steps joined by
 * mHandler. login fetches a token URL on a worker thread. getIdByToken then fetches that URL and
 * keeps the session cookies it returns. loginCertification checks real-name status, and
 * getUserNickName loads the profile before the success case saves the user and notifies the
 * listener. Each step posts its result as a message, and any failure posts HANDLER_ERROR, which
 * shows a toast and reports false. login must be called first because it sets the context field
 * the later steps use.
 */
package cn.ixtato.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtato.AppContext;
import cn.ixtato.common.http.BeanJson;
import cn.ixtato.common.http.HttpApi;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.common.user.HttpHandler;
import cn.ixtato.common.user.HttpsUtil;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.WeixinId;
import cn.ixtato.domain.bean.WeixinUrl;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.ui.activity.mine.bean.loginCertificationBean;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.utils.ToastTools;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance drives one sign-in: step results are kept in fields so later handler cases can read
 * what earlier network callbacks stored.
 */
public class WeChatLogin {

    /**
     * These are only message codes compared in mHandler's switch; each must stay distinct from the
     * others.
     */
    private static final int HANDLER_ERROR = 0; // 微信获取-错误
    private static final int HANDLER_GET_URL_BY_TOKEN = 1;
    private static final int HANDLER_GET_SEQUID = 2;
    private static final int MSG_LOGIN_IN_SUCCESS = 404;


    /**
     * Null until login runs; used for toasts, HttpsUtil, preference writes and starting the
     * binding activity.
     */
    private Activity context;
    /**
     * May be null; every call site checks before calling afterLogin.
     */
    OnLoginListener onLoginListener;
    private String mUserId;
    /**
     * Written in the HANDLER_GET_SEQUID case; getUserNickName builds its query from this field
     * rather than from a parameter.
     */
    String userSeqId;
    /**
     * Filled by getUserNickName, or "default" when the response lacks the key; persisted in the
     * success case.
     */
    private String userNickName;
    private String userface;

    public void login(Activity context,String code) {
        this.context = context;
       final String url = getUrl(code);
        Logs.e("微信登录", "url = " + url);
        // The blocking GET runs on a new thread, and its parsed result goes back through mHandler
        // so the rest of the chain continues on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlString = HttpApi.sendDataByHttpClientGet(url);
                // If parsing yields null or another type, the handler treats it as an error.
                WeixinUrl weixinUrl = BeanJson.getWeixinUrl(urlString);
                Message msg = new Message();
                msg.what = HANDLER_GET_URL_BY_TOKEN;
                msg.obj = weixinUrl;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

/**
 * A Handler built with no arguments binds to the Looper of the thread that creates this object, so
 * the instance must be created on a thread that has one.
 */
Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            // 微信获取-错误
            case HANDLER_ERROR:
                // The toast text is fixed; a server error string placed in msg.obj by
                // getUserNickName is not shown.
                ToastTools.showShort(context, "登录出错");
                if(onLoginListener!=null)onLoginListener.afterLogin(false);
                break;
            case HANDLER_GET_URL_BY_TOKEN:
                Logs.d("malus", "has get token");
                // A null or wrongly typed result fails the instanceof test and takes the error
                // path below.
                if (obj != null && obj instanceof WeixinUrl) {
                    WeixinUrl mUrl = (WeixinUrl) obj;
                    if (mUrl.getErrorCode().equals("0")) {
                        String url = mUrl.getUrl();
                        Logs.d("malus", "get id by token");

                        getIdByToken(url);
                    } else {
                        // Errors are re-posted instead of handled inline, so every failure reaches
                        // the listener through the same HANDLER_ERROR case.
                        mHandler.sendEmptyMessage(HANDLER_ERROR);
                    }
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ERROR);
                }
                break;
            case HANDLER_GET_SEQUID:
                Logs.d("malus", "has get id");
                if (obj != null && obj instanceof WeixinId) {
                    WeixinId mWeixinId = (WeixinId) obj;
                    if (mWeixinId.getErrorCode().equals("0")) {
                        // The WeChat origin and the user id are saved before certification, so
                        // they stay stored even if a later step fails.
                        AccHelper.saveFromPlatform(AppContext.getInstance(),"此账号通过微信登录");
                        userSeqId = mWeixinId.getUser_seq_id();
                        AccHelper.saveUserId(AppContext.getInstance(), userSeqId);
                        Logs.d("malus", "get nickname by id");
                        loginCertification(userSeqId);
                    } else {
                        mHandler.sendEmptyMessage(HANDLER_ERROR);
                    }
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ERROR);
                }
                break;
            // Reads the nickname and face that getUserNickName stored just before posting this
            // message.
            case MSG_LOGIN_IN_SUCCESS:
                Logs.d("malus", "has get id");
                Logs.d("malus", "weixin success");
                AccHelper.saveUserface(AppContext.getInstance(), userface);
                AccHelper.saveUser(AppContext.getInstance(), userNickName, userSeqId);
                PlayVideoTracker.getInstance(AppContext.getInstance()).addVodTracker();
                if(onLoginListener!=null)onLoginListener.afterLogin(true);
                break;
            default:
                break;
        }
    }
};

    /**
     * Fetches the token URL with the app-wide cookie store, so the session cookies set by the
     * server end up shared with the rest of the app.
     */
    private void getIdByToken(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This store is filled by the request and then saved and scanned in onSuccess.
                    final CookieStore cookieStore = AppContext.cookieStore;
                    // URLEncoder leaves letters and underscores unchanged, so these header values
                    // are sent as written.
                    new HttpsUtil(context).get(url, new HashMap<String, String>(){{
                        put("Referer", URLEncoder.encode("CNTV_APP_CBOX", "UTF-8"));
                        put("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_ZONGYIAPP", "UTF-8"));
                    }}, cookieStore, new HttpHandler.HttpCallBack() {
                        @Override
                        public void onSuccess(String body) {

                            // The whole store is saved first, then three named cookies are also
                            // copied into AppContext statics and their own preferences.
                            AccHelper.saveCookieStore(context, cookieStore);
                            List<Cookie> cookies = cookieStore.getCookies();

                            for (int i = 0, cookiesCount = cookies.size(); i < cookiesCount; i++) {
                                Cookie cookie = cookies.get(i);
                                if ("JSESSIONID".equals(cookie.getName())) {
                                    AppContext.JSESSIONID = cookie.getValue();
                                    AccHelper.saveJsessionId(context, cookie.getValue());

                                } else if ("verifycode".equals(cookie.getName())) {
                                    AppContext.verifycode = cookie.getValue();
                                    AccHelper.saveVerifycode(context, cookie.getValue());
                                    // Only the verifycode cookie records a timestamp, taken when
                                    // this response is handled.
                                    long time = TimeUtil.getCurrentMillisTime();
                                    AccHelper.saveCookieTime(context, String.valueOf(time));
                                } else if ("uct".equals(cookie.getName())) {
                                    AppContext.uct = cookie.getValue();
                                    AccHelper.saveUct(context, cookie.getValue());
                                }
                            }

                            // The body is parsed into a WeixinId here, and the handler checks its
                            // error code and user id.
                            Message msg = mHandler.obtainMessage(HANDLER_GET_SEQUID);
                            msg.obj = BeanJson.getWeixinId(body);
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                            Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                            mHandler.sendMessage(msg);
                        }
                    });
                } catch (final Exception e) {
                    Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Asks the server about the user's real-name status. Error type "0" with isReal "1" continues
     * to the profile fetch. Error type "0" with any other isReal opens RealNameBindingActivity
     * with the id and "wx" as source, and the listener is not called on that branch.
     */
    private void loginCertification(final String userSeqId) {
        Call<loginCertificationBean> loginCertificationBeanCall = CntvApi.loginCertification(userSeqId);
        loginCertificationBeanCall.enqueue(new cn.ixtato.common.net.retrofit.Callback<loginCertificationBean>() {
            @Override
            public void onResponse(Call<loginCertificationBean> call, Response<loginCertificationBean> response) {
                Log.d("response",response.toString());
                loginCertificationBean body = response.body();

                // A null body or any error type other than "0" counts as failure.
                if (body != null && "0".equals(body.getErrType())) {
                    if ("1".equals(body.getIsReal())) {
                        getUserNickName();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("userSeqId", userSeqId);
                        intent.putExtra("loginfrom", "wx");
                        intent.setClass(context, RealNameBindingActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ERROR);
                }
            }

            @Override
            public void onFailure(Call<loginCertificationBean> call, Throwable t) {
                mHandler.sendEmptyMessage(HANDLER_ERROR);
            }
        });
    }

    private void getUserNickName(){
            String loginUrl = AppContext.getBasePath().get("userinfo_url");
            String uc_client = AppContext.getBasePath().get("uc_client");
            final String client = AppContext.getBasePath().get("mark_url");
            String url = loginUrl+"client="+uc_client+"&method=user.getNickNameAndFace&userid="+userSeqId;
        try {
            // A fresh empty cookie store is used, so the only cookie sent is the verifycode header
            // built from the saved value.
            new HttpsUtil(context).get(url,new HashMap<String, String>(){{
                put("Referer", URLEncoder.encode(client, "UTF-8"));
                put("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_ZONGYIAPP", "UTF-8"));
                put("Cookie", "verifycode=" + AccHelper.getVerifycode(context));
            }}, new BasicCookieStore(), new HttpHandler.HttpCallBack() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject jo = new JSONObject(body);
                        // Code "0" counts as success even without "content"; the nickname and face
                        // then keep whatever values the fields already held.
                        if (jo.getString("code").equals("0")) {
                            if(jo.has("content")){
                                JSONObject content = jo.getJSONObject("content");
                                if (content.has("nickname")) {
                                    userNickName = content.getString("nickname");
                                } else {
                                    userNickName = "default";
                                }
                                if (content.has("userface")) {
                                    userface = content.getString("userface");
                                    Log.d("mNickNameWeixin",AccHelper.getNickName(context)+"启动mUserfaceWeixin="+AccHelper.getUserface(context));
                                } else {
                                    userface = "default";
                                }
                                // The id is read from the top level of the response, not from
                                // "content".
                                if (jo.has("usrid")) {
                                    mUserId = jo.getString("usrid");
                                }
                            }

                            mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);

                        } else {
                            // The server's error text is attached to the message, but the handler
                            // does not display it.
                            String codeErrorString = jo.getString("error");
                            Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                            msg.obj = codeErrorString;
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        // A missing "code" key or a malformed body lands here and reports failure.
                        mHandler.sendEmptyMessage(HANDLER_ERROR);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                    Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                    mHandler.sendMessage(msg);
                }
            });
        } catch (final Exception e) {
            Message msg = mHandler.obtainMessage(HANDLER_ERROR);
            mHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * Uses the configured OAuth login URL, or the built-in default when none is configured; the
     * code is appended as given, without URL encoding.
     */
    private String getUrl(String code) {
        String url = AppContext.getBasePath().get("oauth_weixin_loginurl");
        if (TextUtils.isEmpty(url)) {
            url = "https://oauth.passport.example/OauthClientWeixin/OAuthMobileWeixinServlet.do";
        }
        return url + "?" + "code=" + code + "&appid=" + "YOUR_WECHAT_APP_ID" + "&from=" + AppContext.getBasePath().get("mark_url");
    }


    /**
     * Set this before calling login, because results can be reported as soon as the handler runs.
     */
    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    /**
     * Receives true after the profile is saved, or false after any failed step.
     */
    interface OnLoginListener{
        public void afterLogin(boolean result);
    }
}
