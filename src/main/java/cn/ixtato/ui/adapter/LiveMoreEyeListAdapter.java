/*
 * Channel-title list over MyBaseAdapter's items. A stored position picks the one row drawn in the
 * selected colour; all other rows are white.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.zongyichunwan.R;

/**
 * The multi-angle channel list of the play screen: one channel title per row, the one playing in
 * the selected colour.
 */
public class LiveMoreEyeListAdapter extends MyBaseAdapter {
    /**
     * Hides the mContext inherited from MyBaseAdapter. This one, set in the constructor, supplies
     * the colours, so setmContext has no effect on them.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * -1 matches no row, so until a position is set every title is white.
     */
    private int mCurrentPlayItemPosition = -1;

    public LiveMoreEyeListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setCurrentPlayItemPosition(int position) {
        // Only stores the position. Rows recolour on their next getView, so visible rows change
        // only after the adapter is notified.
        mCurrentPlayItemPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_play_channel_list_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.channel_info_title_text_view);
        // Every item must be an ItemsEntity, or this cast throws ClassCastException.
        LiveHomeCategory.DataEntity.ItemsEntity bean = (LiveHomeCategory.DataEntity.ItemsEntity) items.get(position);
        title.setText(bean.getTitle());
        title.setTextColor(mContext.getResources().getColor(
                position == mCurrentPlayItemPosition ? R.color.text_selected : R.color.white));
        return convertView;
    }
}
