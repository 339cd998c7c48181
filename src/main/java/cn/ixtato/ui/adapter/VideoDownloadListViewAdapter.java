/*
 * Binds each VodPlayVideoItemForDownload from the base adapter's items into a row view that is
 * inflated once and reused when recycled. A null item title falls back to the set-wide title given
 * through setmVideoTitle. The state icon is chosen from the item's state on every bind.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.zongyichunwan.R;

/**
 * The list form of the download chooser: one video title per row, with the downloaded icon for
 * state 2 and the waiting icon for state 1 (downloading).
 */
public class VideoDownloadListViewAdapter extends MyBaseAdapter {
    /**
     * Fallback title for items whose own title is null. It stays empty until setmVideoTitle is
     * called, and changing it does not refresh rows already shown.
     */
    private String mVideoTitle = "";
    private LayoutInflater mInflater;

    public VideoDownloadListViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setmVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_download_list_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.video_download_item_title);
        ImageView state = (ImageView) convertView.findViewById(R.id.video_download_item_state);
        VodPlayVideoItemForDownload item = (VodPlayVideoItemForDownload) items.get(position);
        title.setText(item.getT() != null ? item.getT() : mVideoTitle);
        if (item.getState() == 2) {
            state.setVisibility(View.VISIBLE);
            state.setImageResource(R.drawable.download_third);
        } else if (item.getState() == 1) {
            state.setVisibility(View.VISIBLE);
            state.setImageResource(R.drawable.xiazai_dengdai);
        } else {
            state.setVisibility(View.GONE);
        }
        return convertView;
    }
}
