/*
 * Backs a list of cached downloads, drawing one row per DownLoadBean from the inherited items list
 * and letting the user flag rows for deletion in an edit mode. Each bean's deleteFlag holds the
 * selection: row clicks toggle it and update the supplied delete and select-all buttons, while
 * setSelectAll, numSelectItem and the isSelect checks read or write the same flags. A row with a
 * non-empty vsetId stands for a series, and its size sums every matching bean in allBeans, so
 * setAllDownLoadBean must be called before such rows are drawn or deleted. deleteSelec removes
 * flagged rows from the database, the adconfig preferences, disk and items.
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
import java.util.List;

public class CachedListViewAdapter extends MyBaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener mDeleteItemCallback;
    /**
     * Edit mode switch read by getView to show or hide each row's checkbox; setDeleleItemProperty
     * changes it without refreshing rows itself.
     */
    private boolean mIsCanDeleteItem = false;
    /**
     * Full download list, including the child videos of each series, set by setAllDownLoadBean;
     * deleteSelec only reads it and never shrinks it, unlike items.
     */
    List<DownLoadBean> allBeans;
    /**
     * Preferences file named adconfig; each deleted pid is passed to commitDelect, and the whole
     * file is cleared when deleteSelec leaves no unflagged row.
     */
    private SharedPreferencesUtils sp;
    private Button bottomDeleteButton;
    private Button selecAllButton;

    private FinalBitmap fb;

    public CachedListViewAdapter(Context context, Button bottomDeleteButton,
            Button selecAllButton) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        fb = FinalBitmap.create(mContext);
        this.bottomDeleteButton = bottomDeleteButton;
        this.selecAllButton = selecAllButton;
        sp = new SharedPreferencesUtils(context, "adconfig");
    }

    public void setDeleteItemCallback(OnItemClickListener callback) {
        this.mDeleteItemCallback = callback;
    }

    /**
     * Sets every row's flag to the same value; it neither refreshes views nor updates the two
     * buttons, so callers need notifyDataSetChanged for the checkboxes to follow.
     */
    public void setSelectAll(boolean flag) {
        for (int i = 0; i < items.size(); i++) {
            ((DownLoadBean) items.get(i)).setDeleteFlag(flag);
        }
    }

    public void setDeleleItemProperty(boolean canDelete) {
        mIsCanDeleteItem = canDelete;
    }

    /**
     * Recycled row views keep the previous bean's text, so every text field is blanked and the
     * checkbox hidden before binding; fields a bean leaves unset then stay empty.
     */
    private void resetViews(ViewHolder viewHolder) {
        viewHolder.mTvTitleTextView.setText("");
        viewHolder.mTvTotalSizeTextView.setText("");
        viewHolder.mTvDesc.setText("");
        viewHolder.mediaNum.setText("");
        viewHolder.mItemDeleteImageButton.setVisibility(View.GONE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.cached_list_view_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvTitleTextView = (TextView) convertView
                    .findViewById(R.id.tv_title_text_view);
            viewHolder.mTvTotalSizeTextView = (TextView) convertView
                    .findViewById(R.id.tv_totalsize_text_view);
            viewHolder.mCachedImageView = (ImageView) convertView
                    .findViewById(R.id.cache_video_image_view);
            viewHolder.mItemDeleteImageButton = (CheckBox) convertView
                    .findViewById(R.id.item_delete_image_button);
            viewHolder.mTvDesc = (TextView) convertView
                    .findViewById(R.id.tv_desc_text_view);
            viewHolder.mediaNum = (TextView) convertView
                    .findViewById(R.id.cacher_list_item_num);
            viewHolder.deleteLayout = convertView
                    .findViewById(R.id.item_delete_image_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        resetViews(viewHolder);
        if (items != null) {
            final DownLoadBean bean = (DownLoadBean) items.get(position);
            Logs.e("malus", "bean：" + bean.toString());

            // Series rows show the series cover, other rows the item's own image.
            if (!TextUtils.isEmpty(bean.getVsetId())) {
                fb.display(viewHolder.mCachedImageView, bean.getVsetImg());
            } else {
                fb.display(viewHolder.mCachedImageView, bean.getImgUrl());
            }

            if (!TextUtils.isEmpty(bean.getVsetDesc())) {
                viewHolder.mTvDesc.setText(bean.getVsetDesc());
            }

            if (bean.isDeleteFlag()) {
                viewHolder.mItemDeleteImageButton.setChecked(true);
            } else {
                viewHolder.mItemDeleteImageButton.setChecked(false);
            }
            // Final copy so the anonymous listener can reach the holder; the listener also
            // captures this position's bean and is replaced each time the view is rebound.
            final ViewHolder holder = viewHolder;
            viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.isDeleteFlag()) {
                        holder.mItemDeleteImageButton.setChecked(false);
                        bean.setDeleteFlag(false);
                    } else {
                        if (!bean.isDeleteFlag()) {
                            holder.mItemDeleteImageButton.setChecked(true);
                            bean.setDeleteFlag(true);
                        }
                    }
                    // After toggling, the count drives both buttons: with 0 flagged the delete
                    // button reads 删除 on gray, with 3 it reads 删除(3) on red; the select-all label
                    // becomes 取消全选 only when the count equals items.size().
                    int deleteNum = numSelectItem();
                    if (deleteNum == 0) {
                        bottomDeleteButton.setText("删除");
                        bottomDeleteButton.setBackgroundColor(mContext
                                .getResources().getColor(R.color.btn_bg_gray));
                    } else {
                        bottomDeleteButton.setText("删除(" + deleteNum + ")");
                        bottomDeleteButton.setBackgroundColor(mContext
                                .getResources().getColor(R.color.btn_bg_red));
                    }

                    if (deleteNum == items.size()) {
                        selecAllButton.setText("取消全选");
                    } else {
                        selecAllButton.setText("全选");
                    }
                    // Redraws all rows so their checkboxes match the flags.
                    CachedListViewAdapter.this.notifyDataSetChanged();
                }
            });

            // Applied after the checked state so a checked box stays hidden outside edit mode.
            if (mIsCanDeleteItem) {
                viewHolder.mItemDeleteImageButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mItemDeleteImageButton.setVisibility(View.GONE);
            }

            viewHolder.mTvTitleTextView.setText(bean.getName());

            try {

                // Size of the folder holding the saved file: the path is cut at its last slash, so
                // /a/b/v.mp4 gives /a/b. A path without a slash makes substring throw, which the
                // catch absorbs, leaving the size blank.
                if (bean.getDownSaveUrl() != null
                        && !"".equals(bean.getDownSaveUrl())) {
                    String savePath = bean.getDownSaveUrl().substring(0,
                            bean.getDownSaveUrl().lastIndexOf("/"));
                    String mCacheSize = GetFileSizeUtil.getInstance()
                            .FormetFileSize(
                                    GetFileSizeUtil.getInstance().getFileSize(
                                            new File(savePath)));
                    viewHolder.mTvTotalSizeTextView.setText(mCacheSize);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For a series row, the title and size set above are overwritten when vsetName is
            // non-empty.
            if (!TextUtils.isEmpty(bean.getVsetId())) {

                if (!TextUtils.isEmpty(bean.getVsetName())) {
                    viewHolder.mTvTitleTextView.setText(bean.getVsetName());

                    try {

                        // 合辑大小为所有子视频目录大小之和
                        long dirSize = 0;
                        // Matches by vsetId across allBeans regardless of download state; if
                        // allBeans was never set the loop throws a NullPointerException, caught
                        // below, and the single-folder size shown earlier remains.
                        for (DownLoadBean downLoadBean : allBeans) {
                            if (bean.getVsetId().equals(
                                    downLoadBean.getVsetId())) {
                                if (downLoadBean.getDownSaveUrl() != null
                                        && !TextUtils.isEmpty(downLoadBean
                                                .getDownSaveUrl())) {
                                    String savePath = downLoadBean
                                            .getDownSaveUrl().substring(
                                                    0,
                                                    downLoadBean
                                                            .getDownSaveUrl()
                                                            .lastIndexOf("/"));
                                    File file = new File(savePath);
                                    dirSize += GetFileSizeUtil.getInstance()
                                            .getFileSize(file);
                                }
                            }
                        }
                        String mCacheSize = GetFileSizeUtil.getInstance()
                                .FormetFileSize(dirSize);
                        viewHolder.mTvTotalSizeTextView.setText(mCacheSize);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Shows the video count only when it is positive.
                if (bean.getVsetNum() > 0) {
                    viewHolder.mediaNum.setText(bean.getVsetNum() + "个视频");
                } else {
                    viewHolder.mediaNum.setText("");
                }
            }

        }
        return convertView;
    }

    /**
     * True as soon as one flag is set; false for an empty list.
     */
    public boolean isSelectItem() {
        boolean flag = false;
        for (int i = 0; i < items.size(); i++) {
            if (((DownLoadBean) items.get(i)).isDeleteFlag()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns true for an empty list, since no row can fail the check.
     */
    public boolean isSelectAllItem() {
        boolean flag = true;
        for (int i = 0; i < items.size(); i++) {
            if (!((DownLoadBean) items.get(i)).isDeleteFlag()) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public void deleteSelec() {
        Logs.e("离线下载", "items.size()" + items.size());
        Logs.e("离线下载", "allBeans.size()" + allBeans.size());
        try {
            // The index advances only when the row at i was not removed, because a removal shifts
            // the next row into slot i. Tracing flagged A and C in [A, B, C]: A is removed at 0, B
            // now sits at 0 and moves i to 1, C is removed, and the loop ends with [B].
            for (int i = 0; i < items.size();) {
                if (((DownLoadBean) items.get(i)).isDeleteFlag()) {
                    DownLoadBean downBean = (DownLoadBean) items.get(i);

                    // 非合辑视频直接删除
                    if (TextUtils.isEmpty(downBean.getVsetId())) {
                        deleteFileBean(i, downBean);
                    } else {
                        // 合辑删除，已下载完成的子视频全部删除
                        if (allBeans != null) {
                            // Child videos are matched by vsetId and removed only when downState
                            // is 1; they are cleared from the database, preferences and disk but
                            // not from items, and an exception from deleteFileBean here reaches
                            // the outer catch and stops the whole pass.
                            for (DownLoadBean bean : allBeans) {
                                        if (bean != null
                                                && downBean.getVsetId().equals(bean.getVsetId())
                                                && bean.getDownState() == 1) {
                                            deleteFileBean(bean);
                                        }
                            }
                        }
                        deleteFileBean(i, downBean);

                    }
                    // If deleteFileBean caught an error before items.remove, the same bean is
                    // still at i, so stepping past it keeps the loop from retrying it forever.
                    if (i < items.size() && items.get(i) == downBean) {
                        i++;
                    }
                } else {
                    i++;
                }
            }
            // Flagged rows are removed unless their deletion failed, so this holds when no rows
            // remain or only failed ones do; the check is true for an empty list.
            if (isSelectAllItem()) {
                sp.clearSharedPreferences();
            }
            CachedListViewAdapter.this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one row fully: the database record by pid, the preference entry, the parent folder
     * of the saved file, then the list entry at index. An exception is swallowed before
     * items.remove, leaving the row in place, and the callback fires with a null view only after a
     * successful removal.
     */
    private void deleteFileBean(int index, DownLoadBean downBean) {
        try {

            DbServiceDownload tDbServiceDownload = DbServiceDownload
                    .getInstance(mContext);
            String downId = downBean.getPid();
            tDbServiceDownload.deleteNote(downId);
            sp.commitDelect(downId);
            if (downBean.getDownSaveUrl() != null
                    && !"".equals(downBean.getDownSaveUrl())) {
                String savePath = downBean.getDownSaveUrl().substring(0,
                        downBean.getDownSaveUrl().lastIndexOf("/"));
                CBoxFileUtil.delFolder(savePath);
            }
            items.remove(index);
			if (mDeleteItemCallback != null) {
				mDeleteItemCallback.onClick(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same cleanup as the indexed overload, but it leaves items untouched, skips the callback and
	 * catches no exceptions.
	 */
	private void deleteFileBean(DownLoadBean downBean) {
		DbServiceDownload tDbServiceDownload = DbServiceDownload
				.getInstance(mContext);
		String downId = downBean.getPid();
		tDbServiceDownload.deleteNote(downId);
		sp.commitDelect(downId);
		if (downBean.getDownSaveUrl() != null
				&& !"".equals(downBean.getDownSaveUrl())) {
			String savePath = downBean.getDownSaveUrl().substring(0,
					downBean.getDownSaveUrl().lastIndexOf("/"));
			CBoxFileUtil.delFolder(savePath);
		}
	}

	/**
	 * Counts flagged rows; the click handler uses the result for both button labels.
	 */
	public int numSelectItem() {
		int num = 0;
		for (int i = 0; i < items.size(); i++) {
			if (((DownLoadBean) items.get(i)).isDeleteFlag()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Holds a row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	static class ViewHolder {

		TextView mTvTitleTextView;
		TextView mTvTotalSizeTextView;
		ImageView mCachedImageView;
		CheckBox mItemDeleteImageButton;
		TextView mTvDesc;
		TextView mediaNum;
		View deleteLayout;
	}

	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to it are seen
	 * by getView and deleteSelec.
	 */
	public void setAllDownLoadBean(List<DownLoadBean> selectAllThingList) {
		allBeans = selectAllThingList;
	}
}
