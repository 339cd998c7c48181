/*
 * Shows the download-cache list: each row binds one DownLoadBean from the inherited items list
 * into a thumbnail, title, state label, percentage and size progress, plus a checkbox used when
 * the list is in delete mode. getView wires two click handlers per row: the delete area toggles
 * the bean's delete flag and relabels the host screen's delete and select-all buttons, while the
 * download area moves the bean between running (0), waiting (3) and paused (4). Each state change
 * is written through DbServiceDownload and, where needed, sent to CNTVDownService. The static
 * AppContext flags cacheIsDeleteFlag and isStopOrStart are shared with other screens, and
 * deleteSelec removes the flagged rows together with their database entries and folders.
 */
package cn.ixtato.ui.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.listeners.OnItemClickListener;
import cn.ixtato.common.library.utils.CBoxFileUtil;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.services.CNTVDownService;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.widget.cache.RecyclingImageView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.GetFileSizeUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import java.math.BigDecimal;

public class CachingListViewAdapter extends MyBaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Called with a null view once for every row deleteSelec removes, so a screen deleting three
	 * rows gets three calls.
	 */
	private OnItemClickListener mDeleteItemCallback;
	private boolean mIsCanDeleteItem = false;
	private boolean mIsNoNeedToUpdateUI = false;

	/**
	 * Holds only the last value passed to setSelectAll; per-row checkbox taps never update it.
	 */
	private boolean mSelectAllFlag = false;
	/**
	 * These three buttons belong to the host screen; row click handlers rewrite their text and
	 * colour directly.
	 */
	private Button allPause;
	private Button bottomDeleteButton;
	private Button selecAllButton;
	private AppContext mMainApplication;
	private String mCurrentRandom;
	

	/**
	 * The context must belong to an application whose Application object is AppContext, or the
	 * cast below throws ClassCastException.
	 */
	public CachingListViewAdapter(final Context context, Button allPause, Button bottomDeleteButton, Button selecAllButton) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mMainApplication = (AppContext) context.getApplicationContext();
		fb = FinalBitmap.create(mContext);
		this.allPause = allPause;
		this.bottomDeleteButton = bottomDeleteButton;
		this.selecAllButton = selecAllButton;

	}

	public void setDeleteItemCallback(OnItemClickListener callback) {
		mDeleteItemCallback = callback;
	}

	public void setNoNeedToUpdateUI() {
		mIsNoNeedToUpdateUI = true;
	}

	public boolean getSelectAllFlag() {
		return mSelectAllFlag;
	}

	/**
	 * Sets every bean's delete flag to the same value, then redraws so each visible checkbox picks
	 * up the flag in getView.
	 */
	public void setSelectAll(boolean flag) {

		for (int i = 0; i < items.size(); i++) {
			DownLoadBean bean = (DownLoadBean) items.get(i);
			bean.setDeleteFlag(flag);

		}
		mSelectAllFlag = flag;
		notifyDataSetChanged();

	}

	public void setDeleleItemProperty(boolean canDelete) {
		mIsCanDeleteItem = canDelete;
	}

	public void setCurrentRandom(String currentRandom) {
		mCurrentRandom = currentRandom;
	}


	/**
	 * Clears per-row state before rebinding, because a recycled row could otherwise show the
	 * previous bean's size; getView then sets the checkbox visibility again from the delete-mode
	 * flag.
	 */
	private void resetViews(ViewHolder viewHolder) {
		viewHolder.mTvSizeTextView.setText("");
		viewHolder.mItemDeleteImageButton.setVisibility(View.GONE);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final DownLoadBean bean = (DownLoadBean) items.get(position);
		ViewHolder viewHolder = null;


		// Rows are recycled: a new row is inflated and its child views cached in a ViewHolder tag,
		// and a reused row reads the holder back instead of searching again.
		if (null == view) {

			view = mLayoutInflater.inflate(R.layout.caching_list_view_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTvTitleTextView = (TextView) view.findViewById(R.id.tv_title_text_view);
			viewHolder.mTvSizeTextView = (TextView) view.findViewById(R.id.tv_size_text_view);
			viewHolder.mTvRateTextView = (TextView) view.findViewById(R.id.tv_rate_text_view);
			viewHolder.mTvSizeTotal = (TextView) view.findViewById(R.id.tv_size_text_view_total);
			viewHolder.mItemDeleteImageButton = (CheckBox) view.findViewById(R.id.item_delete_image_button);
			viewHolder.mDownloadProgressBar = (ProgressBar) view.findViewById(R.id.number_progress_bar);
			viewHolder.mDownImageView = (ImageView) view.findViewById(R.id.cache_video_image_view);
			viewHolder.mDownStateImageView = (RecyclingImageView) view.findViewById(R.id.cache_state_image_view);
			viewHolder.mDownStateTextView = (TextView) view.findViewById(R.id.cache_state_text_view);
			viewHolder.dowing = (LinearLayout) view.findViewById(R.id.downing);
			viewHolder.deleteLayout = view.findViewById(R.id.item_delete_image_layout);
			viewHolder.mIvShareShade = (ImageView) view.findViewById(R.id.cache_video_image_view_ivShareShade);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		resetViews(viewHolder);

		// The shade is hidden by default and shown again only for the waiting (3) and paused (4)
		// states below.
		viewHolder.mIvShareShade.setVisibility(View.GONE);

		if (this.items != null) {
			try {
				// 清空大小
				viewHolder.mTvSizeTextView.setText("");
				viewHolder.mTvSizeTotal.setText("");
				// 显示缩略图
				FinalBitmap.create(mContext).display(viewHolder.mDownImageView, bean.getImgUrl());

				// The checkbox is set from the bean on every bind, since a recycled checkbox still
				// carries the old row's checked state.
				if (bean.isDeleteFlag()) {
					viewHolder.mItemDeleteImageButton.setChecked(true);
				} else {
					viewHolder.mItemDeleteImageButton.setChecked(false);
				}
				// 删除按钮事件
				final ViewHolder holder = viewHolder;
				// Toggles this bean's delete flag, then recounts across all items. With 5 items
				// and 2 flagged, the delete button reads "删除(2)" on red and select-all stays "全选";
				// once all 5 are flagged, it switches to "取消全选", and with 0 flagged the delete
				// button goes back to grey.
				viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bean.isDeleteFlag()) {
							holder.mItemDeleteImageButton.setChecked(false);
							bean.setDeleteFlag(false);
						} else {
							if (bean.isDeleteFlag() == false) {
								holder.mItemDeleteImageButton.setChecked(true);
								bean.setDeleteFlag(true);
							}
						}

						int deleteNum = numSelectItem();
						if (deleteNum == 0) {
							bottomDeleteButton.setText("删除");
							bottomDeleteButton.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_gray));// 灰色
						} else {
							bottomDeleteButton.setText("删除(" + deleteNum + ")");
							bottomDeleteButton.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_red));// 红色
						}

						if (deleteNum == items.size()) {
							selecAllButton.setText("取消全选");
						} else {
							selecAllButton.setText("全选");
						}
					}
				});

				// Delete mode is a global static flag, so every row shows either the checkbox or
				// the percentage text, never both.
				if (AppContext.cacheIsDeleteFlag) {
					viewHolder.mItemDeleteImageButton.setVisibility(View.VISIBLE);
					viewHolder.mTvRateTextView.setVisibility(View.GONE);
				} else {
					viewHolder.mItemDeleteImageButton.setVisibility(View.GONE);
					viewHolder.mTvRateTextView.setVisibility(View.VISIBLE);
				}

				// State 0 hides the state icon and label so only the progress shows; states other
				// than 0 to 4 leave those views as the recycled row had them.
				if (bean.getDownState() == 0) { // 0 - 已开始
					viewHolder.mDownStateImageView.setVisibility(View.GONE);
					viewHolder.mDownStateTextView.setVisibility(View.GONE);
				} else if (bean.getDownState() == 1) { // 1 - 已完成
					viewHolder.mDownStateImageView.setImageResource(R.drawable.xiazai_dengdai);
					viewHolder.mDownStateTextView.setText("已完成");
					viewHolder.mDownStateImageView.setVisibility(View.VISIBLE);
					viewHolder.mDownStateTextView.setVisibility(View.VISIBLE);
				} else if (bean.getDownState() == 2) { // 2 - 下载错误
					viewHolder.mDownStateImageView.setImageResource(R.drawable.xiazai_dengdai);
					viewHolder.mDownStateTextView.setText("下载失败");
					viewHolder.mDownStateImageView.setVisibility(View.VISIBLE);
					viewHolder.mDownStateTextView.setVisibility(View.VISIBLE);
				} else if (bean.getDownState() == 3) { // 3 -等待
					viewHolder.mDownStateImageView.setImageResource(R.drawable.xiazai_dengdai);
					viewHolder.mDownStateTextView.setText("等待");
					viewHolder.mDownStateImageView.setVisibility(View.VISIBLE);
					viewHolder.mDownStateTextView.setVisibility(View.VISIBLE);
					viewHolder.mIvShareShade.setVisibility(View.VISIBLE);
				} else if (bean.getDownState() == 4) { // 4 -暂停
					viewHolder.mDownStateImageView.setImageResource(R.drawable.xiazai_zanting);
					viewHolder.mDownStateTextView.setText("暂停");
					viewHolder.mDownStateImageView.setVisibility(View.VISIBLE);
					viewHolder.mDownStateTextView.setVisibility(View.VISIBLE);
					viewHolder.mIvShareShade.setVisibility(View.VISIBLE);
				}

				viewHolder.mTvTitleTextView.setText(bean.getName() + "");

				viewHolder.dowing.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Logs.e("CachingListAdapter", "AppContext.cacheIsDeleteFlag=" + AppContext.cacheIsDeleteFlag);
						// In delete mode a tap only passes when isOnclick accepts it, meaning more
						// than 3000 ms have passed since the last accepted tap.
						if (AppContext.cacheIsDeleteFlag && !isOnclick()) {// 在删除情况下
							return;
						}
						
						holder.mIvShareShade.setVisibility(View.GONE);
						// Running to paused: stops the download, saves the bean, then checks
						// whether any item is still running or waiting. Only if none is does it
						// set the global stop flag and relabel the bulk button as "全部开始". The
						// "NEXT" action is sent to the service in both cases.
						if (bean.getDownState() == 0) { // 点击暂停
							bean.setDownState(4);
							holder.mDownStateImageView.setImageResource(R.drawable.xiazai_zanting);
							holder.mDownStateTextView.setText("暂停");
							holder.mIvShareShade.setVisibility(View.VISIBLE);
							holder.mDownStateImageView.setVisibility(View.VISIBLE);
							holder.mDownStateTextView.setVisibility(View.VISIBLE);

							// 停止该下载
							CNTVDownService.downLoadStopserv(bean);
							// 存入到数据库
							DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
							dbServiceDownload.updataNote(bean.getPid(), bean);

							boolean isAllPause = true;
							for (int i = 0; i < items.size(); i++) {
								DownLoadBean bean1 = (DownLoadBean) items.get(i);
								if (bean1.getDownState() == 0 || bean1.getDownState() == 3) {
									isAllPause = false;
								}
							}

							if (isAllPause) { // 所有任务停止
								AppContext.isStopOrStart = true;
								allPause.setText("全部开始");
							}

							// 启动服务
							Intent downloadSer = new Intent(mContext, CNTVDownService.class);
							downloadSer.setAction("NEXT");
							mContext.startService(downloadSer);
						} else if (bean.getDownState() == 3) { // 等待
							Logs.e("CachingListViewAdapter", "state=3");
							bean.setDownState(4);
							holder.mDownStateImageView.setImageResource(R.drawable.xiazai_zanting);
							holder.mDownStateTextView.setText("暂停");
							holder.mIvShareShade.setVisibility(View.VISIBLE);
							holder.mDownStateImageView.setVisibility(View.VISIBLE);
							holder.mDownStateTextView.setVisibility(View.VISIBLE);

							// 存入到数据库
							DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
							dbServiceDownload.updataNote(bean.getPid(), bean);

						} else if (bean.getDownState() == 4) { // 是暂停时
							Logs.e("CachingListViewAdapter", "state=4");
							AppContext.MainContext.getSharedPreferences("setting_on_off",
									Context.MODE_PRIVATE);
							ConnectivityManager connectMgr = (ConnectivityManager) mContext
									.getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo info = connectMgr.getActiveNetworkInfo(); // 获取网络状态
							if (info != null) {// 判断网络是否连接着，是否可用
								Logs.e("CachingListViewAdapter", "state=4 - 1");
								// 繼續下載
								for (int i = 0; i < items.size(); i++) {
									DownLoadBean downBean = (DownLoadBean) items.get(i);
									if (downBean.getDownState() == 0) {
										downBean.setDownState(3);
										// 停止该下载
										CNTVDownService.downLoadStopserv(downBean);
										// 存入到数据库
										DbServiceDownload dbServiceDownload = DbServiceDownload
												.getInstance(AppContext.mContext);
										dbServiceDownload.updataNote(downBean.getPid(), downBean);
										notifyDataSetChanged();
										break;
									}
								}
								// The tapped bean is marked running and saved before the "RESTART"
								// intent, which carries it serialized under the key "download".
								bean.setDownState(0);
								AppContext.isStopOrStart = false;
								allPause.setText("全部暂停");
								// 存入到数据库
								DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(AppContext.mContext);
								dbServiceDownload.updataNote(bean.getPid(), bean);

								Logs.e("CachingListViewAdapter", "state=4 - 2");

								Intent downloadSer = new Intent(mContext, CNTVDownService.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("download", bean);
								downloadSer.putExtras(bundle);
								downloadSer.setAction("RESTART");
								mContext.startService(downloadSer);
								Logs.e("CachingListViewAdapter", "state=4 - 3");
								holder.mDownStateImageView.setVisibility(View.GONE);
								holder.mDownStateTextView.setVisibility(View.GONE);
							} else {
								Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_LONG).show();
							}
						}
					}
				});

				// The progress bar works on a 0–100 scale, so the percentage below can be passed
				// to it directly.
				viewHolder.mDownloadProgressBar.setMax(100); // 进度条共100格
				Logs.e("下载", bean.getName() + "-" + bean.getCurrentSize() + "/" + bean.getDownTsCount());

				// A zero segment count is shown as 0% so the division below never divides by zero.
				if (bean.getDownTsCount() == 0) {
					viewHolder.mTvRateTextView.setText("0%");
					viewHolder.mDownloadProgressBar.setProgress(0);
				} else {
					// Example: 3 of 8 segments gives 37.5, rounded half-up to one decimal for the
					// text; the bar below truncates the same ratio to the int 37.
					float seek = ((float) bean.getCurrentSize() / bean.getDownTsCount()) * 100; // 百分比
					BigDecimal bd = new BigDecimal(seek);
					bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
					seek = bd.floatValue();

					// Size labels appear only after at least one segment is done and the average
					// segment size is nonzero; otherwise they stay blank from the reset above.
					if (bean.getCurrentSize() >= 1) { // 个数 >= 1
						
						if (bean.getAvgTsSize() != 0) {
							
							// The downloaded length is estimated as an equal share per segment:
							// with total size 2048, 8 segments and 3 done, 2048×1024/8×3 = 786432
							// is formatted.
							long currentSizeLong = Math.round(bean.getTotalSize() * 1024l
									/ bean.getDownTsCount() * bean.getCurrentSize()); // 已下载长度
							String currentSize = GetFileSizeUtil.getInstance().FormetFileSize(
									currentSizeLong);
							long totalSizeLong = bean.getTotalSize() * 1024l; // 总长
							String totalSize = GetFileSizeUtil.getInstance().FormetFileSize(
									totalSizeLong);

							
							viewHolder.mTvSizeTextView.setText(currentSize);
							viewHolder.mTvSizeTotal.setText("/" + totalSize);
						}
						
					}
					
					
					
					viewHolder.mTvRateTextView.setText(seek + "%"); // 进度
					viewHolder.mDownloadProgressBar
							.setProgress((int) (((float) (bean.getCurrentSize()) / bean.getDownTsCount()) * 100));
				}

			} catch (Exception e) {
				// Any failure while binding is only printed, and the row is returned as far as it
				// got.
				e.printStackTrace();
			}

		}

		return view;

	}

	/**
	 * Returns true if any item is flagged; an empty list gives false.
	 */
	public boolean isSelectItem() {
		boolean flag = false;
		for (int i = 0; i < items.size(); i++) {
			if (((DownLoadBean) items.get(i)).isDeleteFlag()) { // 有被选中否？
				flag = true;
			}

		}

		return flag;
	}

	/**
	 * Returns false as soon as one item is unflagged is recorded; an empty list gives true.
	 */
	public boolean isSelectAllItem() {
		boolean flag = true;

		for (int i = 0; i < items.size(); i++) {
			if (((DownLoadBean) items.get(i)).isDeleteFlag() == false) { // 都是被选中否？
				flag = false;
			}

		}

		return flag;
	}

	/**
	 * The index only moves forward when an item is kept, because removing an item shifts the later
	 * ones down. Flags [T, T, F] remove at index 0 twice, then step to 1 and stop.
	 */
	public void deleteSelec() {
		for (int i = 0; i < items.size();) {

			if (((DownLoadBean) items.get(i)).isDeleteFlag()) { // 被选中，表示是要删除
				DownLoadBean downBean = (DownLoadBean) items.get(i);
				
				String downId = downBean.getPid();
				
				// 停止该下载（如何正在下载）
				if (downBean.getDownState() == 0) {
					CNTVDownService.downLoadStopserv(downBean);
				} 
				
				// 删除数据库数据。
				DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(mContext);
				dbServiceDownload.deleteNote(downId);
				
				// 删除文件夹与文件。
				try {
					// Deletes the folder that holds the saved file: "/a/b/c.ts" gives "/a/b".
					// Errors are swallowed, so the row and its database entry are removed even if
					// the folder delete fails.
					if(downBean.getDownSaveUrl() != null && !"".equals(downBean.getDownSaveUrl())) {
						String savePath = downBean.getDownSaveUrl().substring(0,  downBean.getDownSaveUrl().lastIndexOf("/"));
						CBoxFileUtil.delFolder(savePath);
					}
				} catch (Exception e) {
				}
				
				// The list is redrawn and the callback fired after each removal rather than once
				// at the end.
				items.remove(i);
				notifyDataSetChanged();

				if (mDeleteItemCallback != null) {
					mDeleteItemCallback.onClick(null);
				}
			} else {
				i++;
			}
		}
	}

	/**
	 * Returns 0 when items is null.
	 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Counts the flagged items; the click handler compares this count to the list size to choose
	 * the select-all label.
	 */
	public int numSelectItem() {
		int num = 0;
		for (int i = 0; i < items.size(); i++) {
			if (((DownLoadBean) items.get(i)).isDeleteFlag()) { // 有被选中否？
				num++;
			}

		}

		return num;
	}
	
	/**
	 * Accepts at most one tap per 3000 ms. The time of the last accepted tap is kept in the
	 * "setting_on_off" preferences under "currentTime", so the limit applies across adapter
	 * instances. The first call, when no time is stored yet, reads 0 and passes.
	 */
	public boolean isOnclick() { 
		boolean z = false;
		SharedPreferences spt = mContext.getSharedPreferences("setting_on_off",Context.MODE_PRIVATE);
		long cu = System.currentTimeMillis();
		if (cu - spt.getLong("currentTime", 0) > 3000) { 
			spt.edit().putLong("currentTime", System.currentTimeMillis()).apply();
			z = true;
		}
		return z;
	}

	/**
	 * Caches one row's child views, found once at inflation and reused on every rebind of that
	 * row.
	 */
	static class ViewHolder {
		TextView mTvTitleTextView;
		TextView mTvSizeTextView;
		TextView mTvSizeTotal;
		TextView mTvRateTextView;
		CheckBox mItemDeleteImageButton;
		ImageView mDownImageView;
		ProgressBar mDownloadProgressBar;
		RecyclingImageView mDownStateImageView;
		TextView mDownStateTextView;
		LinearLayout dowing;
		View deleteLayout;
		ImageView mIvShareShade;
	}
	
	private FinalBitmap fb;

}
