/*
 * RecyclerView adapter that shows each item of a column list as an image with a title.
 * onCreateViewHolder inflates chun_wan_review_item and caches its views in the holder, and
 * onBindViewHolder fills them from the list. Images load through one FinalBitmap instance. The
 * first three rows keep an extra margin view visible and later rows hide it.
 */
package cn.ixtato.ui.detailspage.chunwanreview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class ChunWanReviewAdapter extends BaseRecyclerViewAdapter<ChunWanReviewAdapter
        .ViewHolder> {
    private LayoutInflater mInflater;
    private List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> list;
    private Context context;
    private FinalBitmap fb;
    private String key = "";
    private int num;

    public ChunWanReviewAdapter(Context context, List<RecommendHomeColumnListInfo
            .DataEntity.ItemListEntity> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        // One FinalBitmap is created per adapter and reused for every bind.
        fb = FinalBitmap.create(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mInflater.inflate(R.layout.chun_wan_review_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contentView);
        // Views are looked up once here and cached in the holder, so binding avoids repeated
        // findViewById calls.
        viewHolder.mImageView = (ImageView) contentView.findViewById(R.id.iv_chun_wan);
        viewHolder.mTitle = (TextView) contentView.findViewById(R.id.tv_chun_wan);
        viewHolder.mMargin = (ImageView) contentView.findViewById(R.id.iv_chun_wan_margin);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since the count dereferences it.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions 0, 1 and 2 show the margin and position 3 onward hides it. Both branches set
        // visibility because a recycled holder keeps whatever state its previous row left.
        if (position > 2) {
            holder.mMargin.setVisibility(View.GONE);
        } else {
            holder.mMargin.setVisibility(View.VISIBLE);
        }
        holder.mTitle.setText(list.get(position).getTitle());
        fb.chuanWanDisplay(holder.mImageView, list.get(position).getImgUrl());
    }


    /**
     * Non-static inner holder whose fields are assigned by onCreateViewHolder rather than by its
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTitle;
        public ImageView mMargin;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
