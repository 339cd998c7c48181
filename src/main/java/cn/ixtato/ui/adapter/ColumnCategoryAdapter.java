/*
 * List adapter showing only a title per row. It reuses the shared image-and-title row layout with
 * the image hidden, and takes each title from the item at the row's position.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtato.domain.bean.lanmu.LanmuDetailBean;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The column list of the columns home page: the title of each column.
 */
public class ColumnCategoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<LanmuDetailBean.DataBean.ItemListBean> mList;

    public ColumnCategoryAdapter(Context context, List<LanmuDetailBean.DataBean.ItemListBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * A null list gives no rows.
     */
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
            // The image is hidden only when a row is first inflated. Rows offered back for reuse
            // were inflated here too, so they are already hidden.
            convertView.findViewById(R.id.common_item_image).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.common_item_title)).setText(mList.get(position).getTitle());
        return convertView;
    }
}
