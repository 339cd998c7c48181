/*
 * List adapter filling the shared image-and-title row layout with each entry's picture and title.
 * The inflater and the FinalBitmap loader come from the creator, not from this class, so the
 * loader may be shared with other views.
 */
package cn.ixtato.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiItemListBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The cells of a home section's horizontal strip: picture and title of each entry.
 */
public class HomeStubListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ClassifyNewsErJiItemListBean> mList;
    private FinalBitmap fb;

    public HomeStubListAdapter(LayoutInflater inflater, List<ClassifyNewsErJiItemListBean> list, FinalBitmap fb) {
        mInflater = inflater;
        mList = list;
        this.fb = fb;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows skip inflation. Image and title are rebound below; the layout's brief
            // text is never set here.
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
        }
        ClassifyNewsErJiItemListBean bean = mList.get(position);
        // The loader is asked again on every bind, so a recycled row is pointed at this entry's
        // picture.
        fb.display((ImageView) convertView.findViewById(R.id.common_item_image), bean.getImgUrl());
        ((TextView) convertView.findViewById(R.id.common_item_title)).setText(bean.getTitle());
        return convertView;
    }
}
