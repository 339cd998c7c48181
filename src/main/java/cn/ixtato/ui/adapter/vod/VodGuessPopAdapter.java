/*
 * Backs a list of GuessBean entries with one row per entry, showing a title and the picture URL
 * passed to FinalBitmap. changeColor stores a key, and getView paints the title whose content guid
 * equals it in the highlight color and every other title gray. clearCache drops Glide's in-memory
 * image cache.
 */
package cn.ixtato.ui.adapter.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.vod.GuessBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class VodGuessPopAdapter extends BaseAdapter {
	private Context context;
	private List<GuessBean> list;
	private FinalBitmap fb;
	/**
	 * Empty by default so the equals call in getView never sees a null key.
	 */
	private String key = "";

	public VodGuessPopAdapter(Context context, List<GuessBean> list) {
		this.context = context;
		this.list = list;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void changeColor(String key) {
		this.key = key;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 清除图片缓存
		Glide.get(context).clearMemory();
		ViewHolder holder;
		// Rows are inflated only when none is offered for reuse, and the found views are cached in
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vod_palyer_pop_item, null);
			holder = new ViewHolder();
			holder.iv_vod_item_img = (ImageView) convertView.findViewById(R.id.iv_vod_pop_item_img);
			holder.tv_vod_item_title = (TextView) convertView.findViewById(R.id.tv_vod_pop_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The color is set before the text here, unlike the sibling adapters; the order has no
		// effect since both are applied before the row is returned.
		if (key.equals(list.get(position).getContGuid())) {
			holder.tv_vod_item_title.setTextColor(context.getResources().getColor(R.color.home_hudong_item_bg14));
		} else {
			holder.tv_vod_item_title.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
		}
		holder.tv_vod_item_title.setText(list.get(position).getTitle());
		fb.display(holder.iv_vod_item_img, list.get(position).getPicUrl());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_vod_item_img;
		TextView tv_vod_item_title;
	}

	// 退出后销毁占用的内存
	public void clearCache() {
		// Only the image memory cache is cleared; the entry list is left untouched.
		if (context != null)
			Glide.get(context).clearMemory();
	}
}
