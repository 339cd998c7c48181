package cn.ixtato.ui.fragment.olympicPage.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.fragment.olympicPage.OlympicFragment;
import cn.ixtato.ui.fragment.olympicPage.OlympicOnItemClickListener;

/**
 * The olympic page list: one row per section, each the section view the fragment built in advance
 * (by row position), with its click listener.
 */
public class OlympicAdapter extends MyBaseAdapter {
    private SparseArray<OlympicFragment.ViewHolder> mConvertViews = new SparseArray<>();
    private SparseArray<OlympicOnItemClickListener> mListeners = new SparseArray<>();

    public OlympicAdapter(Context context) {
    }

    public void setConvertViews(SparseArray<OlympicFragment.ViewHolder> convertViews) {
        mConvertViews = convertViews;
    }

    public void setListeners(SparseArray<OlympicOnItemClickListener> listeners) {
        mListeners = listeners;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mConvertViews.get(position).convertView;
    }
}
