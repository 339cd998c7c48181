/*
 * Shows chat message contents in a recycler list, picking one of two row layouts by comparing each
 * message's author id with the user id that AccHelper returns when the adapter is built.
 * getViewType chooses the type per position, and OnCreateViewHolder maps that type to a holder,
 * giving each holder the listener passed to the constructor.
 */
package cn.ixtato.ui.adapter.interaction;

import android.content.Context;
import android.view.ViewGroup;

import cn.ixtato.AppContext;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.adapter.viewholder.ChatSelfViewHolder;
import cn.ixtato.ui.adapter.viewholder.ChatViewHolder;
import cn.ixtato.utils.AccHelper;

import java.security.InvalidParameterException;

/*
 * 用户与自己发出的聊天消息
 */
public class ChatAdapter extends RecyclerArrayAdapter<IWatchChat.Data.Content> {
    /**
     * Read once per adapter instance; it must be non-null, because getViewType calls equals on it.
     */
    String userId=  AccHelper.getUserId(AppContext.getInstance());
    /**
     * getViewType never returns this, and OnCreateViewHolder sends it to the throwing default
     * branch.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_SELF = 2;
    public ChatAdapter(Context context, Listener listener) {
        super(context);
        this.mListener = listener;
    }
    @Override
    public int getViewType(int position) {
        // A null author id makes equals return false, so the row gets the other-user layout.
        if (userId.equals(getItem(position).getAuthorid())) {
            return TYPE_SELF;
        }
        return TYPE_OTHER;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<IWatchChat.Data.Content> holder;
        switch (viewType) {
            case TYPE_OTHER:
                holder = new ChatViewHolder(parent, mListener);
                break;
            case TYPE_SELF:
                holder = new ChatSelfViewHolder(parent, mListener);
                break;
            default:
                // Any type other than 1 or 2, including TYPE_INVALID, ends here.
                throw new InvalidParameterException();
        }
        return holder;
    }
    public interface Listener<T> {
        void praise(T data);
        void comment(T data);
    }
    private Listener mListener;

}
