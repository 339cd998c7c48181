/*
 * Rows come from the DownLoadBean objects in mList, and the selection is kept on the beans
 * themselves through their delete flag. The edit flag decides whether check boxes show and what a
 * row tap does. Every selection change goes through selectionChanged, which redraws the list and
 * reports the selected and total counts to the SelectListener. deleteSelectedTask walks the list,
 * lets deleteRow remove the database entries and folders of each flagged row, and then reports a
 * count of zero. openDownload is a static helper that the horizontal downloads strip uses as well.
 */
package cn.ixtato.ui.adapter.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.common.library.utils.CBoxFileUtil;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.services.WebService;
import cn.ixtato.ui.activity.VodPlayFullActivity;
import cn.ixtato.ui.activity.mine.CacheVsetActivity;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.M3u8ServerUtils;
import cn.ixtato.zongyichunwan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded videos: a video set shows as one row (its picture, name and number of videos),
 * a single video as its own row. Outside edit mode a tap opens the set or plays the video from the
 * local server; in edit mode a tap selects the row, and the selected rows can be deleted with their
 * files (a set row takes all of its downloaded videos).
 */
public class DownloadedVideoAdapter extends RecyclerView.Adapter<DownloadedVideoAdapter.Holder> {
    protected final Context mContext;
    protected final List<DownLoadBean> mList = new ArrayList<>();
    private final FinalBitmap fb;
    private SelectListener mListener;
    /**
     * Read on every bind and tap. Changing it directly instead of through setEdit skips the redraw
     * and leaves old selections in place.
     */
    public boolean edit;

    public DownloadedVideoAdapter(Context context) {
        mContext = context;
        fb = FinalBitmap.create(context);
    }

    public void setListener(SelectListener listener) {
        mListener = listener;
    }

    public void setData(List<DownLoadBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        if (!edit) {
            clearSelection();
        }
        notifyDataSetChanged();
    }

    /** Leaving the screen drops the selection. */
    public void onDownPause() {
        // Unlike unSelectAll, this does not call the listener, so the count it last received is
        // left unchanged.
        clearSelection();
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (DownLoadBean bean : mList) {
            bean.setDeleteFlag(true);
        }
        selectionChanged();
    }

    public void unSelectAll() {
        clearSelection();
        selectionChanged();
    }

    public boolean hasItemSelected() {
        return selectedCount() > 0;
    }

    public boolean isSelectAll() {
        // An empty list counts as all selected, since zero flagged rows equals a size of zero.
        return selectedCount() == mList.size();
    }

    public void deleteSelectedTask() {
        DbServiceDownload db = DbServiceDownload.getInstance(mContext);
        // Walks backwards so that removing index i does not shift the rows still to be visited.
        for (int i = mList.size() - 1; i >= 0; i--) {
            DownLoadBean bean = mList.get(i);
            if (bean.isDeleteFlag()) {
                deleteRow(db, bean);
                mList.remove(i);
            }
        }
        notifyDataSetChanged();
        if (mListener != null) {
            // Every flagged row has been removed by now, so the listener is told zero selected out
            // of the rows that remain.
            mListener.onSelectChanged(0, mList.size());
            mListener.onDeleteSelected();
        }
    }

    /** Deletes a row's download; a set row takes every downloaded video of the set. */
    protected void deleteRow(DbServiceDownload db, DownLoadBean bean) {
        if (!TextUtils.isEmpty(bean.getVsetId())) {
            // Scans every stored download and removes those whose set id equals the row's; the row
            // itself is removed just below.
            for (DownLoadBean video : db.loadAll()) {
                if (bean.getVsetId().equals(video.getVsetId())) {
                    deleteFile(db, video);
                }
            }
        }
        deleteFile(db, bean);
    }

    protected static void deleteFile(DbServiceDownload db, DownLoadBean bean) {
        db.deleteNote(bean.getPid());
        if (!TextUtils.isEmpty(bean.getDownSaveUrl())) {
            // Removes the whole folder holding the saved file: a path such as a/b/video.m3u8 gives
            // the folder a/b.
            CBoxFileUtil.delFolder(bean.getDownSaveUrl().substring(0, bean.getDownSaveUrl().lastIndexOf("/")));
        }
    }

    private void clearSelection() {
        for (DownLoadBean bean : mList) {
            bean.setDeleteFlag(false);
        }
    }

    private int selectedCount() {
        int count = 0;
        for (DownLoadBean bean : mList) {
            if (bean.isDeleteFlag()) {
                count++;
            }
        }
        return count;
    }

    private void selectionChanged() {
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSelectChanged(selectedCount(), mList.size());
        }
    }

    /** Opens a set's videos, or plays a video through the local server. */
    static void openDownload(Context context, DownLoadBean bean, boolean asSet) {
        if (asSet) {
            Intent intent = new Intent(context, CacheVsetActivity.class);
            intent.putExtra("vset", bean);
            // Added because the context may not be an activity, and starting an activity from a
            // non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // A null path becomes empty. The check below then tests an empty path, which does not
        // exist, so the toast shows.
        String savePath = bean.getDownSaveUrl() == null ? "" : bean.getDownSaveUrl();
        // Checks the folder of the file, taking the path up to and including its last slash.
        if (!new File(savePath.substring(0, savePath.lastIndexOf('/') + 1)).exists()) {
            Toast.makeText(context, "找不到该条视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // The video is played over HTTP from the device's own IPv4 address on WebService.PORT,
        // with the saved path as the URL path.
        String playUrl = "http://" + M3u8ServerUtils.getLocalIpAddressIpv4() + ":" + WebService.PORT + savePath;
        VodPlayBean vodPlayBean = new VodPlayBean(bean.getVsetId(), "", "", 3, "", bean.getPid(), playUrl, false,
                bean.getImgUrl(), bean.getName());
        Intent intent = new Intent(context, VodPlayFullActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cacheData", vodPlayBean);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the row stands for a whole video set. */
    protected boolean isSetRow(DownLoadBean bean) {
        return !TextUtils.isEmpty(bean.getVsetId());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.cached_list_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final DownLoadBean bean = mList.get(position);
        boolean isSet = isSetRow(bean);
        // A set row shows the set's picture, name and video count. A single video shows its own
        // picture and name, and its count view is hidden.
        fb.display(holder.image, isSet ? bean.getVsetImg() : bean.getImgUrl());
        holder.title.setText(isSet ? bean.getVsetName() : bean.getName());
        holder.num.setText(isSet ? String.valueOf(bean.getVsetNum()) : "");
        holder.num.setVisibility(isSet ? View.VISIBLE : View.GONE);
        holder.desc.setText(bean.getLength());
        holder.check.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.check.setChecked(bean.isDeleteFlag());
        // The listener is set anew on each bind and captures this row's bean, so a recycled view
        // acts on the bean it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit) {
                    bean.setDeleteFlag(!bean.isDeleteFlag());
                    selectionChanged();
                } else {
                    openDownload(mContext, bean, isSetRow(bean));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView desc;
        final TextView num;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.cache_video_image_view);
            title = (TextView) itemView.findViewById(R.id.tv_title_text_view);
            desc = (TextView) itemView.findViewById(R.id.tv_desc_text_view);
            num = (TextView) itemView.findViewById(R.id.cacher_list_item_num);
            check = (CheckBox) itemView.findViewById(R.id.item_delete_image_button);
            // The box only mirrors the bean's flag. Taps pass through to the row, whose listener
            // toggles the flag.
            check.setClickable(false);
        }
    }
}
