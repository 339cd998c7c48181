/*
 * Binds the stream list passed to the constructor, held without copying, into image-and-title
 * tiles; a null list gives no tiles. Each title's colour follows the stream's isPlay flag as it
 * stood at bind time. Taps go to the listener set through setOnItemClickListener, together with
 * the tapped view.
 */
package cn.ixtato.ui.adapter.interaction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.ui.adapter.listener.OnItemClickListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The grid of a live room's camera angles: picture and title of each stream, the one playing (isPlay) in the selected colour. A tap
 * reports the stream and its position.
 */
public class MultiAngleGridAdapter extends RecyclerView.Adapter<MultiAngleGridAdapter.Holder> {
    private Context mContext;
    private List<LiveBroadcastBean.DataBean.LiveListBean> mList;
    private OnItemClickListener<LiveBroadcastBean.DataBean.LiveListBean> mListener;

    public MultiAngleGridAdapter(Context context, List<LiveBroadcastBean.DataBean.LiveListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener<LiveBroadcastBean.DataBean.LiveListBean> listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.common_image_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final LiveBroadcastBean.DataBean.LiveListBean bean = mList.get(position);
        holder.title.setText(bean.liveTitle);
        // Streams not playing get a fixed colour literal, and the playing one takes the selected
        // colour from resources. A change to isPlay therefore shows only after a rebind.
        holder.title.setTextColor(bean.isPlay ? mContext.getResources().getColor(R.color.text_selected) : 0xff333333);
        // The picture is loaded from the stream's liveImage on every bind.
        FinalBitmap.create(mContext).display(holder.image, bean.liveImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // current after the list shifts. Without a listener, taps do nothing.
                    mListener.onItemClick(v, bean, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.common_item_image);
            title = (TextView) itemView.findViewById(R.id.common_item_title);
        }
    }
}
