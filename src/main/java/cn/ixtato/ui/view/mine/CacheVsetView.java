/*
 * Callbacks for loading two download lists and deleting selected or all entries.
 */
package cn.ixtato.ui.view.mine;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;

import java.util.List;

public interface CacheVsetView{
	
	void loadData(List<DownLoadBean> mListDownloadInfo, List<DownLoadBean> mListDownloadIng);
	
	void delSelecteData();
	
	void delAllData();
	
}
