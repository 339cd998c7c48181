package cn.ixtato.ui.adapter.lanmu;

import android.content.Context;

/**
 * The hot videos list of a column category: rows as in {@link NewClassifyMoreAdapter}.
 */
public class VodListViewAdapter extends NewClassifyMoreAdapter {

    public VodListViewAdapter(Context context, int category, String cid, String listUrl, String adId, boolean hot) {
        super(context, String.valueOf(category), cid, listUrl, adId, null, null);
    }
}
