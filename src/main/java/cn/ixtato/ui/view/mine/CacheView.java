/*
 * View callbacks for the download cache screen: loading, refreshing two download lists, delete-all
 * acknowledgement and a bottom progress text.
 */
package cn.ixtato.ui.view.mine;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.ui.view.base.LoadDataView;

import java.util.List;

public interface CacheView extends LoadDataView{
	
	void refreshData(int what,List<DownLoadBean> mListDownloadInfo, List<DownLoadBean> mListDownloadIng);
	
	void delAllBack();
	
	void setBottomShowProgress(String bottomShow);
	
}
