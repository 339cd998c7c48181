/*
 * Loads live entries for a video, loads further pages and sends praise for one comment, passing
 * each outcome to the LiveView stored by setView. Every request is a repository Observable
 * composed with Transformers.applySchedulers and consumed by an anonymous Subscriber that only
 * calls the view. setView must come first, because every callback reads mLiveView; resume and
 * pause do nothing.
 */
package cn.ixtato.newpresenter;

import cn.ixtato.common.manager.Transformers;
import cn.ixtato.domain.DataHelper;
import cn.ixtato.domain.bean.interaction.ChatAgreeBean;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.view.LiveView;

import rx.Subscriber;

public class LivePresenter implements Presenter<LiveView>{

    private LiveView mLiveView;

    @Override
    public void setView(LiveView o) {
        mLiveView = o;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * The result goes to showLive without a null check, so a null result reaches the view; only a
     * request error calls retrieveLiveFailed.
     */
    public void getLiveData(String  videoId){
        DataHelper.getCntvRepository().getLiveData(videoId)
                .compose(Transformers.<IWatchChat>applySchedulers())
                .subscribe(new Subscriber<IWatchChat>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        mLiveView.retrieveLiveFailed();
                    }

                    @Override
                    public void onNext(IWatchChat data) {
                        mLiveView.showLive(data);
                    }
                });

    }

    /**
     * The page is passed as a string, and results go to showLiveMore unchecked; only a request
     * error calls retrieveLiveMoreFailed.
     */
    public void loadMoreLive(String videoId,String page){
        DataHelper.getCntvRepository().getLiveMore(videoId , page)
        .compose(Transformers.<IWatchChat>applySchedulers())
        .subscribe(new Subscriber<IWatchChat>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {
                mLiveView.retrieveLiveMoreFailed();
            }

            @Override
            public void onNext(IWatchChat data) {
                mLiveView.showLiveMore(data);
            }
        });
    }

    /**
     * content must not be null, since its pid and tid are read first; it is handed back on success
     * so the view can update that item.
     */
    public void praiseCommit(String videoId , final IWatchChat.Data.Content content){
        DataHelper.getCntvRepository().praiseComment(videoId, content.getPid(), content.getTid())
                .compose(Transformers.<ChatAgreeBean>applySchedulers())
                .subscribe(new Subscriber<ChatAgreeBean>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        mLiveView.praiseFailed("点赞失败");
                    }

                    @Override
                    public void onNext(ChatAgreeBean chatAgreeBean) {
                        // Code 0 counts as success; other codes show the server's msg, and a
                        // request error shows a fixed failure text.
                        if(chatAgreeBean.code == 0){
                            mLiveView.praiseSuccess(content);
                        }else{
                            mLiveView.praiseFailed(chatAgreeBean.msg);
                        }
                    }
                });
    }

}
