/*
 * Shows one chat topic's detail. The mId extra builds a request URL, and a ChatDetailCommand is
 * queued on MainService. The command's callback posts its result to mHandler, and handleMessage
 * stores it and calls resetData to fill the views. Buttons open a share popup, start
 * WatchAndChatActivity with the topic data, or close the screen, and a right fling also closes it.
 * onActivityResult passes results to the Tencent SDK when the popup reports a Tencent share.
 */
package cn.ixtato.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.hudong.ChatDetailCommand;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.hudong.ChatData;
import cn.ixtato.domain.bean.hudong.ChatDetail;
import cn.ixtato.services.MainService;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.tencent.tauth.Tencent;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each bound view is null-checked in resetData before it is written.
	 */
	@BindView(R.id.chat_detail_title) TextView mTitle;
	@BindView(R.id.chat_detail_top_title) TextView topTitle;
	@BindView(R.id.chat_detail_img) ImageView mImageView;
	@BindView(R.id.chat_detail_content) TextView mContent;
	@BindView(R.id.chat_detail_endtime) TextView mEndTime;
	@BindView(R.id.chat_detail_state) ImageView mStateView;
	/**
	 * Latest successful fetch result. The share and chat buttons do nothing with it until it holds
	 * nested data.
	 */
	private ChatDetail chatDetail;
	private FinalBitmap fb;
	private GestureHelper mGestureHelper;
	private ShareToPopupWindow mSharePoupWindow;
	private String mId,topText;
	private String statisticsTag;
	/**
	 * The only message code mHandler handles; any other code is ignored.
	 */
	private static final int HANDLER_HUDONG_LIST_DATA = 1;

	/**
	 * Moves the command result onto the looper this Handler was created with, so views are updated
	 * there. A null or non-ChatDetail result is dropped and the previous chatDetail is kept.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			switch (msg.what) {
			case HANDLER_HUDONG_LIST_DATA:
				if (obj != null && obj instanceof ChatDetail) {
					chatDetail = (ChatDetail) obj;
					resetData();
				}
				break;
			default:
				break;
			}
		}
	};


	private AppContext mMainApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_detail);
		initView();
		initData();
		initAction();
	}

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	protected void initView() {

	}

	protected void initData() {
		// Must be created before getData runs, since resetData uses fb to show the topic image.
		fb = FinalBitmap.create(this);
		mId = getIntent().getStringExtra("mId");
		topText = getIntent().getStringExtra("mTitle");
		// Falls back to a fixed heading when no title extra is given.
		if(!TextUtils.isEmpty(topText)){
			topTitle.setText(topText);
		}else{
			topTitle.setText("话题");
		}
		statisticsTag = getIntent().getStringExtra("statisticsTag");
		if(statisticsTag ==null){
			statisticsTag="";
		}
		getData();
	}

	private void getData(){
		// Without an id no request is sent, and the views keep their layout defaults.
		if (!TextUtils.isEmpty(mId)) {
			// The URL is the configured base for new_itv_chatInfo_url with the id appended, e.g.
			// base?id=42 for an mId of 42.
			String path = AppContext.getBasePath().get("new_itv_chatInfo_url") + "?id=" + mId;
			final ChatDetailCommand chatDetailCommand = new ChatDetailCommand(path);
			chatDetailCommand.addCallBack("ChatDetailCommand", new ICallBack<ChatDetail>() {

				@Override
				public void callBack(AbstractCommand<ChatDetail> command,
                                     ChatDetail result,
                                     Exception ex) {
					// The result is posted to mHandler instead of being applied here. ex is not
					// inspected, so a failed request arrives as a null result and is filtered out
					// in handleMessage.
					Message message = mHandler.obtainMessage();
					message.what = HANDLER_HUDONG_LIST_DATA;
					message.obj = result;
					mHandler.sendMessage(message);
				}
			});
			MainService.addTaskAtFirst(chatDetailCommand);
		}
	}

	private void resetData() {
		// The whole update is guarded. Any exception while filling the views is printed and
		// swallowed, and whatever was already set stays on screen.
		try {
			// Only a response with code 0 and nested data is shown. Each field below is applied
			// only when it is non-empty and its view exists, so a missing field leaves the old
			// content in place.
			if(chatDetail != null && chatDetail.getCode()==0 && chatDetail.getData() != null){
				ChatData chatData = chatDetail.getData().getData();
				if(chatData != null){
					if (!TextUtils.isEmpty(chatData.getImgurl())&&mImageView != null) {
						fb.display(mImageView, chatData.getImgurl());
					}
					if (!TextUtils.isEmpty(chatData.getContent())&&mContent != null) {
						mContent.setText(Html.fromHtml(chatData.getContent()));
					}
					if (!TextUtils.isEmpty(chatData.getEnd_time())&&mEndTime != null) {
						// The end time is reformatted by CommonUtils and suffixed with the fixed
						// word for "ends".
						String emdtime = CommonUtils.getFullDateTime(chatData.getEnd_time());
						mEndTime.setText(emdtime+"结束");
					}
					if (!TextUtils.isEmpty(chatData.getStatus())&&mStateView != null) {
						// Status strings "-1", "0" and "1" each select a badge drawable and show
						// it. Any other value leaves the badge unchanged.
						if (chatData.getStatus().equals("-1")) {
							mStateView.setImageResource(R.drawable.watch_with_chat_unuser);
							mStateView.setVisibility(View.VISIBLE);
						} else if (chatData.getStatus().equals("0")) {
							mStateView.setImageResource(R.drawable.watch_with_chat_usering);
							mStateView.setVisibility(View.VISIBLE);
						} else if (chatData.getStatus().equals("1")) {
							mStateView.setImageResource(R.drawable.watch_with_chat_end);
							mStateView.setVisibility(View.VISIBLE);
						}
					}
					if (!TextUtils.isEmpty(chatData.getTopictitle())&&mTitle != null) {
                        //话题标题（不带标签）
						mTitle.setText(chatData.getTopictitle());
					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	protected void initAction() {
		findViewById(R.id.chat_detail_ad).setOnClickListener(this);
		findViewById(R.id.chat_detail_back).setOnClickListener(this);
		findViewById(R.id.chat_detail_share).setOnClickListener(this);
		findViewById(R.id.chat_detail_to_chat).setOnClickListener(this);
		// The helper is fed every touch from dispatchTouchEvent. A right fling closes the screen;
		// a left fling does nothing.
		mGestureHelper = new GestureHelper(this);
		mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {
			@Override
			public void OnFlingRight() {
				finish();
			}

			@Override
			public void OnFlingLeft() {

			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every exit, including the back button and the fling, so all of them slide out to
		// the right.
		overridePendingTransition(R.anim.task_slide_in_left,R.anim.task_slide_out_right);
	}


	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_chat_detail;
	}

	@Override
	protected void onCommingEvent(EventCenter eventCenter) {


	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	/**
	 * Hides the status badge, which resetData makes visible again only for a known status, then
	 * loads the data and wires the actions.
	 */
	@Override
	protected void initViewsAndEvents() {
		mMainApplication = (AppContext) getApplication();
		mStateView.setVisibility(View.GONE);
		initData();
		initAction();
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}




	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by child views go to the gesture helper, and its return value
		// decides whether the event counts as handled.
		return mGestureHelper.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event passes through the gesture helper before normal dispatch, so flings are
		// detected even over child views that consume touches.
		mGestureHelper.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_detail_back:
			finish();
			break;
		case R.id.chat_detail_share:
			// Sharing works only after a successful load. Any popup already open is dismissed
			// before a new one is built, so at most one is held in mSharePoupWindow.
			if(chatDetail != null && chatDetail.getData() != null&&chatDetail.getData().getData() != null){
				ChatData chatData = chatDetail.getData().getData();
				if(mSharePoupWindow != null){
					mSharePoupWindow.dismiss();
				}

				mSharePoupWindow = new ShareToPopupWindow(
						"", false,
						this, chatData.getTopictitle(),
						chatData.getImgurl(),
						AppContext.getBasePath().get("zongyi_download_shareUrl"),
						chatData.getTopictitle());

				mSharePoupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				mSharePoupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				mSharePoupWindow.setBackgroundDrawable(new ColorDrawable(0xaf000000));
				mSharePoupWindow.showAtLocation((View) findViewById(R.id.chat_detail_main), Gravity.BOTTOM, 0, 0);
				Logs.e(TAG,"mSharePoupWindow==="+mSharePoupWindow.isShowing());
			}
			// The tracking event is sent on every share tap, even when no data has loaded and no
			// popup opened.
			AppContext.setTrackEvent(topText, "边看边聊", "互动", mId,"",AppContext.getInstance());
			break;
			case R.id.chat_detail_to_chat:
			Intent intent = new Intent(this,WatchAndChatActivity.class);
			// The topic data travels as an extra; before it has loaded, the tap does nothing.
			if(chatDetail != null && chatDetail.getData() != null&&chatDetail.getData().getData() != null){
				intent.putExtra("chatDetail",chatDetail.getData().getData());
				startActivity(intent);
				overridePendingTransition(R.anim.task_slide_in_right,R.anim.task_slide_out_left);
			}
			break;
		default:
			break;
			}

	}
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// Coming back to this screen, e.g. after a share target closes, dismisses any open
			// popup. Errors while dismissing are printed and ignored.
			if(mSharePoupWindow != null){
				mSharePoupWindow.dismiss();
			}
			} catch(Exception e){
				e.printStackTrace();
			}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private String TAG = "ChatDetailActivity";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSharePoupWindow != null) {
			// Results are routed to the Tencent SDK, along with the popup's listener, only when
			// the popup reports a Tencent share.
			if (mSharePoupWindow.isTencentShare()) {
				Tencent.onActivityResultData(requestCode, resultCode, data, mSharePoupWindow.getQQBackListener());
			}
		}
	}

}
