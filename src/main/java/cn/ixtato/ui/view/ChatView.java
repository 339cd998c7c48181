/*
 * Chat screen contract with a success and a failure callback for the first load, for paging and
 * for a praise action.
 */
package cn.ixtato.ui.view;

import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.view.base.LoadDataView;

public interface ChatView extends LoadDataView {
    void showChat(IWatchChat result);
    void retrieveChatFailed();
    void showChatMore(IWatchChat result);
    void retrieveChatMoreFailed();
    void praiseSuccess(IWatchChat.Data.Content content);
    void praiseFailed(String msg);
}
