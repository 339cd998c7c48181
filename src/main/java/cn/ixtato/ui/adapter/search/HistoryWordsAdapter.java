/*
 * Shows a plain array of stored search words, one per cell; the array is kept by reference, so
 * changes to it show on the next redraw.
 */
package cn.ixtato.ui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

/**
 * The search history grid: one stored word per cell, in hot_text_view.
 */
public class HistoryWordsAdapter extends BaseAdapter {
    private String[] mWords;
    private LayoutInflater mInflater;

    public HistoryWordsAdapter(String[] words, Context context) {
        mWords = words;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the grid shows no cells.
        return mWords == null ? 0 : mWords.length;
    }

    @Override
    public Object getItem(int position) {
        return mWords[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, with only its text replaced.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_hot_words_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hot_text_view)).setText(mWords[position]);
        return convertView;
    }
}
