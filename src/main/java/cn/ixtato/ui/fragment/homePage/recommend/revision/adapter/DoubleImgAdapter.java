/*
 * Binds the double-column grid of the recommend page. Each cell shows an image and a title, plus,
 * depending on the item, an interactive label, a coloured corner tag, or a brief or update line.
 * At most the first eight items are shown. setIsDoubleTitle switches between a one-line title with
 * a second brief line and a two-line title. Because holders are reused, every bind sets each
 * view's visibility again.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class DoubleImgAdapter extends BaseRecyclerViewAdapter<DoubleImgAdapter.ViewHolder> {

    private final String TAG = DoubleImgAdapter.class.getName();

    private Context mContext;

    private List<RecommendRevisionBean.DataBean.DoubleImgBean.ItemListBeanX> mDats;

    private FinalBitmap fb;

    /**
     * Only the exact value "1" selects the double-title layout; null or any other value keeps the
     * two-line title. A change takes effect on the next bind.
     */
    private String isDoubleTitle;//此参数若为1则为双标题栏
    public void setIsDoubleTitle(String doubleTitle) {
        isDoubleTitle = doubleTitle;
    }


    public DoubleImgAdapter(Context context, List<RecommendRevisionBean.DataBean.DoubleImgBean.ItemListBeanX> dats) {
        this.mContext = context;
        this.mDats = dats;
        fb = FinalBitmap.create(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The item is inflated without a parent, so the root's layout_ attributes from the XML are
        // not applied.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_double_item_item, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        final RecommendRevisionBean.DataBean.DoubleImgBean.ItemListBeanX bean = mDats.get(position);
        FitScreenUtil.setParams(holder.mImageViewContent, 31);
        FitScreenUtil.setParams(holder.imageView, 31);

        // The corner tag is hidden at the start of each bind so that a reused holder does not keep
        // a previous item's tag.
        holder.type.setVisibility(View.GONE);
        // Items with vtype 11 to 14 get a coloured text label, and their corner tag stays hidden.
        // Any other vtype hides the label and may show the corner tag instead.
        if (!TextUtils.isEmpty(bean.getVtype()) && ("11".equals(bean.getVtype()) || "12".equals(bean.getVtype()) ||
                "13".equals(bean.getVtype()) || "14".equals(bean.getVtype()))) {

            holder.tvLabel.setVisibility(View.VISIBLE);
            if ("11".equals(bean.getVtype())) {
                holder.tvLabel.setText("投票");
                holder.tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg11));
            } else if ("12".equals(bean.getVtype())) {
                holder.tvLabel.setText("答题");
                holder.tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg12));
            } else if ("13".equals(bean.getVtype())) {
                holder.tvLabel.setText("抽奖");
                holder.tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg13));
            } else if ("14".equals(bean.getVtype())) {
                holder.tvLabel.setText("话题");
                holder.tvLabel.setBackgroundColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
            }
        } else {
            // The corner tag appears only when both its text and its colour are non-empty. The
            // colour goes to Color.parseColor, which throws IllegalArgumentException on a string
            // it cannot parse, such as one missing its leading #.
            if (bean.getCornerStr() != null && !"".equals(bean.getCornerStr()) && bean.getCornerColour() != null && !"".equals(bean.getCornerColour())) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(bean.getCornerStr());
                holder.type.setBackgroundColor(Color.parseColor(bean.getCornerColour()));
            }
            holder.tvLabel.setVisibility(View.GONE);
        }

        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        fb.display(holder.imageView, bean.getImgUrl());

        if (isDoubleTitle != null && isDoubleTitle.equals("1")) {  //双标题栏
            holder.title.setMaxLines(1);
            if (!TextUtils.isEmpty(bean.getBrief())) {
                holder.doubleTitle.setVisibility(View.VISIBLE);
                holder.doubleTitle.setText(bean.getBrief());
            } else {
                // INVISIBLE rather than GONE keeps the second line's space in the layout.
                holder.doubleTitle.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getVsetType())) {
                holder.updateTitleTextView.setVisibility(View.VISIBLE);
                // In the double-title layout the update line only ever carries vsetType, aligned
                // right.
                holder.updateTitleTextView.setGravity(Gravity.RIGHT);
                holder.updateTitleTextView.setText(bean.getVsetType());
            } else {
                holder.updateTitleTextView.setVisibility(View.GONE);
            }

        } else {
            // setLines(2) fixes the title at two lines, whereas the double-title branch caps it at
            // one with setMaxLines.
            holder.title.setLines(2);
            holder.doubleTitle.setVisibility(View.GONE);

            //如果brief有内容则显示 brief  否则显示更新标签 vsetType
            if (!TextUtils.isEmpty(bean.getBrief())) {//不为空更新，则显示brief内容
                holder.updateTitleTextView.setVisibility(View.VISIBLE);
                holder.updateTitleTextView.setGravity(Gravity.LEFT);
                holder.updateTitleTextView.setText(bean.getBrief());
            } else if (!TextUtils.isEmpty(bean.getVsetType())) {//不为空更新，则显示vsetType内容
                // Example: with an empty brief and a non-empty vsetType, vsetType is shown aligned
                // right. If both are set, only brief appears, aligned left.
                holder.updateTitleTextView.setVisibility(View.VISIBLE);
                holder.updateTitleTextView.setGravity(Gravity.RIGHT);
                holder.updateTitleTextView.setText(bean.getVsetType());
            } else { //brief 与vsetType内容都为空，则不显示textview
                holder.updateTitleTextView.setVisibility(View.GONE);
            }

        }

        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(bean.getTitle());
        holder.title.setTextColor(Color.BLACK);
    }

    @Override
    public int getItemCount() {
        // Caps the grid at eight cells: 12 items give 8 cells, and 5 items give 5.
        return mDats.size() <= 8 ? mDats.size() : 8;
    }

    /**
     * Looks up the cell's views once per inflated item. mImageViewContent is the container that is
     * sized together with imageView in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView doubleTitle;
        public TextView type;
        public TextView tvLabel;
        public TextView updateTitleTextView;
        public View mImageViewContent;

        public ViewHolder(View itemView) {
            super(itemView);
            updateTitleTextView = (TextView) itemView.findViewById(R.id.guozi_tvUpdateTitle1);
            title = (TextView) itemView.findViewById(R.id.guozi_label);
            doubleTitle = (TextView) itemView.findViewById(R.id.guozi_label_double);
            imageView = (ImageView) itemView.findViewById(R.id.guozi_ivPic);
            type = (TextView) itemView.findViewById(R.id.classify_type);
            tvLabel = (TextView) itemView.findViewById(R.id.guozi_tvlabel);
            mImageViewContent = itemView.findViewById(R.id.guozi_rlBigVodnew);
        }
    }


}
