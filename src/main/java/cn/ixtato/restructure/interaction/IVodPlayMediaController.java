/*
 * Builds and drives the on-screen controls for on-demand video playback, attached over an
 * IjkVideoView and acting on it through the IMediaController interface. The widgets come either
 * from this view when built from XML, or from a layout inflated and added to the anchor
 * RelativeLayout in setAnchorView, after which initControllerView looks up every widget, applies
 * the current state and wires the listeners. Most mode flags live in the shared ControllerUI
 * singleton, which the handlers here both read and write. playHandler runs the timers: a
 * once-a-second progress refresh while controls are visible, a five-second auto-hide, and short
 * delays that close the volume and lock overlays. setMediaPlayer should run before setAnchorView,
 * because the gesture listener built during setup keeps the player reference it sees at that
 * moment.
 */
package cn.ixtato.restructure.interaction;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.manager.SpManager;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.vod.player.PlayModeBean;
import cn.ixtato.restructure.ListenTV.bean.LiveState;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ListenTV.xinterface.ListenTVListener;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.collect.manage.CollectManager;
import cn.ixtato.restructure.collect.xinterface.CollectListener;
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
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.activity.VodPlayFullActivity;
import cn.ixtato.ui.adapter.PlayerModeAdapter;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.utils.VideoDownloadHelper;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.sample.widget.media.IMediaController;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 点播播放器控制视图
 */
public class IVodPlayMediaController extends FrameLayout implements IMediaController {
    /**
     * Host context. Several handlers cast it to Activity to read orientation, finish the screen or
     * show the share popup, so it must be an Activity.
     */
    private Context mContext;
    private static final String TAG = IVodPlayMediaController.class.getSimpleName();
    /**
     * Set only by setMediaPlayer, and null when the control passed in is not an IjkVideoView. Most
     * click handlers call it directly, so it must be set before the user can interact.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * The view given to setAnchorView. Its touch listener feeds the gesture detector, and in the
     * code-built case it is also the RelativeLayout that receives the inflated controls.
     */
    public View mAnchor;
    /**
     * Message code that playHandler maps to hide().
     */
    private static final int FADE_OUT = 1;
    /**
     * Milliseconds the controls stay up before message code 2 hides them. Each interaction removes
     * the pending message and posts it again.
     */
    public static final int SHOW_CONTROLS_DUEATION = 5000;
    /**
     * Message code for the self-rescheduling progress refresh in playHandler.
     */
    private static final int SHOW_PROGRESS = 3;
    /**
     * Becomes true once the controls are attached. Later setAnchorView calls then only re-enable
     * the anchor instead of inflating again.
     */
    private boolean isAnchorSuccess;

    private ImageButton mPlayButton;
    public ImageView mIvNextVideo, mIvNextBigVideow;
    private SeekBar mHalfPlayProgressBar, mFullPlayProgressBar;
    private TextView mTvFullTitle;
    private ImageButton mScaleButton;
    private ImageView ibNsyBigfull;
    public Button mBtnHalfBack, mBtnBigBack;
    private Button mBtnHalfListenTV, mBTNOSYbigListenTV, mBtnList, mBtndownload;
    private TextView mTvHalfTitle;
    private TextView mHalfCurTime, mHalfTotalTime;
    private TextView mFullCurTime, mFullTotal;
    private ImageButton mNsyBigPlay;
    private Button mBtnDlnaNsy;
    private RelativeLayout dlnaLoadLayout;
    private TextView mBtnNsyBite;
    /**
     * Holds bit-rate text passed to setBitRateText before mBtnNsyBite exists. initControllerView
     * applies it and clears it.
     */
    private String mBitRateText;
    private SeekBar mVoiceNsySeekBar;
    private ImageView mBigCollect, mLockMiddleImageView, mAdClose, mAdPausePic;
    private Button mLockButton;
    private ImageView ivBigShare;
    private RelativeLayout mAdRelativeLayout, mPlayBigTopLayout, mNsyBigBottom;
    private RelativeLayout mlistenerTvContainer;
    private LinearLayout mPopupMode, mVodBottomView, mVoiceContainer;
    private LinearLayout mPlayBigLeftLayout;
    private LinearLayout mMoreListRelativeLayout;
    private LinearLayout mHalfScreenBottomLayout;
    private RelativeLayout mPlayHalfTopLayout, mPlayHalfTopLayout2;
    private ListView mModelListView;
    /**
     * True only with the XML constructor. setAnchorView then binds widgets from this view instead
     * of inflating a new layout.
     */
    private boolean mFromXml = false;
    private PlayerModeAdapter modeAdapter;
    /**
     * Root that holds every control widget: this view in the XML case, otherwise the inflated
     * layout. getmAnchor returns it, and IVodPlayListProcess is initialised with it.
     */
    public View mAdRoot;
    private RelativeLayout change_layout;
    private TextView tvVoice;
    private ImageButton imgIcon;
    private ProgressBar mProgressBar;
    private TextView change_hls1;
    private View change_layout_ivclose;
    private LinearLayout mVideoView;

    private TextView mBufferSpeed;

    /**
     * Play-mode entries from VodManager. Both the popup and the item-click handler refetch the
     * list, then set exactly one entry as checked.
     */
    private List<PlayModeBean> modeLists = new ArrayList<>();

    private AudioManager audioMgr;
    /**
     * Upper bound of the music stream volume index. It is the volume seekbar's max and the divisor
     * for the volume percentage.
     */
    private int mMaxVolume;
    private int mCurVolume;
    //手势
    private int mFastCurreentProgress = 0;
    private GestureDetector mGestureDetector;
    private MyGestureListener myGestureListener;
    private GestureListener mGestureListener;
    /**
     * Seek target in ms computed while the user drags a progress bar. onStopTrackingTouch seeks to
     * it.
     */
    private int currentPosition = 0;
    private LinearLayout mFastForwardBackView;
    private TextView mFastForwardBackCurTime;
    private TextView mFastForwardBackTotalTime;
    private ImageView mGestureArrowImageView;
    private boolean mInstantSeeking = true;
    /**
     * Total length in ms, refreshed by setProgress. Drag positions on the 0–100 progress bars are
     * scaled against it, so it stays 0 until the first refresh has run.
     */
    private long mDuration;//播放长度
    /**
     * True while a progress bar is being dragged. It blocks setProgress and the refresh loop so
     * the thumb is not pulled back under the user's finger.
     */
    private boolean mDragging;
    /**
     * Tracks whether the controls are currently shown. singleClickScreen toggles on it, and the
     * refresh loop only reschedules while it is true.
     */
    private boolean mIsControllViewVisiable;
    /**
     * Set by a full/half screen switch so that hiding the half-screen bars right after the switch
     * skips their exit animation. A tap that hides the controls clears it.
     */
    private boolean mIsFromScreenChg;

    /**
     * Code-built instance. mAdRoot stays null until setAnchorView inflates the layout.
     */
    public IVodPlayMediaController(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * XML-built instance. The widgets are this view's own children, so mAdRoot points at this.
     */
    public IVodPlayMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdRoot = this;
        mFromXml = true;
        mContext = context;
    }

    /**
     * Syncs the volume seekbar to the music stream. Its range is 0 to the stream's max index, so a
     * seekbar progress value can be written straight back as a volume index in setVoice.
     */
    private void initVoiceProgress() {
        audioMgr = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
        mCurVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (mVoiceNsySeekBar != null) {
            mVoiceNsySeekBar.setMax(mMaxVolume);
            mVoiceNsySeekBar.setProgress(mCurVolume);
        }
    }

    /**
     * 设置收藏状态
     */
    private void initCollectBtn() {
        // Offline playback cannot be favourited. A fixed icon replaces the state background and no
        // query is made.
        if (ControllerUI.getInstance().ismIsFromOffline()) {
            mBigCollect.setBackgroundResource(0);
            mBigCollect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_n));
        } else {
            // The favourite state arrives through a callback. The null check keeps a late answer
            // from touching a missing widget.
            CollectManager.getInstance(mContext).isVodHasCollected(new CollectListener() {
                @Override
                public void isHasCollectedCallback(boolean isCollected) {
                    if (mBigCollect != null) {
                        mBigCollect.setBackgroundResource(isCollected ? R.drawable.live_shou_cang_press : R.drawable.live_shou_cang_normal);
                    }
                }
            });
        }
    }

    /**
     * 初始化流畅度按钮
     */
    private void initBitRateBtn() {
        if (mBtnNsyBite != null) {
            // The bit-rate button is shown only for play type 1 and only when not playing offline.
            // Every other combination hides it.
            if (ControllerUI.getInstance().getmPlayType() == 1 && !ControllerUI.getInstance().ismIsFromOffline()) {
                mBtnNsyBite.setVisibility(View.VISIBLE);
            } else {
                mBtnNsyBite.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理收听TV的按钮显示
     */
    private void initListenTVBtn() {
        // The full-screen listen-TV button is always hidden when the controls are shown.
        if (mBTNOSYbigListenTV != null) {
            mBTNOSYbigListenTV.setVisibility(View.GONE);
        }
    }

    /**
     * 锁屏按钮设置
     */
    private void initLockBtn() {
        if (mLockButton != null && mLockMiddleImageView != null) {
            // Both lock icons follow the shared lock flag. The middle icon and the corner button
            // are switched together so they never disagree.
            if (ControllerUI.getInstance().ismIsUserLock()) {
                mLockMiddleImageView.setBackgroundResource(R.drawable.suoping_middle);
                mLockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.suoping));
            } else {
                mLockMiddleImageView.setBackgroundResource(R.drawable.jiesuo_middle);
                mLockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiesuo));
            }
        }
    }

    /**
     * 初始化更多内容的按钮
     */
    private void initMoreBtn() {
        // When a VOD bean is loaded, the list, download and both next-episode buttons are hidden.
        // With no bean they keep their layout visibility.
        VodPlayBean mVodPlayBean = PlayDataManage.getInstance(mContext).getmVodBean();
        if (mVodPlayBean != null) {
            if (mBtnList != null) {
                mBtnList.setVisibility(View.GONE);
            }
            if (mBtndownload != null) {
                mBtndownload.setVisibility(View.GONE);
            }
            if (mIvNextBigVideow != null) {
                mIvNextBigVideow.setVisibility(View.GONE);
            }
            if (mIvNextVideo != null) {
                mIvNextVideo.setVisibility(View.GONE);
            }
        }
    }

    private void initShareView() {
        AppContext.getInstance().setShare(3, ivBigShare);
    }

    /**
     * 初始化离线组件
     */
    private void initOffline() {
        // Offline playback forces full-screen mode in the shared state, then hides the list,
        // full-screen toggle, listen-TV and next buttons and fixes the favourite icon.
        if (ControllerUI.getInstance().ismIsFromOffline()) {
            ControllerUI.getInstance().setmIsFullScreen(true);
            if (!ControllerUI.getInstance().ismIsFullScreen() && mScaleButton != null) {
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
                mBigCollect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zbcollect_n));
            }
            if (mIvNextBigVideow != null) {
                mIvNextBigVideow.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void setAnchorView(View view) {
        // On repeat calls only the saved anchor is re-enabled. The widgets, listeners and the
        // IVodPlayListProcess setup are built once.
        if (isAnchorSuccess) {
            if (mAnchor != null) {
                mAnchor.setEnabled(true);
            }
            return;
        } else {
            mAnchor = view;
            if (!mFromXml) {
                if (mAnchor instanceof RelativeLayout) {
                    RelativeLayout parentLayout = (RelativeLayout) mAnchor;
                    mAnchor.setEnabled(true);
                    RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    mAdRoot = makeControllerView();
                    if (parentLayout != null) {
                        // The controller root is tagged with id 0. The loop then removes any
                        // earlier child with that id, so repeated attachment to the same parent
                        // leaves only one overlay.
                        mAdRoot.setId(0);
                        for (int i = 0; i < parentLayout.getChildCount(); i++) {
                            View child = parentLayout.getChildAt(i);
                            if (child.getId() == 0) {
                                parentLayout.removeView(child);
                                // Stepping i back after a removal re-examines the slot the next
                                // child shifted into. For children [A(0), B(0), C], both A and B
                                // are removed at index 0 and C is kept.
                                i--;
                            }
                        }
                        // Added as the last child so it is drawn above the video and any other
                        // children of the anchor.
                        parentLayout.addView(mAdRoot, parentLayout.getChildCount(), relLayoutParams);
                        initControllerView(mAdRoot);
                        isAnchorSuccess = true;
                        // The side list panel and its process are set up only for online playback.
                        if (!ControllerUI.getInstance().ismIsFromOffline()) {
                            mMoreListRelativeLayout.setVisibility(View.VISIBLE);
                            IVodPlayListProcess.getInstance().init(mAdRoot);
                        }
                    }
                }
            } else {
                // Widgets are already inside this view, so they are bound directly without
                // inflation or reparenting.
                initControllerView(mAdRoot);
                isAnchorSuccess = true;
            }
        }
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        // instanceof is false for null, so a null player also leaves mIjkVideoView null.
        if (player != null && player instanceof IjkVideoView) {
            mIjkVideoView = (IjkVideoView) player;
        } else {
            mIjkVideoView = null;
        }
    }

    /**
     * Create the view that holds the widgets that control playback.
     *
     * @return The controller view.
     */
    protected View makeControllerView() {
        // Returns null if inflation throws; the exception is only printed.
        View view = null;
        try {
            LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflate.inflate(R.layout.controller_vod_interaction, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Binds every widget by id, then applies state in a fixed order: hide everything, fill titles
     * and ads, read the volume, apply lock, more, share and offline settings, attach listeners,
     * and finally simulate a tap. The setup calls read the fields bound above, so lookups must
     * come first.
     */
    public void initControllerView(View view) {
        mPlayBigTopLayout = (RelativeLayout) view.findViewById(R.id.rlVodBigPlayHead);
        mPlayHalfTopLayout = (RelativeLayout) view.findViewById(R.id.rlHalfPlayHead);
        mPlayHalfTopLayout2 = (RelativeLayout) view.findViewById(R.id.rlHalfPlayHead2);
        mPlayBigLeftLayout = (LinearLayout) view.findViewById(R.id.llVodBigLeft);
        mHalfScreenBottomLayout = (LinearLayout) view.findViewById(R.id.halfScreenBottom);
        mNsyBigBottom = (RelativeLayout) view.findViewById(R.id.rlNoSyBottom);
        mVodBottomView = (LinearLayout) view.findViewById(R.id.llNsyVodBigPlayBottom);

        mlistenerTvContainer = (RelativeLayout) view.findViewById(R.id.container_listenerTv);
        mVoiceContainer = (LinearLayout) view.findViewById(R.id.container_voice);
        tvVoice = (TextView) view.findViewById(R.id.vodtvcontrolVoice);
        imgIcon = (ImageButton) view.findViewById(R.id.vodBigVoice);
        mProgressBar = (ProgressBar) view.findViewById(R.id.mProgressBar);

        mHalfPlayProgressBar = (SeekBar) view.findViewById(R.id.pbVod);
        mHalfCurTime = (TextView) view.findViewById(R.id.tvCurTimeSmall);
        mHalfTotalTime = (TextView) view.findViewById(R.id.tvTotalTimeSmall);

        mFullPlayProgressBar = (SeekBar) view.findViewById(R.id.pbNsyBigVod);
        mFullCurTime = (TextView) view.findViewById(R.id.tvFullCurTimeSmall);
        mFullTotal = (TextView) view.findViewById(R.id.tvFullTotalTimeSmall);

        mScaleButton = (ImageButton) view.findViewById(R.id.scaleButton);
        ibNsyBigfull = (ImageView) view.findViewById(R.id.ibNsyBigfull);
        mBtnBigBack = (Button) view.findViewById(R.id.btnBigBack);

        mTvFullTitle = (TextView) view.findViewById(R.id.tvBigTitle);
        mTvHalfTitle = (TextView) view.findViewById(R.id.head_channle_titile_text_view);

        mBtnHalfBack = (Button) view.findViewById(R.id.head_back_button);
        mBtnHalfListenTV = (Button) view.findViewById(R.id.btnHalfListenTV);
        mBtnList = (Button) view.findViewById(R.id.btnList);
        mBtndownload = (Button) view.findViewById(R.id.btndownload);
        mBTNOSYbigListenTV = (Button) view.findViewById(R.id.BTNOSYbigListenTV);
        mPlayButton = (ImageButton) view.findViewById(R.id.ibPlay);
        mNsyBigPlay = (ImageButton) view.findViewById(R.id.ibNsyBigPlay);

        mIvNextBigVideow = (ImageView) view.findViewById(R.id.nextBigVideow);
        mIvNextVideo = (ImageView) view.findViewById(R.id.nextVideow);

        mBtnDlnaNsy = (Button) view.findViewById(R.id.btnDlnaNsy);
        // The DLNA button is always hidden here; setDlnaAlphaClick still changes its alpha and
        // clickability.
        mBtnDlnaNsy.setVisibility(View.GONE);
        dlnaLoadLayout = (RelativeLayout) view.findViewById(R.id.dlna_load);
        mBtnNsyBite = (TextView) view.findViewById(R.id.btnNsyBite);
        // Applies text queued by setBitRateText before this widget existed, then clears the queue.
        if (mBitRateText != null) {
            mBtnNsyBite.setText(mBitRateText);
            mBitRateText = null;
        }
        mVoiceNsySeekBar = (SeekBar) view.findViewById(R.id.sbNsyVoice);
        mBigCollect = (ImageView) view.findViewById(R.id.ivBigCollect);
        ivBigShare = (ImageView) view.findViewById(R.id.ivBigShare);

        mLockButton = (Button) view.findViewById(R.id.btnLock);
        mLockMiddleImageView = (ImageView) view.findViewById(R.id.ivLockMiddle);
        mPopupMode = (LinearLayout) view.findViewById(R.id.llPopupMode);
        mModelListView = (ListView) view.findViewById(R.id.lvMode);
        mMoreListRelativeLayout = (LinearLayout) view.findViewById(R.id.container_vod_morelist);
        mAdRelativeLayout = (RelativeLayout) view.findViewById(R.id.rlAdPause);
        mAdClose = (ImageView) view.findViewById(R.id.ivAdPauseClose);
        mAdPausePic = (ImageView) view.findViewById(R.id.rlAdPause2);
        mBufferSpeed = (TextView) view.findViewById(R.id.tvBufferSpeed);


        change_layout = (RelativeLayout) view.findViewById(R.id.change_layout);
        change_hls1 = (TextView) view.findViewById(R.id.change_hls1);
        change_layout_ivclose = view.findViewById(R.id.change_layout_ivclose);
        change_hls1.setText(Html.fromHtml("<u>" + "加速" + "</u>"));

        mFastForwardBackView = (LinearLayout) view.findViewById(R.id.llControlTime);
        mFastForwardBackCurTime = (TextView) view.findViewById(R.id.tvControlCurTime);
        mFastForwardBackTotalTime = (TextView) view.findViewById(R.id.tvControlTotalTime);
        mGestureArrowImageView = (ImageView) view.findViewById(R.id.ivGestureArrow);


        // setViewHidden clears mIsControllViewVisiable, so the singleClickScreen call below shows
        // the controls once ads have ended.
        setViewHidden();
        initTitle();
        initPauseAdView();
        initVoiceProgress();

        initLockBtn();//锁屏
        initMoreBtn();
        initShareView();
        initOffline();
        initControllerListener();

        // Simulated tap: shows the controls with the five-second auto-hide, or only the lock icon
        // when the screen is locked. Nothing happens while an ad is running.
        singleClickScreen();

        // The play buttons start with the pause icon, matching a player that begins in the playing
        // state.
        setBtnPlayBgResource(R.drawable.quanping_zanting);
    }

    /**
     * 初始化控件监听及手势
     */

    private void initControllerListener() {

        // Both full-screen toggles share mScaleListener, so either one flips the mode the same
        // way.
        if (mScaleButton != null) {
            mScaleButton.requestFocus();
            mScaleButton.setOnClickListener(mScaleListener);
        }

        if (ibNsyBigfull != null) {
            ibNsyBigfull.requestFocus();
            ibNsyBigfull.setOnClickListener(mScaleListener);
        }

        // Both listen-TV buttons share tvListener, and both play buttons share playOrPauseListener
        // below.
        if (mBtnHalfListenTV != null) {
            mBtnHalfListenTV.requestFocus();
            mBtnHalfListenTV.setOnClickListener(tvListener);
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

        if (mAdClose != null) {
            mAdClose.requestFocus();
            mAdClose.setOnClickListener(closePausePicListener);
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
        /**
         * 调流畅度
         */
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
        if (mBtnBigBack != null) {
            mBtnBigBack.setOnClickListener(fullBackListener);
        }

        if (mHalfPlayProgressBar != null) {
            mHalfPlayProgressBar.setOnSeekBarChangeListener(onPlaySeekBarChgListener);
        }

        if (mFullPlayProgressBar != null) {
            mFullPlayProgressBar.setOnSeekBarChangeListener(onPlaySeekBarChgListener);
        }

        // Any touch on a progress bar cancels the pending auto-hide, and lifting the finger
        // restarts the five-second timer.
        mHalfPlayProgressBar.setOnTouchListener(hideViewTouchListenter);
        mFullPlayProgressBar.setOnTouchListener(hideViewTouchListenter);

        // Receives callbacks from MyGestureListener: double tap toggles play, single tap toggles
        // the controls, vertical drags set volume or brightness, and horizontal drags preview a
        // seek target.
        mGestureListener = new GestureListener() {
            @Override
            public void doubleClickCallback() {
                if (mPlayButton != null) {
                    mPlayButton.performClick();
                }
            }

            @Override
            public void singleClickCallback() {
                singleClickScreen();
            }

            @Override
            public void moveStartProgress() {
                // Shows the seek preview panel when a drag begins; the anchor's ACTION_UP handler
                // hides it again.
                mFastForwardBackView.setVisibility(View.VISIBLE);


            }

            @Override
            public void moveVoiceCallback(int curVoice) {
                // Applies the volume first, then shows the overlay. The overlay reads a
                // percentage: curVoice 7 of mMaxVolume 15 gives (int)(7/15*100) = 46, shown as
                // "46%".
                setVoice(curVoice);
                if (ControllerUI.getInstance().ismIsFullScreen()) {
                    mVoiceContainer.setVisibility(View.VISIBLE);

                    int voice = (int) ((float) curVoice / mMaxVolume * 100);
                    imgIcon.setBackgroundResource((voice == 0 ? R.drawable.yinliang_off_android : R.drawable.yinliang_android));
                    tvVoice.setText(voice + "%");
                    mProgressBar.setProgress(voice);
                } else {
                    // In half screen the overlay lives in the video view's own voice panel. These
                    // locals shadow the fields of the same names so the full-screen widgets are
                    // left alone.
                    if (mIjkVideoView != null && mIjkVideoView.getmVoiceView() != null) {
                        mVideoView = (LinearLayout) mIjkVideoView.getmVoiceView();
                        mVideoView.setVisibility(View.VISIBLE);

                        int voice = (int) ((float) curVoice / mMaxVolume * 100);

                        ImageButton imgIcon = (ImageButton) mVideoView.findViewById(R.id.vodBigVoice);
                        ProgressBar mProgressBar = (ProgressBar) mVideoView.findViewById(R.id.mProgressBar);
                        TextView tvVoice = (TextView) mVideoView.findViewById(R.id.vodtvcontrolVoice);

                        imgIcon.setBackgroundResource((voice == 0 ? R.drawable.yinliang_off_android : R.drawable.yinliang_android));
                        tvVoice.setText(voice + "%");
                        mProgressBar.setProgress(voice);
                    }
                }
                // When the change came from a volume key, the overlay is closed after 1500 ms
                // through message 205110. Removing the old message first restarts the delay on
                // each key press.
                if (ControllerUI.getInstance().ismIsVoiceKeyDown()) {
                    ControllerUI.getInstance().setmIsVoiceKeyDown(false);
                    playHandler.removeMessages(205110);
                    playHandler.sendEmptyMessageDelayed(205110, 1500);
                }
            }

            @Override
            public void moveBrightnessCallback(int bribghtness) {
                // Brightness reuses the volume overlay, switching its icon. The value shown is the
                // percentage the gesture listener passes in.
                imgIcon.setBackgroundResource(R.drawable.brightness_icon);
                mVoiceContainer.setVisibility(View.VISIBLE);
                tvVoice.setText(bribghtness + "%");
                mProgressBar.setProgress(bribghtness);
                Logs.e("bright", "moveBrightnessCallback    mBrightness = " + bribghtness);
            }

            @Override
            public void moveProgressCallBack(long progress) {

            }

            // Updates the seek preview with the dragged time and the total length, and stores the
            // dragged time for the seek on release.
            @Override
            public void moveProgressCallBack(int progress) {
                mFastForwardBackTotalTime.setText(StringTools.fromTimeToString(mIjkVideoView.getDuration()));
                mFastForwardBackCurTime.setText(StringTools.fromTimeToString(progress));
                mFastCurreentProgress = progress;
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void moveImageBackground(int id) {
                mFastForwardBackView.setVisibility(View.VISIBLE);
                // setBackground exists from API 16; older devices use the deprecated setter with
                // the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mGestureArrowImageView.setBackground(mContext.getResources().getDrawable(id));
                } else {
                    mGestureArrowImageView.setBackgroundDrawable(mContext.getResources().getDrawable(id));
                }
            }
        };
        // The gesture listener receives the player as it is at this moment, which is why
        // setMediaPlayer should have run first.
        myGestureListener = new MyGestureListener(mContext, mIjkVideoView, mGestureListener);
        mGestureDetector = new GestureDetector(mContext, myGestureListener);
        mAnchor.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events go to the gesture detector first. Only an ACTION_UP it did not consume
                // closes the overlays and commits a drag seek, and returning true keeps the anchor
                // as the receiver of the whole touch sequence.
                if (mGestureDetector != null && !mGestureDetector.onTouchEvent(event)) {
                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            mVoiceContainer.setVisibility(View.GONE);
                            if (mVideoView != null) {
                                mVideoView.setVisibility(View.GONE);
                            }
                            mFastForwardBackView.setVisibility(View.GONE);
                            // A horizontal progress drag (control type 1) seeks to the previewed
                            // time once the finger lifts. mMoveDone is then cleared so the next
                            // tap does not seek again.
                            if (myGestureListener.mMoveDone) {
                                if (MyGestureListener.mControlType == 1) {
                                    mIjkVideoView.seekTo(mFastCurreentProgress);
                                }

                            }
                            myGestureListener.mMoveDone = false;
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 进度条拖动改变实现
     */
    SeekBar.OnSeekBarChangeListener onPlaySeekBarChgListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled; programmatic setProgress calls from the refresh loop
            // are ignored.
            if (fromUser) {
                try {
                    // The cast wraps the product, so the division by 100 follows it. With
                    // mDuration 200000 and progress 25, this gives 5000000 / 100 = 50000 ms, shown
                    // as "00:50".
                    int newposition = (int) (mDuration * progress) / 100;
                    String time = generateTime(newposition);
                    currentPosition = newposition;
                    if (mHalfCurTime != null) {
                        mHalfCurTime.setText(time);
                    }
                    if (mFullCurTime != null) {
                        mFullCurTime.setText(time);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the refresh loop so it does not move the thumb while the user drags, and shows
            // the loading spinner.
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
            mDragging = true;
            playHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the dragged time and resumes playback. It also closes the replay screen if
            // it was up, then restarts the refresh after one second, giving the seek time to
            // settle.
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
            playHandler.removeMessages(SHOW_PROGRESS);
            mDragging = false;
            mIjkVideoView.seekTo(currentPosition);
            mIjkVideoView.start();
            if (ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).isReplayUIVisiable()) {
                ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideReplayUI();
            }
            playHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };

    /**
     * Runs only after the ad has ended. Any pending auto-hide is cancelled, then the controls are
     * hidden if shown; otherwise the lock icon alone is shown for 2 s when locked, or the full or
     * half layout chosen by orientation is shown for five seconds.
     */
    private void singleClickScreen() {
        if (Advertisement.getInstance(mContext).ismAdEnd()) {
            playHandler.removeMessages(2);
            if (mIsControllViewVisiable) {
                setViewHidden();
                mIsFromScreenChg = false;
            } else {
                if (ControllerUI.getInstance().ismIsUserLock()) {
                    mLockMiddleImageView.setVisibility(View.VISIBLE);
                    playHandler.sendEmptyMessageDelayed(709301, 2000);
                } else {
                    // Portrait orientation selects the half-screen layout; any other requested
                    // orientation selects full screen.
                    if ((Activity) mContext != null && ((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        ControllerUI.getInstance().setmIsFullScreen(false);
                    } else {
                        ControllerUI.getInstance().setmIsFullScreen(true);
                    }
                    setViewVisiable();
                    playHandler.sendEmptyMessageDelayed(2, SHOW_CONTROLS_DUEATION);
                }
            }
        }
    }

    /**
     * Decides from the network whether to press play/pause. flag true resumes a paused player;
     * otherwise Wi-Fi resumes a paused player and mobile data pauses a playing one. performClick
     * routes through playOrPauseListener so icons and tracking stay in step.
     */
    public void togglePlayBtn(boolean flag) {
        if (mPlayButton != null && mIjkVideoView != null) {
            if (flag && !mIjkVideoView.isPlaying()) {
                mPlayButton.performClick();
            } else if (NetUtils.isWifiConnected(mContext) && !mIjkVideoView.isPlaying()) {
                mPlayButton.performClick();
            } else if (NetUtils.isMobileConnected(mContext) && mIjkVideoView.isPlaying()) {
                mPlayButton.performClick();

            }
        }
    }


    /**
     * Copies the current VOD title into both title views; with no bean loaded they keep their
     * text.
     */
    private void initTitle() {
        if (PlayDataManage.getInstance(mContext).getmVodBean() != null) {
            String title = PlayDataManage.getInstance(mContext).getmVodBean().getTitle();
            if (mTvHalfTitle != null) {
                mTvHalfTitle.setText(title);
                // Limits the half-screen title to a width of 12 ems.
                mTvHalfTitle.setMaxEms(12);//设置TextView能容纳多少个字
            }
            if (mTvFullTitle != null) {
                mTvFullTitle.setText(title);
            }

        }
    }

    /**
     * Hides the pause ad. If listen-TV mode was left on and all ads are done, it restarts
     * listening with position -1, and any stop, timeout or error resets the UI without restarting
     * the video.
     */
    public void initPauseAdView() {
        if (mAdRelativeLayout != null) {
            mAdRelativeLayout.setVisibility(View.GONE);
        }
        if (ControllerUI.getInstance().ismIsListenerTV()) {
            if (Advertisement.getInstance(mContext).ismAdTotalEnd()) {
                ListenTvManager.getInstance(mContext).run(new ListenTVListener() {
                    @Override
                    public void startSuccCallback() {

                    }

                    @Override
                    public void stopSuccCallback() {
                        dealChgNoListenerTV();
                    }

                    @Override
                    public void timeOutCallback(String timeOutMsg) {
                        dealChgNoListenerTV();
                    }

                    @Override
                    public void exceptionCallback(String exceptionMsg) {
                        dealChgNoListenerTV();
                    }
                }, true, -1);
            }
        }
    }


    /**
     * Hides every control group and the mode popup, marks the controls hidden and stops the
     * progress loop. Message code 2 and several handlers use it as the single way to hide
     * everything.
     */
    public void setViewHidden() {
        hideHalfScreenView();
        hideNoWithTimeShiftView();
        if (mPopupMode != null) {
            mPopupMode.setVisibility(View.GONE);
        }
        mIsControllViewVisiable = false;
        hideMoreListView();
        playHandler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * 显示界面
     */
    private void setViewVisiable() {
        // Full screen shows the top and bottom bars, refreshes the bit-rate, listen, share and
        // favourite buttons, and slides in the side list. Half screen shows only the half-screen
        // bars.
        if (ControllerUI.getInstance().ismIsFullScreen()) {
            hideHalfScreenView();
            showNoWithTimeShiftView();
            initBitRateBtn();
            initListenTVBtn();
            initShareView();
            initCollectBtn();
            mMoreListRelativeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_enter));
            mMoreListRelativeLayout.setVisibility(View.VISIBLE);
            IVodPlayListProcess.getInstance().showWatchChat();
        } else {
            showHalfScreenView();
            hideNoWithTimeShiftView();
        }
        // Starts the progress loop at once; it keeps rescheduling itself while the controls stay
        // visible.
        playHandler.sendEmptyMessage(SHOW_PROGRESS);
        mIsControllViewVisiable = true;
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that built this view.
     * Besides FADE_OUT and SHOW_PROGRESS, message 2 hides all controls, 205110 closes the volume
     * overlay and 709301 hides the middle lock icon.
     */
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgNum = msg.what;
            switch (msgNum) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    long pos = setProgress();
                    // The loop continues only while the controls are visible and nothing is being
                    // dragged, so hiding the controls or starting a drag ends it.
                    if (!mDragging && mIsControllViewVisiable) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The delay lands on the next whole second of playback: at pos 12345 ms
                        // the next refresh comes after 1000 − 345 = 655 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case 2:
                    setViewHidden();
                    break;
                case 205110:
                    if (mVoiceContainer != null) {
                        mVoiceContainer.setVisibility(View.GONE);
                    }
                    break;
                case 709301:
                    if (mLockMiddleImageView != null) {
                        mLockMiddleImageView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * 设置进度条到时时间
     *
     * @return
     */
    private long setProgress() {
        // Returns 0 without touching the views when there is no player or a drag is in progress.
        if (mIjkVideoView == null || mDragging) {
            return 0;
        }
        //定义当前进度和总进度
        int position = mIjkVideoView.getCurrentPosition();
        int duration = mIjkVideoView.getDuration();
        if (mHalfPlayProgressBar != null) {
            // The bars run from 0 to 100: position 30000 of duration 120000 gives 25. A
            // non-positive duration leaves the bars unchanged and avoids dividing by zero.
            if (duration > 0) {
                long pos = position * 100 / duration;
                mHalfPlayProgressBar.setProgress((int) pos);
                mFullPlayProgressBar.setProgress((int) pos);
            }
            // The buffer percentage goes into the secondary progress of both bars.
            int percent = mIjkVideoView.getBufferPercentage();
            mHalfPlayProgressBar.setSecondaryProgress(percent);
            mFullPlayProgressBar.setSecondaryProgress(percent);
        }
        // Stored even when 0, so drag scaling gives 0 until a real duration arrives.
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
        // The position returned in ms sets the delay of the next refresh.
        return position;
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached. 65000 gives "01:05" and
     * 3725000 gives 3725 s = "01:02:05"; the fraction of a second is dropped.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }


    private void hideMoreListView() {
        // Animates the side list out only if it is visible, so repeated hides do not replay the
        // exit animation.
        if (mMoreListRelativeLayout != null && mMoreListRelativeLayout.getVisibility() == View.VISIBLE) {

            mMoreListRelativeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
            mMoreListRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所有按钮
     */
    private void showNoWithTimeShiftView() {
        // Slides the full-screen bars in when animation is enabled. The left column is kept hidden
        // in both cases.
        if (ControllerUI.getInstance().ismIsShowAnimation()) {
            mPlayBigTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_down));
            mNsyBigBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_up));
        }
        mPlayBigTopLayout.setVisibility(View.VISIBLE);
        mPlayBigLeftLayout.setVisibility(View.GONE);
        mNsyBigBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏所有按钮（不含提前时移）
     */

    public void hideNoWithTimeShiftView() {
        // Runs only while the full-screen bottom bar is not already gone, so a second hide neither
        // animates again nor touches the popup.
        if (mNsyBigBottom != null && mPlayBigTopLayout != null && mPlayBigLeftLayout != null && mNsyBigBottom.getVisibility() != View.GONE) {
            if (ControllerUI.getInstance().ismIsShowAnimation()) {
                mPlayBigTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_up));
                mNsyBigBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_down));
                mPlayBigLeftLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));

            }
            if (mPopupMode != null) {
                mPopupMode.setVisibility(View.GONE);
            }
            mPlayBigTopLayout.setVisibility(View.GONE);
            mPlayBigLeftLayout.setVisibility(View.GONE);
            mNsyBigBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 显示不带时移且竖屏界面
     */
    private void showHalfScreenView() {
        // When hosted by MainActivity the second half-screen header is never shown and the first
        // header does not slide in. Elsewhere the second header is shown only outside full screen.
        if ((Activity) mContext instanceof MainActivity) {
            mPlayHalfTopLayout2.setVisibility(View.GONE);
        } else if (ControllerUI.getInstance().ismIsFullScreen()) {
            mPlayHalfTopLayout2.setVisibility(View.GONE);

        } else {
            mPlayHalfTopLayout2.setVisibility(View.VISIBLE);
        }
        if (ControllerUI.getInstance().ismIsShowAnimation()) {
            if (!((Activity) mContext instanceof MainActivity)) {
                mPlayHalfTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_down));
            }
            mHalfScreenBottomLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_up));
        }
        mHalfScreenBottomLayout.setVisibility(View.VISIBLE);
        mPlayHalfTopLayout.setVisibility(View.VISIBLE);
        // The half-screen listen-TV button is always hidden when the half-screen bars appear.
        mBtnHalfListenTV.setVisibility(View.GONE);
    }

    /**
     * 隐藏半屏界面
     */
    private void hideHalfScreenView() {
        // The second header follows the full-screen flag even while hiding, so it stays visible in
        // half screen after the other bars are gone.
        if (mPlayHalfTopLayout2 != null) {
            if (ControllerUI.getInstance().ismIsFullScreen()) {
                mPlayHalfTopLayout2.setVisibility(View.GONE);
            } else {
                mPlayHalfTopLayout2.setVisibility(View.VISIBLE);
            }
        }
        if (mHalfScreenBottomLayout != null && mHalfScreenBottomLayout.getVisibility() != View.GONE) {
            // The exit animation is skipped right after a screen-mode switch, so it does not play
            // on a layout that has just changed.
            if (ControllerUI.getInstance().ismIsShowAnimation() && !mIsFromScreenChg) {
                mHalfScreenBottomLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_down));
                mPlayHalfTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_up));
            }
            mHalfScreenBottomLayout.setVisibility(View.GONE);
            mPlayHalfTopLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 收听状态下的播放/暂停
     */

    private void performLisTVPlayPause() {
        // In listen mode the play button controls audio listening. The icon changes only when the
        // start or stop succeeds; timeouts and errors leave it as it was.
        ListenTvManager.getInstance(mContext).performClickListen(new ListenTVListener() {
            @Override
            public void startSuccCallback() {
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
     * 点击收听/视频按钮动作
     */
    public void performLisTVClick() {
        // Works only after every ad has finished. The current playback position is passed on, or
        // -1 with no player.
        if (Advertisement.getInstance(mContext).ismAdTotalEnd()) {

            ListenTvManager.getInstance(mContext).run(new ListenTVListener() {
                @Override
                public void startSuccCallback() {
                    // Once listening starts, the video is paused and reported as paused, and the
                    // DLNA, bit-rate and more buttons are dimmed to alpha 100 of 255 and made
                    // unclickable.
                    mIjkVideoView.pause();
                    if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                        PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
                    }
                    setBtnPlayBgResource(R.drawable.quanping_zanting);
                    setLisTVContainerVisiable(true);
                    setBtnLisTVBgResource(R.drawable.live_play_listener_watchtv_fs);
                    setDlnaAlphaClick(100, false);
                    setBiteAlphaClickColor(100, false, R.color.live_play_days_gray);
                    setMoreBtnClick(100, false);
                    ControllerUI.getInstance().setmIsListenerTV(true);
                }

                @Override
                public void stopSuccCallback() {
                    // Stopping, a timeout or an error all return to video: the last two first show
                    // the message, then dealNoListenerTV restarts playback.
                    dealNoListenerTV();
                }

                @Override
                public void timeOutCallback(String timeOutMsg) {
                    MyToast.showToast(mContext, timeOutMsg, Toast.LENGTH_SHORT);
                    dealNoListenerTV();
                }

                @Override
                public void exceptionCallback(String exceptionMsg) {
                    MyToast.showToast(mContext, exceptionMsg, Toast.LENGTH_SHORT);
                    dealNoListenerTV();
                }
            }, true, mIjkVideoView != null ? mIjkVideoView.getCurrentPosition() : -1);
        }
    }

    /**
     * 处理切换到非收听状态
     */
    private void dealChgNoListenerTV() {
        // Resets the listen-TV UI and re-enables the dimmed buttons without restarting the video.
        // It also puts ListenTvManager back into the normal state, which dealNoListenerTV does not
        // do.
        setLisTVContainerVisiable(false);
        setBtnLisTVBgResource(R.drawable.liveplay_listentv_big_icon);
        setBtnPlayBgResource(R.drawable.quanping_zanting);

        setDlnaAlphaClick(255, true);
        setBiteAlphaClickColor(255, true, R.color.white);
        setMoreBtnClick(255, true);
        ControllerUI.getInstance().setmIsListenerTV(false);
        ListenTvManager.getInstance(mContext).mLiveState = LiveState.LIVE_NORMAL;
    }


    /**
     * 退出收听并恢复视频播放
     */

    private void dealNoListenerTV() {
        // Same UI reset as dealChgNoListenerTV, but it also restarts the video and reports it as
        // playing.
        setLisTVContainerVisiable(false);
        setBtnLisTVBgResource(R.drawable.liveplay_listentv_big_icon);
        mIjkVideoView.start();
        if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
            PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
        }
        setBtnPlayBgResource(R.drawable.quanping_zanting);
        setDlnaAlphaClick(255, true);
        setBiteAlphaClickColor(255, true, R.color.white);
        setMoreBtnClick(255, true);
        ControllerUI.getInstance().setmIsListenerTV(false);
    }

    /**
     * 处理播放按钮显示
     *
     * @param resource
     */
    public void setBtnPlayBgResource(int resource) {
        // Keeps the full-screen and half-screen play buttons showing the same icon.
        if (mNsyBigPlay != null) {
            mNsyBigPlay.setBackgroundResource(resource);
        }
        if (mPlayButton != null) {
            mPlayButton.setBackgroundResource(resource);
        }
    }


    /**
     * 显示收听交互UI
     */
    private void setLisTVContainerVisiable(boolean isVisiable) {
        // Visibility and the slide animation are chosen by the same flag: slide in when shown,
        // slide out when hidden.
        mlistenerTvContainer.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        mlistenerTvContainer.startAnimation(AnimationUtils.loadAnimation(mContext, isVisiable ? R.anim.right_enter : R.anim.right_out));
    }

    /**
     * 设置收听按钮背景
     */
    private void setBtnLisTVBgResource(int resource) {
        if (mBtnHalfListenTV != null) {
            mBtnHalfListenTV.setBackgroundResource(resource);
        }
        if (mBTNOSYbigListenTV != null) {
            mBTNOSYbigListenTV.setBackgroundResource(resource);
        }
    }

    /**
     * 设置Dlna按钮透明度及可点击实效
     *
     * @param alpha
     * @param isClickable
     */
    private void setDlnaAlphaClick(int alpha, boolean isClickable) {
        if (mBtnDlnaNsy != null) {
            // Alpha runs from 0 to 255. The listen-TV code passes 100 to dim the button and 255 to
            // restore it, together with clickability.
            mBtnDlnaNsy.getBackground().setAlpha(alpha);
            mBtnDlnaNsy.setClickable(isClickable);
        }
    }


    /**
     * 设置更多按钮点击事件
     *
     * @param alpha
     * @param isClickable
     */
    private void setMoreBtnClick(int alpha, boolean isClickable) {
        if (mBtnList != null) {
            mBtnList.getBackground().setAlpha(alpha);
            mBtnList.setClickable(isClickable);
        }
    }


    /**
     * 设置流畅度按钮透明度及可点击实效

     */
    private void setBiteAlphaClickColor(int alpha, boolean isClickable, int colorId) {
        if (mBtnNsyBite != null) {
            // Besides alpha and clickability, the label colour is switched: gray while listening,
            // white otherwise.
            mBtnNsyBite.getBackground().setAlpha(alpha);
            mBtnNsyBite.setTextColor(getResources().getColor(colorId));
            mBtnNsyBite.setClickable(isClickable);
        }
    }

    /**
     * P2P播放
     */
    private void p2pPlay() {
        // Clears the static buffer flag before starting P2P playback, so success from an earlier
        // session does not carry over.
        P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
        P2PPlayProcess.isBufferSuccess = false;
        P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(false);
    }

    /**
     * Cdn播放
     */
    private void cdnPlay() {
        CdnPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
    }

    /**
     * 设置流畅度文本
     */
    public void setBitRateText(String bitRateText) {
        // Sets the text directly once the widget exists; before that the text is queued in
        // mBitRateText for initControllerView.
        if (mBtnNsyBite != null) {
            mBtnNsyBite.setText(bitRateText);
            mBitRateText = null;
        } else {
            mBitRateText = bitRateText;
        }
    }


    /**
     * 隐藏暂停界面的广告
     */
    public void hideAd() {

        if (mAdRelativeLayout != null && mAdRelativeLayout.getVisibility() == View.VISIBLE) {
            mAdRelativeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 显示暂停界面的广告
     */
    public void showAd() {
        // Shown only while ControllerUI reports an ad picture; closing the ad clears that flag, so
        // later pauses keep it hidden.
        if (mAdRelativeLayout != null && ControllerUI.getInstance().ismIsHasAdPic()) {
            mAdRelativeLayout.setVisibility(View.VISIBLE);
        }
    }


    /*----------------空实现方法，不需要管------------------*/
    @Override
    public void show(int timeout) {

    }

    @Override
    public void show() {

    }

    @Override
    public void showOnce(View view) {

    }

    /**
     * Dismisses the share popup if one was opened by shareListener.
     */
    public void shareDismiss() {
        if (shareWin != null) {
            shareWin.dismiss();
        }
    }

    public void hiddenScaleBtn() {
        if (mScaleButton != null) {
            mScaleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Always reports false; the real visibility is tracked in mIsControllViewVisiable.
     */
    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void hide() {
    }

    @Override
    public void showBufferText(String text) {
        // Shows the buffer speed text; hideBufferText hides it and clears it to an empty string.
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
            mAdRelativeLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setSmallWindow() {
        // Same mode flip as mScaleListener without resetting the share flag. With no player it
        // does nothing, and it records whether the switch entered or left full screen.
        if (mIjkVideoView != null) {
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

    @Override
    public void setVoice(int voiceProgress) {
        // The seekbar progress is written as the stream volume index. Flags 0 changes the volume
        // without showing the system volume panel.
        if (mVoiceNsySeekBar != null && audioMgr != null) {
            mVoiceNsySeekBar.setProgress(voiceProgress);
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, voiceProgress, 0);
        }
    }

    @Override
    public void setDynamicVoice(int voiceProgress) {
        // Routes through the gesture callback so a programmatic volume change also shows the
        // overlay and applies the volume-key delay.
        if (mGestureListener != null) {
            mGestureListener.moveVoiceCallback(voiceProgress);
        }
    }

    @Override
    public View getmAnchor() {
        // Returns the root of the controller widgets, not the view passed to setAnchorView.
        return mAdRoot;
    }

    /**
     * 流畅度加速按钮
     */
    View.OnClickListener speedUpListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // Switches to P2P playback only when supported: it sets play type 1, closes the mode
            // popup, stops the current player, flags the change and starts P2P. Otherwise a
            // failure toast is shown.
            if (ControllerUI.getInstance().ismIsSupportP2p()) {
                ControllerUI.getInstance().setmPlayType(1);
                initBitRateBtn();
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
    /**
     * 流畅度选择按钮
     */
    View.OnClickListener bitBateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opening the mode popup restarts the five-second auto-hide, so the controls do not
            // vanish while the user chooses.
            playHandler.removeMessages(2);
            playHandler.sendEmptyMessageDelayed(2, SHOW_CONTROLS_DUEATION);
            int[] attrs = {R.attr.live_play_list_bg_p};
            TypedArray ta = mContext.getTheme().obtainStyledAttributes(attrs);
            ta.getColor(0, mContext.getResources().getColor(R.color.white));
            ta.recycle();

            if (mPopupMode.getVisibility() == View.VISIBLE) {
                mPopupMode.setVisibility(View.GONE);
                // Closing the popup sets the bit-rate label back to white.
                mBtnNsyBite.setTextColor(getResources().getColor(R.color.white));
            } else {
                popupModeView();
            }
        }
    };
    //----------BigFull--------

    View.OnClickListener halfBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the VOD screen as being destroyed and hides the keyboard before finishing the
            // host activity.
            ControllerUI.getInstance().setmIsVodActivityDestroy(true);
            SystemUtil.hideKeyboard(mContext);
            ((Activity) mContext).finish();
        }
    };

    View.OnClickListener fullBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ControllerUI.getInstance().setmIsDoShare(false);

            // Pressing the full-screen toggle runs mScaleListener to leave full screen. After
            // that, a VodPlayFullActivity host is closed.
            if (ibNsyBigfull != null) {
                ibNsyBigfull.performClick();
            }
            if (mContext != null && mContext instanceof VodPlayFullActivity) {
                ((VodPlayFullActivity) mContext).finish();
            }

        }
    };

    /**
     * 全屏/半屏切换实现
     */
    View.OnClickListener mScaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips full screen in the shared state, tells the player, and hides the controls with
            // the exit animation suppressed. It also records whether the click entered or left
            // full screen.
            ControllerUI.getInstance().setmIsDoShare(false);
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


    /**
     * 收听TV按钮点击事件
     */
    View.OnClickListener tvListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes the pause ad before switching to listen mode.
            hideAd();
            performLisTVClick();

            VodPlayBean mVodPlayBean = PlayDataManage.getInstance(mContext).getmVodBean();
            String title = mVodPlayBean != null ? mVodPlayBean.getTitle() : null;
            if (mVodPlayBean != null && !TextUtils.isEmpty(title)) {
            }
        }
    };

    /**
     * 播放/暂停点击事件
     */
    View.OnClickListener playOrPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pause ad is hidden on any play/pause press.
            if (mAdRelativeLayout != null && mAdPausePic != null) {
                mAdRelativeLayout.setVisibility(GONE);
            }
            ControllerUI.getInstance().setmIsAdDetailBack(false);
            // While the listen-TV panel is visible the press controls audio listening, not the
            // video.
            if (mlistenerTvContainer.getVisibility() == View.VISIBLE) {
                performLisTVPlayPause();
            } else {
                if (mIjkVideoView.isPlaying()) {
                    mIjkVideoView.pause();
                    ControllerUI.getInstance().setmIsUserPause(true);
                    if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                        PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
                    }
                    setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                } else {
                    if (ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).isReplayUIVisiable()) {
                        ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideReplayUI();
                    }
                    ControllerUI.getInstance().setmIsUserPause(false);
                    // When resuming from a saved history position, the player first seeks to its
                    // current position once, then the flag is cleared so later resumes skip it.
                    if (ControllerUI.getInstance().ismIsSeekToInterPlayHistory()) {
                        mIjkVideoView.seekTo(mIjkVideoView.getCurrentPosition());
                        ControllerUI.getInstance().setmIsSeekToInterPlayHistory(false);
                    }
                    mIjkVideoView.start();
                    if (mAdRelativeLayout != null && mAdRelativeLayout.getVisibility() == View.VISIBLE) {
                        mAdRelativeLayout.setVisibility(GONE);
                    }
                    if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                        PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("playing");
                    }
                    setBtnPlayBgResource(R.drawable.quanping_zanting);
                }
            }
            // Hides the controls five seconds after any press. This uses its own Handler, so
            // removing message 2 from playHandler does not cancel it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setViewHidden();
                }
            }, SHOW_CONTROLS_DUEATION);
        }
    };


    /**
     * 关闭暂停界面的广告图片事件
     */

    View.OnClickListener closePausePicListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Clears the ad-picture flag as well, so showAd will not bring the picture back.
            if (mAdRelativeLayout != null) {
                mAdRelativeLayout.setVisibility(View.GONE);
                ControllerUI.getInstance().setmIsHasAdPic(false);
            }
        }
    };

    /**
     * 点击下一条事件
     */
    View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);

            String mAutoPlayState = mSharedPreferences.getString("autoplay_on_off", "1");
            if (mAutoPlayState.equals("1")) {
                EventBus.getDefault().post(new EventCenter<>(91011));
            }
        }
    };

    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the controls and posts event 91011 on EventBus; the next item is handled by
            // its subscribers.
            setViewHidden();
            EventBus.getDefault().post(new EventCenter<>(91011));
        }
    };


    /**
     * 点击收藏节目
     */
    View.OnClickListener collectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Favouriting does nothing for offline playback.
            if (ControllerUI.getInstance().ismIsFromOffline()) {
                return;
            } else {
                CollectManager.getInstance(mContext).runVodCollect(new CollectListener() {
                    @Override
                    public void isHasCollectedCallback(boolean isCollected) {

                        VodPlayBean vodPlayBean = PlayDataManage.getInstance(mContext).getmVodBean();
                        if (vodPlayBean != null) {
                            // Reports a tracking event for the favourite action when a VOD bean is
                            // loaded, then updates the icon to the returned state.
                            AppContext.setTrackEvent(vodPlayBean.getTitle(), "直播详情页", "", "", "收藏", vodPlayBean.getVid());
                        }

                        mBigCollect.setBackgroundResource(isCollected ? R.drawable.live_shou_cang_press : R.drawable.live_shou_cang_normal);
                    }
                });
            }
        }
    };

    /**
     * 点击锁屏按钮
     */
    View.OnClickListener lockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancels the pending lock-icon hide and auto-hide. Unlocking shows the controls with
            // a fresh five-second timer; locking hides them. In both cases the middle icon stays
            // up for 2 s.
            mLockMiddleImageView.setVisibility(View.VISIBLE);
            playHandler.removeMessages(709301);
            playHandler.removeMessages(2);
            if (ControllerUI.getInstance().ismIsUserLock()) {
                ControllerUI.getInstance().setmIsUserLock(false);
                mLockMiddleImageView.setBackgroundResource(R.drawable.jiesuo_middle);
                setViewVisiable();
                playHandler.sendEmptyMessageDelayed(2, SHOW_CONTROLS_DUEATION);
            } else {
                ControllerUI.getInstance().setmIsUserLock(true);
                mLockMiddleImageView.setBackgroundResource(R.drawable.suoping_middle);
                setViewHidden();
            }
            playHandler.sendEmptyMessageDelayed(709301, 2000);
            initLockBtn();
        }
    };


    /**
     * 点击dlna
     */
    View.OnClickListener dlnaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Shows the DLNA loading layout and hides the controls before handing off to
                // VodDlnaManager. Any exception is only printed.
                if (dlnaLoadLayout != null) {
                    dlnaLoadLayout.setVisibility(View.VISIBLE);
                    setViewHidden();
                    VodDlnaManager.getInstance(mContext, dlnaLoadLayout, mIjkVideoView).run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 更多列表按钮点击事件
     */
    View.OnClickListener moreListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignored while the screen is locked.
            if (ControllerUI.getInstance().ismIsUserLock()) {
                return;
            }
            // Visibility is read before setViewHidden, because that call hides the list itself;
            // the saved value decides whether the list is reopened.
            boolean tMoreListVisible = mMoreListRelativeLayout.getVisibility() == View.VISIBLE;
            setViewHidden();
            if (mPopupMode.getVisibility() == View.VISIBLE) {
                mPopupMode.setVisibility(View.GONE);
            }
            if (!tMoreListVisible) {
                mMoreListRelativeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_enter));
                mMoreListRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                hideMoreListView();
            }
        }
    };

    /**
     * 下载点击
     */
    View.OnClickListener downloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignored while locked or with no VOD bean. The stored rate from SpManager picks the
            // download quality.
            if (ControllerUI.getInstance().ismIsUserLock()) {
                return;
            }
            VodPlayBean vodPlayBean = PlayDataManage.getInstance(mContext).getmVodBean();
            if (vodPlayBean == null) {
                return;
            }
            VideoDownloadHelper.download(mContext, vodPlayBean.getVid(), SpManager.getInstance(mContext).getRate(), vodPlayBean.getTitle(), vodPlayBean.getImg());
        }
    };

    /**
     * 分享按钮响应事件
     */
    ShareToPopupWindow shareWin;
    View.OnClickListener shareListener = new View.OnClickListener() {
        // The button is made unclickable until the popup closes so only one popup opens. Any
        // earlier popup is dismissed first.
        public void onClick(final View v) {
            VodPlayBean vodPlayBean = PlayDataManage.getInstance(mContext).getmVodBean();
            if (vodPlayBean == null) {
                return;
            }
            v.setClickable(false);
            if (shareWin != null) {
                shareWin.dismiss();
            }
            String vid = vodPlayBean.getVid();
            // The share link is the configured base path with the video id appended.
            String mShareUrl = AppContext.getBasePath().get("mobile_videoshare_url") + vid;
            shareWin = ShareToPopupWindow.show("", false, (Activity) mContext, vodPlayBean.getTitle(), vodPlayBean.getImg(), mShareUrl, vodPlayBean.getTitle(), true, v);
            shareWin.setPagerName("直播详情页", vodPlayBean.getVid());

            // Unless listening to TV, the video is paused and its position saved as the continue
            // time; dismissing the popup restarts playback.
            if (!isListenTVBgVisiable()) {
                mIjkVideoView.pause();
                setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                ControllerUI.getInstance().setmIsPlaying(false);
                ControllerUI.getInstance().setmContinueTime(mIjkVideoView.getCurrentPosition());

                if (PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                    PlayVideoTracker.getInstance(mContext).getVodPlay().onStateChanged("paused");
                }
            }
            ControllerUI.getInstance().setmIsShowShare(true);

            shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    v.setClickable(true);
                    ControllerUI.getInstance().setmIsShowShare(false);
                    if (!isListenTVBgVisiable()) {
                        mIjkVideoView.start();
                        setBtnPlayBgResource(R.drawable.quanping_zanting);
                        ControllerUI.getInstance().setmIsPlaying(true);
                    }
                }
            });
        }
    };

    /**
     * 播放模式项点击事件
     */
    AdapterView.OnItemClickListener bitRateChgListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Without a network a toast is shown and nothing changes. Choosing the
                // already-checked mode only closes the popup.
                if (!NetUtils.isNetworkConnected(mContext)) {
                    ToastTools.showShort(mContext, R.string.dialog_network_msg);
                    return;
                }
                modeLists = VodManager.getInstance().getModeLists();
                PlayModeBean bean = modeLists.get(position);
                if (bean.isChecked()) {
                    mPopupMode.setVisibility(View.GONE);
                    return;
                }
                initBitRateBtn();
                mPopupMode.setVisibility(View.GONE);
                ControllerUI.getInstance().setReusePlayController(true);
                ControllerUI.getInstance().setmIsBitRateChange(true);
                // The current position is stored in both ControllerUI and VodManager before the
                // player is stopped, so the new stream can continue from the same point.
                ControllerUI.getInstance().setmBitRatePosition(mIjkVideoView.getCurrentPosition());
                VodManager.getInstance().setmContinueTime(mIjkVideoView.getCurrentPosition());
                stopPlayer();
                // Starts the chosen mode's URL on the same video view and updates the label to the
                // mode's title.
                VodPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playStart(bean.getPlayUrl());
                mBtnNsyBite.setText(bean.getTitle());
                // Leaves exactly one entry checked, the tapped one, then refreshes the list. Any
                // exception shows a failure toast.
                for (int i = 0; i < modeLists.size(); i++) {
                    if (i == position) {
                        modeLists.get(i).setChecked(true);
                    } else {
                        modeLists.get(i).setChecked(false);
                    }
                }
                modeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                T.showShort(mContext, "播放失败,请稍后再试!");
            }
        }
    };

    private void stopPlayer() {
        // Clears HandlerManager's handlers, then stops and releases the player. Callers read the
        // current position before calling it.
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
        mIjkVideoView.stopPlayback();
        mIjkVideoView.release(false);
    }

    //************声音拖动监听事件*************
    SeekBar.OnSeekBarChangeListener voiceSeekBarChgListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Every change, from the user or from setVoice, is written to the stream volume.
            mCurVolume = progress;
            setVoice(mCurVolume);
        }
    };

    public boolean isListenTVBgVisiable() {
        // True when the listen-TV panel is showing; the share handlers use it to leave playback
        // alone while listening.
        return mlistenerTvContainer != null && mlistenerTvContainer.getVisibility() == View.VISIBLE;
    }

    public View.OnTouchListener hideViewTouchListenter = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (playHandler != null) {
                playHandler.removeMessages(2);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    playHandler.sendEmptyMessageDelayed(2, SHOW_CONTROLS_DUEATION);
                }
            }
            // Returning false lets the seekbar still handle the touch after the auto-hide timer is
            // reset.
            return false;
        }
    };

    /**
     * 展开对应点的模式列表视图
     */
    private void popupModeView() {
        // Places the mode popup above the bit-rate button. For a button at x 600 and width 120,
        // the left margin is 600 − 60 − 15 = 525, and the bottom margin is the parent height minus
        // the button's top y, so the popup sits just above the button.
        playHandler.removeMessages(2);
        playHandler.sendEmptyMessageDelayed(2, SHOW_CONTROLS_DUEATION);
        int[] location = new int[2];
        TextView btnBitButton = mBtnNsyBite;
        btnBitButton.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mPopupMode.getLayoutParams();

        // Assumes the video view's parent is a RelativeLayout; its height is the basis for the
        // bottom margin.
        RelativeLayout parentLayout = (RelativeLayout) mIjkVideoView.getParent();
        int scrHeitht = parentLayout.getHeight();
        parentLayout.getWidth();
        linearParams.setMargins(x - btnBitButton.getWidth() / 2 - 15, 0, 0, scrHeitht - y);
        mPopupMode.setLayoutParams(linearParams);

        mPopupMode.setVisibility(View.VISIBLE);
        // Marks as checked the mode whose title equals the current label, then sets a new adapter
        // each time the popup opens.
        modeLists = VodManager.getInstance().getModeLists();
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
     * progress is on the same 0–100 scale as the bars, and mCurrentPosition is formatted with
     * StringTools. The total time is read from the player, so it must be set.
     */
    public void setProcessAndTime(int progress, int mCurrentPosition) {

        if (mHalfPlayProgressBar != null) {
            mHalfPlayProgressBar.setProgress(progress);
        }
        if (mFullPlayProgressBar != null) {
            mFullPlayProgressBar.setProgress(progress);
        }


        if (mHalfCurTime != null) {
            mHalfCurTime.setText(StringTools.fromTimeToString(mCurrentPosition));
        }
        if (mFullCurTime != null) {
            mFullCurTime.setText(StringTools.fromTimeToString(mCurrentPosition));
        }
        if (mHalfTotalTime != null) {
            mHalfTotalTime.setText(StringTools.fromTimeToString(mIjkVideoView.getDuration()));
        }
        if (mFullTotal != null) {
            mFullTotal.setText(StringTools.fromTimeToString(mIjkVideoView.getDuration()));
        }

    }

}
