/*
 * Backs a list of CmsBean item entries with one row per entry, showing the title and the image URL
 * passed to FinalBitmap. changeColor stores a key that getView matches against each entry's item
 * id, so the matching title gets the highlight color and the rest stay gray. clearCache empties
 * the entry list, refreshes the view and drops Glide's in-memory image cache.
 */
package cn.ixtato.ui.adapter.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.CmsBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class VodCmsPopAdapter extends BaseAdapter {
	private Context context;
	private List<CmsBean.DataBean.ItemListBean> list;
	private final FinalBitmap fb;
	/**
	 * Empty until changeColor is called, which keeps key.equals null-safe for the comparison in
	 * getView.
	 */
	private String key = "";

	public VodCmsPopAdapter(Context context, List<CmsBean.DataBean.ItemListBean> list) {
		this.context = context;
		this.list = list;
		fb = FinalBitmap.create(context);
	}

	public void changeColor(String key) {
		this.key = key;
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vod_palyer_pop_item, null);
			holder = new ViewHolder();
			holder.iv_vod_item_img = (ImageView) convertView.findViewById(R.id.iv_vod_pop_item_img);
			holder.tv_vod_item_title = (TextView) convertView.findViewById(R.id.tv_vod_pop_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_vod_item_title.setText(list.get(position).getTitle());
		fb.display(holder.iv_vod_item_img, list.get(position).getImgUrl());
		// getItemId here is the bean's own id accessor, not the adapter's positional getItemId,
		// which only returns the row index.
		if (key.equals(list.get(position).getItemId())) {
			holder.tv_vod_item_title.setTextColor(context.getResources().getColor(R.color.home_hudong_item_bg14));
		} else {
			// The gray branch resets recycled rows that were highlighted for an earlier entry.
			holder.tv_vod_item_title.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_vod_item_img;
		TextView tv_vod_item_title;
	}

	// 退出后销毁占用的内存
	public void clearCache() {
		// The adapter holds the same list object the caller passed in, so this empties the
		// caller's list too; notifyDataSetChanged then makes the view redraw with zero rows.
		list.clear();
		notifyDataSetChanged();
		if (context != null)
			Glide.get(context).clearMemory();
	}
}
