/*
 * Lists channels for the player, drawing each row from one of two item types. Plain channel items
 * show their title, and the row at the current play position gets the selected color while the
 * rest are white; the default of -1 highlights no row. Multi-view items show a fixed label
 * followed by their one-based position. Binding such a row calls the listener's onItemClick with
 * that item, so the callback fires on every bind rather than on a tap.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.domain.bean.LiveMutiviewChannelListBean;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class LiveChannelListAdapter extends MyBaseAdapter {

    private Context mContext;
    private int mCurrentPlayItemPosition = -1;
    private LayoutInflater mLayoutInflater;
    private PlayerMultiViewAdapter.onPlayerNewRecListrener listener;
    private int pos = -1;
    private AppContext application;

    public LiveChannelListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.application = (AppContext) context.getApplicationContext();
    }


    public void setListener(PlayerMultiViewAdapter.onPlayerNewRecListrener listener) {
        this.listener = listener;
    }


    @Override
    public void setItems(List items) {
        // Only replaces the list reference; the caller has to refresh the list for the rows to
        // change.
        this.items = items;
    }


    /**
     * Stores the index without refreshing, so the highlight moves when the rows are next bound.
     */
    public void setCurrentPlayItemPosition(int position) {
        this.mCurrentPlayItemPosition = position;
    }

    public int getCurrentPlayItemPosition() {
        return mCurrentPlayItemPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters declared on the row's root in the
            // XML are not applied.
            convertView = mLayoutInflater.inflate(R.layout.live_play_channel_list_item,
                    null, false);
            holder.mChannelInfoTitleTextView = (TextView) convertView
                    .findViewById(R.id.channel_info_title_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (items.get(position) instanceof RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) {
            RecommendedHomeCategoryListBean.DataEntity.ItemsEntity bean = (RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position);
            holder.mChannelInfoTitleTextView
                    .setText(bean.getTitle());

            if (mCurrentPlayItemPosition == position) {
                holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.text_selected));
            } else {
                holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else if (items.get(position) instanceof LiveMutiviewChannelListBean.DataEntity.ItemsEntity) {
            // Position 0 shows the label followed by 1, position 1 the label followed by 2.
            holder.mChannelInfoTitleTextView.setText("视角" + (position + 1));
            if (listener != null) {
                listener.onItemClick(items.get(position), position);
            }

        }

        return convertView;
    }


    private static class ViewHolder {
        TextView mChannelInfoTitleTextView;
    }


}
