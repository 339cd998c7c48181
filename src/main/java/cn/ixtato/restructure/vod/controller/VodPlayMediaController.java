/*
 * Provides the on-demand video controller that lays playback controls over an IjkVideoView and
 * keeps them in step with the player and with shared flags held by the ControllerUI singleton.
 * When built in code, setAnchorView inflates the controller layout into the anchor RelativeLayout.
 * When built from XML, the view itself is the root. initControllerView then finds every widget,
 * sets their starting state and attaches the listeners. setMediaPlayer must run before binding,
 * because the gesture listener built during binding keeps the player reference it sees at that
 * moment. playHandler runs the timed work: a progress refresh about once a second while the
 * controls show, auto-hide after SHOW_CONTROLS_DUEATION, and hiding the volume overlay and the
 * middle lock icon. Around this sit the listen-TV mode, bitrate and P2P switching, pause ads,
 * danmu, share, collect, download and the touch gestures on the anchor.
 */
package cn.ixtato.restructure.vod.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import android.view.TextureView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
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
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.MyToast;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.manager.SpManager;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.ad.FocusImageAd;
import cn.ixtato.domain.bean.vod.player.PlayModeBean;
import cn.ixtato.restructure.ListenTV.bean.LiveState;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ListenTV.xinterface.ListenTVListener;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.xinterface.AdListener;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.collect.manage.CollectManager;
import cn.ixtato.restructure.collect.xinterface.CollectListener;
import cn.ixtato.restructure.danmu.DanMuUtil;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.dlna.manage.VodDlnaManager;
import cn.ixtato.restructure.gesture.xinterface.GestureListener;
import cn.ixtato.restructure.gesture.xinterface.MyGestureListener;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.replay.ReplayManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.restructure.vod.process.VodPlayListProcess;
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.ui.activity.AdActivity;
import cn.ixtato.ui.activity.VodPlayFullActivity;
import cn.ixtato.ui.adapter.PlayerModeAdapter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.utils.VideoDownloadHelper;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.sample.widget.media.IMediaController;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class VodPlayMediaController extends FrameLayout implements IMediaController {

	private static final String TAG = VodPlayMediaController.class.getSimpleName();//TAG
	/**
	 * Message id for the progress loop; the handler posts it again only while the controls are
	 * visible and no drag is in progress.
	 */
	private static final int SHOW_PROGRESS = 3; // 更新进度条
	private Context mContext; // 上下文
	private IjkVideoView mIjkVideoView; // 播放器
	/**
	 * Set once the controller widgets are bound. Later setAnchorView calls then only re-enable the
	 * anchor and refresh the title instead of inflating again.
	 */
	public boolean isAnchorSuccess; // 是否锚view成功
	private ImageView ivBigShare, mBigCollect; // 分享，收藏
	/**
	 * Root that holds the controller widgets: this view when built from XML, otherwise the
	 * inflated controller_vod layout. getmAnchor returns it.
	 */
	public View mAdRoot; // 广告view
	public View mAnchor; // 锚view
	public Button mBtnBigBack; // 返回
	public ImageButton mPlayButton; // 播放暂停
	public ImageButton mNsyBigPlay; // 全屏播放暂停
	private ImageView ibNsyBigfull; // 全屏切换小屏幕
	private ImageButton mScaleButton; // 全屏切换大屏幕
	private TextView mTvFullTitle, mTvHalfTitle; // 全屏标题，半屏标题
	public Button mBtnHalfBack; // 半屏返回
	private Button mBtnHalfListenTV, mBtnList, mBtndownload; // 半屏听电视，列表，下载
	private CheckBox mDanMuCb; // 弹幕
	private SeekBar mHalfPlayProgressBar, mFullPlayProgressBar, mVoiceNsySeekBar; // 半屏进度条，全屏进度条，音量大小
	private Button mBTNOSYbigListenTV, mLockButton; // 全屏听电视，锁屏按钮
	private ImageView mLockMiddleImageView; // 中间锁屏按钮
	public ImageView mIvNextVideo, mIvNextBigVideow; // 半屏下一集，全屏下一集
	private ImageView mAdPausePic; // 广告暂停
	private Button mBtnDlnaNsy; // 投屏
	private Button mBtnNsyBite; // 码率
	private int mMaxVolume, mCurVolume; // 最大音量，当前音量
	private ProgressBar mProgressBar; // 进度条
	private TextView mHalfCurTime, mFullCurTime, mHalfTotalTime, mFullTotal,
			tvVoice, mFastForwardBackCurTime, mFastForwardBackTotalTime; // 半屏当前时间，
																			// 全屏当前时间，半屏总时间，全屏总时间，头部声音，快进快退当前时间，快进快退总时间
	private long mDuration; // 总时长
	/**
	 * mIsControllViewVisiable decides whether a single tap shows or hides the controls and keeps
	 * the progress loop running. mIsFromScreenChg suppresses the half-screen hide animation when
	 * hiding comes from a screen-size switch.
	 */
	private boolean mIsControllViewVisiable, mIsFromScreenChg; // 控制view可见吗，全屏切换
	/**
	 * True only for the XML constructor; setAnchorView then binds widgets inside this view instead
	 * of inflating a layout into the anchor.
	 */
	private boolean mFromXml = false; // 是不是xml
	public ShareToPopupWindow shareWin; // 分享窗
	private RelativeLayout mMoreListRelativeLayout, dlnaLoadLayout,
			mAdRelativeLayout; // 更多列表，dlna加载，广告
	public ImageView mZanting_Image; // 暂停图片
	private ImageView mAdClose; // 广告关闭
	private ImageButton imgIcon; // 小图标
	private LinearLayout mPlayBigLeftLayout, mHalfScreenBottomLayout,
			mVoiceContainer; // 全屏左侧布局，半屏底部布局，头部音量
	private RelativeLayout mNsyBigBottom, mPlayBigTopLayout,
			mPlayHalfTopLayout, mPlayHalfTopLayout2, mlistenerTvContainer; // 全屏底部，全屏顶部，半屏顶部，半屏顶部2，头部听电视
	/**
	 * Bitrate label buffered by setBitRateText when the button does not exist yet;
	 * initControllerView applies it and clears it.
	 */
	private String mBitRateText; // 码率
	/**
	 * Frame captured when the user pauses in the micro-video tab, shown through mZanting_Image
	 * while paused.
	 */
	public Bitmap mSavebitmap; // 截图
	/**
	 * Replaced with VodManager's list each time the bitrate popup opens or an item is picked, so
	 * the checked flags are written onto that shared list.
	 */
	private List<PlayModeBean> modeLists = new ArrayList<PlayModeBean>(); // 码率数据
	private TextView change_hls1;//加速
	private RelativeLayout change_layout;//加速
	private View change_layout_ivclose;//加速

	private ImageView mGestureArrowImageView; // 快进快退箭头
	private LinearLayout mPopupMode; // 模式
	private ListView mModelListView; // 码率列表
	private AudioManager audioMgr; // 音量
	private PlayerModeAdapter modeAdapter; // 码率适配
	private View mFastForwardBackView; // 快进快退
	private TextView mBufferSpeed; // 网速
	private MyGestureListener myGestureListener; // 手势
	private GestureDetector mGestureDetector; // 手势
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch; setProgress then returns 0
	 * without touching the bars, and the handler stops rescheduling the progress loop.
	 */
	private boolean mDragging; // 拖动
	/**
	 * Target position in milliseconds from the horizontal gesture; the anchor touch listener seeks
	 * to it on ACTION_UP.
	 */
	private int mFastCurreentProgress = 0; // 快进的时间
	/**
	 * Target position in milliseconds computed while the seek bar is dragged; applied in
	 * onStopTrackingTouch.
	 */
	private int currentPosition = 0; // 当前时间。
	private GestureListener mGestureListener; // 手势
	private View mControllerView; // 控制布局
	private boolean mInstantSeeking = true;

	private boolean mIsUpdateProcess; // 更新进度条
	/**
	 * Set when a seek or a danmu switch-on happens while the user has paused. On the next resume,
	 * danmu is reloaded from the new position instead of simply resumed.
	 */
	private boolean mIsSeek; // 暂停时是否拖动过进度
	/**
	 * Handler message that calls hide().
	 */
	private static final int FADE_OUT = 1;
	/**
	 * Delay in milliseconds before the controls hide themselves after being shown or touched.
	 */
	public static final int SHOW_CONTROLS_DUEATION = 5000;

	/**
	 * The volume bar uses the raw STREAM_MUSIC index range 0..max, so its progress can go straight
	 * to setStreamVolume. Example: max 15 and current 6 put the thumb at 6 of 15. If the bar is
	 * missing, only the two fields are filled.
	 */
	public void initVoiceProgress() {
		audioMgr = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mCurVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		mMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (mVoiceNsySeekBar != null) {
			mVoiceNsySeekBar.setMax(mMaxVolume);
			mVoiceNsySeekBar.setProgress(mCurVolume);
		}
	}

	/**
	 * In offline mode a fixed icon is shown with no lookup. Otherwise CollectManager answers
	 * asynchronously, and the callback checks mBigCollect again before setting the pressed or
	 * normal background.
	 */
	private void initCollectBtn() {
		if (ControllerUI.getInstance().ismIsFromOffline()) {
			mBigCollect.setBackgroundResource(0);
			mBigCollect.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.zbcollect_n));
		} else {
			CollectManager.getInstance(mContext).isVodHasCollected(
					new CollectListener() {
						@Override
						public void isHasCollectedCallback(boolean isCollected) {
							if (mBigCollect != null) {
								mBigCollect
										.setBackgroundResource(isCollected ? (R.drawable.live_shou_cang_press)
												: (R.drawable.live_shou_cang_normal));
							}
						}
					});
		}

	}

	/**
	 * Code-built instance: mAdRoot stays unset until setAnchorView inflates the layout into the
	 * anchor.
	 */
	public VodPlayMediaController(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * XML-built instance: the controller is its own root, so setAnchorView skips inflation and
	 * looks up the child widgets inside this view.
	 */
	public VodPlayMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAdRoot = this;
		mFromXml = true;
		this.mContext = context;
	}

	/**
	 * The bitrate button shows only for play type 1 outside offline mode; speedUpListener sets
	 * play type 1 before calling this.
	 */
	private void initBitRateBtn() {
		if (mBtnNsyBite != null) {
			if (ControllerUI.getInstance().getmPlayType() == 1
					&& !(ControllerUI.getInstance().ismIsFromOffline())) {
				mBtnNsyBite.setVisibility(View.VISIBLE);
			} else {
				mBtnNsyBite.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The full-screen listen-TV button is hidden whenever the full-screen controls are shown.
	 */
	private void initListenTVBtn() {
		mBTNOSYbigListenTV.setVisibility(View.GONE);
	}

	/**
	 * Visibility is decided in two passes. The first requires a current bean and rules out
	 * interaction, micro-video and offline modes. The second forces the checkbox GONE and hides
	 * every danmu layer when not in full screen or in any of those modes. So the checkbox appears
	 * only in full screen, with the danmu-show flag on, a bean loaded and none of those modes
	 * active.
	 */
	private void initDanMuBtn() {
		if (mDanMuCb != null) {

			VodPlayBean mVodPlayBean = PlayDataManage.getInstance(mContext)
					.getmVodBean();
			if (ControllerUI.getInstance().ismDanmuShow()) {
				// 显示CB
				mDanMuCb.setVisibility((mVodPlayBean != null
						&& !ControllerUI.getInstance().ismIsInteractionPlay()
						&& !ControllerUI.getInstance().ismIsMicroVideoTab() && !ControllerUI
						.getInstance().ismIsFromOffline()) ? View.VISIBLE
						: View.GONE);
				if (!ControllerUI.getInstance().ismIsFullScreen()
						|| ControllerUI.getInstance().ismIsInteractionPlay()
						|| ControllerUI.getInstance().ismIsMicroVideoTab()
						|| ControllerUI.getInstance().ismIsFromOffline()) {
					// 非全屏等情况隐藏弹幕
					mDanMuCb.setVisibility(View.GONE);
					DanMuUtil.getInstance(mContext).hideDanMu();
					DanMuUtil.getInstance(mContext).hideDanMuView();
					DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
				}
			} else {
				mDanMuCb.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Picks the locked or unlocked drawables for both lock controls from the user-lock flag;
	 * lockListener calls this after each toggle.
	 */
	private void initLockBtn() {
		if (mLockButton != null && mLockMiddleImageView != null) {
			if (ControllerUI.getInstance().ismIsUserLock()) {
				mLockMiddleImageView
						.setBackgroundResource(R.drawable.suoping_middle);
				mLockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.suoping));
			} else {
				mLockMiddleImageView
						.setBackgroundResource(R.drawable.jiesuo_middle);
				mLockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiesuo));
			}
		}
	}

	/**
	 * A single video hides the episode list and both next buttons and shows download unless
	 * offline; a series does the opposite. Without a current bean nothing is changed.
	 */
	private void initMoreBtn() {
		VodPlayBean mVodPlayBean = PlayDataManage.getInstance(mContext)
				.getmVodBean();
		if (mVodPlayBean != null) {
			if (mBtnList != null) {
				mBtnList.setVisibility(mVodPlayBean.isSingleVideo() ? View.GONE
						: View.VISIBLE);
			}

			if (mBtndownload != null) {
				mBtndownload.setVisibility((mVodPlayBean.isSingleVideo()
						&& !ControllerUI.getInstance().ismIsFromOffline()) ? View.VISIBLE
						: View.GONE);
			}
			if (mIvNextBigVideow != null) {
				mIvNextBigVideow
						.setVisibility(mVodPlayBean.isSingleVideo() ? View.GONE
								: View.VISIBLE);
			}
			if (mIvNextVideo != null) {
				mIvNextVideo
						.setVisibility(mVodPlayBean.isSingleVideo() ? View.GONE
								: View.VISIBLE);
			}
		}
	}

	private void initShareView() {
		AppContext.getInstance().setShare(3, ivBigShare);

	}

	/**
	 * Offline playback forces the full-screen flag on and removes controls that need a network or
	 * a series: the list, exit-full-screen, listen-TV and next buttons. The collect button gets a
	 * fixed icon.
	 */
	private void initOffline() {
		if (ControllerUI.getInstance().ismIsFromOffline()) {
			ControllerUI.getInstance().setmIsFullScreen(true);
			if (!ControllerUI.getInstance().ismIsFullScreen()
					&& mScaleButton != null) {
				mScaleButton.performClick();
			}
			if (mBtnList != null) {
				mBtnList.setVisibility(View.GONE);
			}
			if (ibNsyBigfull != null) {
				ibNsyBigfull.setVisibility(View.GONE);
			}
			if (mBTNOSYbigListenTV != null) {
				mBTNOSYbigListenTV.setVisibility(View.GONE);
			}
			if (mBigCollect != null) {
				mBigCollect.setBackgroundResource(0);
				mBigCollect.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.zbcollect_n));
			}
            if (mIvNextBigVideow != null) {
                mIvNextBigVideow.setVisibility(View.GONE);
            }
		}
	}

	/**
	 * The first successful call binds the controller; any later call only re-enables the anchor
	 * and refreshes the title. For code-built controllers only a RelativeLayout anchor is handled.
	 * With any other type, isAnchorSuccess stays false and the next call tries again.
	 */
	@Override
	public void setAnchorView(View view) {

		if (isAnchorSuccess) {
			// 锚view设置成功
			if (mAnchor != null) {
				mAnchor.setEnabled(true);
				initTitle();
			}
		} else {
			mAnchor = view;

			if (!mFromXml) {
				// 不是xml
				if (mAnchor instanceof RelativeLayout) {
					RelativeLayout parentLayout = (RelativeLayout) mAnchor;
					mAnchor.setEnabled(true);
					RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					mAdRoot = makeControllerView();

					// Removes an earlier child that carries the same id as the controller root, so
					// repeated attachment does not stack copies of the controls.
					for (int i = 0; i < parentLayout.getChildCount(); i++) {
						if (parentLayout.getChildAt(i).getId() == mAdRoot
								.getId()) {
							parentLayout.removeViewAt(i);
						}
					}
					// Index getChildCount() adds the controls last, which draws them above the
					// video surface, and makes them fill the parent.
					parentLayout.addView(mAdRoot, parentLayout.getChildCount(),
							relLayoutParams);
					initControllerView(mAdRoot);
					isAnchorSuccess = true;

					if (!ControllerUI.getInstance().ismIsFromOffline()) {
						// The play-list process is given the controller root, except in offline
						// mode, where the list button is hidden anyway.
						VodPlayListProcess.getInstance().init(mAdRoot);
					}
				}
			} else {
				initControllerView(mAdRoot);
				isAnchorSuccess = true;
			}

		}

	}

	/**
	 * Only an IjkVideoView is kept; null or any other MediaPlayerControl clears the reference, and
	 * setProgress then returns 0.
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
	 * Inflates controller_vod once and caches it in the field, so repeated anchor attempts reuse
	 * the same view tree. If inflation throws, the stack trace is printed and null is returned.
	 */
	protected View makeControllerView() {
		View mControllerView = null;
		try {
			if (this.mControllerView == null) {
				this.mControllerView = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.controller_vod, null);
			}
			mControllerView = this.mControllerView;

		} catch (Exception e) {
			e.printStackTrace();

		}

		return mControllerView;
	}

	/**
	 * Runs the lookups before the init helpers, because those helpers read the widget fields,
	 * several of them after a null check. setViewHidden makes the controls start hidden, and
	 * initControllerListener goes last because it needs both the widgets and mAnchor.
	 */
	public void initControllerView(View v) {

		mPlayBigTopLayout = (RelativeLayout) v
				.findViewById(R.id.rlVodBigPlayHead);
		mPlayHalfTopLayout = (RelativeLayout) v
				.findViewById(R.id.rlHalfPlayHead);
		mPlayHalfTopLayout2 = (RelativeLayout) v
				.findViewById(R.id.rlHalfPlayHead2);
		mPlayBigLeftLayout = (LinearLayout) v.findViewById(R.id.llVodBigLeft);
		mHalfScreenBottomLayout = (LinearLayout) v
				.findViewById(R.id.halfScreenBottom);
		mNsyBigBottom = (RelativeLayout) v.findViewById(R.id.rlNoSyBottom);
		mlistenerTvContainer = (RelativeLayout) v
				.findViewById(R.id.container_listenerTv);
		mVoiceContainer = (LinearLayout) v.findViewById(R.id.container_voice);
		tvVoice = (TextView) v.findViewById(R.id.vodtvcontrolVoice);
		imgIcon = (ImageButton) v.findViewById(R.id.vodBigVoice);
		mZanting_Image = (ImageView) v.findViewById(R.id.zanting_save_image);
		mProgressBar = (ProgressBar) v.findViewById(R.id.mProgressBar);
		mHalfPlayProgressBar = (SeekBar) v.findViewById(R.id.pbVod);
		mHalfCurTime = (TextView) v.findViewById(R.id.tvCurTimeSmall);
		mHalfTotalTime = (TextView) v.findViewById(R.id.tvTotalTimeSmall);
		mFullPlayProgressBar = (SeekBar) v.findViewById(R.id.pbNsyBigVod);
		mFullCurTime = (TextView) v.findViewById(R.id.tvFullCurTimeSmall);
		mFullTotal = (TextView) v.findViewById(R.id.tvFullTotalTimeSmall);

		mScaleButton = (ImageButton) v.findViewById(R.id.scaleButton); // 小转全
		ibNsyBigfull = (ImageView) v.findViewById(R.id.ibNsyBigfull); // 全转小
		mBtnBigBack = (Button) v.findViewById(R.id.btnBigBack); // 返回
		mTvFullTitle = (TextView) v.findViewById(R.id.tvBigTitle); // 标题
		mTvHalfTitle = (TextView) v
				.findViewById(R.id.head_channle_titile_text_view); // 小标题
		mBtnHalfBack = (Button) v.findViewById(R.id.head_back_button); // 回退按钮
		mBtnHalfListenTV = (Button) v.findViewById(R.id.btnHalfListenTV); // 听电视
		mBtnList = (Button) v.findViewById(R.id.btnList); // 更多
		mBtndownload = (Button) v.findViewById(R.id.btndownload); // 下载
		change_layout= (RelativeLayout) v.findViewById(R.id.change_layout);//加速布局
		change_hls1= (TextView) v.findViewById(R.id.change_hls1);//加速
		change_layout_ivclose= v.findViewById(R.id.change_layout_ivclose);//加速

		mDanMuCb = (CheckBox) v.findViewById(R.id.cbDanMu); // 弹幕按钮
		mBTNOSYbigListenTV = (Button) v.findViewById(R.id.BTNOSYbigListenTV); // 听电视
		mPlayButton = (ImageButton) v.findViewById(R.id.ibPlay); // 播放暂停按钮
		mNsyBigPlay = (ImageButton) v.findViewById(R.id.ibNsyBigPlay); // 全屏播放按钮
		mIvNextBigVideow = (ImageView) v.findViewById(R.id.nextBigVideow); // 下一集
		mIvNextVideo = (ImageView) v.findViewById(R.id.nextVideow);
		mBtnDlnaNsy = (Button) v.findViewById(R.id.btnDlnaNsy);
		dlnaLoadLayout = (RelativeLayout) v.findViewById(R.id.dlna_load);
		mBtnNsyBite = (Button) v.findViewById(R.id.btnNsyBite);
		// Applies a bitrate label that arrived through setBitRateText before the button existed,
		// then drops it so it is applied only once.
		if (mBitRateText != null) {
			mBtnNsyBite.setText(mBitRateText);
			mBitRateText = null;
		}

		mVoiceNsySeekBar = (SeekBar) v.findViewById(R.id.sbNsyVoice);
		mBigCollect = (ImageView) v.findViewById(R.id.ivBigCollect);
		ivBigShare = (ImageView) v.findViewById(R.id.ivBigShare);
		mLockButton = (Button) v.findViewById(R.id.btnLock);
		mLockMiddleImageView = (ImageView) v.findViewById(R.id.ivLockMiddle);
		mPopupMode = (LinearLayout) v.findViewById(R.id.llPopupMode);
		mModelListView = (ListView) v.findViewById(R.id.lvMode);
		mMoreListRelativeLayout = (RelativeLayout) v
				.findViewById(R.id.container_vod_morelist);
		mAdRelativeLayout = (RelativeLayout) v.findViewById(R.id.rlAdPause);
		mAdClose = (ImageView) v.findViewById(R.id.ivAdPauseClose);
		mAdPausePic = (ImageView) v.findViewById(R.id.rlAdPause2);
		mBufferSpeed = (TextView) v.findViewById(R.id.tvBufferSpeed);
		// Underlines the speed-up label by rendering it as HTML.
		change_hls1.setText(Html.fromHtml("<u>加速</u>"));
		mFastForwardBackView = (LinearLayout) v.findViewById(R.id.llControlTime);
		mFastForwardBackCurTime = (TextView) v.findViewById(R.id.tvControlCurTime);
		mFastForwardBackTotalTime = (TextView) v.findViewById(R.id.tvControlTotalTime);
		mGestureArrowImageView = (ImageView) v.findViewById(R.id.ivGestureArrow);

		// Collect is always shown and casting (DLNA) is always hidden at bind time; initOffline
		// may still change the collect icon afterwards.
		mBigCollect.setVisibility(View.VISIBLE);// 收藏
		mBtnDlnaNsy.setVisibility(View.GONE); // 投屏

		mZanting_Image.setVisibility(View.GONE);
		setViewHidden(); // 隐藏控制布局
		initTitle(); // 初始化标题
		initPauseAdView(); // 初始化暂停广告
		initVoiceProgress(); // 初始化音量
		initLockBtn(); // 初始化锁屏
		initMoreBtn(); // 初始化更多列表下载
		initShareView(); // 初始化分享
		initOffline();

		// The danmu checkbox listener is attached before initDanmuCheckState. Restoring a stored
		// state that differs from the current one therefore runs danMuCheckedChangeListener, since
		// CompoundButton reports only real changes.
		initControllerListener();
		initDanmuCheckState();
	}

	/**
	 * Places the danmu checkbox left of the first visible right-hand button: the list button, else
	 * download, else the parent's right edge. Example: a single video outside offline mode has the
	 * list GONE and download VISIBLE, so the checkbox sits left of download.
	 */
	private void initDanmuPosition() {
		if (mDanMuCb != null) {
			RelativeLayout.LayoutParams danMuParams = (RelativeLayout.LayoutParams) mDanMuCb.getLayoutParams();
			if (mBtnList != null && mBtnList.getVisibility() == View.VISIBLE) {
				danMuParams.addRule(RelativeLayout.LEFT_OF, R.id.btnList);
			} else if (mBtndownload != null
					&& mBtndownload.getVisibility() == View.VISIBLE) {

				danMuParams.addRule(RelativeLayout.LEFT_OF, R.id.btndownload);
			} else {
				danMuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			mDanMuCb.setLayoutParams(danMuParams);
		}

	}

	/**
	 * Restores the saved danmu choice from AccHelper when the checkbox is visible, or in full
	 * screen even while it is hidden.
	 */
	private void initDanmuCheckState() {
		if (mDanMuCb != null && mDanMuCb.getVisibility() == View.VISIBLE) {
			mDanMuCb.setChecked(AccHelper.getDanmuChange(getContext()));

		} else if (mDanMuCb != null
				&& ControllerUI.getInstance().ismIsFullScreen()) {
			mDanMuCb.setChecked(AccHelper.getDanmuChange(getContext()));
		}

	}

	/**
	 * Picking the already checked mode only closes the popup. Otherwise, with a network, the
	 * current position is stored as the bitrate position and as VodManager's continue time, so the
	 * new stream can resume there. The player is then stopped and the new URL started, and the
	 * checked flags are rewritten so exactly the picked index is checked. Any exception is
	 * swallowed.
	 */
	AdapterView.OnItemClickListener bitRateChgListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, View view,
				final int position, long id) {

			try {
				// Checked first, so without a network the running stream is left untouched.
				if (!NetUtils.isNetworkConnected(mContext)) {
					ToastTools.showShort(mContext, R.string.dialog_network_msg);
					return;
				}

				modeLists = VodManager.getInstance().getModeLists();
				final PlayModeBean bean = modeLists.get(position);

				if (bean.isChecked()) {
					mPopupMode.setVisibility(View.GONE);
				} else {
                    // A pause ad from before the switch is removed and its flag cleared, because
                    // playback restarts.
                    if (mAdRelativeLayout != null && ControllerUI.getInstance().ismIsHasAdPic()) {
                        mAdRelativeLayout.setVisibility(View.GONE);
                        ControllerUI.getInstance().setmIsHasAdPic(false);
                    }
					initBitRateBtn(); // 初始化码率
					ControllerUI.getInstance().setmIsUserPause(false);
					mPopupMode.setVisibility(View.GONE);
					ControllerUI.getInstance().setmIsBitRateChange(true);
					// Read before stopPlayer, since the player is stopped and released immediately
					// after.
					ControllerUI.getInstance().setmBitRatePosition(
							mIjkVideoView.getCurrentPosition());
					VodManager.getInstance().setmContinueTime(
							mIjkVideoView.getCurrentPosition());

					stopPlayer(); // 停止播放器

					if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
						PlayVideoTracker.getInstance(mContext).getVodPlay()
								.onStateChanged("stopped");
						PlayVideoTracker.getInstance(mContext).getVodPlay()
								.endPlay();
						Logs.e("tongji:", "run vod endPlay");
					}

					// Starts a new tracking session on the same view before playStart loads the
					// new URL.
					PlayVideoTracker.getInstance(mContext)
							.addVodGuoShuangbeginPerparing(mContext,
									mIjkVideoView);

					VodPlayProcess.getInstance(mContext, mIjkVideoView)
							.setIjkVideoView(mIjkVideoView)
							.playStart(bean.getPlayUrl()); // 开始播放
					setBtnPlayBgResource(R.drawable.chuangkou_zanting); // 设置播放暂停按钮

					mBtnNsyBite.setText(bean.getTitle()); // 设置标题

					for (int index = 0; index < modeLists.size(); index++) {
						if (index == position) {
							modeLists.get(index).setChecked(true);
						} else {
							modeLists.get(index).setChecked(false);
						}
					}
					modeAdapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
			}

		}
	};

	/**
	 * Binds every control to its listener and then builds the gesture pipeline, which routes the
	 * anchor's touches through GestureDetector and MyGestureListener into mGestureListener.
	 */
	private void initControllerListener() {

		if (mScaleButton != null) {
			mScaleButton.requestFocus();
			mScaleButton.setOnClickListener(mScaleListener);
		}

		if (ibNsyBigfull != null) {
			ibNsyBigfull.requestFocus();
			ibNsyBigfull.setOnClickListener(mScaleListener);
		}

		if (mBtnHalfListenTV != null) {
			mBtnHalfListenTV.requestFocus();
			mBtnHalfListenTV.setOnClickListener(tvListener);
		}
		if (mBTNOSYbigListenTV != null) {
			mBTNOSYbigListenTV.requestFocus();
			mBTNOSYbigListenTV.setOnClickListener(tvListener);
		}
		if (mDanMuCb != null) {
			mDanMuCb.requestFocus();
			mDanMuCb.setOnCheckedChangeListener(danMuCheckedChangeListener);

		}
		if (mPlayButton != null) {
			mPlayButton.requestFocus();
			mPlayButton.setOnClickListener(playOrPauseListener);
		}
		if (mNsyBigPlay != null) {
			mNsyBigPlay.requestFocus();
			mNsyBigPlay.setOnClickListener(playOrPauseListener);
		}
		if (mAdClose != null) {
			mAdClose.requestFocus();
			mAdClose.setOnClickListener(closePausePicListener);
		}
		if (mAdRelativeLayout != null) {
			mAdRelativeLayout.requestFocus();
			mAdRelativeLayout.setOnClickListener(mAdDetailListener);
		}
		if (mIvNextVideo != null) {
			mIvNextVideo.requestFocus();
			mIvNextVideo.setOnClickListener(nextClickListener);
		}
		if (mIvNextBigVideow != null) {
			mIvNextBigVideow.requestFocus();
			mIvNextBigVideow.setOnClickListener(nextClickListener);
		}
		if (mVoiceNsySeekBar != null) {
			mVoiceNsySeekBar.setOnSeekBarChangeListener(voiceSeekBarChgListener);
		}
		if (mBigCollect != null) {
			mBigCollect.requestFocus();
			mBigCollect.setOnClickListener(collectListener);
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
		if (ivBigShare != null) {
			ivBigShare.requestFocus();
			ivBigShare.setOnClickListener(shareListener);
		}
		if (mBtnList != null) {
			mBtnList.requestFocus();
			mBtnList.setOnClickListener(moreListListener);
		}
		if (mBtndownload != null) {
			mBtndownload.requestFocus();
			mBtndownload.setOnClickListener(downloadListener);
		}
		if (change_hls1 != null) {
			change_hls1.requestFocus();
			change_hls1.setOnClickListener(speedUpListener);
		}
		if (mBtnNsyBite != null) {
			mBtnNsyBite.requestFocus();
			mBtnNsyBite.setOnClickListener(bitBateListener);
		}
		if (mModelListView != null) {
			mModelListView.setOnItemClickListener(bitRateChgListener);
		}

		if (mBtnHalfBack != null) {
			mBtnHalfBack.setOnClickListener(halfBackListener);
		}

		// In the micro-video tab the half-screen back button is hidden.
		if (ControllerUI.getInstance().ismIsMicroVideoTab()) {
			mBtnHalfBack.setVisibility(View.GONE);
		}
		if (mBtnBigBack != null) {
			mBtnBigBack.setOnClickListener(fullBackListener);
		}

		if (mHalfPlayProgressBar != null) {
			mHalfPlayProgressBar.setOnSeekBarChangeListener(onPlaySeekBarChgListener);
		}
		if (mFullPlayProgressBar != null) {
			// Horizontal padding of 9 pixels on the full-screen bar.
			mFullPlayProgressBar.setPadding(9, 0, 9, 0);
			mFullPlayProgressBar.setOnSeekBarChangeListener(onPlaySeekBarChgListener);
		}
		// Touching either progress bar cancels the pending auto-hide, and releasing it restarts
		// the countdown.
		mHalfPlayProgressBar.setOnTouchListener(hideViewTouchListenter);
		mFullPlayProgressBar.setOnTouchListener(hideViewTouchListenter);

		mGestureListener = new GestureListener() {

			@Override
			public void singleClickCallback() {
				// Taps are ignored while the player's current controller is an AdMediaController.
				if ((mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof AdMediaController)) {
					return;
				}

				// Evaluated as A || (B && C): if the more-list is open, or ads are not finished
				// while hosted by VodPlayActivity, a tap only closes the more-list.
				if (mMoreListRelativeLayout.getVisibility() == View.VISIBLE
						|| !Advertisement.getInstance(mContext).ismAdEnd()
						&& (mContext instanceof VodPlayActivity)) {
					hideMoreListView();
				} else {
					// 切换控制布局的显示

					playHandler.removeMessages(FADE_OUT_CONTROLS);
					if (mIsControllViewVisiable) {
						setViewHidden();
						// 设置控制布局不显示
						mIsFromScreenChg = false;
					} else if (ControllerUI.getInstance().ismIsUserLock()) {
						mLockMiddleImageView.setVisibility(View.VISIBLE);
						playHandler.sendEmptyMessageDelayed(MSG_RESET_LOCK_IMAGE,
								1000 * 2);
					} else {
						/**
						 * 竖屏不要显示底部
						 */
						if (mContext != null && ((Activity)  mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            ControllerUI.getInstance().setmIsFullScreen(false);
                        }else{
                            ControllerUI.getInstance().setmIsFullScreen(true);
                        }
						setViewVisiable();
						playHandler.sendEmptyMessageDelayed(FADE_OUT_CONTROLS, SHOW_CONTROLS_DUEATION);

					}

				}
			}

			@Override
			public void doubleClickCallback() {
				// A double tap follows the same path as clicking the play/pause button.
				Logs.e("双击监听", "------------------------------------>>>>>Vod  684");
				if (mPlayButton != null) {
					mPlayButton.performClick();
				}
			}

			@Override
			public void moveVoiceCallback(int voiceProgress) {
				setVoice(voiceProgress);
				mVoiceContainer.setVisibility(View.VISIBLE);
				int voice = (int) ((float) voiceProgress / mMaxVolume * 100);
				imgIcon.setBackgroundResource(voice != 0 ? R.drawable.yinliang_android
						: R.drawable.yinliang_off_android);
				tvVoice.setText(voice + "%");
				mProgressBar.setProgress(voice);
				// When the flag says the volume came from a key press, no touch-up will follow to
				// hide the overlay, so HIDE_VOICE hides it after 1.5 seconds.
				if (ControllerUI.getInstance().ismIsVoiceKeyDown()) {
					ControllerUI.getInstance().setmIsVoiceKeyDown(false);
					playHandler.removeMessages(HIDE_VOICE);
					playHandler.sendEmptyMessageDelayed(HIDE_VOICE, 1500);
				}
			}

			@Override
			public void moveBrightnessCallback(int bribghtness) {
				imgIcon.setBackgroundResource(R.drawable.brightness_icon);
				mVoiceContainer.setVisibility(View.VISIBLE);
				tvVoice.setText(bribghtness + "%");
				mProgressBar.setProgress(bribghtness);
				Logs.e("bright", "moveBrightnessCallback    mBrightness = "
						+ bribghtness);
			}

			@Override
			public void moveProgressCallBack(long progress) {

			}

			@Override
			public void moveStartProgress() {
				mFastForwardBackView.setVisibility(View.VISIBLE);

			}

			// Shows the gesture's target time against the total, and keeps the target so the
			// anchor touch listener can seek on release.
			@Override
			public void moveProgressCallBack(int progress) {
				mFastForwardBackTotalTime.setText(StringTools.fromTimeToString(mIjkVideoView.getDuration()));
				mFastForwardBackCurTime.setText(StringTools.fromTimeToString(progress));
				mFastCurreentProgress = progress;
			}

			@TargetApi(16)
			@Override
			public void moveImageBackground(int id) {
				mFastForwardBackView.setVisibility(View.VISIBLE);
				if (Build.VERSION.SDK_INT >= 16) {
					mGestureArrowImageView.setBackground(mContext.getResources().getDrawable(id));
				} else {
					mGestureArrowImageView.setBackgroundDrawable(mContext.getResources().getDrawable(id));
				}
			}

		};

		// The gesture listener receives mIjkVideoView as it is now, so the player must already be
		// set through setMediaPlayer.
		myGestureListener = new MyGestureListener(mContext, mIjkVideoView,
				mGestureListener);

		mGestureDetector = new GestureDetector(mContext, myGestureListener);
		// 添加手势监听

		mAnchor.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (mGestureDetector != null) {
					boolean handled = mGestureDetector.onTouchEvent(event);

					if (!handled) {
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							mVoiceContainer.setVisibility(View.GONE);
							mFastForwardBackView.setVisibility(View.GONE);
							if (myGestureListener.mMoveDone) {
								// 水平滑动结束后跳转到快进快退的位置
								if (MyGestureListener.mControlType == 1) {
									if (PlayVideoTracker.getInstance(mContext)
											.getVodPlay() != null) {
										PlayVideoTracker.getInstance(mContext)
												.getVodPlay()
												.onStateChanged("seeking");
									}
									mIjkVideoView.seekTo(mFastCurreentProgress);
								}
							}
							myGestureListener.mMoveDone = false;
							break;
						}
					}
				}

				// Returns true for every event so the anchor keeps receiving the rest of each
				// gesture after ACTION_DOWN.
				return true;
			}
		});

	}

	/**
	 * Copies the current bean's title into both title views, except the half-screen title in the
	 * micro-video tab. Without a bean the titles stay as they are.
	 */
	public void initTitle() {
		if (PlayDataManage.getInstance(mContext).getmVodBean() != null) {
			String title = PlayDataManage.getInstance(mContext).getmVodBean()
					.getTitle();

			if (!ControllerUI.getInstance().ismIsMicroVideoTab()
					&& mTvHalfTitle != null) {
				mTvHalfTitle.setText(title);

			}

			if (mTvFullTitle != null) {
				mTvFullTitle.setText(title);
			}
		}

	}

	/**
	 * Always hides the pause ad. If listen-TV was active and all ads are over, the listen-TV run
	 * starts again. A timeout, stop or exception resets the listen-TV UI through
	 * dealChgNoListenerTV, which does not restart the video.
	 */
	public void initPauseAdView() {
		if (mAdRelativeLayout != null) {
			mAdRelativeLayout.setVisibility(View.GONE);
		}
		if (ControllerUI.getInstance().ismIsListenerTV()
				&& Advertisement.getInstance(mContext).ismAdTotalEnd()) {
			ListenTvManager.getInstance(mContext).run(new ListenTVListener() {

				@Override
				public void timeOutCallback(String timeOutMsg) {
					dealChgNoListenerTV();
				}

				@Override
				public void startSuccCallback() {

				}

				@Override
				public void stopSuccCallback() {
					dealChgNoListenerTV();

				}

				@Override
				public void exceptionCallback(String exceptionMsg) {
					dealChgNoListenerTV();
				}
			}, true, -1);
		}

	}

	/**
	 * Runs the slide-out animation only when the list is actually visible, so repeated hides do
	 * not replay it.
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
	 * Central hide path used by taps, timers and many buttons. It also stops the progress loop by
	 * removing pending SHOW_PROGRESS messages. It does not cancel a pending FADE_OUT_CONTROLS.
	 */
	public void setViewHidden() {

		hideHalfScreenView(); // 隐藏头部或者底部
		hideNoWithTimeShiftView(); // 隐藏全屏布局
		if (mPopupMode != null) {
			mPopupMode.setVisibility(View.GONE); // 隐藏码率列表
		}
		mIsControllViewVisiable = false;
		hideMoreListView();
		DanMuUtil.getInstance(mContext).hideInputDanMuBtn();

		playHandler.removeMessages(SHOW_PROGRESS);

	}

	/**
	 * Copies the current frame from the render view, which is cast to TextureView, into an RGB_565
	 * bitmap of the view's size; RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888. Below API
	 * 14 it returns null.
	 */
	public Bitmap initCover() {

		TextureView textureView = (TextureView) mIjkVideoView.getRenderView();
		Bitmap bitmap = Bitmap.createBitmap(textureView.getWidth(),
				textureView.getHeight(), Bitmap.Config.RGB_565);// 设置位图的宽高
		if (Build.VERSION.SDK_INT >= 14) {
			bitmap = textureView.getBitmap(bitmap);
		} else {
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * In full screen it swaps to the full-screen layouts, refreshes the button states that depend
	 * on mode, and syncs danmu with the saved choice. Otherwise it shows the half-screen layouts.
	 * In both cases it starts the progress loop and marks the controls visible.
	 */
	private void setViewVisiable() {

		if (ControllerUI.getInstance().ismIsFullScreen()) {
			hideHalfScreenView();
			showNoWithTimeShiftView(); // 全屏时
			initBitRateBtn();
			initListenTVBtn();
			initShareView();
			initCollectBtn();
			initDanMuBtn(); // 初始化弹幕
			initDanmuPosition();
			if (mDanMuCb != null) {
				// Setting the checkbox from the saved choice runs the change listener if the state
				// differs, which configures or tears down danmu.
				mDanMuCb.setChecked(AccHelper.getDanmuChange(getContext()));
			}
			if (mDanMuCb != null && mDanMuCb.isChecked()) {

				if (ControllerUI.getInstance().ismIsFullScreen()
						&& !ControllerUI.getInstance().ismIsInteractionPlay()
						&& !ControllerUI.getInstance().ismIsMicroVideoTab()
						&& !ControllerUI.getInstance().ismIsFromOffline()) {

					DanMuUtil.getInstance(mContext).showInputDanMuBtn();
				} else {
					mDanMuCb.setVisibility(View.GONE);
					DanMuUtil.getInstance(mContext).hideDanMu();
					DanMuUtil.getInstance(mContext).hideDanMuView();
					DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
				}
			} else {
				DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
			}
		} else {
			showHalfScreenView();
			hideNoWithTimeShiftView();
		}
		playHandler.sendEmptyMessage(SHOW_PROGRESS);
		mIsControllViewVisiable = true;
	}

	/**
	 * Both bars use a 0..100 scale. Example: position 30000 ms of 120000 ms gives 30000*100/120000
	 * = 25. The buffer percentage becomes the secondary progress, and the returned position lets
	 * the handler align its next tick. While dragging, or without a player, nothing changes and 0
	 * is returned.
	 */
	private long setProgress() {
		if (mIjkVideoView == null || mDragging) {
			return 0;
		}
		int position = mIjkVideoView.getCurrentPosition();
		int duration = mIjkVideoView.getDuration();
		if (mHalfPlayProgressBar != null) {
			// A duration of 0 or less, such as before the stream is prepared, leaves the bars
			// where they are.
			if (duration > 0) {
				long pos = position * 100 / duration;
				mHalfPlayProgressBar.setProgress((int) pos);
				mFullPlayProgressBar.setProgress((int) pos);
			}
			int percent = mIjkVideoView.getBufferPercentage();
			mHalfPlayProgressBar.setSecondaryProgress(percent);
			mFullPlayProgressBar.setSecondaryProgress(percent);
		}

		// Stored even when zero; the seek listener converts drag percentages to milliseconds with
		// this value.
		mDuration = duration;
		if (mHalfTotalTime != null) {
			mHalfTotalTime.setText(generateTime(mDuration));
		}
		if (mHalfCurTime != null) {
			mHalfCurTime.setText(generateTime(position));
		}
		if (mFullTotal != null) {
			mFullTotal.setText(generateTime(mDuration));
		}
		if (mFullCurTime != null) {
			mFullCurTime.setText(generateTime(position));
		}
		return position;
	}

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds this view, normally the UI thread.
	 */
	public Handler playHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgNum = msg.what;

			long pos;

			switch (msgNum) {
			case FADE_OUT:
				hide();
				break;
			case SHOW_PROGRESS:
				pos = setProgress();
				if (!mDragging && mIsControllViewVisiable) {
					msg = obtainMessage(SHOW_PROGRESS);
					// Aligns the next refresh to the next whole second. Example: pos 12345 gives
					// 12345 % 1000 = 345, so the next tick comes 655 ms later, at about 13000 ms,
					// when the shown seconds change. The loop ends once the controls hide or a
					// drag starts.
					sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
			case FADE_OUT_CONTROLS:
				setViewHidden();
				break;
			case HIDE_VOICE:
				if (mVoiceContainer != null) {
					mVoiceContainer.setVisibility(View.GONE);
				}
				break;
			case MSG_RESET_LOCK_IMAGE:
				if (mLockMiddleImageView != null) {
					mLockMiddleImageView.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * Returns early if any full-screen layout is missing, or if they are already hidden, so the
	 * hide animation is not replayed.
	 */
	private void hideNoWithTimeShiftView() {
		if (mNsyBigBottom == null || mPlayBigTopLayout == null
				|| mPlayBigLeftLayout == null) {
			return;
		}
		if (mNsyBigBottom.getVisibility() == View.GONE) {
			return;
		}

		if (ControllerUI.getInstance().ismIsShowAnimation()) {
			mPlayBigTopLayout.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.top_up));
			mNsyBigBottom.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.bottom_down));
			mPlayBigLeftLayout.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.left_out));
		}
		mPlayBigTopLayout.setVisibility(View.GONE);
		mPlayBigLeftLayout.setVisibility(View.GONE);
		mNsyBigBottom.setVisibility(View.GONE);
	}

	private void hideHalfScreenView() {

		// The second half-screen header follows the full-screen flag even while hiding, and is
		// never re-shown in the micro-video tab.
		if (mPlayHalfTopLayout2 != null) {
			if (ControllerUI.getInstance().ismIsFullScreen()) {
				mPlayHalfTopLayout2.setVisibility(View.GONE);
			} else if (!ControllerUI.getInstance().ismIsMicroVideoTab()) {
				mPlayHalfTopLayout2.setVisibility(View.VISIBLE);
			}
		}
		// A micro-video paused by the user keeps its captured frame on screen even with the
		// controls hidden.
		if (ControllerUI.getInstance().ismIsMicroVideoTab()
				&& ControllerUI.getInstance().ismIsUserPause()) {
			mZanting_Image.setVisibility(View.VISIBLE);
			mZanting_Image.setImageBitmap(mSavebitmap);
		} else {
			mZanting_Image.setVisibility(View.GONE);
		}

		if (mHalfScreenBottomLayout == null
				|| mHalfScreenBottomLayout.getVisibility() == View.GONE) {
			return;
		}

		// The hide animation is skipped when the hide comes from a screen switch, because
		// mIsFromScreenChg is set just before.
		if (ControllerUI.getInstance().ismIsShowAnimation()
				&& !mIsFromScreenChg) {

			mHalfScreenBottomLayout.startAnimation(AnimationUtils
					.loadAnimation(mContext, R.anim.bottom_down));
			mPlayHalfTopLayout.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.top_up));
		}

		mHalfScreenBottomLayout.setVisibility(View.GONE);
		mPlayHalfTopLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the half-screen header and bottom bar. The header and the second header stay hidden in
	 * the micro-video tab, and the half-screen listen-TV button is always hidden.
	 */
	private void showHalfScreenView() {

		if (mScaleButton != null) {
			mScaleButton.setVisibility(View.VISIBLE);
		}
		if (!(ControllerUI.getInstance().ismIsMicroVideoTab() && ControllerUI
				.getInstance().ismIsUserPause())) {
			mZanting_Image.setVisibility(View.GONE);
		} else {
			mZanting_Image.setVisibility(View.VISIBLE);
			mZanting_Image.setImageBitmap(mSavebitmap);
		}

		if (ControllerUI.getInstance().ismIsFullScreen()) {
			mPlayHalfTopLayout2.setVisibility(View.GONE);
		} else if (!ControllerUI.getInstance().ismIsMicroVideoTab()) {
			mPlayHalfTopLayout2.setVisibility(View.VISIBLE);
		}
		if (ControllerUI.getInstance().ismIsShowAnimation()) {
			mPlayHalfTopLayout.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.top_down));
			mHalfScreenBottomLayout.startAnimation(AnimationUtils
					.loadAnimation(mContext, R.anim.bottom_up));

		}
		mHalfScreenBottomLayout.setVisibility(View.VISIBLE);
		if (!ControllerUI.getInstance().ismIsMicroVideoTab()) {
			mPlayHalfTopLayout.setVisibility(View.VISIBLE);
		}

		mBtnHalfListenTV.setVisibility(View.GONE);
	}

	/**
	 * Assumes initControllerView found all three full-screen layouts; unlike the hide path there
	 * is no null check.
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
	 * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up. Example: 3725000 ms is 3725
	 * s, which gives 01:02:05; 65000 ms gives 01:05. Locale.US keeps ASCII digits.
	 */
	private static String generateTime(long position) {
		int totalSeconds = (int) (position / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours,
				minutes, seconds).toString() : String.format(Locale.US,
				"%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * Toggles listen-TV audio while its panel is shown. A start shows the pause icon and clears
	 * the listen-TV pause flag; a stop shows the play icon and sets it.
	 */
	private void performLisTVPlayPause() {
		ListenTvManager.getInstance(mContext).performClickListen(
				new ListenTVListener() {

					@Override
					public void timeOutCallback(String timeOutMsg) {

					}

					@Override
					public void startSuccCallback() {
						ListenTvManager.getInstance(mContext).setmIsTVListenerPause(false);
						setBtnPlayBgResource(R.drawable.quanping_zanting);
					}

					@Override
					public void stopSuccCallback() {
						ListenTvManager.getInstance(mContext).setmIsTVListenerPause(true);
						setBtnPlayBgResource(R.drawable.chuangkou_bofang);
					}

					@Override
					public void exceptionCallback(String exceptionMsg) {

					}
				});
	}

	/**
	 * Starts listen-TV only after all ads have finished, handing over the current position, or -1
	 * without a player. On success the video and danmu pause, the listen-TV panel appears, and the
	 * cast, bitrate and list buttons are dimmed to alpha 100 of 255 and disabled. A timeout,
	 * exception or stop returns to video through dealNoListenerTV.
	 */
	public void performLisTVClick() {
		if (Advertisement.getInstance(mContext).ismAdTotalEnd()) {
			ListenTvManager.getInstance(mContext).run(new ListenTVListener() {
				@Override
				public void timeOutCallback(String timeOutMsg) {
					MyToast.showToast(mContext, timeOutMsg, Toast.LENGTH_SHORT);
					dealNoListenerTV();
				}

				@Override
				public void startSuccCallback() {

					mIjkVideoView.pause();
					DanMuUtil.getInstance(mContext).pauseDanMu();
					// 统计听电视

					if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
						PlayVideoTracker.getInstance(mContext).getVodPlay()
								.onStateChanged("paused");
					}
					setBtnPlayBgResource(R.drawable.quanping_zanting);
					setLisTVContainerVisiable(true);
					setBtnLisTVBgResource(R.drawable.live_play_listener_watchtv_fs);
					/* 点击按钮透明度设置 */
					setDlnaAlphaClick(100, false); // 设置投屏按钮透明还有可点击
					setBiteAlphaClickColor(100, false,
							R.color.live_play_days_gray); // 设置码率按钮
					setMoreBtnClick(100, false); // 更多列表
					ControllerUI.getInstance().setmIsListenerTV(true);
					if (mDanMuCb != null) {
						mDanMuCb.setVisibility(View.GONE);
					}
					DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
				}

				@Override
				public void stopSuccCallback() {

					dealNoListenerTV();
				}

				@Override
				public void exceptionCallback(String exceptionMsg) {
					MyToast.showToast(mContext, exceptionMsg, Toast.LENGTH_SHORT);
					dealNoListenerTV();
				}
			}, true,
					mIjkVideoView != null ? mIjkVideoView.getCurrentPosition()
							: -1);
		}

	}

	/**
	 * Leaves listen-TV and goes back to video: it hides the panel, restarts the player, re-enables
	 * the dimmed buttons and recomputes danmu. In full screen outside the special modes, a checked
	 * box shows the input button and otherwise danmu resumes; in other cases every danmu layer is
	 * hidden.
	 */
	private void dealNoListenerTV() {
		setLisTVContainerVisiable(false);
		setBtnLisTVBgResource(R.drawable.liveplay_listentv_big_icon);
		mIjkVideoView.start();
		if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
			PlayVideoTracker.getInstance(mContext).getVodPlay()
					.onStateChanged("playing");
		}
		setBtnPlayBgResource(R.drawable.quanping_zanting);

		setDlnaAlphaClick(255, true); // 设置投屏按钮不透明还有可点击
		setBiteAlphaClickColor(255, true, R.color.white); // 设置码率按钮
		setMoreBtnClick(255, true); // 更多列表
		PlayDataManage.getInstance(mContext).setmIsListenerTV(false);
		initDanMuBtn();
		initDanmuPosition();
		if (ControllerUI.getInstance().ismIsFullScreen()
				&& !ControllerUI.getInstance().ismIsInteractionPlay()
				&& !ControllerUI.getInstance().ismIsMicroVideoTab()
				&& !ControllerUI.getInstance().ismIsFromOffline()) {
			if (mDanMuCb != null && mDanMuCb.isChecked()) {
				DanMuUtil.getInstance(mContext).showInputDanMuBtn();
			} else {
				DanMuUtil.getInstance(mContext).resumeDanMu();
			}

		} else {
			mDanMuCb.setVisibility(View.GONE);
			DanMuUtil.getInstance(mContext).hideDanMu();
			DanMuUtil.getInstance(mContext).hideDanMuView();
			DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
		}

	}

	/**
	 * Resets only the listen-TV UI, the button states and the manager's live state to LIVE_NORMAL,
	 * without restarting the video or touching danmu.
	 */
	private void dealChgNoListenerTV() {
		setLisTVContainerVisiable(false);
		setBtnLisTVBgResource(R.drawable.liveplay_listentv_big_icon);
		setBtnPlayBgResource(R.drawable.quanping_zanting);
		setDlnaAlphaClick(255, true); // 设置投屏按钮不透明还有可点击
		setBiteAlphaClickColor(255, true, R.color.white); // 设置码率按钮
		setMoreBtnClick(255, true); // 更多列表
		PlayDataManage.getInstance(mContext).setmIsListenerTV(false);
		ListenTvManager.getInstance(mContext).mLiveState = LiveState.LIVE_NORMAL;

	}

	/**
	 * Sets the same drawable on both play/pause buttons. The calling code uses quanping_zanting
	 * while playing and chuangkou_bofang while paused.
	 */
	public void setBtnPlayBgResource(int resource) {
		if (mNsyBigPlay != null) {
			mNsyBigPlay.setBackgroundResource(resource);
		}
		if (mPlayButton != null) {
			mPlayButton.setBackgroundResource(resource);
		}
	}

	public boolean isListenTVBgVisiable() {

		if (mlistenerTvContainer != null
				&& mlistenerTvContainer.getVisibility() == View.VISIBLE) {

			return true;
		}
		return false;
	}

	/**
	 * Visibility is set first, then a right-side slide in or out is played to match.
	 */
	private void setLisTVContainerVisiable(boolean isVisiable) {
		mlistenerTvContainer.setVisibility(isVisiable ? View.VISIBLE
				: View.GONE);
		mlistenerTvContainer
				.startAnimation(AnimationUtils.loadAnimation(
						mContext,
						isVisiable ? R.anim.right_enter : R.anim.right_out));
	}

	private void setBtnLisTVBgResource(int resource) {
		if (mBtnHalfListenTV != null) {
			mBtnHalfListenTV.setBackgroundResource(resource);
		}
		if (mBTNOSYbigListenTV != null) {
			mBTNOSYbigListenTV.setBackgroundResource(resource);
		}
	}

	/**
	 * Alpha uses the drawable range 0..255; the listen-TV code passes 100 to dim and 255 to
	 * restore.
	 */
	private void setDlnaAlphaClick(int alpha, boolean isClickable) {
		if (mBtnDlnaNsy != null) {
			mBtnDlnaNsy.getBackground().setAlpha(alpha);
			mBtnDlnaNsy.setClickable(isClickable);
		}
	}

	private void setBiteAlphaClickColor(int alpha, boolean isClickable,
			int colorId) {
		if (mBtnNsyBite != null) {
			mBtnNsyBite.getBackground().setAlpha(alpha);
			mBtnNsyBite.setTextColor(getResources().getColor(colorId));
			mBtnNsyBite.setClickable(isClickable);

		}
	}

	private void setMoreBtnClick(int alpha, boolean isClickable) {
		if (mBtnList != null) {
			mBtnList.getBackground().setAlpha(alpha);
			mBtnList.setClickable(isClickable);
		}
	}



	View.OnClickListener nextListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			SharedPreferences settings = mContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);
			String autoPlayOnOff = settings.getString("autoplay_on_off", "1");
			if (autoPlayOnOff.equals("1")) {
				EventBus.getDefault().post(new EventCenter<String>(91011));
			}
		}
	};

	/**
	 * Clears the user-pause flag, marks a next-episode click, hides the controls and danmu, then
	 * posts an EventCenter with code 91011 on the default EventBus; the switch itself is done by
	 * whichever subscriber handles that code.
	 */
	View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ControllerUI.getInstance().setmIsUserPause(false);
			ControllerUI.getInstance().setmIsClickNextPlay(true);
			setViewHidden();
			DanMuUtil.getInstance(mContext).hideDanMu();
			EventBus.getDefault().post(new EventCenter<String>(91011));
		}
	};

	/**
	 * Loads the pause ad asynchronously. On success it is shown only if a player exists and is
	 * still paused, since the user may have resumed meanwhile. The ad click URL and the has-ad
	 * flag are recorded then; a failed load hides the ad area and clears the flag.
	 */
	private void showPauseAd() {

		AppContext.getInstance().getAdvertManager()
				.setVodBean(PlayDataManage.getInstance(mContext).getmVodBean())
				.showPausePic(false, new AdListener() {
					@Override
					public void loadPauseFailedCallback() {
						if (mAdRelativeLayout != null) {
							mAdRelativeLayout.setVisibility(View.GONE);
                            ControllerUI.getInstance().setmIsHasAdPic(false);
                        }

					}

					@Override
					public void loadPauseCompleteCallback(FocusImageAd ad) {
                        if (mAdRelativeLayout != null && mIjkVideoView != null && !mIjkVideoView.isPlaying()) {
                            setAdSize(true);
                            mAdRelativeLayout.setVisibility(View.VISIBLE);
                            FinalBitmap.create(mContext).display(mAdPausePic, ad.getUrl());
                            Advertisement.getInstance(mContext).setmAdPauseClickUrl(ad.getClick());
							ControllerUI.getInstance().setmIsHasAdPic(true);
						}
					}
				});
	}

	public void hiddenScaleBtn() {
		if (mScaleButton != null) {
			mScaleButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Flips the full-screen flag and applies it to the player. mIsFromScreenChg is set before
	 * setViewHidden so the half-screen hide skips its animation. Entering full screen while
	 * playing, with danmu switched on and no special mode, requests danmu for the current
	 * position.
	 */
	private View.OnClickListener mScaleListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ControllerUI.getInstance().setmIsDoShare(false);
			ControllerUI.getInstance().setmIsFullScreen(
					!ControllerUI.getInstance().ismIsFullScreen());
			mIjkVideoView.setFullscreen(
					ControllerUI.getInstance().ismIsFullScreen(), mContext);
			mIsFromScreenChg = true;
			setViewHidden();
			ControllerUI.getInstance().setmDanMuOpend(
					AccHelper.getDanmuChange(getContext()));
			if (ControllerUI.getInstance().ismIsFullScreen()
					&& ControllerUI.getInstance().ismDanMuOpend()
					&& !ControllerUI.getInstance().ismIsUserPause()
					&& !ControllerUI.getInstance().ismIsFromOffline()
					&& !ControllerUI.getInstance().ismIsMicroVideoTab()
					&& !ControllerUI.getInstance().ismIsInteractionPlay()) {
				VodPlayBean mVodPlayBean = PlayDataManage
						.getInstance(mContext).getmVodBean();
				DanMuUtil.getInstance(mContext).requestDanMuData(
						mVodPlayBean != null ? mVodPlayBean.getVid() : null,
						mIjkVideoView.getCurrentPosition(), 0);
			}
			if (ControllerUI.getInstance().ismIsFullScreen()) {
				ControllerUI.getInstance().setmIsClickIntoFull(true);
			} else {
				ControllerUI.getInstance().setmIsClickExitFull(true);
			}
		}
	};

	View.OnClickListener tvListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// A pause ad is hidden before listen-TV starts.
			hideAd();
			performLisTVClick();
			VodPlayBean entity = PlayDataManage.getInstance(mContext)
					.getmVodBean();
			String title = PlayDataManage.getInstance(mContext).getmVodBean()
					.getTitle();
			if (entity != null && !TextUtils.isEmpty(title)) {
			}
		}
	};

	/**
	 * Three branches: with the listen-TV panel visible it toggles listen-TV audio, while playing
	 * it pauses, and otherwise it resumes.
	 */
	View.OnClickListener playOrPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mAdRelativeLayout != null && mAdPausePic != null) {
				mAdRelativeLayout.setVisibility(View.GONE);
			}
			ControllerUI.getInstance().setmIsAdDetailBack(false);

			if (mlistenerTvContainer.getVisibility() == View.VISIBLE) {

				performLisTVPlayPause();
			} else if (mIjkVideoView.isPlaying()) {
				mIjkVideoView.pause();
				DanMuUtil.getInstance(mContext).pauseDanMu();
				if (ControllerUI.getInstance().ismIsMicroVideoTab()) {
					// In the micro-video tab the frame is captured after pausing, so the cover
					// shows where playback stopped.
					mSavebitmap = initCover();
				}

				ControllerUI.getInstance().setmIsUserPause(true);
				if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
					PlayVideoTracker.getInstance(mContext).getVodPlay()
							.onStateChanged("paused");
				}
				// The pause ad is requested only in full screen and outside offline and
				// micro-video modes.
				if (ControllerUI.getInstance().ismIsFullScreen()
						&& !ControllerUI.getInstance().ismIsFromOffline()
						&& !ControllerUI.getInstance().ismIsMicroVideoTab()) {
					showPauseAd();
				}

				setBtnPlayBgResource(R.drawable.chuangkou_bofang);
			} else {
				mZanting_Image.setVisibility(View.GONE);
				ControllerUI.getInstance().setmIsUserPause(false);

				// Seeks to the current position before starting when the interaction-history flag
				// is set, then clears that flag.
				if (ControllerUI.getInstance().ismIsSeekToInterPlayHistory()) {
					mIjkVideoView.seekTo(mIjkVideoView.getCurrentPosition());
					ControllerUI.getInstance().setmIsSeekToInterPlayHistory(
							false);

				}
				mIjkVideoView.start();

				// After a seek or danmu switch-on during the pause, old danmu is hidden and
				// reloaded from the new position instead of resumed.
				if (mIsSeek) {
					mIsSeek = false;
					DanMuUtil.getInstance(mContext).hideDanMu();
					/**
					 * 弹幕
					 */
					VodPlayBean mVodPlayBean = PlayDataManage.getInstance(
							mContext).getmVodBean();
					if (ControllerUI.getInstance().ismIsFullScreen()
							&& ControllerUI.getInstance().ismDanMuOpend()
							&& !ControllerUI.getInstance().ismIsUserPause()
							&& !ControllerUI.getInstance().ismIsFromOffline()
							&& !ControllerUI.getInstance()
									.ismIsMicroVideoTab()
							&& !ControllerUI.getInstance()
									.ismIsInteractionPlay()) {

						DanMuUtil.getInstance(mContext).requestDanMuData(
								mVodPlayBean != null ? mVodPlayBean.getVid()
										: null,
								mIjkVideoView.getCurrentPosition(), 0);

					}

				} else {
					DanMuUtil.getInstance(mContext).resumeDanMu();
				}
                if (mAdRelativeLayout != null && ControllerUI.getInstance().ismIsHasAdPic()) {
                    mAdRelativeLayout.setVisibility(View.GONE);
                    ControllerUI.getInstance().setmIsHasAdPic(false);
                }
				if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
					PlayVideoTracker.getInstance(mContext).getVodPlay()
							.onStateChanged("playing");
				}

				setBtnPlayBgResource(R.drawable.quanping_zanting);
			}

			// Hides the controls 5 seconds after each click. This uses a fresh Handler, so
			// playHandler.removeMessages cannot cancel it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setViewHidden();
				}
			}, SHOW_CONTROLS_DUEATION);
		}
	};

	View.OnClickListener closePausePicListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mAdRelativeLayout != null) {
				mAdRelativeLayout.setVisibility(View.GONE);
				ControllerUI.getInstance().setmIsHasAdPic(false);
			}
		}
	};

	/**
	 * Opens AdActivity with the stored click URL in the "url" extra, but only when that URL is not
	 * blank; the two flags record that the ad page was entered from the pause ad.
	 */
	private View.OnClickListener mAdDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (StringTools.isNotBlank(Advertisement.getInstance(mContext)
					.getmAdPauseClickUrl())) {
				ControllerUI.getInstance().setmIsAdDetailBack(true);
				ControllerUI.getInstance().setmIsClickPauseAd(true);
				Intent intent = new Intent();
				intent.putExtra("url", Advertisement.getInstance(mContext).getmAdPauseClickUrl());
				intent.setClass(mContext, AdActivity.class);
				mContext.startActivity(intent);
			}

		}
	};

	/**
	 * Shows the cast loading layout, hides the other controls and lets VodDlnaManager search for
	 * devices in that layout. Exceptions are only printed.
	 */
	View.OnClickListener dlnaListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				if (dlnaLoadLayout != null) {
					dlnaLoadLayout.setVisibility(View.VISIBLE);
					setViewHidden(); // 设置其它的框隐藏
					VodDlnaManager
							.getInstance(mContext, dlnaLoadLayout, mIjkVideoView)
							.run(); // 开始初始化设备
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

    /**
     * Each tap shows the middle lock icon and cancels the pending icon reset and auto-hide.
     * Unlocking shows the controls and schedules their hide; locking hides them. In both cases the
     * middle icon disappears after 2 seconds, and initLockBtn updates both lock drawables.
     */
    View.OnClickListener lockListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLockMiddleImageView.setVisibility(View.VISIBLE);
            playHandler.removeMessages(MSG_RESET_LOCK_IMAGE);
            playHandler.removeMessages(FADE_OUT_CONTROLS);
            if (ControllerUI.getInstance().ismIsUserLock()) {
                // 解锁
                ControllerUI.getInstance().setmIsUserLock(false);
                mLockMiddleImageView
                        .setBackgroundResource(R.drawable.jiesuo_middle);
                // 显示控制布局
                setViewVisiable();
                // 延时隐藏控制布局
                playHandler.sendEmptyMessageDelayed(FADE_OUT_CONTROLS,
                        SHOW_CONTROLS_DUEATION);
            } else {
                // 锁屏
                ControllerUI.getInstance().setmIsUserLock(true);
                mLockMiddleImageView
                        .setBackgroundResource(R.drawable.suoping_middle);
                // 设置隐藏控制布局
                setViewHidden();
            }
            playHandler.sendEmptyMessageDelayed(MSG_RESET_LOCK_IMAGE,
                    1000 * 2);
            initLockBtn();
        }
    };
	/**
	 * Does nothing offline. Otherwise CollectManager runs the collect action and reports the
	 * resulting state, which is logged as a track event named for single-video or series pages and
	 * shown on the collect icon.
	 */
	View.OnClickListener collectListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (ControllerUI.getInstance().ismIsFromOffline()) {
				return;
			}
			CollectManager.getInstance(mContext).runVodCollect(
					new CollectListener() {
						@Override
						public void isHasCollectedCallback(boolean isCollected) {
							VodPlayBean vodPlayBean = PlayDataManage
									.getInstance(mContext).getmVodBean();
							if(vodPlayBean!=null){
								if(vodPlayBean.isSingleVideo()){
									AppContext.setTrackEvent(vodPlayBean.getTitle(), "单视频底层页", "", "", "收藏", vodPlayBean.getVid());
								}else{
									AppContext.setTrackEvent(vodPlayBean.getTitle(), "栏目底层页", "", "", "收藏", vodPlayBean.getVid());
								}
							}
							mBigCollect
									.setBackgroundResource(isCollected ? (R.drawable.live_shou_cang_press)
											: (R.drawable.live_shou_cang_normal));
						}
					});
		}
	};

	/**
	 * Ignored while locked. It hides the controls and the bitrate popup, then toggles the
	 * more-list; before showing it, initPlayerRightView refreshes its contents.
	 */
	View.OnClickListener moreListListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (ControllerUI.getInstance().ismIsUserLock() == true) {
				return;
			}

			setViewHidden();// 设置其它的框隐藏
			if (mPopupMode.getVisibility() == View.VISIBLE) {
				mPopupMode.setVisibility(View.GONE); // 设置码率不显示
			}

			if (mMoreListRelativeLayout.getVisibility() == View.GONE) {
				VodPlayListProcess.getInstance().initPlayerRightView();

				mMoreListRelativeLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.right_enter));
				mMoreListRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				hideMoreListView();
			}
		}
	};
	/**
	 * Ignored while locked. It downloads the current bean's video with its title and image at the
	 * rate SpManager stores.
	 */
	View.OnClickListener downloadListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (ControllerUI.getInstance().ismIsUserLock() == true) {
				return;
			}
			// 点下载按钮的时候，默认码率通过sharepreference调
			VodPlayBean entity = PlayDataManage.getInstance(mContext)
					.getmVodBean();
			VideoDownloadHelper.download(mContext, entity.getVid(), SpManager.getInstance(mContext).getRate(),
					entity.getTitle(), entity.getImg());
		}
	};

	/**
	 * Switches to P2P only when the flag says it is supported: play type 1 shows the bitrate
	 * button, the player stops, the P2P-change flag is set and the P2P process starts. Otherwise
	 * it shows a failure toast.
	 */
	View.OnClickListener speedUpListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (ControllerUI.getInstance().ismIsSupportP2p()) {
				ControllerUI.getInstance().setmPlayType(1);
				initBitRateBtn(); // 初始化码率
				mPopupMode.setVisibility(View.GONE);
				stopPlayer();
				ControllerUI.getInstance().setmIsChangeP2p(true);
				p2pPlay();
				mBtnNsyBite.setText(R.string.player_mode_lc);
			} else {
				T.showShort(mContext, "播放失败,请稍后再试!");
			}
		}
	};
	View.OnClickListener bitBateListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Restarts the auto-hide countdown so the popup stays for a full
			// SHOW_CONTROLS_DUEATION.
			playHandler.removeMessages(FADE_OUT_CONTROLS);
			playHandler.sendEmptyMessageDelayed(FADE_OUT_CONTROLS, SHOW_CONTROLS_DUEATION);
			int[] attrs = { R.attr.live_play_list_bg_p };
            TypedArray t = mContext.getTheme().obtainStyledAttributes(attrs);
			int listBgDrawable = t.getColor(0,
                    mContext.getResources().getColor(R.color.white));
            t.recycle();
			if (mPopupMode.getVisibility() == View.VISIBLE) {

				// 隐藏码率列表
				mPopupMode.setVisibility(View.GONE);
				// Closing the popup resets the bitrate label color to white.
				mBtnNsyBite.setTextColor(getResources().getColor(R.color.white));

			} else {
				// 显示码率列表
				popupModeView();

			}

		}
	};

	/**
	 * Marks the play activity as being destroyed, then finishes the hosting Activity; mContext
	 * must be an Activity.
	 */
	View.OnClickListener halfBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			ControllerUI.getInstance().setmIsVodActivityDestroy(true);
			((Activity) mContext).finish();
		}
	};

	View.OnClickListener fullBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Leaves full screen through the same click handler as the exit-full-screen button,
			// and also finishes the host when it is a VodPlayFullActivity.
			ControllerUI.getInstance().setmIsDoShare(false);
			if (ibNsyBigfull != null) {

				ibNsyBigfull.performClick();
			}
			if (mContext != null && mContext instanceof VodPlayFullActivity) {
				((Activity) mContext).finish();
			}
		}
	};

	/**
	 * Seek gesture on either progress bar. Start shows loading and pauses the progress loop,
	 * changes preview the target time, and stop performs the seek.
	 */
	private SeekBar.OnSeekBarChangeListener onPlaySeekBarChgListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			LoadingManage
					.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).hideProgressBar();
			// Pending ticks are removed before mDragging is cleared, so a stale tick cannot move
			// the thumb back before the seek.
			playHandler.removeMessages(SHOW_PROGRESS);
			mDragging = false;

			mIjkVideoView.seekTo(currentPosition);

			if (ReplayManage.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).isReplayUIVisiable()) {
				ReplayManage.getInstance(mContext, mIjkVideoView)
						.setIjkVideoView(mIjkVideoView).hideReplayUI();
			}

			if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
				PlayVideoTracker.getInstance(mContext).getVodPlay()
						.onStateChanged("seeking");
			}

			/**
			 * 弹幕
			 */

			if (ControllerUI.getInstance().ismIsFullScreen()
					&& ControllerUI.getInstance().ismDanMuOpend()
					&& !ControllerUI.getInstance().ismIsUserPause()
					&& !ControllerUI.getInstance().ismIsFromOffline()
					&& !ControllerUI.getInstance().ismIsMicroVideoTab()
					&& !ControllerUI.getInstance().ismIsInteractionPlay()) {
				VodPlayBean mVodPlayBean = PlayDataManage
						.getInstance(mContext).getmVodBean();
				DanMuUtil.getInstance(mContext).requestDanMuData(
						mVodPlayBean != null ? mVodPlayBean.getVid() : null,
						currentPosition, 0);
			}

			// A seek while paused sets mIsSeek, so the next resume reloads danmu from the new
			// position.
			if (ControllerUI.getInstance().ismIsUserPause()) {
				mIsSeek = true;

			}
			// Restarts the progress loop after a second, giving the player time to settle on the
			// new position.
			playHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

			// Shows loading and sets mDragging, so setProgress stops fighting the user's thumb.
			LoadingManage
					.getInstance(mContext, mIjkVideoView)
					.setIjkVideoView(mIjkVideoView).showProgressBar();

			mDragging = true;

			playHandler.removeMessages(SHOW_PROGRESS);

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUse) {
            try {
                if (fromUse) {
                    // Maps the 0..100 bar to milliseconds from mDuration. Example: mDuration
                    // 120000 and progress 25 give 30000, shown as 00:30 in both labels and kept as
                    // the seek target. Only user changes count.
                    int newposition = (int) (mDuration * progress) / 100;
                    String time = generateTime(newposition);
                    currentPosition = newposition;
                    if (mHalfCurTime != null) {
                        mHalfCurTime.setText(time);
                    }
                    if (mFullCurTime != null) {
                        mFullCurTime.setText(time);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

		}
	};

	SeekBar.OnSeekBarChangeListener voiceSeekBarChgListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		// The volume bar's range is the stream's index range, so progress is an absolute volume.
		// This fires for programmatic changes too; setVoice sets the bar to the value it already
		// has, which raises no further change.
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUse) {
			mCurVolume = progress;
			setVoice(mCurVolume);

		}
	};

    //分享view
	View.OnClickListener shareListener = new View.OnClickListener() {
		// The view is disabled while the share window is open and re-enabled on dismiss or when
		// there is no bean; the trace engine's enter and exit calls are paired on both return
		// paths.
		public void onClick(final View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			v.setClickable(false);
			VodPlayBean entity = PlayDataManage.getInstance(mContext)
					.getmVodBean();
			if (entity == null) {
				v.setClickable(true);
                NBSEventTraceEngine.onClickEventExit();
				return;
			}

			if (shareWin != null) {
				shareWin.dismiss();
			}

			// The share link is the base path entry "mobile_videoshare_url" with the current vid
			// appended.
			String mShareUrl = AppContext.getBasePath().get(
					"mobile_videoshare_url")
					+ entity.getVid();
			shareWin = ShareToPopupWindow.show("", false, (Activity) mContext,
					entity.getTitle(), entity.getImg(), mShareUrl,
					entity.getTitle(), true, v);
			VodPlayBean vodPlayBean = PlayDataManage
					.getInstance(mContext).getmVodBean();
			if(vodPlayBean!=null){
				if(vodPlayBean.isSingleVideo()){
					shareWin.setPagerName("单视频底层页",vodPlayBean.getVid());
				}else{
					shareWin.setPagerName("栏目底层页",vodPlayBean.getVid());
				}
			}
			// 分享窗口打开时，若不在听电视，暂停视频
			if (!isListenTVBgVisiable()) {

				// Pausing here does not set the user-pause flag, so dismissing the window restarts
				// playback unless listen-TV is showing or the user had paused before.
				mIjkVideoView.pause();
				DanMuUtil.getInstance(mContext).pauseDanMu();
				setBtnPlayBgResource(R.drawable.chuangkou_bofang);
				ControllerUI.getInstance().setmIsPlaying(false);
				ControllerUI.getInstance().setmContinueTime(
						mIjkVideoView.getCurrentPosition());
			}
			
			ControllerUI.getInstance().setmIsShowShare(true);
			// On dismiss, danmu resumes and the video restarts under the same conditions, and
			// shareWin is cleared so the next open starts fresh.
			shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					v.setClickable(true);
					ControllerUI.getInstance().setmIsShowShare(false);
					DanMuUtil.getInstance(mContext).resumeDanMu();
					if (!isListenTVBgVisiable()
							&& !ControllerUI.getInstance().ismIsUserPause()) {

						mIjkVideoView.start();
						setBtnPlayBgResource(R.drawable.quanping_zanting);
						ControllerUI.getInstance().setmIsPlaying(true);
					}
					shareWin = null;

				}
			});
            NBSEventTraceEngine.onClickEventExit();
        }
	};

	/**
	 * Saves the choice through AccHelper and mirrors it in the danmu-open flag. Switching on
	 * configures danmu for the player and shows the input button only in full screen outside the
	 * special modes; otherwise every danmu layer is hidden. Switching off hides danmu and destroys
	 * it.
	 */
	CompoundButton.OnCheckedChangeListener danMuCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			AccHelper.saveDanmuChange(mContext, isChecked);
			ControllerUI.getInstance().setmDanMuOpend(isChecked);
			if (isChecked) {

				DanMuUtil.getInstance(mContext).configDanMu(mIjkVideoView);
				if (ControllerUI.getInstance().ismIsFullScreen()
						&& !ControllerUI.getInstance().ismIsInteractionPlay()
						&& !ControllerUI.getInstance().ismIsMicroVideoTab()
						&& !ControllerUI.getInstance().ismIsFromOffline()) {
					DanMuUtil.getInstance(mContext).showInputDanMuBtn();
				} else {
					mDanMuCb.setVisibility(View.GONE);
					DanMuUtil.getInstance(mContext).hideDanMu();
					DanMuUtil.getInstance(mContext).hideDanMuView();
					DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
				}

				// While paused, the reload is deferred through mIsSeek to the next resume;
				// otherwise danmu is reloaded from the current position, or 0 without a player.
				if (ControllerUI.getInstance().ismIsUserPause()) {
					mIsSeek = true;
				} else {
					DanMuUtil.getInstance(mContext).hideDanMu();

					/**
					 * 弹幕
					 */
					VodPlayBean mVodPlayBean = PlayDataManage.getInstance(
							mContext).getmVodBean();
					if (ControllerUI.getInstance().ismIsFullScreen()
							&& ControllerUI.getInstance().ismDanMuOpend()
							&& !ControllerUI.getInstance().ismIsUserPause()
							&& !ControllerUI.getInstance().ismIsFromOffline()
							&& !ControllerUI.getInstance()
									.ismIsMicroVideoTab()
							&& !ControllerUI.getInstance()
									.ismIsInteractionPlay()) {

						DanMuUtil.getInstance(mContext).requestDanMuData(
								mVodPlayBean != null ? mVodPlayBean.getVid()
										: null,
								mIjkVideoView != null ? mIjkVideoView
										.getCurrentPosition() : 0, 0);

					}
				}
				
				// Logs a danmu track event when switched on in full screen, with a category built
				// from single-video or series data.
				if(ControllerUI.getInstance().ismIsFullScreen() && mDanMuCb.isChecked()){
					if(PlayDataManage.getInstance(mContext).getmVodBean().isSingleVideo()){
						AppContext.setTrackEvent(PlayDataManage.getInstance(mContext).getmVodBean().getTitle(), "弹幕", "栏目_单视频", PlayDataManage.getInstance(mContext).getmVodBean().getVid(), "弹幕", "");
					}else{
						AppContext.setTrackEvent(PlayDataManage.getInstance(mContext).getmVodBean().getTitle(), "弹幕", "栏目_"+PlayDataManage.getInstance(mContext).getmVodBean().getTitles(), PlayDataManage.getInstance(mContext).getmVodBean().getVid(), "弹幕", "");
					}
				}
			} else {
				DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
				DanMuUtil.getInstance(mContext).hideDanMu();
				DanMuUtil.getInstance(mContext).destroyDanMu();
			}

		}
	};

	/**
	 * Any touch cancels the pending auto-hide, and ACTION_UP schedules it again. Returning false
	 * lets the bar handle the touch as well.
	 */
	public OnTouchListener hideViewTouchListenter = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (playHandler != null) {
				playHandler.removeMessages(FADE_OUT_CONTROLS);

				if (event.getAction() == MotionEvent.ACTION_UP) {
					playHandler.sendEmptyMessageDelayed(FADE_OUT_CONTROLS,
							SHOW_CONTROLS_DUEATION);
				}

			}
			return false;
		}
	};

	/**
	 * Places the bitrate popup over the bitrate button from the button's screen position. Left
	 * margin is x - width/2 - 20 and bottom margin is parentHeight - y. Example: x 900, width 80,
	 * y 600 and height 720 give left 840 and bottom 120. The item whose title matches the button
	 * label is marked checked, and a new adapter is attached, which bitRateChgListener later
	 * refreshes.
	 */
	private void popupModeView() {
		playHandler.removeMessages(FADE_OUT_CONTROLS);
		playHandler.sendEmptyMessageDelayed(FADE_OUT_CONTROLS, SHOW_CONTROLS_DUEATION);

		int[] location = new int[2];
		final Button btnBitButton = mBtnNsyBite;
		btnBitButton.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mPopupMode
				.getLayoutParams();

		RelativeLayout parentLayout = (RelativeLayout) mIjkVideoView
				.getParent();
		int scrHeight = parentLayout.getHeight();
		int scrWidth = parentLayout.getWidth();

		linearParams.setMargins(
				(x - btnBitButton.getWidth() / 2) - 20, 0,
				0,
				scrHeight - y);

		mPopupMode.setLayoutParams(linearParams);
		mPopupMode.setVisibility(View.VISIBLE);
        modeLists = VodManager.getInstance()
                .getModeLists();
		for (int i = 0; i < modeLists.size(); i++) {

			PlayModeBean bean = modeLists.get(i);
			if (bean.getTitle().equals(btnBitButton.getText())) {
				bean.setChecked(true);

			} else {
				bean.setChecked(false);
			}

		}

		modeAdapter = new PlayerModeAdapter(mContext);
		modeAdapter.setItems(modeLists);
		mModelListView.setAdapter(modeAdapter);
	}

	/**
	 * 码率初始化
	 * 
	 * @param bitRateText
	 */
	public void setBitRateText(String bitRateText) {
		if (mBtnNsyBite != null) {
			mBtnNsyBite.setText(bitRateText);
			mBitRateText = null;
		} else {
			mBitRateText = bitRateText;
			Logs.e("码率", "------------------------------>>>" + bitRateText);
		}

	}

	/**
	 * Lets outside code push progress on the same 0..100 scale, with times formatted by
	 * StringTools. The total-time labels read the player's duration, so a player must be set.
	 */
	public void setProcessAndTime(int progress, int mCurrentPosition) {
		if (mHalfPlayProgressBar != null) {
			mHalfPlayProgressBar.setProgress(progress);
		}
		if (mFullPlayProgressBar != null) {
			mFullPlayProgressBar.setProgress(progress);
		}
		if (mHalfCurTime != null) {
			mHalfCurTime.setText(StringTools
					.fromTimeToString(mCurrentPosition));
		}
		if (mFullCurTime != null) {
			mFullCurTime.setText(StringTools
					.fromTimeToString(mCurrentPosition));
		}

		if (mHalfTotalTime != null) {
			mHalfTotalTime.setText(StringTools.fromTimeToString(mIjkVideoView
					.getDuration()));
		}
		if (mFullTotal != null) {
			mFullTotal.setText(StringTools.fromTimeToString(mIjkVideoView
					.getDuration()));
		}
	}

    /**
     * Only hides the pause ad and keeps the has-ad flag, so showAd can bring the same ad back.
     */
    public void hideAd() {
        if (mAdRelativeLayout != null && mAdRelativeLayout.getVisibility() == View.VISIBLE) {
            mAdRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between two FitScreenUtil layout presets for the pause ad area depending on the
     * flag.
     */
    public void setAdSize(boolean isOrientation) {
        if (mAdRelativeLayout != null) {
            if (isOrientation) {
                FitScreenUtil.setParams(mAdRelativeLayout, 23171);
            } else {
                FitScreenUtil.setParams(mAdRelativeLayout, 23170);
            }
        }
    }

    /**
     * Shows the ad area again only when a pause ad was loaded and not closed.
     */
    public void showAd() {
        if (mAdRelativeLayout != null
        		&& ControllerUI.getInstance().ismIsHasAdPic()) {
            mAdRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * HandlerManager's pending messages are removed before the player is stopped and released,
     * then tracking records the stop and ends the play session.
     */
    private void stopPlayer() {
		HandlerManager.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).removeAllHandler();
		mIjkVideoView.stopPlayback();
		mIjkVideoView.release(false);
		if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
			PlayVideoTracker.getInstance(mContext).getVodPlay()
					.onStateChanged("stopped");
			PlayVideoTracker.getInstance(mContext).getVodPlay().endPlay();
		}

	}

	/**
	 * Clears the shared static buffer-success flag before running the P2P process, so it starts
	 * from an unbuffered state.
	 */
	private void p2pPlay() {
		P2PPlayProcess.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView);
		P2PPlayProcess.isBufferSuccess = false;
		P2PPlayProcess.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).run(false);
	}

	private void cdnPlay() {
		CdnPlayProcess.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).run();
	}

	/**
	 * The show methods and isShowing are no-ops; visibility is tracked in mIsControllViewVisiable,
	 * and isShowing returns false regardless.
	 */
	@Override
	public void show(int timeout) {
	}

	@Override
	public boolean isShowing() {
		return false;
	}

	@Override
	public void hide() {
		// The interface's hide goes through the same path as the timed and tap hides.
		setViewHidden();
	}

	@Override
	public void show() {

	}

	@Override
	public void showOnce(View view) {
	}

	@Override
	public View getmAnchor() {
		// Returns the controller root mAdRoot, not the anchor stored in mAnchor.
		return mAdRoot;
	}

	/**
	 * Shows the network speed text while buffering; hideBufferText clears it again.
	 */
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

	public void hideAdView() {
		if (mAdRelativeLayout != null) {
			mAdRelativeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setVoice(int voiceProgress) {
		if (mVoiceNsySeekBar != null && audioMgr != null) {
			mVoiceNsySeekBar.setProgress(voiceProgress);
			audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, voiceProgress,
					0);
		}

	}

	@Override
	public void setDynamicVoice(int voiceProgress) {
		if (mGestureListener != null) {
			mGestureListener.moveVoiceCallback(voiceProgress);
		}
	}

	public void shareDismiss() {
		if (shareWin != null) {
			shareWin.dismiss();
		}
	}

	/**
	 * Despite its name, it toggles the full-screen state the same way mScaleListener does, but
	 * without resetting the share flag or requesting danmu. It does nothing without a player.
	 */
	@Override
	public void setSmallWindow() {
		if (mIjkVideoView != null) {
			ControllerUI.getInstance().setmIsFullScreen(
					!ControllerUI.getInstance().ismIsFullScreen());
			mIjkVideoView.setFullscreen(
					ControllerUI.getInstance().ismIsFullScreen(), mContext);
			mIsFromScreenChg = true;
			setViewHidden();
			if (ControllerUI.getInstance().ismIsFullScreen()) {
				ControllerUI.getInstance().setmIsClickIntoFull(true);
			} else {
				ControllerUI.getInstance().setmIsClickExitFull(true);
			}
		}
	}

	@Override
	public void setUIHidden() {
		setViewHidden();
	}

	public void performPlayBtnClick() {
		if (mPlayButton != null) {
			mPlayButton.performClick();
		}
	}

	/**
	 * Reacts to network changes through a play-button click, skipping a finished video. With the
	 * flag true and the video paused it resumes; on Wi-Fi and paused it resumes; on mobile data
	 * while playing it pauses. Example: a switch from Wi-Fi to mobile while playing, with the flag
	 * false, reaches the third branch and pauses.
	 */
	public void togglePlayBtn(boolean isWIFI_or_3G) {

		if (mPlayButton != null && mIjkVideoView != null) {
			if (isWIFI_or_3G && !mIjkVideoView.isPlaying()
					&& !ControllerUI.getInstance().ismIsVodVideoPlayComplete()) {
				mPlayButton.performClick();
			} else if (NetUtils.isWifiConnected(mContext)
					&& !mIjkVideoView.isPlaying()
					&& !ControllerUI.getInstance().ismIsVodVideoPlayComplete()) {
				mPlayButton.performClick();
			} else if (NetUtils.isMobileConnected(mContext)
					&& mIjkVideoView.isPlaying()
					&& !ControllerUI.getInstance().ismIsVodVideoPlayComplete()) {
				mPlayButton.performClick();
			}
		}
	}

	/**
	 * Handler message ids; they only need to differ from FADE_OUT (1) and SHOW_PROGRESS (3).
	 */
	private static final int FADE_OUT_CONTROLS = 2;
	private static final int HIDE_VOICE = 205110;
	private static final int MSG_RESET_LOCK_IMAGE = 709301;
}
