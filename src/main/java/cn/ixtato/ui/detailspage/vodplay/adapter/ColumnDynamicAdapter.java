/*
 * Binds VodLanMuEntity item entries to rows of the column_dyanmic_review_item layout: a title, a
 * poster loaded through the given FinalBitmap, and an optional corner tag. The tag is shown only
 * when the item has both a description and a colour the platform can parse. It is drawn as an
 * outlined transparent box whose border and text share that colour. clearCache empties Glide's
 * memory cache.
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
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuEntity;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ColumnDynamicAdapter extends BaseRecyclerViewAdapter<ColumnDynamicAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private FinalBitmap fb;
    private List<VodLanMuEntity.DataBean.ItemListBean> list;
    private String key = "";
    private int num;

    public ColumnDynamicAdapter(Context context, List<VodLanMuEntity.DataBean.ItemListBean> list, FinalBitmap fb) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.fb = fb;
    }

    public void setPos(int pos) {
        this.num = pos;
    }

    @Override
    public ColumnDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.column_dyanmic_review_item, parent, false);
        ColumnDynamicAdapter.ViewHolder holder = new ColumnDynamicAdapter.ViewHolder(view);

        holder.ivColumnDynamicPosters = (ImageView) view.findViewById(R.id.iv_column_dyanmic);
        holder.tvColumnDynamicTitle = (TextView) view.findViewById(R.id.tv_column_dyanmic);
        holder.tvColumnDynamicMark = (TextView) view.findViewById(R.id.tv_tag_column_dyanmic);
        return holder;
    }

    @Override
    public void onBindViewHolder(ColumnDynamicAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvColumnDynamicTitle.setText(list.get(position).getItemTitle());
        // getItemImage() is read without a check, so every item must carry a non-null image
        // object.
        fb.display1(holder.ivColumnDynamicPosters, list.get(position).getItemImage().getImgUrl1());
        String cornerStr = list.get(position).getTagDesc();
        String cornerColour = list.get(position).getTagColor();
        // TextUtils.isEmpty treats null and "" alike, so a missing description or colour hides the
        // tag.
        if (!TextUtils.isEmpty(cornerStr) && !TextUtils.isEmpty(cornerColour)) {
            holder.tvColumnDynamicMark.setVisibility(View.VISIBLE);
            // GradientDrawable takes stroke width and corner radius in pixels, so the outline is 2
            // px regardless of screen density.
            int strokeWidth = 2; // 边框宽度
            int roundRadius = 2; // rect圆角弧度
            // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException
            // for anything it cannot read; such a tag is hidden.
            int strokeColor;
            try {
                strokeColor = Color.parseColor(cornerColour);
            } catch (IllegalArgumentException e) {
                holder.tvColumnDynamicMark.setVisibility(View.GONE);
                // The return skips only the tag drawing; the title and poster were already bound
                // above.
                return;
            }

            // A new drawable is built on each bind so that rows never share one mutable
            // background.
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            gd.setColor(Color.TRANSPARENT);
            holder.tvColumnDynamicMark.setBackgroundDrawable(gd);
            // The padding spaces keep the text off the outline. Example: tag "NEW" with colour
            // "#FF0000" shows " NEW " in red inside a red 2 px border.
            holder.tvColumnDynamicMark.setText(" " + cornerStr + " ");
            holder.tvColumnDynamicMark.setTextColor(strokeColor);
        } else {
            // Hiding the tag explicitly matters because holders are recycled; otherwise a row
            // could keep the tag of the item it showed before.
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
