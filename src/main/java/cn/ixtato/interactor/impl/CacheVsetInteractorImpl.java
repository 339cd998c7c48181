/*
 * Serves the cached video-set screen. It loads every download record unfiltered and deletes
 * through the adapter, selecting all rows first for a full clear.
 */
package cn.ixtato.interactor.impl;

import android.content.Context;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.ui.adapter.mine.CacheVsetAdapter;

import java.util.List;

/**
 * 离线缓存合辑Model层实现类
 */
public class CacheVsetInteractorImpl {

	private Context mContext;

	public CacheVsetInteractorImpl(Context context) {
		this.mContext = context;
	}

	public List<DownLoadBean> loadData() {
		return DbServiceDownload.getInstance(mContext).loadAllNote();
	}

	public void delAllData(CacheVsetAdapter mCachedListViewAdapter) {
		mCachedListViewAdapter.setSelectAll(true);
		mCachedListViewAdapter.deleteSelec();
	}

	public void delSelecteData(CacheVsetAdapter mCachedListViewAdapter) {
		// Deletes only the rows already selected in the adapter; nothing is reloaded here.
		mCachedListViewAdapter.deleteSelec();
	}
}
