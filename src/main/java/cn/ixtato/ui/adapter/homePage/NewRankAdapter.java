package cn.ixtato.ui.adapter.homePage;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.fragment.homePage.RankFragment;

/**
 * The ranking page list: one row per ranking section, each row the section view the fragment
 * built in advance (kept in the convert views by section index).
 */
public class NewRankAdapter extends MyBaseAdapter {
    private SparseArray<RankFragment.ViewHolder> mConvertViews = new SparseArray<>();

    public NewRankAdapter(Context context) {
    }

    public void setConvertViews(SparseArray<RankFragment.ViewHolder> convertViews) {
        mConvertViews = convertViews;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mConvertViews.get(position).convertView;
    }
}
