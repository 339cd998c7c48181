/*
 * A RecyclerView adapter that shows one image per column entity. Each row's ImageView is filled by
 * FinalBitmap from item.getImg() and then sized by FitScreenUtil. setData merges new entities into
 * the shared list, while clear empties it and also drops Glide's memory cache.
 */
package cn.ixtato.ui.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtato.domain.bean.live.LanmuBean;
import cn.ixtato.ui.adapter.BaseAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class LanmuViewListAdapter extends BaseAdapter<LanmuBean.LanmuEntity, LanmuViewListAdapter.LanmuHolder>{
    private List<LanmuBean.LanmuEntity> dataSet;
    private Context mContext;

    public LanmuViewListAdapter(List<LanmuBean.LanmuEntity> dataSet, Context context) {
        super(dataSet, context);
        mContext = context;
        this.dataSet = dataSet;
    }


    /**
     * removeAll first drops existing entries equal to incoming ones, so a re-sent entity moves to
     * the end instead of appearing twice; what counts as equal depends on LanmuEntity.equals.
     */
    public void setData(List<LanmuBean.LanmuEntity> newData) {
        dataSet.removeAll(newData);
        dataSet.addAll(newData);
        this.notifyDataSetChanged();
    }
    /**
     * Empties the list and notifies, then clears Glide's in-memory image cache.
     */
    public void clear(){
        dataSet.clear();
        this.notifyDataSetChanged();
        Glide.get(mContext).clearMemory();
    }
    @Override
    protected void bindDataToItemView(LanmuHolder viewHolder, LanmuBean.LanmuEntity item) {

        // Glide's memory cache is cleared on every bind, although the image itself is loaded
        // through FinalBitmap.
        Glide.get(mContext).clearMemory();
        FinalBitmap.create(mContext).display(viewHolder.iv_content, item.getImg());
        FitScreenUtil.setParams(viewHolder.iv_content, 31);


    }

    @Override
    public LanmuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanmuHolder(inflateItemView(parent, R.layout.lanmu_item));
    }
    static class LanmuHolder extends RecyclerView.ViewHolder {
        public ImageView iv_content;
        public LanmuHolder(View itemView) {
            super(itemView);
            this.iv_content = (ImageView)itemView.findViewById(R.id.iv_content);

        }
    }
}
