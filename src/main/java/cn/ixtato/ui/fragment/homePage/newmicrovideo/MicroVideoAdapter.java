/*
 * List adapter for a micro video feed that fills each row from its item and starts inline playback
 * on request. getView reuses or inflates a row, shows or hides the title, length, ad flag,
 * category and comment count, and uses vtype to decide whether the row offers a play button or
 * opens the detail page. A play tap checks the network and either calls startPlay at once or, on
 * mobile data without auto-play, asks first with a dialog. startPlay records the 1-based playing
 * position and its container and passes the item and container to LiveChinaItemClickImple. Comment
 * counts come from the shared Variables cache or an HTTP request whose answer is written only if
 * the row still shows the same id. The click listener must be set before any row is tapped, since
 * both click paths call it without a null check.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;
import cn.ixtato.ui.widget.elilistview.EliListView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class MicroVideoAdapter extends MyBaseAdapter {
	private static final String TAG = "MicroVideoAdapter";
	private List<MicroVideoBean.DataBean.ItemListBean> mMicroItems;
	private FinalBitmap fb;
	private LiveChinaItemClickImple liveChinaItemClickImple;
	private boolean isComment;
	private String mTitle, mUrl;
	private String mPlainTitle;
	private boolean isFirstLoad = false; //是否是第一次加载播放
	protected IjkVideoView mIjkVideoView; //用于播放的video
	protected EliListView mListView; //播放的列表
	/**
	 * 1-based index of the playing row, -1 when none; tapping the row at position 0 stores 1.
	 */
	private int playPositon = -1;//播放的序号（点击播放的item的索引+1）
	/**
	 * Container that holds the player for the row started last by startPlay.
	 */
	private RelativeLayout currentPlayLayoutParent;//当前播放的视频的父控件

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its holder in the view tag, so lookups happen only at inflation.
		if (converView == null) {
			converView = LayoutInflater.from(mContext).inflate(R.layout.item_microvideo, parent, false);
			holder = new ViewHolder(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		final MicroVideoBean.DataBean.ItemListBean bean = (MicroVideoBean.DataBean.ItemListBean) getItem(position);
		fb = FinalBitmap.create(mContext);
		if (!TextUtils.isEmpty(bean.getTitle())) {
			holder.tvTitle.setText(bean.getTitle());
			holder.tvTitle.setVisibility(View.VISIBLE);
		} else {
			holder.tvTitle.setVisibility(View.GONE);
		}


		if (!TextUtils.isEmpty(bean.getVideo_length())) {
			holder.tvLength.setText(bean.getVideo_length());
			holder.tvLength.setVisibility(View.VISIBLE);
		} else {
			holder.tvLength.setVisibility(View.GONE);
		}

		//广告标志
		if("24".equals(bean.getVtype())){
			holder.adFlag.setVisibility(View.VISIBLE);
		}else {
			holder.adFlag.setVisibility(View.GONE);
		}

		//设置16:9的尺寸
		SizeUtils.setScale16_9((Activity) mContext, holder.mPlayLayout);
		if (!TextUtils.isEmpty(bean.getImgUrl())) {
			fb.display(holder.ivSubsHotVideo, bean.getImgUrl());
		}

		// Shared by the title, the bottom bar and, for non-playable types, the video container:
		// opens the detail page with mTitle and records the page crumbs.
		View.OnClickListener toVideo = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				liveChinaItemClickImple.toVodVideoPlayDetail(
						bean,
						mTitle);
				Crumb.addCrumb(Crumb.LAYER2.value(), "微视频");
				Crumb.addCrumb(Crumb.LAYER3.value(), "");
				Crumb.setCrumb(Crumb.LAYER4.value(), "");
				AppContext.getInstance().setCatalog("microvideo");
			}
		};


		holder.tvTitle.setOnClickListener(toVideo);
		holder.bottomlayout.setOnClickListener(toVideo);
		//设置播放按钮的标记与ID
		holder.ivPlay.setTag(R.id.micro_video_play, holder.mPlayLayout);
		// Ids are derived from the position: the row at position 2 gets button id 3 and container
		// id 103.
		holder.ivPlay.setId(position + 1); //播放按钮的id=index+1;
		// This plain tag lives in a separate slot from the keyed tag above, so both remain.
		holder.ivPlay.setTag("ivPlay");
		holder.mPlayLayout.setTag(position);
		holder.mPlayLayout.setId(position + 1 + 100); //相应的要播放的View的id=position+1+100;
		Logs.i("cbox_microvideo", "第" + (position + 1) + "个的播放按钮的ID是：" + holder.ivPlay.getId() + ",第" + (position + 1) + "的播放容器的ID是：" + holder.mPlayLayout.getId());
		//set Classify Title
		if (!TextUtils.isEmpty(bean.getVsetType())) {
			holder.tvMicroViewTitle.setText(bean.getVsetType());
			holder.tvMicroViewTitle.setVisibility(View.VISIBLE);
		} else {
			holder.tvMicroViewTitle.setVisibility(View.GONE);
		}
		//判断是否需要显示布局
		if (TextUtils.isEmpty(bean.getVsetType()) && TextUtils.isEmpty(bean.getVsetId())
				&& TextUtils.isEmpty(bean.getVid()) && TextUtils.isEmpty(bean.getInteractid())) {
			holder.bottomlayout.setVisibility(View.GONE);
		} else {
			holder.bottomlayout.setVisibility(View.VISIBLE);
		}

		//设置评论数和小眼睛
		setCommentNum(bean, holder.imReply, holder.imgLivepeopleNum);

		//针对视频（可点击事件）
		if (!TextUtils.isEmpty(bean.getVtype())) {
			switch (bean.getVtype()) {
				case "1":
				case "2":
				case "3":
				case "4":
				case "6":
				case "8":
				case "16":
				case "17":
				case "18":
					holder.ivPlay.setVisibility(View.VISIBLE);
					holder.mPlayLayout.setOnClickListener(null);
					break;
				case "24":
					holder.adFlag.setVisibility(View.VISIBLE);
					holder.mPlayLayout.setOnClickListener(toVideo);
					holder.ivPlay.setVisibility(View.GONE);
					break;
				default:
					holder.mPlayLayout.setOnClickListener(toVideo);
					holder.ivPlay.setVisibility(View.GONE);
					break;
			}
		} else {
			holder.ivPlay.setVisibility(View.GONE);
			holder.mPlayLayout.setOnClickListener(null);
		}
		holder.ivPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//本item正在播放时直接返回
				if (AppContext.getInstance().isMicrovideoHeader) {
					if (mIjkVideoView != null && mIjkVideoView.isPlaying() && playPositon == position + 1) {
						return;
					}
				} else {
					if (mIjkVideoView != null && mIjkVideoView.isPlaying() && playPositon == position + 1) {
						return;
					}
				}
				//先结束上次统计的数据
				if (mIjkVideoView != null && mIjkVideoView.isPlaying() && PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
					try {
						Logs.e("国双统计", "点播执行了：GSVideoState.STOPPED");
						PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("stopped");
						PlayVideoTracker.getInstance(mContext).getVodPlay().endPlay();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Offline shows a toast; wifi plays at once; mobile data plays if auto-play is on,
				// otherwise asks. A connection that is neither wifi nor mobile starts nothing.
				if (!NetUtils.isNetworkConnected(mContext)) {
					// 如果没有网络连接,提示用户
					T.showShort(mContext, R.string.dialog_network_msg);
				} else {
					// 如果处于 wifi 环境，直接播放
					if (NetUtils.isWifiConnected(mContext)) {
						startPlay(view, position);
					} else {
						// 如果处于移动网络，根据设置直接播放或弹出提示
						if (NetUtils.isMobileConnected(mContext)) {
							if (ControllerUI.getInstance().ismIsMicro4GAutoPlay()) {
								startPlay(view, position);
							} else {
								// 弹出提示框
								showNetTipDialog(view, position);
							}
						}
					}
					// Recorded on every connected tap, even while the mobile data dialog is still
					// open.
					Crumb.addCrumb(Crumb.LAYER2.value(), "微视频");
					Crumb.addCrumb(Crumb.LAYER3.value(), "");
					AppContext.setTrackEvent(bean.getTitle(), "首页", "微视频", "", "", "");
				}

			}
		});

		if (position == 0 && isFirstLoad) {
		}
		return converView;
	}


	/**
	 * Fields are filled by the generated ViewBinding class through ButterKnife.bind.
	 */
	static class ViewHolder {
		@BindView(R.id.ivSubsHotVideo)
		ImageView ivSubsHotVideo;
		@BindView(R.id.ivSubsHotVideoIcon)
		ImageView ivPlay;
		@BindView(R.id.tv_length)
		TextView tvLength;
		@BindView(R.id.play_layout)
		RelativeLayout mPlayLayout;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_micro_view_title)
		TextView tvMicroViewTitle;
		@BindView(R.id.im_reply)
		ImageView imReply;
		@BindView(R.id.img_livepeople_num)
		TextView imgLivepeopleNum;
		@BindView(R.id.bottomlayout)
		LinearLayout bottomlayout;
		@BindView(R.id.layout)
		LinearLayout layLayout;
		@BindView(R.id.ad_flag)
		TextView adFlag;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public void setMicroItems(List<MicroVideoBean.DataBean.ItemListBean> microItems) {
		mMicroItems = microItems;
	}

	public void setPersonControl(boolean isComment) {
		this.isComment = isComment;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setPlainTitle(String title) {
		this.mPlainTitle = title;
	}

	public void setLiveChinaItemClickImple(LiveChinaItemClickImple liveChinaItemClickImple) {
		this.liveChinaItemClickImple = liveChinaItemClickImple;
	}

	/**
	 * Returns the 1-based playing index, or -1 when nothing has been started.
	 */
	public int getPlayPostion(){
		return playPositon;
	}

	public void setplayPositon(int playPositon){
		this.playPositon=playPositon;
	}

	public RelativeLayout getcurrentPlayParentLayout(){
		return currentPlayLayoutParent;
	}

	public void setcurrentPlayLayoutParent(RelativeLayout currentPlayLayoutParent){
		this.currentPlayLayoutParent=currentPlayLayoutParent;
	}
	/**
	 * startPlay calls initViewLocation with the item and its container; the toVideo listener calls
	 * toVodVideoPlayDetail; doFirstLoad is not called in this class.
	 */
	public interface LiveChinaItemClickImple {
		/**
		 * 开始播放
		 * @param bean
		 */
		void initViewLocation(MicroVideoBean.DataBean.ItemListBean bean,RelativeLayout playLayout);

		void toVodVideoPlayDetail(
				MicroVideoBean.DataBean.ItemListBean item,
				String pageTitle);

		void doFirstLoad(MicroVideoBean.DataBean.ItemListBean bean,RelativeLayout playLayout);
	}


	public void setmListView(EliListView mListView) {
		this.mListView = mListView;
	}


	/**
	 * Clears the user pause flag, marks the start as user driven rather than automatic, then
	 * records position and container.
	 */
	private void startPlay(View v, int position){
		IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
		ControllerUI.getInstance().setmMicroClickPlayed(true);
		ControllerUI.getInstance().setmMicroAutoPlayStatus(false);
		playPositon=position+1;
        RelativeLayout mPlayLayout=((RelativeLayout)v.getTag(R.id.micro_video_play));//父容器
		currentPlayLayoutParent = mPlayLayout;
		Logs.i("cbox_microvideo","是第"+playPositon+"个执行了播放，对应的播放按钮的ID是："+v.getId()+"播放容器的ID是："+mPlayLayout.getId()+",这时position的值是："+position);
		// playPositon - 1 equals position; for position 4, playPositon is 5 and items.get(4) is
		// passed.
		liveChinaItemClickImple.initViewLocation((MicroVideoBean.DataBean.ItemListBean)items.get(playPositon-1),mPlayLayout);
	}


	/**
	 * 显示提示Dialog
	 */
	protected void showNetTipDialog(final View v, final int position) {
		// Any exception while building or showing the dialog is only printed, and nothing plays.
		try {
			boolean mHasNoCancelBtn = false;
			LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(mContext, mHasNoCancelBtn);
			likeIosDialog.setmUserDefinedTitle(mContext.getResources().getString(R.string.dialog_friend_hit));
			// mHasNoCancelBtn is false here, so the dialog_friend_hit_play message is used.
			likeIosDialog.setmUserDefinedMsg(mContext.getResources().getString(mHasNoCancelBtn ? R.string.dialog_live_net_play : R.string.dialog_friend_hit_play));
			likeIosDialog.setCancelable(false);
			likeIosDialog.setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {

				@Override
				public void onCertainButtonClick() {
					// 直接播放
					ControllerUI.getInstance().setmIsMicro4GAutoPlay(true);
					// Confirming also turns on mobile auto-play, so later taps on mobile data play
					// without this dialog.
					startPlay(v,position);
				}

				@Override
				public void onCancleButtonClick() {
					// 特殊标记这种状态
					ControllerUI.getInstance().setmIsMicro4GAutoPlay(false);
				}
			});
			likeIosDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setmIjkVideoView(IjkVideoView mIjkVideoView) {
		this.mIjkVideoView = mIjkVideoView;
	}

	/**
	 * Both views are hidden first because a recycled row may still show the last item's count.
	 */
	private void setCommentNum(MicroVideoBean.DataBean.ItemListBean item, ImageView imgReply, TextView txtLivePeopleNum) {
		imgReply.setVisibility(View.GONE);
		txtLivePeopleNum.setVisibility(View.GONE);
		if (isComment && !TextUtils.isEmpty(item.getVtype())) {
			String id = null;
			// vtype "1" uses vid, "2" to "4" use vsetId, "19" and "20" use interactid; other types
			// leave id null and the count stays hidden.
			switch (item.getVtype()) {
				case "1":
					id = item.getVid();
					break;

				case "2":
				case "3":
				case "4":
					id = item.getVsetId();
					break;

				case "19":
				case "20":
					id = item.getInteractid();
					break;
			}
			if(!TextUtils.isEmpty(id)) {
				imgReply.setVisibility(View.VISIBLE);
				txtLivePeopleNum.setVisibility(View.VISIBLE);
				getCommentPeopleNum(id,txtLivePeopleNum);
			}
		}
	}

	private void getCommentPeopleNum(final String liveId, final TextView txtLivePeopleNum) {
		// The tag marks which item this TextView shows, so a late response for a recycled row is
		// not shown; the text is cleared for the same reason.
		txtLivePeopleNum.setTag(liveId);
		txtLivePeopleNum.setText("");
		if(liveId==null ||liveId.equals("") || !NetUtils.isNetworkAvailable(mContext)){
			return;
		}
		// A cached count is shown without any request.
		if(Variables.mMicroVideoCommentPeople.containsKey(liveId)){
			txtLivePeopleNum.setText(SystemUtil.numberShowRules(Variables.mMicroVideoCommentPeople.get(liveId)));
		}else{
			String mUrl = AppContext.getBasePath().get("new_itv_commentNumber_url") + "?app=" + AppContext.getBasePath().get("uc_client") + "&itemids=" + liveId;
			HttpTools.get(mUrl, new HttpCallback() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						JSONObject tJsonObject = new JSONObject(t);
						// Only code 0 is accepted; the count is read from data under liveId, and a
						// missing key throws JSONException, which is caught and printed.
						if (tJsonObject.getInt("code") == 0) {
							JSONObject tData = tJsonObject.getJSONObject("data");
							String tNum = tData.getInt(liveId) + "";
							// The count is cached even when the row now shows another item, so a
							// later bind gets it from the cache.
							if (liveId.equals(txtLivePeopleNum.getTag())) {
								txtLivePeopleNum.setText(SystemUtil.numberShowRules(tNum));
							}
							Variables.mMicroVideoCommentPeople.put(liveId,tNum);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
