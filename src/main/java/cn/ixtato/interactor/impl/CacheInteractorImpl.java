/*
 * Backs the offline cache screen. It reads all download records from the database and splits them
 * into a count of unfinished ones and a deduplicated list of finished ones. It also reports the
 * chosen storage's space and clears the finished list through the adapter. Results go back to the
 * CachePresenter given at construction.
 */
package cn.ixtato.interactor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.presenter.CachePresenter;
import cn.ixtato.ui.adapter.mine.CachedListViewAdapter;
import cn.ixtato.utils.GetFileSizeUtil;
import cn.ixtato.utils.GetStorageUtil;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存Model层实现类
 */
public class CacheInteractorImpl {

	private Context mContext;
	private CachePresenter mCachePresenter;

	public CacheInteractorImpl(Context context, CachePresenter cachePresenter) {
		this.mContext = context;
		this.mCachePresenter = cachePresenter;
	}

	/**
	 * Counts the unfinished downloads and lists the finished ones newest first, one row per video
	 * set (the set's first finished video stands for it).
	 */
	public void loadData() {
		List<DownLoadBean> allCacheBeans = DbServiceDownload.getInstance(mContext).loadAllNote();
		List<DownLoadBean> mCachedBeans = new ArrayList<DownLoadBean>();
		List<String> vsetIds = new ArrayList<String>();
		int mCachingNum = 0;
		// Because the loop runs backwards, the video kept for a set is the last finished one in
		// the loaded order.
		for (int i = allCacheBeans.size() - 1; i >= 0; i--) {
			DownLoadBean bean = allCacheBeans.get(i);
			// Any state but 1 counts as caching, paused and failed ones included.
			if (bean.getDownState() != 1) {
				mCachingNum++;
			} else if (TextUtils.isEmpty(bean.getVsetId())) {
				mCachedBeans.add(bean);
			} else if (!vsetIds.contains(bean.getVsetId())) {
				vsetIds.add(bean.getVsetId());
				mCachedBeans.add(bean);
			}
		}
		// The full, unfiltered list is passed back too, alongside the count and the deduplicated
		// list.
		mCachePresenter.loadDataBack(mCachingNum, allCacheBeans, mCachedBeans);
	}

	/**
	 * The free and total size of the chosen store, as the download screen shows them.
	 */
	public String getPhotoSize() {
		long freeSpace;
		long allSpace;
		SharedPreferences savePreferences = mContext.getSharedPreferences("save_path", Context.MODE_PRIVATE);
		// With nothing saved, the phone is assumed; any stored value other than phone takes the
		// external-storage branch.
		String store = savePreferences.getString("store", "phone");
		if (store.equals("phone")) {
			freeSpace = GetStorageUtil.getInstance().getRomAvailableSize();
			allSpace = GetStorageUtil.getInstance().getRomTotalSize();
		} else {
			freeSpace = GetStorageUtil.getInstance().getSDAvailableSize(GetStorageUtil.getInstance().getpath_reflect(mContext));
			allSpace = GetStorageUtil.getInstance().getSDTotalSize(GetStorageUtil.getInstance().getpath_reflect(mContext));
		}
		return String.format(mContext.getString(R.string.video_download_sd_volume),
				GetFileSizeUtil.getInstance().FormetFileSize(freeSpace),
				GetFileSizeUtil.getInstance().FormetFileSize(allSpace));
	}

	public void delAll(CachedListViewAdapter mCachedListViewAdapter) {
		// Selecting every row first makes deleteSelec clear them all; the presenter is told
		// afterwards.
		mCachedListViewAdapter.setSelectAll(true);
		mCachedListViewAdapter.deleteSelec();
		mCachePresenter.delAllBack();
	}
}
