/*
 * Limits the number of rows shown, not the data: getCount caps the base count at COLLAPSED_COUNT
 * unless the expanded flag is set. getView casts the item at each shown position to
 * SearchChannelListBean.TvChannelEntity.
 */
package cn.ixtato.ui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.newserach.SearchChannelListBean;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.zongyichunwan.R;

/**
 * The live channels found by the search, by title. Collapsed it shows the first {@link #COLLAPSED_COUNT}; the "more" button is
 * needed only when there are more than that.
 */
public class ResultChannelAdapter extends MyBaseAdapter {
    private static final int COLLAPSED_COUNT = 3;
    private LayoutInflater mInflater;
    private boolean mIsShowCompletedItems;

    public ResultChannelAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public boolean showMoreButtonOrNot() {
        // Counts all items, not the capped count, so the button stays needed after expanding: 4
        // items give true, 3 give false.
        return items != null && items.size() > COLLAPSED_COUNT;
    }

    public void setmIsShowCompletedItems(boolean showCompletedItems) {
        // Stores the flag only; the shown row count changes on the list's next refresh.
        mIsShowCompletedItems = showCompletedItems;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Collapsed, 6 items show as 3 rows and expanded as 6; 1 item shows as 1 row either way.
        return mIsShowCompletedItems ? count : Math.min(count, COLLAPSED_COUNT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_hot_words_item, parent, false);
        }
        SearchChannelListBean.TvChannelEntity bean = (SearchChannelListBean.TvChannelEntity) items.get(position);
        ((TextView) convertView.findViewById(R.id.hot_text_view)).setText(bean.getTitle());
        return convertView;
    }
}
