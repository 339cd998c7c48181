/*
 * RecyclerView adapter that shows a list of video entries, each with a title and thumbnail from
 * the vod_player_item layout. A string key set through getItempos picks which entry's title is
 * drawn in the selected colour, with the first row highlighted while the key is empty. Item clicks
 * go to an optional OnItemClickLitener, and Glide's memory cache is cleared on every bind and
 * through clearCache.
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

import cn.ixtato.domain.bean.AixiyouList;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class AixiyouAdapter extends RecyclerView.Adapter<AixiyouAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<AixiyouList.DataBean> list;
    private Context context;
    private FinalBitmap fb;
    private int num;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Starts empty so that, before any key is set, row 0 is the highlighted one.
     */
    private String key = "";

    public AixiyouAdapter(Context context, List<AixiyouList.DataBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        fb = FinalBitmap.create(context);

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
        // Glide's memory cache is emptied on every bind, so each bind discards every image Glide
        // holds in memory.
        Glide.get(context).clearMemory();
        holder.tv_vod_item_title.setText(list.get(position).getTitle());
        fb.display(holder.iv_vod_item_img, list.get(position).getThumbpath());
        // Highlight rule: a row whose play id string equals key is selected; with key "" only
        // position 0 matches. For example, key "42" colours only the row whose play id prints as
        // "42", and every other row is reset to black.
        if (key.equals(list.get(position).getPlayid().toString())
                || (key.isEmpty() && position == 0)) {
            holder.tv_vod_item_title.setTextColor(context.getResources().getColor(
                    R.color.text_selected));
        } else {
            // The reset is needed because recycled holders may still carry the selected colour
            // from an earlier row.
            holder.tv_vod_item_title.setTextColor(Color.BLACK);
        }
        // The listener is read at bind time, so one set after a row is bound only takes effect
        // once that row is bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The position captured here is the one from this bind, not a live adapter
                    // position.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Only stores the key; the highlight changes on screen only once rows are rebound.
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
     * 设置监听的方法
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 定义的回调接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    /**
     * Guards against a null context before clearing Glide's memory cache.
     */
    public void clearCache() {
        //清理cache
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
