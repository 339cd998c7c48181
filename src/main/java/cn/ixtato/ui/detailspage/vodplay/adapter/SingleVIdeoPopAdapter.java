/*
 * Binds SingleVideoEntity item entries to rows of column_dynamic_item, each with a title and a
 * poster loaded from the item's picture URL through the supplied FinalBitmap. The key stored by
 * getItempos selects one item: a row whose id prints the same as the key gets the text_selected
 * title colour, and all others are black. Colours are chosen during binding, so a changed key
 * appears only after rows rebind.
 */
package cn.ixtato.ui.detailspage.vodplay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.detailspage.vodplay.entity.SingleVideoEntity;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class SingleVIdeoPopAdapter extends BaseRecyclerViewAdapter<SingleVIdeoPopAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private FinalBitmap fb;
    /**
     * The list is held by reference from the caller, and getItemCount and binding read it
     * directly, so it must not change without notifying the adapter.
     */
    private List<SingleVideoEntity.DataBean.ItemListBean> list;
    private String key = "";
    private int num;

    public SingleVIdeoPopAdapter(Context context, List<SingleVideoEntity.DataBean.ItemListBean> list, FinalBitmap fb) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.fb = fb;
    }

    public void setPos(int pos) {
        this.num = pos;
    }

    @Override
    public SingleVIdeoPopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.column_dynamic_item, parent, false);
        SingleVIdeoPopAdapter.ViewHolder holder = new SingleVIdeoPopAdapter.ViewHolder(view);
        holder.tvColumnDynamicTitle = (TextView) view.findViewById(R.id.tv_column_dynamic_title);
        holder.ivColumnDynamicPosters = (ImageView) view.findViewById(R.id.iv_column_dynamic_posters);
        holder.tvColumnDynamicMark = (TextView) view.findViewById(R.id.tv_column_dynamic_mark);
        return holder;
    }

    @Override
    public void onBindViewHolder(SingleVIdeoPopAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvColumnDynamicTitle.setText(list.get(position).getTitle());
        fb.display1(holder.ivColumnDynamicPosters, list.get(position).getPicUrl());
        // getId() must be non-null, since toString is called on it. The else resets the title to
        // black so a recycled holder drops an earlier highlight.
        if (key.equals(list.get(position).getId().toString())) {
            holder.tvColumnDynamicTitle.setTextColor(context.getResources().getColor(R.color.text_selected));
        } else {
            holder.tvColumnDynamicTitle.setTextColor(Color.BLACK);
        }
    }

    /**
     * 获取焦点集
     *
     * @param key
     */
    public void getItempos(String key) {
        // The key must not be null, because onBindViewHolder calls key.equals on it.
        this.key = key;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvColumnDynamicTitle;
        ImageView ivColumnDynamicPosters;
        TextView tvColumnDynamicMark;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void clearCache() {
        if (context != null) {
            // Empties the app-wide Glide memory cache, which affects images shown elsewhere too.
            Glide.get(context).clearMemory();
        }
    }
}
