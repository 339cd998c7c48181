/*
 * Binds VR topic entries to grid cells: each bound item shows its title and its image through
 * FinalBitmap, and when it has corner text, a corner label tinted with the item's colour string.
 * The entries live in the items list inherited from MyBaseAdapter, and each bound cell carries its
 * position in a tag, so the click handler can fetch the tapped entry again. A click records a
 * tracking event that includes the group title given through setTitle. It then opens
 * UnityPlayerActivity for vtype 21 or VrJMPActivity for vtype 22; any other vtype opens nothing.
 */
package cn.ixtato.ui.detailspage.vr.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.detailspage.vr.activtiy.VrJMPActivity;
import cn.ixtato.ui.detailspage.vr.entity.VrTopicDataBean;
import cn.ixtato.ui.detailspage.vr.enumtype.VrTypeEnum;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.qiwei.stereoplayer.UnityPlayerActivity;

public class VrTopicGridListAdapter extends MyBaseAdapter {
    private static final String TAG = "OlympicGridListAdapter";
    private FinalBitmap fb;
    private Context context;
    /**
     * Both item fields are shared by every cell: itemsBean is overwritten on each bind and
     * itemsBean1 on each click, so neither holds per-cell state.
     */
    private VrTopicDataBean.DataBean.SmallImgBean.ItemsBean itemsBean;
    private VrTopicDataBean.DataBean.SmallImgBean.ItemsBean itemsBean1;
    //标题名称
    private String mTitle;

    /**
     * The FinalBitmap instance is made once here and reused for every image this adapter loads.
     */
    public VrTopicGridListAdapter(Context context) {
        this.context = context;
        fb = FinalBitmap.create(context);
    }

    /**
     * Should be called before cells can be clicked, since the click handler passes mTitle into the
     * tracking event; until then that argument is null.
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder gridItemHolder = null;
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its children are cached in a holder stored as the view's tag; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            gridItemHolder = new GridItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.vrtopic_items_gridview_item, null);
            gridItemHolder.TitleTextView = (TextView) convertView.findViewById(R.id.mVrtopic_vrlabel);
            gridItemHolder.mVrItemType = (TextView) convertView.findViewById(R.id.vrItemType);
            gridItemHolder.imageView = (ImageView) convertView.findViewById(R.id.mVrtopic_vrPic);
            //点击区域
            gridItemHolder.mImageViewContent = convertView.findViewById(R.id.mVrtopic_item_layout);
            convertView.setTag(gridItemHolder);
        } else {
            gridItemHolder = (GridItemViewHolder) convertView.getTag();
        }
        // Binding only happens for a non-empty list and a non-null entry of the item bean type; in
        // any other case the recycled cell keeps its old text, image and tag.
        if (items.size() > 0) {
            if (items.get(position) != null) {
                if (items.get(position) instanceof VrTopicDataBean.DataBean.SmallImgBean.ItemsBean) {
                    itemsBean = (VrTopicDataBean.DataBean.SmallImgBean.ItemsBean) items.get(position);
                    ///角标类型
                    if (!TextUtils.isEmpty(itemsBean.getCornerStr())) {
                        gridItemHolder.mVrItemType.setText(itemsBean.getCornerStr());
                        // Color.parseColor throws IllegalArgumentException for a colour string it
                        // cannot read, so corner text must come with a readable colour such as
                        // #RRGGBB.
                        gridItemHolder.mVrItemType.setBackgroundColor(Color.parseColor(itemsBean.getCornerColour()));
                        gridItemHolder.mVrItemType.setVisibility(View.VISIBLE);
                    } else {
                        gridItemHolder.mVrItemType.setVisibility(View.GONE);
                    }
                    FitScreenUtil.setParams(gridItemHolder.imageView, 31);
                    fb.display1(gridItemHolder.imageView, itemsBean.getImgUrl());
                    gridItemHolder.TitleTextView.setText(itemsBean.getTitle());
                    // The position stored here is what the click handler reads back to find the
                    // tapped entry.
                    gridItemHolder.mImageViewContent.setTag(position);
                }
            }

        }
        // A new listener replaces the previous one on every bind; it reads state only from the
        // view's tag and the items list, not from the holder.
        gridItemHolder.mImageViewContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                int index = (int) v.getTag();
                itemsBean1 = (VrTopicDataBean.DataBean.SmallImgBean.ItemsBean) items.get(index);
                AppContext.setTrackEvent(itemsBean1.getTitle(), "专题", "VR全景专区", mTitle, "点击", "");
                // getVtype is parsed as an int in each branch, so a non-numeric value throws
                // NumberFormatException; for example, vtype 21 sends VR_TYPE 1 and the vid as
                // VR_TYPE_URL to UnityPlayerActivity, while vtype 22 sends the vid under the key
                // VID to VrJMPActivity.
                if (Integer.parseInt(itemsBean1.getVtype()) == 21) {
                    String mVid = itemsBean1.getVid();
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the adapter was
                    // built with a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(VrTypeEnum.VR_TYPE.name(), 1);
                    intent.putExtra(VrTypeEnum.VR_TYPE_URL.name(), mVid);
                    intent.setClass(context, UnityPlayerActivity.class);
                    context.startActivity(intent);
                } else if (Integer.parseInt(itemsBean1.getVtype()) == 22) {
                    String mVid = itemsBean1.getVid();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("VID", mVid);
                    intent.setClass(context, VrJMPActivity.class);
                    context.startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Caches the cell's children so that recycled cells skip the findViewById lookups.
     */
    public static class GridItemViewHolder {
        public TextView TitleTextView;
        public TextView mVrItemType;
        public ImageView imageView;
        public TextView title;
        View mImageViewContent;
    }
}
