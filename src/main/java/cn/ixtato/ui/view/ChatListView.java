/*
 * Receives ChatBean data, both for the first load and for each further page.
 */
package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.live.ChatBean;

public interface ChatListView {
    void loadChatList(ChatBean.DataEntity datas);
    void loadMoreChatList(ChatBean.DataEntity datas);
}
