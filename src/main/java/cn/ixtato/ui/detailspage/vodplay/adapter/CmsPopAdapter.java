/*
 * Binds CmsBean item entries to RecyclerView rows, each showing a title and a poster fetched
 * through the FinalBitmap passed in. The string set by getItempos marks the selected item:
 * onBindViewHolder colours the matching row's title with text_selected and every other title
 * black. The colour is picked at bind time, so a new key shows only on rows bound afterwards.
 * clearCache empties Glide's memory cache.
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

import cn.ixtato.domain.bean.CmsBean;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class CmsPopAdapter extends BaseRecyclerViewAdapter<CmsPopAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private FinalBitmap fb;
    private List<CmsBean.DataBean.ItemListBean> list;
    private String key = "";
    private int num;

    /**
     * The list is held by reference, not copied, so any later change to it must be followed by a
     * notify call before the next bind.
     */
    public CmsPopAdapter(Context context, List<CmsBean.DataBean.ItemListBean> list, FinalBitmap fb) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.fb = fb;
    }

    public void setPos(int pos) {
        this.num = pos;
    }

    @Override
    public CmsPopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.column_dynamic_item, parent, false);
        CmsPopAdapter.ViewHolder holder = new CmsPopAdapter.ViewHolder(view);
        holder.tvColumnDynamicTitle = (TextView) view.findViewById(R.id.tv_column_dynamic_title);
        holder.ivColumnDynamicPosters = (ImageView) view.findViewById(R.id.iv_column_dynamic_posters);
        holder.tvColumnDynamicMark = (TextView) view.findViewById(R.id.tv_column_dynamic_mark);
        return holder;
    }

    @Override
    public void onBindViewHolder(CmsPopAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvColumnDynamicTitle.setText(list.get(position).getTitle());
        fb.display1(holder.ivColumnDynamicPosters, list.get(position).getImgUrl());
        // Both branches set a colour because holders are recycled; without the else, a reused row
        // would keep an earlier highlight. Example: key "42" highlights only the row whose item id
        // prints as "42".
        if (key.equals(list.get(position).getItemId().toString())) {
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
            // Glide.get returns the app-wide instance, so this empties its memory cache for every
            // screen, not only this adapter.
            Glide.get(context).clearMemory();
        }
    }
}
