package cn.ixtato.ui.detailspage.vodplay.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView inside the on-demand page's scroll view: it does not scroll on its own, so the
 * page scrolls as one.
 */
public class LanMuRecyclerView extends RecyclerView {

    public LanMuRecyclerView(Context context) {
        this(context, null);
    }

    public LanMuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
