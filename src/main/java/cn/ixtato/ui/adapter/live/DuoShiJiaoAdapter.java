/*
 * A RecyclerView adapter that lists viewing angles as "视角" plus each item's order and colors the
 * current one black. setData replaces the list contents in place and notifies the adapter.
 * setChannelId only stores the channel id that bindDataToItemView compares against, so rows keep
 * their old colors until they are bound again.
 */
package cn.ixtato.ui.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.ui.adapter.BaseAdapter;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class DuoShiJiaoAdapter  extends BaseAdapter<LiveHomeCategory.DataEntity.ItemsEntity, DuoShiJiaoAdapter.ViewHoder>{
    private List<LiveHomeCategory.DataEntity.ItemsEntity> dataSet;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stays empty until setChannelId is called; while it is empty, the item whose order is "1"
     * counts as current.
     */
    private String channelId="";

    public DuoShiJiaoAdapter( List<LiveHomeCategory.DataEntity.ItemsEntity> dataSet, Context context) {
        super(dataSet,context);
        mContext = context;
        this.dataSet = dataSet;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too; if
     * newdata is that same list, clear() empties it before addAll and the adapter ends up empty.
     */
    public void setData( List<LiveHomeCategory.DataEntity.ItemsEntity> newdata) {
        dataSet.clear();
        dataSet.addAll(newdata);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; call setData or notify separately for the new highlight to
     * show.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.player_multiview_item1,parent,false);
        return new ViewHoder(view);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    protected void bindDataToItemView(ViewHoder viewHolder, LiveHomeCategory.DataEntity.ItemsEntity item) {
        viewHolder.tvTextViewName.setText("视角"+item.getOrder());
        // For example, with channelId "" and an item of order "1", or with channelId equal to the
        // item's channel id, the text turns black; every other row gets the multiview text color.
        // channelId must not be null, because equals is called on it.
        if(channelId.equals(item.getChannelId())||(channelId.isEmpty()&&"1".equals(item.getOrder()))){
            viewHolder.tvTextViewName.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            viewHolder.tvTextViewName.setTextColor(mContext.getResources().getColor(R.color.live_play_multiview_text_color));
        }
    }
    static class ViewHoder extends RecyclerView.ViewHolder {
        public final TextView tvTextViewName;
        public ViewHoder(View itemView) {
            super(itemView);
            tvTextViewName = (TextView)itemView.findViewById(R.id.tvRecName);

        }
    }
}
