/*
 * Fetches the interactive comment list from the repository for first load, refresh and load-more.
 * It also sends likes. Each request runs through Transformers.applySchedulers. Results are not
 * returned to the caller; they are posted on the EventBus as EventCenter codes, which
 * CommentsPersenter handles. A response counts as a success only when its content list is non-null
 * and non-empty.
 */
package cn.ixtato.ui.detailspage.comments.mvp.moudle;

import android.text.TextUtils;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.domain.DataHelper;
import cn.ixtato.domain.bean.interaction.ChatAgreeBean;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

public class CommentsMoudleImpl implements CommentsMoudle {

    /**
     * 获取互动评论列表
     */
    @Override
    public void getData(String itemid) {

        // An empty or null item id is replaced with a fixed default id, so the request is always
        // made with some id.
        itemid = TextUtils.isEmpty(itemid) ? "zyapp_20151019142713" : itemid;

        DataHelper.getCntvRepository().getWatchChat(itemid)
                .compose(Transformers.<IWatchChat>applySchedulers())
                .subscribe(new Subscriber<IWatchChat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error posts the same code as an empty result, so the screen
                        // shows its no-comment state in either case.
                        EventBus.getDefault().post(new EventCenter(20000008));
                    }

                    @Override
                    public void onNext(IWatchChat watchChat) {
                        if(watchChat != null && watchChat.getData()!= null && watchChat.getData().getContent() != null && watchChat.getData().getContent().size()>0){
                            EventBus.getDefault().post(new EventCenter(20000007,watchChat));
                        }else{
                            EventBus.getDefault().post(new EventCenter(20000008));
                        }


                    }
                });
    }

    /**
     * 获取刷新数据
     *
     * @param itemid
     */
    @Override
    public void getRefreshData(String itemid) {

        itemid = TextUtils.isEmpty(itemid) ? "zyapp_20151019142713" : itemid;

        DataHelper.getCntvRepository().getWatchChat(itemid)
                .compose(Transformers.<IWatchChat>applySchedulers())
                .subscribe(new Subscriber<IWatchChat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refresh network error posts code 0, which is different from the
                        // 20000010 posted for an empty refresh.
                        EventBus.getDefault().post(new EventCenter(0));
                    }

                    @Override
                    public void onNext(IWatchChat watchChat) {
                        if(watchChat != null && watchChat.getData()!= null && watchChat.getData().getContent() != null && watchChat.getData().getContent().size()>0){
                            EventBus.getDefault().post(new EventCenter(20000009,watchChat));
                        }else{
                            EventBus.getDefault().post(new EventCenter(20000010));
                        }


                    }
                });
    }

    @Override
    public void loadMoreChat( String itemid,String pid) {
        itemid = TextUtils.isEmpty(itemid) ? "zyapp_20151019142713" : itemid;
        DataHelper.getCntvRepository().getWatchChatMore(itemid,pid)
                .compose(Transformers.<IWatchChat>applySchedulers())
                .subscribe(new Subscriber<IWatchChat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and empty pages both post 20000012, so the screen handles both
                        // the same way.
                        EventBus.getDefault().post(new EventCenter(20000012));
                    }

                    @Override
                    public void onNext(IWatchChat watchChat) {
                        if(watchChat != null && watchChat.getData()!= null && watchChat.getData().getContent() != null && watchChat.getData().getContent().size()>0){
                            EventBus.getDefault().post(new EventCenter(20000011, watchChat));
                        }else {
                            EventBus.getDefault().post(new EventCenter(20000012 ));
                        }

                    }
                });
    }

    /**
     * 点赞提交
     *
     * @param vidID
     * @param content
     */
    @Override
    public void praiseCommit(String vidID, IWatchChat.Data.Content content) {
        // Sends the item id plus the comment's pid and tid. Nothing is posted on the EventBus
        // afterwards, so the screen gets no result event for a like.
        DataHelper.getCntvRepository().praiseComment(vidID, content.getPid(), content.getTid()).compose(Transformers.<ChatAgreeBean>applySchedulers())
                .subscribe(new Subscriber<ChatAgreeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChatAgreeBean chatAgreeBean) {
                        if (chatAgreeBean.code != 0) {
                        }
                    }
                });
    }
}
