/*
 * Base fragment that plays video in an IjkVideoView. Offline content starts at once; anything else
 * starts only when a network is connected. readyToPlay then applies the saved theme, binds the
 * player views, keeps the screen on, lets subclasses attach a controller and load data, and picks
 * the listen-TV URL. It also starts a sensor-driven orientation listener and registers a broadcast
 * receiver. Rotation decisions read and write flags on the shared ControllerUI singleton, and
 * top/bottom view visibility goes through a Listener. onDestroy stops playback and releases the
 * play processes tied to mContext before the base teardown.
 */
package cn.ixtato.restructure.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.Process.PlayProcess;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.ad.process.VodAdAfterPlayProcess;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.interaction.IPlayMediaController;
import cn.ixtato.restructure.interaction.IVodPlayMediaController;
import cn.ixtato.restructure.jiemu.JieMuManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.playlist.process.PlayListProcess;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.base.BaseFragment;
import cn.ixtato.ui.dialog.LikeIosDialogNoMargin;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import java.lang.ref.SoftReference;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Of the MediaController.MediaPlayerControl methods, only pause is defined in this class, so
 * concrete subclasses supply the rest of the player-control methods.
 */
public abstract class BasePlayFragment extends BaseFragment implements
		MediaController.MediaPlayerControl {
	
	public View getmVoiceView() {
		return mVoiceView;
	}

	public void setmVoiceView(View mVoiceView) {
		this.mVoiceView = mVoiceView;
	}

	/**
	 * initView hands this view to the video view, so setmVoiceView must be called before
	 * readyToPlay runs; otherwise the video view receives whatever value is held at that moment,
	 * possibly null.
	 */
	private View mVoiceView;
	
	protected RelativeLayout mIjkContainer;

	public ImageView mPlayView;

	public OrientationEventListener mOrientationListener;
	
	public IjkVideoView mIjkVideoView;

	/**
	 * Message codes for playHandler; the two values only need to differ from each other.
	 */
	private final static int MSG_DELAY_LAND = 12391;
	private final static int MSG_DELAY_REVERSE_LAND = 12393;

	/**
	 * Filled by onAttach(Activity) and read by the orientation listener before every forced
	 * rotation; the referent can be cleared, which the listener checks for.
	 */
	protected SoftReference<Activity> mBaseAvtivigty;

	/**
	 * Both cases add the fullscreen window flag, request a landscape orientation and mark
	 * ControllerUI as fullscreen; they differ only in normal versus reverse landscape.
	 */
	private Handler playHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgNum = msg.what;
			switch (msgNum) {
			// 延迟切换横屏
			case MSG_DELAY_LAND:
				mActivity.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				ControllerUI.getInstance().setmIsFullScreen(true);
				break;

			// 延迟切换反向横屏
			case MSG_DELAY_REVERSE_LAND:
				mActivity.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				ControllerUI.getInstance().setmIsFullScreen(true);
				break;

			default:
				break;
			}
		}
	};

	protected View mRootView;
	protected Listener mListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Fragment parentFragment = getParentFragment();
		// The parent fragment wins over the host context. The last branch runs only when no
		// listener is held yet, so one passed to setListener before attach is kept if neither host
		// implements Listener.
		if (parentFragment != null && parentFragment instanceof Listener) {
			mListener = (Listener) parentFragment;
		} else if (context instanceof Listener) {
			mListener = (Listener) context;
		} else if (mListener == null) {
			// Without an outside listener the fragment's own hooks receive the calls.
			mListener = new Listener() {
				@Override
				public void hideTopView() {
					BasePlayFragment.this.hideTopView();
				}

				@Override
				public void hideBottomView() {
					BasePlayFragment.this.hideBottomView();
				}

				@Override
				public void showTopView() {
					BasePlayFragment.this.showTopView();
				}

				@Override
				public void showBottomView() {
					BasePlayFragment.this.showBottomView();
				}
			};
		}
	}

	//设置监听器 仅在尚未设置时生效
	public void setListener(Listener listener) {
		// After onAttach, mListener is never null until onDetach, so this setter only takes effect
		// before attach or after detach.
		if (mListener==null) {
			mListener = listener;
		}
	}

	/**
	 * Stops the media player only while on a mobile connection; on other connections playback
	 * continues. Needs mIjkVideoView, which is bound only once readyToPlay has run.
	 */
	@Override
	public void pause() {
		super.onPause();
		if (NetUtils.isMobileConnected(AppContext.getInstance())) {
			mIjkVideoView.getMediaPlayer().stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mBaseAvtivigty = new SoftReference<Activity>(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is cached, so a recreated view reuses the same hierarchy and the views
		// found in initView stay valid.
		if (mRootView != null) {
			return mRootView;
		} else {
			mRootView = super.onCreateView(inflater, container,
					savedInstanceState);
			return mRootView;
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		// This layout must provide the ijkVideoView, ijkContainer and ivPlay ids that initView
		// looks up.
		return R.layout.fragment_play;
	}

	@Override
	protected void initViewsAndEvents() {
		// Setup of playback starts here through resetPlay.
		resetPlay();
	}

	/**
	 * Public so playback setup can be rerun. Each rerun replaces the orientation listener and
	 * registers the receiver again through readyToPlay.
	 */
	public void resetPlay() {
		// 离线视频直接播放，否则先检查网络
		if (ControllerUI.getInstance().ismIsFromOffline()) {
			Logs.e("离线下载视频", "resetPlay");
			readyToPlay();
		} else {
			checkNetwork();
		}
	}

	/**
	 * Without a connection only a toast is shown (when attached) and readyToPlay is skipped, so
	 * the player views stay unbound.
	 */
	private void checkNetwork() {
		if (!NetUtils.isNetworkConnected(AppContext.getInstance())) {
			if (getActivity() != null) {
				T.showShort(getActivity(), R.string.dialog_network_msg);
			}
		}else{
			readyToPlay();
		}
	}

	private void showNetTipDialog() {
		try {
			// If mContext is not an Activity, this cast throws and the catch below means no dialog
			// appears. A MainActivity host selects the no-cancel-button dialog and the live-play
			// message.
			boolean mHasNoCancelBtn = ((Activity) mContext) instanceof MainActivity;
			LikeIosDialogNoMargin likeIosDialog = new LikeIosDialogNoMargin(mContext, mHasNoCancelBtn);
			likeIosDialog.setmUserDefinedTitle(getResources().getString(R.string.dialog_friend_hit));
			likeIosDialog.setmUserDefinedMsg(getResources().getString(mHasNoCancelBtn?R.string.dialog_live_net_play:R.string.dialog_friend_hit_play));
			likeIosDialog.setCancelable(false);
			likeIosDialog
					.setOnCertainButtonClickListener(new LikeIosDialogNoMargin.OnCertainButtonClickListener() {
						@Override
						public void onCertainButtonClick() {
							// Confirming prepares playback and then calls the refreshView hook;
							// cancelling finishes the host activity.
							readyToPlay();
							refreshView();
						}

						@Override
						public void onCancleButtonClick() {
							if (getActivity() != null) {
								getActivity().finish();
							}
						}
					});
			likeIosDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook for subclasses, called after the user confirms the network dialog; empty by default.
	 */
	protected void refreshView(){}

	protected void readyToPlay() {
		// The theme is set before views are bound. setController and initData run after initView,
		// so subclass code there can use mIjkVideoView, mIjkContainer and mPlayView.
		initTheme();
		initView();
		try {
			// The fragment may be detached here, so the activity and window are checked before the
			// keep-screen-on flag is added.
			if(getActivity()!=null&&getActivity().getWindow()!=null){
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setController();
		initData();
		setListenTVUrl();
		startOrientationListener();
		registerListenTVBroadcast();
		Logs.e("离线下载视频", "readyToPlay");
	}

	/** 注册听电视状态及耳机插拔广播 */
	private void registerListenTVBroadcast() {
		IntentFilter mIntentFilter=new IntentFilter();
		mIntentFilter.addAction("cn.cntvnews.receiver.LISTENTV_START");
		mIntentFilter.addAction("cn.cntvnews.receiver.LISTENTV_PAUSE");
		mIntentFilter.addAction("cn.cntvnews.receiver.LISTENTV_PREPARED");
		mIntentFilter.addAction("cn.cntvnews.receiver.LISTENTV_DESTOYED");
		mIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		// All the listen-TV actions and headset plug events go to the single receiver held by the
		// ListenTvManager instance for mContext.
		mContext.registerReceiver(ListenTvManager.getInstance(mContext).headsetPlugReceiver, mIntentFilter);
	}

	/**
	 * The stored style is applied first, then overridden by an indicator theme. For example, a
	 * stored ResourceBlueStyle yields MyTheme_StyledIndicators, and any other stored value yields
	 * MyTheme_StyledIndicators_2.
	 */
	private void initTheme(){
		if(getActivity()!=null){
			getActivity().setTheme(getPersistStyle());
			int theme;
			if(getPersistStyle()==R.style.ResourceBlueStyle){
				theme=R.style.MyTheme_StyledIndicators;
			}else{
				theme=R.style.MyTheme_StyledIndicators_2;
			}
			getActivity().setTheme(theme);
		}
	}
	
	/**
	 * Reads the style id saved under "StyleKey" in the default preferences; if the key is missing
	 * or reading throws, it falls back to ResourceBlueStyle.
	 */
	private int getPersistStyle() {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
			return sp.getInt("StyleKey", R.style.ResourceBlueStyle);
		} catch (Exception e) {
		}
		return R.style.ResourceBlueStyle;
	}
	
	/**
	 * If mRootView is null, nothing is bound and the view fields keep their previous values,
	 * possibly null.
	 */
	private void initView(){
		if (mRootView != null) {
			mIjkVideoView = (IjkVideoView) mRootView
					.findViewById(R.id.ijkVideoView);
			mIjkContainer = (RelativeLayout) mRootView
					.findViewById(R.id.ijkContainer);
			mPlayView = (ImageView) mRootView.findViewById(R.id.ivPlay);
			if (getActivity() != null) {
				SizeUtils.setScale16_9(getActivity(), mIjkContainer);
				Logs.e("vodplay", "BasePlayFragment initView setScale16_9 254");
			}

			mIjkVideoView.setmVoiceView(mVoiceView);
		}
	}

	protected abstract void initData();

	public abstract void onNetworkChange(NetUtils.NetType netType);

	/**
	 * The live flag in ControllerUI picks between the live and the VOD listen-TV URL.
	 */
	public void setListenTVUrl() {
		if (ControllerUI.getInstance().ismIsLive()) {
			ListenTvManager.getInstance(mContext).setListenTVUrl();
		} else {
			ListenTvManager.getInstance(mContext).setVodListenTVUrl();
		}
	}

	protected abstract void setController();

	private void startOrientationListener() {
		try {
			// Disabling the old listener first means repeated readyToPlay calls leave only one
			// listener reacting to the sensor.
			if (mOrientationListener != null) {
				mOrientationListener.disable();
			}
			mOrientationListener = new OrientationEventListener(mContext) {
				@Override
				public void onOrientationChanged(int rotation) {
					// 分享显示时或在主页面时不处理旋转
					if (ControllerUI.getInstance().ismIsShowShare()
							|| getActivity() instanceof MainActivity)
						return;

					// 系统自动旋转关闭时不处理
					boolean autoRotateOn = (Settings.System.getInt(
							mContext.getContentResolver(),
							Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

					// Rotation is forced only when the system auto-rotate setting reads 1; with
					// the setting missing, the default of 0 also stops here.
					if (!autoRotateOn)
						return;
					if (!ControllerUI.getInstance().ismIsUserLock()) {
						// Angle bands decide the target: 0–30, 330 and up, or 171–189 give
						// portrait; 230–310 gives landscape; 70–120 gives reverse landscape.
						// Readings in the gaps and the -1 unknown value match no band, so the
						// screen holds its state. For example, 300 forces landscape while 45
						// changes nothing.
						if (((rotation >= 0) && (rotation <= 30))
								|| (rotation >= 330)
								|| ((rotation > 170) && (rotation < 190))) {
							// 避免离线下载视频横屏变竖屏
							if (ControllerUI.getInstance().ismIsFromOffline())
								return;
							// Reaching the portrait band clears the click-exit flag, and the
							// landscape bands clear the click-into flag. A user's fullscreen
							// choice therefore blocks sensor reversal only until the device
							// reaches the opposite band.
							ControllerUI.getInstance().setmIsClickExitFull(
									false);
							if (!ControllerUI.getInstance()
									.ismIsClickIntoFull()) {
								// 设置强制竖屏
								if (mBaseAvtivigty != null) {
									mActivity = mBaseAvtivigty.get();
									// Comparing with the current requested orientation means the
									// flags, setViewHidden and the window change run once per band
									// entry, not on every sensor event.
									if (mActivity != null
											&& mActivity
													.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
											&&
											// 分享页面出现不需要翻转
											!ControllerUI.getInstance()
													.ismIsDoShare()) {
										ControllerUI.getInstance()
												.setmIsFullScreen(false);// 当前设置竖屏状态
										// setViewHidden runs after ControllerUI is marked not
										// fullscreen, so controllers see the new state before the
										// window flag and orientation change.
										setViewHidden();
										mActivity
												.getWindow()
												.clearFlags(
														WindowManager.LayoutParams.FLAG_FULLSCREEN);
										// 系统强制竖屏
										mActivity
												.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									}
								}
							}
						} else if (((rotation >= 230) && (rotation <= 310))) {
							// 270度横屏设置
							ControllerUI.getInstance().setmIsClickIntoFull(
									false);
							// Mirror of the portrait case: a set click-exit flag keeps landscape
							// readings from re-entering fullscreen.
							if (!ControllerUI.getInstance()
									.getmIsClickExitFull()) {
								// 设置强制横屏
								if (mBaseAvtivigty != null) {
									mActivity = mBaseAvtivigty.get();
									if (mActivity != null
											&& mActivity
													.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
										ControllerUI.getInstance()
												.setmIsFullScreen(true);// 当前设置横屏状态
										setViewHidden();
										mActivity
												.getWindow()
												.addFlags(
														WindowManager.LayoutParams.FLAG_FULLSCREEN);
										// 系统强制横屏
										mActivity
												.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									}
								}
							}
						} else if (((rotation >= 70) && (rotation <= 120))) {
							// 90度反向横屏设置
							Logs.e("TAG", "设置90度横屏");
							// A sensor reading near 90 degrees maps to
							// SCREEN_ORIENTATION_REVERSE_LANDSCAPE, not plain landscape.
							ControllerUI.getInstance().setmIsClickIntoFull(
									false);
							if (!ControllerUI.getInstance()
									.getmIsClickExitFull()) {
								// 设置强制横屏
								if (mBaseAvtivigty != null) {
									mActivity = mBaseAvtivigty.get();
									if (mActivity != null
											&& mActivity
													.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
										ControllerUI.getInstance()
												.setmIsFullScreen(true);// 当前设置横屏状态
										setViewHidden();
										mActivity
												.getWindow()
												.addFlags(
														WindowManager.LayoutParams.FLAG_FULLSCREEN);
										// 系统强制横屏
										mActivity
												.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
									}
								}
							}

						}
					}
				}
			};
			// Any exception while building or enabling the listener is only printed, leaving
			// rotation unhandled.
			mOrientationListener.enable();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void setViewHidden() {
		try {
			if (mIjkVideoView != null
					&& mIjkVideoView.getmMediaController() != null) {
				// These checks are independent ifs, not else-ifs, so a controller matching several
				// of these types gets a call for each match. An AdMediaController gets setScaleBtn
				// instead of setViewHidden.
				if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
					((AdMediaController) mIjkVideoView.getmMediaController())
							.setScaleBtn();
				}
				if (mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
					((PlayMediaController) mIjkVideoView.getmMediaController())
							.setViewHidden();
				}
				if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
					((VodPlayMediaController) mIjkVideoView
							.getmMediaController()).setViewHidden();
				}
				if (mIjkVideoView.getmMediaController() instanceof IPlayMediaController) {
					((IPlayMediaController) mIjkVideoView.getmMediaController())
							.setViewHidden();
				}
				if (mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
					((IVodPlayMediaController) mIjkVideoView
							.getmMediaController()).setViewHidden();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		// The ListenTvManager call, stopPlayer and the release of this Context's play processes run
		// before super.onDestroy.
		ListenTvManager.getInstance(mContext).run(null, false, -1L);
		stopPlayer();
		CdnPlayProcess.release(mContext);
		P2PPlayProcess.release(mContext);
		JieMuManage.release(mContext);
		PlayProcess.release(mContext);
		LiveAdPlayProcess.release(mContext);
		PlayListProcess.release(mContext);
		VodPlayProcess.release(mContext);
		VodAdAfterPlayProcess.release(mContext);
		// Disabling the listener stops sensor callbacks, which would otherwise keep changing
		// mActivity's window after destruction.
		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listener lets the next onAttach choose again and makes setListener
		// effective once more.
		mListener = null;
	}

	private void stopPlayer() {
		// HandlerManager's handlers are removed before playback is stopped and the view released;
		// the view calls are skipped when readyToPlay never bound it.
		HandlerManager.getInstance(mContext, mIjkVideoView)
				.setIjkVideoView(mIjkVideoView).removeAllHandler();
		if (mIjkVideoView != null) {
			mIjkVideoView.stopPlayback();
			mIjkVideoView.release(false);
		}
	}

	@Override
	protected void onCommingEvent(EventCenter eventCenter) {
	}

	@Override
	protected boolean isBindEventBusHere() {
		// Returning false pairs with the empty onCommingEvent above.
		return false;
	}

	@Override
	protected void onFirstUserVisible() {
	}

	@Override
	protected void onUserVisible() {
	}

	@Override
	protected void onUserInvisible() {
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	/**
	 * These four empty hooks are reached through the fallback Listener built in onAttach when no
	 * outer listener exists.
	 */
	protected void hideTopView() {
	}

	protected void hideBottomView() {
	}

	protected void showTopView() {
	}

	protected void showBottomView() {
	}

	/**
	 * Implemented by a parent fragment or host context that wants to show or hide the player's top
	 * and bottom views.
	 */
	public interface Listener {
		void hideTopView();

		void hideBottomView();

		void showTopView();

		void showBottomView();
	}

	/**
	 * Returns null until readyToPlay has bound the views.
	 */
	public IjkVideoView getIjkVideoView() {
		return mIjkVideoView;
	}

}
