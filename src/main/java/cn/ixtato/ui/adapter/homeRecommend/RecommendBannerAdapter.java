/*
 * Backs a banner view with the given banner list, inflating home_banner_item rows with an image
 * and caption for BannerListEntity entries. getCount limits the banner to at most one entry, so
 * only the first is displayed. Taps on a row are forwarded to the LiveChannelItemListener as a
 * position.
 */
package cn.ixtato.ui.adapter.homeRecommend;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.listener.CommonItemClickListener;
import cn.ixtato.ui.listener.LiveChannelItemListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class RecommendBannerAdapter extends MyBaseAdapter{


	public CommonItemClickListener commonItemClickListener;
	private Context mContext;
	private FinalBitmap fb;
	public RecommendBannerAdapter(Context context, List bannerLiveList) {
		mContext = context;
		// The caller's list becomes the inherited items by reference, so later changes to that
		// list show after a refresh.
		items = bannerLiveList;
		fb = FinalBitmap.create(context);
		Log.d("RecommendBannerAdapter", "RecommendBannerAdapter走了");
	}

	private LiveChannelItemListener mListener;


	@Override
	public int getCount() {
		// Null gives 0, an empty or single-entry list gives its own size, and any longer list
		// gives 1; for example, five banners still give a count of 1.
		int size = 0;
		if(items == null){
			size = 0;
		}else if(items.size() <= 1){
			size = items.size();
		}else{
			size =  1;
		}
		return size;
	}

	public void setListener(LiveChannelItemListener listener) {
		this.mListener = listener;
	}

	/**
	 * item对应的id
	 */
	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list order changes.
		return position;
	}

	static class ViewHolder{
		ImageView mImageView;
		TextView mTextView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_banner_item, null);

 			mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.img_banner);
			mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_bannerContent);

			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The exact class must match, so subclasses and other types are skipped, and a recycled
		// row then keeps its old image and text.
		if(RecommendedHomeBean.DataEntity.BannerListEntity.class.equals(items.get(position).getClass())){
			fb.displayWithoutPlaceholder(mViewHolder.mImageView,((RecommendedHomeBean.DataEntity.BannerListEntity) items.get(position)).getImgUrl());
			mViewHolder.mTextView.setText(((RecommendedHomeBean.DataEntity.BannerListEntity) items.get(position)).getTitle());

		}

		// A new listener is set on each bind so the captured position matches the current row; the
		// parent, view and id passed on are null, null and 0.
		convertView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
					if (mListener != null) {
						mListener.onItemClick(null, null, position, 0);
					}
            }
        });




		return convertView;
	}

}
