/*
 * List adapter that binds each splendid-topic item to a row showing a title and an image loaded
 * through FinalBitmap. Rows are recycled through a ViewHolder kept in the view tag. A tap on a row
 * looks the item up by its stored position and forwards it, together with the title set through
 * setTitle, to a CommonItemClickListener.
 */
package cn.ixtato.ui.detailspage.splendid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.detailspage.splendid.entity.SplendidTopicDataBean;
import cn.ixtato.ui.listener.CommonItemClickListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SplendidTopicAdapter extends MyBaseAdapter {
    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Reassigned on every getView call; it holds the holder of the row bound most recently, not of
     * any particular row.
     */
    public ViewHolder viewHolder = null;
    public CommonItemClickListener commonItemClickListener;
    /**
     * Overwritten on each bind. The click handler reads its item from items by index instead of
     * using this field.
     */
    public SplendidTopicDataBean.DataBean.ItemListBean itemListBean;
    private FinalBitmap fb;
    private String mTitle;

    public SplendidTopicAdapter(Context Context) {
        this.mContext = Context;
        this.inflater = LayoutInflater.from(mContext);
        fb = FinalBitmap.create(mContext);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A row is inflated and its child views looked up only once; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.splendid_topic_item, null);
            viewHolder.mLayoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_splendid_item);
            viewHolder.mContentItem = (TextView) convertView.findViewById(R.id.text_splendid_item);
            viewHolder.mImageViewItem = (ImageView) convertView.findViewById(R.id.img_splendid_item);
            viewHolder.mTvmargin = (TextView) convertView.findViewById(R.id.tv_margin);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When items is empty the recycled row is returned without being rebound.
        if (items.size() > 0) {
            itemListBean = (SplendidTopicDataBean.DataBean.ItemListBean) items.get(i);
            viewHolder.mContentItem.setText(itemListBean.getTitle());
            fb.display1(viewHolder.mImageViewItem, itemListBean.getImgUrl());
            // the last item has no bottom margin
            if (i == items.size() - 1) {
                viewHolder.mTvmargin.setVisibility(View.GONE);
            } else {
                viewHolder.mTvmargin.setVisibility(View.VISIBLE);
            }

            // The position is stored on the row and read back on click, so a recycled row always
            // opens the item it currently shows. The listener is replaced on each bind.
            viewHolder.mLayoutItem.setTag(i);
            viewHolder.mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    int index = (int) view.getTag();
                    SplendidTopicDataBean.DataBean.ItemListBean listBean = (SplendidTopicDataBean.DataBean.ItemListBean) items.get(index);
                    // Only items with a non-empty vtype trigger navigation. mTitle is the value
                    // last passed to setTitle, which may be null.
                    commonItemClickListener = new CommonItemClickListener(mContext);
                    if (!TextUtils.isEmpty(listBean.getVtype()) && commonItemClickListener != null) {
                        commonItemClickListener.splendidEventClick(listBean, mTitle);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }


    /**
     * Caches the four child views of one row so findViewById runs only when a row is inflated.
     */
    public static class ViewHolder {
        public RelativeLayout mLayoutItem;
        public ImageView mImageViewItem;
        public TextView mContentItem;
        public TextView mTvmargin;
    }
}
