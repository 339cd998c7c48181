package cn.ixtato.ui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.newlive.LiveChannelBean;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.zongyichunwan.R;

/**
 * Rows of live channels by title. The recommendation list sets it with no items, as its content is
 * in the list's header.
 */
public class LiveListViewAdapter extends MyBaseAdapter {
    private LayoutInflater mInflater;

    public LiveListViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_hot_words_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hot_text_view)).setText(((LiveChannelBean) items.get(position)).getTitle());
        return convertView;
    }
}
