/*
 * Binds one dynamic-column item to a row built from column_dyanmic_review_item. The row shows the
 * title text, an image loaded through FinalBitmap and an optional outlined tag. The tag shows only
 * when the item has both a description and a colour, and its border and text take that colour.
 */
package cn.ixtato.ui.detailspage.columndynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.detailspage.columndynamic.bean.CoDyBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

public class ColumnDyanmicReviewViewHolder extends BaseViewHolder<CoDyBean.CoDyDetailBean>{
    private ImageView mImageView;
    private TextView mTitle;
    private TextView mTvTag;
    private FinalBitmap fb;
    private Context context;

    public ColumnDyanmicReviewViewHolder(ViewGroup parent,Context context){
        super(parent, R.layout.column_dyanmic_review_item);
        this.context=context;
             fb = FinalBitmap.create(context);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_column_dyanmic);
            mTitle = (TextView) itemView.findViewById(R.id.tv_column_dyanmic);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag_column_dyanmic);
    }
    @Override
    public void setData(CoDyBean.CoDyDetailBean data) {
        mTitle.setText(data.getItemTitle());
        // The image address is the item image's first URL, so getItemImage must not return null.
        fb.display(mImageView, data.getItemImage().getImgUrl1());
        String cornerStr = data.getTagDesc();
        String cornerColour = data.getTagColor();
        // Both checks are needed because text without a colour has nothing to paint with. Each
        // path below sets the tag's visibility, so a row bound earlier does not keep its old tag.
        if (!TextUtils.isEmpty(cornerStr) &&
                !TextUtils.isEmpty(cornerColour)) {
            mTvTag.setVisibility(View.VISIBLE);
            // Both values are raw pixels, so the outline stays 2 px thick on any screen density.
            int strokeWidth = 2; // 边框宽度
            int roundRadius = 2; // 圆角半径
            // The colour string goes through Color.parseColor, e.g. "#FF0000". The same colour is
            // used for the border and the text. A string it cannot read hides the tag.
            int strokeColor;//边框颜色
            try {
                strokeColor = Color.parseColor(cornerColour);
            } catch (IllegalArgumentException e) {
                mTvTag.setVisibility(View.GONE);
                // The title and image are already set, so only the tag is dropped.
                return;
            }
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            gd.setColor(Color.TRANSPARENT);
            mTvTag.setBackgroundDrawable(gd);
            // One space on each side keeps the text off the outline.
            mTvTag.setText(" " + cornerStr + " ");
            mTvTag.setTextColor(strokeColor);
        } else {
            mTvTag.setVisibility(View.GONE);
        }
    }
}
