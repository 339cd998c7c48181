/*
 * Contract for a login screen: callers read the entered name and password from its text views,
 * drive loading, and report login success, nickname results, failure or the user id.
 */
package cn.ixtato.ui.view.mine;

import android.widget.TextView;

import cn.ixtato.domain.bean.mine.UserLoginBean;
import cn.ixtato.domain.bean.mine.UserLoginGetNicknameBean;
import cn.ixtato.ui.view.base.LoadDataView;

public interface LoginView extends LoadDataView {

    /**
     * get user name
     */
    TextView getUserName();

    /**
     * get password
     */
    TextView getPassWord();

    void loginSuccessGetNickName(UserLoginGetNicknameBean moldel);

    void loginfaile();

    void loginSuccess(UserLoginBean model);

    String intentUserId();




}
