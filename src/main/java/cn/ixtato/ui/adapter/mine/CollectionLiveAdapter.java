/*
 * Backs a list of favourited live channels, binding each LiveChannelBean to a row with a title,
 * current-programme text, a channel snapshot image and a delete checkbox. Selection lives in each
 * bean's delete flag: row clicks and setSelectAll write it, the count and test methods read it,
 * and deleteSelec removes flagged beans from both the list and the LiveChannelDao store. When a
 * bean has no cached programme title, getView requests one through a LiveChannelProgressCommand
 * queued on MainService. The callback writes the result into the row and back into the bean, so
 * later binds skip the request.
 */
package cn.ixtato.ui.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.collection.CntvCloudCollection;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.live.LiveChannelProgressCommand;
import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;
import cn.ixtato.data.db.dao.gdutil.LiveChannelDao;
import cn.ixtato.domain.bean.newlive.LiveChannelProgressBean;
import cn.ixtato.services.MainService;
import cn.ixtato.ui.adapter.callback.DeleteAdapterItemCallback;
import cn.ixtato.ui.adapter.homePage.MineBaseAdapter;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 
 * 功能描述：收藏直播fargment的适配器 <br>
 */
public class CollectionLiveAdapter extends MineBaseAdapter {
	private DeleteAdapterItemCallback mDeleteItemCallback;
	/**
	 * Set by setDeleleItemProperty; getView shows the checkbox only while this is true, so rows
	 * already on screen change only when they are bound again.
	 */
	private boolean mIsCanDeleteItem = false;
	private String imageUrl;
	private String mNeedleImgUrl;   // 来自接口basePath的频道截图动态地址
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Assigned by reference in the constructor, so setSelectAll and both delete methods change the
	 * caller's own list.
	 */
	private List<LiveChannelBean> datas;
	/**
	 * Checked first in each progress callback; while true, responses neither touch the row nor
	 * fill the bean's cached title.
	 */
	private boolean mIsNoNeedToUpdateUI = false;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param list
	 */
	public CollectionLiveAdapter(Context context, List<LiveChannelBean> list) {
		super(context);
		this.mContext = context;
		// A missing or empty entry becomes an empty prefix, so the URL building in getView never
		// concatenates a null here.
		imageUrl = AppContext.getBasePath().get("autoimg_url");
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = "";
		}
		// Read from the same key as imageUrl but not normalized; getView picks the file-name
		// suffix by whether this is empty.
		mNeedleImgUrl = AppContext.getBasePath().get("autoimg_url");
		mLayoutInflater = LayoutInflater.from(mContext);
		datas = list;
	}

	// 设置callback
	public void setDeleteItemCallback(DeleteAdapterItemCallback callback) {
		mDeleteItemCallback = callback;
	}

	// 全选和取消全选的方法
	public void setSelectAll(boolean isSelectAll) {
		// Changes only the flags; visible checkboxes keep their old state until the rows are bound
		// again.
		for (int i = 0; i < datas.size(); i++) {
			LiveChannelBean bean = datas.get(i);
			bean.setDeleteFlag(isSelectAll);
		}
	}

	// 设置是否item是否可以删除方法
	public void setDeleleItemProperty(boolean canDelete) {
		mIsCanDeleteItem = canDelete;
	}

	/**
	 * 功能描述：重置ListView Item中的控件值
	 * @param viewHolder
	 */
	private void resetViews(ViewHolder viewHolder) {
		// Rows are recycled, so clearing the desc tag here stops a pending progress response for
		// the row's previous channel from matching this row.
		viewHolder.title.setText("");
		viewHolder.desc.setText("");
		viewHolder.desc.setTag(null);
		viewHolder.box.setVisibility(View.GONE);
	}

	static class ViewHolder {
		ImageView	img;	// ListView Item中的图片
		TextView	title;	// ListView Item中的标题
		TextView	desc;	// ListView Item中的简介
		CheckBox	box;	// CheckBox
		View 		checkBtn;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 监听在view设置回调，通知修改数据
		final ViewHolder holder;
		if (null == convertView) {
			// Inflated against the parent for its layout params but not attached, since the list
			// attaches returned rows itself.
			convertView = mLayoutInflater.inflate(R.layout.collection_live_list_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.collection_live_list_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.collection_live_list_item_title);
			holder.desc = (TextView) convertView.findViewById(R.id.collection_live_list_item_desc);
			holder.box = (CheckBox) convertView.findViewById(R.id.collection_live_list_item_box);
			holder.checkBtn = convertView.findViewById(R.id.collection_live_list_item_check);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 先重置控件的状态值
		resetViews(holder);
		// Null data or an out-of-range position leaves the row in the reset, empty state.
		if (datas != null && position < datas.size()) {
			LiveChannelBean bean = datas.get(position);
			// 设置复选框的状态值
			if (bean.isDeleteFlag()) {
				holder.box.setChecked(true);
			} else {
				holder.box.setChecked(false);
			}
			
			final LiveChannelBean bean1 = bean;
			final ViewHolder holder1 = holder;
			// A new listener is set on every bind so it closes over the bean now shown, not the
			// one the recycled row held before.
			holder.checkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Flips the bean flag and the checkbox together, then tells onItemClick so a
					// listener can re-read counts such as numSelectItem.
					if (bean1.isDeleteFlag()) {
						holder1.box.setChecked(false);
						bean1.setDeleteFlag(false);
					} else if (!bean1.isDeleteFlag()) {
						holder1.box.setChecked(true);
						bean1.setDeleteFlag(true);
					}
					if (null != onItemClick) {
						onItemClick.onBoxClick();
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			if (mIsCanDeleteItem) {
				holder.box.setVisibility(View.VISIBLE);
			} else {
				holder.box.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bean.getTitle())) {
				holder.title.setText(bean.getTitle());
			}
			// Once the progress callback has stored a title in the bean, later binds reuse it
			// instead of sending another request.
			if (bean.ismIsAllDataReady()) { // 如果数据和界面都已经缓存好，则直接设置，否则通过网络请求
				holder.desc.setText(bean.getmPlayTitle());
			} else {
				getLiveChannelInfo(bean.getChannelId(), holder, position);
			}
			String tImgUrl;
			// 实时更新频道图片
			if (TextUtils.isEmpty(mNeedleImgUrl)) {
				tImgUrl = imageUrl + bean.getChannelId() + ".png";
			} else {
				// Example: with an autoimg_url of img/ and channel id abc, the address becomes
				// img/abc_01.png.
				tImgUrl = mNeedleImgUrl + bean.getChannelId() + "_01.png";
			}
			fb.displayFitCenter(holder.img, tImgUrl);
		}
		return convertView;
	}

	// 传出数据中所有的已经选择项的数量
	public int numSelectItem() {
		int deletItemNum = 0;
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).isDeleteFlag()) {
				deletItemNum++;
			}
		}
		return deletItemNum;
	}

	// 此方法用来判断是否有已经选择的项目
	public boolean isSelectItem() {
		// An empty list gives false here, while isSelectAllItem gives true for the same empty
		// list.
		boolean isSelectItem = false;
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).isDeleteFlag()) {
				isSelectItem = true;
			}
		}
		return isSelectItem;
	}

	// 此方法用来判断是否所有项目都已经选择了
	public boolean isSelectAllItem() {
		// Starts true, so an empty list counts as fully selected.
		boolean isSelectAll = true;
		for (int i = 0; i < datas.size(); i++) {
			if (!datas.get(i).isDeleteFlag()) {
				isSelectAll = false;
			}
		}
		return isSelectAll;
	}

	/**
	 * 功能：删除选择项目，isDelAll 删除listview中所有项
	 * @param isDelAll 
	 */
	public void deleteSelec(boolean isDelAll) {
		LiveChannelDao dao = LiveChannelDao.getInstance(mContext);
		if (isDelAll) { // 删除所有收藏
			// The whole table is cleared with no completion callback, and mDeleteItemCallback
			// fires once for the batch.
			dao.deleteAll(null);
			datas.clear();
			if (mDeleteItemCallback != null) {
				mDeleteItemCallback.onDeleteItemCallback();
			}
		} else {// 删除选择项
			int i = 0; // 删除后不递增，下一项会移到当前位置
			while (i < datas.size()) {
				if (datas.get(i).isDeleteFlag()) {
					LiveChannelBean liveChannelBean = datas.get(i);
					dao.deleteInfo(liveChannelBean);
					datas.remove(i);
					// Fires once per removed bean; example: flags true, false, true remove index
					// 0, then index 1 of the shrunk list, firing twice and leaving only the
					// unflagged bean.
					if (mDeleteItemCallback != null) {
						mDeleteItemCallback.onDeleteItemCallback();
					}
				} else {
					i++;
				}
			}
		}
		// Runs after both branches so the list redraws without the removed rows.
		notifyDataSetChanged();
	}

	/**
	 * 收藏页直播删除全部，需要把数据也一并从数据库中删除
	 */
	public void deleteAll(final CntvCloudCollection.CloudCollectionCallback callback) {
		// Unlike deleteSelec, this hands the callback to the DAO, fires no mDeleteItemCallback and
		// does not call notifyDataSetChanged, so the view is refreshed by the caller.
		LiveChannelDao dao = LiveChannelDao.getInstance(mContext);
		dao.deleteAll(callback);
		datas.clear();
	}

	/**
	 * 
	 * 功能描述：获取直播名称等信息 <br>
	 * 
	 * @param channelId
	 * @param viewHolder
	 * @param position
	 */
	private void getLiveChannelInfo(final String channelId, final ViewHolder viewHolder, final int position) {
		// The tag records which channel this row is waiting for; the callback compares it before
		// writing any text.
		viewHolder.desc.setTag(channelId);
		String baseUrl = AppContext.getBasePath().get("living_url");
		// Example: channel id abc is appended as &c=abc to the living_url base.
		String url = baseUrl + "&c=" + channelId;
		final LiveChannelProgressCommand liveChannelProgressCommand = new LiveChannelProgressCommand(url);
		liveChannelProgressCommand.addCallBack("LivaChannelProgressCallBack_Collection_Live_adapter",
				new ICallBack<List<LiveChannelProgressBean>>() {
					@Override
					public void callBack(AbstractCommand<List<LiveChannelProgressBean>> command,
							List<LiveChannelProgressBean> result, Exception exception) {
						if (mIsNoNeedToUpdateUI) {
							// 不需要更新UI时直接返回
							return;
						}
						// A null or empty result, which includes any failure since the exception
						// is not read, leaves both row and bean unchanged.
						if (result != null && result.size() != 0) {
							 LiveChannelProgressBean bean = result.get(0);
							 String playTitle = bean.getT();
							 if (TextUtils.equals(channelId, (String) viewHolder.desc.getTag())) {
								 viewHolder.desc.setText(playTitle);
							 }

							// The bean is looked up by the position captured at request time, and
							// is only updated if that position still exists and holds this channel.
							if (datas != null && position < datas.size()
									&& TextUtils.equals(channelId, datas.get(position).getChannelId())) {
								LiveChannelBean liveChannelBean = datas.get(position);
								// 说明数据请求的已经准备好,如果还没有则，再去网络请求
								liveChannelBean.setmIsAllDataReady(true);
								liveChannelBean.setmPlayTitle(bean.getT());
							}
						}
					}
				});
		MainService.addTaskAtFirst(liveChannelProgressCommand);
	}

	/**
	 * Called after every checkbox toggle in getView, letting a listener update its selection
	 * state.
	 */
	public interface OnItemClick {
		public void onBoxClick();
	}

	private OnItemClick onItemClick;

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}
}
