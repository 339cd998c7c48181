/*
 * Builds the list of entries in download state 1 that belong to one video set, then hands it to
 * CacheVsetView along with every cached entry. Delete requests run on CacheVsetInteractorImpl
 * first, and only then is the view notified. The interactor returns data directly, so the view is
 * updated within the same call.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.interactor.impl.CacheVsetInteractorImpl;
import cn.ixtato.presenter.CacheVsetPresenter;
import cn.ixtato.ui.adapter.mine.CacheVsetAdapter;
import cn.ixtato.ui.view.mine.CacheVsetView;

import java.util.ArrayList;
import java.util.List;

public class CacheVsetPresenterImpl implements CacheVsetPresenter {
	CacheVsetInteractorImpl mCacheVsetInteractorImpl =null;
	CacheVsetView mCacheVsetView =null;

	Context mContext;
	public CacheVsetPresenterImpl(Context mContext,CacheVsetView mCacheVsetView){
		this.mContext=mContext;
		mCacheVsetInteractorImpl=new CacheVsetInteractorImpl(mContext);
		this.mCacheVsetView = mCacheVsetView;
	}

	public void loadData(DownLoadBean vsetBean) {
		// load data
		List<DownLoadBean> allCacheBeans = mCacheVsetInteractorImpl.loadData();
		// 截取已经下载完成的数据
		List<DownLoadBean> mCachedBeans = new ArrayList<DownLoadBean>();
		for (int i = 0; i < allCacheBeans.size(); i++) {
			if (allCacheBeans.get(i).getDownState() == 1) {
				DownLoadBean bean = allCacheBeans.get(i);
				// An entry matches only when both set ids are non-empty and equal. Entries without
				// a set id never appear, and a vsetBean with an empty id gives an empty list.
				if (!TextUtils.isEmpty(bean.getVsetId())
						&& !TextUtils.isEmpty(vsetBean.getVsetId())
						&& bean.getVsetId().equals(vsetBean.getVsetId())) {
					mCachedBeans.add(bean);
				}
			}
		}
		// 倒序
		List<DownLoadBean> mCachedDes = new ArrayList<DownLoadBean>();
		// Copies back to front so the view gets the matches in reverse of the interactor's order;
		// e.g. matches A, B, C become C, B, A.
		for (int i = mCachedBeans.size() - 1; i >= 0; i--) {
			mCachedDes.add(mCachedBeans.get(i));
		}
		mCachedBeans = mCachedDes;

		mCacheVsetView.loadData(allCacheBeans,mCachedBeans);
	}

	public void delAllData(CacheVsetAdapter mCachedListViewAdapter) {
		// The interactor deletes before the view is told, so the view refreshes after the removal
		// has happened.
		mCacheVsetInteractorImpl.delAllData(mCachedListViewAdapter);
		mCacheVsetView.delAllData();
	}

	public void delSelecteData(CacheVsetAdapter mCachedListViewAdapter) {
		mCacheVsetInteractorImpl.delSelecteData(mCachedListViewAdapter);
		mCacheVsetView.delSelecteData();
	}

}
