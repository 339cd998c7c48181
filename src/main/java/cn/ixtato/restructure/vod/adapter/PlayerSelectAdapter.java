/*
 * Shows one list row per VodPlayVideoItemForDownload, displaying its getT text. The row whose
 * position equals the pointer gets a highlight background and a visible blue line. setPointer only
 * stores the index and does not refresh the list itself.
 */
package cn.ixtato.restructure.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;

public class PlayerSelectAdapter extends MyBaseAdapter{
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setPointer is called.
     */
    private int pointer=-1;
    public PlayerSelectAdapter(Context context){
        this.context = context;
        // items is inherited from MyBaseAdapter. getView casts each element to
        // VodPlayVideoItemForDownload, so only that type may be put in it.
        this.items = new ArrayList<VodPlayVideoItemForDownload>();
    }

    public void setPointer(int pointer){
        this.pointer = pointer;
    }
    public View getView(int position, View contentView, ViewGroup vg) {
        ViewHolder holder;
        // Recycled rows already carry their ViewHolder as a tag, so findViewById runs only when a
        // row is first inflated.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.player_select_item, null);
            holder.tvTitle =(TextView)contentView.findViewById(R.id.tvTitle);
            holder.llSelect =(LinearLayout) contentView.findViewById(R.id.llSelect);
            holder.ivBlueLine =(ImageView) contentView.findViewById(R.id.ivBlueLine);
            contentView.setTag(holder);
        }else {
            holder = (ViewHolder) contentView.getTag();
        }

        VodPlayVideoItemForDownload bean=(VodPlayVideoItemForDownload)items.get(position);
        holder.tvTitle.setText(bean.getT());
        // Both branches set the background and the line visibility, because a recycled row may
        // still show the highlight from the position it last held.
        if (position == pointer){
            holder.llSelect.setBackgroundColor(context.getResources().getColor(R.color.item_selected_full_epg));
            holder.ivBlueLine.setVisibility(View.VISIBLE);
        }else{
            holder.llSelect.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.ivBlueLine.setVisibility(View.GONE);
        }
        return contentView;
    }
    class ViewHolder{
        TextView tvTitle;
        LinearLayout llSelect;
        ImageView ivBlueLine;
    }
}
