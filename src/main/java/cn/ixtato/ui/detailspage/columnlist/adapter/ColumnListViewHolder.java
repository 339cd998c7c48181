/*
 * Binds one column entry to the same row layout as the dynamic-column list, showing a title and
 * the column photo with the tag always hidden.
 */
package cn.ixtato.ui.detailspage.columnlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.detailspage.columnlist.entity.ColumnListEntity;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

public class ColumnListViewHolder extends BaseViewHolder<ColumnListEntity.ResponseBean.DocsBean> {

    private final FinalBitmap fb;
    private ImageView mImageView;
    private TextView mTitle;
    private TextView mTvTag;

    public ColumnListViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.column_dyanmic_review_item);
        fb = FinalBitmap.create(context);
        mImageView = (ImageView) itemView.findViewById(R.id.iv_column_dyanmic);
        mTitle = (TextView) itemView.findViewById(R.id.tv_column_dyanmic);
        mTvTag = (TextView) itemView.findViewById(R.id.tv_tag_column_dyanmic);
    }

    @Override
    public void setData(ColumnListEntity.ResponseBean.DocsBean data) {
        // The title is the latest video's title, falling back to the column name only when that
        // title is null. An empty title is still shown as is, and getLastVIDE must return
        // non-null.
        mTitle.setText(data.getLastVIDE().getVideoTitle() != null ? data.getLastVIDE().getVideoTitle() : data.getColumn_name());
        fb.display(mImageView, data.getColumn_photo());
        // Hidden on every bind, so the shared layout's tag never appears for these rows.
        mTvTag.setVisibility(View.GONE);
    }
}
