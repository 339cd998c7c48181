/*
 * Runs phone-number registration in two server steps, each fed by input checks and a background
 * thread. An image captcha is loaded whenever the fragment resumes or the image is tapped. Phone
 * and captcha are checked before an SMS code is requested, and phone, SMS code and a 6–16
 * character password are checked before the registration is posted. Network callbacks only post
 * Messages (codes 100–105) to mHandler, which runs the matching handle* method and drops them
 * while mIsActivityAlive is false. The image response stores a JSESSIONID in AppContext, which the
 * SMS request later sends back as a cookie.
 */
package cn.ixtato.ui.fragment.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.ApiConnection;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.activity.mine.RegisterActivity;
import cn.ixtato.ui.fragment.BaseFragment;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.RegexValidateUtil;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.impl.client.BasicCookieStore;

@NBSInstrumented
public class PhoneRegFragment extends BaseFragment implements View.OnClickListener
{
    private static final int sDefaultValue = R.style.ResourceBlueStyle;
    private static final String sStyleKey = "StyleKey";

    /**
     * Message codes that network callbacks post to mHandler; obj carries the toast text, except
     * MSG_GET_CAPTCHA_IMAGE, whose bytes are in mCaptchaBytes.
     */
    private static final int MSG_GET_SMS_CAPTCHA_SUCCESS  = 100;
    private static final int MSG_GET_CAPTCHA_IMAGE        = 101;
    private static final int MSG_LOGIN_IN_ERROR           = 102;
    private static final int MSG_SETTING_PASSWORD_STATUS  = 103;
    private static final int MSG_REGISTER_SUCCESS         = 104;
    private static final int MSG_NET_ERROR = 105;

    /**
     * Set true in onResume and false in onPause and finish(); both mHandler and the countdown
     * timer do nothing while it is false, so results that arrive while paused are dropped rather
     * than queued.
     */
    private boolean                   mIsActivityAlive    = true;

    private View rootView;
    private Button mHeadOptionButton;

    // 以下为选项一：手机号注册
    private TextView   mToEmallReg;                     // 跳转到邮箱注册的textview
    private EditText   mPhoneEditText;                  // 手机号编辑框
    private String     mPhoneString;                    // 手机

    private EditText      mCaptchaEditText;             // 图片验证码编辑框
    private String        mCaptchaEditTextString;       // 图片验证码编辑框字符串
    private ImageView     mCaptchaImageView;            // 验证码图片
    private EditText      mMessageEditText;             // 获得短信验证码之后的编辑框
    private TextView      mGetCaptchaMessageTextView;   // 获得短信验证码的按钮
    private EditText      mInputPasswordEditText;       // 密码编辑框
    private LinearLayout  mTimeCountLayout;             // 获得验证码之后显示的倒计时剩余的时间
    private TextView      mTimeCountTextView;

    /**
     * These three are filled by the check* methods on the UI thread and then read by
     * sendPasswordHttpMessage on a worker thread.
     */
    private String mPasswordString;
    private String mRePasswordString;
    private String mMessageString;
    private boolean isSuccess;
    private CheckBox mAgreeBox;
    private Button mRegisterBtn;
    private boolean mCanSubmit;
    /**
     * Taken from the launching intent's "goto" extra; when true, pressing back opens LoginActivity
     * before closing.
     */
    private boolean isGoTo = false;
    /**
     * Guard against overlapping image-captcha downloads: set before the worker thread starts and
     * cleared in every outcome of sendCaptchaHttpMessage (response, failure, or exception while
     * building the request).
     */
    private boolean isGetImageData = false;
    /**
     * The pending image request, kept so that a newer request or onDestroy can cancel it.
     */
    private Call captchaCall;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel the in-flight captcha download before the view references are cleared below.
        if (captchaCall != null) captchaCall.cancel();
        mHeadOptionButton         = null;
        mToEmallReg               = null;
        mPhoneEditText            = null;
        mPhoneString              = null;
        mCaptchaEditText          = null;
        mCaptchaImageView         = null;
        mMessageEditText          = null;
        mGetCaptchaMessageTextView = null;
        mInputPasswordEditText    = null;
        mTimeCountLayout          = null;
        mTimeCountTextView        = null;
    }

    /**
     * Handoff buffer: the network callback stores the image body here and then posts
     * MSG_GET_CAPTCHA_IMAGE, so it is read on the handler's thread.
     */
    private byte[] mCaptchaBytes;
    /**
     * 处理验证码图片
     */
    private void handleCaptchaImage() {
        try {
            // A null body makes mCaptchaBytes.length throw; the catch only logs it, so the
            // previously shown image stays.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(mCaptchaBytes, 0, mCaptchaBytes.length);
            mCaptchaImageView.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理成功获得短信验证码之后的消息，会启动倒计时，显示剩余时间，并且再次发送验证码按钮不可点击，要等到结束
     */
    private void handleGetSmsCaptchaSuccessMessage( String successType )
    {
        // 180000 ms with a 1000 ms interval gives a three-minute countdown with about one onTick
        // per second. The timer is built on the handler's thread, so its callbacks come back on
        // that looper.
        MyCountTimeTick myCountTimeTick = new MyCountTimeTick(180000, 1000);
        myCountTimeTick.start();
        DialogUtils.getInstance().showToast(mActivity,successType);
    }

    /**
     * 处理获取短信验证码失败的消息，弹出错误，并刷新图片验证码
     */
    private void handleLogInErrorMessage( String errType )
    {
        DialogUtils.getInstance().showToast(mActivity,errType);
        // After any SMS-request error a new image captcha is fetched so the user retries with a
        // fresh one.
        getCaptchaImage();
    }

    /**
     * 显示提交密码后返回的状态
     */
    private void handleSettingPasswordStatus( String type )
    {
        DialogUtils.getInstance().showToast(mActivity,type);
    }

    /**
     * 处理注册成功消息，则将注册界面取消销毁
     */
    private void handleRegisterSuccess( String type )
    {
        DialogUtils.getInstance().showToast(mActivity,type);
        // Closes the whole host activity, not just this page.
        finish();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching. initView errors are only logged, so a view is always
        // returned even if some listeners were not wired.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_phone_reg, container, false);
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public void onResume() {
        // Marked alive before anything else, so the captcha result requested just below is not
        // dropped by mHandler. getCaptchaImage skips the request if one is already running.
        mIsActivityAlive = true;
        super.onResume();
        try {
            getCaptchaImage();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onPause()
    {
        super.onPause();
        mIsActivityAlive = false;
    }

    /**
     * Fragments receive no key callbacks, so this runs only when something calls it. On back it
     * optionally reopens LoginActivity, closes the host, and then returns whatever the activity's
     * own onKeyDown returns.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if ( isGoTo ){
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return mActivity.onKeyDown(keyCode, event);
    }


    /**
     * 初始化界面的组件，并且实现特定的功能
     */
    protected void initView()
    {
        // Wires the views. The checkbox listener casts mActivity to RegisterActivity with no
        // check, so this fragment requires that host.
        mAgreeBox= (CheckBox) rootView.findViewById(R.id.agree_check_box);
        mRegisterBtn = (Button) rootView.findViewById(R.id.commit_button);
        mRegisterBtn.setOnClickListener(this);
        mAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((RegisterActivity)mActivity).setIsBoxChecked(b);
                // Keeps the register button's colour in step with the box. The host's flag, set on
                // the line above, is what the commit click actually checks.
                onBoxCheckChange(b);
            }
        });
        // Defaults to false when the launching intent has no "goto" extra.
        isGoTo = mActivity.getIntent().getBooleanExtra("goto",false);
        mToEmallReg = (TextView) rootView.findViewById(R.id.use_email_reg);
        mToEmallReg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mToEmallReg.setOnClickListener(this);

        // 初始化选项一中的组件
        mPhoneEditText            = (EditText) rootView.findViewById(R.id.phone_edit_text);
        mCaptchaEditText          = (EditText) rootView.findViewById(R.id.captcha_edit_text);
        mCaptchaImageView         = (ImageView) rootView.findViewById(R.id.captcha_image_view);
        // Tapping the image requests a new captcha.
        mCaptchaImageView.setOnClickListener(this);
        mMessageEditText          = (EditText) rootView.findViewById(R.id.captcha_message_edit_text);
        mGetCaptchaMessageTextView= (TextView) rootView.findViewById(R.id.get_captcha_message_text_view);
        mGetCaptchaMessageTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView agreeContent = (TextView) rootView.findViewById(R.id.agree_check_box_content);
        agreeContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only a RegisterActivity host can show the agreement text; with any other host
                // the tap does nothing.
                if (mActivity!=null && mActivity instanceof RegisterActivity)
                    ((RegisterActivity)mActivity).gotoPost();
                NBSEventTraceEngine.onClickEventExit();

            }
        });
        mGetCaptchaMessageTextView.setOnClickListener( this );
        mInputPasswordEditText    = (EditText)rootView. findViewById(R.id.input_password_edit_text);
        mTimeCountLayout          = (LinearLayout) rootView.findViewById(R.id.time_count_layout);
        mTimeCountTextView        = (TextView) rootView.findViewById(R.id.time_count_text_view);
    }

    /**
     * 获得图片验证码，正在获取时不重复请求
     */
    private void getCaptchaImage() {
        Logs.e("isGetImageData","返回 isGetImageData =  " + isGetImageData );
            // The flag check keeps repeated taps or resumes from starting parallel downloads. The
            // thread only builds and enqueues the request, which itself runs asynchronously.
            if (!isGetImageData) {
                isGetImageData = true;
                Thread thread = new Thread(new CaptchaRunnable());
                thread.start();
            }
    }

    private void sendCaptchaSmsHttpMessage()
    {
        // The server paths come from AppContext.getBasePath() under fixed keys. "mark_url" is sent
        // as the Referer header.
        String smsCodeUrl = AppContext.getBasePath().get("smscode_url") ;
        String from     = AppContext.getBasePath().get("mark_url") ;
        if (smsCodeUrl!=null){
            // A single trailing '?' is removed, e.g. "…/reg?" becomes "…/reg", presumably so the
            // HTTP helper can add its own query separator. A null URL is passed on unchanged.
            if (smsCodeUrl.lastIndexOf('?')==(smsCodeUrl.length() -1)){
                smsCodeUrl = smsCodeUrl.substring(0,smsCodeUrl.length()-1);
            }
        }

        try
        {
            HttpParams params = new HttpParams();
            // A null mark_url makes encode throw, and the catch below turns that into the
            // system-error toast.
            params.putHeaders("Referer", URLEncoder.encode(from,"UTF-8"));
            params.putHeaders("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_ZONGYIAPP","UTF-8"));
            // Sends back the session id captured from the captcha image response, linking this
            // request to the session in which that captcha was issued.
            params.putHeaders("Cookie", "JSESSIONID=" + AppContext.JSESSIONID);
            params.put("method", "getRequestVerifiCodeM");
            params.put("mobile",mPhoneString);
            params.put("verfiCodeType", "1");
            params.put("verificationCode", mCaptchaEditTextString);


            org.apache.http.client.CookieStore httpCookieStore = new BasicCookieStore();

            HttpTools.get(smsCodeUrl, params, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    String result = new String(t);
                    // The reply is matched by its suffix. A reply matching none of the suffixes
                    // below posts nothing, so the user sees no feedback.
                    if ( result.endsWith("success") )
                    {
                        Message msg = mHandler.obtainMessage(MSG_GET_SMS_CAPTCHA_SUCCESS);
                        msg.obj = "发送成功";
                        mHandler.sendMessage(msg);
                    }
                    else
                    {
                        if ( result.endsWith("registered") )
                        {
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = "您的手机号已注册";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("sendfailure"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = "验证码发送失败";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("sendagain") && !result.endsWith("ipsendagain"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = "三分钟内只能获取一次";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("ipsendagain"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = "同一IP用户请求校验码超过5次";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("mobileoften"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = "同一手机号用户请求校验码超过3次";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("mobilecodeerror"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = "验证码不正确";
                            mHandler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo,strMsg);
                    // Transport failures are shown as a generic system error with no captcha
                    // refresh, unlike the server-side errors above.
                    Message msg = mHandler.obtainMessage(MSG_NET_ERROR);
                    msg.obj = mActivity.getResources().getString(R.string.system_error);
                    mHandler.sendMessage(msg);
                }
            });
        }
        catch (Exception mcpe)
        {
            // Errors thrown while building or starting the request are reported like a network
            // failure.
            Message msg = mHandler.obtainMessage(MSG_NET_ERROR);
            msg.obj = mActivity.getResources().getString(R.string.system_error);
            mHandler.sendMessage(msg);
            if (mcpe!=null)
                mcpe.printStackTrace();
        }
    }


    private void sendCaptchaHttpMessage() {

        String verifyCodeUrl = AppContext.getBasePath().get("verifycode_url");
        String from = AppContext.getBasePath().get("mark_url");
        String currentTimeString = String.valueOf(System.currentTimeMillis());
        // Appending the current time in milliseconds as r gives every request a distinct URL, so
        // the server is asked for a new image each time.
        final String url = verifyCodeUrl + "?r=" + currentTimeString;

        try {
            HttpParams params = new HttpParams();
            params.putHeaders("Referer", URLEncoder.encode(from, "UTF-8"));
            params.putHeaders("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_ZONGYIAPP", "UTF-8"));
            // Set again here so a direct call is guarded too; getCaptchaImage has usually set it
            // already.
            isGetImageData = true;
            // Cancelling the previous call means only the most recent request can deliver an
            // image.
            if (captchaCall!=null){
                captchaCall.cancel();
            }
            captchaCall = ApiConnection.createGet(byte[].class).url(url).params(params).requestCall();
            captchaCall.enqueue(new cn.ixtato.common.net.retrofit.Callback<byte[]>() {
                @Override
                public void onResponse(Call<byte[]> call, Response<byte[]> response) {
                    isGetImageData = false;
                    // The flag is cleared first, so a later resume can fetch again even when this
                    // result is ignored because the host is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()){
                      return;
                    }
                    // Set-Cookie is split on ';' and then on '='. "JSESSIONID=abc; Path=/" yields
                    // "JSESSIONID=abc" and " Path=/", storing "abc". The name must match exactly,
                    // so a JSESSIONID after a "; " separator (with its leading space) is not
                    // picked up. A value that itself contains '=' is cut at that character.
                    String setCookie = response.headers().get("Set-Cookie");
                    if (setCookie != null) {
                        String [] cookies = setCookie.split(";");
                        for (String cookie : cookies){
                            if (cookie.contains("=")){
                                String [] tmpCookie = cookie.split("=");
                                if (tmpCookie.length > 1){
                                    if (tmpCookie[0].equals("JSESSIONID")){
                                        AppContext.JSESSIONID = tmpCookie[1];
                                    }
                                }
                            }
                        }
                    }
                    // The body is stored before the message is posted, so handleCaptchaImage
                    // always decodes the bytes of this response.
                    mCaptchaBytes = response.body();
                    mHandler.sendEmptyMessage(MSG_GET_CAPTCHA_IMAGE);
                }

                @Override
                public void onFailure(Call<byte[]> call, Throwable t) {
                    // On failure the flag is cleared so the user can tap the image to try again.
                    isGetImageData = false;
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    Message msg = mHandler.obtainMessage(MSG_NET_ERROR);
                    msg.obj = getResources().getString(R.string.system_error);
                    mHandler.sendMessage(msg);
                }
            });
        } catch (Exception e1) {
            // Exceptions while building the request also clear the flag, otherwise no later
            // captcha request could start.
            isGetImageData = false;
            if (getActivity() == null || getActivity().isFinishing()) return;
            Message msg = mHandler.obtainMessage(MSG_NET_ERROR);
            msg.obj = getResources().getString(R.string.system_error);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Plays a slide-out animation for the host's exit. Marking the fragment not alive afterwards
     * makes mHandler drop any results still in flight.
     */
    public void finish() {
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
        mIsActivityAlive = false;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Every UI update from network callbacks goes through here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages that arrive while paused or after finish() are discarded, not deferred.
            if (mIsActivityAlive) {
                if (msg.what == MSG_GET_SMS_CAPTCHA_SUCCESS) {
                    handleGetSmsCaptchaSuccessMessage((String)msg.obj);
                } else if (msg.what == MSG_GET_CAPTCHA_IMAGE) {
                    handleCaptchaImage();
                } else if (msg.what == MSG_LOGIN_IN_ERROR) {
                    handleLogInErrorMessage((String)msg.obj);
                } else if (msg.what == MSG_SETTING_PASSWORD_STATUS) {
                    handleSettingPasswordStatus((String)msg.obj);
                } else if (msg.what == MSG_REGISTER_SUCCESS) {
                    handleRegisterSuccess((String)msg.obj);
                }else if (msg.what == MSG_NET_ERROR) {
                    DialogUtils.getInstance().showToast(mActivity,(String)msg.obj);
                }
            }
        }
    };

    /**
     * Worker-thread entry for the image captcha download.
     */
    private class CaptchaRunnable implements Runnable {

        public void run() {
            Logs.e("isGetImageData","isGetImageData = "+isGetImageData);
                sendCaptchaHttpMessage();
        }

    }

    /**
     * 当获得手机验证码的时候，启动倒计时
     */
    private class MyCountTimeTick extends CountDownTimer
    {

        /**
         * Drives the SMS resend countdown: each tick disables the SMS link and shows the seconds
         * left, and finishing restores the link.
         */
        public MyCountTimeTick(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }


        public void onFinish()
        {
            // Skipped when not alive, so a countdown that ends while paused leaves the link
            // disabled and the layout visible.
            if (mIsActivityAlive)
            {
                if ( mGetCaptchaMessageTextView != null )
                {
                    mGetCaptchaMessageTextView.setEnabled(true);
                }
                String notify = "180秒后重新获取短信验证码";
                mTimeCountTextView.setText(notify);
                mTimeCountLayout.setVisibility(View.GONE);
            }
        }


        public void onTick(long millisUntilFinished)
        {
            if (mIsActivityAlive)
            {
                if ( mGetCaptchaMessageTextView != null )
                {
                    mGetCaptchaMessageTextView.setEnabled(false);
                }
                mTimeCountLayout.setVisibility(View.VISIBLE);
                // Integer division truncates, e.g. 65400 ms left shows "65秒后重新获取短信验证码".
                String notify = millisUntilFinished / 1000 + "秒后重新获取短信验证码";
                mTimeCountTextView.setText(notify);
            }

        }

    }

    /**验证手机号，然后发送合法的手机到后台*/
    private void onGetMessageCaptchaTextViewClicked()
    {
        // Short-circuit order: the captcha field is checked only if the phone is valid, so only
        // the first bad field shakes.
        if ( checkUserName() && checkCaptcha() )
        {
            Thread loginThread = new Thread(new RegisterByPhoneRunnable());
            loginThread.start();
        }

    }

    private void onHeadNextStepButtonClicked()
    {
        // 检查手机号、短信验证码和密码是否有效
        if ( checkUserName() && checkSmsCaptcha() && checkPassword() )
        {
            Thread thread = new Thread(new SettingPasswordRunnable());
            thread.start();
        }
    }

    /**
     *
     * 发送密码到后台，如果后台返回注册成功消息，则关闭注册界面，否则显示相应的错误
     */
    private void sendPasswordHttpMessage() throws IOException
    {
        // phonereg_url gets "method=" appended with no separator, so it must already end with '?'
        // or '&'.
        String phoneRegUrl = AppContext.getBasePath().get("phonereg_url") ;
        String from     = AppContext.getBasePath().get("mark_url") ;
        // A null mark_url becomes "" so the encode calls below cannot throw on it.
        if (from==null){
            from="";
        }
        // The SMS code and mark are URL-encoded; the phone is inserted as typed, after
        // checkUserName has validated its format. An encoding failure here is thrown before the
        // try and is caught by SettingPasswordRunnable.
        String url = phoneRegUrl
                +"method=saveMobileRegisterM"
                +"&mobile="+mPhoneString
                +"&verfiCode="+URLEncoder.encode(mMessageString,"UTF-8")
                +"&verfiCodeType=1&addons="+URLEncoder.encode(from,"UTF-8");
        try
        {
            HttpParams params = new HttpParams();
            // The password goes in the request parameters, not the query string.
            params.put("passWd", mPasswordString);
            params.putHeaders("Referer", URLEncoder.encode(from,"UTF-8"));
            params.putHeaders("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_ZONGYIAPP","UTF-8"));
            HttpTools.post(url, params, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    String result = t;
                    // Suffix matching again: "registered" is tested before "error". Unmatched
                    // replies post nothing.
                    if ( result.endsWith("success") )
                    {
                        Message msg = mHandler.obtainMessage(MSG_REGISTER_SUCCESS);
                        msg.obj = "注册成功";
                        mHandler.sendMessage(msg);
                        if (mActivity!=null){

                        }
                    }
                    else
                    {
                        if ( result.endsWith("registered") )
                        {
                            Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
                            msg.obj = "该手机号已注册";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("error"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
                            msg.obj = "验证码输入有误";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("mobilenull"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
                            msg.obj = "手机号为空";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("timeout"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
                            msg.obj = "校验码已超过有效时间";
                            mHandler.sendMessage(msg);
                        }
                        else if (result.endsWith("passwordnull"))
                        {
                            Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
                            msg.obj = "密码为空";
                            mHandler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // Network failure maps to the same generic system-error toast as a thrown
                    // exception below.
                    Message msg = mHandler.obtainMessage(MSG_NET_ERROR);
                    msg.obj = mActivity.getResources().getString(R.string.system_error);
                    mHandler.sendMessage(msg);
                }
            });
        }
        catch (Exception mcpe)
        {
            Message msg = mHandler.obtainMessage(MSG_NET_ERROR);
            msg.obj = mActivity.getResources().getString(R.string.system_error);
            mHandler.sendMessage(msg);
            if (mcpe!=null)
                mcpe.printStackTrace();
        }
    }

    /**
     * 检查短信验证码是否为空
     */
    private boolean checkSmsCaptcha()
    {
        // An empty code shakes the field without a toast. Any exception while reading it also
        // yields false.
        boolean canSend = false;
        try
        {

            mMessageString = mMessageEditText.getText().toString();

            if ( mMessageString == null || "".equals(mMessageString)   ) {
                shakeViewToNotifyUser(mMessageEditText);
            }
            else
            {
                canSend = true;
            }
        }
        catch(Exception pte) { }

        return canSend;
    }

    /**
     * 检查密码
     */
    private boolean checkPassword()
    {
        boolean canSend = false;
        try
        {
            mPasswordString = mInputPasswordEditText.getText().toString();
            // Lengths 6 through 16 inclusive pass, e.g. a 5-character password is rejected and a
            // 16-character one accepted.
            if ( mPasswordString == null || mPasswordString.length()<6 || mPasswordString.length()>16
                      ) {
                shakeViewToNotifyUser(mInputPasswordEditText);
                DialogUtils.getInstance().showToast(mActivity,"密码仅限6-16个字符");
            }
            else
            {
                canSend = true;
            }
        }
        catch(Exception pte) { }

        return canSend;
    }

    /**
     * 检查手机号码
     */
    private boolean checkUserName()
    {
        boolean canSend = false;

        try
        {
            // An empty number only shakes the field. A non-empty one that fails
            // RegexValidateUtil.checkMobileNumber also shows a toast.
            mPhoneString = mPhoneEditText.getText().toString();
            if ( mPhoneString == null || "".equals(mPhoneString) ) {
                shakeViewToNotifyUser(mPhoneEditText);
            }
            else
            {
                if ( !RegexValidateUtil.checkMobileNumber(mPhoneString)) {
                    shakeViewToNotifyUser(mPhoneEditText);
                    DialogUtils.getInstance().showToast(mActivity,"请输入正确的手机号");
                } else {
                    canSend = true;
                }
            }
        }
        catch(Exception pte) { }

        return canSend;

    }

    /**
     * 检查图形验证码
     */
    private boolean checkCaptcha()
    {
        boolean canSend = false;
        try
        {
            // The stored value is what sendCaptchaSmsHttpMessage sends as verificationCode.
            mCaptchaEditTextString = mCaptchaEditText.getText().toString();
            if ( mCaptchaEditTextString == null || "".equals(mCaptchaEditTextString)   ) {
                shakeViewToNotifyUser(mCaptchaEditText);
            }
            else
            {
                canSend = true;
            }
        }
        catch(Exception pte) { }

        return canSend;
    }

    /**
     * 校验不成功的时候需要用户的控件闪一下，呈现三角函数状态
     */
    private void shakeViewToNotifyUser(View view) {
        // Moves the view 0→15 px horizontally. CycleInterpolator(3) turns this into three sine
        // swings (±15 px) within 300 ms, about 100 ms per swing, ending at the original position.
        TranslateAnimation shakeAnimation = new TranslateAnimation(0, 15, 0, 0);
        shakeAnimation.setInterpolator(new CycleInterpolator(3));
        shakeAnimation.setDuration(300);
        view.startAnimation(shakeAnimation);
    }

    public void onClick(View v) {
        // Every exit path, including the early returns below, calls onClickEventExit, so each
        // enter call is paired with an exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.use_email_reg:
                if (mActivity!=null && mActivity instanceof RegisterActivity)
                    ((RegisterActivity)mActivity).setCurrentItem(2);
                break;



            case R.id.captcha_image_view:
                if ( mCaptchaImageView == null )
                {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                getCaptchaImage();
                break;

            case R.id.get_captcha_message_text_view: // 获得短信验证码
                if ( mGetCaptchaMessageTextView == null )
                {
                    NBSEventTraceEngine.onClickEventExit();
                    return ;
                }
                onGetMessageCaptchaTextViewClicked();
                break;
            case R.id.commit_button:
                // Submission depends on the host's stored checkbox state, set from this fragment's
                // checkbox listener.
                if (mActivity != null && mActivity instanceof RegisterActivity
                         && ((RegisterActivity) mActivity).isBoxChecked()) {
                    onHeadNextStepButtonClicked();
                }
                break;
            case R.id.reinput_password_edit_text:
                // Only sets a flag; nothing in initView attaches this listener to that id.
                isSuccess = true;
                break;

            default:
                break;

        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 请求发送短信验证码
     */
    private class RegisterByPhoneRunnable implements Runnable
    {

        /**
         * Worker-thread entry for the SMS-code request.
         */
        public void run()
        {
            sendCaptchaSmsHttpMessage() ;
        }
    }

    /**
     * Worker-thread entry for the registration post; the IOException it catches comes from URL
     * encoding in sendPasswordHttpMessage.
     */
    private class SettingPasswordRunnable implements Runnable
    {

        public void run()
        {
            try {
                sendPasswordHttpMessage	() ;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each visibility change reapplies the checkbox state to the button colour; before the
        // view exists mAgreeBox is null and nothing happens.
        super.setUserVisibleHint(isVisibleToUser);
        if (mAgreeBox!=null)
           onBoxCheckChange(mAgreeBox.isChecked());
    }

    /**
     * Public so the host can push the agreement state into this page. setChecked notifies the
     * listener only when the state actually changes, so the listener calling back here with the
     * same value ends the loop.
     */
    public void onBoxCheckChange(boolean isCheck){
        if (mAgreeBox!=null){
            mAgreeBox.setChecked(isCheck);
        }
        // Without a host or button only the checkbox is updated; the colour and mCanSubmit stay as
        // they were.
        if (mRegisterBtn!=null && mActivity!=null){
            if (isCheck){
                mRegisterBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.register_button_clickable_true));
                mCanSubmit = true;
            }else{
                mRegisterBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.register_button_clickable_false));
                mCanSubmit = false;
            }
        }
    }
}
