/*
 * Shows a ranked list of live channels; each row has its rank, a channel image, the channel title
 * and the program now airing with start and end times and a progress bar. The image URL is built
 * from the autoimg_url base path, and the program lookup uses the channel id, which may first be
 * mapped to an EPG id. Program data arrives through a callback registered on a
 * LiveChannelProgressCommand and is stored on the item itself. That callback clears the item's
 * is_refresh flag, so later binds draw from the item without a new request, and initRefreshData
 * sets every flag again to force new requests on the following binds.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.live.LiveChannelProgressCommand;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.newlive.LiveChannelProgressBean;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import cn.ixtato.domain.bean.vod.GaoqingEpgId;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class LiveCategoryAdapterNew extends MyBaseAdapter {
    private static final String TAG = "LiveCategoryAdapterNew";
    private Handler mHandler = new Handler();
    private Context mContext;
    private FinalBitmap fb;
    private String autoImgUrlBase;
    /**
     * Shared by every getView call and overwritten on each one, so it holds only the id of the row
     * currently being bound.
     */
    private String mChannelId;
    private String mTitle;
    private LayoutInflater inflater;

    public LiveCategoryAdapterNew(Context mContext, String title) {
        this.mContext = mContext;
        this.autoImgUrlBase = AppContext.getBasePath().get("autoimg_url");//频道图片地址前缀
        inflater = LayoutInflater.from(mContext);
        fb = FinalBitmap.create(mContext);
        mTitle = title;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_ranklist_channel_item_new, parent, false);
            holder.mTvPictureImageView = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.mNumTextView = (TextView) convertView
                    .findViewById(R.id.iv_num);

            holder.mTitleTextView = (TextView) convertView
                    .findViewById(R.id.label_title);
            holder.mIconTextView = (TextView) convertView.findViewById(R.id.label_icon);

            holder.mStart = (TextView) convertView.findViewById(R.id.start_time);
            holder.mEnd = (TextView) convertView.findViewById(R.id.end_time);
            holder.mLiveRunTimeProgressBar = (ProgressBar) convertView
                    .findViewById(R.id.live_run_time_progress_bar);
            holder.mImageViewContent = convertView
                    .findViewById(R.id.live_rank_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recorded so the program callback can tell whether this recycled holder still shows the
        // position it was requested for.
        holder.mPosition = position;
        FitScreenUtil.setParams(holder.mTvPictureImageView, 20);
        if (items != null ) {
            RecommendedHomeCategoryListBean.DataEntity.ItemsEntity bean = (RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position);

            // The rank is one-based and padded with a space on each side, so position 0 shows " 1
            // ".
            holder.mNumTextView.setText(" " + (position + 1) + " ");
            // Positions 0 to 2, the first three ranks, get one fixed background, and all later
            // ranks get another.
            if (position > 2) {
                holder.mNumTextView.setBackgroundColor(0x6F000000);
            } else {
                holder.mNumTextView.setBackgroundColor(Color.parseColor("#ee710b"));
            }

            if (bean != null) {
                // Ids containing "hevc" are replaced by the last segment of the share URL split on
                // "/", so "x/y/z" yields "z".
                if (bean.getChannelId().indexOf("hevc") != -1) {
                    String[] split = bean.getShareUrl().split("/");
                    mChannelId = split[split.length - 1];
                } else {
                    mChannelId = bean.getChannelId();
                }
                // The image URL is built before the EPG mapping below, so it uses the channel id
                // while the program request may use the mapped EPG id.
                String autoImgUrl = autoImgUrlBase + mChannelId + "_01.png";

                bean.setImgUrl(autoImgUrl);
                fb.display(holder.mTvPictureImageView, autoImgUrl);
            }


            holder.mIconTextView.setText(bean.getTitle());

            GaoqingEpgId gaoqingChannelEPGId = AppContext.getGaoQingChannelEPGId();
            if (gaoqingChannelEPGId != null) {
                if (gaoqingChannelEPGId.getData() != null && !gaoqingChannelEPGId.getData().isEmpty()) {
                    for (int i = 0; i < gaoqingChannelEPGId.getData().size(); i++) {
                        GaoqingEpgId.DataEntity entry = gaoqingChannelEPGId.getData().get(i);
                        // The first entry whose channel id matches and whose EPG id is not empty
                        // replaces mChannelId; with no match the id stays as it was.
                        if (entry != null && entry.getChannelId() != null && mChannelId != null && mChannelId.equals(entry.getChannelId()) && !TextUtils.isEmpty(entry.getEpgId())) {
                            mChannelId = entry.getEpgId();
                            break;
                        }
                    }

                }
            }
            // When offline, getLiveChannelInfo is skipped, and with it both the program request
            // and the drawing of the program fields.
            if (NetUtils.isNetworkConnected(mContext)) {
                getLiveChannelInfo(mChannelId, holder, position, bean);
            }
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 获取频道当前播放的节目，并显示节目时间和播放进度
     */
    private void getLiveChannelInfo(final String channelId, final ViewHolder viewHolder, final int position,
                                    RecommendedHomeCategoryListBean.DataEntity.ItemsEntity bean) {

        // Only items still flagged for refresh register a callback; the others go straight to
        // drawing the values already stored on them.
        if (bean.is_refresh()) {
            String baseUrl = AppContext.getBasePath().get("living_url");
            // The channel id is appended to the living_url base path as an extra "&c=" parameter.
            String url = baseUrl + "&c=" + channelId;
            LiveChannelProgressCommand liveChannelProgressCommand = new LiveChannelProgressCommand(url);
            liveChannelProgressCommand.addCallBack("LivaChannelProgressCallBack", new ICallBack<List<LiveChannelProgressBean>>() {
                @Override
                public void callBack(AbstractCommand<List<LiveChannelProgressBean>> command, List<LiveChannelProgressBean> result, Exception ex) {
                    if (result != null && result.size() != 0) {
                        try {
                            // The item is read again from items by position instead of using the
                            // bean passed in, and only the first result entry is used.
                            RecommendedHomeCategoryListBean.DataEntity.ItemsEntity entity = (RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position);
                            LiveChannelProgressBean bean = result.get(0);
                            String playTitle = bean.getT();
                            if (!TextUtils.isEmpty(playTitle)) {
                                // An empty program title leaves is_refresh true, so the next bind
                                // registers a new callback.
                                entity.setIs_refresh(false);
                                entity.setPlayTitle(playTitle);
                                // Only the first five characters of each time string are kept, so
                                // "20:30:00" becomes "20:30".
                                String startTimeString = bean.getS().substring(0, 5);
                                String endTimeString = bean.getE().substring(0, 5);

                                entity.setStart_time(startTimeString);
                                entity.setEnd_time(endTimeString);
                                Double start = Double.valueOf(Long.parseLong(bean.getInts()));
                                Double end = Double.valueOf(Long.parseLong(bean.getInte()));
                                Double current = Double.valueOf(AppContext.getCurTime());
                                double progress = 0;

                                // A range whose start is not before its end, or a current time at
                                // or past the end, takes the 100 branch; a current time at or
                                // before the start takes 0.
                                if (start >= end) {
                                    progress = 100;
                                } else if (current >= end) {
                                    progress = 100;
                                } else if (current <= start) {
                                    progress = 0;
                                } else {
                                    // Between start and end the progress is the fraction elapsed:
                                    // start 1000, end 2000 and current 1250 give 0.25, which is
                                    // stored as 25.
                                    progress = (current - start) / (end - start);
                                }
                                entity.setProgress((int) (progress * 100));

                                // is_refresh is now false, so this call skips the fetch and only
                                // draws the new values into the holder passed in, if it still
                                // shows this position.
                                if (viewHolder.mPosition == position) {
                                    getLiveChannelInfo(channelId, viewHolder, position, entity);
                                }
                            }


                        } catch (Exception e) {
                            // Any failure while parsing or casting, such as a time string shorter
                            // than five characters or a number Long.parseLong rejects, is printed
                            // here and not passed on.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // This drawing step runs on every call, so a row without a stored title first shows the
        // placeholder and is drawn again once the callback stores one.
        if (!TextUtils.isEmpty(bean.getPlayTitle())) {
            viewHolder.mTitleTextView.setText(bean.getPlayTitle());
            viewHolder.mStart.setText(bean.getStart_time());
            viewHolder.mEnd.setText(bean.getEnd_time());
            viewHolder.mLiveRunTimeProgressBar.setProgress(bean.getProgress());

            viewHolder.mStart.setVisibility(View.VISIBLE);
            viewHolder.mEnd.setVisibility(View.VISIBLE);
            viewHolder.mLiveRunTimeProgressBar.setVisibility(View.VISIBLE);
        } else {
            // Without a program title the row shows a fixed text and hides the times and the
            // progress bar.
            viewHolder.mTitleTextView.setText("暂无节目单");
            viewHolder.mStart.setVisibility(View.GONE);
            viewHolder.mEnd.setVisibility(View.GONE);
            viewHolder.mLiveRunTimeProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only sets the flags; the requests happen when rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public void initRefreshData() {
        for (int i = 0; i < items.size(); i++) {
            ((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(i)).setIs_refresh(true);
        }
    }

    static class ViewHolder {
        ImageView mTvPictureImageView;
        View mImageViewContent;
        ImageView mSmallImageView;
        TextView mNumTextView;
        TextView mTitleTextView;
        TextView mIconTextView;
        TextView mStart;
        TextView mEnd;
        ProgressBar mLiveRunTimeProgressBar;
        /**
         * Position last bound into this holder, which the program callback compares with the
         * position it was started for.
         */
        int mPosition;
    }

    @Override
    public void clear() {
        // Clears the items, asks Glide to clear its memory cache, and then refreshes the list.
        items.clear();
        Glide.get(mContext).clearMemory();
        notifyDataSetChanged();
    }
}
