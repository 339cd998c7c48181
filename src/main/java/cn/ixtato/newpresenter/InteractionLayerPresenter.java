/*
 * Backs an InteractionLayerView: loads the live message list, reads and bumps the online viewer
 * count, and posts comments through two overloads that differ only in their request arguments.
 * Each request is a repository Observable composed with Transformers.applySchedulers, and its
 * Subscriber passes results to the view set by setView, which must be called before any request.
 * Both comment overloads keep their popup in mPop and share one reply handling for accepted,
 * expired-account and other codes.
 */
package cn.ixtato.newpresenter;

import android.text.TextUtils;
import android.widget.EditText;

import cn.ixtato.AppContext;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.domain.DataHelper;
import cn.ixtato.domain.bean.interaction.AcBean;
import cn.ixtato.domain.bean.interaction.CommentBean;
import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.ui.view.InteractionLayerView;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.PopWindowUtils;

import rx.Subscriber;

/**
 * 互动交互层
 */

public class InteractionLayerPresenter implements Presenter<InteractionLayerView> {

    private InteractionLayerView mView;
    /**
     * Replaced by each postComment call and read when its reply arrives. A reply clears and hides
     * the popup only while it still shows the edit text its post was sent from.
     */
    private PopWindowUtils mPop;

    @Override
    public void setView(InteractionLayerView o) {
        mView = o;
    }

    /**
     * Errors are dropped with no message, so the view hears only about a successful load, through
     * renderLiveData.
     */
    public void loadData(String detailUrl){
        DataHelper.getCntvRepository().getLiveMessageList(detailUrl).compose(Transformers.<LiveBroadcastBean>applySchedulers())
                .subscribe(new Subscriber<LiveBroadcastBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveBroadcastBean data) {
                        mView.renderLiveData(data);
                    }
                });



    }

    /**
     * 获取最新观看人数
     */
    public void getOnlinePeopleAmount(String id) {
        // Errors are ignored and the view keeps its last count; the reply's data.vc is displayed
        // on success.
        DataHelper.getCntvRepository().geOnlinePeopleCount(id)
                .compose(Transformers.<AcBean>applySchedulers())
                .subscribe(new Subscriber<AcBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AcBean praiseBean) {
                        mView.displayOnlineAmount(praiseBean.data.vc);
                    }
                });
    }
    /**
     * 添加一次观看人数
     */
    public void addOnlinePeopleAmount(String url) {
        // The reply's data.vc is displayed right away through the same view call as
        // getOnlinePeopleAmount; errors are ignored.
        DataHelper.getCntvRepository().addOnlinePeopleCount(url)
                .compose(Transformers.<AcBean>applySchedulers())
                .subscribe(new Subscriber<AcBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AcBean praiseBean) {
                        mView.displayOnlineAmount(praiseBean.data.vc);
                    }
                });
    }

    /**
     * pop must not be null; its edit text is captured now so the reply can check the popup still
     * shows that same field.
     */
    public void postComment(String message,String itemId,String appid,String appkey,String toukeySupperId,String toukeyUserId,String commentUrl,PopWindowUtils pop) {
        mPop=pop;
        final EditText chatEdit=pop.getchatedit();
        DataHelper.getCntvRepository().postComment(message,itemId,appid,appkey,toukeySupperId,toukeyUserId,commentUrl)
                .compose(Transformers.<CommentBean>applySchedulers())
                .subscribe(new Subscriber<CommentBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showCommentInfo("评论失败,请稍后再试!");
                    }

                    @Override
                    public void onNext(CommentBean bean) {
                        // Code 0 tells the user the comment appears after review and saves empty
                        // strings through AccHelper.saveMessage.
                        if(bean.code==0){
                            mView.showCommentInfo("审核通过后将显示您的评论!");
                            AccHelper.saveMessage(AppContext.mContext,"","");
                            // Identity, not text, is compared, and an empty field keeps the popup
                            // open. Example: if another post replaced mPop with a popup holding a
                            // different edit text before this reply, nothing is cleared or hidden.
                            if(chatEdit==mPop.getchatedit()&&!TextUtils.isEmpty(chatEdit.getText())){
                                mPop.getchatedit().setText("");
                                mPop.hidePopWindow();
                            }
                        }else if(bean.code==20000){
                            mView.showCommentInfo("账号过期，请重新登录后发表评论");
                            AccHelper.outLogin(AppContext.mContext);
                        }else {
                            mView.showCommentInfo(bean.msg);
                        }
                    }
                });
    }
    /**
     * Same flow as the overload above, except the request carries sendTag, pUserId and pMessage
     * instead of app keys, user ids and a comment URL.
     */
    public void postComment(String message,String itemId,String sendTag,String pUserId,String pMessage,PopWindowUtils pop) {
        mPop=pop;
        final EditText chatEdit=pop.getchatedit();
        DataHelper.getCntvRepository().postComment(message,itemId,sendTag,pUserId,pMessage)
                .compose(Transformers.<CommentBean>applySchedulers())
                .subscribe(new Subscriber<CommentBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showCommentInfo("评论失败,请稍后再试!");
                    }

                    @Override
                    public void onNext(CommentBean bean) {
                        // Reply codes are handled as in the first overload, with the same identity
                        // check before clearing.
                        if(bean.code==0){
                            mView.showCommentInfo("审核通过后将显示您的评论!");
                            AccHelper.saveMessage(AppContext.mContext,"","");
                            if(chatEdit==mPop.getchatedit()&&!TextUtils.isEmpty(chatEdit.getText())){
                                mPop.getchatedit().setText("");
                                mPop.hidePopWindow();
                            }
                        }else if(bean.code==20000){
                            mView.showCommentInfo("账号过期，请重新登录后发表评论");
                            AccHelper.outLogin(AppContext.mContext);
                        }else {
                            mView.showCommentInfo(bean.msg);
                        }
                    }
                });
    }

    /**
     * resume and pause do nothing; no subscriptions are kept that they could stop.
     */
    @Override
    public void resume() {

    }
    @Override
    public void pause() {

    }
}
