/*
 * A view that only receives the list of in-progress download records.
 */
package cn.ixtato.ui.view;

import cn.ixtato.common.library.newbase.BaseView;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;

import java.util.List;

public interface DownloadingView extends BaseView {
    void renderList(List<DownLoadBean> downLoadBeans);
}
