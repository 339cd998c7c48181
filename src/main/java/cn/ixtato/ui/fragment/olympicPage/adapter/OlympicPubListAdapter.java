/*
 * Binds each entry, cast to ItemListEntity, into a common_image_title_item row. The type set with
 * setType decides whether the image is hidden or loaded, and the brief is hidden on every row.
 * mType starts at 0, so rows show pictures until setType(3) is called. Taps read mListener at
 * click time.
 */
package cn.ixtato.ui.fragment.olympicPage.adapter;

import android.content.Context;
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
 * A column list of the olympic page. Type {@link #TYPE_TEXT} (3) lists titles only; any other
 * type shows picture and title. A tap goes to the section's listener with the position.
 */
public class OlympicPubListAdapter extends MyBaseAdapter {
    /**
     * This is the only value that hides pictures: setType(3) gives title-only rows, while
     * setType(1) or the default 0 gives picture rows.
     */
    private static final int TYPE_TEXT = 3;
    private LayoutInflater mInflater;
    private FinalBitmap fb;
    private int mType;
    private OlympicOnItemClickListener mListener;

    public OlympicPubListAdapter(Context context, List list) {
        items = list;
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setListener(OlympicOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
        }
        RecommendHomeColumnListInfo.DataEntity.ItemListEntity bean = (RecommendHomeColumnListInfo.DataEntity.ItemListEntity) items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.common_item_image);
        // Visibility is set in both branches because a recycled row may have been bound under the
        // other type. Text rows start no image load.
        if (mType == TYPE_TEXT) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            fb.display(image, bean.getImgUrl());
        }
        ((TextView) convertView.findViewById(R.id.common_item_title)).setText(bean.getTitle());
        // The shared layout has a brief view that this list never fills, so it is hidden on every
        // bind.
        convertView.findViewById(R.id.common_item_brief).setVisibility(View.GONE);
        // The handler is replaced on each bind so a recycled row reports its current position,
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
