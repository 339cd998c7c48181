/*
 * Declares the live screen's first list load and dettach.
 */
package cn.ixtato.presenter;

/**
 * 直播界面Presenter
 */
public interface LivingPresenter {

	void firstLoadListData();

	void dettach();
}
