/*
 * Declares requesting login data, requesting a nickname for a user sequence id, and dettach.
 */
package cn.ixtato.presenter;

/**
 * 登录Presenter
 */
public interface LoginPresenter {

    void getDatas();

    void getNickDatas(String mUserSeqId);

    void dettach();
}
