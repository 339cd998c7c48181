/*
 * Comment-list data operations: first load, refresh, load-more after a given pid, and liking a
 * comment.
 */
package cn.ixtato.ui.detailspage.comments.mvp.moudle;

import cn.ixtato.restructure.interaction.watchchat.IWatchChat;

public interface CommentsMoudle {

     void getData(String itemid);

     void praiseCommit(String itemid, IWatchChat.Data.Content content);

     void loadMoreChat(String itemid, String pid);

     void getRefreshData(String itemid);

}
