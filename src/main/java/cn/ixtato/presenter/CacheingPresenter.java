/*
 * Declares one entry point that starts loading the items being cached.
 */
package cn.ixtato.presenter;

/**
 * 正在缓存Presenter
 */
public interface CacheingPresenter {

	void loadData();
}
