/*
 * Shows report types as checkbox rows from the base adapter's items list, checking each box from
 * its ReportType chosen flag and labelling it with the type, with a ViewHolder kept in each row's
 * tag for recycling.
 */
package cn.ixtato.ui.adapter.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.ixtato.domain.bean.mine.ReportType;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.zongyichunwan.R;

public class ReportTypeAdapter extends MyBaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private Drawable chooseDrawable;
	public ReportTypeAdapter(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		int[] attrs = new int[]{R.attr.feedback_type_choose};//属性集合
	    // The styled attribute lookup must be released with the recycle call below once the
	    // drawable has been read.
	    TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(attrs);
	    chooseDrawable = typedArray.getDrawable(0);//类型选择对号
	    typedArray.recycle();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.feedback_type_item_layout, null);
			setViewHolder(convertView);
		}
		// The holder was stored as the tag by setViewHolder when the row was first inflated.
		final ViewHolder holder = (ViewHolder)convertView.getTag();
		if (items != null) {
			// Every element of items must be a ReportType, or this cast throws ClassCastException.
			ReportType feedbackTypeItem = (ReportType)items.get(position);
			//将类型绑定CheckBox
			if (feedbackTypeItem.ismIsChoosed()) {
				holder.box.setChecked(true);
			} else {
				holder.box.setChecked(false);
			}
			holder.box.setText(" " + feedbackTypeItem.getType());
		}
		return convertView;
	}

	private static class ViewHolder {
		CheckBox box;
	}
	/**
	 * 功能描述：初始化控件
	 * @param convertView
	 */
	private void setViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.box = (CheckBox)convertView.findViewById(R.id.type_check_box);
		convertView.setTag(holder);
	}
	
}
