/*
 * Fills the shared image-and-title cell from each item by its type: video beans get picture and
 * title; anything else is cast to the video set bean and gets its title with an empty picture.
 */
package cn.ixtato.ui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.newserach.SearchByRecommendBean;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

/**
 * The recommended videos grid. Its items mix single videos (picture and title) and video sets
 * (title).
 */
public class NewRecommendVideoAdpter extends MyBaseAdapter {
    private LayoutInflater mInflater;
    private FinalBitmap fb;

    public NewRecommendVideoAdpter(Context context) {
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing cell is inflated; a reused one is filled anew below.
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.common_item_image);
        TextView title = (TextView) convertView.findViewById(R.id.common_item_title);
        // An item of neither bean class makes the cast in the else branch throw
        // ClassCastException.
        Object item = items.get(position);
        if (item instanceof SearchByRecommendBean.RecommendVideoBean) {
            SearchByRecommendBean.RecommendVideoBean bean = (SearchByRecommendBean.RecommendVideoBean) item;
            title.setText(bean.getTitle());
            fb.display(image, bean.getImgUrl());
        } else {
            title.setText(((SearchByRecommendBean.RecommendVideoSetBean) item).getTitle());
            // Clears a picture a reused cell may still show from a video, since a set has none to
            // load.
            image.setImageDrawable(null);
        }
        return convertView;
    }
}
