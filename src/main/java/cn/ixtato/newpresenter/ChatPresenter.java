/*
 * Loads the watch-chat list for a video, loads further pages of it and sends praise for one
 * comment, passing each outcome to the ChatView stored by setView. Every request is a repository
 * Observable composed with Transformers.applySchedulers and consumed by an anonymous Subscriber
 * whose callbacks only call the view. setView must come before any request, because every callback
 * reads mChatView; resume and pause do nothing.
 */
package cn.ixtato.newpresenter;

import cn.ixtato.common.manager.Transformers;
import cn.ixtato.domain.DataHelper;
import cn.ixtato.domain.bean.interaction.ChatAgreeBean;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.view.ChatView;

import rx.Subscriber;

public class ChatPresenter implements Presenter<ChatView> {

    private ChatView mChatView;

    @Override
    public void setView(ChatView o) {
        mChatView = o;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * A null result is reported through retrieveChatFailed, the same call used for a request
     * error, so the view has one failure path for the first load.
     */
    public void getWatchChatData(String videoId){
        DataHelper.getCntvRepository().getWatchChat(videoId)
                .compose(Transformers.<IWatchChat>applySchedulers())
                .subscribe(new Subscriber<IWatchChat>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        mChatView.retrieveChatFailed();
                    }

                    @Override
                    public void onNext(IWatchChat data) {
                        if(data != null){
                            mChatView.showChat(data);
                        }else{
                            mChatView.retrieveChatFailed();
                        }
                    }
                });

    }

    /**
     * The page is passed on as a string; a null result or an error goes to retrieveChatMoreFailed,
     * which keeps paging failures apart from first-load failures.
     */
    public void loadMoreChat(String videoId,String page){
        DataHelper.getCntvRepository().getWatchChatMore(videoId , page)
        .compose(Transformers.<IWatchChat>applySchedulers())
        .subscribe(new Subscriber<IWatchChat>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {
                mChatView.retrieveChatMoreFailed();
            }
            @Override
            public void onNext(IWatchChat data) {
                if(data != null){
                    //加载数据成功 刷新数据
                    mChatView.showChatMore(data);
                }else{
                    mChatView.retrieveChatMoreFailed();
                }
            }
        });
    }

    /**
     * content must not be null, since its pid and tid are read before the request is built; it is
     * handed back on success so the view can update that item.
     */
    public void praiseCommit(String videoId , final IWatchChat.Data.Content content){
        DataHelper.getCntvRepository().praiseComment(videoId, content.getPid(), content.getTid())
                .compose(Transformers.<ChatAgreeBean>applySchedulers())
                .subscribe(new Subscriber<ChatAgreeBean>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        mChatView.praiseFailed("点赞失败");
                    }

                    @Override
                    public void onNext(ChatAgreeBean chatAgreeBean) {
                        // Code 0 counts as success; any other code shows the server's msg, while a
                        // request error shows a fixed failure text instead.
                        if(chatAgreeBean.code == 0){
                            mChatView.praiseSuccess(content);
                        }else{
                            mChatView.praiseFailed(chatAgreeBean.msg);
                        }
                    }
                });
    }

}
