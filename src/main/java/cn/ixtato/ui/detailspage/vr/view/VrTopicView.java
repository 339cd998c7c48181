/*
 * Receives the outcome of a VR topic load: the parsed data bean, or a failure message that may be
 * empty.
 */
package cn.ixtato.ui.detailspage.vr.view;

import cn.ixtato.ui.detailspage.vr.entity.VrTopicDataBean;
import cn.ixtato.ui.view.base.LoadDataView;

public interface VrTopicView extends LoadDataView{
    void getDataSuccess(VrTopicDataBean vrTopicDataBean);
    void getDataFail(String strMsg);
}
