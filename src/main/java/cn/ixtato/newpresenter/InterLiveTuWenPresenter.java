/*
 * Backs an InterLiveTuWenView: loads a live message list, reads and bumps the online viewer count,
 * and posts comments through two overloads that differ only in their request arguments. Each
 * request is a repository Observable composed with Transformers.applySchedulers whose Subscriber
 * hands results to the view set by setView, which must be called first. Both comment overloads
 * record their popup in mPop and share one reply handling for accepted, expired-account and other
 * codes.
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
import cn.ixtato.ui.view.InterLiveTuWenView;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.utils.ToastTools;

import rx.Subscriber;

public class InterLiveTuWenPresenter implements Presenter<InterLiveTuWenView> {

    private InterLiveTuWenView mView;
    /**
     * Replaced by each postComment call and read in its success callback. A reply clears and hides
     * the popup only while it still shows the edit text its post was sent from.
     */
    private PopWindowUtils  mPop;

    @Override
    public void setView(InterLiveTuWenView o) {
        mView=o;
    }

    /**
     * A request error shows a short toast on the application context; the view receives nothing in
     * that case.
     */
    public void loadData(String detailUrl){
        DataHelper.getCntvRepository().getLiveMessageList(detailUrl)
                .compose(Transformers.<LiveBroadcastBean>applySchedulers())
                .subscribe(new Subscriber<LiveBroadcastBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastTools.showShort(AppContext.mContext, "网络系统繁忙，请稍后再试");
                    }

                    @Override
                    public void onNext(LiveBroadcastBean data) {
                        mView.getTuWenData(data);
                    }
                });



    }
    /**
     * Errors are ignored, so the view keeps whatever count it last showed; on success the reply's
     * data.vc is displayed.
     */
    public void getOnlinePeopleAmount(String id) {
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
     * The reply's data.vc is displayed straight away through the same call that
     * getOnlinePeopleAmount uses; errors are ignored.
     */
    public void addOnlinePeopleAmount(String url) {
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
     * pop must not be null; its edit text is captured here so the reply can tell whether the popup
     * still shows the same field.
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
                        // Code 0 tells the user the comment will appear after review and saves
                        // empty strings through AccHelper.saveMessage.
                        if(bean.code==0){
                            mView.showCommentInfo("审核通过后将显示您的评论!");
                            AccHelper.saveMessage(AppContext.mContext,"","");
                            // The edit texts are compared by identity, not content, and an already
                            // empty field leaves the popup open. Example: if a later call put a
                            // popup with another edit text into mPop, chatEdit no longer matches
                            // and this reply changes neither.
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
     * Same flow as the overload above, but the repository request takes sendTag, pUserId and
     * pMessage in place of the app keys, user ids and comment URL.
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
                        // Reply codes are handled exactly as in the first overload, including the
                        // identity check before the field is cleared.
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
     * resume and pause do nothing, and the presenter keeps no subscriptions to stop.
     */
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
