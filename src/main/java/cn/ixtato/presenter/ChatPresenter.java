/*
 * Declares loading the first page of chat and appending the next page.
 */
package cn.ixtato.presenter;

/**
 * 直播聊天Presenter
 */
public interface ChatPresenter {

    void firstLoadListData();

    void addMoreData();
}
