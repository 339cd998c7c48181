/*
 * Flattens a mixed column list into one row list for a ListView. Section title strings stay as
 * header rows, and each ClassifyNewsErJiBean is replaced by its own items. getItemViewType sorts
 * the rows by their class, and getView inflates and fills the matching layout, with pictures
 * loaded through FinalBitmap. Only setColumnListBeans adds rows, and clear empties them; both
 * refresh the list.
 */
package cn.ixtato.ui.adapter.vod.newsubject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiItemListBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sections of a news category page. The column list alternates a section title and its
 * ClassifyNewsErJiBean; each title becomes a header row and each of the section's items a row with
 * picture, title and brief.
 */
public class NewsSevenAdapter extends BaseAdapter {
    private final Context mContext;
    private final FinalBitmap fb;
    /**
     * Holds String headers and ClassifyNewsErJiItemListBean items in display order; the class of
     * each element decides its view type.
     */
    private final List<Object> mRows = new ArrayList<>();

    public NewsSevenAdapter(Context context, String category, Map<Integer, String> lanmuMaps,
                            Map<Integer, String> moreListMaps, Map<Integer, String> titleMaps,
                            Map<Integer, String> adIdMaps) {
        mContext = context;
        fb = FinalBitmap.create(context);
    }

    /**
     * Rebuilds the rows from scratch on each call. A bean with a null item list adds no rows, and
     * entries of any other type are dropped; e.g. ["Sports", a bean with 3 items] gives 4 rows,
     * the header first.
     */
    public void setColumnListBeans(List columnList) {
        mRows.clear();
        for (Object entry : columnList) {
            if (entry instanceof String) {
                mRows.add(entry);
            } else if (entry instanceof ClassifyNewsErJiBean && ((ClassifyNewsErJiBean) entry).getItemList() != null) {
                mRows.addAll(((ClassifyNewsErJiBean) entry).getItemList());
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mRows.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a header and 1 an item row; both stay below getViewTypeCount() of 2, so a
        // recycled view is only handed back for a row of the same type.
        return mRows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = mRows.get(position);
        if (row instanceof String) {
            // A reused convertView always comes from a header row, so the common_item_text view is
            // present.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.common_text_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.common_item_text)).setText((String) row);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_image_title_item, parent, false);
        }
        // Every non-String row was added from a bean's item list, so this cast holds.
        ClassifyNewsErJiItemListBean bean = (ClassifyNewsErJiItemListBean) row;
        fb.display((ImageView) convertView.findViewById(R.id.common_item_image), bean.getImgUrl());
        ((TextView) convertView.findViewById(R.id.common_item_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.common_item_brief)).setText(bean.getBrief());
        return convertView;
    }
}
