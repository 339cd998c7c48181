/*
 * Download screen contract covering tip and content states, the item list and a count of
 * uncompleted items.
 */
package cn.ixtato.ui.view;

import cn.ixtato.common.library.newbase.BaseView;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;

import java.util.List;

public interface DownloadedVideoView extends BaseView {
    void renderTip();

    void renderContent();

    void renderList(List<DownLoadBean> downLoadBeans);

    void renderUncompletedCount(int num);
}
