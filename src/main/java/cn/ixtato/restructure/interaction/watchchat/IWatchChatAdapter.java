/*
 * Renders chat messages, each row showing an author and a message plus an optional quoted reply.
 * Items in the inherited list are IWatchChat.Data.Content objects, whose reply fields
 * IWatchChatUtil.dealResultData can fill in. getView binds them through a ViewHolder cached on
 * each row view.
 */
package cn.ixtato.restructure.interaction.watchchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;

public class IWatchChatAdapter extends MyBaseAdapter {
	private int pointer = -1;// 点播播放条目指针

	public void setPointer(int pointer) {
		this.pointer = pointer;
	}

	private Context context;

	public IWatchChatAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<>();
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup vg) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context)
					.inflate(R.layout.item_chat_player, null);
			holder.tvAuthor = (TextView) contentView
					.findViewById(R.id.tv_author);
			holder.tvMsg = (TextView) contentView
					.findViewById(R.id.tv_message);
			holder.tvReplyAuthor = (TextView) contentView.findViewById(R.id.tv_reply_author);
			holder.tvReplyMsg = (TextView) contentView.findViewById(R.id.tv_reply_message);
			// The reply texts live inside this container, so hiding it hides both of them at once.
			holder.replyLayout = contentView.findViewById(R.id.layout_reply);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		IWatchChat.Data.Content bean = (IWatchChat.Data.Content) items.get(position);
		// A null item leaves whatever text a recycled row view last showed.
		if (bean != null) {
			holder.tvAuthor.setText(bean.getAuthor());
			holder.tvMsg.setText(bean.getMessage());
			// The reply block is shown only when the reply message is not blank. Otherwise it is
			// set GONE, so a recycled row never keeps a previous item's reply visible.
			if(StringTools.isNotBlank(bean.getReplyMessage())){
				holder.tvReplyAuthor.setText(bean.getReplyAuthor());
				holder.tvReplyMsg.setText(bean.getReplyMessage());
				holder.replyLayout.setVisibility(View.VISIBLE);
			}else{
				holder.replyLayout.setVisibility(View.GONE);
			}
		}


		return contentView;
	}

	class ViewHolder {
		View replyLayout;
		TextView tvAuthor;
		TextView tvMsg;
		TextView tvReplyAuthor;
		TextView tvReplyMsg;
	}

}
