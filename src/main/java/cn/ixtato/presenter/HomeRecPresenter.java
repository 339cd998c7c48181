/*
 * Declares the recommendation list's load, first load, load-more and dettach calls.
 */
package cn.ixtato.presenter;

/**
 * 首页推荐Presenter
 */
public interface HomeRecPresenter {

    void loadListData();

    void firstLoadListData();

    void loadMoreListData();

    void dettach();
}
