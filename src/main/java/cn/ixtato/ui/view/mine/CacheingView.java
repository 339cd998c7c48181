/*
 * View callbacks for the in-progress download screen: loading, refreshing two lists, delete
 * results with an emptiness flag, and download status.
 */
package cn.ixtato.ui.view.mine;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.ui.view.base.LoadDataView;

import java.util.List;

public interface CacheingView extends LoadDataView{
	
	void refreshData(int what,List<DownLoadBean> mListDownloadInfo, List<DownLoadBean> mListDownloadIng);
	
	void delSelecteData(boolean isEmpty);
	
	void delAlleData(boolean isEmpty);
	
	void setDownloadStatus();
}
