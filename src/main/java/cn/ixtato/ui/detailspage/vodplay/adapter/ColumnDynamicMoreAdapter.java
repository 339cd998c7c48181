/*
 * Binds VodLanMuMoreEntity item entries to the same review-item layout as ColumnDynamicAdapter.
 * Unlike that adapter, it builds its own FinalBitmap from the context and loads posters with
 * display rather than display1. Each row shows a title, a poster and a corner tag. The tag appears
 * only when the item has both a description and a parseable colour, and is drawn as a transparent
 * box outlined and lettered in that colour. clearCache empties Glide's memory cache.
 */
package cn.ixtato.ui.detailspage.vodplay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuMoreEntity;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ColumnDynamicMoreAdapter extends BaseRecyclerViewAdapter<ColumnDynamicMoreAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private FinalBitmap fb;
    private List<VodLanMuMoreEntity.ItemListBean> list;
    private String key = "";
    private int num;

    public ColumnDynamicMoreAdapter(Context context, List<VodLanMuMoreEntity.ItemListBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        // A FinalBitmap is created per adapter here, unlike the sibling adapters, which receive
        // one from the caller.
        this.fb = FinalBitmap.create(context);
    }

    public void setPos(int pos) {
        this.num = pos;
    }

    @Override
    public ColumnDynamicMoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.column_dyanmic_review_item, parent, false);
        ColumnDynamicMoreAdapter.ViewHolder holder = new ColumnDynamicMoreAdapter.ViewHolder(view);

        holder.ivColumnDynamicPosters = (ImageView) view.findViewById(R.id.iv_column_dyanmic);
        holder.tvColumnDynamicTitle = (TextView) view.findViewById(R.id.tv_column_dyanmic);
        holder.tvColumnDynamicMark = (TextView) view.findViewById(R.id.tv_tag_column_dyanmic);
        return holder;
    }

    @Override
    public void onBindViewHolder(ColumnDynamicMoreAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvColumnDynamicTitle.setText(list.get(position).getItemTitle());
        // getItemImage() is dereferenced without a check, so every item needs an image object.
        fb.display(holder.ivColumnDynamicPosters, list.get(position).getItemImage().getImgUrl1());
        String cornerStr = list.get(position).getTagDesc();
        String cornerColour = list.get(position).getTagColor();
        // A null or empty description or colour sends binding to the else branch, which hides the
        // tag.
        if (!TextUtils.isEmpty(cornerStr) && !TextUtils.isEmpty(cornerColour)) {
            holder.tvColumnDynamicMark.setVisibility(View.VISIBLE);
            // These are pixel values; setStroke and setCornerRadius do not scale them by density.
            int strokeWidth = 2; // 边框宽度
            int roundRadius = 2; // rect圆角弧度
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read;
            // such a tag is hidden.
            int strokeColor;
            try {
                strokeColor = Color.parseColor(cornerColour);
            } catch (IllegalArgumentException e) {
                holder.tvColumnDynamicMark.setVisibility(View.GONE);
                // Leaving early skips only the tag drawing; the title and poster are already set.
                return;
            }

            // The drawable is built fresh for each bind so that no two rows share one background
            // object.
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            gd.setColor(Color.TRANSPARENT);
            holder.tvColumnDynamicMark.setBackgroundDrawable(gd);
            // The surrounding spaces pad the label inside its border. For tag "HOT" with
            // "#00AA00", the row shows " HOT " in green with a green outline.
            holder.tvColumnDynamicMark.setText(" " + cornerStr + " ");
            holder.tvColumnDynamicMark.setTextColor(strokeColor);
        } else {
            // Needed because recycled holders would otherwise keep a previous item's tag visible.
            holder.tvColumnDynamicMark.setVisibility(View.GONE);
        }
    }

    /**
     * 获取焦点集
     *
     * @param key
     */
    public void getItempos(String key) {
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
            Glide.get(context).clearMemory();
        }
    }
}
