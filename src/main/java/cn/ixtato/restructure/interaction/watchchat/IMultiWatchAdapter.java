/*
 * Lists live streams for a multi-view picker, one title per row, and colors the currently playing
 * row. Rows come from the inherited items list as LiveListBean objects. setPointer chooses which
 * row is highlighted, and getView reuses recycled row views through a ViewHolder tag.
 */
package cn.ixtato.restructure.interaction.watchchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;

public class IMultiWatchAdapter extends MyBaseAdapter {
	/**
	 * -1 means nothing was chosen yet, and then row 0 is treated as the playing row.
	 */
	private int pointer = -1;// 点播播放条目指针

	public void setPointer(int pointer) {
		this.pointer = pointer;
	}

	private Context context;

	public IMultiWatchAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<>();
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup vg) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context)
					.inflate(R.layout.item_multiwatch_player, null);
			holder.tvMultiWatchName = (TextView) contentView
					.findViewById(R.id.tv_multiWatchName);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		LiveBroadcastBean.DataBean.LiveListBean bean = (LiveBroadcastBean.DataBean.LiveListBean) items.get(position);
		if (bean != null) {
			holder.tvMultiWatchName.setText(bean.liveTitle);
		}
		// && binds before ||, so with pointer -1 only row 0 is highlighted, and with pointer 3
		// only row 3. Every other row gets white, which also resets the color on recycled views.
		if (pointer == -1 && position == 0 || position == pointer)
		{
			holder.tvMultiWatchName.setTextColor(context.getResources().getColor(R.color.live_play_item_p_1));
		}
		else
		{
			holder.tvMultiWatchName.setTextColor(context.getResources().getColor(R.color.white));
		}
		
		
		return contentView;
	}

	class ViewHolder {
		TextView tvMultiWatchName;
	}

}
