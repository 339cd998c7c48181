/*
 * Shows one page of episode numbers out of a full episode list for a grid or list view.
 * mAnthologyPage picks the page and mEveryPageNum, read from AnthologyEnum, fixes how many entries
 * a page holds; getCount, getItem, getItemId and getView all turn a position on the page into an
 * index in the whole list. The text of each cell is the episode's absolute number, and the cell
 * whose vid equals the key from changeColor gets the highlight color.
 */
package cn.ixtato.ui.adapter.vod;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.common.AnthologyEnum;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class VodPlayerNewPopAdapter extends BaseAdapter {
	private final int mEveryPageNum = AnthologyEnum.EVERY_PAGE_TOTAL.value();
	private List<XuanjiBean.VideoBean> mNameList = new ArrayList<XuanjiBean.VideoBean>();
	/**
	 * Captured once in the constructor, so entries added to or removed from the list later do not
	 * change the page counts.
	 */
	private int mDataSize;
	private Context mContext;
	private LayoutInflater mInflater;
	private String key = "";

	// 控制显示第几页
	private int mAnthologyPage;
	private LinearLayout.LayoutParams params;

	public VodPlayerNewPopAdapter(Context context, List<XuanjiBean.VideoBean> nameList) {
		mNameList = nameList;
		mDataSize = nameList.size();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
	}

	@Override
	public int getCount() {
		// Counts what is left after the earlier pages and caps it at one page. Example: with 45
		// entries and a page size of 20, page 0 and 1 give 20 and page 2 gives 5; the page must
		// stay within the data or the count drops to zero or below.
		return (mDataSize - mEveryPageNum * mAnthologyPage >= mEveryPageNum) ? mEveryPageNum
				: (mDataSize - mEveryPageNum * mAnthologyPage);
	}

	public void changeColor(String key) {
		this.key = key;
	}

	@Override
	public Object getItem(int position) {
		// Page-local position plus the entries on earlier pages gives the list index; with 20 per
		// page, page 2 position 3 is index 43.
		int num = position + mAnthologyPage * mEveryPageNum;
		return mNameList.get(num);
	}

	@Override
	public long getItemId(int position) {
		return position + mAnthologyPage * mEveryPageNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vod_player_new_item, null);
			viewTag = new ItemViewTag((TextView) convertView.findViewById(R.id.tv_vod_item_jishu));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}

		// 当前页内条目对应的集数
		String tEpisodes = (mAnthologyPage * mEveryPageNum + position + 1) + "";
		int num = mAnthologyPage * mEveryPageNum + position;

		viewTag.mText.setText(tEpisodes);

		// The key is compared with the vid of the entry at the absolute index, not at the page
		// position.
		if (key.equals(mNameList.get(num).getVid())) {
			viewTag.mText.setTextColor(mContext.getResources().getColor(R.color.home_hudong_item_bg14));
		} else {
			viewTag.mText.setTextColor(mContext.getResources().getColor(R.color.setting_gray_text_color_1));
		}
		return convertView;
	}

	/**
	 * Only changes which page is addressed; the caller must refresh the view so getCount and
	 * getView are queried again.
	 */
	public void setAnthologyPage(int anthologyPage) {

		mAnthologyPage = anthologyPage;
	}

	class ItemViewTag {
		protected TextView mText;

		public ItemViewTag(TextView text) {
			mText = text;
		}
	}
}
