/*
 * Fetches a login answer and a user's nickname over the network and hands each result to
 * subscribers of the default EventBus rather than returning it. getLoginData enqueues the login
 * call and parses its body. getLoginNickData builds a query address from the app's base path map,
 * adds Referer, User-Agent and Cookie headers, and posts it. Both paths post 10004 when the
 * network fails or the answer can't be parsed, so a subscriber waiting for either request must
 * also handle that code. Neither method blocks; results arrive later through the callbacks.
 */
package cn.ixtato.interactor.impl;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.mine.UserLoginBean;
import cn.ixtato.domain.bean.mine.UserLoginGetNicknameBean;
import cn.ixtato.interactor.LoginInteractor;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

/**
 * 登录Model层实现类. A login answer is posted as EventBus event 10001, the nickname as 10002, and
 * any failure as 10004.
 */
public class LoginInteractorImpl implements LoginInteractor {

    private Context mContext;
    public HttpCallback iCallBack;

    public LoginInteractorImpl(Context context, HttpCallback iCallBack) {
        this.mContext = context;
        this.iCallBack = iCallBack;
    }

    @Override
    public void getLoginData(String username, String pwd) {
        CntvApi.login(username, pwd).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Any exception thrown while parsing the body lands in the catch, so a
                    // malformed answer is reported as 10004, never as a 10001 carrying a broken
                    // bean.
                    UserLoginBean bean = JSON.parseObject(response.body(), UserLoginBean.class);
                    EventBus.getDefault().post(new EventCenter<UserLoginBean>(10001, bean));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(10004));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                EventBus.getDefault().post(new EventCenter(10004));
            }
        });
    }

    @Override
    public void getLoginNickData(String cookie) {
        try {
            // The query is appended straight onto the userinfo_url entry with no separator added,
            // and the cookie value goes in unencoded as the userid parameter.
            String url = AppContext.getBasePath().get("userinfo_url") + "client=" + AppContext.getBasePath().get("uc_client")
                    + "&method=user.getNickName&userid=" + cookie;
            HttpParams params = new HttpParams();
            // URLEncoder percent-encodes the whole value, so an address used as Referer reaches
            // the server with its colons and slashes encoded; its checked encoding exception is
            // caught by the outer catch.
            params.putHeaders("Referer", URLEncoder.encode(AppContext.getBasePath().get("mark_url"), "UTF-8"));
            params.putHeaders("User-Agent", URLEncoder.encode(CntvApi.USER_AGENT, "UTF-8"));
            // verifycode is read from AppContext at the moment of the call, so it must be set
            // before this request is made.
            params.putHeaders("Cookie", "verifycode=" + AppContext.verifycode);
            HttpTools.post(url, params, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    // The base class runs its own success handling before the answer is parsed and
                    // posted.
                    super.onSuccess(t);
                    try {
                        UserLoginGetNicknameBean bean = JSON.parseObject(t, UserLoginGetNicknameBean.class);
                        EventBus.getDefault().post(new EventCenter<UserLoginGetNicknameBean>(10002, bean));
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new EventCenter(10004));
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    EventBus.getDefault().post(new EventCenter(10004));
                }
            });
        } catch (Exception e) {
            // Failures while building the address or headers, before any request is sent, are
            // reported with the same 10004 as network and parse failures.
            e.printStackTrace();
            EventBus.getDefault().post(new EventCenter(10004));
        }
    }
}
