/*
 * Callbacks a page implements to receive the loaded topic bean or a failure message string.
 */
package cn.ixtato.ui.detailspage.splendid.view;

import cn.ixtato.ui.detailspage.splendid.entity.SplendidTopicDataBean;
import cn.ixtato.ui.view.base.LoadDataView;

public interface SplendidTopicView extends LoadDataView {
    void getDataSuccess(SplendidTopicDataBean results);
    void getDataFail(String result);
}
