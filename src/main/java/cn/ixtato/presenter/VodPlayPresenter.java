/*
 * Declares the on-demand page's list loads; loadListData takes four string identifiers.
 */
package cn.ixtato.presenter;

/**
 * 点播页Presenter
 */
public interface VodPlayPresenter {

	void loadMoreListData();

	void loadListData(String vsid, String cid, String fl, String pid);

	void firstLoadListData();
}
