/*
 * Binds a list of big-image entries to rows that each show one picture and forward taps to an
 * optional listener. getView reuses rows through a holder, loads the image with FinalBitmap, and
 * hands only the row position to the listener set by setListener.
 */
package cn.ixtato.ui.fragment.olympicPage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtato.AppContext;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.fragment.olympicPage.OlympicOnItemClickListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class OlympicImageAdapter extends MyBaseAdapter {

    private Context mContext;
    private FinalBitmap fb;

    public OlympicImageAdapter(Context context, List normalLiveList) {
        items = normalLiveList;
        this.mContext = context;
        fb = FinalBitmap.create(mContext);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Together with the next call, this empties Glide's in-memory cache on every row bind,
        // even though the images here are loaded through FinalBitmap.
        Glide.get(AppContext.getInstance()).clearMemory();

        Glide.get(mContext).clearMemory();

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.olympic_image_item, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.ivPic);
            FitScreenUtil.setParams(holder.mImageView,100);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Removes any picture left in a recycled row, so entries of another type or without a URL
        // show blank rather than a stale image.
        holder.mImageView.setImageDrawable(null);
        if(items.get(position) instanceof RecommendHomeColumnListInfo.DataEntity.BigImgEntity){
            RecommendHomeColumnListInfo.DataEntity.BigImgEntity bean=(RecommendHomeColumnListInfo.DataEntity.BigImgEntity)items.get(position);
            if(bean.getImgUrl()!=null)
                fb.display(holder.mImageView,bean.getImgUrl());
        }

        // A new listener is made on each bind and captures the current position. The callback gets
        // a null parent and view and an id of 0, so only the position carries meaning. Taps do
        // nothing until setListener is called.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mListener!=null) {
                    mListener.onItemClick(null, null, position, 0);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    private OlympicOnItemClickListener mListener;

    public void setListener(OlympicOnItemClickListener mListener) {
        this.mListener = mListener;
    }

    static class ViewHolder {

        ImageView mImageView;

    }
}
