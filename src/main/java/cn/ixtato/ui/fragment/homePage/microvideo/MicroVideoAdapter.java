/*
 * Supplies the rows of the micro-video list. Each row holder is built from the parent view, the
 * current comment flag and the click listener passed in at construction.
 */
package cn.ixtato.ui.fragment.homePage.microvideo;

import android.content.Context;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;

public class MicroVideoAdapter extends RecyclerArrayAdapter<MicroVideoBean.DataBean.ItemListBean>{

    public MicroVideoViewHolder mViewHolder;
    private  Context mContext;
    private Listener mListener;
    private boolean isComment=true;

    public MicroVideoAdapter(Context context, Listener listener) {
        super(context);
        mListener=listener;
        mContext=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MicroVideoViewHolder(parent,isComment,mListener);
    }

    /**
     * The flag is read only when a holder is created, so holders made earlier keep the value they
     * were built with.
     */
    public void setComment(boolean commentCntrl) {
        isComment=commentCntrl;
    }
}
