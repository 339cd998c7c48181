package cn.ixtato.ui.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a {@link RecyclerArrayAdapter}; subclasses bind one item in one of the setData methods.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    /** Binds the item at its data position; by default the same as {@link #setData(Object)}. */
    public void setData(M data, int position) {
        setData(data);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
