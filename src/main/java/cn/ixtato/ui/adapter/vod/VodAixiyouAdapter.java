/*
 * Backs a list of AixiyouList.DataBean entries with one row per entry, showing the entry's title
 * and a thumbnail passed to FinalBitmap. The caller sets a selection key through changeColor, and
 * getView compares it with each entry's uuid to paint that title in the highlight color and every
 * other title gray. clearCache drops Glide's in-memory image cache once the list is no longer
 * shown.
 */
package cn.ixtato.ui.adapter.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.AixiyouList;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class VodAixiyouAdapter extends BaseAdapter {
	private Context context;
	private List<AixiyouList.DataBean> list;
	private FinalBitmap fb;
	/**
	 * Starts as an empty string rather than null, so key.equals in getView never throws, and a
	 * null uuid simply compares false.
	 */
	private String key = "";

	public VodAixiyouAdapter(Context context, List<AixiyouList.DataBean> list) {
		this.context = context;
		this.list = list;
		fb = FinalBitmap.create(context);
	}

	/**
	 * Only stores the key; the rows are not redrawn here, so the caller has to refresh the list to
	 * see the new highlight.
	 */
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
		// A row is inflated only when the list has none to recycle; its two child views are found
		// once and kept in the ViewHolder tag, which recycled rows read back.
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
		fb.display(holder.iv_vod_item_img, list.get(position).getThumbpath());
		// Both branches set a color because a recycled row keeps whatever color its previous entry
		// left on it.
		if (key.equals(list.get(position).getUuid())) {
			holder.tv_vod_item_title.setTextColor(context.getResources().getColor(R.color.home_hudong_item_bg14));
		} else {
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
		if (context != null)
			Glide.get(context).clearMemory();
	}
}
