package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.interactor.ChatListInteractor;
import cn.ixtato.interactor.impl.ChatListInterActorImpl;
import cn.ixtato.presenter.ChatPresenter;
import cn.ixtato.ui.view.ChatListView;

/**
 * 直播聊天Presenter. The pages reach the view's fragment as EventBus event 90009.
 */
public class ChatPresenterImpl extends HttpCallback implements ChatPresenter {

    private Context mContext;
    private ChatListView mChatListView;
    private ChatListInteractor mChatListInteractor;
    private String mChannelId;

    public ChatPresenterImpl(Context context, ChatListView chatListView, String channelId) {
        this.mContext = context;
        this.mChatListView = chatListView;
        this.mChannelId = channelId;
        mChatListInteractor = new ChatListInterActorImpl(this);
    }

    @Override
    public void firstLoadListData() {
        // Looks the channel's chat item up again, which restarts from the first page.
        mChatListInteractor.getChatListData(mChannelId);
    }

    @Override
    public void addMoreData() {
        mChatListInteractor.getChatData();
    }
}
