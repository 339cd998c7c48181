/*
 * Requests one channel's schedule for one date through HttpTools, flattens the JSON response into
 * ChannelEPGBean entries and hands the list to a handler. run starts the request, and the success
 * callback creates epgList before formatJson fills it, so formatJson must not run before that
 * assignment. The response maps top-level keys to objects holding per-channel program arrays, and
 * each key is stored as its entries' date.
 */
package cn.ixtato.common.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.TimeShiftStaticParam;
import cn.ixtato.restructure.timeshift.mvp.bean.ChannelEPGBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one channel's schedule for a date and posts the parsed list to the handler with what
 * EPG_DOWNLOAD_SUCCESS (1111).
 */
public class DownloadEPGThread implements Runnable{
	private Handler handler;
	private String channel;
	private String date;
	private ArrayList<ChannelEPGBean> epgList;
	private String TAG="DownloadEPGThread";
	private String dataTag="program";
	private String durationTag="duration";
	private String showtimeTag="showTime";
	private String starttimeTag="st";
	private String endtimeTag="et";
	private String titleTag="t";
	private ChannelEPGBean epgBean;
	public DownloadEPGThread(Context context,Handler handler,String channel,String date) {
		this.handler=handler;
		this.channel=channel;
		this.date=date;
	}
	private void formatJson(String epg) {
		try {
			
			JSONObject allEpg=new JSONObject(epg);
			Iterator<?> it = allEpg.keys();
			ArrayList<String> sortList=new ArrayList<String>();
			//先排序再格式化
			while (it.hasNext()) {// 遍历Iterator
				sortList.add(it.next().toString());
			}
			// Keys sort as strings, so entries come out grouped by key in lexicographic order; for
			// example, keys "2" and "10" are visited as "10" then "2".
			Collections.sort(sortList);
			
			for (int i = 0; i < sortList.size(); i++) {
			    String key=sortList.get(i);
				// A key without the channel entry or program array is skipped.
				JSONObject json = allEpg.getJSONObject(key);
				JSONObject obj=json.optJSONObject(channel);
	            JSONArray jsons = obj==null?null:obj.optJSONArray(dataTag);
	            if(jsons==null){
	            	continue;
	            }
	            for (int k = 0; k < jsons.length(); k++) {
		    		JSONObject jsonObj=(JSONObject) jsons.opt(k);
		    		// A fresh bean for each entry, because the list keeps references; reusing one
		    		// instance would make every element hold the last entry's values.
		    		epgBean=new ChannelEPGBean();
		    		// A missing or mistyped field is logged and the entry is skipped.
		    		try {
		    			epgBean.setDate(key);
		    			epgBean.setDuration(jsonObj.getLong(durationTag));
		    			epgBean.setShowTime(jsonObj.getString(showtimeTag));
		    			epgBean.setStartTime(jsonObj.getLong(starttimeTag));
		    			epgBean.setEndTime(jsonObj.getLong(endtimeTag));
		    			epgBean.setTitile(jsonObj.getString(titleTag));
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
		    		epgList.add(epgBean);
		    	}
			}

			
		} catch (JSONException e) {
			// A key whose value is not an object throws and stops the remaining keys, but entries
			// already added stay in the list and are still posted.
			e.printStackTrace();
		}	
	}
	@Override
	public void run() {
		HttpTools.get("c="+channel+"&d="+date, new HttpCallback() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Bodies of zero or one character, like a failed request, post an empty list.
				epgList=new ArrayList<ChannelEPGBean>();
				if(t!=null&&t.length()>1){
					String epg=t;
					formatJson(epg);
				}
				Message message=new Message();
				message.obj=epgList;
				message.what=TimeShiftStaticParam.EPG_DOWNLOAD_SUCCESS;
				handler.sendMessage(message);
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Failure posts the same what code as success with an empty list, so the receiver
				// sees a failed request as a day with no programs.
				epgList=new ArrayList<ChannelEPGBean>();
				Message message=new Message();
				message.obj=epgList;
				message.what=TimeShiftStaticParam.EPG_DOWNLOAD_SUCCESS;
				handler.sendMessage(message);
			}
		});
	}

}
