/*
 * RecyclerView adapter that shows one title per item and colors the row at the selected index
 * differently from the rest. setPos only stores the index, so the colors change only when rows are
 * bound again, for example after notifyDataSetChanged. The click listener is attached at bind
 * time, so rows bound before setOnItemClickLitener is called get no listener until they are
 * rebound.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.lanmu.LanmuTitleBean;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 选择栏目适配器
 */
public class LanmuChoiceAdapter extends RecyclerView.Adapter<LanmuChoiceAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<LanmuTitleBean.DataBean.ItemsBean> list;
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    /**
     * Index of the highlighted title, set by setPos. It defaults to 0, so the first item is
     * highlighted.
     */
    private int num;

    public LanmuChoiceAdapter(Context context, List<LanmuTitleBean.DataBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    public void setPos(int num) {
        this.num = num;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.lanmuchoicetitle, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The title view is looked up once for each created holder and reused on every bind.
        holder.textView = (TextView) view.findViewById(R.id.lanuChoiceTitle);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setText(list.get(position).getTitle());
        if (mOnItemClickLitener != null) {
            // The listener receives the position captured at bind time, and each click is wrapped
            // in the NBSEventTraceEngine enter and exit calls.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // Both branches set a color because holders are recycled and would otherwise keep the
        // color of an earlier row.
        if (position == num) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.home_hudong_item_bg14));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
        }


    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is held by reference, so changes the
        // caller makes to it show here after a refresh.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ViewHolder(View view) {
            super(view);

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
