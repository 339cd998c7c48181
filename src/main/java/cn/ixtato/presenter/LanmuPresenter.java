/*
 * Declares the column list's item click handling, its load and its first load.
 */
package cn.ixtato.presenter;

/**
 * 栏目列表Presenter
 */
public interface LanmuPresenter {

	void onItemClickListener();

	void loadListData();

	void firstLoadListData();
}
