/*
 * Reads comments from the list handed to the constructor, which the adapter holds without copying,
 * so changes the caller makes to that list show after a refresh. getCount bounds the rows by the
 * server's total once setTotalSize has been called. getView fills author, message and a formatted
 * time into reused chat rows.
 */
package cn.ixtato.ui.adapter.hudong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtato.domain.bean.WatchChatContent;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The comments of the watch-and-chat screen: author, time and message of each comment, no more
 * rows than the total the server reports once it is known.
 */
public class HudongCommentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<WatchChatContent> mDatas;
    /**
     * -1 means no total is known yet; getCount then shows every comment.
     */
    private int mTotalSize = -1;

    public HudongCommentAdapter(Context context, List<WatchChatContent> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public void setTotalSize(int totalSize) {
        mTotalSize = totalSize;
    }

    @Override
    public int getCount() {
        int size = mDatas == null ? 0 : mDatas.size();
        // For example, 25 loaded comments with a total of 20 give 20 rows, and a total of 0 hides
        // them all.
        return mTotalSize >= 0 ? Math.min(size, mTotalSize) : size;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chat, parent, false);
            // Three extra parts of the shared chat row layout are hidden once, when the row is
            // inflated; recycled rows keep them hidden.
            convertView.findViewById(R.id.ll_firstreply).setVisibility(View.GONE);
            convertView.findViewById(R.id.layout_agree).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_reply).setVisibility(View.GONE);
        }
        WatchChatContent content = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(content.getAuthor());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(content.getMessage());
        TextView date = (TextView) convertView.findViewById(R.id.tv_date);
        // A numeric dateline is parsed as a long and formatted by TimeUtil.getChatTime; any other
        // text is shown as it is.
        date.setText(StringTools.isNumeric(content.getDateline())
                ? TimeUtil.getChatTime(Long.parseLong(content.getDateline())) : content.getDateline());
        return convertView;
    }
}
