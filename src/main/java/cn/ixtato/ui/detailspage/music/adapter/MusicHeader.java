/*
 * Binds the header row, loading the item's big image url into one ImageView.
 */
package cn.ixtato.ui.detailspage.music.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

/**
 * 音乐列表头部
 */
public class MusicHeader extends BaseViewHolder<MusicBean.DataBean.ItemListBean> {

    /**
     * Looked up after super(...) has inflated the header layout.
     */
    private ImageView mHeader = (ImageView) itemView.findViewById(R.id.music_header_image);
    private Context mContext;

    public MusicHeader(ViewGroup parent, Context context) {
        super(parent, R.layout.music_header_item);
        mContext = context;
    }

    @Override
    public void setData(MusicBean.DataBean.ItemListBean data) {
        super.setData(data);
        FinalBitmap.create(mContext).display(mHeader, data.getBigImgUrl());
    }
}
