/*
 * Keeps its own copy of the downloads passed to setData and binds each one into a fixed-width
 * tile. A row counts as a set when its set id is non-empty, which picks the set's picture and name
 * for the tile. A tap hands the bean and that decision to DownloadedVideoAdapter.openDownload.
 * That method either opens the set screen, or checks the file and plays it.
 */
package cn.ixtato.ui.adapter.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads strip of the "mine" page: picture and name of each download (of the set for a
 * set); a tap opens the set or plays the video.
 */
public class DownloadedVideoHorizonTalAdapter extends RecyclerView.Adapter<DownloadedVideoHorizonTalAdapter.Holder> {
    private final Context mContext;
    private final FinalBitmap fb;
    private final List<DownLoadBean> mList = new ArrayList<>();

    public DownloadedVideoHorizonTalAdapter(Context context) {
        mContext = context;
        fb = FinalBitmap.create(context);
    }

    public void setData(List<DownLoadBean> list) {
        mList.clear();
        // A null list leaves the strip empty.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_image_title_item, parent, false);
        // Each tile is 140 dp wide, converted to pixels by the screen density: at a density of 2.0
        // that is 280 px.
        view.getLayoutParams().width = (int) (140 * mContext.getResources().getDisplayMetrics().density);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DownLoadBean bean = mList.get(position);
        // Worked out once per bind and captured by the click listener, so a tap opens the same
        // kind of item the tile shows.
        final boolean isSet = !TextUtils.isEmpty(bean.getVsetId());
        fb.display(holder.image, isSet ? bean.getVsetImg() : bean.getImgUrl());
        holder.title.setText(isSet ? bean.getVsetName() : bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadedVideoAdapter.openDownload(mContext, bean, isSet);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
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
