/*
 * Shows feedback types as checkbox rows taken from the base adapter's items list, checking each
 * box from its FeedbackTypeItem chosen flag and labelling it with the type. Rows are recycled
 * through a ViewHolder that setViewHolder stores as the view's tag.
 */
package cn.ixtato.ui.adapter.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.fragment.mine.FeedbackTypeItem;
import cn.ixtato.zongyichunwan.R;

public class FeedbackTypeAdapter extends MyBaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private Drawable chooseDrawable;
	public FeedbackTypeAdapter(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		int[] attrs = new int[]{R.attr.feedback_type_choose};//属性集合
	    // The theme attribute lookup is paired with the recycle call below, which hands the
	    // TypedArray back for reuse.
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
		// New and recycled rows both reach here with the tag already set by setViewHolder.
		final ViewHolder holder = (ViewHolder)convertView.getTag();
		if (items != null) {
			// Every element of items must be a FeedbackTypeItem, or this cast throws
			// ClassCastException.
			FeedbackTypeItem feedbackTypeItem = (FeedbackTypeItem)items.get(position);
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
