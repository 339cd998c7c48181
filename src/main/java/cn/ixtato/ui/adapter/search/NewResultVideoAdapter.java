/*
 * Fills the shared image-and-title cell from each search item. Both entity types are read with
 * getters of the same names, but they are separate classes, so each needs its own cast and branch.
 */
package cn.ixtato.ui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.newserach.SearchPlayListBean;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

/**
 * The videos grid of the search result. Its items mix video sets (PlaylistEntity) and single
 * videos (ListEntity), each shown by picture and title.
 */
public class NewResultVideoAdapter extends MyBaseAdapter {
    private LayoutInflater mInflater;
    private FinalBitmap fb;

    public NewResultVideoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing cell is inflated; a reused cell gets its title and picture set again
            // below.
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.common_item_image);
        TextView title = (TextView) convertView.findViewById(R.id.common_item_title);
        // The item's type picks the branch; anything that is not a PlaylistEntity is cast to
        // ListEntity.
        Object item = items.get(position);
        if (item instanceof SearchPlayListBean.PlaylistEntity) {
            SearchPlayListBean.PlaylistEntity bean = (SearchPlayListBean.PlaylistEntity) item;
            title.setText(bean.getDRETITLE());
            fb.display(image, bean.getIMAGELINK());
        } else {
            // An item of neither entity type makes this cast throw ClassCastException.
            SearchPlayListBean.ListEntity bean = (SearchPlayListBean.ListEntity) item;
            title.setText(bean.getDRETITLE());
            fb.display(image, bean.getIMAGELINK());
        }
        return convertView;
    }
}
