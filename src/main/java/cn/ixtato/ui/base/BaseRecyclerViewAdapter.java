/*
 * RecyclerView adapter base that stores one item-click listener and wires it onto each row's view
 * as that row is bound.
 */
package cn.ixtato.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final T holder, final int position) {
        // Subclasses must call super.onBindViewHolder for clicks to work. Rows bound before the
        // listener is set get no click handler until they are rebound, and each click reports the
        // position captured at bind time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
