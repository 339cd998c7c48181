/*
 * Shows a music list in a RecyclerView. Position 0 is drawn as a header and every other position
 * as a content row, and both holder types bind the same item type. The adapter keeps the caller's
 * list by reference and returns that same list from getDatas.
 */
package cn.ixtato.ui.detailspage.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;

import java.util.List;

public class MusicAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {

    private final int MUSIC_HEADER = 10000;
    private final int MUSIC_CONTENT = 10001;

    private LayoutInflater mInflater;
    private List<MusicBean.DataBean.ItemListBean> list;
    private Context context;

    public MusicAdapter(Context context, List<MusicBean.DataBean.ItemListBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the header constant gets a content row.
        return viewType == MUSIC_HEADER ? new MusicHeader(parent, context) : new MusicContent(parent, context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The header also binds list.get(0), so the first item supplies the header image instead
        // of a row.
        holder.setData(list.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? MUSIC_HEADER : MUSIC_CONTENT;
    }

    @Override
    public int getItemCount() {
        // The count includes the header because it is the first data item; an empty list shows
        // nothing.
        return list.size();
    }

    public List<MusicBean.DataBean.ItemListBean> getDatas () {
        return list;
    }
}
