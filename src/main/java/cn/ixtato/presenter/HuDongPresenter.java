/*
 * Declares the interaction list's loads, load-more, item click handling and dettach.
 */
package cn.ixtato.presenter;

/**
 * 互动列表Presenter
 */
public interface HuDongPresenter {

    void loadListData();

    void firstLoadListData();

    void loadMoreListData();

    void onItemClickListener();

    void dettach();
}
