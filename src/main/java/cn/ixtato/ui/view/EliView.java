package cn.ixtato.ui.view;

/**
 * The interaction list screen as its presenter sees it: first page shown, next page shown, no more
 * pages, loading failed, and whether the list may load more.
 */
public interface EliView {
    void loadData();

    void loadMoreData();

    void noMoreData();

    void errorData();

    void listViewMoreState(boolean bool);
}
