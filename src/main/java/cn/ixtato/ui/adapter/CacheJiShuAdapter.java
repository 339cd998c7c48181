/*
 * List adapter for a grid of episode buttons, numbered from 1, in a download picker. Each cell
 * reads a VodPlayVideoItemForDownload from the inherited items list and sets an indicator icon
 * from its download state. Cell views are recycled through a tagged ViewHolder, so every branch
 * must reset the icon's visibility and image.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.zongyichunwan.R;

public class CacheJiShuAdapter extends MyBaseAdapter {
    private String mVideoTitle = "";
    private Context mContext;
    /**
     * Stored by setPointer and not read anywhere in this class.
     */
    private int pointer;
    private int mSelectColor;

    public CacheJiShuAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        // Resolves the live_play_list_bg_p attribute from the current theme into mSelectColor. The
        // TypedArray is recycled right after the single read.
        int[] colors = {R.attr.live_play_list_bg_p};
        TypedArray attr = mContext.getTheme().obtainStyledAttributes(colors);
        mSelectColor = attr.getColor(0, R.color.white);
        attr.recycle();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new cell is inflated only when no recycled view is offered, and its holder is kept as
        // the view's tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_jishu_item,
                    null);
            vh.btnJuji = (Button) convertView.findViewById(R.id.btnJuji);
            vh.iv = (ImageView) convertView.findViewById(R.id.grid_down_iv);
            // Keeps the layout's own icon so a recycled cell that showed the finished icon can be
            // put back for the downloading state.
            vh.defaultIcon = vh.iv.getDrawable();
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Labels are 1-based, so position 0 shows "1" and position 9 shows "10".
        vh.btnJuji.setText(String.valueOf(position + 1));

        if (null != items) {
            VodPlayVideoItemForDownload itemForDownload = (VodPlayVideoItemForDownload) items
                    .get(position);
            // 2: download finished, 1: downloading
            if (itemForDownload.getState() == 2) {
                vh.iv.setVisibility(View.VISIBLE);
                vh.iv.setImageResource(R.drawable.download_third);
            } else if (itemForDownload.getState() == 1) {
                vh.iv.setVisibility(View.VISIBLE);
                vh.iv.setImageDrawable(vh.defaultIcon);
            } else {
                vh.iv.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        Button btnJuji;
        ImageView iv;
        Drawable defaultIcon;
    }

    public void setPointer(int mPlayPosition) {
        this.pointer = mPlayPosition;
    }

    public String getmVideoTitle() {
        return mVideoTitle;
    }

    public void setmVideoTitle(String mVideoTitle) {
        this.mVideoTitle = mVideoTitle;
    }

}
