/*
 * Adapter for live comment rows in which every position uses the same LiveViewHolder, built from
 * the stored video id and the listener.
 */
package cn.ixtato.ui.adapter.interaction;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.adapter.viewholder.LiveViewHolder;

/*
 *直播评论适配器
 */
public class LiveAdapter extends RecyclerArrayAdapter<IWatchChat.Data.Content> {

    private Listener mListener;
    private String  mShipinId;

    /**
     * Call this before rows are created, since each holder receives the id stored at that moment
     * and later calls do not reach holders already made.
     */
    public void setmShipinId(String mShipinId) {
        this.mShipinId = mShipinId;
        Log.d("noShowReply1","********liveid="+mShipinId);
    }

    public interface Listener<T> {
        void praise(T data);
        void comment(T data);
    }

    public LiveAdapter(Context context, Listener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder.
        return new LiveViewHolder(parent,mShipinId,mListener);
    }
}
