/*
 * Binds a phone number to a third-party login account in two steps: requesting an SMS code, then
 * submitting the phone, the code and the user id to the real-name service. Both steps first
 * validate the phone number, and binding also needs a non-empty code. The code request uses the
 * plain HTTP helper with the shared auth parameters. The binding uses a typed post whose reply
 * must report both no error and the real-name flag before the screen closes.
 */
package cn.ixtato.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.ui.activity.mine.bean.loginCertificationBean;
import cn.ixtato.utils.RegexValidateUtil;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

/**
 * 实名认证: a WeChat ("wx") or Weibo ("xl") account, the "loginfrom" extra, whose user
 * ("userSeqId") has no real name yet binds a phone number. The SMS code comes from the user
 * centre's code service; the binding goes to the same real-name service the login asked.
 */
public class RealNameBindingActivity extends FragmentActivity implements View.OnClickListener {

    private EditText mPhone;
    private EditText mCode;
    /**
     * User id from the "userSeqId" extra, sent both as a form field and in the Cookie header when
     * binding.
     */
    private String mUserSeqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_binding);
        mUserSeqId = getIntent().getStringExtra("userSeqId");
        ((TextView) findViewById(R.id.tv_title)).setText("wx".equals(getIntent().getStringExtra("loginfrom"))
                ? "微信账号实名认证" : "微博账号实名认证");
        mPhone = (EditText) findViewById(R.id.real_name_phone);
        mCode = (EditText) findViewById(R.id.real_name_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.real_name_get_code).setOnClickListener(this);
        findViewById(R.id.real_name_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.real_name_get_code:
                if (checkPhone()) {
                    requestCode();
                }
                break;
            case R.id.real_name_bind:
                if (checkPhone()) {
                    // The code is only checked for being non-empty here; the server decides
                    // whether it matches.
                    if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
                        ToastTools.showShort(this, "请输入短信验证码");
                    } else {
                        bind();
                    }
                }
                break;
        }
    }

    /**
     * Shows its own toast on failure, so callers only branch on the result.
     */
    private boolean checkPhone() {
        if (!RegexValidateUtil.checkMobileNumber(mPhone.getText().toString().trim())) {
            ToastTools.showShort(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void requestCode() {
        String url = AppContext.getBasePath().get("smscode_url");
        // A url ending in "?" loses that last character before the parameters are passed; a null
        // url is passed on unchanged.
        if (url != null && url.endsWith("?")) {
            url = url.substring(0, url.length() - 1);
        }
        HttpParams params = CntvApi.FactoryBing.getAuthParams();
        params.put("method", "getRequestVerifiCodeM");
        params.put("mobile", mPhone.getText().toString().trim());
        params.put("verfiCodeType", "3");
        HttpTools.get(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                // Success is judged only by the reply text ending in "success"; any other text, or
                // null, reports a failure.
                ToastTools.showShort(RealNameBindingActivity.this, t != null && t.endsWith("success") ? "发送成功" : "验证码发送失败");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastTools.showShort(RealNameBindingActivity.this, R.string.system_error);
            }
        });
    }

    private void bind() {
        HttpParams params = CntvApi.FactoryBing.getAuthParams();
        // The verification value held in AppContext and the user id travel as a Cookie header
        // alongside the form fields.
        params.putHeaders("Cookie", "verifycode=" + AppContext.verifycode + ";userSeqId=" + mUserSeqId);
        params.put("userSeqId", mUserSeqId);
        params.put("formFlag", "3");
        params.put("mobile", mPhone.getText().toString().trim());
        params.put("verfiCode", mCode.getText().toString().trim());
        HttpTools.post(AppContext.getBasePath().get("login_isAuth"), loginCertificationBean.class, params)
                .enqueue(new Callback<loginCertificationBean>() {
                    @Override
                    public void onResponse(Call<loginCertificationBean> call, Response<loginCertificationBean> response) {
                        loginCertificationBean body = response.body();
                        // The binding counts only when errType is "0" and isReal is "1". The
                        // screen then closes; otherwise it stays open for another try.
                        if (body != null && "0".equals(body.getErrType()) && "1".equals(body.getIsReal())) {
                            ToastTools.showShort(RealNameBindingActivity.this, "认证成功");
                            finish();
                        } else {
                            ToastTools.showShort(RealNameBindingActivity.this, "认证失败，请检查验证码");
                        }
                    }

                    @Override
                    public void onFailure(Call<loginCertificationBean> call, Throwable t) {
                        // A transport failure shows the general system error, and the entered
                        // phone and code stay in place.
                        ToastTools.showShort(RealNameBindingActivity.this, R.string.system_error);
                    }
                });
    }
}
