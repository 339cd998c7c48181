/*
 * Handles taps on items in a classify filter grid. Each clicked view carries a tag of the form
 * "position,index": position picks a VodDetailNewBean from mDatas and index picks one of its
 * detail items. An item named exactly two spaces opens AdActivity with the shared filter URL. Any
 * other item opens VodPlayActivity with the category, ad and hot URL settings given to the
 * constructor, records a breadcrumb, and slides the screen in. mContext must be an Activity,
 * because the transition is applied through a cast.
 */
package cn.ixtato.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.domain.bean.vod.VodDetailItemBean;
import cn.ixtato.domain.bean.vod.VodDetailNewBean;
import cn.ixtato.ui.activity.AdActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class HomeMoreListener implements View.OnClickListener {
	private Context mContext;
	/**
	 * Raw list whose elements are cast to VodDetailNewBean when a tap is handled; an element of
	 * another type throws ClassCastException.
	 */
	private List mDatas;

	private String mHeadTitle;//二级标题名称
	private String mAdid;
	/**
	 * Parsed with Integer.parseInt on every tap, so it must hold digits such as "2"; null or text
	 * throws NumberFormatException.
	 */
	private String mCategory;
	private String mCid;
	private String mHotUrl;

	public HomeMoreListener(Context mContext, List datas, String headTitle, String adid, String category, String cid, String hotUrl) {
		this.mContext = mContext;
		this.mDatas = datas;
		this.mHeadTitle = headTitle;

		mAdid = adid;
		mCategory = category;
		mCid = cid;
		mHotUrl = hotUrl;

	}

	public void setDatas(List datas) {
		this.mDatas = datas;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			if (mDatas == null || mDatas.isEmpty()) {
				return;
			}
			// e.g. tag "3,5" picks the detail item at index 5 of the bean at index 3. A tag
			// without a comma throws when its second part is read.
			String[] tTags = v.getTag().toString().split(",");
			if (tTags == null || tTags.length == 0) {
				return;
			}
			int tPosition = Integer.parseInt(tTags[0]);
			int tIndex = Integer.parseInt(tTags[1]);
			VodDetailItemBean bean = ((VodDetailNewBean) mDatas.get(tPosition)).getDetaiItems().get(tIndex);
			// An item named exactly two spaces goes to AdActivity with Variables.urlShaiXuan; when
			// that URL is null or empty the tap does nothing.
			if (bean.getName() != null && bean.getName().equals("  ")) {
				if (Variables.urlShaiXuan != null && !"".equals(Variables.urlShaiXuan)) {
					Intent intent = new Intent();
					intent.setClass(mContext, AdActivity.class);
					intent.putExtra("url", Variables.urlShaiXuan);
					mContext.startActivity(intent);
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, VodPlayActivity.class);
				// e.g. head title "电影" and item "A" give "分类~电影~筛选~A".
				intent.putExtra("wch", "分类" + "~" + mHeadTitle + "~" + "筛选" + "~" + bean.getName());
				intent.putExtra("tag", Variables.classifyShaiXuanTitle);//保存分类的筛选标题
				intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));//一级标题
				intent.putExtra("vsetid", bean.getVsid());
				intent.putExtra("adid", mAdid);
				intent.putExtra("category", Integer.parseInt(mCategory));
				intent.putExtra("cid", mCid);
				intent.putExtra("hotUrl", mHotUrl);
				intent.putExtra("erjiTitle", mHeadTitle);
				intent.putExtra("columnSo", bean.getColumnSo());
				intent.putExtra("vsetPageid", bean.getVsetPageid());

				// Concatenating with "" stores the text "null" when the item has no name.
				Crumb.setCrumb(Crumb.LAYER3.value(), bean.getName() + "");

				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);//添加动画效果
			}
		}
	}
}
