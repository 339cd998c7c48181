package cn.ixtato.ui.adapter.min;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.ixtato.AppContext;
import cn.ixtato.utils.FinalBitmap;

/**
 * RecyclerView adapter base of the "mine" page rows: it keeps the context, the application, an
 * inflater for the rows and the image loader.
 */
public abstract class BaseRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected FinalBitmap mFinalBitmap;
    protected AppContext application;

    public BaseRecycleAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFinalBitmap = FinalBitmap.create(context);
        application = (AppContext) context.getApplicationContext();
    }
}
