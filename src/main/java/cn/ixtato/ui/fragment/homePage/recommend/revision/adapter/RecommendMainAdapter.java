/*
 * Maps each feed entry's numeric type code to one of five row holders and builds that holder with
 * the shared listener and context. The RecyclerView first calls getViewType, which reads getType()
 * of the entry at a position. It then calls OnCreateViewHolder with the result, which switches on
 * the same value to construct the matching holder. Codes outside 0–4 throw
 * InvalidParameterException in both methods, so one unknown entry stops the whole list from being
 * laid out.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.holder.BigViewHolder;
import cn.ixtato.ui.fragment.homePage.recommend.revision.holder.DoubleImgViewHolder;
import cn.ixtato.ui.fragment.homePage.recommend.revision.holder.InteractLiveViewHolder;
import cn.ixtato.ui.fragment.homePage.recommend.revision.holder.ItemListViewHolder;
import cn.ixtato.ui.fragment.homePage.recommend.revision.holder.SlidingImgViewHolder;

import java.security.InvalidParameterException;

public class RecommendMainAdapter extends RecyclerArrayAdapter<RecommendRevisionBean.DataBean> {
    /**
     * Each layout constant equals the type code it is chosen for, so the mapping in getViewType is
     * one to one, for example code 2 gives SLIDINGIMG_LAYOUT, which is 2.
     */
    private final int BIG_LAYOUT = 0;
    private final int INTERACTLIVE_LAYOUT = 1;
    private final int SLIDINGIMG_LAYOUT = 2;
    private final int DOUBLEIMG_LAYOUT = 3;
    private final int ITEMLIST_LAYOUT = 4;
    private Listener mListener;
    private Context mContext;
    /**
     * Starts true and is read only when an item-list holder is created.
     */
    private boolean isComment = true;

    public RecommendMainAdapter(Context context, Listener listener) {
        super(context);
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * Every holder gets the same listener and context; only the item-list holder also receives
     * isComment. That flag is copied as a boolean at construction, so later setComment calls do
     * not reach holders already built.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder<RecommendRevisionBean.DataBean> viewHolder;

        switch (viewType){
            case BIG_LAYOUT:
                viewHolder = new BigViewHolder(parent, mListener, mContext);
                break;
            case INTERACTLIVE_LAYOUT:
                viewHolder = new InteractLiveViewHolder(parent, mListener, mContext);
                break;
            case SLIDINGIMG_LAYOUT:
               viewHolder = new SlidingImgViewHolder(parent, mListener, mContext);
               break;
            case DOUBLEIMG_LAYOUT:
                viewHolder = new DoubleImgViewHolder(parent, mListener, mContext);
                break;
            case ITEMLIST_LAYOUT:
                viewHolder = new ItemListViewHolder(parent, mListener, mContext, isComment);
                break;
            default:
                throw new InvalidParameterException();
        }

        return viewHolder;
    }

    /**
     * Trace: an entry whose getType() is 3 yields DOUBLEIMG_LAYOUT (3), and OnCreateViewHolder
     * then builds a DoubleImgViewHolder for it.
     */
    @Override
    public int getViewType(int position) {
        int viewType;
        switch (getItem(position).getType()) {
            case 0:
                viewType = BIG_LAYOUT;
                break;
            case 1:
                viewType = INTERACTLIVE_LAYOUT;
                break;
            case 2:
                viewType = SLIDINGIMG_LAYOUT;
                break;
            case 3:
                viewType = DOUBLEIMG_LAYOUT;
                break;
            case 4:
                viewType = ITEMLIST_LAYOUT;
                break;
            default:
                throw new InvalidParameterException();
        }
        return viewType;
    }

    /**
     * Call this before rows are created for the new value to apply, because only holders
     * constructed afterwards see it.
     */
    public void setComment(boolean isComment) {
        this.isComment = isComment;
    }

}
