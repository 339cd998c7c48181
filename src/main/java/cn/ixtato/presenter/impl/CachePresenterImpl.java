/*
 * Connects a cache screen to CacheInteractorImpl. View requests are forwarded to the interactor.
 * The interactor holds this presenter and reports back through loadDataBack and delAllBack, which
 * relay the results unchanged to the CacheView.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.interactor.impl.CacheInteractorImpl;
import cn.ixtato.presenter.CachePresenter;
import cn.ixtato.ui.adapter.mine.CachedListViewAdapter;
import cn.ixtato.ui.view.mine.CacheView;

import java.util.List;

public class CachePresenterImpl implements CachePresenter {
	private Context mContext = null;
	private CacheView mCacheView =null;
	private CacheInteractorImpl mCacheInteractorImpl;
	public CachePresenterImpl(Context mContext,CacheView mCacheView){
		this.mContext=mContext;
		this.mCacheView= mCacheView;
		// The interactor receives this presenter so its results come back through the overridden
		// callback methods below.
		mCacheInteractorImpl=new CacheInteractorImpl(mContext,this);
	}
	public void loadData() {
		mCacheInteractorImpl.loadData();
	}
	@Override
	public void loadDataBack(int mCachingNum,List<DownLoadBean> allCacheBeans,List<DownLoadBean> mCachedBeans) {
		mCacheView.refreshData(mCachingNum,allCacheBeans,mCachedBeans);
	}
	public void setBottomShowProgress() {
		// The interactor computes the size value; the view only displays it.
		mCacheView.setBottomShowProgress(mCacheInteractorImpl.getPhotoSize());
	}
	public void delAll(CachedListViewAdapter mCachedListViewAdapter) {
		mCacheInteractorImpl.delAll(mCachedListViewAdapter);
	}
	@Override
	public void delAllBack() {
		mCacheView.delAllBack();
	}
}
