/*
 * Drives the in-progress downloads screen. loadData splits the interactor's full list into entries
 * whose download state is not 1, then passes that count, the full list and the subset to
 * CacheingView. initStop checks connectivity and a stored setting. When caching is not allowed, it
 * marks every entry held by the hosting CacheingActivity and stops all downloads through
 * CNTVDownService. Status and delete actions go to CacheingInteractorImpl first, then the view
 * receives the outcome.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ixtato.AppContext;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.interactor.impl.CacheingInteractorImpl;
import cn.ixtato.presenter.CacheingPresenter;
import cn.ixtato.services.CNTVDownService;
import cn.ixtato.ui.activity.mine.CacheingActivity;
import cn.ixtato.ui.adapter.mine.CachingListViewAdapter;
import cn.ixtato.ui.view.mine.CacheingView;

import java.util.ArrayList;
import java.util.List;

public class CacheingPresenterImpl implements CacheingPresenter {
	private Context mContext;
	private CacheingView mCacheingView= null;
	private CacheingInteractorImpl mCacheingInteractorImpl =null;
	public CacheingPresenterImpl(Context mContext,CacheingView mCacheingView){
		this.mContext=mContext;
		this.mCacheingView=mCacheingView;
		mCacheingInteractorImpl=new CacheingInteractorImpl(mContext);
	}

	@Override
	public void loadData() {
		List<DownLoadBean> allCachingBeans = mCacheingInteractorImpl.loadData();
		List<DownLoadBean> mCachingBeans = new ArrayList<DownLoadBean>();
		for (int i = 0; i < allCachingBeans.size(); i++) {
			// Everything not in state 1 counts as still downloading; e.g. states [1, 0, 4] give a
			// count of 2.
			if (allCachingBeans.get(i).getDownState() != 1) {
				mCachingBeans.add(allCachingBeans.get(i));
			}
		} //截取出正在下载的数据
		int mCachingNum = mCachingBeans.size(); //正在下载数量
		mCacheingView.refreshData(mCachingNum,allCachingBeans,mCachingBeans);
	}

	/**
	 * Requires mContext to be a CacheingActivity, because the loop below casts it to read its
	 * mCachingBeans list.
	 */
	public void initStop() {
		ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which the check below
		// treats as a reason to stop.
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		// The mobile-caching switch is stored as a string. Any value other than "1", including a
		// missing key that defaults to "0", means caching over mobile data is not allowed.
		SharedPreferences spt = AppContext.MainContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);
		// no network, or mobile network without permission to cache
		if (info == null
				|| (info.getType() == ConnectivityManager.TYPE_MOBILE
				&& !spt.getString("allowcache_on_off", "0").equals("1"))) {
			// stop all
			for (int i = 0; i < ((CacheingActivity) mContext).mCachingBeans.size(); i++) {
				// Each entry in the activity's list is set to state 4 in memory before the
				// service-wide stop is issued.
				DownLoadBean downLoadBean = ((CacheingActivity) mContext).mCachingBeans.get(i);
				downLoadBean.setDownState(4);
			}
			CNTVDownService cntvDownService = AppContext.cntvDownService;
			CNTVDownService.downLoadStopservAll();
		}
	}

	public void startDownload(List<DownLoadBean> mCachingBeans) {

	}

	public void setDownloadStatus(List<DownLoadBean> mCachingBeans) {
		mCacheingInteractorImpl.setDownloadStatus(mCachingBeans);
		mCacheingView.setDownloadStatus();
	}

	public void delAlleData(CachingListViewAdapter mCachingListViewAdapter,List<DownLoadBean> mCachingBeans) {
		// The boolean the interactor returns after deleting is passed unchanged to the view.
		boolean isAllPause = mCacheingInteractorImpl.delAlleData(mCachingListViewAdapter,mCachingBeans);
		mCacheingView.delAlleData(isAllPause);
	}

	public void delSelecteData(CachingListViewAdapter mCachingListViewAdapter,List<DownLoadBean> mCachingBeans) {
		// Same order as the delete-all path: the interactor removes the selection first, then the
		// view gets the returned flag.
		boolean isAllPause = mCacheingInteractorImpl.delSelecteData(mCachingListViewAdapter,mCachingBeans);
		mCacheingView.delSelecteData(isAllPause);
	}
}
