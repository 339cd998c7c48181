/*
 * Lists channels during playback, showing each item's title and giving the row at the current play
 * position the selected color while all others are white. Every item has to be a
 * RecommendedHomeCategoryListBean.DataEntity.ItemsEntity, since getView casts it without checking.
 * Whenever a row is bound and a listener is set, the listener's onItemClick receives that item and
 * its position, so it fires on scrolling and refreshes as well as on first display.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class LiveGaoQingListAdapter extends MyBaseAdapter {
    private Context mContext;
    /**
     * -1 matches no position, so no row is highlighted until setCurrentPlayItemPosition is called.
     */
    private int mCurrentPlayItemPosition = -1;
    private LayoutInflater mLayoutInflater;
    private PlayerMultiViewAdapter.onPlayerNewRecListrener listener;
    private AppContext application;

    public LiveGaoQingListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.application = (AppContext) context.getApplicationContext();
    }

    public int getCurrentPlayItemPosition() {
        return mCurrentPlayItemPosition;
    }

    /**
     * Stores the index only; rows change color when they are next bound.
     */
    public void setCurrentPlayItemPosition(int position) {
        this.mCurrentPlayItemPosition = position;
    }

    @Override
    public void setItems(List items) {
        // Replaces the list reference without refreshing the list.
        this.items = items;
    }

    public void setListener(PlayerMultiViewAdapter.onPlayerNewRecListrener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.live_play_channel_list_item,
                    null, false);
            holder.mChannelInfoTitleTextView = (TextView) convertView
                    .findViewById(R.id.channel_info_title_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //当前播放高亮显示
        if (mCurrentPlayItemPosition == position) {
            holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.text_selected));
        } else {
            holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        RecommendedHomeCategoryListBean.DataEntity.ItemsEntity bean = (RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position);
        holder.mChannelInfoTitleTextView
                .setText(bean.getTitle());

        if (listener != null) {
            listener.onItemClick(items.get(position), position);
        }

        return convertView;
    }


    private static class ViewHolder {
        TextView mChannelInfoTitleTextView;
    }

}
