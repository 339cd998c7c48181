/*
 * Screen contract for comments: list fill, refresh error, load-more success and failure, and
 * switching between the list and no-comment layouts.
 */
package cn.ixtato.ui.detailspage.comments.mvp.view;

import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.base.BaseView;

public interface CommentsView extends BaseView {
    void showShareShade(int visible);

    void updateView(IWatchChat watchChat);

    void updateErrorView();

    void isNoComment(int comment, int no_comment);

    void laodMoreData(IWatchChat loadmoredata);

    void laodMoreErrorData();
}
