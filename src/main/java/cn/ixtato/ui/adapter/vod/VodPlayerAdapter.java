/*
 * RecyclerView adapter over episode entries from XuanjiBean, where an entry whose hasMore equals
 * "hasMoreVideo" is drawn as a load-more tile instead of a normal episode. Normal entries show an
 * image through FinalBitmap.display1, the title from getT, and the text_selected color when their
 * vid as a string equals the key set by setItempos. The FinalBitmap is supplied by the caller, so
 * it is shared with whoever created it. setData replaces the list contents in place and clear
 * empties it and drops Glide's in-memory image cache.
 */
package cn.ixtato.ui.adapter.vod;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class VodPlayerAdapter extends BaseRecyclerViewAdapter<VodPlayerAdapter.XuanjiHolder> {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<XuanjiBean.VideoBean> dataSet;
	private FinalBitmap fb;
	private String key = "";
	private boolean mHisType;

	public VodPlayerAdapter(List<XuanjiBean.VideoBean> dataSet, Context context, boolean mHisType,
			FinalBitmap finalBitmap) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.dataSet = dataSet;
		this.mHisType = mHisType;
		fb = finalBitmap;
	}

	/**
	 * The held list is cleared before copying, so newdata must not be that same list object or the
	 * adapter ends up empty.
	 */
	public void setData(List<XuanjiBean.VideoBean> newdata) {
		dataSet.clear();
		dataSet.addAll(newdata);
		notifyDataSetChanged();
	}

	public void clear() {
		dataSet.clear();
		notifyDataSetChanged();
		Glide.get(mContext).clearMemory();
	}

	@Override
	public void onBindViewHolder(XuanjiHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// 清除图片缓存
		Glide.get(mContext).clearMemory();

		// hasMore is null-checked first, so entries without it take the normal branch. Example:
		// hasMore "hasMoreVideo" shows the load-more tile; null or any other value shows the
		// episode.
		if (dataSet.get(position).getHasMore() != null && dataSet.get(position).getHasMore().equals("hasMoreVideo")) {
			// The load-more row reuses the same layout as episode rows, so the episode views are
			// hidden and the load-more group shown instead.
			holder.ll_loadMore.setVisibility(View.VISIBLE);
			// 隐藏图片和标题
			holder.iv_vod_item_img.setVisibility(View.GONE);
			holder.tv_vod_item_title.setVisibility(View.GONE);
			fb.display(holder.img_loadMore, R.drawable.loadmore);
		} else {
			// Visibility is set on both branches because holders are recycled between load-more
			// and episode rows; without resetting, a reused load-more holder would keep its image
			// and title hidden.
			holder.ll_loadMore.setVisibility(View.GONE);
			// 显示图片和标题
			holder.iv_vod_item_img.setVisibility(View.VISIBLE);
			holder.tv_vod_item_title.setVisibility(View.VISIBLE);

			fb.display1(holder.iv_vod_item_img, dataSet.get(position).getImg());

			holder.tv_vod_item_title.setText(dataSet.get(position).getT());
			// The vid is stringified for comparison, so every normal entry needs a non-null vid.
			if (key.equals(dataSet.get(position).getVid().toString())) {
				holder.tv_vod_item_title.setTextColor(mContext.getResources().getColor(R.color.text_selected));
			} else {
				holder.tv_vod_item_title.setTextColor(Color.BLACK);
			}
		}

	}

	// 获取点击位置
	public void setItempos(String key) {
		this.key = key;
	}

	public void setmHisType(boolean mHisType) {
		this.mHisType = mHisType;
	}

	@Override
	public XuanjiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.vod_player_item, parent, false);

		return new XuanjiHolder(view);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getItemCount() {
		return dataSet.size();
	}

	/**
	 * Keeps both the episode views and the load-more views of one inflated row, since each row can
	 * switch between the two looks.
	 */
	static class XuanjiHolder extends RecyclerView.ViewHolder {
		public ImageView iv_vod_item_img;
		public TextView tv_vod_item_title;
		public LinearLayout ll_loadMore;
		public ImageView img_loadMore;

		public XuanjiHolder(View itemView) {
			super(itemView);

			iv_vod_item_img = (ImageView) itemView.findViewById(R.id.iv_vod_item_img);
			tv_vod_item_title = (TextView) itemView.findViewById(R.id.tv_vod_item_title);
			ll_loadMore = (LinearLayout) itemView.findViewById(R.id.ll_loadmore);
			img_loadMore = (ImageView) itemView.findViewById(R.id.img_loadmore);
		}
	}
}
