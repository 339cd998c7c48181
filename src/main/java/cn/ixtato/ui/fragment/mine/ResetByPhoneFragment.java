/*
 * A phone password reset takes three requests in a fixed order. The picture code is loaded on
 * every resume and on every tap on the image, and its response also stores a session id in
 * AppContext.JSESSIONID. The SMS request sends that session id as a cookie along with the phone
 * number and the typed picture code. Submit then posts the phone number, the SMS code and the new
 * password. Every server answer is judged only by how its text ends, and each outcome is shown as
 * a toast.
 */
package cn.ixtato.ui.fragment.mine;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.ApiConnection;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.ui.fragment.BaseFragment;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.RegexValidateUtil;
import cn.ixtato.zongyichunwan.R;

import java.net.URLEncoder;

/**
 * 手机找回密码: the same user-centre calls as phone registration (picture code, SMS code, then the
 * password), sent with code type 2, the password-reset purpose. The picture code also opens the
 * session the SMS request needs.
 */
public class ResetByPhoneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent URL-encoded as the User-Agent header on every request from this page, via headers().
     */
    private static final String UA = "CNTV_APP_CLIENT_ZONGYIAPP";
    private static final String CODE_TYPE = "2";

    /**
     * Inflated view that initView searches; it must be set before initView runs.
     */
    private View rootView;
    private EditText mPhone;
    private EditText mCaptcha;
    private ImageView mCaptchaImage;
    private EditText mSms;
    private EditText mPassword;
    private TextView mGetSms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to container
        // itself.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_reset_by_phone, container, false);
        initView();
        return rootView;
    }

    @Override
    protected void initView() {
        mPhone = (EditText) rootView.findViewById(R.id.reset_phone_edit_text);
        mCaptcha = (EditText) rootView.findViewById(R.id.reset_captcha_edit_text);
        mCaptchaImage = (ImageView) rootView.findViewById(R.id.reset_captcha_image_view);
        mSms = (EditText) rootView.findViewById(R.id.reset_sms_edit_text);
        mPassword = (EditText) rootView.findViewById(R.id.reset_password_edit_text);
        mGetSms = (TextView) rootView.findViewById(R.id.reset_get_sms_text_view);
        mCaptchaImage.setOnClickListener(this);
        mGetSms.setOnClickListener(this);
        rootView.findViewById(R.id.reset_commit_button).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page gives a new picture and a new session id,
        // and any earlier picture code stops matching.
        getCaptchaImage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_captcha_image_view:
                getCaptchaImage();
                break;
            case R.id.reset_get_sms_text_view:
                // The && chain stops at the first failed check, so the user sees only one toast at
                // a time.
                if (checkPhone() && checkNotEmpty(mCaptcha, "请输入图片验证码")) {
                    requestSms();
                }
                break;
            case R.id.reset_commit_button:
                // The SMS code and the new password are only checked for being non-empty; the
                // phone must pass the mobile-number regex again.
                if (checkPhone() && checkNotEmpty(mSms, "请输入短信验证码") && checkNotEmpty(mPassword, "请输入新密码")) {
                    submit();
                }
                break;
        }
    }

    /**
     * Checks the trimmed text, so "  13800000000 " is tested as "13800000000".
     */
    private boolean checkPhone() {
        if (!RegexValidateUtil.checkMobileNumber(mPhone.getText().toString().trim())) {
            toast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private boolean checkNotEmpty(EditText editText, String hint) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            toast(hint);
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh HttpParams with the Referer and User-Agent headers; each request adds its own
     * fields to this new object. A null mark_url gives an empty Referer instead of a failure.
     */
    private HttpParams headers() throws Exception {
        String from = AppContext.getBasePath().get("mark_url");
        HttpParams params = new HttpParams();
        params.putHeaders("Referer", URLEncoder.encode(from == null ? "" : from, "UTF-8"));
        params.putHeaders("User-Agent", URLEncoder.encode(UA, "UTF-8"));
        return params;
    }

    /**
     * Loads the picture code and keeps the session id it comes with.
     */
    private void getCaptchaImage() {
        try {
            // The current time in the r parameter makes every request URL different, so a cached
            // picture from an earlier request is not reused.
            String url = AppContext.getBasePath().get("verifycode_url") + "?r=" + System.currentTimeMillis();
            ApiConnection.createGet(byte[].class).url(url).params(headers()).requestCall().enqueue(new Callback<byte[]>() {
                @Override
                public void onResponse(Call<byte[]> call, Response<byte[]> response) {
                    // The answer can arrive after the user has left the page; skipping it then
                    // avoids touching views of a finished activity.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Example: "JSESSIONID=abc; Path=/" splits into "JSESSIONID=abc" and "Path=/",
                    // and only the first pair sets JSESSIONID to "abc". A value that itself
                    // contains "=" keeps only the text before its second "=".
                    String setCookie = response.headers().get("Set-Cookie");
                    if (setCookie != null) {
                        for (String cookie : setCookie.split(";")) {
                            String[] pair = cookie.trim().split("=");
                            if (pair.length > 1 && pair[0].equals("JSESSIONID")) {
                                AppContext.JSESSIONID = pair[1];
                            }
                        }
                    }
                    // decodeByteArray returns null for bytes that are not an image, and
                    // setImageBitmap(null) then leaves the view empty.
                    byte[] bytes = response.body();
                    if (bytes != null) {
                        mCaptchaImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    }
                }

                @Override
                public void onFailure(Call<byte[]> call, Throwable t) {
                    toast(mActivity.getString(R.string.system_error));
                }
            });
        } catch (Exception e) {
            toast(getString(R.string.system_error));
        }
    }

    private void requestSms() {
        try {
            String url = AppContext.getBasePath().get("smscode_url");
            // Drops one trailing "?", so "…/reg?" becomes "…/reg" before HttpTools.get adds the
            // params.
            if (url != null && url.endsWith("?")) {
                url = url.substring(0, url.length() - 1);
            }
            HttpParams params = headers();
            // Uses the session id stored by the last picture-code response; the server checks the
            // picture code against that session.
            params.putHeaders("Cookie", "JSESSIONID=" + AppContext.JSESSIONID);
            params.put("method", "getRequestVerifiCodeM");
            params.put("mobile", mPhone.getText().toString().trim());
            params.put("verfiCodeType", CODE_TYPE);
            params.put("verificationCode", mCaptcha.getText().toString().trim());
            HttpTools.get(url, params, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    // Checks run in order. "ipsendagain" also ends with "sendagain", so it is
                    // excluded there and falls through to the failure branch, which loads a new
                    // picture.
                    if (t != null && t.endsWith("success")) {
                        toast("发送成功");
                    } else if (t != null && t.endsWith("sendagain") && !t.endsWith("ipsendagain")) {
                        toast("三分钟内只能获取一次");
                    } else if (t != null && t.endsWith("mobilecodeerror")) {
                        toast("验证码不正确");
                        getCaptchaImage();
                    } else {
                        toast("验证码发送失败");
                        getCaptchaImage();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    toast(mActivity.getString(R.string.system_error));
                }
            });
        } catch (Exception e) {
            toast(getString(R.string.system_error));
        }
    }

    private void submit() {
        try {
            String from = AppContext.getBasePath().get("mark_url");
            // The base URL is joined directly with "method=…", so phonereg_url must already end
            // with "?" or "&". The mobile number goes in unencoded; only the SMS code and the
            // mark_url value are encoded.
            String url = AppContext.getBasePath().get("phonereg_url")
                    + "method=saveMobileRegisterM"
                    + "&mobile=" + mPhone.getText().toString().trim()
                    + "&verfiCode=" + URLEncoder.encode(mSms.getText().toString().trim(), "UTF-8")
                    + "&verfiCodeType=" + CODE_TYPE + "&addons=" + URLEncoder.encode(from == null ? "" : from, "UTF-8");
            // The new password goes in the POST params, not in the URL, on top of the two headers.
            HttpTools.post(url, headers().put("passWd", mPassword.getText().toString().trim()), new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // On success the hosting activity is closed, which ends the reset flow.
                    if (t != null && t.endsWith("success")) {
                        toast("密码重置成功");
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    } else if (t != null && t.endsWith("error")) {
                        toast("验证码输入有误");
                    } else if (t != null && t.endsWith("timeout")) {
                        toast("校验码已超过有效时间");
                    } else {
                        toast("密码重置失败");
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    toast(mActivity.getString(R.string.system_error));
                }
            });
        } catch (Exception e) {
            toast(getString(R.string.system_error));
        }
    }

    /**
     * Does nothing once the activity is gone or finishing, so late callbacks cannot show a toast
     * on a dead window.
     */
    private void toast(String msg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            DialogUtils.getInstance().showToast(mActivity, msg);
        }
    }
}
