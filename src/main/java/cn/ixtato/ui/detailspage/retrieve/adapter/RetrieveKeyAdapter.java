/*
 * Lists the terms of one filter group as text items. The caller marks one title as selected
 * through setKey, and each bind compares the item's title with it to choose a highlighted or plain
 * style. The constructor keeps the caller's list itself, so later changes to that list show after
 * a notify.
 */
package cn.ixtato.ui.detailspage.retrieve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.detailspage.retrieve.entity.KeyEntity;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class RetrieveKeyAdapter extends BaseRecyclerViewAdapter<RetrieveKeyAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<KeyEntity.DataBean.ItemsBean> mDatas;
    /**
     * Starts as an empty string so the equals check in onBindViewHolder has a non-null receiver
     * before any selection is made.
     */
    private String key = "";

    public RetrieveKeyAdapter(Context context, List<KeyEntity.DataBean.ItemsBean> mDatas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }


    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.retrieve_key_item_layout,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // An empty or null title skips setText, so the row keeps whatever text the view already
        // holds.
        if(!TextUtils.isEmpty(mDatas.get(position).getTitle())){
            holder.mTitle.setText(mDatas.get(position).getTitle());
        }
        // Both branches set background and text colour, so a recycled row never keeps the selected
        // style of the item it showed before.
        if(key.equals(mDatas.get(position).getTitle())){
            holder.mTitle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.textview_bg));
            holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.mTitle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.textview_1_bg));
            holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.vod_list_bg_n));
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.key_title_tv);
        }
    }
}
