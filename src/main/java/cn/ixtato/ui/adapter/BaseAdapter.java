/*
 * Generic RecyclerView adapter over a list it holds by reference. onBindViewHolder fetches the
 * item, passes it to the subclass's bindDataToItemView, then attaches a click handler that reports
 * that item to the optional listener. Subclasses still create the holders.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.cloud.listeners.OnItemClickListener;

import java.util.List;

/**
 * A RecyclerView adapter over dataSet: subclasses create the holders and bind one item in
 * bindDataToItemView; a tap on a row hands its item to the item click listener.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    protected List<T> dataSet;
    protected Context context;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapter(List<T> dataSet, Context context) {
        this.dataSet = dataSet;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    protected View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public T getItem(int position) {
        // No bounds or null check: a position outside the list, or a null list, throws.
        return dataSet.get(position);
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The item is fetched once at bind time and captured by the click handler. A tap reports
        // the item bound then, even if dataSet changed afterwards without a rebind.
        final T item = getItem(position);
        bindDataToItemView(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after rows were bound still gets
                // their taps; with none set a tap does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(item);
                }
            }
        });
    }

    protected abstract void bindDataToItemView(VH viewHolder, T item);
}
