/*
 * Receives the cache interactor's results: the number of items still caching with the full and
 * cached lists, and a signal that deleting everything is done.
 */
package cn.ixtato.presenter;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;

import java.util.List;

/**
 * 离线缓存Presenter, called back by CacheInteractorImpl.
 */
public interface CachePresenter {

	void loadDataBack(int mCachingNum, List<DownLoadBean> allCacheBeans, List<DownLoadBean> mCachedBeans);

	void delAllBack();
}
