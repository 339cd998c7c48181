/*
 * A ListView adapter for live chat messages: each row shows a message's time, author and body from
 * ChatBean content entries. Rows are inflated once and then reused, and child views are found
 * through the ViewHolder.get utility. setData replaces the messages, and setMoreData appends a
 * further batch; both store the reported total and notify the list.
 */
package cn.ixtato.ui.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.live.ChatBean;
import cn.ixtato.ui.adapter.homePage.MineBaseAdapter;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.utils.ViewHolder;
import cn.ixtato.zongyichunwan.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveChatAdapter extends MineBaseAdapter {


    private final long mMessageMin = 3600;
    private final long mMessageHour = 86400;

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

    private List<ChatBean.DataEntity.ContentEntity> contentEntities;
    private String total;
    private LayoutInflater mInflater;

    public LiveChatAdapter(ChatBean.DataEntity entity, Context context) {
        super(context);
        // Keeps a reference to entity.content rather than a copy, so later updates change that
        // list in place; a null content list reads as empty in getCount but makes setData and
        // setMoreData throw.
        contentEntities = entity.content;
        total = entity.total;
        this.mInflater = LayoutInflater.from(context);

    }

    public void setData(ChatBean.DataEntity entity) {
        contentEntities.clear();
        contentEntities.addAll(entity.content);
        total = entity.total;
        this.notifyDataSetChanged();
    }

    /**
     * Appends the next batch after the current messages and does not check for duplicates.
     */
    public void setMoreData(ChatBean.DataEntity entity) {
        contentEntities.addAll(entity.content);
        total = entity.total;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contentEntities == null ? 0 : contentEntities.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.live_play_message_list_item,
                    parent,
                    false
            );
        }
        // An empty or unparsable dateline leaves 0; parse errors are swallowed, so such a row
        // still shows whatever getChatTime returns for 0.
        long tMessageData = 0;
        if (!TextUtils.isEmpty(contentEntities.get(position).dateline)) {
            try {
                tMessageData = Long.parseLong(contentEntities.get(position).dateline);
            } catch (Exception e) {}
        }
        final TextView tTvTime = ViewHolder.get(convertView, R.id.live_play_message_time);
        tTvTime.setText(TimeUtil.getChatTime(tMessageData));

        final TextView tTvName = ViewHolder.get(convertView, R.id.live_play_message_name);
        tTvName.setText(contentEntities.get(position).author);

        final TextView tTvBody = ViewHolder.get(convertView, R.id.live_play_message_body);
        tTvBody.setText(contentEntities.get(position).message);
        return convertView;
    }
}
