/*
 * Declares two void chat operations; only the first takes a channel id.
 */
package cn.ixtato.interactor;

/**
 * P层接口类,获取聊天列表
 */
public interface ChatListInteractor {
    void getChatListData(String channelId);
    void getChatData();
}
