package cn.ixtato.ui.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of {@link EasyRecyclerView}; callers use its
 * {@code OnRefreshListener}.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
