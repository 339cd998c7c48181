/*
 * Pages the big-image banner. Each page inflates banner_ad_content, loads the item's image URL
 * through FinalBitmap, and is added to and removed from the pager container directly.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtato.ui.fragment.homePage.NewRecommendFragment;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class BigAdapter extends PagerAdapter {
    private List<RecommendRevisionBean.DataBean.BigImgBean> mDats;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BigAdapter(List<RecommendRevisionBean.DataBean.BigImgBean> dats, Context context) {
        this.mDats = dats;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDats.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        NewRecommendFragment.BigImageViewHolder viewHolder = null;
        // convertView is always null at this point, so every page is inflated fresh and the else
        // branch never runs.
        if (convertView == null) {
            viewHolder = new NewRecommendFragment.BigImageViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.banner_ad_content, null, true);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.image_banner);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewRecommendFragment.BigImageViewHolder) convertView.getTag();
        }
        FinalBitmap.create(mContext).display(viewHolder.mImageView, mDats.get(position).getImgUrl());
        // Only items whose vtype is "24" show the text_ad view. Because each page is newly
        // inflated, all other pages keep the layout's default visibility.
        if ("24".equals(mDats.get(position).getVtype())) {
            convertView.findViewById(R.id.text_ad).setVisibility(View.VISIBLE);
        }
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
