/*
 * Binds the interactive row of the recommend page, one cell per InteractliveBean, each with an
 * image and a title. getItemCount decides how many cells appear and shows none for short lists;
 * onBindViewHolder fills each cell from the item at the same position.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class InteractLiveAdapter extends BaseRecyclerViewAdapter<InteractLiveAdapter.ViewHolder> {

    private final String TAG = InteractLiveAdapter.class.getName();

    private Context mContext;

    private List<RecommendRevisionBean.DataBean.InteractliveBean> mDats;

    private FinalBitmap fb;


    /**
     * The list is kept by reference, not copied; later changes to it show up once the adapter is
     * notified.
     */
    public InteractLiveAdapter(Context context, List<RecommendRevisionBean.DataBean.InteractliveBean> dats) {
        this.mContext = context;
        this.mDats = dats;
        fb = FinalBitmap.create(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The cell is inflated without a parent, so the root's layout_ attributes from the XML are
        // not applied.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_5_gridview_item, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);


        // Image and title are applied only when non-empty; otherwise they are cleared.
        if (!TextUtils.isEmpty(mDats.get(position).getImgUrl())) {
            fb.display(holder.imageView, mDats.get(position).getImgUrl());
        } else {
            holder.imageView.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(mDats.get(position).getTitle())) {
            holder.textView.setText(mDats.get(position).getTitle());
        } else {
            holder.textView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // 不足5条不显示，5到9条显示5条，10条及以上显示10条
        int showNum = 5;
        // Example: 3 items give 0 cells, 7 give 5 and 12 give 10. A null list also gives 0, so
        // onBindViewHolder is never reached with it.
        if (mDats == null || mDats.size() < 5) {
            return 0;
        } else if (mDats.size() >= 10) {
            return 10;
        }
        return showNum;
    }

    /**
     * Looks up the image and title views once per inflated cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.guozi_label);
            imageView = (ImageView) itemView.findViewById(R.id.guozi_ivPic);

        }
    }


}
