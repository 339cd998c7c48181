/*
 * Binds column entries into common_image_title_item rows. An entry that is a BigImgEntity supplies
 * a picture, a title and a brief; any other entry is treated as an ItemListEntity with a picture
 * and a title only. The brief shows only when setIsDoubleTitle was given "1" and the entry's brief
 * is non-empty; otherwise the title may wrap to two lines. Rows inflated while grid params of
 * positive width are set get that width on their image. Taps read mListener at click time, so
 * setListener may follow construction.
 */
package cn.ixtato.ui.fragment.olympicPage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.fragment.olympicPage.OlympicOnItemClickListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The picture grid of an olympic column: picture and title of each entry (big images with their
 * brief under the title when isDoubleTitle is "1"). Built with the grid's layout params, the
 * pictures fill the grid's width. A tap goes to the section's listener with the position.
 */
public class OlympicGridViewAdapter extends MyBaseAdapter {
    private LayoutInflater mInflater;
    private FinalBitmap fb;
    /**
     * Only its width is read, and only when a row is first inflated.
     */
    private ViewGroup.LayoutParams mGridParams;
    /**
     * Kept as a string and compared with "1" in getView, so null or any other value gives the
     * single title.
     */
    private String isDoubleTitle;
    private OlympicOnItemClickListener mListener;

    public OlympicGridViewAdapter(Context context, List list) {
        items = list;
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
    }

    public OlympicGridViewAdapter(Context context, List list, ViewGroup.LayoutParams gridParams) {
        this(context, list);
        mGridParams = gridParams;
    }

    public void setIsDoubleTitle(String doubleTitle) {
        isDoubleTitle = doubleTitle;
    }

    public void setListener(OlympicOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
            // This runs only on inflation, because a recycled row already carries the width. For
            // example, params of width 240 make each new image 240 px wide. A width of 0 or a
            // negative constant such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) leaves the layout's
            // own width.
            if (mGridParams != null && mGridParams.width > 0) {
                convertView.findViewById(R.id.common_item_image).getLayoutParams().width = mGridParams.width;
            }
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.common_item_image);
        TextView title = (TextView) convertView.findViewById(R.id.common_item_title);
        TextView brief = (TextView) convertView.findViewById(R.id.common_item_brief);
        Object item = items.get(position);
        // This stays null for ItemListEntity items, so their brief stays hidden even in
        // double-title mode.
        String briefText = null;
        if (item instanceof RecommendHomeColumnListInfo.DataEntity.BigImgEntity) {
            RecommendHomeColumnListInfo.DataEntity.BigImgEntity bean = (RecommendHomeColumnListInfo.DataEntity.BigImgEntity) item;
            fb.display(image, bean.getImgUrl());
            title.setText(bean.getTitle());
            briefText = bean.getBrief();
        } else {
            // Any item that is not a BigImgEntity is cast here, so an item of a third type throws
            // a ClassCastException.
            RecommendHomeColumnListInfo.DataEntity.ItemListEntity bean = (RecommendHomeColumnListInfo.DataEntity.ItemListEntity) item;
            fb.display(image, bean.getImgUrl());
            title.setText(bean.getTitle());
        }
        // Only "1" selects the double title: one title line with the brief under it.
        if ("1".equals(isDoubleTitle) && !TextUtils.isEmpty(briefText)) {
            title.setMaxLines(1);
            brief.setVisibility(View.VISIBLE);
            brief.setText(briefText);
        } else {
            // Both branches set the line count and the brief's visibility, because a recycled row
            // may have been bound under the other case.
            title.setMaxLines(2);
            brief.setVisibility(View.GONE);
        }
        // The handler is replaced on each bind, so a recycled row reports its current position,
        // passed both as the position and as the id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(null, v, position, position);
                }
            }
        });
        return convertView;
    }
}
