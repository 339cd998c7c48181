/*
 * Binds each LiveSearchHotWordsBean's name to a recycled cell, while getItem hands back the whole
 * bean.
 */
package cn.ixtato.ui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtato.domain.bean.newlive.LiveSearchHotWordsBean;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The hot search words grid: one word per cell, in hot_text_view, which the click handler reads.
 */
public class HotWordsAdapter extends BaseAdapter {
    private List<LiveSearchHotWordsBean> mWords;
    private LayoutInflater mInflater;

    public HotWordsAdapter(List<LiveSearchHotWordsBean> words, Context context) {
        mWords = words;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mWords == null ? 0 : mWords.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean, not its text, at the same index used for the cell.
        return mWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing cell is inflated; reused cells just get the new name.
            convertView = mInflater.inflate(R.layout.search_hot_words_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hot_text_view)).setText(mWords.get(position).getName());
        return convertView;
    }
}
