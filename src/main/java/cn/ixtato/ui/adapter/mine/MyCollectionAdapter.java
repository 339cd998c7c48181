/*
 * Feeds a RecyclerView of favourites whose list mixes LiveChannelBean and VodCollectBean entries,
 * choosing how to bind by each element's runtime type. Live entries load a channel snapshot
 * address built from the autoimg_url base. On-demand entries show a default image, then either the
 * bean's own image or one looked up by vset or pid id. Looked-up addresses are cached in shared
 * Variables maps, and the image view's tag holds the bean a request was made for, so late
 * responses are drawn only into rows still showing that bean.
 */
package cn.ixtato.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;
import cn.ixtato.data.db.dao.gdbean.VodCollectBean;
import cn.ixtato.ui.adapter.min.BaseRecycleAdapter;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionAdapter extends BaseRecycleAdapter<MyCollectionAdapter.ViewHolder> {
	private String imageUrl;
	/**
	 * Raw list: elements of any other type are counted by getItemCount but bind nothing, so such a
	 * row keeps whatever a recycled view last showed.
	 */
	private List mDatas;
	private String mNeedleImgUrl;   // 来自接口basePath的频道截图动态地址

	public MyCollectionAdapter(Context context, List datas) {
		super(context);
		mDatas = datas;
		imageUrl = AppContext.getBasePath().get("autoimg_url");
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = "";
		}
		
		mNeedleImgUrl = AppContext.getBasePath().get("autoimg_url");
		
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.collection_horizol_item,parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.title = (TextView) view.findViewById(R.id.collection_horizon_title);
		viewHolder.time = (TextView) view.findViewById(R.id.collection_horizon_time);
		viewHolder.image = (ImageView) view.findViewById(R.id.collection_horizon_image);
		viewHolder.divider = view.findViewById(R.id.collection_horizon_divider);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Clearing the request tag first means a response for the row's previous bean no longer
		// matches, even when this bind takes the live or category-3 path, which set no new tag.
		holder.image.setTag(R.id.collection_horizon_image, null);
		// 如果设置了回调，则设置点击事件
		if (onItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					onItemClickLitener.onItemClick(holder.itemView, position);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		if (mDatas != null) {
			if(mDatas.get(position) instanceof LiveChannelBean){
				LiveChannelBean bean = (LiveChannelBean) mDatas.get(position);
				if (bean.getTitle() != null) {
					holder.title.setText(bean.getTitle());
				} else {
					holder.title.setText("");
				}
				// The last row hides its divider.
				if (position == mDatas.size() - 1) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}
				String tImgUrl;
				// 上后台更新频道图片
				if (TextUtils.isEmpty(mNeedleImgUrl)) {
					tImgUrl = imageUrl + bean.getChannelId() + ".png";
				} else {
					tImgUrl = mNeedleImgUrl + bean.getChannelId() + "_01.png";
				}
				// The image is emptied before any load so a recycled row never shows the previous
				// channel; offline, only the background colour remains.
				holder.image.setBackgroundResource(R.color.setting_collection_his_item_bg);
				holder.image.setImageDrawable(null);
				if (NetUtils.isNetworkConnected(mContext)) {
					mFinalBitmap.displayFitCenter(holder.image, tImgUrl);
				}
				holder.time.setVisibility(View.GONE);
			}else if(mDatas.get(position) instanceof VodCollectBean){
				VodCollectBean bean = (VodCollectBean) mDatas.get(position);
				if (bean.getTitle() != null) {
					holder.title.setText(bean.getTitle());
				} else {
					holder.title.setText("");
				}
				if (position == mDatas.size() - 1) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}
				// A non-empty Fieid shows the time view with empty text; the pid cache path in
				// getImageInfo may later fill in a duration.
				if (bean.getFieid() != null && !bean.getFieid().equals("")) {
					// 场景时间
					holder.time.setText("");
					holder.time.setVisibility(View.VISIBLE);
				} else {
					holder.time.setVisibility(View.GONE);
				}
				holder.image.setBackgroundResource(R.color.setting_collection_his_item_bg);
				holder.image.setImageResource(R.drawable.default_img_1);
				// Category 3 beans carry their own image address and skip the id lookup; all other
				// categories go through getImageInfo.
				if (bean.getCategory()!=3) {
					getImageInfo(bean, holder.image, holder.time);
				}else {
					if (NetUtils.isNetworkConnected(mContext)) {
						mFinalBitmap.display(holder.image, bean.getImg());
					}
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	/**
	 * 功能描述：根据id获取图片地址并显示图片,同时判断在图片缓存中是否有
	 * 
	 * @param historyBean
	 * @param ivImg
	 * @param tvTime
	 */
	public void getImageInfo(VodCollectBean historyBean, final ImageView ivImg, final TextView tvTime) {
		// The bean object itself is the tag, and responses compare by identity, so a row rebound
		// to any other bean object ignores this response.
		final Object tTag = historyBean;
		ivImg.setTag(R.id.collection_horizon_image, tTag);
		// Offline, no lookup happens and the default image set by onBindViewHolder stays.
		if (NetUtils.isNetworkConnected(mContext)) {
			final String tVsetId = historyBean.getVsetid();
			final String tPId = historyBean.getPid();
			// Ids of at least four characters that start with VSET or C use the vset lookup;
			// example: C123 qualifies, while C12 fails the length check and falls through to the
			// pid branch.
			if (tVsetId != null && tVsetId.length() > 3 && (tVsetId.substring(0, 4).equals("VSET") || tVsetId.substring(0, 1).equals("C"))) {
				// 根据vsid判断该节目在缓存中是否存在
				if (Variables.secondImgMap.containsKey(tVsetId)) {
					mFinalBitmap.displayFitCenter(ivImg, Variables.secondImgMap.get(tVsetId));
				} else {
					String url = "";
					// The application's path table is tried first, and the base path table is the
					// fallback when it yields nothing.
					if (application!=null) {
						url = application.getPaths().get("getvsetImg_url");
					}
					if (TextUtils.isEmpty(url)) {
						url = AppContext.getBasePath().get("getvsetImg_url");
					}
					url += "&vsid=" + tVsetId;
					HttpTools.get(url, new HttpCallback() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject tJsonObject = NBSJSONObjectInstrumentation.init(t);
								// The vset response is keyed by the vsid itself, and each value is
								// an object with an img field.
								String tImg = tJsonObject.getJSONObject(tVsetId).getString("img");

								if (ivImg.getTag(R.id.collection_horizon_image) == tTag) {
									mFinalBitmap.displayFitCenter(ivImg, tImg);
								}
								// Cached even if the row has moved on, so the next bind of this
								// vsid is served from the map without a request.
								Variables.secondImgMap.put(tVsetId, tImg);
							} catch (JSONException e) {
								// A malformed response is only logged: the row keeps the default
								// image and nothing is cached, so the next bind asks again.
								e.printStackTrace();
							}
						}
					});
				}
			} else if (!TextUtils.isEmpty(tPId)) {
				// PID的图片缓存也是通过PID进行判断
				if (Variables.secondImgMap.containsKey(tPId)) {
					mFinalBitmap.displayFitCenter(ivImg, Variables.secondImgMap.get(tPId));
					// The duration appears only on a cache hit; the pid response below stores it
					// alongside the image.
					if (Variables.secondLen.containsKey(tPId)) {
						tvTime.setVisibility(View.VISIBLE);
						tvTime.setText("时长 " + Variables.secondLen.get(tPId));
					}
				} else {
					// 默认为所有资源动态地址
					String path = "";
					if (application!=null) {
						path = application.getPaths().get("getvideoImg_url");
					}
					if (TextUtils.isEmpty(path)) {
						path = AppContext.getBasePath().get("getvideoImg_url");
					}
					String url = path + "&guid=" + tPId;
					HttpTools.get(url, new HttpCallback() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject tJsonObject = NBSJSONObjectInstrumentation.init(t);
								// The pid response carries img and len at the top level; a missing
								// field throws before either map is written.
								String tImg = tJsonObject.getString("img");
								String tLen = tJsonObject.getString("len");

								if (ivImg.getTag(R.id.collection_horizon_image) == tTag) {
									mFinalBitmap.displayFitCenter(ivImg, tImg);
								}
								Variables.secondImgMap.put(tPId, tImg);
								Variables.secondLen.put(tPId, tLen);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}

		}
	}

	/**
	 * 功能描述：获取更新至信息，并存在缓存中，下次调用先从缓存中获取
	 * 
	 * @param vsetId
	 * @param textView
	 */
	private void getJournal(final String vsetId, final TextView textView) {
		// A null or empty id leaves the text view untouched.
		if (vsetId != null && !vsetId.equals("")) {
			if (Variables.mCloumnJournal.containsKey(vsetId)) {
				textView.setText("更新至 " + Variables.mCloumnJournal.get(vsetId));
			} else {
				// 用以显示更新日期，在缓存的maps中存放一份，同时检测缓存中是否已存在
				String tUrl = AppContext.getBasePath().get("vlist_url") + "&vsid=" + vsetId + "&em=1&o=desc&of=time&n=1";
				// Asks for a single video ordered by time, newest first, then rewrites its ptime
				// from yyyy-MM-dd HH:mm:ss into yyyyMMdd for both display and the cache; an empty
				// video array throws JSONException at getJSONObject(0), which is only logged.
				HttpTools.get(tUrl, new HttpCallback() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject tJsonObject = NBSJSONObjectInstrumentation.init(t);
							JSONArray tJsonArray = tJsonObject.getJSONArray("video");
							String tPTime = tJsonArray.getJSONObject(0).getString("ptime");
							Date tDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tPTime);
							String tJournal = new SimpleDateFormat("yyyyMMdd").format(tDate);
							textView.setText("更新至 " + tJournal);
							Variables.mCloumnJournal.put(vsetId, tJournal);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/**
	 * The fields are filled by onCreateViewHolder, not by this constructor.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View view) {
			super(view);
		}

		ImageView	image;	// 收藏点播图片字段
		TextView	title;	// 收藏点播直播标题字段
		TextView	time;	// 收藏点播直播时间字段
		View 		divider;
	}

	/** 功能描述，点击监听 */
	private OnItemClickLitener onItemClickLitener;

	/**
	 * Rows bound while no listener was set get no click handler until they are bound again.
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.onItemClickLitener = mOnItemClickLitener;
	}

	/**
	 * 功能描述，点击监听事件的具体方法
	 */
	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

}
