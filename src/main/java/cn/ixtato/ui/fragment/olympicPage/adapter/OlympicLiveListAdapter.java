/*
 * Binds each entry, cast to NormalLiveListBean, into a reused or inflated common_text_item row
 * that shows only its title. mListener is read at tap time, so it may be set after construction;
 * while it is null, taps do nothing.
 */
package cn.ixtato.ui.fragment.olympicPage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.fragment.olympicPage.OlymopicDateBean;
import cn.ixtato.ui.fragment.olympicPage.OlympicOnItemClickListener;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The live channels of the olympic page by title; a tap goes to the section's listener with the
 * channel's position.
 */
public class OlympicLiveListAdapter extends MyBaseAdapter {
    private LayoutInflater mInflater;
    private OlympicOnItemClickListener mListener;

    public OlympicLiveListAdapter(Context context, List list) {
        items = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setListener(OlympicOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_text_item, parent, false);
        }
        // An entry of any other type throws a ClassCastException here.
        OlymopicDateBean.DataBean.NormalLiveListBean bean = (OlymopicDateBean.DataBean.NormalLiveListBean) items.get(position);
        ((TextView) convertView.findViewById(R.id.common_item_text)).setText(bean.getTitle());
        // The handler is replaced on every bind so a recycled row reports its current position.
        // The position is passed as both position and id, with no parent view.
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
