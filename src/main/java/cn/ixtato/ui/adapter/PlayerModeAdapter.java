/*
 * Fills a popup list with quality options from the base adapter's items, each a PlayModeBean,
 * reusing the recycled row view when the list passes one in. The text comes from the bean's title
 * and the colour from its checked flag. Both are set on every bind, so a recycled row never keeps
 * the previous option's colour.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.domain.bean.vod.player.PlayModeBean;
import cn.ixtato.zongyichunwan.R;

/**
 * The bit-rate popup of the player: one quality title per row, the checked one in the selected
 * colour.
 */
public class PlayerModeAdapter extends MyBaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    public PlayerModeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_text_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.common_item_text);
        PlayModeBean bean = (PlayModeBean) items.get(position);
        title.setText(bean.getTitle());
        title.setTextColor(bean.isChecked() ? mContext.getResources().getColor(R.color.text_selected)
                : mContext.getResources().getColor(R.color.white));
        return convertView;
    }
}
