/*
 * Fills the horizontal header strip with image-and-title cells from the presenter list. Each cell
 * is inflated and sized in onCreateViewHolder and filled in onBindViewHolder. A click on a cell
 * records breadcrumb layers and passes a converted OnClickListenerBean to the shared Listener. At
 * most 20 cells are shown, however long the list is.
 */
package cn.ixtato.ui.fragment.homePage.microvideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.common.Crumb;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.ScreenUtils;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class MicroVideoHeaderAdapter extends BaseRecyclerViewAdapter<MicroVideoHeaderAdapter.GridItemViewHolder> {
    private Context context;
    /**
     * These hold only the most recently created cell; each onCreateViewHolder overwrites them.
     */
    private View convertView;
    private GridItemViewHolder gridItemHolder;

    protected List<MicroVideoBean.DataBean.PresenterBean> items = new ArrayList<MicroVideoBean.DataBean.PresenterBean>();
    private Listener mListener;
    private FinalBitmap fb;
    /**
     * Read once in the constructor; every cell width is derived from it.
     */
    private final int screenWidth;

    public static class GridItemViewHolder extends RecyclerView.ViewHolder {

        public TextView type;
        public ImageView imageView;
        public TextView title;
        public TextView textView;
        View mImageViewContent;

        public GridItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MicroVideoHeaderAdapter(Context context, List<MicroVideoBean.DataBean.PresenterBean> items,Listener listener) {
        // Replaces the empty initial list with the caller's list itself.
        this.items = items;
        this.context = context;
        fb=FinalBitmap.create(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
        mListener=listener;
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the cell's layout params come only from the code below.
        convertView = LayoutInflater.from(context).inflate(R.layout.micro_video_header_view_item, null);
        gridItemHolder = new GridItemViewHolder(convertView);
        gridItemHolder.textView = (TextView) convertView.findViewById(R.id.guozi_label);
        gridItemHolder.imageView = (ImageView) convertView.findViewById(R.id.guozi_ivPic);
        gridItemHolder.mImageViewContent = convertView.findViewById(R.id.mliving_item_layout);
        try {
            // 4.5 items fit across the screen width
            double itemWidth = (double) (screenWidth) / (4.5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // With a 1080-pixel screen each cell is 1080 / 4.5 = 240 pixels wide, so four cells
            // and half of a fifth are visible. The int cast drops any fraction.
            layoutParams.width = (int) (itemWidth);
            // The top margin is 9 dp converted to pixels for the device.
            layoutParams.topMargin = SystemUtil.dip2px(context, 9);
            gridItemHolder.mImageViewContent.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gridItemHolder;
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, final int position) {
        // An empty image URL or title clears that view.
        if (!TextUtils.isEmpty(items.get(position).getImgUrl())) {
            fb.display(holder.imageView, items.get(position).getImgUrl());
        } else {
            holder.imageView.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(items.get(position).getTitle())) {
            holder.textView.setText(items.get(position).getTitle());
        } else {
            holder.textView.setText("");
        }

        // The listener captures the bound position. With no Listener the click does nothing.
        holder.mImageViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    Crumb.addCrumb(Crumb.LAYER2.value(), "微视频");
                    Crumb.addCrumb(Crumb.LAYER3.value(), "横滑宫格");
                    OnClickListenerBean bean = convertBean(items.get(position));
                    mListener.onRecoomendClick(bean, "宫格推荐区");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the strip at 20 cells: a list of 25 shows its first 20, and a list of 8 shows all
        // 8. Bound positions therefore never go past index 19.
        return items.size() > 20 ? 20 : items.size();
    }

    /**
     * The same one-for-one field copy the list rows use, here taken from a header item.
     */
    private OnClickListenerBean convertBean(MicroVideoBean.DataBean.PresenterBean bean) {
        OnClickListenerBean listenerBean = new OnClickListenerBean();
        listenerBean.setBigImgUrl(bean.getBigImgUrl())
                .setBrief(bean.getBrief())
                .setCategoryAid(bean.getCategoryAid())
                .setCategoryId(bean.getCategoryId())
                .setCategoryUrl(bean.getCategoryUrl())
                .setChannelId(bean.getChannelId())
                .setColumnSo(bean.getColumnSo())
                .setCornerColour(bean.getCornerColour())
                .setCornerStr(bean.getCornerStr())
                .setInteractid(bean.getInteractid())
                .setIsShow(bean.getIsShow())
                .setListUrl(bean.getListUrl())
                .setOrder(bean.getOrder())
                .setPcUrl(bean.getPcUrl())
                .setTitle(bean.getTitle())
                .setShareUrl(bean.getShareUrl())
                .setVid(bean.getVid())
                .setVideo_length(bean.getVideo_length())
                .setVsetType(bean.getVsetType())
                .setVsetCid(bean.getVsetCid())
                .setVsetEm(bean.getVsetEm())
                .setVsetId(bean.getVsetId())
                .setVtype(bean.getVtype())
                .setImgUrl(bean.getImgUrl())
                .setVsetPageid(bean.getVsetPageid());
        return listenerBean;
    }
}
