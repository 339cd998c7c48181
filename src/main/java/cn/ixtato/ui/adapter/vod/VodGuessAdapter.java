/*
 * RecyclerView adapter over GuessBean entries, each row inflated from vod_player_item and showing
 * a picture and a title. getItempos stores the selected key, and on each bind a title is colored
 * text_selected when its id as a string equals that key, otherwise black. setData swaps the
 * contents of the held list in place and refreshes; clear empties it and drops Glide's in-memory
 * image cache.
 */
package cn.ixtato.ui.adapter.vod;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.vod.GuessBean;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class VodGuessAdapter extends BaseRecyclerViewAdapter<VodGuessAdapter.XuanjiHolder> {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<GuessBean> dataSet;
	private String key = "";
	private boolean guessType;

	public VodGuessAdapter(List<GuessBean> dataSet, Context context) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.dataSet = dataSet;
	}

	/**
	 * The held list is cleared before the copy, so newdata has to be a different list object;
	 * passing the held list itself would leave the adapter empty.
	 */
	public void setData(List<GuessBean> newdata) {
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
		// A FinalBitmap is obtained through FinalBitmap.create on every bind rather than kept in a
		// field as the pop adapters do.
		FinalBitmap fb = FinalBitmap.create(mContext);

		fb.display(holder.iv_vod_item_img, dataSet.get(position).getPicUrl());

		holder.tv_vod_item_title.setText(dataSet.get(position).getTitle());
		// The id is turned into a string to compare with key, so each entry needs a non-null id.
		// Example: key "15" highlights only the entry whose id prints as 15.
		if (key.equals(dataSet.get(position).getId().toString())) {
			holder.tv_vod_item_title.setTextColor(mContext.getResources().getColor(R.color.text_selected));
		} else {
			holder.tv_vod_item_title.setTextColor(Color.BLACK);
		}
	}

	// 获取点击位置
	public void getItempos(String key) {
		this.key = key;
	}

	public void setGuessType(boolean guessType) {
		this.guessType = guessType;
	}

	@Override
	public XuanjiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.vod_player_item, parent, false);
		return new XuanjiHolder(view);
	}

	@Override
	public int getItemCount() {
		return dataSet.size();
	}

	/**
	 * Holds the image and title views found once per inflated row, so binding does not search the
	 * layout again.
	 */
	public class XuanjiHolder extends RecyclerView.ViewHolder {
		public ImageView iv_vod_item_img;
		public TextView tv_vod_item_title;

		public XuanjiHolder(View itemView) {
			super(itemView);
			iv_vod_item_img = (ImageView) itemView.findViewById(R.id.iv_vod_item_img);
			tv_vod_item_title = (TextView) itemView.findViewById(R.id.tv_vod_item_title);
		}
	}
}
