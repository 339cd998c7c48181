/*
 * Flattens its input into mRows, rows of items meant to fill up to three cells each, and draws
 * every row view as three equal-width cells inflated once. setColumnListBeans rebuilds mRows and
 * refreshes the list, getView shows or hides cells by how many items the row holds, and bindCell
 * fills a cell by item type. VodDetailItemBean cells open VodPlayActivity on tap; other cells get
 * no tap action.
 */
package cn.ixtato.ui.adapter.lanmu;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.domain.bean.vod.VodDetailCatThrBean;
import cn.ixtato.domain.bean.vod.VodDetailCatThrItem;
import cn.ixtato.domain.bean.vod.VodDetailItemBean;
import cn.ixtato.domain.bean.vod.VodDetailNewBean;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list of a category filter: rows of three pictures with titles. The list holds pages
 * of rows (VodDetailNewBean, one row each) or a whole result (VodDetailCatThrBean, cut into rows
 * of three). A tap on a video set opens its on-demand page.
 */
public class NewClassifyMoreAdapter extends BaseAdapter {
    private static final int COLUMNS = 3;
    private final Context mContext;
    private final String mCategory;
    private final String mAdId;
    private final FinalBitmap fb;
    /**
     * Each inner list is one screen row; only its first COLUMNS items are drawn.
     */
    private final List<List<Object>> mRows = new ArrayList<>();

    public NewClassifyMoreAdapter(Context context, String category, String cid, String listUrl, String adId,
                                  String filterType, String title) {
        mContext = context;
        mCategory = category;
        mAdId = adId;
        fb = FinalBitmap.create(context);
    }

    public void setColumnListBeans(List columnList) {
        // All rows are replaced; beans of neither type add nothing.
        mRows.clear();
        for (Object bean : columnList) {
            List<Object> items = new ArrayList<>();
            if (bean instanceof VodDetailNewBean) {
                // A page bean becomes one row as it stands, whatever its size: with five items
                // only the first three are drawn.
                mRows.add(new ArrayList<Object>(((VodDetailNewBean) bean).getDetaiItems()));
                continue;
            }
            if (bean instanceof VodDetailCatThrBean) {
                items.addAll(((VodDetailCatThrBean) bean).getItems());
            }
            // Seven items give rows of 3, 3 and 1; the end index is capped at the size so the last
            // row is short, not out of range, and each sublist is copied into its own list.
            for (int i = 0; i < items.size(); i += COLUMNS) {
                mRows.add(new ArrayList<>(items.subList(i, Math.min(i + COLUMNS, items.size()))));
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView == null) {
            row = new LinearLayout(mContext);
            // Top gravity keeps cells with titles of different heights aligned along their tops.
            row.setGravity(Gravity.TOP);
            for (int i = 0; i < COLUMNS; i++) {
                View cell = LayoutInflater.from(mContext).inflate(R.layout.common_image_title_item, row, false);
                // Width 0 with weight 1 splits the row into three equal columns.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        } else {
            row = (LinearLayout) convertView;
        }
        List<Object> items = mRows.get(position);
        for (int i = 0; i < COLUMNS; i++) {
            View cell = row.getChildAt(i);
            if (i >= items.size()) {
                // Invisible rather than gone, so the remaining cells keep their third of the
                // width: a one-item row shows one cell and two blanks.
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            // A reused row may have had this cell hidden, so it is shown again.
            cell.setVisibility(View.VISIBLE);
            bindCell(cell, items.get(i));
        }
        return row;
    }

    private void bindCell(View cell, Object item) {
        ImageView image = (ImageView) cell.findViewById(R.id.common_item_image);
        TextView title = (TextView) cell.findViewById(R.id.common_item_title);
        cell.findViewById(R.id.common_item_brief).setVisibility(View.GONE);
        if (item instanceof VodDetailItemBean) {
            final VodDetailItemBean bean = (VodDetailItemBean) item;
            fb.display(image, bean.getImg());
            title.setText(bean.getName());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VodPlayActivity.class);
                    intent.putExtra("vsetid", bean.getVsid());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("imgUrl", bean.getImg());
                    // mCategory must hold a decimal integer, or parseInt throws when the cell is
                    // tapped.
                    intent.putExtra("category", Integer.parseInt(mCategory));
                    intent.putExtra("adid", mAdId);
                    // NEW_TASK lets the start succeed when mContext is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            VodDetailCatThrItem bean = (VodDetailCatThrItem) item;
            fb.display(image, bean.getImgUrl());
            title.setText(bean.getTitle());
            // A reused cell may still carry a video's tap action, so it is removed.
            cell.setOnClickListener(null);
        }
    }
}
