/*
 * Live contract with a success and a failure callback for the first load, for paging and for a
 * praise action.
 */
package cn.ixtato.ui.view;

import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.view.base.LoadDataView;

public interface LiveView extends LoadDataView {
    void showLive(IWatchChat result);
    void retrieveLiveFailed();
    void showLiveMore(IWatchChat result);
    void retrieveLiveMoreFailed();
    void praiseSuccess(IWatchChat.Data.Content content);
    void praiseFailed(String msg);
}
