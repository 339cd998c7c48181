/*
 * A ListView adapter built directly on android.widget.BaseAdapter that shows chat messages with
 * their time, author and body. The first time a row is inflated, its text views are stored in a
 * MessageHolder set as the view's tag; recycled rows take them back from that tag. setData
 * replaces and setMoreData appends the ChatBean content, storing the total each time.
 */
package cn.ixtato.ui.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.domain.bean.live.ChatBean;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.zongyichunwan.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveChatAdapter1 extends BaseAdapter {
    private final long MessageMin = 3600;
    private final long MessageHour = 86400;

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

    private AppContext app;

    private List<ChatBean.DataEntity.ContentEntity> contentEntities;
    private String total;


    public LiveChatAdapter1(ChatBean.DataEntity entity, Context context) {
        // Holds entity.content itself, so setData and setMoreData mutate the caller's list; a null
        // content list makes getCount throw.
        contentEntities = entity.content;
        total = entity.total;
        // The cast fails if the application is not an AppContext.
        app = (AppContext) context.getApplicationContext();
    }

    public void setData(ChatBean.DataEntity entity) {
        contentEntities.clear();
        contentEntities.addAll(entity.content);
        total = entity.total;
        this.notifyDataSetChanged();
    }

    /**
     * Adds the new batch after the existing messages without removing duplicates.
     */
    public void setMoreData(ChatBean.DataEntity entity) {
        contentEntities.addAll(entity.content);
        total = entity.total;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contentEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return contentEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever setData or setMoreData shifts the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder holder;
        // Only a new row does the inflate and findViewById work; a recycled row must carry a
        // MessageHolder tag set by this branch.
        if (convertView == null) {
            holder = new MessageHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_play_message_list_item, parent, false);
            holder.textViewName = (TextView) convertView.findViewById(R.id.live_play_message_name);
            holder.textViewBody = (TextView) convertView.findViewById(R.id.live_play_message_body);
            holder.textViewTime = (TextView) convertView.findViewById(R.id.live_play_message_time);

            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        // A dateline that is empty or not a valid long leaves 0, and the exception is ignored.
        long MessageData = 0;
        if (!TextUtils.isEmpty(contentEntities.get(position).dateline)) {
            try {
                MessageData = Long.parseLong(contentEntities.get(position).dateline);
            } catch (Exception e) {}
        }
        holder.textViewTime.setText(TimeUtil.getChatTime(MessageData));

        holder.textViewName.setText(contentEntities.get(position).author);

        holder.textViewBody.setText(contentEntities.get(position).message);
        return convertView;
    }
    /**
     * Holds a row's text views so that a recycled row does not search for them again.
     */
    public class MessageHolder {
        public TextView textViewId;
        public TextView textViewTime;
        public TextView textViewName;
        public TextView textViewBody;
    }
}
