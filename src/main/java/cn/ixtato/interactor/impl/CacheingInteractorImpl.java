/*
 * Drives the in-progress cache screen. It loads download records and toggles between pausing all
 * and restarting, based on the shared AppContext.isStopOrStart flag. It deletes rows through the
 * adapter and reports whether anything is still running or waiting. Each state change is written
 * to the database before the download service is told.
 */
package cn.ixtato.interactor.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixtato.AppContext;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.services.CNTVDownService;
import cn.ixtato.ui.adapter.mine.CachingListViewAdapter;

import java.util.List;

/**
 * 正在缓存Model层实现类
 */
public class CacheingInteractorImpl {

	private Context mContext;

	public CacheingInteractorImpl(Context context) {
		this.mContext = context;
	}

	public List<DownLoadBean> loadData() {
		return DbServiceDownload.getInstance(mContext).loadAllNote();
	}

	/**
	 * 全部暂停 / 全部开始. While downloads run (isStopOrStart false) all are paused; otherwise the
	 * first unfinished one restarts and the others wait for it.
	 */
	public void setDownloadStatus(List<DownLoadBean> mCachingBeans) {
		DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(mContext);
		if (!AppContext.isStopOrStart) {
			for (DownLoadBean bean : mCachingBeans) {
				// Finished records (state 1) keep their state; every other record is stored as 4,
				// which getStatus maps to paused.
				if (bean.getDownState() != 1) {
					bean.setDownState(4);
					dbServiceDownload.updataNote(bean.getPid(), bean);
				}
			}
			Intent downloadSer = new Intent(mContext, CNTVDownService.class);
			downloadSer.setAction(CNTVDownService.DOWNLOAD_ALL_PAUSE);
			mContext.startService(downloadSer);
			// Flipping the flag makes the next call take the restart branch.
			AppContext.isStopOrStart = true;
		} else {
			DownLoadBean first = null;
			for (DownLoadBean bean : mCachingBeans) {
				if (bean.getDownState() == 1) {
					continue;
				}
				// The first unfinished record in list order gets state 0 and is sent to the
				// service; each later one gets 3. For example, three unfinished records end as 0,
				// 3, 3.
				if (first == null) {
					first = bean;
					bean.setDownState(0);
				} else {
					bean.setDownState(3);
				}
				dbServiceDownload.updataNote(bean.getPid(), bean);
			}
			// When nothing is unfinished, no service call is made, yet the flag still flips to
			// false.
			if (first != null) {
				Intent downloadSer = new Intent(mContext, CNTVDownService.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("download", first);
				downloadSer.putExtras(bundle);
				downloadSer.setAction(CNTVDownService.DOWNLOAD_RESTART);
				mContext.startService(downloadSer);
			}
			AppContext.isStopOrStart = false;
		}
	}

	public boolean delAlleData(CachingListViewAdapter mCachingListViewAdapter, List<DownLoadBean> mCachingBeans) {
		mCachingListViewAdapter.setSelectAll(true);
		mCachingListViewAdapter.deleteSelec();
		return isAllPause(mCachingBeans);
	}

	public boolean delSelecteData(CachingListViewAdapter mCachingListViewAdapter, List<DownLoadBean> mCachingBeans) {
		mCachingListViewAdapter.deleteSelec();
		return isAllPause(mCachingBeans);
	}

	/**
	 * True when nothing left is running or waiting.
	 */
	private boolean isAllPause(List<DownLoadBean> mCachingBeans) {
		for (DownLoadBean bean : mCachingBeans) {
			// States 0 and 3, written by the restart branch, count as active. For example, states
			// 4, 4, 1 count as all paused.
			if (bean.getDownState() == 0 || bean.getDownState() == 3) {
				return false;
			}
		}
		return true;
	}
}
