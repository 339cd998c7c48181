/*
 * Binds search results of type SearchPlayListBean.PlaylistEntity to rows of a list, showing the
 * title and image at once and filling three detail lines from a second HTTP request per row.
 * getView reuses row views through a ViewHolder kept in the view tag and hands each entity to
 * setData. setData either starts getCloumnData or resets the detail lines with setDefaultData.
 * Because rows are recycled while requests are in flight, the holder's vsid field records which
 * request the row currently belongs to, and each callback checks it before touching the views.
 */
package cn.ixtato.ui.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.live.LanmuDetail;
import cn.ixtato.domain.bean.newserach.SearchPlayListBean;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.JSON;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class SearchColumnAdapter extends MyBaseAdapter{  
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private FinalBitmap fb;
	public SearchColumnAdapter(Context mContext,List items) {
		this.mContext = mContext;
		this.items = items;
		mLayoutInflater = LayoutInflater.from(mContext); 
		fb = FinalBitmap.create(mContext);
	} 
	
	@Override 
	public int getCount() {
		// A null list is reported as zero rows instead of failing.
		return items ==null?0 :items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its views are looked up once; a recycled row takes its
		// holder from the tag, so the lookups are skipped.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.search_column_item, null);
			 viewHolder.mCloumnBg = (ImageView) convertView
					.findViewById(R.id.iv_column_bg);
			 viewHolder.mCloumnTitle = (TextView) convertView.findViewById(R.id.iv_column_title);
			 viewHolder.mCloumnPlayerTime = (TextView) convertView.findViewById(R.id.tv_start_player_time);
			 viewHolder.mCloumnCompere = (TextView) convertView.findViewById(R.id.tv_compere);
			 viewHolder.mCloumnChannel = (TextView) convertView.findViewById(R.id.tv_channel);
			 convertView.setTag(viewHolder);
		}else{
			viewHolder =  (ViewHolder) convertView.getTag();
		}

		// The list must hold PlaylistEntity objects, or this cast fails.
		SearchPlayListBean.PlaylistEntity data = (SearchPlayListBean.PlaylistEntity) items.get(position); 
		setData(viewHolder,data); 
		return convertView;
	} 
	/**
	 * A null bean leaves every view in the holder unchanged. The title falls back to an empty
	 * string when it is null.
	 */
	private void setData(final ViewHolder viewHolder,SearchPlayListBean.PlaylistEntity bean){
		if (bean != null){ 
			viewHolder.mCloumnTitle.setText(bean.getDRETITLE()!= null?bean.getDRETITLE():"");
			if(!TextUtils.isEmpty(bean.getSOURCEDB_ID())){
				getCloumnData(bean.getSOURCEDB_ID(),viewHolder);
			}else{
				// Clearing vsid makes any request still pending for this recycled row fail the
				// match in its callbacks, so a late answer cannot overwrite the default labels set
				// here.
				viewHolder.vsid = null;
				setDefaultData(viewHolder);
			} 
			fb.display(viewHolder.mCloumnBg, bean.getIMAGELINK());
			FitScreenUtil.setParams(viewHolder.mCloumnBg,31); 
		} 
	}
	
	/**
	 * Records vsid on the holder before the request starts. The URL appends vsid and n=1 to the
	 * "vlist_url" entry from AppContext.getBasePath().
	 */
	public void getCloumnData(final String vsid, final ViewHolder viewHolder) {
		viewHolder.vsid = vsid;
		String path =  AppContext.getBasePath().get("vlist_url")+ "&vsid=" + vsid + "&n=1"; 
		HttpTools.get(path, new HttpCallback(){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// This drops answers for rows that were rebound. For example, the holder asks for
				// vsid "A", is scrolled and rebound to "B", and then A's answer arrives:
				// equals("A","B") is false, so nothing is written.
				if (!TextUtils.equals(vsid, viewHolder.vsid)) {
					return;
				}
				try {
					LanmuDetail videoDetail = JSON.parseObject(
							result, LanmuDetail.class);
					// The three labels are filled only when the whole chain down to getDesc() is
					// non-null. A parse exception also falls back to the defaults.
					if(videoDetail!= null && videoDetail.getVideoset() != null && videoDetail.getVideoset().getBean() != null && videoDetail.getVideoset().getBean().getDesc()!= null){
						viewHolder.mCloumnChannel.setText("频道："+videoDetail.getVideoset().getBean().getFcl());
						viewHolder.mCloumnCompere.setText("主持人："+videoDetail.getVideoset().getBean().getZcr());
						viewHolder.mCloumnPlayerTime.setText("播出时间："+videoDetail.getVideoset().getBean().getSbsj());
					}else{
						setDefaultData(viewHolder);
					}		
				} catch (Exception e) {
					e.printStackTrace();
					setDefaultData(viewHolder);
				} 
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if (!TextUtils.equals(vsid, viewHolder.vsid)) {
					return;
				}
				setDefaultData(viewHolder);
			} 
		});
	}
	/**
	 * Writes the bare label prefixes with no values, so a recycled row never keeps the previous
	 * item's details.
	 */
	private void setDefaultData(final ViewHolder viewHolder){
		viewHolder.mCloumnChannel.setText("频道："); 
		viewHolder.mCloumnCompere.setText("主持人：");
		viewHolder.mCloumnPlayerTime.setText("播出时间：");
	}
	
	
	class ViewHolder {
		ImageView mCloumnBg;
		TextView mCloumnTitle;
		TextView mCloumnPlayerTime;
		TextView mCloumnCompere;
		TextView mCloumnChannel;
		/**
		 * Holds the id of the request whose result this row may still show; it is null when no
		 * request applies.
		 */
		String vsid;
	}
	
	
}
