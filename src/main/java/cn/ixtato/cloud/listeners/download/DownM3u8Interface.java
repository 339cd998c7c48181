/*
 * Contract for a component that exposes its DownHanlder list and stops or restarts the download
 * described by a given DownLoadBean.
 */
package cn.ixtato.cloud.listeners.download;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.domain.bean.DownHanlder;

import java.util.List;

public interface DownM3u8Interface {

    List<DownHanlder> getdDownHanlders();

    void downM3u8Stop(DownLoadBean bean);

    void restartDownLoad(DownLoadBean bean);

}
