/*
 * Positions run in order: headers first, then the items in mObjects, then at most one footer.
 * getItemViewType encodes which part a position falls in, and onCreateViewHolder and
 * onBindViewHolder decode it the same way. Header types count down from TYPE_HEADER by header
 * index, the footer uses TYPE_MORE or TYPE_NO_MORE, and item types come from the subclass's
 * getViewType. Binding the more footer fires the load-more listener once; mLoading then blocks
 * further calls until setData, addAll or stopMore resets it.
 */
package cn.ixtato.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with header views before the items and a
 * "load more" / "no more" footer after them. The load-more listener is called when the more
 * footer comes into view; {@link #addAll} with new items arms it again, an empty addAll or
 * {@link #stopMore()} switches the footer to "no more".
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The header at index i gets type -1000 - i. For example, index 2 gives -1002, and TYPE_HEADER
     * - viewType turns -1002 back into 2.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_MORE = -1;
    private static final int TYPE_NO_MORE = -2;
    /**
     * STATUS_NONE is the state until setMore and shows no footer, since hasFooter accepts only the
     * other two states.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_NO_MORE = 2;

    protected List<T> mObjects = new ArrayList<>();
    private final List<ItemView> mHeaders = new ArrayList<>();
    private Context mContext;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;
    private int mMoreLayout;
    private int mNoMoreLayout;
    private int mStatus = STATUS_NONE;
    /**
     * Set from the moment the more footer posts a load until the next setData, addAll or stopMore.
     * While it is set, rebinding the footer does not request the same page again.
     */
    private boolean mLoading;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Subclass item types must stay above TYPE_HEADER and must differ from -1 and -2. Otherwise
     * the item would be created and bound as a header or a footer.
     */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    public void addHeader(ItemView view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    /**
     * Does not refresh the list. The footer appears on the next change notification, and only once
     * there are items.
     */
    public void setMore(int res, OnLoadMoreListener listener) {
        mMoreLayout = res;
        mOnLoadMoreListener = listener;
        mStatus = STATUS_MORE;
    }

    public void setNoMore(int res) {
        mNoMoreLayout = res;
    }

    /** No more pages: the footer shows the "no more" view and loading stops. */
    public void stopMore() {
        mLoading = false;
        mStatus = STATUS_NO_MORE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces all items and arms loading of the next page again. */
    public void setData(List<T> data) {
        mObjects.clear();
        if (data != null) {
            mObjects.addAll(data);
        }
        mLoading = false;
        if (mOnLoadMoreListener != null) {
            mStatus = STATUS_MORE;
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        mLoading = false;
        // A null or empty page marks the end of the pages, but only when a load-more listener is
        // set. Without one, the status is left as it was.
        if (collection == null || collection.isEmpty()) {
            if (mOnLoadMoreListener != null) {
                mStatus = STATUS_NO_MORE;
            }
        } else {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    private boolean hasFooter() {
        // An empty list has no footer, so the load-more listener is never fired from an empty
        // adapter; the first page must come through setData or addAll.
        if (mObjects.isEmpty()) {
            return false;
        }
        return (mStatus == STATUS_MORE && mMoreLayout != 0) || (mStatus == STATUS_NO_MORE && mNoMoreLayout != 0);
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 10 items and a shown footer give 13 positions.
        return mHeaders.size() + mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER - position;
        }
        int dataPosition = position - mHeaders.size();
        if (dataPosition < mObjects.size()) {
            return getViewType(dataPosition);
        }
        return mStatus == STATUS_MORE ? TYPE_MORE : TYPE_NO_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            return new BaseViewHolder(mHeaders.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == TYPE_MORE ? mMoreLayout : mNoMoreLayout, parent, false);
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 when the holder is no longer in the adapter. With
                // the header count subtracted, that gives a negative position, which is ignored.
                int position = holder.getAdapterPosition() - mHeaders.size();
                if (position >= 0 && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType <= TYPE_HEADER) {
            mHeaders.get(TYPE_HEADER - viewType).onBindView(holder.itemView);
        } else if (viewType == TYPE_MORE) {
            if (!mLoading && mOnLoadMoreListener != null) {
                mLoading = true;
                // Posted so the listener may change the data outside of the layout pass.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnLoadMoreListener.onLoadMore();
                    }
                });
            }
        } else if (viewType != TYPE_NO_MORE) {
            // Items are bound with their data position, the header count subtracted. For example,
            // adapter position 5 with 2 headers binds item 3.
            holder.setData(getItem(position - mHeaders.size()), position - mHeaders.size());
        }
    }

    /** A header view: created once for the list, bound each time it shows. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
