/*
 * Shows at most two TV live channels, each as a picture with a text line taken from a channel
 * program request. getView binds each row and, for channel items, either reads the text from
 * Variables.mInterLiveEPG or calls getLiveChannelInfo. That method queues a
 * LiveChannelProgressCommand at the front of MainService. Its callback stores the text by channel
 * id, writes it into the row if the row still shows that item, and refreshes the list. A shared
 * request counter on AppContext limits how many of these requests are started.
 */
package cn.ixtato.ui.adapter.hudong;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.live.LiveChannelProgressCommand;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.domain.bean.hudong.InterTvLiveBean;
import cn.ixtato.domain.bean.newlive.LiveChannelProgressBean;
import cn.ixtato.services.MainService;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.listener.CommonItemClickListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class InterTvLiveAdapter extends MyBaseAdapter {
	private Context mContext;
	private FinalBitmap fb;
	public CommonItemClickListener commonItemClickListener;
	public InterTvLiveAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		fb= FinalBitmap.create(mContext);
	Log.d("InterLiveFragment","InterTvLiveAdapter走了");
	}

	@Override
	public int getCount() {
		// Caps the list at two rows: 5 items give 2, 1 item gives 1, and null items give 0.
		return  items==null?0:(items.size()>2?2:items.size());
	}


	@Override
	public long getItemId(final int position) {
		return position;
	}

	static class ViewHolder{
		ImageView mImageView;
		TextView mTextView;
	};
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView==null){
			holder = new ViewHolder();
			convertView= LayoutInflater.from(mContext).inflate(R.layout.home_newsub_normallive_item,null);
			holder.mImageView= (ImageView) convertView.findViewById(R.id.ivPic);
			holder.mTextView= (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();

		}
		// The item is stored as the text view's tag so the async callback can tell whether a
		// recycled view still shows the same item.
		holder.mTextView.setTag(items.get(position));
		// Only NrmalLiveListBean items get a picture and program text; other item types leave the
		// recycled row's content unchanged.
		if (InterTvLiveBean.DataBean.NrmalLiveListBean.class.equals(items.get(position).getClass())){
			fb.displayWithoutPlaceholder(holder.mImageView, ((InterTvLiveBean.DataBean.NrmalLiveListBean)items.get(position)).getChannelImg());
			// When contains does not report the channel id in the program map, a request is made;
			// otherwise the text is read from the map by channel id.
			if (!Variables.mInterLiveEPG.contains(((InterTvLiveBean.DataBean.NrmalLiveListBean)items.get(position)).getChannelId())){
				getLiveChannelInfo(((InterTvLiveBean.DataBean.NrmalLiveListBean)items.get(position)),this ,position,holder.mTextView);
				Logs.d("interlive","请求EPG");
			}else{
				Logs.d("interlive","bu 请求EPG");
				holder.mTextView.setText(Variables.mInterLiveEPG.get(((InterTvLiveBean.DataBean.NrmalLiveListBean)items.get(position)).getChannelId()));
			}

		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks on items of any other type do nothing.
				if (!(items.get(position) instanceof InterTvLiveBean.DataBean.NrmalLiveListBean)) {
					return;
				}
				InterTvLiveBean.DataBean.NrmalLiveListBean nrmalLiveListBean = (InterTvLiveBean.DataBean.NrmalLiveListBean)items.get(position);
				// A new listener replaces the public field on every click, so the null check below
				// always passes.
				commonItemClickListener = new CommonItemClickListener(mContext);

				if (null != commonItemClickListener) {
					commonItemClickListener.splendidEventClick(nrmalLiveListBean);
				}
				Crumb.setCrumb(Crumb.LAYER3.value(),"电视直播");
			}
		});
		return convertView;
	}
	private void getLiveChannelInfo(final InterTvLiveBean.DataBean.NrmalLiveListBean bean, final InterTvLiveAdapter adapter , final int position ,final TextView mHolderText) {

		// New requests are started only while the shared counter is at most 3. Each completed
		// callback raises it by one, so after four callbacks the counter is 4 and no more requests
		// are started.
		if (items.get(position)!= null && AppContext.getInstance().requestCount<=3) {
			final String baseUrl = AppContext.getBasePath().get("living_url");
			String url = baseUrl + "&c=" + bean.getChannelId();
			LiveChannelProgressCommand liveChannelProgressCommand = new LiveChannelProgressCommand(url);
			liveChannelProgressCommand.addCallBack("LivaChannelProgressCallBack", new ICallBack<List<LiveChannelProgressBean>>() {
				@Override
				public void callBack(AbstractCommand<List<LiveChannelProgressBean>> command, List<LiveChannelProgressBean> result, Exception ex) {
					if (items.get(position) != null) {
						AppContext.getInstance().requestCount++;
					}
					if (result != null && result.size() != 0) {
						LiveChannelProgressBean bean = result.get(0);
						Logs.d("interlive",bean.getT()+"qingqiudaole");
						// The text is written only if the view's tag is still this item, so a view
						// recycled to another row keeps that row's text.
						if (mHolderText.getTag() == items.get(position)) {
							mHolderText.setText(bean.getT());
						}
						if (items.get(position)!= null) {
							Variables.mInterLiveEPG.put(((InterTvLiveBean.DataBean.NrmalLiveListBean) items.get(position)).getChannelId(), bean.getT());
						}
					}
					// The list refreshes even when the result is empty or null, and the rebind
					// then reads any newly stored text from the map.
					adapter.notifyDataSetChanged();// 让 adapter重新渲染该试图；
				}
			});
			// Putting the command at the front of the MainService queue runs it ahead of tasks
			// queued earlier.
			MainService.addTaskAtFirst(liveChannelProgressCommand);
		}
	}
}
