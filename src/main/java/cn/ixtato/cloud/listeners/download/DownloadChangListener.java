/*
 * Receives the DownLoadBean list together with a start index, a downloaded count and an overall
 * count on each update.
 */
package cn.ixtato.cloud.listeners.download;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;

import java.util.List;

/**下载信息管理列表数据更新监听*/
public interface DownloadChangListener {

    void downloadMessage(List<DownLoadBean> mProDataList, int startIndex, int downSum, int allSum);

}
