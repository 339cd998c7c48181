/*
 * Chooses a holder layout for each special-topic item from its moudleType and sizes it within a
 * two-column grid. getViewType maps moudleType strings to four view types, and OnCreateViewHolder
 * builds the matching holder. The span lookup installed in onAttachedToRecyclerView makes
 * two-small-image items half width and every other type full width. The double-title flag from the
 * constructor reaches only the one-big-image and two-small-image holders.
 */
package cn.ixtato.ui.detailspage.specialtopic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.detailspage.specialtopic.entity.SpecialTopicBean;
import cn.ixtato.ui.detailspage.specialtopic.holder.LeftImageRightTextHolder;
import cn.ixtato.ui.detailspage.specialtopic.holder.OneImageHolder;
import cn.ixtato.ui.detailspage.specialtopic.holder.PinterestOneImageHolder;
import cn.ixtato.ui.detailspage.specialtopic.holder.TwoImageHolder;

/**
 * Description: 专题详情
 */
public class SpecialtopicAdapter extends RecyclerArrayAdapter<SpecialTopicBean.DataBean.ItemListBean> {
    private final int TYPE_ITEM_ONE_UP = 0;//一大图
    private final int TYPE_ITEM_ONE_LEFT = 1;//左图右文
    private final int TYPE_ITEM_TWO_UP = 2;//两小图
    private final int TYPE_ITEM_ONE_IN = 3;//全屏图片
    private Listener mListener;
    private Context mContext;
    /**
     * Never null: a null doubleTitle is stored as an empty string, so holders can compare it
     * directly.
     */
    private String isDoubleTitle;

    public SpecialtopicAdapter(Context context, Listener listener, String doubleTitle) {
        super(context);
        this.mListener = listener;
        this.mContext = context;
        this.isDoubleTitle=(doubleTitle==null?"":doubleTitle);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<SpecialTopicBean.DataBean.ItemListBean> holder = null;
        switch (viewType) {
            case TYPE_ITEM_ONE_UP:
                holder = new OneImageHolder(parent, mListener, mContext,isDoubleTitle);//一大图
                break;
            case TYPE_ITEM_ONE_LEFT:
                holder = new LeftImageRightTextHolder(parent, mListener, mContext);//左图右文
                break;
            case TYPE_ITEM_TWO_UP:
                holder = new TwoImageHolder(parent, mListener, mContext,isDoubleTitle);//两小图
                break;
            case TYPE_ITEM_ONE_IN:
                holder = new PinterestOneImageHolder(parent, mListener, mContext);//全屏图片
                break;
            default:
                // A view type outside the four constants falls back to the left-image, right-text
                // holder.
                holder = new LeftImageRightTextHolder(parent, mListener, mContext);
                break;
        }
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The lookup is installed only when the recycler view already has a GridLayoutManager
            // at attach time; with any other manager, items keep their default sizes.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        // With two spans per row, two-small-image items take one span each and sit
                        // side by side, while other types take both; for moudleTypes 17, 17, 1 the
                        // first two share a row and the third fills the next one.
                        case TYPE_ITEM_TWO_UP: {
                            return 1;
                        }
                        default:
                            return 2;
                    }

                }
            });
        }
    }

    @Override
    public int getViewType(int position) {
        // Starts as the two-small-image type, so a moudleType other than the four listed renders
        // as a half-width two-small-image cell. The moudleType must not be null, since switching
        // on a null String throws.
        int viewType = TYPE_ITEM_TWO_UP;
        String moudleType = getItem(position).getMoudleType();
        switch (moudleType){
            case "17"://两小图
                viewType = TYPE_ITEM_TWO_UP;
                break;
            case "1"://一大图
                viewType = TYPE_ITEM_ONE_UP;
                break;
            case "2"://全屏图片
                viewType = TYPE_ITEM_ONE_IN;
                break;
            case "18"://左右形式
                viewType = TYPE_ITEM_ONE_LEFT;
                break;
        }
        return viewType;
    }


}
