/*
 * Declares the programme list's item click handling, its load and its first load.
 */
package cn.ixtato.presenter;

/**
 * 节目单Presenter
 */
public interface JiemuPresenter {

	void onItemClickListener();

	void loadListData();

	void firstLoadListData();
}
