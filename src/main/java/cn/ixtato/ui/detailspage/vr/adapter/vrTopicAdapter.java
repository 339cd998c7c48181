/*
 * Renders a list of VR topic groups; each row has a title, a two-column nested grid backed by a
 * fresh VrTopicGridListAdapter, and a load-more button. A group's flag acts as a page count:
 * flag*10-4 items are visible, so the first page shows 6 and each later page adds 10. Because the
 * flag is written back into the group bean, a row that scrolls away and is bound again keeps its
 * expanded size. The divider under each row is hidden only for the last row.
 */
package cn.ixtato.ui.detailspage.vr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.detailspage.vr.entity.VrTopicDataBean;
import cn.ixtato.ui.widget.GridViewWithHeaderAndFooter;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 专题Adapter
 */
public class vrTopicAdapter extends MyBaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;

    public vrTopicAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.vrtopic_listview_item_gridview_item, null);
            viewHolder.mGridView = convertView.findViewById(R.id.vritems_gridview);
            viewHolder.mLoadmore = (TextView) convertView.findViewById(R.id.loadmore);
            viewHolder.mGridViewLabel = (TextView) convertView.findViewById(R.id.vrlabel);
            viewHolder.gridview_line = convertView.findViewById(R.id.vritem_gridview_line);
            viewHolder.mGridViewTextContent = (LinearLayout) convertView.findViewById(R.id.vrtopic_grid_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may carry the divider state of
        // another position.
        if (position == items.size() - 1) {
            viewHolder.gridview_line.setVisibility(View.GONE);
        } else {
            viewHolder.gridview_line.setVisibility(View.VISIBLE);
        }
        if (items.get(position) instanceof VrTopicDataBean.DataBean.SmallImgBean) {
            final VrTopicDataBean.DataBean.SmallImgBean smallImgBean = (VrTopicDataBean.DataBean.SmallImgBean) items.get(position);
            viewHolder.mGridViewLabel.setText(smallImgBean.getTitle());
            final List<VrTopicDataBean.DataBean.SmallImgBean.ItemsBean> items1 = smallImgBean.getItems();
            // A new nested adapter is created on every bind, so the grid never keeps items from
            // the row it was recycled from; the click listener below captures this adapter and
            // items1.
            final VrTopicGridListAdapter vrTopicGridListAdapter = new VrTopicGridListAdapter(mContext);
            ((GridViewWithHeaderAndFooter) viewHolder.mGridView).setAdapter(vrTopicGridListAdapter);
            ((GridViewWithHeaderAndFooter) viewHolder.mGridView).setNumColumns(2);
            // The group title is forwarded so that the nested adapter's click tracking can report
            // it.
            vrTopicGridListAdapter.setTitle(smallImgBean.getTitle());
            final int flag = smallImgBean.getFlag();
            // Worked example with 20 items and flag 1: 20 > 6, so subList(0, 6) is shown and the
            // button appears; with 5 items all of them show and the button hides. The flag must be
            // at least 1, as flag 0 asks for subList(0, -4), which throws.
            if (items1.size() > (flag * 10 - 4)) {
                vrTopicGridListAdapter.setItems(items1.subList(0,flag * 10 - 4));
                vrTopicGridListAdapter.notifyDataSetChanged();
                viewHolder.mLoadmore.setVisibility(View.VISIBLE);
            } else {
                vrTopicGridListAdapter.setItems(items1);
                vrTopicGridListAdapter.notifyDataSetChanged();
                viewHolder.mLoadmore.setVisibility(View.GONE);
            }
            //设置tag
            viewHolder.mLoadmore.setTag(position);
            // The holder is copied to a final local so that the anonymous listener can reach this
            // row's button.
            final ViewHolder holder=viewHolder;
            viewHolder.mLoadmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The tag gives the row position, used to fetch and update the same group bean
                    // that supplied items1.
                    int index = (int) v.getTag();
                    //获取点击的分组
                    VrTopicDataBean.DataBean.SmallImgBean smallImgBean = (VrTopicDataBean.DataBean.SmallImgBean) items.get(index);
                    int index1 = smallImgBean.getFlag();
                    index1 = index1 + 1;
                    smallImgBean.setFlag(index1);
                    // Continuing the example with 20 items: the first click raises flag to 2, and
                    // 20 > 16, so subList(6, 16) is appended for 16 visible; the second click
                    // raises it to 3, 20 > 26 fails, so the grid is cleared and refilled with all
                    // 20 and the button hides.
                    if (items1.size() > (index1 * 10 - 4)) {
                        vrTopicGridListAdapter.addItems(items1.subList((index1 - 1) * 10 - 4, index1 * 10 - 4));
                        vrTopicGridListAdapter.notifyDataSetChanged();
                        holder.mLoadmore.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing before adding the whole list keeps the items already shown from
                        // appearing twice.
                        vrTopicGridListAdapter.clear();
                        vrTopicGridListAdapter.addItems(items1);
                        holder.mLoadmore.setVisibility(View.GONE);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
        return convertView;
    }

    /**
     * Caches the row's children so that recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView mGridViewLabel;
        public TextView mLoadmore;
        public View mGridView;
        public LinearLayout mGridViewTextContent;
        public View gridview_line;
    }
}
