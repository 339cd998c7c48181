/*
 * Shows column entries as a RecyclerArrayAdapter list and gives every row a ColumnListViewHolder.
 * Each holder is built from the context that was passed to the constructor.
 */
package cn.ixtato.ui.detailspage.columnlist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.detailspage.columnlist.entity.ColumnListEntity;

/**
 * The column list: one {@link ColumnListViewHolder} row per column.
 */
public class ColumnListAdapter extends RecyclerArrayAdapter<ColumnListEntity.ResponseBean.DocsBean> {
    /**
     * Kept so that every new view holder gets the same context the adapter was built with.
     */
    private Context mContext;

    public ColumnListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColumnListViewHolder(parent, mContext);
    }
}
