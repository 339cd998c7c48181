/*
 * Binds presenter entries into the horizontal header strip of the micro video list. Each cell has
 * a fixed width of one 4.5th of the screen and shows an image and a title. Tapping a cell opens
 * the entry through CommonItemClickListener and records breadcrumbs and the catalog. At most 20
 * entries are shown.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;
import cn.ixtato.ui.listener.CommonItemClickListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.ScreenUtils;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class MicroVideoHeaderAdapter extends BaseRecyclerViewAdapter<MicroVideoHeaderAdapter.GridItemViewHolder> {

    public CommonItemClickListener commonItemClickListener;
    protected List<MicroVideoBean.DataBean.PresenterBean> items = new ArrayList<>();
    private Context context;
    private FinalBitmap fb;

    /**
     * Overwritten by every onCreateViewHolder call, so only the latest inflated cell is kept here.
     */
    private View convertView;
    private GridItemViewHolder gridItemHolder;
    /**
     * Read once in the constructor; every cell width is derived from it.
     */
    private final int screenWidth;

    public MicroVideoHeaderAdapter(Context context, List<MicroVideoBean.DataBean.PresenterBean> items) {
        this.items = items;
        this.context = context;
        fb = FinalBitmap.create(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout params are replaced below, so inflating without a parent loses no sizing.
        convertView = LayoutInflater.from(context).inflate(R.layout.micro_video_header_view_item, null);
        gridItemHolder = new GridItemViewHolder(convertView);
        gridItemHolder.textView = (TextView) convertView.findViewById(R.id.guozi_label);
        gridItemHolder.imageView = (ImageView) convertView.findViewById(R.id.guozi_ivPic);
        gridItemHolder.mImageViewContent = convertView.findViewById(R.id.mliving_item_layout);
        try{
            // Example: a 1080 px wide screen gives 240 px cells, so four full cells and half of a
            // fifth are visible.
            double v = screenWidth / 4.5;//4张半
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = (int)v;
            layoutParams.topMargin = SystemUtil.dip2px(context,9);
            gridItemHolder.mImageViewContent.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
        return gridItemHolder;
    }


    @Override
    public void onBindViewHolder(GridItemViewHolder holder, int position) {
        // An empty image url or title clears that view.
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

        // The position is stored as a tag so that the click handler reads the row bound at the
        // time of the click.
        holder.mImageViewContent.setTag(position);
        holder.mImageViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int positionTag = (int) view.getTag();
                ControllerUI.getInstance().setmIsMicroVideoTab(false);
                commonItemClickListener = new CommonItemClickListener(context);
                // Entries without a vtype do not navigate, but the breadcrumbs and catalog below
                // are still set.
                if (!TextUtils.isEmpty(items.get(positionTag).getVtype()) && commonItemClickListener != null) {
                    commonItemClickListener.microVideoHeaderEventClick(items.get(positionTag), items.get(positionTag).getTitle());
                }
                Crumb.addCrumb(Crumb.LAYER2.value(), "微视频");
                Crumb.addCrumb(Crumb.LAYER3.value(), "横滑宫格");
                AppContext.getInstance().setCatalog("microvideo");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 25 entries show as 20, while 7 entries all show.
        return items.size() <= 20 ? items.size() : 20;
    }

    /**
     * Its fields are filled by onCreateViewHolder; title and type are never assigned there.
     */
    public static class GridItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView textView;
        public TextView type;
        View mImageViewContent;

        public GridItemViewHolder(View itemView) {
            super(itemView);
        }

    }


}
