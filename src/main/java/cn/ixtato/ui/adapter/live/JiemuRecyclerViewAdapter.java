/*
 * A RecyclerView adapter for a channel's program guide: each row shows a program's title and time
 * and an action label chosen from the current time. The label depends on the program's start (st)
 * and end (et), the selected row (pos), whether replay is supported and whether the channel is
 * radio on TV. onBindViewHolder sets the row in passes, and each later pass may overwrite an
 * earlier one: first ended programs, then selection, then the radio rule, and last any stored
 * reservation. setChangeColor and the public flags only store state, so the caller must notify the
 * adapter before rows show the change.
 */
package cn.ixtato.ui.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.data.db.dao.gdutil.MyLiveBespeakDbUtils;
import cn.ixtato.domain.bean.live.JiemuBean;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class JiemuRecyclerViewAdapter extends RecyclerView.Adapter <JiemuRecyclerViewAdapter.ViewHolder>{

    private List<JiemuBean> dataSet;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Used with each program's start time as the key when asking MyLiveBespeakDbUtils whether that
     * program is reserved.
     */
    private String ChannelId;
    /**
     * The constructor casts the application context, so it fails if the application is not an
     * AppContext.
     */
    private AppContext application;
    /**
     * When true, a finished program loses its action button and is grayed, even when replay is
     * supported.
     */
    public boolean isTingDianshi=false;//电视听电台
    /**
     * When false, a finished program shows no button and gray text instead of the 回看 replay
     * button.
     */
    public boolean mIsSupportShift=true;//是否支持回看
    public JiemuRecyclerViewAdapter(List<JiemuBean> dataSet, Context context,String ChannelId) {
        this.dataSet = dataSet;
        mContext = context;
        this.ChannelId = ChannelId;

        mInflater = LayoutInflater.from(mContext);
        application = (AppContext) context.getApplicationContext();
    }
    /**
     * Written only when the selected row is bound while its program is live, and never reset here;
     * it is -1 until that happens.
     */
    private int mLivePos=-1;
    /**
     * -1 means nothing is selected and the live row is highlighted; -2 means nothing is selected
     * and the live row keeps normal colors; a value of 0 or more selects that row.
     */
    private int pos =-1;//选中
    /**
     * Mutates the list passed to the constructor; passing that same list empties it before addAll.
     */
    public void setData( List<JiemuBean> newdata) {
        dataSet.clear();
        dataSet.addAll(newdata);
        this.notifyDataSetChanged();
    }
    /**
     * Only stores the new selection (see pos for its values); rows change color only after the
     * adapter is notified.
     */
    public void setChangeColor(int changeColor) {
        pos = changeColor;

    }
    public int getmLivePos() {
        return mLivePos;
    }
    /**
     * Receives the row's itemView and the position captured when the row was bound.
     */
    public static interface ItemClickListener{
        public void onItemClick(View view,int position);
    }
    private JiemuRecyclerViewAdapter.ItemClickListener mItemClickListener;

    public void setmItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.jiemu_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the action label is clickable. The position is captured at bind time, so it stays
        // correct only until the row is bound again.
        if(mItemClickListener!=null){
            holder.mChannelInfoVideoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }

        final JiemuBean bean = dataSet.get(position);
        // Every choice below compares this time with bean.st and bean.et using strict comparisons,
        // so a time exactly equal to st or et counts as neither live nor ended.
        Long curTimeStatmp = AppContext.getCurTime();
        //时间过了显示
        if (curTimeStatmp  > bean.et) {
            //直播支持回放
            if (mIsSupportShift){
                // First pass for ended programs: shows the 回看 replay label, which the selection
                // branches below may replace.
                holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                holder.mChannelInfoVideoImageView.setText("回    看");

                holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_style);
                //听电台判断是否能点击
                if (curTimeStatmp  > bean.et&&isTingDianshi) {
                    // Radio on TV cannot replay a finished program, so the label is hidden and all
                    // text is grayed.
                    holder.mChannelInfoVideoImageView.setVisibility(View.GONE);
                    holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
                    holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
                    holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
                } else {
                    holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                    holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                    holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                    holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                }

            } else {//不支持回放没按钮
                // Without replay, a finished program has no label and its text is grayed.
                holder.mChannelInfoVideoImageView.setVisibility(View.GONE);
                holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
                holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
            }
        }
        // A long press shows the program title in a toast centered on the screen and consumes the
        // event.
        holder.mChannelLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Toast _mToast;
                _mToast = Toast.makeText(mContext, bean.t, Toast.LENGTH_SHORT);
                _mToast.setGravity(Gravity.CENTER, 0, 0);
                _mToast.show();

                return true;
            }

        });
        // The selected row shows 直播中 if its program is live, 播放中 if it has ended, and 已预约
        // otherwise; only the first two use the highlight color and pressed background.
        if (pos == position) {//正选中状态

            if (curTimeStatmp  > bean.st && curTimeStatmp  < bean.et) {//选中并正在直播 （改变颜色）
                // Remembers the live selected row for getmLivePos.
                mLivePos=position;
                holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                holder.mChannelInfoVideoImageView.setText("直播中");
                holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_press_style);
            } else if (curTimeStatmp  > bean.st && curTimeStatmp  > bean.et) {//选中已播放 （改变颜色）
                holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                holder.mChannelInfoVideoImageView.setText("播放中");
                holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_press_style);

            } else {
                // Reached when the program has not started, and also when the time equals st or et
                // exactly.
                holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                holder.mChannelInfoVideoImageView.setText("已预约");
                holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_style);

            }

        } else {
            //未选中当前在直播颜色变化
            if(pos>=0){//选中别的位置

                // When another row is selected, each unselected row first gets a visible 直播中 label
                // in normal colors. The ended and upcoming tests below then replace it, so it
                // stays only on live rows and on rows whose time equals st exactly.
                holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                holder.mChannelInfoVideoImageView.setText("直播中");
                holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_style);
            }else if (curTimeStatmp  > bean.st && curTimeStatmp  < bean.et) {
                // With nothing selected, the live row is highlighted unless pos is -2, in which
                // case it keeps normal colors.
                if(pos==-2){
                    holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                    holder.mChannelInfoVideoImageView.setText("直播中");
                    holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                    holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                    holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                    holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_style);
                }else {
                    holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                    holder.mChannelInfoVideoImageView.setText("直播中");
                    holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                    holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                    holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
                    holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_press_style);
                }
            }else {//没选中其他 颜色正常
                // Only the colors are reset here. The label text and visibility for ended and
                // upcoming programs are set by the tests that follow.
                holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
            }
            // Ended programs override the label chosen above: 回看 when replay is supported,
            // otherwise no label and gray text.
            if (curTimeStatmp  > bean.et) {//时间过了显示
                if (mIsSupportShift) {//直播支持回放
                    holder.mChannelInfoVideoImageView.setText("回    看");
                    holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                    holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_style);
                } else {//不支持回放没按钮
                    holder.mChannelInfoVideoImageView.setVisibility(View.GONE);
                    holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
                    holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
                }
            } else if (curTimeStatmp  < bean.st) {//未开播没播放显示预约功能
                // For example, when another row is selected and this program's st is later than
                // now, this replaces the 直播中 set above with 预约.
                holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
                holder.mChannelInfoVideoImageView.setText("预    约");
                holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
                holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_style);
            }
        }

        //听电台已播放节目不可点击
        if (curTimeStatmp  > bean.et && mIsSupportShift && isTingDianshi) {
            // Runs after the selection branches, so for radio on TV it also hides a selected row's
            // 播放中 label and grays its text.
            holder.mChannelInfoVideoImageView.setVisibility(View.GONE);
            holder.mChannelInfoTitleTextView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
            holder.mChannelInfoTimeTextView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
            holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
        }

        //设置是否预约过
        if (MyLiveBespeakDbUtils.hasInfo(mContext, ChannelId, bean.st)&& curTimeStatmp  < bean.st) {
            // A stored reservation for this channel and start time takes priority over 预约, but
            // only while the program has not started; the label becomes a grayed 已预约. The database
            // lookup runs on every bind, before the time test.
            holder.mChannelInfoVideoImageView.setVisibility(View.VISIBLE);
            holder.mChannelInfoVideoImageView.setText("已预约");
            holder.mChannelInfoVideoImageView.setTextColor(mContext.getResources().getColor(R.color.live_play_days_gray));
            holder.mChannelInfoVideoImageView.setBackgroundResource(R.drawable.liveplay_epg_bg_style);

        }
//赋值名称、时间
        holder.mChannelInfoTitleTextView.setText(bean.t);
        // Title and time text are set last and do not depend on any state above.
        holder.mChannelInfoTimeTextView.setText(bean.showTime);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Finds the row's child views once. mChannelInfoVideoImageView is a TextView and serves as the
     * row's action label.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final RelativeLayout mChannelInfoLinearLayout;
        public final LinearLayout mChannelLinearLayout;
        public final TextView mChannelInfoTimeTextView;
        public final TextView mChannelInfoTitleTextView;
        public final TextView mChannelInfoVideoImageView;
        public final ImageView selectBgImageView;


        public ViewHolder(View view) {
            super(view);
            this.mView = view;
            this.mChannelInfoLinearLayout = (RelativeLayout) mView.findViewById(R.id.channel_info_linear_layout);
            this.mChannelInfoTimeTextView = (TextView) mView.findViewById(R.id.channel_info_time_text_view);
            this.mChannelInfoTitleTextView = (TextView) mView.findViewById(R.id.channel_info_title_text_view);
            this.mChannelInfoVideoImageView = (TextView) mView.findViewById(R.id.channel_info_video_image_view);
            this.selectBgImageView = (ImageView) mView.findViewById(R.id.ivSelectBg);
            this.mChannelLinearLayout=(LinearLayout) mView.findViewById(R.id.llChannelLiner);

        }
    }
}
