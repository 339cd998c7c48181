/*
 * Rows are drawn from the base adapter's items, each a NewRankBean item, into reused views.
 * getCount limits how many rows the list asks for, so the open flag alone decides between the
 * short list and the full list.
 */
package cn.ixtato.ui.adapter.homePage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.hotrank.NewRankBean;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

/**
 * The rows of one ranking section: picture, rank and title. Closed, it shows the first
 * {@link #CLOSED_COUNT} rows; open, all of them.
 */
public class NewRankListAdapter extends MyBaseAdapter {
    private static final int CLOSED_COUNT = 3;
    private LayoutInflater mInflater;
    private FinalBitmap fb;
    private boolean mIsOpen;

    public NewRankListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
    }

    public boolean ismIsOpen() {
        return mIsOpen;
    }

    /**
     * Only sets the flag; nothing is redrawn until the adapter is notified of a change.
     */
    public void setmIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Closed, 10 items give 3 rows and 2 items give 2.
        return mIsOpen ? count : Math.min(count, CLOSED_COUNT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
        }
        NewRankBean.DataBean.ItemsBean bean = (NewRankBean.DataBean.ItemsBean) items.get(position);
        fb.display((ImageView) convertView.findViewById(R.id.common_item_image), bean.getImgUrl());
        ((TextView) convertView.findViewById(R.id.common_item_title)).setText((position + 1) + ". " + bean.getTitle());
        return convertView;
    }
}
