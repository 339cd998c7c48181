/*
 * RecyclerView adapter, built on the project's BaseAdapter, that shows episode entries as numbered
 * tiles from vod_player_new_item. setData writes each entry's one-based position into its order
 * field before storing it, and bindDataToItemView shows that number, or "..." for a load-more
 * entry. A title is colored text_selected when its vid equals the key set through getItempos, or,
 * in history mode with no key yet, when it is the first entry.
 */
package cn.ixtato.ui.adapter.vod;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.ui.adapter.BaseAdapter;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class VodPlayerNewAdapter extends BaseAdapter<XuanjiBean.VideoBean, VodPlayerNewAdapter.XuanjiHolder> {
	private Context mContext;
	private List<XuanjiBean.VideoBean> dataSet;
	private String key = "";
	private boolean mHisType;

	public VodPlayerNewAdapter(List<XuanjiBean.VideoBean> dataSet, Context context, boolean mHisType) {
		super(dataSet, context);
		this.mContext = context;
		this.dataSet = dataSet;
		this.mHisType = mHisType;
	}

	public void setData(List<XuanjiBean.VideoBean> newdata) {
		dataSet.clear();
		// Numbers entries by their position in newdata, mutating those beans; three entries get
		// orders "1", "2" and "3", which bindDataToItemView shows as the tile text.
		for (int i = 0; i < newdata.size(); i++) {
			newdata.get(i).setOrder(String.valueOf(i + 1));
		}
		dataSet.addAll(newdata);
		notifyDataSetChanged();
	}

	public void clear() {
		dataSet.clear();
		notifyDataSetChanged();
		Glide.get(mContext).clearMemory();
	}

	@Override
	protected void bindDataToItemView(XuanjiHolder viewHolder, XuanjiBean.VideoBean item) {
		// Load-more entries show "..." in the unselected color.
		if (item.getHasMore() != null && item.getHasMore().equals("hasMoreVideo")) {
			viewHolder.tv_vod_item_title.setText("...");
			viewHolder.tv_vod_item_title.setTextColor(Color.BLACK);
		} else {
			viewHolder.tv_vod_item_title.setText(item.getOrder());

			// 历史记录且未选中时，高亮第一集
			if (key.equals(item.getVid().toString()) || (mHisType && key.isEmpty() && dataSet.get(0).getVid().equals(item.getVid().toString()))) {
				viewHolder.tv_vod_item_title.setTextColor(mContext.getResources().getColor(R.color.text_selected));
			} else {
				viewHolder.tv_vod_item_title.setTextColor(Color.BLACK);
			}
		}
	}

	// 获取点击位置
	public void getItempos(String key) {
		// Stores the selected vid only; nothing is redrawn until the adapter is refreshed.
		this.key = key;
	}

	/**
	 * Switches the first-entry highlight rule on or off for later binds.
	 */
	public void setmHisType(boolean mHisType) {
		this.mHisType = mHisType;
	}

	@Override
	public XuanjiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new XuanjiHolder(inflateItemView(parent, R.layout.vod_player_new_item));
	}

	static class XuanjiHolder extends RecyclerView.ViewHolder {
		public TextView tv_vod_item_title;

		public XuanjiHolder(View itemView) {
			super(itemView);
			tv_vod_item_title = (TextView) itemView.findViewById(R.id.tv_vod_item_jishu);

		}
	}

}
