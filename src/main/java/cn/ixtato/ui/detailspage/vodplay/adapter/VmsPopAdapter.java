/*
 * Binds XuanjiBean video entries to rows of column_dynamic_item, showing each video's title and
 * image through the supplied FinalBitmap. A title turns text_selected when its vid equals the key
 * from getItempos. When isMore is true, the adapter reports one item fewer than the list holds, so
 * the last entry is never shown; isMore(boolean) switches this after construction.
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

import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class VmsPopAdapter extends BaseRecyclerViewAdapter<VmsPopAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private FinalBitmap fb;
    private List<XuanjiBean.VideoBean> list;
    private String key = "";
    private int num;
    private boolean isMore;

    public VmsPopAdapter(Context context, List<XuanjiBean.VideoBean> list, boolean isMore, FinalBitmap fb) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.isMore = isMore;
        this.fb = fb;
    }

    public void setPos(int pos) {
        this.num = pos;
    }

    @Override
    public VmsPopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.column_dynamic_item, parent, false);
        VmsPopAdapter.ViewHolder holder = new VmsPopAdapter.ViewHolder(view);
        holder.tvColumnDynamicTitle = (TextView) view.findViewById(R.id.tv_column_dynamic_title);
        holder.ivColumnDynamicPosters = (ImageView) view.findViewById(R.id.iv_column_dynamic_posters);
        holder.tvColumnDynamicMark = (TextView) view.findViewById(R.id.tv_column_dynamic_mark);
        return holder;
    }

    @Override
    public void onBindViewHolder(VmsPopAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Empties Glide's app-wide memory cache each time any row is bound, before the poster is
        // requested.
        Glide.get(context).clearMemory();
        holder.tvColumnDynamicTitle.setText(list.get(position).getT());
        fb.display1(holder.ivColumnDynamicPosters, list.get(position).getImg());
        // The vid is compared as it is, with no toString, so a null vid simply never matches.
        if (key.equals(list.get(position).getVid())) {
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
        // A null key is ignored and the previous selection stays, which also keeps key non-null
        // for the equals call during binding.
        if (key != null) {
            this.key = key;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 videos with isMore true report 9 rows, positions 0 to 8, so list.get never
        // reaches index 9.
        return isMore ? list.size() - 1 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvColumnDynamicTitle;
        ImageView ivColumnDynamicPosters;
        TextView tvColumnDynamicMark;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void isMore(boolean isMore) {
        // Only changes the count reported next time; the caller must notify the adapter for the
        // rows to update.
        this.isMore = isMore;
    }

    public void clearCache() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
