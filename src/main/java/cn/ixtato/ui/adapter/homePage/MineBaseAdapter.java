package cn.ixtato.ui.adapter.homePage;

import android.content.Context;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.utils.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the "mine" pages (history, collections, chat): a {@link MyBaseAdapter} that
 * keeps its context and image loader and hands out its items.
 */
public abstract class MineBaseAdapter extends MyBaseAdapter {
    protected Context mContext;
    protected FinalBitmap fb;

    public MineBaseAdapter(Context context) {
        mContext = context;
        fb = FinalBitmap.create(context);
    }

    /** Keeps its own copy: the pages remove rows from the adapter and from their own list apart. */
    @Override
    public void setItems(List items) {
        super.setItems(new ArrayList(items));
    }

    public List getItems() {
        return items;
    }
}
