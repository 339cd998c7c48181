/*
 * Binds one music row: the title, plus a player icon and highlight colour shown only when isShow
 * is "1".
 */
package cn.ixtato.ui.detailspage.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

/**
 * 音乐列表内容
 */
public class MusicContent extends BaseViewHolder<MusicBean.DataBean.ItemListBean> {

    /**
     * Field initializers run after super(...) has set itemView, so these lookups find the inflated
     * row.
     */
    private TextView mTextView = (TextView) itemView.findViewById(R.id.music_audio_title);
    private ImageView mImageView = (ImageView) itemView.findViewById(R.id.music_audio_image);
    private Context mContext;

    public MusicContent(ViewGroup parent, Context context) {
        super(parent, R.layout.music_content_item);
        mContext = context;
    }

    @Override
    public void setData(MusicBean.DataBean.ItemListBean data) {
        super.setData(data);
        // An empty title leaves the text already in the view, so a recycled row keeps the previous
        // item's title.
        if (!TextUtils.isEmpty(data.getTitle())) {
            mTextView.setText(data.getTitle());
        }
        FinalBitmap.create(mContext).displayNew(mImageView, R.drawable.music_player);
        // "1".equals is null-safe; null or any other value hides the icon and uses the black1
        // colour.
        if (!"1".equals(data.getIsShow())) {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.black1));
            mImageView.setVisibility(View.GONE);
        } else {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.vod_tab_bg_p));
            mImageView.setVisibility(View.VISIBLE);
        }
    }
}
