package cn.ixtato.ui.adapter.listener;

/**
 * Asked to open the reply box for a message of a thread.
 */
public interface CommentListener {
    void postComment(String tid, String pid);
}
