/*
 * Shows cached download groups in a list and manages choosing them for deletion. Each DownLoadBean
 * in the inherited items list is bound to a row, and the row checkbox reads and toggles the bean's
 * delete flag, so the beans hold the selection across row recycling. After each toggle the
 * externally owned delete and select-all buttons are relabelled from the current selected count.
 * deleteSelec then removes every flagged item from the download database, the "adconfig"
 * preferences, disk and the list. Checkbox visibility follows the static
 * AppContext.cacheIsDeleteFlag.
 */
package cn.ixtato.ui.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.listeners.OnItemClickListener;
import cn.ixtato.common.library.utils.CBoxFileUtil;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.GetFileSizeUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SharedPreferencesUtils;
import cn.ixtato.zongyichunwan.R;

import java.io.File;

/**
 * 专辑Adapter
 */

public class CacheVsetAdapter extends MyBaseAdapter {
	private Context mContext;
	private AppContext mMainApplication;
	private LayoutInflater mLayoutInflater;
	private boolean mIsCanDeleteItem = false;

	private Button bottomDeleteButton;
	private Button selecAllButton;
	private FinalBitmap fb;
	private boolean mIsNoNeedToUpdateUI = false;
	private String mCurrentRandom;
	/**
	 * Records only the last value given to setSelectAll; single checkbox clicks do not change it.
	 */
	private boolean mSelectAllFlag = false;
	// 设置的存储对象
	private SharedPreferencesUtils SP;

	/**
	 * Called with a null view after each single item is removed in deleteSelec.
	 */
	private OnItemClickListener mDeleteItemCallback;

	public CacheVsetAdapter(Context context, Button deleteButtom, Button selecAll) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mMainApplication = (AppContext) context.getApplicationContext();

		fb = FinalBitmap.create(mContext);
		this.bottomDeleteButton = deleteButtom;
		this.selecAllButton = selecAll;

		// Entries in this "adconfig" store are removed by pid in deleteSelec and cleared entirely
		// once the list is emptied.
		SP = new SharedPreferencesUtils(mContext, "adconfig");
		
	}

	public void setDeleteItemCallback(OnItemClickListener clickCallback) {
		mDeleteItemCallback = clickCallback;
	}

	public void setNoNeedToUpdateUI() {
		this.mIsNoNeedToUpdateUI = true;
	}

	public boolean getSelectAllFlag() {
		return mSelectAllFlag;
	}

	/**
	 * 全选
	 */
	public void setSelectAll(boolean selectAll) {
		// Only the bean flags change here; nothing triggers a redraw, so the caller must refresh
		// the list for the checkboxes to show it.
		for (int i = 0; i < items.size(); i++) {
			DownLoadBean bean = (DownLoadBean) items.get(i);
			bean.setDeleteFlag(selectAll);
		}
		mSelectAllFlag = selectAll;
	}

	public void setDeleleItemProperty(boolean canDelete) {
		mIsCanDeleteItem = canDelete;
	}

	public void setCurrentRandom(String random) {
		mCurrentRandom = random;
	}

	static class ViewHolder {
		TextView mTvTitleTextView;
		CheckBox mItemDeleteImageButton;
		ImageView mCachedImageView;
		TextView mTvTotalSizeTextView;
		TextView mTvDesc;
		TextView mediaNum;
	}

	/**
	 * Recycled rows keep the previous item's text and image, so every field is cleared before
	 * binding; the description and image are only set when non-empty.
	 */
	private void resetViews(ViewHolder viewHolder) {

		viewHolder.mTvTitleTextView.setText("");
		viewHolder.mTvTotalSizeTextView.setText("");
		viewHolder.mItemDeleteImageButton.setVisibility(View.GONE);
		viewHolder.mTvDesc.setText("");
		viewHolder.mCachedImageView.setImageDrawable(null);
		viewHolder.mediaNum.setText("");
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final DownLoadBean bean = (DownLoadBean) items.get(position);
		// 临时存放文件大小
		String mCacheSize = "";

		Logs.e("vsetadapter", "bean：" + bean.toString());
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.cached_list_view_item, null);

			viewHolder = new ViewHolder();

			viewHolder.mTvTitleTextView = (TextView) convertView.findViewById(R.id.tv_title_text_view);
			viewHolder.mTvTotalSizeTextView = (TextView) convertView.findViewById(R.id.tv_totalsize_text_view);
			viewHolder.mCachedImageView = (ImageView) convertView.findViewById(R.id.cache_video_image_view);
			viewHolder.mItemDeleteImageButton = (CheckBox) convertView.findViewById(R.id.item_delete_image_button);
			viewHolder.mTvDesc = (TextView) convertView.findViewById(R.id.tv_desc_text_view);
			viewHolder.mediaNum = (TextView) convertView.findViewById(R.id.cacher_list_item_num);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Title, size, checkbox, description, image and video count are cleared before binding.
		// Description and image are then set only when non-empty.
		resetViews(viewHolder);
		
		if(items!=null){
			  
			  if (!TextUtils.isEmpty(bean.getImgUrl())){
				  fb.display(viewHolder.mCachedImageView, bean.getImgUrl());
			  }
			  
			  if (!TextUtils.isEmpty(bean.getVsetDesc())){
				  
				  viewHolder.mTvDesc.setText(bean.getVsetDesc()); 
			  }
			  
				// Set on every bind from the bean, since a recycled checkbox would otherwise show
				// the state of the row it last showed.
				if (bean.isDeleteFlag()) {

					viewHolder.mItemDeleteImageButton.setChecked(true);
				} else {
					viewHolder.mItemDeleteImageButton.setChecked(false);
				}
				final ViewHolder holder = viewHolder;
				// Attached on every bind so the listener works on this position's bean, not the
				// one bound to this view before.
				viewHolder.mItemDeleteImageButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

						if (bean.isDeleteFlag()) {
							holder.mItemDeleteImageButton.setChecked(false);
							bean.setDeleteFlag(false);
                        } else if (!bean.isDeleteFlag()) {
							holder.mItemDeleteImageButton.setChecked(true);
							bean.setDeleteFlag(true);
                        }

						// Example: with 5 items and 2 flagged, the delete button reads "删除(2)" on
						// red and select-all reads "全选"; with all 5 flagged it reads "取消全选"; with
						// none it goes back to gray "删除".
						int deleteNum = numSelectItem();
						if (deleteNum == 0) {
							bottomDeleteButton.setText("删除");
							bottomDeleteButton.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_gray));
                        } else {
							bottomDeleteButton.setText("删除" + "(" + deleteNum + ")");

							bottomDeleteButton.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_red));
						}
						if (deleteNum == items.size()) {
							selecAllButton.setText("取消全选");
                        } else {
							selecAllButton.setText("全选");
						}
					}
				});

				if (AppContext.cacheIsDeleteFlag) {
					viewHolder.mItemDeleteImageButton.setVisibility(View.VISIBLE);
                } else {
					viewHolder.mItemDeleteImageButton.setVisibility(View.GONE);
				}
				viewHolder.mTvTitleTextView.setText(bean.getName());
                try {
                // The size is taken for the parent folder of the saved file, e.g. "/a/b/c.mp4"
                // gives "/a/b". A null URL or one without "/" throws here, the exception is
                // swallowed, and the size stays blank.
                String savePath = bean.getDownSaveUrl().substring(0, bean.getDownSaveUrl().lastIndexOf("/"));
                mCacheSize = GetFileSizeUtil.getInstance().FormetFileSize(GetFileSizeUtil.getInstance().getFileSize(new File(savePath)));
				viewHolder.mTvTotalSizeTextView.setText(mCacheSize);
            } catch (Exception e) {
            }
			
				// For grouped items the title is set again when the name is non-empty, and the
				// count appears only when positive, e.g. 3 gives "3个视频".
				if(!TextUtils.isEmpty(bean.getVsetId()))
				{
					if (!TextUtils.isEmpty(bean.getName())) 
					{
						viewHolder.mTvTitleTextView.setText(bean.getName());
					}
					
					if (bean.getVsetNum() > 0) 
						viewHolder.mediaNum.setText(bean.getVsetNum() + "个视频");
	
					    else
						viewHolder.mediaNum.setText("");
			     }

		}
		
		return convertView;
	}

	/**
	 * True if at least one item is flagged; false for an empty list.
	 */
	public boolean isSelectItem() {
		boolean b = false;
		for (int i = 0; i < items.size(); i++) {
			DownLoadBean bean = (DownLoadBean) items.get(i);
			if (bean.isDeleteFlag())
				b = true;
		}
		return b;
	}

	/**
	 * True when no item is unflagged, which includes an empty list.
	 */
	public boolean isSelectAllItem() {
		boolean b = true;
		for (int i = 0; i < items.size(); i++) {
			DownLoadBean bean = (DownLoadBean) items.get(i);
			if (!bean.isDeleteFlag())
				b = false;

		}
		return b;
	}

	public void deleteSelec() {
		try {
				// The index moves on only when an item is kept, because remove shifts later items
				// down; e.g. flags [true, true, false] remove index 0 twice, then step past the
				// kept item.
				for (int i = 0; i < items.size();) {
					if (((DownLoadBean) items.get(i)).isDeleteFlag()) {
						DownLoadBean BeanTmp = (DownLoadBean) items.get(i);
						String deletId = BeanTmp.getPid();
						DbServiceDownload dbServiceDownload = DbServiceDownload
								.getInstance(mContext);
						dbServiceDownload.deleteNote(deletId);
						SP.commitDelect(deletId);
						if (BeanTmp.getDownSaveUrl() != null
								&& !("").equals(BeanTmp.getDownSaveUrl())) {
							String savePath = BeanTmp.getDownSaveUrl()
									.substring(
											0,
											BeanTmp.getDownSaveUrl()
													.lastIndexOf("/"));
							CBoxFileUtil.delFolder(savePath);
						}
						items.remove(i);
						notifyDataSetChanged();
						if (mDeleteItemCallback != null) {
							mDeleteItemCallback.onClick(null);
						}
					} else {
						i++;
					}
				}
				// After the loop every remaining item is unflagged, so this is true only when the
				// list is now empty, and the whole preference store is then cleared.
				if (isSelectAllItem()) {
					SP.clearSharedPreferences();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {
		// Unlike the other loops over items, this count treats a null list as empty.
		return items == null ? 0 : items.size();
	}

	/**
	 * Counts flagged items with one full pass; the click handler compares the result with
	 * items.size() to label select-all.
	 */
	public int numSelectItem() {
		int size = 0;
		for (int i = 0; i < items.size(); i++) {
			DownLoadBean bean = (DownLoadBean) items.get(i);
			if (bean.isDeleteFlag())
				size++;
		}

		return size;
	}
}
