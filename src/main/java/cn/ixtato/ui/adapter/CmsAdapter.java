/*
 * RecyclerView adapter that lists CMS items with a title and an image in the vod_player_item
 * layout, loading images through a FinalBitmap handed in by the caller. A string key set through
 * getItempos marks the item whose id matches by drawing its title in the selected colour, and row
 * 0 is highlighted while the key is empty. clearCache clears Glide's memory cache on demand.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.CmsBean;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class CmsAdapter extends BaseRecyclerViewAdapter<CmsAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<CmsBean.DataBean.ItemListBean> list;
    private Context context;
    private FinalBitmap fb;
    private int num;
    /**
     * Empty by default, which makes the first row the highlighted one until a key is set.
     */
    private String key = "";

    public CmsAdapter(Context context, List<CmsBean.DataBean.ItemListBean> list, FinalBitmap fb) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        // The image loader is shared with the caller rather than created here.
        this.fb = fb;

    }

    public void setPos(int num) {
        this.num = num;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.vod_player_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tv_vod_item_title = (TextView) view.findViewById(R.id.tv_vod_item_title);
        holder.iv_vod_item_img = (ImageView) view.findViewById(R.id.iv_vod_item_img);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Runs the BaseRecyclerViewAdapter binding before this row's own fields are set.
        super.onBindViewHolder(holder, position);
        holder.tv_vod_item_title.setText(list.get(position).getTitle());
        fb.display(holder.iv_vod_item_img, list.get(position).getImgUrl());


        // Highlight rule: key "7" colours only the item whose id prints as "7", and key "" colours
        // only position 0. Every other row is set back to black, because holders are reused.
        if (key.equals(list.get(position).getItemId().toString())
                || (key.isEmpty() && position == 0)) {
            holder.tv_vod_item_title.setTextColor(context.getResources().getColor(
                    R.color.text_selected));
        } else {
            holder.tv_vod_item_title.setTextColor(Color.BLACK);
        }
    }

    /**
     * Stores the key only; the new highlight appears once rows are rebound.
     */
    public void getItempos(String key) {
        this.key = key;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_vod_item_title;
        public ImageView iv_vod_item_img;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Clears Glide's memory cache, and does nothing when no context is held.
     */
    public void clearCache() {
        //清理cache
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
