/*
 * Binds one search-result entry into a list row, showing its title and loading its key-frame image
 * through FinalBitmap.
 */
package cn.ixtato.ui.detailspage.retrieve.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.detailspage.retrieve.entity.RetrieveConetntEntity;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

public class RetrieveContentViewHolder extends BaseViewHolder<RetrieveConetntEntity.DataBean.ListBean> {


    public ImageView  mImageView;
    public TextView   mTitle;
    public ImageView  mMargin;

    private final FinalBitmap fb;

    public RetrieveContentViewHolder(ViewGroup parent , Context context) {
        super(parent , R.layout.retrieve_content_item);
        // One FinalBitmap per holder, created from the given context and reused for every item
        // this holder binds.
        fb =FinalBitmap.create(context);
        mImageView = (ImageView) itemView.findViewById(R.id.iv_chun_wan);
        mTitle = (TextView) itemView.findViewById(R.id.tv_chun_wan);
        mMargin =(ImageView) itemView.findViewById(R.id.iv_chun_wan_margin);
    }

    @Override
    public void setData(RetrieveConetntEntity.DataBean.ListBean data  , int position) {
        // Only positions 0 and 1 show the extra margin view; every later row sets it to GONE so it
        // takes no space, e.g. position 2 gets no margin.
        if(position<2){
            mMargin.setVisibility(View.VISIBLE);
        }else{
            mMargin.setVisibility(View.GONE);
        }
        mTitle.setText(data.getVideoTitle());
        fb.display(mImageView ,data.getVideoKeyFrameUrl());


    }
}
