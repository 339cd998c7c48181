/*
 * RecyclerArrayAdapter of CoDyDetailBean rows; every row is a ColumnDyanmicReviewViewHolder, built
 * with the parent and the context kept here.
 */
package cn.ixtato.ui.detailspage.columndynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.detailspage.columndynamic.bean.CoDyBean;

/**
 * The column dynamics list: one {@link ColumnDyanmicReviewViewHolder} row per entry.
 */
public class ColumnDyanmicReviewAdapter extends RecyclerArrayAdapter<CoDyBean.CoDyDetailBean> {
    /**
     * The context from the constructor, passed to each new view holder.
     */
    private Context mContext;

    public ColumnDyanmicReviewAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder kind serves every viewType.
        return new ColumnDyanmicReviewViewHolder(parent, mContext);
    }
}
