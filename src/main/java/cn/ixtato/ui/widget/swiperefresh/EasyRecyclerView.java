/*
 * Wraps a RecyclerView in a SwipeRefreshLayout that fills this FrameLayout, and forwards list
 * setup calls (layout manager, adapter, decorations, scroll listeners) to the inner list. Callers
 * reach anything else through getRecyclerView. Once a refresh listener is set, the caller decides
 * when the spinner stops by calling setRefreshing(false), for example after new data has loaded.
 */
package cn.ixtato.ui.widget.swiperefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView inside a pull-to-refresh {@link SwipeRefreshLayout}. Refreshing is enabled once a
 * refresh listener is set.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout mPtrLayout;
    private final RecyclerView mRecycler;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrLayout = new SwipeRefreshLayout(context);
        // Disabled here so a pull does nothing until a listener exists; setRefreshListener is the
        // only place that enables it.
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        // The list is the refresh layout's only child, so the pull gesture acts on this list.
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    /**
     * Despite the "set" name this adds a listener: each call registers another one, and earlier
     * ones stay.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    /**
     * Only shows or hides the spinner; it does not call the refresh listener.
     */
    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }
}
