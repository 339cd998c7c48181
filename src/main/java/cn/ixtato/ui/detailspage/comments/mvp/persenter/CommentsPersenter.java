/*
 * Presenter for the full comment screen. start reads the item id from the launching Intent and
 * asks the module for the first page. The module's EventBus results then arrive in
 * onEventMainThread as codes 20000007 to 20000012 and are mapped to view calls. The itemid field
 * is set in start and reused by like, load-more and the reply popups, so those must run after
 * start.
 */
package cn.ixtato.ui.detailspage.comments.mvp.persenter;

import android.view.View;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.base.BaseTitlePersenter;
import cn.ixtato.ui.detailspage.comments.mvp.moudle.CommentsMoudle;
import cn.ixtato.ui.detailspage.comments.mvp.moudle.CommentsMoudleImpl;
import cn.ixtato.ui.detailspage.comments.mvp.view.CommentsView;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.zongyichunwan.R;

public class CommentsPersenter extends BaseTitlePersenter<CommentsView> {
    private CommentsMoudle mMoudle;
    /**
     * Stays "" until start runs; the module swaps an empty id for its default one.
     */
    private String itemid="";

    public CommentsPersenter() {
        mMoudle = new CommentsMoudleImpl();
    }

    @Override
    public void setTtitleVisibility(int visibility) {
        mView.setTitleVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mView.setRightVisibility(visibility);
    }

    @Override
    public void start() {
        mView.showLoading();
        // The extra may be missing, which gives null; the module then uses its default id as it
        // does for an empty id.
        itemid =  mIntent.getStringExtra("itemId");
        mMoudle.getData(itemid);
    }

    @Override
    public void onClickListenr(final View view) {
        switch (view.getId()) {
            case R.id.comments_tv:
                // Opens the comment popup with empty tid and pid, which makes a new top-level
                // comment rather than a reply.
                PopWindowUtils.getInstance().showPicChatPopWindow(mContext, view, "", "", itemid, "更多评论", "更多评论");
                break;
            case R.id.iv_back:
                mView.exit();
                break;
        }
    }

    /**
     * 20000007 and 20000009 fill the list and show it. 20000008 shows the no-comment layout.
     * 20000010 to 20000012 handle a failed refresh and load-more results. Only the first-load
     * codes hide the loading state.
     */
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 20000007:
                mView.updateView((IWatchChat) eventCenter.getData());
                mView.isNoComment(View.GONE, View.VISIBLE);
                mView.hideLoading();
                break;
            case 20000008:
                mView.isNoComment(View.VISIBLE, View.GONE);
                mView.hideLoading();
                break;
            case 20000009:
                mView.updateView((IWatchChat) eventCenter.getData());
                mView.isNoComment(View.GONE, View.VISIBLE);
                break;
            case 20000010:
                mView.updateErrorView();
                break;
            case 20000011:
                mView.laodMoreData((IWatchChat) eventCenter.getData());
                break;
            case 20000012:
                mView.laodMoreErrorData();
                break;
        }
    }

    public void praiseCommit(IWatchChat.Data.Content content) {
        mMoudle .praiseCommit(itemid, content);
        // Records a tracking event with the message and pid next to the like request.
        AppContext.setTrackEvent(content.getMessage(),"更多评论", "", "", "点赞", content.getPid());
    }
    /**
     * The parameter named itemid holds the pid to continue from; the stored item id is passed
     * first.
     */
    public void loadMoreChat( String itemid) {
        mMoudle. loadMoreChat(this.itemid, itemid);
    }

    /**
     * Opens the same popup as a new comment, but with the comment's tid and pid, so the post
     * becomes a reply to it.
     */
    public void comment(IWatchChat.Data.Content bean, final TextView clicktext) {
        PopWindowUtils.getInstance().showPicChatPopWindow(mContext, clicktext, bean.getTid(), bean.getPid(), itemid, "更多评论", "更多评论");
    }
}
