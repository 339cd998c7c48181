package cn.ixtato.ui.adapter.vod;

import android.content.Context;

import cn.ixtato.ui.adapter.lanmu.NewClassifyMoreAdapter;

/**
 * The filtered video list of an on-demand category: rows as in {@link NewClassifyMoreAdapter}.
 */
public class VodNewListViewAdapter extends NewClassifyMoreAdapter {

    public VodNewListViewAdapter(Context context, int category, String cid, String listUrl, String adId,
                                 boolean hot, String filterType) {
        super(context, String.valueOf(category), cid, listUrl, adId, filterType, null);
    }
}
