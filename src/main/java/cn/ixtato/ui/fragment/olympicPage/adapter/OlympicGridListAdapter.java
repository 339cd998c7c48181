/*
 * Binds each entry of the list, cast to OlymopicDateBean.DataBean.GridListBean, into a reused or
 * newly inflated common_image_title_item row. The picture loads through FinalBitmap and the title
 * is set directly. The click handler reads mListener at tap time, not at bind time, so setListener
 * may come after construction or replace an earlier listener.
 */
package cn.ixtato.ui.fragment.olympicPage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.fragment.olympicPage.OlymopicDateBean;
import cn.ixtato.ui.fragment.olympicPage.OlympicOnItemClickListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The icon grid of the olympic page: picture and title of each entry; a tap goes to the section's
 * listener with the entry's position.
 */
public class OlympicGridListAdapter extends MyBaseAdapter {
    private LayoutInflater mInflater;
    private FinalBitmap fb;
    private OlympicOnItemClickListener mListener;

    /**
     * The given list becomes the adapter's items by reference. An entry of any other type fails
     * with a ClassCastException when getView casts it.
     */
    public OlympicGridListAdapter(Context context, List list) {
        items = list;
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
    }

    public void setListener(OlympicOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
        }
        OlymopicDateBean.DataBean.GridListBean bean = (OlymopicDateBean.DataBean.GridListBean) items.get(position);
        fb.display((ImageView) convertView.findViewById(R.id.common_item_image), bean.getImgUrl());
        ((TextView) convertView.findViewById(R.id.common_item_title)).setText(bean.getTitle());
        // A new handler is set on every bind, so a recycled row reports the position it shows now.
        // onItemClick gets no parent view and receives the position a second time as the id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(null, v, position, position);
                }
            }
        });
        return convertView;
    }
}
