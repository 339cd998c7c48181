/*
 * Binds at most ten picture entries from a list into rows of a RecyclerView. onCreateViewHolder
 * inflates one row layout, ViewHolder caches its sub-views, and onBindViewHolder fills them from
 * the entry at that position. Binding sets the margins, the image proportion, either an activity
 * label or a corner tag, and the image, which FinalBitmap loads. It then lays out one or two title
 * lines according to the isDoubleTitle string. The adapter keeps the caller's list as given, so
 * later changes to that list show up on the next bind, and the ten-item cap applies to every read.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class SlidingImgAdapter extends BaseRecyclerViewAdapter<SlidingImgAdapter.ViewHolder>{

    private Context mContext;
    private final String TAG = SlidingImgAdapter.class.getName();
    /**
     * The list is kept by reference, not copied; positions index straight into it.
     */
    private List<RecommendRevisionBean.DataBean.SlidingImgBean.ItemListBean> mDats;
    /**
     * Created once per adapter and reused for every bind to load images by URL.
     */
    private FinalBitmap fb;
    private String isDoubleTitle;

    public SlidingImgAdapter(Context context, List<RecommendRevisionBean.DataBean.SlidingImgBean.ItemListBean> list) {
        this.mContext = context;
        this.mDats = list;
        fb = FinalBitmap.create(context);
    }

    /**
     * "1" shows a second title line with the brief.
     * @param isDoubleTitle
     */
    public void setIsDoubleTitle(String isDoubleTitle) {
        this.isDoubleTitle = isDoubleTitle;
    }

    @Override
    public SlidingImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_slidingimg_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // New params are built on every bind because recycled holders would otherwise keep the
        // margins of the position they showed before.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each row gets a 9dp left margin, and only the last row also gets a 9dp right margin, so
        // the strip ends with a gap. "Last" uses the capped count: with 15 entries, position 9
        // gets the right margin.
        if (position == getItemCount() - 1) {
            params.leftMargin = SystemUtil.dip2px(mContext, 9);
            params.rightMargin = SystemUtil.dip2px(mContext, 9);
        } else {
            params.leftMargin = SystemUtil.dip2px(mContext, 9);
            params.rightMargin = 0;
        }
        holder.mLayout.setLayoutParams(params);

        RecommendRevisionBean.DataBean.SlidingImgBean.ItemListBean infoBean = mDats.get(position);

        // 设置图片比例
        FitScreenUtil.setParams(holder.mImageViewContent, 23169);
        // The container and the image receive the same FitScreenUtil setting, so both keep one
        // shared proportion.
        FitScreenUtil.setParams(holder.imageView, 23169);

        //set tags.....
        if (!TextUtils.isEmpty(infoBean.getVtype()) && ("11".equals(infoBean.getVtype()) || "12".equals(infoBean.getVtype()) || "13".equals(infoBean.getVtype()) || "14".equals(infoBean.getVtype()))) {
            // The vtype values "11" to "14" show the text label and hide the corner tag. Each
            // value picks its own label text and background colour resource, and any other vtype
            // falls through to the corner-tag branch.
            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.type.setVisibility(View.GONE);
            if ("11".equals(infoBean.getVtype())) {
                holder.tvLabel.setText("投票");
                holder.tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg11));

            } else if ("12".equals(infoBean.getVtype())) {
                holder.tvLabel.setText("答题");
                holder.tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg12));

            } else if ("13".equals(infoBean.getVtype())) {
                holder.tvLabel.setText("抽奖");
                holder.tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg13));
            } else if ("14".equals(infoBean.getVtype())) {
                holder.tvLabel.setText("话题");
                holder.tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
            }

        } else {
            // The corner tag shows only when both its text and its colour are non-empty. The
            // colour string must be in a form Color.parseColor accepts; otherwise that call throws
            // IllegalArgumentException during binding.
            if (infoBean.getCornerStr() != null
                    && !"".equals(infoBean.getCornerStr())
                    && infoBean.getCornerColour() != null
                    && !"".equals(infoBean.getCornerColour())) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(infoBean.getCornerStr());
                holder.type.setBackgroundColor(Color.parseColor(infoBean.getCornerColour()));

            } else {
                holder.type.setVisibility(View.GONE);
            }
            // Every branch sets the visibility of both the label and the tag explicitly, because a
            // reused holder could otherwise keep the views of an earlier entry.
            holder.tvLabel.setVisibility(View.GONE);
        }
        // FIT_XY stretches the image to fill its view, so the shape comes from the proportion set
        // above rather than from the picture.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        fb.display(holder.imageView, infoBean.getImgUrl());

        // The two-line mode is used only when isDoubleTitle is exactly "1". A null value or any
        // other string takes the single-title branch, where the title gets two lines and no
        // second-title view.
        if (isDoubleTitle != null
                && isDoubleTitle.equals("1")) {
            holder.title.setMaxLines(1);
            if (!TextUtils.isEmpty(infoBean.getBrief())) {
                holder.doubleTitle.setVisibility(View.VISIBLE);
                holder.doubleTitle.setText(infoBean.getBrief());
            } else {
                // INVISIBLE, not GONE, keeps the space of the second line, so rows with and
                // without a brief stay the same height.
                holder.doubleTitle.setVisibility(View.INVISIBLE);
            }
            // In two-line mode the brief is already shown, so the update line can only carry
            // vsetType, right-aligned.
            if (!TextUtils.isEmpty(infoBean.getVsetType())) {
                holder.updateTitleTextView.setVisibility(View.VISIBLE);
                holder.updateTitleTextView.setGravity(Gravity.RIGHT);
                holder.updateTitleTextView.setText(infoBean.getVsetType());
            } else {
                holder.updateTitleTextView.setVisibility(View.GONE);
            }
        } else {
            holder.title.setLines(2);
            holder.doubleTitle.setVisibility(View.GONE);

            // In single-title mode the update line prefers the brief, left-aligned, and falls back
            // to vsetType, right-aligned. Example: with an empty brief and vsetType "x", "x" is
            // shown on the right; if both are empty the line is hidden.
            if (!TextUtils.isEmpty(infoBean.getBrief())) {
                holder.updateTitleTextView.setVisibility(View.VISIBLE);
                holder.updateTitleTextView.setGravity(Gravity.LEFT);
                holder.updateTitleTextView.setText(infoBean.getBrief());

            } else if (!TextUtils.isEmpty(infoBean.getVsetType())) {
                holder.updateTitleTextView.setVisibility(View.VISIBLE);
                holder.updateTitleTextView.setGravity(Gravity.RIGHT);
                holder.updateTitleTextView.setText(infoBean.getVsetType());
            } else {
                holder.updateTitleTextView.setVisibility(View.GONE);
            }
        }

        // This is set after the branches, so every row shows its title in black whatever mode
        // applied.
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(infoBean.getTitle());
        holder.title.setTextColor(Color.BLACK);
    }

    // shows at most 10 items
    @Override
    public int getItemCount() {
        // Because this count is also the bound position limit, entries past index 9 are never
        // read. The same count decides which row gets the closing right margin.
        return mDats.size() <= 10 ? mDats.size() : 10;
    }

    /**
     * Looks up each sub-view once per inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View mImageViewContent;
        public TextView title;
        public TextView doubleTitle;
        public TextView type;
        public TextView tvLabel; //投票 抽奖等标签；
        public TextView updateTitleTextView;
        public LinearLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            updateTitleTextView = (TextView) itemView.findViewById(R.id.guozi_tvUpdateTitle1);
            title = (TextView) itemView.findViewById(R.id.guozi_label);
            doubleTitle = (TextView) itemView.findViewById(R.id.guozi_label_double);
            imageView = (ImageView) itemView.findViewById(R.id.guozi_ivPic);
            type = (TextView) itemView.findViewById(R.id.classify_type);
            tvLabel = (TextView) itemView.findViewById(R.id.guozi_tvlabel);
            mImageViewContent = itemView.findViewById(R.id.guozi_rlBigVodnew);
            mLayout = (LinearLayout) itemView.findViewById(R.id.slidingimg);
        }

    }



}
