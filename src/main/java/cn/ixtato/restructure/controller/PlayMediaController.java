/*
 * Inflates the live-player control overlay, or reuses this view when it comes from XML, binds its
 * buttons and drives an IjkVideoView through play and pause, full-screen switching, bit-rate
 * changes, listen-TV mode, sharing, screen lock, DLNA and pause ads. setAnchorView must run first:
 * it attaches the layout, and initControllerView then finds every view, applies state from the
 * ControllerUI singleton and installs listeners, including a gesture detector on the anchor.
 * setMediaPlayer should come before it, because the gesture listener and the time-shift setup
 * capture mIjkVideoView at that moment. setViewVisiable and setViewHidden switch between the
 * half-screen bars and the two full-screen bottom bars (with or without time shift), and
 * playHandler hides them after SHOW_CONTROLS_DUEATION ms through message 2. Stream restarts go
 * through stopPlayer followed by p2pPlay or cdnPlay, and each state change is reported to
 * PlayVideoTracker as paused, playing or stopped.
 */
package cn.ixtato.restructure.controller;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.library.utils.MyToast;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.config.AppDir;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.ad.FocusImageAd;
import cn.ixtato.domain.bean.vod.player.PlayModeBean;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.p2p.p2pLogs.P2pLogs;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ListenTV.xinterface.ListenTVListener;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.xinterface.AdListener;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.collect.manage.CollectManager;
import cn.ixtato.restructure.collect.xinterface.CollectListener;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.dlna.manage.DlnaManager;
import cn.ixtato.restructure.gesture.xinterface.GestureListener;
import cn.ixtato.restructure.gesture.xinterface.MyLiveGestureListener;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.playlist.process.PlayListProcess;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.timeshift.bean.ProgramBean;
import cn.ixtato.restructure.timeshift.manage.TimeShiftManager;
import cn.ixtato.restructure.timeshift.xinterface.TimeShiftDataListener;
import cn.ixtato.restructure.timeshift.xinterface.TimeShiftUIListener;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.AdActivity;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.adapter.PlayerModeAdapter;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IMediaController;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * play controller
 */
public class PlayMediaController extends FrameLayout implements IMediaController {
	/**
	 * Delay in ms before message 2 hides the controls. Every path that shows or touches the
	 * controls first removes any pending message 2 and then reposts it with this delay, so each
	 * interaction restarts the full 5000 ms countdown.
	 */
	public static final int SHOW_CONTROLS_DUEATION = 5000;
	private Context mContext;
	/**
	 * True only through the XML constructor. setAnchorView then binds views from this view itself
	 * instead of inflating controller_fullscreen into the anchor.
	 */
	private boolean mFromXml = false;
	private static final String TAG = PlayMediaController.class.getSimpleName();
	private Button mBtnHalfBack;
	private Button mBtnBigBack;
	public ImageButton mPlayButton;
	public ImageButton mNsyBigPlay;
	public ImageButton mPlayBigButton;
	private ImageButton mScaleButton;
	private ImageView ibSyBigfull, ibNsyBigfull;
	private RelativeLayout mNsyBigBottom, mSyBigBottom, mlistenerTvContainer;
	private RelativeLayout mPlayBigTopLayout, mPlayHalfTopLayout,
			mPlayHalfTopLayout2;
	private LinearLayout mPlayBigLeftLayout, mHalfScreenBottomLayout;
	private LinearLayout mVoiceContainer;
	private ProgressBar mProgressBar;
	private SeekBar mVoiceSySeekBar, mVoiceNsySeekBar, mHalfPlayProgressBar,
			mNsyBigPlaySeekBar;
	private Button mBtnList, mBtnHalfListenTV, mBTNbigListenTV,
			mBTNOSYbigListenTV;
	private RelativeLayout mMoreListRelativeLayout;
	private ListView mEpgListView, mRecListView, mChannelListView;
	private Button mEcpButton, mRecommendButton, mChannelButton;
	private ImageView mAdClose;
    public RelativeLayout mAdRelativeLayout;
	private Button mBtnDlnaNsy, mBtnDlnaSy;
	private ImageButton imgIcon;
	private LinearLayout mPopupMode;
	private TextView tvVoice;
	public ShareToPopupWindow shareWin;

	private ImageView mBigCollect, ivBigShare;
	private Button mLockButton;
	private ImageView mLockMiddleImageView;
	private ImageView mAdPausePic;
	private Button mBtnNsyBite, mBtnBite;
	private RelativeLayout dlnaLoadLayout;
	private LinearLayout mBackLivingImageView;
	private ImageView mGestureArrowImageView;
	/**
	 * Set by setMediaPlayer, and null when the player is not an IjkVideoView. Many click handlers
	 * call it directly, so a real player must be supplied before those handlers can fire.
	 */
	private IjkVideoView mIjkVideoView;
	private ListView mModelListView;
	/**
	 * STREAM_MUSIC levels read in initVoiceProgress. mMaxVolume is the divisor that turns a volume
	 * level into the percentage shown by moveVoiceCallback.
	 */
	private int mCurVolume, mMaxVolume;
	private TextView mTvFullTitle, mTvHalfTitle;
	/**
	 * mAnchor receives the gesture touch listener. mAdRoot is the root the controller views are
	 * found in: this view for XML, otherwise the inflated layout. getmAnchor returns mAdRoot.
	 */
	private View mAnchor, mAdRoot;
	private Button mAddButton, mSubButton, mXiongmaoButton;
	private TextView change_hls1;

	private HorizontalScrollView mTimeShiftScrollView;
	private View mTimeContainer;
	private AudioManager audioMgr;
	/**
	 * Bit-rate options rebuilt by setBitRateList, shown by popupModeView through a fresh
	 * PlayerModeAdapter and looked up by click position in bitRateChgListener. The list and the
	 * adapter must keep the same order, or a tap selects the wrong entry.
	 */
	private List<PlayModeBean> modeLists = new ArrayList<PlayModeBean>();
	private PlayerModeAdapter modeAdapter;  
	private ListView mXiongmaoListView;
	/**
	 * Set once the views are bound, so repeated setAnchorView calls never bind views or add
	 * listeners a second time.
	 */
	private boolean isAnchorSuccess;
	private TextView mBufferSpeed;

	/**
	 * Leaves mFromXml false, so setAnchorView will inflate the layout and add it to a
	 * RelativeLayout anchor.
	 */
	public PlayMediaController(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Because mAdRoot is this view, the controller's child views are looked up inside this layout
	 * when setAnchorView runs.
	 */
	public PlayMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAdRoot = this;
		mFromXml = true;
		mContext = context;
	}
	/**
	 * If ControllerUI holds a non-zero volume saved before the sound was closed, that level is
	 * written back to STREAM_MUSIC once and the saved value is reset to 0, so a later call does
	 * not apply it again. Both voice seek bars are then scaled to the stream maximum and set to
	 * the current level; for example, max 15 and current 7 give progress 7 of 15 on each bar.
	 */
	private void initVoiceProgress(){
		audioMgr = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		int beforeCloseVoice=ControllerUI.getInstance().getBeforeCloseVoice();
		if(beforeCloseVoice!=0){
			audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, beforeCloseVoice, 0);
			ControllerUI.getInstance().setBeforeCloseVoice(0);
		}
		mCurVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		mMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		mVoiceNsySeekBar.setMax(mMaxVolume);
		mVoiceNsySeekBar.setProgress(mCurVolume);

		mVoiceSySeekBar.setMax(mMaxVolume);
		mVoiceSySeekBar.setProgress(mCurVolume);
	
	}
	/**
	 * Asks CollectManager whether the current channel is collected and, in the callback, swaps the
	 * collect icon between its pressed and normal drawables. The null check skips the update when
	 * mBigCollect was never bound.
	 */
	private void initCollectBtn() {
		CollectManager.getInstance(mContext).isHasCollected(
				new CollectListener() {

					@Override
					public void isHasCollectedCallback(boolean isCollected) {
						if (mBigCollect != null) {
							mBigCollect
									.setBackgroundResource(isCollected ? R.drawable.live_shou_cang_press
											: R.drawable.live_shou_cang_normal);
						}
					}

				});
	}

	public void initBitRateBtn() {
        //设置直播和切换列表按钮高清，标清
		if (ControllerUI.getInstance().getmPlayType() == 1&&ControllerUI.getInstance().ismHasCopyRight()	){
			
			if(ControllerUI.getInstance().ismInitLiveNoCopyright()){
				if (mBtnNsyBite != null) {
					mBtnNsyBite.setVisibility(View.GONE);
				}
				if (mBtnBite != null) {
					mBtnBite.setVisibility(View.GONE);
				}
				
			}else{
			if (mBtnNsyBite != null) {
				mBtnNsyBite.setVisibility(View.VISIBLE);
			}
			if (mBtnBite != null) {
				mBtnBite.setVisibility(View.VISIBLE);
			}
			}
		} else {
			if (mBtnNsyBite != null) {
				mBtnNsyBite.setVisibility(View.GONE);
			}
			if (mBtnBite != null) {
				mBtnBite.setVisibility(View.GONE);
			}

		}
	}

	public void initListenTVBtn() {
		if (ControllerUI.getInstance().getmPlayType() == 1
				&& ControllerUI.getInstance().ismHasCopyRight()
				&& ControllerUI.getInstance().ismIsSupportListenTV()
				&& !ControllerUI.getInstance().ismIsXiongMaoPinDao()) {
			if (mBtnHalfListenTV != null) {
				mBtnHalfListenTV.setVisibility(View.VISIBLE);
			}
			if (mBTNbigListenTV != null) {
				mBTNbigListenTV.setVisibility(View.VISIBLE);
			}
			if (mBTNOSYbigListenTV != null) {
				mBTNOSYbigListenTV.setVisibility(View.VISIBLE);
			}
		} else {
			if (mBtnHalfListenTV != null) {
				mBtnHalfListenTV.setVisibility(View.GONE);
			}
			if (mBTNbigListenTV != null) {
				mBTNbigListenTV.setVisibility(View.GONE);
			}
			if (mBTNOSYbigListenTV != null) {
				mBTNOSYbigListenTV.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The back-to-live view is hidden when the relevant play type is 1 and shown otherwise. Inside
	 * MainActivity the home play type decides; in any other Activity the general play type
	 * decides.
	 */
	public void initBackLiveView() {
		if (mBackLivingImageView != null) {
			if(mContext instanceof MainActivity){
				mBackLivingImageView
				.setVisibility(ControllerUI.getInstance()
						.getmHomePlayType() == 1 ? View.GONE
						: View.VISIBLE);
			}else{
				mBackLivingImageView
				.setVisibility(ControllerUI.getInstance()
						.getmPlayType() == 1 ? View.GONE
						: View.VISIBLE);	
			}
			
		}
	}

	public void hideAdView() {
		if (mAdRelativeLayout != null) {
			mAdRelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Changes visibility only when the view is currently VISIBLE, so an INVISIBLE state is left as
	 * it is.
	 */
	private void hideBackLiveView() {
		if (mBackLivingImageView != null
				&& mBackLivingImageView.getVisibility() == View.VISIBLE) {
			mBackLivingImageView.setVisibility(View.GONE);
		}

	}

	/**
	 * Picks the lock or unlock drawables for both the lock button and the middle lock image from
	 * the user-lock flag. lockListener calls it after every toggle so both views match the new
	 * state.
	 */
	private void initLockBtn() {
		if (ControllerUI.getInstance().ismIsUserLock()) {
			mLockMiddleImageView
					.setBackgroundResource(R.drawable.suoping_middle);
			mLockButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.suoping));
		} else {
			mLockMiddleImageView
					.setBackgroundResource(R.drawable.jiesuo_middle);
			mLockButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.jiesuo));
		}
	}

	/**
	 * In GaoQing mode the collect icon is dimmed to alpha 100 and disabled. Otherwise it is fully
	 * opaque at 255 and clickable.
	 */
	private void initGaoQingCollectView() {
		int alpha = 255;
		if (ControllerUI.getInstance().ismIsGaoQing()) {
			alpha = 100;
		}
		boolean way = !ControllerUI.getInstance().ismIsGaoQing();
		mBigCollect.setAlpha(alpha);
		mBigCollect.setEnabled(way);
	}

	// 隐藏更多按钮
	private void initMoreBtnVisiable() {
		// Called during binding, so the more-list button starts hidden even though
		// moreListListener is still attached to it.
		mBtnList.setVisibility(View.GONE);
	}

	/**
	 * mContext is cast to Activity, so this controller expects an Activity context. Outside
	 * MainActivity both back buttons are shown; inside it only one button is changed, depending on
	 * the full-screen flag.
	 */
	private void initBackBtnVisiable() {
		if ((Activity) mContext instanceof MainActivity) {
			if (ControllerUI.getInstance().ismIsFullScreen()) {
				mBtnBigBack.setVisibility(View.VISIBLE);
			} else {
				mBtnHalfBack.setVisibility(View.GONE);
			}
		} else {
			mBtnHalfBack.setVisibility(View.VISIBLE);
			mBtnBigBack.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Binds the controller views once. A non-XML controller inflates them only into a
	 * RelativeLayout anchor; any other anchor type leaves isAnchorSuccess false, so a later call
	 * can still bind.
	 */
	@Override
	public void setAnchorView(View view) {
		if (isAnchorSuccess) {
			return;
		}
		mAnchor = view;
		if (!mFromXml) {
			if (mAnchor instanceof RelativeLayout) {
				RelativeLayout temAnchor = (RelativeLayout) mAnchor;
				// The layout fills the anchor, and index getChildCount() places it above the video
				// and any existing children.
				RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);

				mAdRoot = makeControllerView();
				if (temAnchor != null) {
					temAnchor.addView(mAdRoot, temAnchor.getChildCount(),
							frameParams);
					initControllerView(mAdRoot);
					isAnchorSuccess = true;
					// PlayListProcess is handed the same root, so the right-side lists work on the
					// views inflated here.
					PlayListProcess.getInstance(mContext).init(mAdRoot);
				}

			}
		} else {
			initControllerView(mAdRoot);
			isAnchorSuccess = true;
		}

		
	}

	/**
	 * Only an IjkVideoView is kept; any other player, or null, clears the field.
	 */
	@Override
	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
		if (player != null && player instanceof IjkVideoView) {
			mIjkVideoView = (IjkVideoView) player;
		} else {
			mIjkVideoView = null;
		}

	}

	/**
	 * Inflates with a null parent because setAnchorView supplies the layout params when it adds
	 * the view. Returns null if inflation throws.
	 */
	protected View makeControllerView() {
		View view = null;
		try {
			LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.controller_fullscreen, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Looks up every field before calling the init helpers, because those helpers dereference the
	 * views without null checks. initControllerListener runs last because it attaches listeners to
	 * the views found above.
	 */
	private void initControllerView(View v) {
		mPlayBigTopLayout = (RelativeLayout) v
				.findViewById(R.id.rlVodBigPlayHead);
		mPlayHalfTopLayout = (RelativeLayout) v.findViewById(R.id.rlHalfPlayHead);
		mPlayHalfTopLayout2 = (RelativeLayout) v.findViewById(R.id.rlHalfPlayHead2);
		mPlayBigLeftLayout = (LinearLayout) v.findViewById(R.id.llVodBigLeft);
		mHalfScreenBottomLayout = (LinearLayout) v
				.findViewById(R.id.halfScreenBottom);
		mSyBigBottom = (RelativeLayout) v.findViewById(R.id.rlSyBottom);
		mNsyBigBottom = (RelativeLayout) v.findViewById(R.id.rlNoSyBottom);
		mlistenerTvContainer = (RelativeLayout) v
				.findViewById(R.id.container_listenerTv);
		mVoiceContainer = (LinearLayout) v.findViewById(R.id.container_voice);
		tvVoice = (TextView) v.findViewById(R.id.vodtvcontrolVoice);
		imgIcon = (ImageButton) v.findViewById(R.id.vodBigVoice);
		mProgressBar = (ProgressBar) v.findViewById(R.id.mProgressBar);
		mTimeShiftScrollView = (HorizontalScrollView) v
				.findViewById(R.id.hsTimeShiftScrollView);
		// play full screen
		mScaleButton = (ImageButton) v.findViewById(R.id.scaleButton);
		ibSyBigfull = (ImageView) v.findViewById(R.id.ibSyBigfull);
		ibNsyBigfull = (ImageView) v.findViewById(R.id.ibNsyBigfull);
		mBtnBigBack = (Button) v.findViewById(R.id.btnBigBack);
		mTvFullTitle = (TextView) v.findViewById(R.id.tvBigTitle);
		mTvHalfTitle = (TextView) v.findViewById(R.id.head_channle_titile_text_view);
		mBtnHalfBack = (Button) v.findViewById(R.id.head_back_button);
		mBtnHalfListenTV = (Button) v.findViewById(R.id.btnHalfListenTV);

		// On the micro-video tab the half-screen back button starts hidden.
		if (ControllerUI.getInstance().ismIsMicroVideoTab()) {
			mBtnHalfBack.setVisibility(View.GONE);
		}
		mBtnList = (Button) v.findViewById(R.id.btnList);
		// The playback seek bars are hidden and disabled here, so users cannot seek with them.
		mHalfPlayProgressBar = (SeekBar) v.findViewById(R.id.pbVod);
		mHalfPlayProgressBar.setVisibility(View.GONE);
		mHalfPlayProgressBar.setEnabled(false);

		mNsyBigPlaySeekBar = (SeekBar) v.findViewById(R.id.pbNsyBigVod);
		mNsyBigPlaySeekBar.setVisibility(View.INVISIBLE);
		mNsyBigPlaySeekBar.setEnabled(false);

		mBTNbigListenTV = (Button) v.findViewById(R.id.BTNbigListenTV);
		mBTNOSYbigListenTV = (Button) v.findViewById(R.id.BTNOSYbigListenTV);
		mPlayButton = (ImageButton) v.findViewById(R.id.ibPlay);
		mNsyBigPlay = (ImageButton) v.findViewById(R.id.ibNsyBigPlay);
		mPlayBigButton = (ImageButton) v.findViewById(R.id.ibBigPlay);
		mBtnDlnaNsy = (Button) v.findViewById(R.id.btnDlnaNsy);
		mBtnDlnaSy = (Button) v.findViewById(R.id.btnDlnaSy);
		dlnaLoadLayout = (RelativeLayout) v.findViewById(R.id.dlna_load);
		mBtnNsyBite = (Button) v.findViewById(R.id.btnNsyBite);
		mBtnBite = (Button) v.findViewById(R.id.btnBite);
		// Text passed to setBitRateText before the buttons existed is applied now and then
		// cleared, so it is applied only once.
		if (mBitRateText != null) {
			mBtnNsyBite.setText(mBitRateText);
			mBtnBite.setText(mBitRateText);
			mBitRateText =null;// 置空
		}

		mAddButton = (Button) v.findViewById(R.id.btnAdd);
		mSubButton = (Button) v.findViewById(R.id.btnSub);
		mVoiceSySeekBar = (SeekBar) v.findViewById(R.id.sbSyVoice);
		mVoiceNsySeekBar = (SeekBar) v.findViewById(R.id.sbNsyVoice);
		mBigCollect = (ImageView) v.findViewById(R.id.ivBigCollect);
		ivBigShare = (ImageView) v.findViewById(R.id.ivBigShare);

		mLockButton = (Button) v.findViewById(R.id.btnLock);
		mLockMiddleImageView = (ImageView) v.findViewById(R.id.ivLockMiddle);
		mPopupMode = (LinearLayout) v.findViewById(R.id.llPopupMode);
		mModelListView = (ListView) v.findViewById(R.id.lvMode);
		// more right list
		mMoreListRelativeLayout = (RelativeLayout) v
				.findViewById(R.id.container_moreList);
		mEpgListView = (ListView) v.findViewById(R.id.lvEpgRight);
		mRecListView = (ListView) v.findViewById(R.id.lvRecRight);
		mChannelListView = (ListView) v.findViewById(R.id.lvChannelRight);
		mXiongmaoListView = (ListView) v.findViewById(R.id.lvXiongMaoRight);
		mEcpButton = (Button) v.findViewById(R.id.btnEcp);
		mRecommendButton = (Button) v.findViewById(R.id.btnRecommend);
		mChannelButton = (Button) v.findViewById(R.id.btnChannel);
		mXiongmaoButton=(Button) v.findViewById(R.id.btnXiongma);
		
		mAdRelativeLayout = (RelativeLayout) v.findViewById(R.id.rlAdPause);
		mAdClose = (ImageView) v.findViewById(R.id.ivAdPauseClose);
		mAdPausePic = (ImageView) v.findViewById(R.id.rlAdPause2);

		mBufferSpeed = (TextView) v.findViewById(R.id.tvBufferSpeed);

		change_layout = (RelativeLayout) v.findViewById(R.id.change_layout);
		change_hls1 = (TextView) v.findViewById(R.id.change_hls1);
		change_layout_ivclose = v.findViewById(R.id.change_layout_ivclose);// 加速关闭
		// Html.fromHtml underlines the speed-up label shown in change_hls1.
		change_hls1.setText(Html.fromHtml("<u>加速</u>"));
		// 快进
		mFastForwardBackView = (LinearLayout) v
				.findViewById(R.id.llControlTime);
		mFastForwardBackCurTime = (TextView) v
				.findViewById(R.id.tvControlCurTime);
		mFastForwardBackTotalTime = (TextView) v
				.findViewById(R.id.tvControlTotalTime);
		mGestureArrowImageView = (ImageView) v
				.findViewById(R.id.ivGestureArrow);
		mBackLivingImageView = (LinearLayout) v.findViewById(R.id.ivBackZhibo);
		mTimeContainer = v.findViewById(R.id.llTimeSmall);

		// The DLNA buttons start hidden; dlnaListener is still attached to them later in
		// initControllerListener.
		mBtnDlnaNsy.setVisibility(View.GONE);
		mBtnDlnaSy.setVisibility(View.GONE);
		initTimeContainerVisiable();
		initTitle();
		// setViewHidden puts the overlay in its hidden state, so the first single tap shows it.
		// initVoiceProgress must come after the voice seek bars are found.
		initPauseAdView();
		setBitRateList();
		setViewHidden();
		initTimeShift();
		initVoiceProgress();
		initLockBtn();
		initGaoQingCollectView();
		initBackBtnVisiable();
		initMoreBtnVisiable();
		initControllerListener();

		// 初始化默认清晰度
		try {
			String defBitRateKey = PlayDataManage.getInstance(mContext)
					.getmBitRateKey();

			if (AppContext.getBitRateValue() != null) {
				setBitRateText(AppContext.getBitRateValue()
						.getString(defBitRateKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initTimeContainerVisiable() {
		if (ControllerUI.getInstance().getmPlayType() == 1) {
			mTimeContainer.setVisibility(View.GONE);
		} else {
			mTimeContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Several controls share one listener: the three full-screen toggles use mScaleListener, the
	 * three listen-TV buttons use tvListener and the three play buttons use playOrPauseListener,
	 * so their behaviour cannot drift apart. Each button is wired only when its view was found in
	 * the layout.
	 */
	private void initControllerListener() {
		if (mScaleButton != null) {
			mScaleButton.requestFocus();
			mScaleButton.setOnClickListener(mScaleListener);
		}

		if (ibSyBigfull != null) {
			ibSyBigfull.requestFocus();
			ibSyBigfull.setOnClickListener(mScaleListener);
		}
		if (ibNsyBigfull != null) {
			ibNsyBigfull.requestFocus();
			ibNsyBigfull.setOnClickListener(mScaleListener);
		}
		if (mBtnHalfListenTV != null) {
			mBtnHalfListenTV.requestFocus();
			mBtnHalfListenTV.setOnClickListener(tvListener);
		}
		if (mBTNbigListenTV != null) {
			mBTNbigListenTV.requestFocus();
			mBTNbigListenTV.setOnClickListener(tvListener);
		}
		if (mBTNOSYbigListenTV != null) {
			mBTNOSYbigListenTV.requestFocus();
			mBTNOSYbigListenTV.setOnClickListener(tvListener);
		}
		if (mPlayButton != null) {
			mPlayButton.requestFocus();
			mPlayButton.setOnClickListener(playOrPauseListener);
		}
		if (mNsyBigPlay != null) {
			mNsyBigPlay.requestFocus();
			mNsyBigPlay.setOnClickListener(playOrPauseListener);
		}
		if (mPlayBigButton != null) {
			mPlayBigButton.requestFocus();
			mPlayBigButton.setOnClickListener(playOrPauseListener);
		}
		if (mAdClose != null) {
			mAdClose.requestFocus();
			mAdClose.setOnClickListener(closePausePicListener);
		}
		if (mAdRelativeLayout != null) {
			mAdRelativeLayout.requestFocus();
			mAdRelativeLayout.setOnClickListener(mAdDetailListener);
		}
		// A change writes the volume through setVoice. The touch listener holds off auto-hide
		// while the bar is being dragged.
		mVoiceNsySeekBar.setOnSeekBarChangeListener(voiceSeekBarChgListener);
		mVoiceNsySeekBar.setOnTouchListener(hideViewTouchListenter);
		mVoiceSySeekBar.setOnSeekBarChangeListener(voiceSeekBarChgListener);
		mVoiceSySeekBar.setOnTouchListener(hideViewTouchListenter);
		if (mBigCollect != null) {
			mBigCollect.requestFocus();
			mBigCollect.setOnClickListener(collectListener);
		}
		if (ivBigShare != null) {
			ivBigShare.requestFocus();
			ivBigShare.setOnClickListener(shareListener);
			AppContext.getInstance().setShare(3,ivBigShare);
		}
		if (mLockButton != null) {
			mLockButton.requestFocus();
			mLockButton.setOnClickListener(lockListener);
		}
		if (mLockMiddleImageView != null) {
			mLockMiddleImageView.requestFocus();
			mLockMiddleImageView.setOnClickListener(lockListener);
		}
		if (mBtnDlnaNsy != null) {
			mBtnDlnaNsy.requestFocus();
			mBtnDlnaNsy.setOnClickListener(dlnaListener);
		}
		if (mBtnDlnaSy != null) {
			mBtnDlnaSy.requestFocus();
			mBtnDlnaSy.setOnClickListener(dlnaListener);
		}

		if (mBtnList != null) {
			mBtnList.requestFocus();
			mBtnList.setOnClickListener(moreListListener);
		}
		if (change_hls1 != null) {
			change_hls1.requestFocus();
			change_hls1.setOnClickListener(speedUpListener);
		}
		if (mBtnNsyBite != null) {
			mBtnNsyBite.requestFocus();
			mBtnNsyBite.setOnClickListener(bitBateListener);
			mBtnNsyBite.setOnTouchListener(hideViewTouchListenter);
		}

		if (mBtnBite != null) {
			mBtnBite.requestFocus();
			mBtnBite.setOnClickListener(bitBateListener);
			mBtnBite.setOnTouchListener(hideViewTouchListenter);
		}
		if (mModelListView != null) {
			mModelListView.setOnItemClickListener(bitRateChgListener);
		}
		if (mBtnHalfBack != null) {
			mBtnHalfBack.setOnClickListener(halfBackListener);
		}
		if (mBtnBigBack != null) {
			mBtnBigBack.setOnClickListener(fullBackListener);
		}
		if (mBackLivingImageView != null) {
			mBackLivingImageView.setOnClickListener(backLiveListener);
		}

		// Callbacks that MyLiveGestureListener calls for taps and drags on the anchor. It also
		// backs setDynamicVoice.
		mGestureListener = new GestureListener() {
			@Override
			public void doubleClickCallback() {
				// A double tap behaves exactly like pressing the play/pause button.
				if (mPlayButton != null) {
					mPlayButton.performClick();
				}
			}

			@Override
			public void singleClickCallback() {
				ControllerUI.getInstance().setmIsClickHomePlayer(true);
				if (mMoreListRelativeLayout.getVisibility() == View.VISIBLE) {
					hideMoreListView();
					return;
				}
				// Drops any pending auto-hide so it cannot hide controls this tap is about to show
				// again.
				playHandler.removeMessages(2);
				if (mIsControllViewVisiable) {
					setViewHidden();
					mIsFromScreenChg = false;
				} else {
					// 如果锁定，加载锁定 的middleImage,不加载其他UI;否则，加载其他UI，不加载锁定 的middle image
					if (ControllerUI.getInstance().ismIsUserLock()) {
						mLockMiddleImageView.setVisibility(VISIBLE);
						playHandler.sendEmptyMessageDelayed(709301,2000);
					} else {
						// 添加横竖屏控制
						if ((Activity) mContext != null
								&& ((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
							ControllerUI.getInstance().setmIsFullScreen(false);
						} else {
							ControllerUI.getInstance().setmIsFullScreen(true);
						}

						setViewVisiable();
						playHandler.sendEmptyMessageDelayed(2,SHOW_CONTROLS_DUEATION);
					}
				}
			}

			@Override
			public void moveStartProgress() {
				// Marks a drag in progress so that ACTION_UP in the anchor touch listener commits
				// the time-shift seek.
				mIsBackForward = true;
				mFastForwardBackView.setVisibility(View.VISIBLE);
			}

			@Override
			public void moveVoiceCallback(int curVoice) {
				setVoice(curVoice);
				mVoiceContainer.setVisibility(View.VISIBLE);
				int voice = (int) (((float) curVoice / mMaxVolume) * 100);
				imgIcon.setBackgroundResource(voice == 0 ? R.drawable.yinliang_off_android
						: R.drawable.yinliang_android);
				tvVoice.setText(voice + "%");
				mProgressBar.setProgress(voice);
				if (ControllerUI.getInstance().ismIsVoiceKeyDown()) {
					ControllerUI.getInstance().setmIsVoiceKeyDown(false);
					// 1.5s 后隐藏音量条
					playHandler
							.removeMessages(205110);
					playHandler.sendEmptyMessageDelayed(
							205110,
							1500);
				}
			}

			@Override
			public void moveBrightnessCallback(int bribghtness) {
				imgIcon.setBackgroundResource(R.drawable.brightness_icon);
				mVoiceContainer.setVisibility(View.VISIBLE);
				tvVoice.setText(bribghtness + "%");
				mProgressBar.setProgress(bribghtness);
				Logs.e("bright", "moveBrightnessCallback    mBrightness = "+bribghtness);
			}

			@Override
			public void moveProgressCallBack(int progress) {

			}

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void moveImageBackground(int id) {
				mFastForwardBackView.setVisibility(View.VISIBLE);
			    // setBackground exists from API 16; older systems use the deprecated
			    // setBackgroundDrawable.
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			        // API 16，即android4.1以上系统
			        mGestureArrowImageView.setBackground(mContext.getResources().getDrawable(id));
			    } else {
			    	  mGestureArrowImageView.setBackgroundDrawable(mContext.getResources().getDrawable(id));
			    }
				
			}

			@Override
			public void moveProgressCallBack(long progress) {
				Date dateTemp = new Date();
				dateTemp.setTime(progress);

				String displayTimeText = DateToStringCustom(dateTemp,
						"HH:mm:ss");
				if (displayTimeText.contains("-")) {
					displayTimeText = "00:00";
				}
				ProgramBean programBean = PlayDataManage.getInstance(mContext)
						.getmBackPlayBean();
				if (programBean != null) {
					mFastForwardBackCurTime.setText(displayTimeText);
					dateTemp.setTime(programBean.getEt() * 1000L);
					String displayTimeTextTotal = DateToStringCustom(dateTemp,
							"HH:mm:ss");
					if (displayTimeText.contains("-")) {
						displayTimeTextTotal = "00:00";
					}
					mFastForwardBackTotalTime.setText(displayTimeTextTotal);
				}
				int tProgress = (int) ((progress - TimeShiftManager.getInstance(
						mContext, mIjkVideoView).getTimeShiftBeginTime()
						.getTime()) / 1000);
				TimeShiftManager.getInstance(mContext, mIjkVideoView)
						.setIjkVideoView(mIjkVideoView).getSeekBar()
						.setProgress(tProgress);

			}
		};
		// MyLiveGestureListener receives the player as it is at this moment, so setMediaPlayer
		// must already have run.
		myLiveGestureListener = new MyLiveGestureListener(mContext,
				mIjkVideoView, mGestureListener);
		mGestureDetector = new GestureDetector(mContext, myLiveGestureListener);
		// Every touch goes to the gesture detector first. Only events it does not consume reach
		// the ACTION_UP handling, which hides the voice and seek overlays, resets mMoveDone and
		// commits a pending time-shift seek. Returning true makes the anchor consume all touches.
		// Exceptions are printed so a touch never crashes the view.
		mAnchor.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				try {
					if (mGestureDetector != null
							&& !mGestureDetector.onTouchEvent(event)) {

						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							TimeShiftManager.getInstance(mContext,
									mIjkVideoView).hideShortImage();
							mVoiceContainer.setVisibility(View.GONE);
							mFastForwardBackView.setVisibility(View.GONE);
							myLiveGestureListener.mMoveDone = false;
							
							// The seek is committed once per drag; clearing the flag keeps a later
							// plain tap from seeking.
							if (mIsBackForward&&mIjkVideoView != null) {// 配置直播快进
								TimeShiftManager.getInstance(mContext, mIjkVideoView)
										.setIjkVideoView(mIjkVideoView)
										.callSeekFuntion();
								mIsBackForward = false;
								mBackLivingImageView.setVisibility(View.GONE);
							}
							
							
							if (!ControllerUI.getInstance().ismIsFullScreen()) {
								mBackLivingImageView.setVisibility(View.GONE);
							}

							break;
						default:
							break;
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;

			}
		});

	}

	public void initPauseAdView() {
		if (mAdRelativeLayout != null) {
			mAdRelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * When no live bean exists, both titles keep the text from the layout.
	 */
	private void initTitle() {
		if (PlayDataManage.getInstance(mContext).getmLiveBean() != null) {
			String mTitle = PlayDataManage.getInstance(mContext).getmLiveBean()
					.getTitle();

			mTvHalfTitle.setText(mTitle);
			mTvFullTitle.setText(mTitle);
		}

	}

	/**
	 * Rebuilds modeLists from the live bean's bitrate keys. Outside GaoQing mode and without VDN
	 * failure, each non-null key becomes an entry: "PD" uses the P2P URL when P2P started, "AD"
	 * uses hls1 as it is, and any other key appends its bitrate parameter to hls1. A base without
	 * '?' gets '?' plus the parameter; one that already has a query gets '&'. In the other case
	 * only a single PD entry can be added. Exceptions are printed, so the list may stay partly
	 * filled.
	 */
	public void setBitRateList() {
		try { 
			if (modeLists != null) {
				modeLists.clear();
			}
			LiveHomeCategory.DataEntity.ItemsEntity mLiveBean = PlayDataManage.getInstance(mContext)
					.getmLiveBean();
			if (!ControllerUI.getInstance().ismIsGaoQing()// 自然时间模式无高清
					&& !ControllerUI.getInstance()
							.ismOpenVdnRequestFailedProcess()) {// VDN异常无高清
				if (AppContext.getBitRateValue() != null && mLiveBean != null
						&& mLiveBean.getBitrate_zh() != null) {
					String hls1 = PlayDataManage.getInstance(mContext)
							.getmVdnBean().getHls1();
					for (int i = 0; i < mLiveBean.getBitrate_zh().length; i++) {
						String bitRateKey = mLiveBean.getBitrate_zh()[i];
						if (bitRateKey == null) {
							continue;
						}
						PlayModeBean modeBean = new PlayModeBean();
						modeBean.setBitRateKey(bitRateKey);
						modeBean.setTitle(AppContext.getBitRateValue().getString(
								bitRateKey));
						modeBean.setChecked(false);
						// "PD" is added only when P2P started. Without P2P it also fails the
						// non-PD test below, so it never appears.
						if (bitRateKey.equalsIgnoreCase("PD")
								&& CBoxP2PManager.mP2pInitSuccess) {
							modeBean.setPlayUrl(PlayDataManage.getInstance(
									mContext).getmLiveBean().getP2pUrl());
							modeLists.add(modeBean);
						} else if (StringTools.isNotBlank(hls1)) {
							if (bitRateKey.equalsIgnoreCase("AD")) {
								modeBean.setPlayUrl(hls1);
								modeLists.add(modeBean);
							} else if (AppContext.getBitRateUrl() != null
									&& !bitRateKey.equalsIgnoreCase("PD")) {
								modeBean.setPlayUrl(hls1
										+ (hls1.indexOf("?") != -1 ? "&" : "?")
										+ AppContext.getBitRateUrl().getString(
												bitRateKey));
								modeLists.add(modeBean);
							}
						}

					}
				}
			}else if(AppContext.getBitRateValue()!=null&&CBoxP2PManager.mP2pInitSuccess
					&& ControllerUI.getInstance().ismIsSupportP2p()){
				String bitRateKey = "PD";
				PlayModeBean modeBean = new PlayModeBean();
				modeBean.setBitRateKey(bitRateKey);
				modeBean.setTitle(AppContext.getBitRateValue().getString(
						bitRateKey));
				modeBean.setChecked(false);
				modeBean.setPlayUrl(PlayDataManage.getInstance(
						mContext).getmLiveBean().getP2pUrl());
				modeLists.add(modeBean);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the older mode list with titles from string resources and no bit-rate key. In GaoQing
	 * mode only a P2P entry can appear. Otherwise an entry with hls2 comes first, when CDN play is
	 * forced or hls2 is non-blank and GQ display is allowed, followed by the P2P entry.
	 */
	public void setBitRateListOld() {
		if (modeLists != null) {
			modeLists.clear();
		}
		if (ControllerUI.getInstance().ismIsGaoQing()) {
			if (CBoxP2PManager.mP2pInitSuccess
					&& ControllerUI.getInstance().ismIsSupportP2p()) {
				PlayModeBean p2pModeBean = new PlayModeBean();
				p2pModeBean.setTitle(mContext.getString(R.string.player_mode_lc));
				p2pModeBean.setChecked(false);
				p2pModeBean.setPlayUrl(PlayDataManage.getInstance(mContext)
						.getmLiveBean().getP2pUrl());
				modeLists.add(p2pModeBean);
			}
		} else {
			if (PlayDataManage.getInstance(mContext).getmVdnBean() != null
					&& (ControllerUI.getInstance().ismIsForceCdnPlay() || (StringTools
							.isNotBlank(PlayDataManage.getInstance(mContext)
									.getmVdnBean().getHls2()) && ControllerUI
							.getInstance().ismIsShowGQ()))) {
				PlayModeBean bean = new PlayModeBean();
				bean.setTitle(mContext.getString(R.string.player_mode_gq));
				bean.setChecked(false);
				bean.setPlayUrl(PlayDataManage.getInstance(mContext)
						.getmVdnBean().getHls2());
				modeLists.add(bean);
			}

			if (CBoxP2PManager.mP2pInitSuccess
					&& ControllerUI.getInstance().ismIsSupportP2p()) {
				PlayModeBean p2pModeBean = new PlayModeBean();
				p2pModeBean.setTitle(mContext.getString(R.string.player_mode_lc));
				p2pModeBean.setChecked(false);
				p2pModeBean.setPlayUrl(PlayDataManage.getInstance(mContext)
						.getmLiveBean().getP2pUrl());
				modeLists.add(p2pModeBean);
			}
		}
	}

	/**
	 * Hides every control group, the mode popup, the more list and the back-to-live view. It
	 * clears mIsControllViewVisiable, which the single-tap handler reads to decide whether to show
	 * or hide.
	 */
	public void setViewHidden() {
		hideHalfScreenView();
		hideNoWithTimeShiftView();
		hideWithTimeShiftView();
		if (mPopupMode != null) {
			mPopupMode.setVisibility(View.GONE);
		}
		mIsControllViewVisiable = false;
		hideMoreListView();
		hideBackLiveView();
	}

	/**
	 * In full screen, chooses the time-shift bottom bar or the plain bottom bar, then refreshes
	 * the back-live, bit-rate and collect controls, because ControllerUI state may have changed
	 * since they were last shown. In half screen, the full-screen bars are hidden instead.
	 */
	private void setViewVisiable() {
		if (ControllerUI.getInstance().ismIsFullScreen()) {
			hideHalfScreenView();
			if (ControllerUI.getInstance().ismIsSupportShift()) {
				showWithTimeShiftView();
			} else {
				showNoWithTimeShiftView();
			}
			initBackLiveView();
			initBitRateBtn();
			initGaoQingCollectView();
			initCollectBtn();
		} else {
			showHalfScreenView();
			hideNoWithTimeShiftView();
			hideWithTimeShiftView();
		}
		initListenTVBtn();
		mIsControllViewVisiable = true;
	}

	/**
	 * Runs only when time shift is supported. The listeners passed here are empty, so
	 * TimeShiftManager's UI and data callbacks have no effect on this controller.
	 */
	private void initTimeShift() {
		if (ControllerUI.getInstance().ismIsSupportShift()) {
			TimeShiftManager.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView)
					.init(mAdRoot, new TimeShiftUIListener() {
						@Override
						public void noTimeShiftCallback() {
						}

						@Override
						public void egClickCompletedCallback(int firProgress,
								int secProgress) {
						}

						@Override
						public void afterTimeShiftPlayCallback() {
						}

						@Override
						public void showLoadingProgressBar() {
							
						}

						@Override
						public void hideLoadingProgressBar() {
							
						}

						@Override
						public void showBufferSpeed(String text) {
							
						}

						@Override
						public void hideBufferSpeed() {
							
						}
					}, new TimeShiftDataListener() {

						@Override
						public void refreshAdapter() {
						}
					});
		}
	}

	/**
	 * A pending back position is used once: the progress bar is set to it, then the value is reset
	 * to 0 and the flag cleared. Otherwise only the scroll position is refreshed.
	 */
	private void showWithTimeShiftView() {
		if (ControllerUI.getInstance().ismIsShowAnimation()) {
			mPlayBigTopLayout.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.top_down));
			mSyBigBottom.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.bottom_up));
			mPlayBigLeftLayout.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.left_enter));
		}

		if (ControllerUI.getInstance().ismSetTimeShiftBackPosition()) {

			TimeShiftManager
					.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView)
					.resetProgressBarValue(
							ControllerUI.getInstance()
									.getmTimeShiftBackPosition());
			ControllerUI.getInstance().setmTimeShiftBackPosition(0);
			ControllerUI.getInstance().setmSetTimeShiftBackPosition(false);
		} else {
			TimeShiftManager.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).setScrollPosition();
		}

		mPlayBigTopLayout.setVisibility(View.VISIBLE);
		mPlayBigLeftLayout.setVisibility(View.VISIBLE);
		mSyBigBottom.setVisibility(View.VISIBLE);

		if (ControllerUI.getInstance().getmPlayType() == 1) {
		}

	}

	/**
	 * Acts only while the time-shift bottom bar is not GONE, so hide animations do not replay on
	 * bars that are already hidden. Stopping the time-shift timer is skipped when there is no
	 * player.
	 */
	private void hideWithTimeShiftView() {
		if (mSyBigBottom != null
				&& mSyBigBottom.getVisibility() != View.GONE) {
			if (ControllerUI.getInstance().ismIsShowAnimation()) {
				mPlayBigTopLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.top_up));
				mSyBigBottom.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.bottom_down));
				mPlayBigLeftLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.left_out));
			}
			mPlayBigTopLayout.setVisibility(View.GONE);
			mPlayBigLeftLayout.setVisibility(View.GONE);
			mSyBigBottom.setVisibility(View.GONE);
			if (mContext==null||mIjkVideoView==null) {
				return;
			}
			TimeShiftManager.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).stopTimer();
		}
	}

	/**
	 * Plays the right_out animation only when the list is visible, so closing an already closed
	 * list does nothing.
	 */
	private void hideMoreListView() {
		if (mMoreListRelativeLayout != null
				&& mMoreListRelativeLayout.getVisibility() == View.VISIBLE) {
			mMoreListRelativeLayout.startAnimation(AnimationUtils
					.loadAnimation(mContext, R.anim.right_out));
			mMoreListRelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shares the top and left bars with the time-shift variant; only the bottom bar differs.
	 */
	private void showNoWithTimeShiftView() {
		if (ControllerUI.getInstance().ismIsShowAnimation()) {
			mPlayBigTopLayout.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.top_down));
			mNsyBigBottom.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.bottom_up));
			mPlayBigLeftLayout.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.left_enter));
		}

		mPlayBigTopLayout.setVisibility(View.VISIBLE);
		mPlayBigLeftLayout.setVisibility(View.VISIBLE);
		mNsyBigBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only when the plain bottom bar is not GONE, the same guard as hideWithTimeShiftView.
	 */
	private void hideNoWithTimeShiftView() {
		if (mNsyBigBottom != null
				&& mNsyBigBottom.getVisibility() != View.GONE) {
			if (ControllerUI.getInstance().ismIsShowAnimation()) {
				mPlayBigTopLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.top_up));
				mNsyBigBottom.startAnimation(AnimationUtils.loadAnimation(
						mContext, R.anim.bottom_down));
				mPlayBigLeftLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.left_out));
			}
			mPlayBigTopLayout.setVisibility(View.GONE);
			mPlayBigLeftLayout.setVisibility(View.GONE);
			mNsyBigBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * In MainActivity the second half-screen top bar is always hidden and the first is neither
	 * animated nor shown. Elsewhere the second bar shows only when not in full screen. The
	 * half-screen listen-TV button follows play type 1 alone, without the other conditions in
	 * initListenTVBtn.
	 */
	private void showHalfScreenView() {
		 
		if ((Activity) mContext instanceof MainActivity) {
			mPlayHalfTopLayout2.setVisibility(View.GONE);
		} else {
			
			if (ControllerUI.getInstance().ismIsFullScreen()) {
				mPlayHalfTopLayout2.setVisibility(View.GONE);
			} else {
				mPlayHalfTopLayout2.setVisibility(View.VISIBLE);
			}
		}
		 
		 

		if (ControllerUI.getInstance().ismIsShowAnimation()) {
			if (!((Activity) mContext instanceof MainActivity)) {
				mPlayHalfTopLayout.startAnimation(AnimationUtils.loadAnimation(
						mContext, R.anim.top_down));
			}
			mHalfScreenBottomLayout.startAnimation(AnimationUtils
					.loadAnimation(mContext, R.anim.bottom_up));
		}

		mHalfScreenBottomLayout.setVisibility(View.VISIBLE);
		if(!((Activity) mContext instanceof MainActivity)){
			mPlayHalfTopLayout.setVisibility(View.VISIBLE);
		}
		mBtnHalfListenTV
				.setVisibility(ControllerUI.getInstance().getmPlayType() == 1 ? View.VISIBLE
						: View.GONE);
	}

	/**
	 * The second half-screen top bar is not hidden in every case: outside MainActivity it is set
	 * VISIBLE when not in full screen, so it stays on screen while the other controls hide.
	 * Animations are skipped while mIsFromScreenChg is set, so a screen switch hides bars without
	 * animating them.
	 */
	private void hideHalfScreenView() {
		if (mPlayHalfTopLayout2!=null) {
			if ((Activity) mContext instanceof MainActivity) {
				mPlayHalfTopLayout2.setVisibility(View.GONE);
			} else {
				if (ControllerUI.getInstance().ismIsFullScreen()) {
					mPlayHalfTopLayout2.setVisibility(View.GONE);
				} else {
					mPlayHalfTopLayout2.setVisibility(View.VISIBLE);
				}
			}
		}
		

		if (mHalfScreenBottomLayout != null
				&& mHalfScreenBottomLayout.getVisibility() != View.GONE) {
			if (ControllerUI.getInstance().ismIsShowAnimation()
					&& !mIsFromScreenChg) {
				mHalfScreenBottomLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.bottom_down));

				mPlayHalfTopLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.top_up));

			}
			mHalfScreenBottomLayout.setVisibility(View.GONE);
			mPlayHalfTopLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 监听启动或者停止监听电视回调
	 */
	private void performLisTVPlayPause() {
		// Lets ListenTvManager toggle listen-TV playback; a started stream gets the pause drawable
		// and a stopped one gets the play drawable.
		ListenTvManager.getInstance(mContext).performClickListen(
				new ListenTVListener() {
					@Override
					public void startSuccCallback() {
						ListenTvManager.getInstance(mContext)
								.setmIsTVListenerPause(false);
						ListenTvManager.getInstance(mContext)
								.setmIsTVListenerPause(true);
						setBtnPlayBgResource(R.drawable.quanping_zanting);
					}

					@Override
					public void stopSuccCallback() {
						setBtnPlayBgResource(R.drawable.chuangkou_bofang);
					}

					@Override
					public void timeOutCallback(String timeOutMsg) {
					}

					@Override
					public void exceptionCallback(String exceptionMsg) {
					}
				});
	}

	/**
	 * Does nothing until the advertisement has ended. On start, the video and tracker are paused,
	 * the listen container is shown, DLNA, bit-rate and more buttons are dimmed to alpha 100 and
	 * made unclickable, time-shift controls are hidden and event 846434 is posted with true. Stop,
	 * timeout and exception all end in dealNoListenerTV; timeout and exception first show their
	 * message as a toast.
	 */
	public void performLisTVClick() {
		if (!Advertisement.getInstance(mContext).ismAdEnd()) {// 如果广告没有播完
			return;
		}
		ListenTvManager
				.getInstance(mContext)
				.run(
						new ListenTVListener() {
							@Override
							public void startSuccCallback() {
								mIjkVideoView.pause();
								if (PlayVideoTracker.getInstance(mContext)
										.getLivePlay() != null) {
									 
									Logs.e("国双统计","点击听电视按钮执行了：GSVideoState.PAUSED");
									PlayVideoTracker
											.getInstance(mContext)
											.getLivePlay()
											.onStateChanged("paused");
								}
                                setBtnPlayBgResource(R.drawable.quanping_zanting);
								
								setLisTVContainerVisiable(true);
								setBtnLisTVBgResource(R.drawable.live_play_listener_watchtv_fs);
								setDlnaAlphaClick(100, false);
								setBiteAlphaClickColor(100, false,
										R.color.live_play_days_gray);
								setTimeShiftVisiable(false);
								setMoreBtnClick(100, false);
								ControllerUI.getInstance().setmIsListenerTV(
										true);
								
								EventBus.getDefault().post(new EventCenter<Boolean>(846434, true));
							}

							@Override
							public void stopSuccCallback() {
								dealNoListenerTV();
							}

							@Override
							public void timeOutCallback(String timeOutMsg) {
								MyToast.showToast(mContext, timeOutMsg, 0);
								dealNoListenerTV();
							}

							@Override
							public void exceptionCallback(String exceptionMsg) {
								MyToast.showToast(mContext, exceptionMsg, 0);
								dealNoListenerTV();
							}
						}, true, -1L);

	}

	/**
	 * Reverses listen-TV mode: it hides the container, restarts the video, reports playing,
	 * restores alpha 255 and clickability and posts event 846434 with false.
	 */
	private void dealNoListenerTV() {
		setLisTVContainerVisiable(false);
		setBtnLisTVBgResource(R.drawable.liveplay_listentv_big_icon);
		LoadingManage.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).hideProgressBar();
		mIjkVideoView.start();

		if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
			 
			Logs.e("国双统计","停止听电视执行了：GSVideoState.PLAYING");
			PlayVideoTracker.getInstance(mContext).getLivePlay()
					.onStateChanged("playing");
		}

		setBtnPlayBgResource(R.drawable.quanping_zanting);
		setTimeShiftVisiable(true);
		setDlnaAlphaClick(255, true);
		setBiteAlphaClickColor(255, true, R.color.white);
		setMoreBtnClick(255, true);
		ControllerUI.getInstance().setmIsListenerTV(false);
		EventBus.getDefault().post(new EventCenter<Boolean>(846434, false));
	}

	/**
	 * Changes all three play buttons together, and only when all three are bound, so their icons
	 * stay the same.
	 */
	public void setBtnPlayBgResource(int resourceDrawable) {
		if (mNsyBigPlay != null && mPlayButton != null
				&& mPlayBigButton != null) {
			mNsyBigPlay.setBackgroundResource(resourceDrawable);
			mPlayButton.setBackgroundResource(resourceDrawable);
			mPlayBigButton.setBackgroundResource(resourceDrawable);
		}
	}

	/**
	 * The visibility is set first and the matching right_enter or right_out animation is started
	 * on the container afterwards.
	 */
	private void setLisTVContainerVisiable(boolean way) {
		mlistenerTvContainer.setVisibility(way ? View.VISIBLE : View.GONE);
		mlistenerTvContainer.startAnimation(AnimationUtils.loadAnimation(
				mContext, way ? R.anim.right_enter : R.anim.right_out));
	}

	private void setBtnLisTVBgResource(int drawable) {
		if (mBtnHalfListenTV != null && mBTNbigListenTV != null
				&& mBTNOSYbigListenTV != null) {
			mBtnHalfListenTV.setBackgroundResource(drawable);
			mBTNbigListenTV.setBackgroundResource(drawable);
			mBTNOSYbigListenTV.setBackgroundResource(drawable);
		}
	}

	/**
	 * value is a 0 to 255 alpha applied to the button backgrounds; way sets whether the buttons
	 * are clickable.
	 */
	private void setDlnaAlphaClick(int value, boolean way) {
		if (mBtnDlnaNsy != null && mBtnDlnaSy != null) {
			mBtnDlnaNsy.getBackground().setAlpha(value);
			mBtnDlnaSy.getBackground().setAlpha(value);
			mBtnDlnaNsy.setClickable(way);
			mBtnDlnaSy.setClickable(way);
		}
	}

	private void setMoreBtnClick(int value, boolean way) {
		if (mBtnList != null) {
			mBtnList.getBackground().setAlpha(value);
			mBtnList.setClickable(way);
		}
	}

	/**
	 * colorId is a colour resource id resolved through getResources before it is set as the text
	 * colour.
	 */
	private void setBiteAlphaClickColor(int value, boolean way, int colorId) {
		if (mBtnBite != null && mBtnNsyBite != null) {
			mBtnBite.getBackground().setAlpha(value);
			mBtnBite.setTextColor(getResources().getColor(colorId));
			mBtnBite.setClickable(way);
			mBtnNsyBite.getBackground().setAlpha(value);
			mBtnNsyBite.setTextColor(getResources().getColor(colorId));
			mBtnNsyBite.setClickable(way);
		}
	}

	/**
	 * Changes the time-shift controls only when all three views are bound.
	 */
	private void setTimeShiftVisiable(boolean way) {
		if (mAddButton != null && mSubButton != null
				&& mTimeShiftScrollView != null) {
			mAddButton.setVisibility(way ? View.VISIBLE : View.GONE);
			mSubButton.setVisibility(way ? View.VISIBLE : View.GONE);
			mTimeShiftScrollView.setVisibility(way ? View.VISIBLE : View.GONE);
		}
	}

	public void setNoCopyRightBitBtn() {
		if (mBtnNsyBite != null) {
			mBtnNsyBite.setVisibility(View.GONE);
		}
		if (mBtnBite != null) {
			mBtnBite.setVisibility(View.GONE);
		}
	}

	/* the event processing of controller */

	private View.OnClickListener mScaleListener = new OnClickListener() {
		// Toggles the full-screen flag before telling the player, so setFullscreen gets the new
		// value. mIsFromScreenChg stops hideHalfScreenView from animating during the switch. The
		// into-full or exit-full flag is recorded for code that reads ControllerUI later.
		@Override
		public void onClick(View v) {
			ControllerUI.getInstance().setmIsClickPauseAd(false);
			//是否点击分享
			ControllerUI.getInstance().setmIsDoShare(false);
			// 添加全屏跳转标志位
			ControllerUI.getInstance().setmIsFullScreen(!ControllerUI.getInstance().ismIsFullScreen());
			mIjkVideoView.setFullscreen(ControllerUI.getInstance().ismIsFullScreen(), mContext);
			mIsFromScreenChg = true;
			setViewHidden();
			if (ControllerUI.getInstance().ismIsFullScreen()) {
				ControllerUI.getInstance().setmIsClickIntoFull(true);
			} else {
				ControllerUI.getInstance().setmIsClickExitFull(true);
			}
		}
	};

	OnClickListener tvListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The pause ad is hidden before listen-TV mode starts.
			hideAd();
			performLisTVClick();
			
		}
	};

	OnClickListener playOrPauseListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			if (mAdRelativeLayout != null && mAdPausePic != null) {
				mAdRelativeLayout.setVisibility(View.GONE);
			}
			ControllerUI.getInstance().setmIsAdDetailBack(false);
			if (!ControllerUI.getInstance().ismHasCopyRight()) {
				return;
			}
			if (mlistenerTvContainer.getVisibility() == View.VISIBLE) {
				performLisTVPlayPause();
			} else if (mIjkVideoView.isPlaying()) {
				mIjkVideoView.pause();
				ControllerUI.getInstance().setmIsUserPause(true);
				if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
					Logs.e("国双统计","暂停播放执行了：GSVideoState.PAUSED");
					PlayVideoTracker.getInstance(mContext).getLivePlay()
							.onStateChanged("paused");
				}
				if (ControllerUI.getInstance().ismIsFullScreen()) {
					showPauseAd();
				}
				setBtnPlayBgResource(R.drawable.chuangkou_bofang);
			} else {
				// The user-pause flag is also kept in IjkVideoStatus, separate from ControllerUI,
				// so it is cleared in both places.
				IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
				if (mContext instanceof MainActivity) {
					if (ControllerUI.getInstance().ismIsChgToWifiOrMobile()) {
						liveRePlay();
					} else {
						mIjkVideoView.start();
						ControllerUI.getInstance().setmIsPauseStreamPlay(true);
						// 此处控制时移接口结束
						
						if (ControllerUI.getInstance().ismIsSupportShift()&&TimeShiftManager.getInstance(mContext, mIjkVideoView)!=null&&TimeShiftManager.getInstance(mContext, mIjkVideoView)
						.setIjkVideoView(mIjkVideoView)!=null&&TimeShiftManager.getInstance(mContext, mIjkVideoView)
						.setIjkVideoView(mIjkVideoView).timeShiftHandler != null) {
							TimeShiftManager
									.getInstance(mContext, mIjkVideoView)
									.setIjkVideoView(mIjkVideoView).timeShiftHandler
									.sendEmptyMessageDelayed(
											4000,
											1000);
						}
						
						LoadingManage.getInstance(mContext, mIjkVideoView)
								.hideProgressBar();

					}
				} else {
					if (ControllerUI.getInstance().ismIsChgToWifiOrMobile()) {
						liveRePlay();
					} else {
						mIjkVideoView.start();
						ControllerUI.getInstance().setmIsPauseStreamPlay(true);
						// 此处控制时移接口结束
						
						if (ControllerUI.getInstance().ismIsSupportShift()&&TimeShiftManager.getInstance(mContext, mIjkVideoView)!=null&&TimeShiftManager.getInstance(mContext, mIjkVideoView)
						.setIjkVideoView(mIjkVideoView)!=null&&TimeShiftManager.getInstance(mContext, mIjkVideoView)
						.setIjkVideoView(mIjkVideoView).timeShiftHandler != null) {
							TimeShiftManager
									.getInstance(mContext, mIjkVideoView)
									.setIjkVideoView(mIjkVideoView).timeShiftHandler
									.sendEmptyMessageDelayed(
											4000,
											1000);
						}
						
						LoadingManage.getInstance(mContext, mIjkVideoView)
								.hideProgressBar();

					}
				}
				// The network-change flag is cleared so the next resume does not reopen the stream
				// again.
				ControllerUI.getInstance().setmIsChgToWifiOrMobile(false);
				ControllerUI.getInstance().setmIsUserPause(false);
				if (mAdRelativeLayout != null
						&& ControllerUI.getInstance().ismIsHasAdPic()) {
					mAdRelativeLayout.setVisibility(View.GONE);
					ControllerUI.getInstance().setmIsHasAdPic(false);
				}
				if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
					Logs.e("国双统计","重新播放执行了：GSVideoState.PLAYING");
					PlayVideoTracker.getInstance(mContext).getLivePlay()
							.onStateChanged("playing");
				}
				
				setBtnPlayBgResource(R.drawable.quanping_zanting);
			}
			playHandler.removeMessages(2);
			playHandler.sendEmptyMessageDelayed(2,SHOW_CONTROLS_DUEATION);

		}

	};

	// close pause pic
	OnClickListener closePausePicListener = new OnClickListener() {
		// Clearing the has-ad flag stops showAd from bringing the closed picture back.
		@Override
		public void onClick(View v) {
			if (mAdRelativeLayout != null) {
				mAdRelativeLayout.setVisibility(View.GONE);
				ControllerUI.getInstance().setmIsHasAdPic(false);
			}
		};
	};

	/**
	 * Opens the pause ad's click URL in AdActivity under the "url" extra, and only when that URL
	 * is not blank. The two flags let code that reads ControllerUI know the ad page was opened
	 * from the pause ad.
	 */
	private View.OnClickListener mAdDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String mAdPauseClickUrl = Advertisement.getInstance(mContext)
					.getmAdPauseClickUrl();
			if (StringTools.isNotBlank(mAdPauseClickUrl)) {
				ControllerUI.getInstance().setmIsAdDetailBack(true);

				ControllerUI.getInstance().setmIsClickPauseAd(true);
				Intent intent = new Intent();
				intent.putExtra("url", Advertisement.getInstance(
						mContext).getmAdPauseClickUrl());
				intent.setClass(mContext, AdActivity.class);
				mContext.startActivity(intent);
			}

		}
	};

	// 开启直播分享窗口
	View.OnClickListener shareListener = new OnClickListener() {
		// The share button is disabled until the popup is dismissed, or re-enabled at once when no
		// live bean exists, so repeated taps cannot stack windows. Variables.start is the shared
		// time-shift position in seconds: progress times 1000 plus the start in ms, divided by
		// 1000; for example, progress 150 and a start of 1,000,000 ms give 1150. At live it is 0.
		@Override
		public void onClick(final View v) {
			v.setClickable(false);
			final LiveHomeCategory.DataEntity.ItemsEntity mLiveBean = PlayDataManage.getInstance(mContext)
					.getmLiveBean();
			if (mLiveBean == null) {
				v.setClickable(true);
				return;
			}

			if (shareWin != null) {
				shareWin.dismiss();
			}

			if(mIjkVideoView != null && TimeShiftManager.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).getSeekBar() != null&&
					TimeShiftManager.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).getSeekBar().getProgress() > 0&&
					(TimeShiftManager.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).getTimeShiftBeginTime() != null)&&TimeShiftManager.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).getTimeShiftBeginTime().getTime() >0){
				Variables.start = (TimeShiftManager.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).getSeekBar().getProgress()*1000+TimeShiftManager.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).getTimeShiftBeginTime().getTime() ) / 1000;
			}else{
				Variables.start = 0;
			}
			
			
		
			// isAoYun is true only when the channel id contains the non-empty channel_compare_str
			// value from the base path map.
			if (mLiveBean.getChannelId() != null
					&& !TextUtils.isEmpty((CharSequence) AppContext.getBasePath().get(
							"channel_compare_str"))
					&& mLiveBean.getChannelId().contains(
							(CharSequence) AppContext.getBasePath().get(
									"channel_compare_str"))) {
				Variables.isAoYun = true;
			} else {
				Variables.isAoYun = false;
			}

			// A back-play program title, when present, replaces the live title as the shared
			// content.
			String mPlayingTitle = mLiveBean.getTitle(); // 默认播放分享内容
			if (PlayDataManage.getInstance(mContext).getmBackPlayBean() != null
					&& !CommonUtils.isEmpty(PlayDataManage.getInstance(mContext)
							.getmBackPlayBean().getT())) {
				mPlayingTitle = PlayDataManage.getInstance(mContext)
						.getmBackPlayBean().getT();
			}
			String mShareUrl = AppContext.getBasePath().get("zongyi_download_shareUrl");
			shareWin = ShareToPopupWindow.show(mLiveBean.getChannelId(), true,
					(Activity) mContext, mLiveBean.getTitle(), mLiveBean
							.getImgUrl(), mShareUrl, mPlayingTitle, true, v);

			// Pausing follows the show call, so the dismiss listener set below can resume
			// playback.
			dealSharePlayPause();

			shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Playback resumes only when neither listen-TV mode nor a user pause is
					// active; shareWin is cleared and the share button is enabled again in every
					// case.
					if (!isListenTVBgVisiable()
							&& !ControllerUI.getInstance().ismIsUserPause()) {
						mIjkVideoView.start();
						
						setBtnPlayBgResource(R.drawable.quanping_zanting);
						LoadingManage.getInstance(mContext, mIjkVideoView)
								.hideProgressBar();
						if (PlayVideoTracker.getInstance(mContext)
								.getLivePlay() != null) {
							 
							PlayVideoTracker
									.getInstance(mContext)
									.getLivePlay()
									.onStateChanged("playing");
						}
					}
					shareWin = null;
					v.setClickable(true);
				}
			});

		}
	};

	// 直播收藏按钮
	OnClickListener collectListener = new OnClickListener() {
		// Toggles the collect state for the live channel; the callback reports the new state,
		// which picks the collect icon.
		@Override
		public void onClick(View v) {
			CollectManager.getInstance(mContext).runLiveCollect(
					new CollectListener() {
						@Override
						public void isHasCollectedCallback(boolean isCollected) {
							mBigCollect
									.setBackgroundResource(isCollected ? R.drawable.live_shou_cang_press
											: R.drawable.live_shou_cang_normal);
						}

					});
		}
	};

	/** 锁定按钮 **/
	OnClickListener lockListener = new OnClickListener() {
		// The middle lock image is always shown and pending hide messages are cancelled. Unlocking
		// shows the controls and restarts auto-hide; locking hides them. In both cases message
		// 709301 hides the lock image after 2 s, and initLockBtn then syncs the lock drawables.
		@Override
		public void onClick(View v) {
			mLockMiddleImageView.setVisibility(View.VISIBLE);
			playHandler.removeMessages(709301);
			playHandler.removeMessages(2);
			if (ControllerUI.getInstance().ismIsUserLock()) {
				ControllerUI.getInstance().setmIsUserLock(false);
				mLockMiddleImageView.setBackgroundResource(R.drawable.jiesuo_middle);
				setViewVisiable();// 如果用户从锁定状态切换到不锁定状态，那么需要额外开启UI显示方法
				playHandler.sendEmptyMessageDelayed(2,SHOW_CONTROLS_DUEATION);

			} else {
				ControllerUI.getInstance().setmIsUserLock(true);
				mLockMiddleImageView.setBackgroundResource(R.drawable.suoping_middle);
				setViewHidden();// 如果用户从不锁定状态切换到锁定状态，那么需要额外隐藏ui 隐藏方法

			}
			playHandler.sendEmptyMessageDelayed(709301, 2000);
			initLockBtn();
		}
	};

	// dlna
	OnClickListener dlnaListener = new OnClickListener() {
		// The DLNA loading layout is shown and the controls hidden before DlnaManager starts, with
		// the layout passed to the manager.
		@Override
		public void onClick(View v) {
			if (dlnaLoadLayout != null) {
				dlnaLoadLayout.setVisibility(View.VISIBLE);
				setViewHidden();
				DlnaManager.getInstance(mContext, dlnaLoadLayout).run();

			}

		}
	};

	// more list
	OnClickListener moreListListener = new OnClickListener() {
		// Ignored while the screen is locked. The right list loads data for the current mode:
		// multi-watch uses eye data, GaoQing uses its own data, and any other mode checks the
		// normal right lists. Showing plays right_enter; hiding goes through hideMoreListView.
		@Override
		public void onClick(View v) {
			if (ControllerUI.getInstance().ismIsUserLock()) {
				return;
			}
			setViewHidden();
			// 隐藏清晰度对象
			if (mPopupMode.getVisibility() == View.VISIBLE) {
				mPopupMode.setVisibility(View.GONE);
			}
			if (mMoreListRelativeLayout.getVisibility() == View.GONE) {
				if (ControllerUI.getInstance().ismIsMuliWatch()) {
					PlayListProcess.getInstance(mContext).loadMoreEyeData();
				} else if (ControllerUI.getInstance().ismIsGaoQing()) {
					PlayListProcess.getInstance(mContext).loadGaoQingData();
				} else {
					PlayListProcess.getInstance(mContext).checkRightListView();
				}
				mMoreListRelativeLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.right_enter));
				mMoreListRelativeLayout.setVisibility(View.VISIBLE);

			} else {
				hideMoreListView();
			}

		}
	};

	/**
	 * Switches to P2P only when P2P is supported: play type becomes 1, the current stream is
	 * stopped, the change-to-P2P flag is set and p2pPlay starts. The label goes to the button of
	 * the active bottom bar. Otherwise a toast reports failure.
	 */
	OnClickListener speedUpListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (ControllerUI.getInstance().ismIsSupportP2p()) {
				ControllerUI.getInstance().setmPlayType(1);
				initBitRateBtn();
				mPopupMode.setVisibility(View.GONE);
				stopPlayer();
				ControllerUI.getInstance().setmIsChangeP2p(true);
				p2pPlay();
				
				if (ControllerUI.getInstance().ismIsSupportShift()) {
					mBtnBite.setText(R.string.player_mode_lc);
				} else {
					mBtnNsyBite.setText(R.string.player_mode_lc);
				}
			} else {
				T.showShort(mContext, "播放失败,请稍后再试!");
			}
			
		}
	};

	// 码率切换按钮单击事件，若码率列表已经显示，则隐藏该列表。反之，则显示该列表
	OnClickListener bitBateListener = new OnClickListener() {
		// Restarts the auto-hide countdown and toggles the mode popup. Closing it resets both
		// bit-rate labels to white text; opening goes through popupModeView.
		@Override
		public void onClick(View v) {
			playHandler.removeMessages(2);
			playHandler.sendEmptyMessageDelayed(2,SHOW_CONTROLS_DUEATION);

			int[] attrs = new int[] { R.attr.live_play_list_bg_p };
			TypedArray ta = mContext.getTheme().obtainStyledAttributes(attrs);
			ta.getColor(0,
					mContext.getResources().getColor(R.color.white));
			ta.recycle();

			if (mPopupMode.getVisibility() == View.VISIBLE) {
				mPopupMode.setVisibility(View.GONE);
				mBtnNsyBite.setTextColor(getResources().getColor(R.color.white));
				mBtnBite.setTextColor(getResources().getColor(R.color.white));
			} else {
				popupModeView();
			}
		}
	};

	/**
	 * The flag is set before finish, so code reading ControllerUI after the Activity closes sees
	 * that the user left the live play page.
	 */
	OnClickListener halfBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ControllerUI.getInstance().setmFromLivePlayPage(true);
			((Activity) mContext).finish();
		}
	};
	// 全屏左上角返回
	OnClickListener fullBackListener = new OnClickListener() {
		// Delegates to the full-screen toggle of whichever bottom bar is active, so leaving full
		// screen always goes through mScaleListener.
		@Override
		public void onClick(View v) {
			ControllerUI.getInstance().setmIsClickPauseAd(false);
			if (ControllerUI.getInstance().ismIsSupportShift()) {
				if (ibSyBigfull != null) {
					ibSyBigfull.performClick();
				}
			} else {
				if (ibNsyBigfull != null) {
					ibNsyBigfull.performClick();

				}
			}
		};
	};
	// 返回直播按钮
	OnClickListener backLiveListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 停止播放
			stopPlayer();
			if(ControllerUI.getInstance().ismInitLiveNoCopyright()){
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));
				EventBus.getDefault().post(new EventCenter<Object>(95959591));
				hideAd();
				if(mContext instanceof MainActivity){
					ControllerUI.getInstance().setmHomePlayType(1);
				}else{
					ControllerUI.getInstance().setmIsLiving(true);
					ControllerUI.getInstance().setmPlayType(1);
				}
				if (mBackLivingImageView != null) {
					mBackLivingImageView.setVisibility(View.GONE);
				}
				if (mBtnHalfListenTV != null) {
					mBtnHalfListenTV.setVisibility(View.GONE);
				}
				if (mBTNbigListenTV != null) {
					mBTNbigListenTV.setVisibility(View.GONE);
				}
				if (mBTNOSYbigListenTV != null) {
					mBTNOSYbigListenTV.setVisibility(View.GONE);
				}
				if (mBtnNsyBite != null) {
					mBtnNsyBite.setVisibility(View.GONE);
				}
				if (mBtnBite != null) {
					mBtnBite.setVisibility(View.GONE);
				}
				TimeShiftManager.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).resetProgressBarValue(0L);
				return;
			}else{	
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
			}
			
			
			ControllerUI.getInstance().setmHasCopyRight(true);
			LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
			if(ControllerUI.getInstance().ismIsMuliWatch()){
				ControllerUI.getInstance().setmIsLiving(true);
				
				mPlayBigButton.setBackgroundResource(R.drawable.quanping_zanting);
				mPlayButton.setBackgroundResource(R.drawable.quanping_zanting);
				
				mNsyBigPlay.setBackgroundResource(R.drawable.quanping_zanting);
			}
			
			EventBus.getDefault().post(new EventCenter<Object>(95959591));
			hideAd();
			String bitRateKey = "";
			if (ControllerUI.getInstance().ismIsSupportShift()) {
				bitRateKey = mBtnBite.getText().toString();
			} else {

				bitRateKey = mBtnNsyBite.getText().toString();
			}

			ControllerUI.getInstance().setmIsLiving(true);
			ControllerUI.getInstance().setmPlayType(1);
			ControllerUI.getInstance().setmIsListenerTV(false);
			ControllerUI.getInstance().setmIsClickBackLive(true);
			try {
				if (mContext != null
						&& !bitRateKey.equals(AppContext.getBitRateValue()
								.getString("PD"))) {

					if (CBoxP2PManager.mP2pInitSuccess) {
						CBoxP2PManager.getInstance().StopChannel();
					}
					cdnPlay();

				} else {
					p2pPlay();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mContext instanceof MainActivity) {
				ControllerUI.getInstance().setmHomePlayType(1);
			} else {
				ControllerUI.getInstance().setmIsLiving(true);
				ControllerUI.getInstance().setmPlayType(1);
			}
			initListenTVBtn();
			initBitRateBtn();
			// 重置时移进度条的值
			TimeShiftManager.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).resetProgressBarValue(0L);
			mBackLivingImageView.setVisibility(View.GONE);
		}
	};

	// handler controller ui
	public Handler playHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 709301:
				if (mLockMiddleImageView != null) {
					mLockMiddleImageView.setVisibility(View.GONE);
				}
				break;

			case 205110:
				if (mVoiceContainer != null) {
					mVoiceContainer.setVisibility(View.GONE);
				}
				break;
			case 2:
				setViewHidden();
				break;
			default:
				break;
			}
		};
	};
	private TextView mFastForwardBackCurTime, mFastForwardBackTotalTime;
	private View mFastForwardBackView;
	private GestureDetector mGestureDetector;
	/**
	 * Set by moveStartProgress and cleared after ACTION_UP commits the time-shift seek.
	 */
	private boolean mIsBackForward;
	/**
	 * True after setViewVisiable and false after setViewHidden; a single tap reads it to decide
	 * between hiding and showing.
	 */
	private boolean mIsControllViewVisiable;
	private GestureListener mGestureListener;

	private MyLiveGestureListener myLiveGestureListener;
	private View change_layout_ivclose;
	private RelativeLayout change_layout;
	/**
	 * Set by the full-screen toggles and cleared when a tap hides the controls; while it is true,
	 * hideHalfScreenView skips its animations.
	 */
	private boolean mIsFromScreenChg; // is from itv full screen or exit full
										// screen

	// bitRate change
	AdapterView.OnItemClickListener bitRateChgListener = new AdapterView.OnItemClickListener() {
		// Needs a connection first. Tapping the entry already checked only closes the popup. Any
		// other entry stops reporting and playback, stores its key and starts P2P for "PD" or CDN
		// for any other key, stopping a running P2P channel first. Only the tapped index stays
		// checked; for example, with list [AD, PD], tapping 1 stores PD, starts P2P and checks
		// entry 1 alone. Exceptions are swallowed.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// 初始化食否 有wifi网络
				if (!NetUtils.isNetworkConnected(mContext)) {
					ToastTools.showShort(mContext, R.string.dialog_network_msg);
					return;
				}
				PlayModeBean bean = modeLists.get(position);
				if (bean.isChecked()) {
					mPopupMode.setVisibility(View.GONE);
				} else {
					if (mAdRelativeLayout != null
							&& ControllerUI.getInstance().ismIsHasAdPic()) {
						mAdRelativeLayout.setVisibility(View.GONE);
						ControllerUI.getInstance().setmIsHasAdPic(false);
					}
				
					doGuoShuangStop();
					ControllerUI.getInstance().setmPlayType(1);
					initBitRateBtn();
					mPopupMode.setVisibility(View.GONE);
					stopPlayer();

					PlayDataManage.getInstance(mContext).setmBitRateKey(
							bean.getBitRateKey());
					if ("PD".equalsIgnoreCase(bean.getBitRateKey())) {
						p2pPlay();

					} else {
						if (CBoxP2PManager.mP2pInitSuccess) {
							CBoxP2PManager.getInstance().StopChannel();
						}
						cdnPlay();
					}

					if (ControllerUI.getInstance().ismIsSupportShift()) {
						mBtnBite.setText(bean.getTitle());
					} else {
						mBtnNsyBite.setText(bean.getTitle());
					}

					for (int i = 0; i < modeLists.size(); i++) {
						if (i == position) {
							modeLists.get(i).setChecked(true);
						} else {
							modeLists.get(i).setChecked(false);
						}
					}
					modeAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Writes the volume on every progress change, including changes made by setVoice itself. The
	 * repeat stops because setting the same progress again fires no further change callback.
	 */
	SeekBar.OnSeekBarChangeListener voiceSeekBarChgListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar arg0, int progress,
				boolean fromUser) {
			mCurVolume = progress;
			setVoice(mCurVolume);
		}
	};

	// 触摸播放器时，如果是触摸移动，则移除隐藏ui消息，手指离开移动重新开始
	public OnTouchListener hideViewTouchListenter = new OnTouchListener() {
		// Any touch cancels the pending auto-hide, and ACTION_UP restarts the 5 s countdown.
		// Returning false lets the touched view still handle its click or drag.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (playHandler != null) {
				playHandler.removeMessages(2);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					playHandler.sendEmptyMessageDelayed(2,SHOW_CONTROLS_DUEATION);
				}
			}
			return false;
		}
	};

	/**
	 * Bit-rate text received before the buttons were bound; initControllerView applies and clears
	 * it.
	 */
	private String mBitRateText;

	/**
	 * Reopens the live stream based on the current button label: the GQ string from player_mode_gq
	 * stops a running P2P channel and uses CDN, and any other label uses P2P. ControllerUI is
	 * marked as live, play type 1 and not listening to TV before either path starts.
	 */
	private void liveRePlay() {
		String bitRateKey = "";
		if (ControllerUI.getInstance().ismIsSupportShift()) {
			bitRateKey = mBtnBite.getText().toString();
		} else {

			bitRateKey = mBtnNsyBite.getText().toString();
		}
		
		ControllerUI.getInstance().setmIsLiving(true);
		ControllerUI.getInstance().setmPlayType(1);
		ControllerUI.getInstance().setmIsListenerTV(false);
		if (mContext!=null&&bitRateKey.equals(mContext.getString(R.string.player_mode_gq))) {

			if (CBoxP2PManager.mP2pInitSuccess) {
				CBoxP2PManager.getInstance().StopChannel();
			}
			cdnPlay();
		} else {
			p2pPlay();
		}
	}

	/**
	 * Pauses the video for the share popup unless listen-TV mode is showing, and saves the current
	 * position as the continue time. The share-shown flag is set even when nothing was paused.
	 */
	public void dealSharePlayPause() {
		if (mIjkVideoView == null) {
			return;
		}

		if (!isListenTVBgVisiable() && mIjkVideoView != null) {
			mIjkVideoView.pause();
			
			setBtnPlayBgResource(R.drawable.chuangkou_bofang);
			ControllerUI.getInstance().setmIsPlaying(false);
			ControllerUI.getInstance().setmContinueTime(
					mIjkVideoView.getCurrentPosition());
			if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
				 
				Logs.e("国双统计","弹出分享窗口执行了：GSVideoState.PAUSED");
				PlayVideoTracker.getInstance(mContext).getLivePlay()
						.onStateChanged("paused");
			}
		}
		ControllerUI.getInstance().setmIsShowShare(true);

	}

	/**
	 * Does nothing during listen-TV mode. A live session reopens the stream through liveRePlay
	 * instead of resuming, while any other session simply resumes the player.
	 */
	public void dealSharePlayStart() {
		ControllerUI.getInstance().setmIsShowShare(false);

		if (isListenTVBgVisiable()) {
			return;
		}

		if ((ControllerUI.getInstance().ismIsLiving() || ControllerUI
				.getInstance().getmPlayType() == 1) && mIjkVideoView != null) {

			liveRePlay();

			setBtnPlayBgResource(R.drawable.quanping_zanting);
		} else if (mIjkVideoView != null) {

			mIjkVideoView.start();
			
			setBtnPlayBgResource(R.drawable.quanping_zanting);
		}
	}

	/**
	 * 播放直播视频
	 */

	private void p2pPlay() {
	
		// When P2P logging is on, the log file name gets a timestamp. isBufferSuccess is reset
		// before run so buffering is judged for this new start only.
		if (ControllerUI.getInstance().ismIsUseP2pLog()) {
			SimpleDateFormat tempDate = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			String datetime = tempDate.format(new java.util.Date()).toString();
			P2pLogs.mfileName = AppDir.P2P.path() + "/p2plog_" + datetime
					+ ".txt";
		}
		 
		Logs.e("国双统计","p2p执行了：GSVideoState.beginPerparing");
		PlayVideoTracker.getInstance(mContext).addGuoShuangbeginPerparing(
				mContext);
		P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(
				mIjkVideoView);
		P2PPlayProcess.isBufferSuccess = false;
		P2PPlayProcess.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).run(false);

	}

	private void cdnPlay() {
		 
		// Reports preparing to the tracker before CdnPlayProcess starts, the same as p2pPlay.
		Logs.e("国双统计","cdn执行了：GSVideoState.beginPerparing");
		PlayVideoTracker.getInstance(mContext).addGuoShuangbeginPerparing(
				mContext);

		CdnPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(
				mIjkVideoView).run();

	}

	/**
	 * Sets both buttons at once when they are bound; otherwise the text is kept in mBitRateText
	 * until initControllerView can apply it.
	 */
	public void setBitRateText(String bitRateText) {
		if (mBtnNsyBite != null && mBtnBite != null) {
			mBtnNsyBite.setText(bitRateText);
			mBtnBite.setText(bitRateText);
			mBitRateText = null;
		} else {
			mBitRateText = bitRateText;
		}

	}

	/**
	 * Handlers are removed before the player is stopped and released, so queued messages cannot
	 * act on a released player. The tracker then gets a stopped state followed by endPlay.
	 */
	private void stopPlayer() {
		HandlerManager.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).removeAllHandler();
		mIjkVideoView.stopPlayback();
		mIjkVideoView.release(false);
		if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
			 
			Logs.e("国双统计","加速、返回直播、切换码率执行了：GSVideoState.STOPPED");
			PlayVideoTracker.getInstance(mContext).getLivePlay()
					.onStateChanged("stopped");

			 
			Logs.e("国双统计","加速、返回直播、切换码率执行了：GSVideoState.endPlay");
			PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();

		}

	}

	/**
	 * Sends the same stopped and endPlay reports as stopPlayer without touching the player.
	 */
	private void doGuoShuangStop() {
		if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
			Logs.e("国双统计","加速、返回直播、切换码率执行了：GSVideoState.STOPPED");
			PlayVideoTracker.getInstance(mContext).getLivePlay()
					.onStateChanged("stopped");

			 
			Logs.e("国双统计","加速、返回直播、切换码率执行了：GSVideoState.endPlay");
			PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();

		}

	}

	/**
	 * The IMediaController show methods are empty here; visibility is managed through
	 * setViewVisiable and setViewHidden instead.
	 */
	@Override
	public void showOnce(View view) {

	}

	/**
	 * Returns false whatever the overlay shows, so callers cannot use it to track visibility.
	 */
	@Override
	public boolean isShowing() {
		return false;
	}

	/**
	 * An empty or null pattern falls back to yyyy-MM-dd, and a null date returns null. Formatting
	 * uses the device's default locale and time zone; for example, Date 0 with pattern HH:mm:ss
	 * gives 08:00:00 in a UTC+8 zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String DateToStringCustom(Date date, String pattern) {
		if (TextUtils.isEmpty(pattern)) {
			pattern = "yyyy-MM-dd";
		}
		SimpleDateFormat formater = new SimpleDateFormat(pattern);
		return date == null ? null : formater.format(date);
	}

	@Override
	public void showBufferText(String text) {
		if (mBufferSpeed != null) {
			mBufferSpeed.setVisibility(View.VISIBLE);
			mBufferSpeed.setText(text);
		}
	}

	@Override
	public void hideBufferText() {
		if (mBufferSpeed != null) {
			mBufferSpeed.setVisibility(View.GONE);
			mBufferSpeed.setText("");
		}
	}

	/**
	 * Volume is written only after initVoiceProgress has set audioMgr. Flag 0 changes the stream
	 * without showing the system volume UI.
	 */
	@Override
	public void setVoice(int curVoice) {
		if (mVoiceNsySeekBar != null && mVoiceSySeekBar != null
				&& audioMgr != null) {
			mVoiceNsySeekBar.setProgress(curVoice);
			mVoiceSySeekBar.setProgress(curVoice);
			audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, curVoice, 0);
		}
	}

	/**
	 * Routes an outside volume change through moveVoiceCallback, so the overlay shows the
	 * percentage just as a drag would.
	 */
	@Override
	public void setDynamicVoice(int voice) {
		if (mGestureListener!=null) {
			mGestureListener.moveVoiceCallback(voice);
		}
	}

	/**
	 * Returns the controller root mAdRoot, not the anchor stored in mAnchor.
	 */
	@Override
	public View getmAnchor() {
		return mAdRoot;
	}

	@Override
	public void show(int timeout) {

	}

	@Override
	public void show() {

	}

	/**
	 * AppContext.getCurTime is in seconds and is multiplied by 1000 to build the Date.
	 */
	private Date getNowDate() {
		Date now = new Date(AppContext.getCurTime() * 1000L);// 当前时间
		now.setTime(now.getTime() + 0);
		return now;
	}

	/**
	 * Does the same toggle as mScaleListener, but only when a player is set, and it leaves the
	 * pause-ad and share flags untouched.
	 */
	@Override
	public void setSmallWindow() {
		if (mIjkVideoView != null) {
			ControllerUI.getInstance().setmIsFullScreen(!ControllerUI.getInstance().ismIsFullScreen());
			mIjkVideoView.setFullscreen(ControllerUI.getInstance().ismIsFullScreen(),mContext);
			mIsFromScreenChg = true;
			setViewHidden();
			if (ControllerUI.getInstance().ismIsFullScreen()) {
				ControllerUI.getInstance().setmIsClickIntoFull(true);
			}else {
				ControllerUI.getInstance().setmIsClickExitFull(true);
			}
		}

	}
	@Override
	public void setUIHidden() {
		setViewHidden();
	}

	@Override
	public void hide() {
	}
	
	/**
	 * True only when the listen container exists and is VISIBLE; playback-resume paths use it to
	 * stay paused during listen-TV mode.
	 */
	public boolean isListenTVBgVisiable() {
		if (mlistenerTvContainer!=null&&mlistenerTvContainer.getVisibility() == VISIBLE) {
			return true;
		}
		return false;
	}

	/**
	 * Places the mode popup above the active bit-rate button: the left margin is the button's
	 * screen x minus half its width minus 20, and the bottom margin is the video parent's height
	 * minus the button's screen y. For example, x 600, width 80, height 720 and y 650 give margins
	 * 540 and 70. An entry is checked when its title equals the button text, and a new adapter is
	 * built each time.
	 */
	private void popupModeView() {
		playHandler.removeMessages(2);
		playHandler.sendEmptyMessageDelayed(2,SHOW_CONTROLS_DUEATION);
		int[] location = new int[2];
		Button tvBite;
		if (ControllerUI.getInstance().ismIsSupportShift()) {
			tvBite = mBtnBite;
		} else {
			tvBite = mBtnNsyBite;
		}

		tvBite.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mPopupMode
				.getLayoutParams();
		RelativeLayout tRelativeLayout = (RelativeLayout) mIjkVideoView.getParent();
		int picHeight = tRelativeLayout.getHeight();
		tRelativeLayout.getWidth();
	
		rlParams.setMargins(x - (tvBite.getWidth() / 2)-20 , 0, 0, picHeight - y);
		mPopupMode.setLayoutParams(rlParams);
		mPopupMode.setVisibility(View.VISIBLE);
		// 初始化checked
		for (int i = 0; i < modeLists.size(); i++) {
			PlayModeBean mPlayModeBean = modeLists.get(i);
			if (mPlayModeBean.getTitle().equals(tvBite.getText())) {
				mPlayModeBean.setChecked(true);
			} else {
				mPlayModeBean.setChecked(false);
			}
		}

		modeAdapter = new PlayerModeAdapter(mContext);
		modeAdapter.setItems(modeLists);
		mModelListView.setAdapter(modeAdapter);
	}
	/**
	 * Dismissing runs the share window's dismiss listener, which may resume playback and
	 * re-enables the share button.
	 */
	public void shareDismiss(){
		if (shareWin!=null) {
			shareWin.dismiss();
		}
	}

	/**
	 * 每次更新播放器,不必要的UI要隐藏
	 */
	public void hideAd() {
		if (mAdRelativeLayout!=null&&mAdRelativeLayout.getVisibility() == View.VISIBLE) {
			mAdRelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes one of two FitScreenUtil parameter codes depending on isOrientation; showPauseAd
	 * always passes true.
	 */
	public void setAdSize(boolean isOrientation) {
		if (mAdRelativeLayout != null) {
			if (isOrientation) {
				FitScreenUtil.setParams(mAdRelativeLayout,
						23171);// 横屏
			} else {
				FitScreenUtil.setParams(mAdRelativeLayout,
						23170);// 竖屏
			}
		}
	}

	/**
	 * Shows the pause-ad layout only while ControllerUI says a pause picture is loaded.
	 */
	public void showAd() {
		if (mAdRelativeLayout != null
				&& ControllerUI.getInstance().ismIsHasAdPic()) {
			mAdRelativeLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideHalfBackBtn() {
		if (mBtnHalfBack != null) {
			mBtnHalfBack.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests a pause picture for the current live bean. On success it is shown only if the
	 * player is still paused, so resuming first leaves it hidden. The click URL is stored for
	 * mAdDetailListener. On failure the layout is hidden and the has-ad flag cleared.
	 */
	private void showPauseAd() {
		AppContext
				.getInstance()
				.getAdvertManager()
				.setLiveBean(
						PlayDataManage.getInstance(mContext).getmLiveBean())
				.showPausePic(true, new AdListener() {

					@Override
					public void loadPauseFailedCallback() {
						if (mAdRelativeLayout != null) {
							mAdRelativeLayout.setVisibility(View.GONE);
							ControllerUI.getInstance().setmIsHasAdPic(false);
						}
					}

					@Override
					public void loadPauseCompleteCallback(FocusImageAd focusImageAd) {
						if (mAdRelativeLayout != null && mIjkVideoView != null
								&& !mIjkVideoView.isPlaying()) {
							setAdSize(true);
							mAdRelativeLayout.setVisibility(View.VISIBLE);
							FinalBitmap.create(mContext).display(mAdPausePic,
									focusImageAd.getUrl());
							Advertisement.getInstance(mContext)
									.setmAdPauseClickUrl(
											focusImageAd.getClick());
							ControllerUI.getInstance().setmIsHasAdPic(true);
						}

					}
				});
	}

	/**
	 * Decides whether to simulate a play tap, checking cases in order: checked and not playing
	 * resumes; Wi-Fi and not playing resumes; mobile and playing pauses. For example, with
	 * isChecked false on mobile data while playing the video pauses, and on Wi-Fi while playing
	 * nothing happens.
	 */
	public void togglePlayBtn(boolean isChecked) {
		if (mPlayButton == null || mIjkVideoView == null) {
			return;
		}
		if (isChecked && !mIjkVideoView.isPlaying()) {
			mPlayButton.performClick();
		} else if (NetUtils.isWifiConnected(mContext)
				&& !mIjkVideoView.isPlaying()) { // 考虑到播放状态
			mPlayButton.performClick();
		} else if (NetUtils.isMobileConnected(mContext)
				&& mIjkVideoView.isPlaying()) {// 考虑到播放状态
			mPlayButton.performClick();
		}
	}
}
