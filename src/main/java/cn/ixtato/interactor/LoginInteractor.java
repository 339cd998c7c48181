/*
 * Declares a request taking a username and password, and a second one taking a cookie string.
 */
package cn.ixtato.interactor;

/**
 * 登录接口类
 */

public interface LoginInteractor {
    void getLoginData(String username,String pwd);
    void getLoginNickData(String cookie);
}
