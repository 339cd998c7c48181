/*
 * Handles login for a LoginView. The constructor captures the view's user-name field, password
 * field and user id, then registers on the default EventBus. getDatas and getNickDatas send
 * requests through the interactor. The results return as EventBus codes, which are mapped onto the
 * view's success, nickname or failure callbacks.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.domain.bean.mine.UserLoginBean;
import cn.ixtato.domain.bean.mine.UserLoginGetNicknameBean;
import cn.ixtato.interactor.impl.LoginInteractorImpl;
import cn.ixtato.presenter.LoginPresenter;
import cn.ixtato.ui.view.mine.LoginView;

import de.greenrobot.event.EventBus;

public class LoginPresenterImpl extends HttpCallback implements LoginPresenter {
    Context context ;
    TextView usertv,passwordtv;
    String username,password;
    LoginView loginView;
    LoginInteractorImpl loginInteractorimpl;
    private String mUserSeqId;
    public LoginPresenterImpl(Context context, LoginView loginView){
        this.context =context;
        this.loginView = loginView;
        // Login must run before getDatas, because getDatas reads the text views that Login stores.
        loginInteractorimpl = new LoginInteractorImpl(context, this);
        Login();
        // Registered from construction onward, so events reach this instance until dettach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dettach() {
        EventBus.getDefault().unregister(this);
    }
    void Login(){
        usertv = loginView.getUserName();
        passwordtv = loginView.getPassWord();
        // Kept in a field, but getNickDatas uses its own argument, not this value.
        mUserSeqId = loginView.intentUserId();
    }

    /**
     * 接收EventBus
     *
     * @param eventCenter
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onCommingEvent(eventCenter);
        }
    }

    private void onCommingEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            //登陆成功
            case 10001:

                // A null payload reaches the view as null rather than failing the cast. A non-null
                // payload must be a UserLoginBean.
                loginView.loginSuccess(( eventCenter.getData() != null ? (UserLoginBean) eventCenter.getData() : null));
                break;
            case 10002:

                // Same null handling as above, with the payload cast to UserLoginGetNicknameBean.
                loginView.loginSuccessGetNickName(( eventCenter.getData() != null ? (UserLoginGetNicknameBean) eventCenter.getData() : null));
                break;
            //登录失败
            case 10004:
                // Failure carries no payload. Codes other than 10001, 10002 and 10004 are ignored.
                loginView.loginfaile();
                break;
            default:
                break;
        }
    }

    private void shakeViewToNotifyUser(View view) {
        // Moves the view 15 pixels along x and back. CycleInterpolator(3) repeats this three times
        // in 300 ms, which is 100 ms per swing.
        Animation shake = new TranslateAnimation(0, 15, 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(300);
        view.startAnimation(shake);
    }

    @Override
    public void getDatas() {
        // The text is read when this is called, not at construction, so the values are the ones
        // currently typed. Leading and trailing spaces are removed.
        username = usertv.getText().toString().trim();
        password = passwordtv.getText().toString().trim();
        loginInteractorimpl.getLoginData(username, password);
    }

    @Override
    public void getNickDatas(String mUserSeqId) {
        loginInteractorimpl.getLoginNickData(mUserSeqId);
    }
}
