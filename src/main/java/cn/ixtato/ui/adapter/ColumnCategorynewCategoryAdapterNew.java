/*
 * List adapter that fills the shared image-and-title row layout for each column: the photo url
 * goes to a FinalBitmap loader, the column name to the title and the channel name to the brief.
 * Rows are reused when offered, and every field is rebound on each call.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.lanmu.LanmuAttributeBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The column list of a column category: photo, name and channel of each column.
 */
public class ColumnCategorynewCategoryAdapterNew extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<LanmuAttributeBean.ResponseBean.DocsBean> mList;
    private FinalBitmap fb;

    public ColumnCategorynewCategoryAdapterNew(List<LanmuAttributeBean.ResponseBean.DocsBean> list, Context context) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        // One loader made from the constructor's context serves every row.
        fb = FinalBitmap.create(context);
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
        // A recycled row still shows its previous photo, name and channel until the calls below
        // overwrite them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_image_title_item, parent, false);
        }
        LanmuAttributeBean.ResponseBean.DocsBean bean = mList.get(position);
        // display is called on every bind, recycled rows included, so the image view is pointed at
        // this row's photo each time.
        fb.display((ImageView) convertView.findViewById(R.id.common_item_image), bean.getColumn_photo());
        ((TextView) convertView.findViewById(R.id.common_item_title)).setText(bean.getColumn_name());
        ((TextView) convertView.findViewById(R.id.common_item_brief)).setText(bean.getChannel_name());
        return convertView;
    }
}
