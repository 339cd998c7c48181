/*
 * Draws the playback controls for live and time-shifted channels as an overlay on an IjkVideoView,
 * in a full-screen and a half-screen layout. setAnchorView either inflates the controller layout
 * and stacks it on the anchor, or reuses this view when it was built from XML. initControllerView
 * then binds the widgets, applies flags read from the ControllerUI singleton and attaches the
 * click, seek-bar and gesture listeners. A tap toggles the controls, and playHandler message 2
 * hides them after SHOW_CONTROLS_DUEATION. Switching stream or bit rate goes through the CDN and
 * P2P play processes, with the chosen key stored in PlayDataManage and the popup choices held in
 * modeLists.
 */
package cn.ixtato.restructure.interaction;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.library.utils.MyToast;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.vod.player.PlayModeBean;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ListenTV.xinterface.ListenTVListener;
import cn.ixtato.restructure.ad.bean.Advertisement;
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
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.timeshift.bean.ProgramBean;
import cn.ixtato.restructure.timeshift.manage.TimeShiftManager;
import cn.ixtato.restructure.timeshift.xinterface.TimeShiftDataListener;
import cn.ixtato.restructure.timeshift.xinterface.TimeShiftUIListener;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.adapter.PlayerModeAdapter;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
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
 * The show, hide and isShowing methods of IMediaController do nothing here. Visibility is instead
 * driven by singleClickScreen, the lock and scale listeners and playHandler, which all keep
 * mIsControllViewVisiable in step with what is on screen.
 */
public class IPlayMediaController extends FrameLayout implements
        IMediaController {

    private final static String TAG = IPlayMediaController.class
            .getSimpleName();

    /**
     * Pause-ad container bound from rlAdPause. Starting playback hides it, and it is shown again
     * only through showAd when ControllerUI reports an ad picture.
     */
    public RelativeLayout mAdRelativeLayout;
    private Context mContext;
    /**
     * Root of the controller views. In the XML path it is this view; otherwise it is the inflated
     * layout. getmAnchor returns it, and TimeShiftManager.init and IVodPlayListProcess.init
     * receive it.
     */
    public View mAdRoot;
    /**
     * Null unless setMediaPlayer received an IjkVideoView. playOrPauseListener, stopPlayer,
     * popupModeView and the listen-TV callbacks call it directly, so it has to be set before those
     * can run.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Volume overlay that belongs to the video view and is used in half-screen. It is cached by
     * moveVoiceCallback so that ACTION_UP and message 205110 can hide it later.
     */
    LinearLayout mVideoView;
    /**
     * Delay in milliseconds before message 2 hides the controls. Each show, button press or
     * seek-bar release schedules this delay again.
     */
    public static final int SHOW_CONTROLS_DUEATION = 5000;
    /**
     * Set by a full-screen toggle so that hideHalfScreenView skips its slide-out animation during
     * the switch. It is cleared the next time a tap hides the controls.
     */
    private boolean mIsFromScreenChg;
    private TextView change_hls1;
    private View change_layout_ivclose;
    private ImageView ivBigShare;
    /**
     * Declared as a TextView, while its full-screen counterpart mBtnBite is a Button. Both show
     * the same bit-rate title, and each is picked through ismIsSupportShift.
     */
    private TextView mBtnNsyBite;
    private Button mLockButton;
    public ShareToPopupWindow shareWin;
    private ImageView mLockMiddleImageView;
    private RelativeLayout dlnaLoadLayout;
    private RelativeLayout change_layout;
    private Button mAddButton;
    private Button mSubButton;
    private TextView mBufferSpeed;
    private ImageView mAdClose;
    private ImageView mAdPausePic;
    public ImageButton mPlayButton;
    private Button mEcpButton;
    private Button mRecommendButton;
    private Button mChannelButton;
    private Button mXiongmaoButton;
    private ListView mEpgListView;
    private ListView mRecListView;
    private ListView mChannelListView;
    private ListView mXiongmaoListView;
    private ImageView mPlayborder;
    private RelativeLayout mlistenerTvContainer;
    private SeekBar mVoiceSySeekBar;
    /**
     * 右边控制区布局。
     */
    private LinearLayout mMoreListRelativeLayout;
    /**
     * True only when the attribute-set constructor ran. setAnchorView then binds the children of
     * this view instead of inflating a new layout into the anchor.
     */
    private boolean mFromXml = false;

    private LinearLayout mVoiceContainer;
    private ImageButton imgIcon;
    private TextView mFastForwardBackCurTime;
    private TextView mFastForwardBackTotalTime;
    private TextView tvVoice;
    private ProgressBar mProgressBar;
    private HorizontalScrollView mTimeShiftScrollView;
    private ListView mModelListView;

    /**
     * 清晰度 列表。
     **/
    private PlayerModeAdapter modeAdapter;
    private MyLiveGestureListener myLiveGestureListener;
    /**
     * Built in initControllerListener, and every touch on the anchor is fed to it first.
     */
    private GestureDetector mGestureDetector;

    /**
     * Code-created path. mAdRoot stays null until setAnchorView inflates the layout.
     */
    public IPlayMediaController(Context c) {
        super(c);
        mContext = c;
    }

    /**
     * Inflated from XML. This view becomes the controller root, and setAnchorView binds its
     * children.
     */
    public IPlayMediaController(Context c, AttributeSet attrs) {
        super(c, attrs);
        mAdRoot = this;
        mFromXml = true;
        mContext = c;
    }

    /**
     * A null or empty format falls back to "yyyy-MM-dd", and a null date returns null. A new
     * SimpleDateFormat is made on each call in the default time zone, so a Date at 01:02:03 local
     * time formatted with "HH:mm:ss" gives "01:02:03".
     */
    @SuppressLint("SimpleDateFormat")
    public static String DateToStringCustom(Date date, String format) {
        String tempFormat = TextUtils.isEmpty(format) ? "yyyy-MM-dd" : format;
        SimpleDateFormat formater = new SimpleDateFormat(tempFormat);
        return date == null ? null : formater.format(date);
    }

    /**
     * 设置 初始声音进度。
     */
    private void initVoiceProgress() {
        // A volume saved in ControllerUI before muting is restored once, and then reset to 0 so a
        // later call does not restore it again. Both seek bars then take the stream's maximum and
        // current value; for example, saved 7 with maximum 15 sets the stream to 7 and both bars
        // to 7 of 15. This runs before initControllerListener, so these setProgress calls do not
        // yet reach voiceSeekBarChgListener.
        audioMgr = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);

        int tBeforeCloseVoice = ControllerUI.getInstance().getBeforeCloseVoice();
        if (tBeforeCloseVoice != 0) {
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                    tBeforeCloseVoice, 0);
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
     * 收藏 初始话按钮 是否亮显。
     */
    private void initCollectBtn() {
        // The collected state comes back through the callback. The icon shows pressed or normal,
        // and nothing is drawn if mBigCollect is not bound.
        CollectManager.getInstance(mContext).isHasCollected(new CollectListener() {
            @Override
            public void isHasCollectedCallback(boolean isCollected) {
                if (mBigCollect != null) {
                    mBigCollect.setBackgroundResource(isCollected ? R.drawable.live_shou_cang_press : R.drawable.live_shou_cang_normal);
                }
            }
        });
    }

    /**
     * 倍速按钮初始化。
     */
    public void initBitRateBtn() {
        if (ControllerUI.getInstance().getmPlayType() == 1
                && ControllerUI.getInstance().ismHasCopyRight()
                && !ControllerUI.getInstance().ismInitLiveNoCopyright()) {
            if (mBtnNsyBite != null) {
                mBtnNsyBite.setVisibility(VISIBLE);
            }
            if (mBtnBite != null) {
                mBtnBite.setVisibility(VISIBLE);
            }
        } else {
            if (mBtnNsyBite != null) {
                mBtnNsyBite.setVisibility(GONE);
            }
            if (mBtnBite != null) {
                mBtnBite.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides all three listen-TV buttons whenever they are bound. setViewVisiable calls it on every
     * show, so these buttons stay hidden after the controls appear.
     */
    public void initListenTVBtn() {
        if (mBtnHalfListenTV != null)
            mBtnHalfListenTV.setVisibility(GONE);
        if (mBTNbigListenTV != null)
            mBTNbigListenTV.setVisibility(GONE);
        if (mBTNOSYbigListenTV != null)
            mBTNOSYbigListenTV.setVisibility(GONE);
    }

    /**
     * 初始化 返回直播按钮是否显示。
     */
    public void initBackLiveView() {
        // On MainActivity the home play type decides, and on other pages the play type decides. A
        // value of 1 hides the back-to-live button, and any other value shows it.
        if (mBackLivingImageView != null) {
            if (mContext instanceof MainActivity) {
                mBackLivingImageView
                        .setVisibility(ControllerUI.getInstance()
                                .getmHomePlayType() == 1 ? View.GONE
                                : View.VISIBLE);
            } else {
                mBackLivingImageView
                        .setVisibility(ControllerUI.getInstance()
                                .getmPlayType() == 1 ? View.GONE
                                : View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏 广告UI。
     */
    public void hideAdView() {
        if (mAdRelativeLayout != null) {
            mAdRelativeLayout.setVisibility(GONE);
        }
    }

    /**
     * 隐藏返回直播按钮。
     */
    private void hideBackLiveView() {
        // Changes visibility only when the button is currently visible.
        if (mBackLivingImageView != null) {
            if (mBackLivingImageView.getVisibility() == VISIBLE) {
                mBackLivingImageView.setVisibility(GONE);
            }
        }
    }

    /**
     * 初始化锁按钮背景。
     */
    private void initLockBtn() {
        // Picks the lock images from ControllerUI's user-lock flag. It expects
        // mLockMiddleImageView and mLockButton to be bound already.
        if (ControllerUI.getInstance().ismIsUserLock())
        {
            mLockMiddleImageView.setBackgroundResource(R.drawable.suoping_middle);
            mLockButton.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.suoping));
        } else {
            mLockMiddleImageView.setBackgroundResource(R.drawable.jiesuo_middle);
            mLockButton.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.jiesuo));
        }
    }

    /**
     * 高清模式收藏可用性。
     */
    private void initGaoQingCollectView() {
        // In GaoQing mode the collect icon is drawn at alpha 100 and disabled; otherwise it is
        // drawn at 255 and enabled. The boolean named tIsHdMode is true when the mode is off.
        int tAlpha = (ControllerUI.getInstance().ismIsGaoQing() ? 100 : 255);
        boolean tIsHdMode = (ControllerUI.getInstance().ismIsGaoQing() ? false : true);
        mBigCollect.setAlpha(tAlpha);
        mBigCollect.setEnabled(tIsHdMode);
    }

    /**
     * 隐藏更多按钮。
     */
    private void initMoreBtnVisiable() {
        mBtnList.setVisibility(GONE);
    }

    /**
     * 初始化 返回按钮是否显示。
     */
    private void initBackBtnVisiable() {
        // The cast requires mContext to be an Activity. On MainActivity full-screen shows the big
        // back button, while the half-screen case hides the half back button. On other pages both
        // are shown.
        if ((Activity) mContext instanceof MainActivity) {
            if (ControllerUI.getInstance().ismIsFullScreen()) {
                mBtnBigBack.setVisibility(VISIBLE);
            } else {
                mBtnHalfBack.setVisibility(GONE);
            }
        } else {
            mBtnHalfBack.setVisibility(VISIBLE);
            mBtnBigBack.setVisibility(VISIBLE);
        }
    }

    /**
     * Acts only until one call succeeds. In the code path, a non-RelativeLayout anchor leaves
     * isAnchorSuccess false, so a later call can try again. The inflated root gets id 0, and any
     * existing child with id 0, such as an earlier controller, is removed first. Views without an
     * id have View.NO_ID (-1), so they are kept. The new root is added last at full size, so it
     * draws above the video.
     */
    public void setAnchorView(View view) {
        if (!isAnchorSuccess) {
            mAnchor = view;
            if (!mFromXml) {
                if (mAnchor instanceof RelativeLayout) {
                    RelativeLayout parent = (RelativeLayout) mAnchor;
                    RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    mAdRoot = makeControllerView();
                    if (parent != null) {
                        mAdRoot.setId(0);
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View v = parent.getChildAt(i);
                            if (v.getId() == 0) {
                                parent.removeView(v);
                                // Removal shifts the later children down by one, so the index
                                // steps back to avoid skipping the next child.
                                i--;
                            }
                        }
                        // Binding runs only after the root is attached, and the more-list panel is
                        // opened right away in this path.
                        parent.addView(mAdRoot, parent.getChildCount(),
                                frameParams);
                        initControllerView(mAdRoot);
                        isAnchorSuccess = true;
                        mMoreListRelativeLayout.setVisibility(View.VISIBLE);
                        IVodPlayListProcess.getInstance().init(mAdRoot);
                    }
                }
            } else {
                initControllerView(mAdRoot);
                isAnchorSuccess = true;
            }
        }
    }

    /**
     * Any other player type, or null, clears the field, which leaves this controller without a
     * player.
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        if (player != null && player instanceof IjkVideoView) {
            mIjkVideoView = (IjkVideoView) player;
        } else {
            mIjkVideoView = null;
        }
    }

    /**
     * Inflates with no parent, so setAnchorView supplies the layout params. It returns null if
     * inflation throws.
     */
    protected View makeControllerView() {
        View v = null;
        try {
            LayoutInflater inflate = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflate.inflate(R.layout.controller_fullscreen_interaction,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private LinearLayout mPlayBigLeftLayout;
    private RelativeLayout mPlayBigTopLayout;
    private RelativeLayout mPlayHalfTopLayout;
    private RelativeLayout mPlayHalfTopLayout2;
    private LinearLayout mHalfScreenBottomLayout;
    private ImageView ibSyBigfull;
    private ImageView ibNsyBigfull;
    private Button mBtnBigBack;
    private Button mBtnBite;
    private Button mBtnHalfBack;
    public ImageButton mPlayBigButton;
    public ImageButton mNsyBigPlay;
    private TextView mTvFullTitle;
    private TextView mTvHalfTitle;
    private Button mBtnList;
    private Button mBtnHalfListenTV;
    private Button mBtnDlnaNsy;
    private Button mBtnDlnaSy;
    private LinearLayout mPopupMode;
    private SeekBar mHalfPlayProgressBar;
    private RelativeLayout mNsyBigBottom;
    private RelativeLayout mSyBigBottom;
    private View mTimeContainer;
    private ImageView mBigCollect;
    private ImageButton mScaleButton;
    private LinearLayout mBackLivingImageView;
    private SeekBar mNsyBigPlaySeekBar;
    private Button mBTNOSYbigListenTV;
    private Button mBTNbigListenTV;
    /**
     * The view that receives the gesture touch listener. setAnchorView assigns it before
     * initControllerView runs in both paths.
     */
    private View mAnchor;
    private AudioManager audioMgr;
    private int mCurVolume;
    private int mMaxVolume;
    private SeekBar mVoiceNsySeekBar;
    private ImageView mGestureArrowImageView;
    /**
     * True after setViewVisiable and false after setViewHidden. singleClickScreen reads it to
     * decide whether a tap shows or hides the controls.
     */
    private boolean mIsControllViewVisiable;
    /**
     * Guards setAnchorView so the layout is bound and inserted only once.
     */
    private boolean isAnchorSuccess;

    /**
     * Binds every widget, applies the stored flags, and then wires the listeners. Both seek bars
     * start hidden and disabled, and so do the DLNA buttons.
     */
    public void initControllerView(View v) {
        mPlayBigTopLayout = (RelativeLayout) v
                .findViewById(R.id.rlVodBigPlayHead);
        mPlayHalfTopLayout = (RelativeLayout) v
                .findViewById(R.id.rlHalfPlayHead);

        mPlayHalfTopLayout2 = (RelativeLayout) v
                .findViewById(R.id.rlHalfPlayHead2);

        mPlayBigLeftLayout = (LinearLayout) v
                .findViewById(R.id.llVodBigLeft);
        mHalfScreenBottomLayout = (LinearLayout) v
                .findViewById(R.id.halfScreenBottom);
        mSyBigBottom = (RelativeLayout) v.findViewById(R.id.rlSyBottom);
        mNsyBigBottom = (RelativeLayout) v.findViewById(R.id.rlNoSyBottom);
        mlistenerTvContainer = (RelativeLayout) v.findViewById(R.id.container_listenerTv);
        mVoiceContainer = (LinearLayout) v
                .findViewById(R.id.container_voice);
        tvVoice = (TextView) v.findViewById(R.id.vodtvcontrolVoice);
        imgIcon = (ImageButton) v.findViewById(R.id.vodBigVoice);

        mProgressBar = (ProgressBar) v.findViewById(R.id.mProgressBar);
        mTimeShiftScrollView = (HorizontalScrollView) v
                .findViewById(R.id.hsTimeShiftScrollView);
        mScaleButton = (ImageButton) v.findViewById(R.id.scaleButton);
        ibSyBigfull = (ImageView) v.findViewById(R.id.ibSyBigfull);
        ibNsyBigfull = (ImageView) v.findViewById(R.id.ibNsyBigfull);
        mBtnBigBack = (Button) v.findViewById(R.id.btnBigBack);
        mTvFullTitle = (TextView) v.findViewById(R.id.tvBigTitle);
        mTvHalfTitle = (TextView) v.findViewById(R.id.head_channle_titile_text_view);
        mBtnHalfBack = (Button) v.findViewById(R.id.head_back_button);

        mBtnHalfListenTV = (Button) v.findViewById(R.id.btnHalfListenTV);
        mBtnList = (Button) v.findViewById(R.id.btnList);
        mHalfPlayProgressBar = (SeekBar) v.findViewById(R.id.pbVod);
        mHalfPlayProgressBar.setVisibility(View.GONE);
        mHalfPlayProgressBar.setEnabled(false);
        mNsyBigPlaySeekBar = (SeekBar) v.findViewById(R.id.pbNsyBigVod);
        mNsyBigPlaySeekBar.setVisibility(View.GONE);
        mNsyBigPlaySeekBar.setEnabled(false);
        mPlayborder = (ImageView) v.findViewById(R.id.play_border);
        mPlayborder.setVisibility(View.GONE);
        mBTNbigListenTV = (Button) v.findViewById(R.id.BTNbigListenTV);
        mBTNOSYbigListenTV = (Button) v.findViewById(R.id.BTNOSYbigListenTV);
        mPlayButton = (ImageButton) v.findViewById(R.id.ibPlay);
        mNsyBigPlay = (ImageButton) v.findViewById(R.id.ibNsyBigPlay);
        mPlayBigButton = (ImageButton) v.findViewById(R.id.ibBigPlay);
        mBtnDlnaNsy = (Button) v.findViewById(R.id.btnDlnaNsy);
        mBtnDlnaSy = (Button) v.findViewById(R.id.btnDlnaSy);
        mBtnDlnaNsy.setVisibility(GONE);
        mBtnDlnaSy.setVisibility(GONE);
        dlnaLoadLayout = (RelativeLayout) v.findViewById(R.id.dlna_load);

        mBtnNsyBite = (TextView) v.findViewById(R.id.btnNsyBite);
        mBtnBite = (Button) v.findViewById(R.id.btnBite);
        // A title given to setBitRateText before the buttons existed is applied here and then
        // cleared.
        if (mBitRateText != null) {
            mBtnNsyBite.setText(mBitRateText);
            mBtnBite.setText(mBitRateText);
            mBitRateText = null;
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

        mMoreListRelativeLayout = (LinearLayout) v
                .findViewById(R.id.container_moreList);
        mEpgListView = (ListView) v.findViewById(R.id.lvEpgRight);
        mRecListView = (ListView) v.findViewById(R.id.lvRecRight);
        mChannelListView = (ListView) v.findViewById(R.id.lvChannelRight);
        mXiongmaoListView = (ListView) v.findViewById(R.id.lvXiongMaoRight);
        mEcpButton = (Button) v.findViewById(R.id.btnEcp);
        mRecommendButton = (Button) v.findViewById(R.id.btnRecommend);
        mChannelButton = (Button) v.findViewById(R.id.btnChannel);
        mXiongmaoButton = (Button) v.findViewById(R.id.btnXiongma);

        mAdRelativeLayout = (RelativeLayout) v.findViewById(R.id.rlAdPause);
        mAdClose = (ImageView) v.findViewById(R.id.ivAdPauseClose);
        mAdPausePic = (ImageView) v.findViewById(R.id.rlAdPause2);
        mBufferSpeed = (TextView) v.findViewById(R.id.tvBufferSpeed);
        change_layout = (RelativeLayout) v
                .findViewById(R.id.change_layout);
        change_hls1 = (TextView) v.findViewById(R.id.change_hls1);
        change_layout_ivclose = v
                .findViewById(R.id.change_layout_ivclose);
        change_hls1.setText(Html.fromHtml("<u>加速</u>"));

        mFastForwardBackView = (LinearLayout) v.findViewById(R.id.llControlTime);
        mFastForwardBackCurTime = (TextView) v
                .findViewById(R.id.tvControlCurTime);
        mFastForwardBackTotalTime = (TextView) v
                .findViewById(R.id.tvControlTotalTime);
        mGestureArrowImageView = (ImageView) v
                .findViewById(R.id.ivGestureArrow);
        mBackLivingImageView = (LinearLayout) v.findViewById(R.id.ivBackZhibo);
        mTimeContainer = v.findViewById(R.id.llTimeSmall);

        // setViewHidden leaves mIsControllViewVisiable false. The singleClickScreen call that
        // follows therefore shows the controls once right after binding, or shows only the lock
        // icon when the screen is locked.
        initTimeContainerVisiable();
        initTitle();// 设置界面标题。
        initPauseAdView();// 初始化暂停广告。
        setBitRateList();// 初始化 倍速设置。
        setViewHidden();
        // Uses mAdRoot, so in the XML path this relies on the XML constructor having set it to
        // this view.
        initTimeShift();
        initVoiceProgress();// 声音调节。
        initLockBtn();// 初始化锁按钮背景。
        initGaoQingCollectView();// 高清模式收藏可用性。
        initBackBtnVisiable();
        initMoreBtnVisiable();

        // Runs after initVoiceProgress so the first volume values do not go back through setVoice.
        initControllerListener(); //  控制按钮监听事件。

        singleClickScreen();
        setBtnPlayBgResource(R.drawable.quanping_zanting);

        // Shows the title mapped from the current bit-rate key. Any exception from the lookup is
        // printed and the button text is left unchanged.
        try { // show the name of the current bit rate
            String bitRateKey = PlayDataManage.getInstance(mContext)
                    .getmBitRateKey();
            if (AppContext.getBitRateValue() != null) {
                setBitRateText(AppContext.getBitRateValue().getString(bitRateKey));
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
     * Any pending auto-hide is cancelled first. Visible controls are hidden. When locked, only the
     * lock icon shows, and message 709301 hides it after 2 s. Otherwise the requested orientation
     * decides the mode, the controls show and message 2 is queued.
     */
    private void singleClickScreen() {
        playHandler.removeMessages(2);

        if (mIsControllViewVisiable) {
            setViewHidden();
            mIsFromScreenChg = false;
            return;
        }

        if (ControllerUI.getInstance().ismIsUserLock()) {
            mLockMiddleImageView.setVisibility(View.VISIBLE);
            playHandler.sendEmptyMessageDelayed(
                    709301, 2000);
        } else {
            // This reads the requested orientation, not the current one. Any value other than
            // portrait, including unspecified, is treated as full-screen.
            if ((Activity) mContext != null && (((Activity) mContext)
                    .getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                // 竖屏
                ControllerUI.getInstance().setmIsFullScreen(false);
            } else {
                // 横屏
                ControllerUI.getInstance().setmIsFullScreen(true);
            }
            setViewVisiable();
            playHandler.sendEmptyMessageDelayed(2,
                    SHOW_CONTROLS_DUEATION);
        }
    }

    /**
     * 各种控制按钮的监听事件。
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

        if (mAdRelativeLayout != null)
            mAdRelativeLayout.requestFocus();

        // Seek bars are used without a null check, so the layout has to contain both volume bars.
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
            // Hands the share icon to AppContext together with the key 3 passed here.
            AppContext.getInstance().setShare(3, ivBigShare);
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

        // The mode list is in the bit-rate popup, and a row tap switches streams through
        // bitRateChgListener.
        if (mModelListView != null) {
            mModelListView
                    .setOnItemClickListener(bitRateChgListener);
        }

        if (mBtnHalfBack != null) {
            mBtnHalfBack.setOnClickListener(halfBackListener);
        }

        if (mBtnBigBack != null) {
            mBtnBigBack.setOnClickListener(fullBackListener);
        }

        // 返回直播按钮的点击事件。
        if (mBackLivingImageView != null) {
            mBackLivingImageView.setOnClickListener(backLiveListener);
        }

        // Callbacks come from MyLiveGestureListener and drive the volume, brightness and
        // time-shift drag overlays.
        mGestureListener = new GestureListener() {   // 各种手势执行的监听方法。 --- 手势界面操作
            @Override
            public void doubleClickCallback() {
                // Goes through performClick so a double tap follows the same play/pause path as
                // the button, in either screen mode.
                try {
                    // 不管是在小屏还是大屏状态,交给播放界面判断即可
                    if (mPlayButton != null)
                        mPlayButton.performClick();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void singleClickCallback() {
                singleClickScreen();
            }

            @Override
            public void moveStartProgress() {
                // Marks that a drag started, so the next unconsumed ACTION_UP performs the
                // time-shift seek.
                mIsBackForward = true;

                mFastForwardBackView.setVisibility(View.VISIBLE);
            }

            @Override
            public void moveProgressCallBack(int progress) {

            }

            // The volume is applied first through setVoice, and the percentage is computed in
            // float: current 7 with maximum 15 gives 46.67, shown as 46%. Integer division would
            // show 0 for every level below the maximum.
            @Override
            public void moveVoiceCallback(int curVoice) {
                setVoice(curVoice);

                int tVoice = R.drawable.yinliang_android;

                // Full-screen uses this controller's overlay. Half-screen uses the overlay the
                // video view provides, and that view is cached in mVideoView for hiding later.
                if (ControllerUI.getInstance().ismIsFullScreen()) {
                    mVoiceContainer.setVisibility(View.VISIBLE);
                    int tCurVoice = (int) ((float) curVoice / mMaxVolume * 100);
                    imgIcon.setBackgroundResource(tCurVoice != 0 ? R.drawable.yinliang_android
                            : R.drawable.yinliang_off_android);
                    tvVoice.setText(tCurVoice + "%");
                    mProgressBar.setProgress(tCurVoice);
                } else if (mIjkVideoView != null && mIjkVideoView.getmVoiceView() != null) {
                    mVideoView = (LinearLayout) mIjkVideoView.getmVoiceView();

                    mVideoView.setVisibility(View.VISIBLE);
                    int tCurVoice = (int) ((float) curVoice / mMaxVolume * 100);
                    ImageButton tImgIcon = (ImageButton) mVideoView.findViewById(R.id.vodBigVoice);
                    ProgressBar tProgressBar = (ProgressBar) mVideoView.findViewById(R.id.mProgressBar);
                    TextView tvVoice2 = (TextView) mVideoView.findViewById(R.id.vodtvcontrolVoice);
                    tImgIcon.setBackgroundResource(tCurVoice == 0 ? R.drawable.yinliang_off_android : tVoice);
                    tvVoice2.setText(tCurVoice + "%");
                    tProgressBar.setProgress(tCurVoice);
                }

                // This path has no ACTION_UP to hide the overlay. When ControllerUI's voice-key
                // flag is set, it is cleared and message 205110 is requeued for 1.5 s, so repeated
                // changes keep the overlay up until 1.5 s after the last one.
                if (ControllerUI.getInstance().ismIsVoiceKeyDown()) {
                    ControllerUI.getInstance().setmIsVoiceKeyDown(false);
                    playHandler.removeMessages(205110);
                    playHandler.sendEmptyMessageDelayed
                            (205110,
                                    1500);
                }
            }

            // The value is already a percentage. It shares the volume overlay and progress bar,
            // with only the icon swapped.
            @Override
            public void moveBrightnessCallback(int bribghtness) {
                imgIcon.setBackgroundResource(R.drawable.brightness_icon);
                mVoiceContainer.setVisibility(View.VISIBLE);
                tvVoice.setText(bribghtness + "%");
                mProgressBar.setProgress(bribghtness);
                Logs.e("bright", "moveBrightnessCallback    mBrightness = "
                        + bribghtness);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @SuppressWarnings("deprecation")
            @Override
            public void moveImageBackground(int id) {
                // On API 16 and up setBackground is used, and older versions fall back to
                // setBackgroundDrawable.
                mFastForwardBackView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 16) {
                    mGestureArrowImageView.setBackground(mContext
                            .getResources().getDrawable(id));
                } else {
                    mGestureArrowImageView.setBackgroundDrawable(mContext
                            .getResources().getDrawable(id));
                }
            }

            // Here progress is a wall-clock time in milliseconds. The current label formats it,
            // and the total label formats the back-play program's end time, which is held in
            // seconds and so multiplied by 1000.
            @Override
            public void moveProgressCallBack(long progress) {
                Date dateTemp = new Date();
                dateTemp.setTime(progress);
                String tTV = DateToStringCustom(dateTemp, "HH:mm:ss");
                if (tTV.contains("-")) {
                    tTV = "00:00";
                }

                ProgramBean tProgramBean = PlayDataManage.getInstance(mContext).getmBackPlayBean();
                if (tProgramBean != null) {
                    mFastForwardBackCurTime.setText(tTV);
                    dateTemp.setTime(tProgramBean.getEt() * 1000L);
                    String tTV2 = DateToStringCustom(dateTemp, "HH:mm:ss");
                    if (tTV2.contains("-")) {
                        tTV2 = "00:00";
                    }
                    mFastForwardBackTotalTime.setText(tTV2);
                }

                // The seek bar works in seconds from the time-shift start: a start of 10:00:00 and
                // a progress of 10:05:30 gives 330000 ms, which is 330.
                int tProgress = (int) ((progress - TimeShiftManager.getInstance
                        (mContext, mIjkVideoView).getTimeShiftBeginTime().getTime()) / 1000);
                TimeShiftManager.getInstance
                        (mContext, mIjkVideoView)
                        .setIjkVideoView(mIjkVideoView).getSeekBar()
                        .setProgress(tProgress);
            }
        };

        // Gets the value mIjkVideoView holds at this moment. A later setMediaPlayer does not reach
        // this listener, so the player has to be set before the anchor is.
        myLiveGestureListener = new MyLiveGestureListener(mContext, mIjkVideoView, mGestureListener);
        mGestureDetector = new GestureDetector(mContext, myLiveGestureListener);
        // Always returns true, so the anchor takes every touch. Exceptions inside are printed and
        // do not escape.
        mAnchor.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (mGestureDetector != null) {
                        // Only events the detector leaves unconsumed reach this switch, and of
                        // those only ACTION_UP does any work.
                        if (!(mGestureDetector.onTouchEvent(event))) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN:
                                    break;
                                case MotionEvent.ACTION_POINTER_DOWN:
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // Ending a gesture hides the volume, brightness and seek
                                    // overlays and clears mMoveDone, so the next move starts
                                    // fresh.
                                    mVoiceContainer.setVisibility(View.GONE);
                                    if (mVideoView != null) {
                                        mVideoView.setVisibility(View.GONE);
                                    }
                                    mFastForwardBackView.setVisibility(View.GONE);

                                    myLiveGestureListener.mMoveDone = false;
                                    // A drag marked by moveStartProgress is committed here as one
                                    // seek; the back-to-live button is hidden afterwards.
                                    if (mIsBackForward && mIjkVideoView != null) {
                                        TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView
                                                (mIjkVideoView).callSeekFuntion();
                                        mIsBackForward = false;
                                        mBackLivingImageView.setVisibility(View.GONE);
                                    }
                                    // In half-screen the back-to-live button is hidden after every
                                    // lifted finger.
                                    if (!(ControllerUI.getInstance()
                                            .ismIsFullScreen())) {
                                        mBackLivingImageView.setVisibility(View.GONE);
                                    }
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * 初始化默认隐藏 暂停广告UI。
     */
    public void initPauseAdView() {
        if (mAdRelativeLayout != null) {
            mAdRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化 界面上的标题。
     */
    private void initTitle() {
        // Nothing changes when there is no live bean. The half-screen title is limited to 12 ems.
        if (PlayDataManage.getInstance(mContext).getmLiveBean() != null) {
            String tTitle = PlayDataManage.getInstance(mContext).getmLiveBean().getTitle();
            mTvHalfTitle.setText(tTitle);
            mTvHalfTitle.setMaxEms(12);
            mTvFullTitle.setText(tTitle);
        }
    }

    /**
     * 设置 清晰度 列表数据。
     */
    public void setBitRateList() {
        // Rebuilds modeLists from the live bean's bit-rate keys, in order. A PD key takes the P2P
        // URL only when P2P started. AD takes the HLS URL as it is. Any other non-PD key appends
        // its parameter from the bit-rate URL table, using "&" when the HLS URL already has "?"
        // and "?" otherwise. Keys are skipped when the HLS URL is blank or P2P is not up for PD.
        // An exception leaves the list as far as it got.
        try {
            if (modeLists != null) {
                modeLists.clear();
            }
            LiveHomeCategory.DataEntity.ItemsEntity tItemsEntity = PlayDataManage.getInstance(mContext).getmLiveBean();
            if (!ControllerUI.getInstance().ismIsGaoQing() && !ControllerUI.getInstance().ismOpenVdnRequestFailedProcess()) {
                if (AppContext.getBitRateValue() != null && tItemsEntity != null && tItemsEntity.getBitrate_zh() != null) {
                    String hlsUrl = PlayDataManage.getInstance(mContext).getmVdnBean().getHls1();
                    for (int i = 0; i < tItemsEntity.getBitrate_zh().length; i++) {
                        String bitRateKey = tItemsEntity.getBitrate_zh()[i];
                        if (bitRateKey != null) {
                            PlayModeBean model = new PlayModeBean();
                            model.setBitRateKey(bitRateKey);
                            model.setTitle(AppContext.getBitRateValue().getString(bitRateKey));
                            model.setChecked(false);

                            if (bitRateKey.equalsIgnoreCase("PD") && CBoxP2PManager.mP2pInitSuccess) {// 低清p2p流畅
                                model.setPlayUrl(PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl());
                                modeLists.add(model);
                            } else {
                                if (StringTools.isNotBlank(hlsUrl)) {
                                    if (bitRateKey.equalsIgnoreCase("AD")) {// 自适应流畅
                                        model.setPlayUrl(hlsUrl);
                                        modeLists.add(model);
                                    } else if (AppContext.getBitRateUrl() != null && !bitRateKey.equalsIgnoreCase("PD")) { //PD是p2p
                                        model.setPlayUrl(hlsUrl + (hlsUrl.indexOf("?") != -1 ? "&" : "?") + AppContext.getBitRateUrl().getString(bitRateKey));
                                        modeLists.add(model);
                                    }
                                }
                            }
                        }

                    }
                }
            } else { // 高清模式
                if (AppContext.getBitRateValue() != null
                        && (CBoxP2PManager.mP2pInitSuccess && ControllerUI.getInstance().ismIsSupportP2p())) {
                    String bitRateKey = "PD";
                    PlayModeBean model = new PlayModeBean();
                    model.setBitRateKey(bitRateKey);
                    model.setTitle(AppContext.getBitRateValue().getString(bitRateKey));
                    model.setChecked(false);
                    model.setPlayUrl(PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl());
                    modeLists.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds choices with titles from string resources and never sets a bit-rate key. In GaoQing
     * mode only the P2P entry is possible. Otherwise the hls2 entry comes first when CDN is
     * forced, or when hls2 is non-blank and the GQ flag is on, followed by the P2P entry.
     */
    public void setBitRateListOld() {
        if (modeLists != null) {
            modeLists.clear();
        }
        if (ControllerUI.getInstance().ismIsGaoQing()) { // 高清
            if (CBoxP2PManager.mP2pInitSuccess && ControllerUI.getInstance().ismIsSupportP2p()) {// 低清p2p
                PlayModeBean model = new PlayModeBean();
                model.setTitle(mContext.getString(R.string.player_mode_lc));
                model.setChecked(false);
                model.setPlayUrl(PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl());
                modeLists.add(model);
            }
        } else {// 流畅
            if (PlayDataManage.getInstance(mContext).getmVdnBean() != null) {
                if (ControllerUI.getInstance().ismIsForceCdnPlay()
                        || (StringTools.isNotBlank(PlayDataManage.getInstance(mContext).getmVdnBean().getHls2()) && ControllerUI.getInstance().ismIsShowGQ())) {// cdn返回的有高清地址的时候显示
                    PlayModeBean model = new PlayModeBean();
                    model.setTitle(mContext.getString(R.string.player_mode_gq));
                    model.setChecked(false);
                    model.setPlayUrl(PlayDataManage.getInstance(mContext).getmVdnBean().getHls2());
                    modeLists.add(model);
                }
            }
            if (CBoxP2PManager.mP2pInitSuccess && ControllerUI.getInstance().ismIsSupportP2p()) {// 低清p2p
                PlayModeBean model = new PlayModeBean();
                model.setTitle(mContext.getString(R.string.player_mode_lc));
                model.setChecked(false);
                model.setPlayUrl(PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl());
                modeLists.add(model);
            }
        }
    }

    /**
     * The hide helpers check their containers for null and act only when something is visible, so
     * calling this repeatedly does not replay the exit animations.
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
     * Full-screen shows the time-shift or the plain bottom bar, then refreshes the back-to-live,
     * bit-rate and collect states and slides the right panel in. Half-screen shows its own bars
     * and hides both full-screen variants.
     */
    private void setViewVisiable() {
        if (ControllerUI.getInstance().ismIsFullScreen()) {// 全屏
            hideHalfScreenView();
            if (ControllerUI.getInstance().ismIsSupportShift()) {// 回看
                showWithTimeShiftView();
            } else {// 直播
                showNoWithTimeShiftView();
            }
            initBackLiveView();// 初始化返回直播按钮是否显示。
            initBitRateBtn(); // 初始化倍速按钮是否显示。
            initGaoQingCollectView();// .收藏高清 按钮禁用。
            initCollectBtn();// .收藏 按钮亮显。

            mMoreListRelativeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_enter));
            mMoreListRelativeLayout.setVisibility(View.VISIBLE);

            IVodPlayListProcess.getInstance().showWatchChat();
        } else {// 半屏
            showHalfScreenView();
            hideNoWithTimeShiftView();
            hideWithTimeShiftView();
        }
        initListenTVBtn();
        mIsControllViewVisiable = true;
    }

    /**
     * 初始化 回看拖动 相关内容。
     */
    private void initTimeShift() {
        // Only for shift-capable content, with empty UI and data callbacks. Seeks still go through
        // TimeShiftManager's own seek bar.
        if (ControllerUI.getInstance().ismIsSupportShift()) {// 回看
            TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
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
                public void showBufferSpeed(String bufferSpeed) {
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
     * When animations are on, a saved playback position is applied to the progress bar once, and
     * then the position is set to 0 and the flag cleared. Without a saved position the bar scrolls
     * to the current position. With animations off, neither step runs.
     */
    private void showWithTimeShiftView() {
        if (ControllerUI.getInstance().ismIsShowAnimation()) {
            mPlayBigTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_down));
            mSyBigBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_up));
            mPlayBigLeftLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_enter));
            if (ControllerUI.getInstance().ismSetTimeShiftBackPosition()) {// 设置回看觉播进度条位置
                TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .resetProgressBarValue(ControllerUI.getInstance().getmTimeShiftBackPosition());
                ControllerUI.getInstance().setmTimeShiftBackPosition(0L);
                ControllerUI.getInstance().setmSetTimeShiftBackPosition(false);
            } else {// 设置当前位置为回看觉播进度条位置
                TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView)
                        .setScrollPosition();
            }
        }

        mPlayBigTopLayout.setVisibility(View.VISIBLE);
        mPlayBigLeftLayout.setVisibility(View.VISIBLE);
        mSyBigBottom.setVisibility(View.VISIBLE);

        if (ControllerUI.getInstance().getmPlayType() == 1) {

        }
    }

    /**
     * Runs only while the bottom bar is not GONE, so the exit animation plays once per hide.
     */
    private void hideWithTimeShiftView() {
        if (mSyBigBottom != null && mSyBigBottom.getVisibility() != View.GONE) {
            if (ControllerUI.getInstance().ismIsShowAnimation()) {
                mPlayBigTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_up));
                mSyBigBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_down));
                mPlayBigLeftLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
            }
            mPlayBigTopLayout.setVisibility(View.GONE);
            mPlayBigLeftLayout.setVisibility(View.GONE);
            mSyBigBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the panel out only when it is visible.
     */
    private void hideMoreListView() {
        if (mMoreListRelativeLayout != null
                && mMoreListRelativeLayout.getVisibility() == View.VISIBLE) {
            mMoreListRelativeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
            mMoreListRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Live layout without time shift: the left column stays hidden.
     */
    private void showNoWithTimeShiftView() {
        if (ControllerUI.getInstance().ismIsShowAnimation()) {
            mPlayBigTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_down));
            mNsyBigBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_up));
        }

        mPlayBigTopLayout.setVisibility(View.VISIBLE);
        mPlayBigLeftLayout.setVisibility(View.GONE);
        mNsyBigBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Also closes the bit-rate popup, since it sits over this bottom bar.
     */
    public void hideNoWithTimeShiftView() {
        if (mNsyBigBottom != null && mNsyBigBottom.getVisibility() != View.GONE) {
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
     * The second half-screen header shows only on non-MainActivity pages in portrait. The first
     * header shows on any page other than MainActivity. The half listen-TV button is always hidden
     * here.
     */
    private void showHalfScreenView() {
        if ((Activity) mContext instanceof MainActivity) {// 首页
            mPlayHalfTopLayout2.setVisibility(View.GONE);
        } else {// 详情页
            if (ControllerUI.getInstance().ismIsFullScreen()) { // 横屏。
                mPlayHalfTopLayout2.setVisibility(View.GONE);
            } else { // 竖屏。
                mPlayHalfTopLayout2.setVisibility(View.VISIBLE);
            }
        }

        if (ControllerUI.getInstance().ismIsShowAnimation()) {
            if (!((Activity) mContext instanceof MainActivity)) {
                mPlayHalfTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_down));
            }
            mHalfScreenBottomLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_up));
        }

        mHalfScreenBottomLayout.setVisibility(View.VISIBLE);

        if (!((Activity) mContext instanceof MainActivity)) {
            mPlayHalfTopLayout.setVisibility(View.VISIBLE);
        }
        mBtnHalfListenTV.setVisibility(View.GONE);
    }

    /**
     * On non-MainActivity pages in portrait, the second header is set visible even while the other
     * controls hide. The slide-out is skipped during a screen switch.
     */
    private void hideHalfScreenView() {
        if (mPlayHalfTopLayout2 != null) {
            if ((Activity) mContext instanceof MainActivity) {// 首页
                mPlayHalfTopLayout2.setVisibility(View.GONE);
            } else {// 详情页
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
                mHalfScreenBottomLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_down));
                mPlayHalfTopLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_up));
            }
            mHalfScreenBottomLayout.setVisibility(View.GONE);
            mPlayHalfTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击播放/暂停 执行听电视 相关 view状态 设置。
     */
    private void performLisTVPlayPause() {
        // Lets ListenTvManager toggle listen mode and updates only the play-button images from its
        // callbacks.
        ListenTvManager.getInstance(mContext).performClickListen(new ListenTVListener() {
            @Override
            public void startSuccCallback() {// 开启
                setBtnPlayBgResource(R.drawable.quanping_zanting);// 暂停->播放
            }

            @Override
            public void stopSuccCallback() {// 停止
                setBtnPlayBgResource(R.drawable.chuangkou_bofang); // 播放->暂停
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
     * 执行听电视。
     */
    public void performLisTVClick() {
        // Does nothing until the ad has ended. Once listen mode starts, the video is paused and
        // reported as paused. The listen container then shows, the DLNA, bit-rate and more buttons
        // are dimmed to alpha 100 and disabled, and the time-shift controls are hidden. Finally
        // the listen flag is set and event 846434 is posted with true. A stop, a timeout or an
        // exception all lead to dealNoListenerTV, and the last two also show their message.
        if (Advertisement.getInstance(mContext).ismAdEnd()) {
            ListenTvManager.getInstance(mContext).run(new ListenTVListener() {
                @Override
                public void startSuccCallback() { // 开启
                    mIjkVideoView.pause();
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "点击听电视按钮执行了：GSVideoState.PAUSED");
                        PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("paused");
                    }

                    setBtnPlayBgResource(R.drawable.quanping_zanting);

                    setLisTVContainerVisiable(true);
                    setBtnLisTVBgResource(R.drawable.live_play_listener_watchtv_fs);

                    setDlnaAlphaClick(100, false);
                    setBiteAlphaClickColor(100, false, R.color.live_play_days_gray);
                    setTimeShiftVisiable(false);
                    setMoreBtnClick(100, false);
                    ControllerUI.getInstance().setmIsListenerTV(true);

                    EventBus.getDefault().post(new EventCenter<Boolean>(846434, true));
                }

                @Override
                public void stopSuccCallback() { // 停止
                    dealNoListenerTV();
                }

                @Override
                public void timeOutCallback(String timeOutMsg) {
                    MyToast.showToast(mContext, timeOutMsg,
                            Toast.LENGTH_SHORT);
                    dealNoListenerTV();
                }

                @Override
                public void exceptionCallback(String exceptionMsg) {
                    MyToast.showToast(mContext, exceptionMsg,
                            Toast.LENGTH_SHORT);
                    dealNoListenerTV();
                }
            }, true, -1L);
        }
    }

    /**
     * Reverses performLisTVClick: the container hides, playback resumes and is reported as
     * playing, controls go back to alpha 255 and become clickable, the flag clears and event
     * 846434 is posted with false.
     */
    private void dealNoListenerTV() {
        setLisTVContainerVisiable(false);
        setBtnLisTVBgResource(R.drawable.liveplay_listentv_big_icon);

        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
        mIjkVideoView.start();
        if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
            Logs.e("国双统计", "停止听电视执行了：GSVideoState.PLAYING");
            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("playing");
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
     * 设置 全屏/半屏 播放暂停按钮 背景图片。
     */
    public void setBtnPlayBgResource(int resId) {
        // Updates nothing unless all three play buttons are bound, so the three always show the
        // same image.
        if (mNsyBigPlay != null && mPlayButton != null && mPlayBigButton != null) {
            mNsyBigPlay.setBackgroundResource(resId);
            mPlayButton.setBackgroundResource(resId);
            mPlayBigButton.setBackgroundResource(resId);
        }
    }

    /**
     * 听电视 背景框 是否可见。
     */
    private void setLisTVContainerVisiable(boolean visiable) {
        // Visibility is set before the animation starts, so a hidden container still plays its
        // slide-out.
        mlistenerTvContainer.setVisibility(visiable ? View.VISIBLE : View.GONE);
        mlistenerTvContainer.startAnimation(AnimationUtils.loadAnimation(mContext, visiable ? R.anim.right_enter : R.anim.right_out));
    }

    /**
     * 全屏/半屏 听电视图标 背景图片设置。
     */
    private void setBtnLisTVBgResource(int resId) {
        if (mBtnHalfListenTV != null && mBTNbigListenTV != null && mBTNOSYbigListenTV != null) {
            mBtnHalfListenTV.setBackgroundResource(resId);
            mBTNbigListenTV.setBackgroundResource(resId);
            mBTNOSYbigListenTV.setBackgroundResource(resId);
        }
    }

    /**
     * 直播/听电视 切换时，TV按钮可点击性。  1 默认时。
     */
    private void setDlnaAlphaClick(int alpha, boolean isClickable) {
        // Changes the background drawable's alpha and the clickable state together, which keeps
        // dimmed buttons inert.
        if (mBtnDlnaNsy != null && mBtnDlnaSy != null) {
            mBtnDlnaNsy.getBackground().setAlpha(alpha);
            mBtnDlnaSy.getBackground().setAlpha(alpha);
            mBtnDlnaNsy.setClickable(isClickable);
            mBtnDlnaSy.setClickable(isClickable);
        }
    }

    /**
     * 直播/听电视 切换时，更多按钮可点击性。  2 默认时。
     */
    private void setMoreBtnClick(int alpha, boolean isClickable) {
        if (mBtnList != null) {
            mBtnList.getBackground().setAlpha(alpha);
            mBtnList.setClickable(isClickable);
        }
    }

    /**
     * 直播/听电视 切换时，倍速按钮可点击性。  3  默认时。
     */
    private void setBiteAlphaClickColor(int alpha, boolean isClickable,
                                        int resId) {
        // The text color is set from a resource as well as the alpha, so a disabled bit-rate label
        // shows gray and an enabled one white.
        if (mBtnBite != null && mBtnNsyBite != null) {
            mBtnBite.getBackground().setAlpha(alpha);
            mBtnBite.setTextColor(getResources().getColor(resId));
            mBtnBite.setClickable(isClickable);
            mBtnNsyBite.getBackground().setAlpha(alpha);
            mBtnNsyBite.setTextColor(getResources().getColor(resId));
            mBtnNsyBite.setClickable(isClickable);
        }
    }

    /**
     * 直播/听电视 切换时，时移显示与否。  4  默认时。
     */
    private void setTimeShiftVisiable(boolean isVisiable) {
        // Applies only if the plus, minus and scroll views are all bound.
        if (mAddButton != null && mSubButton != null
                && mTimeShiftScrollView != null) {
            mAddButton.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
            mSubButton.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
            mTimeShiftScrollView
                    .setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setNoCopyRightBitBtn() {
        if (mBtnNsyBite != null) {
            mBtnNsyBite.setVisibility(GONE);
        }
        if (mBtnBite != null) {
            mBtnBite.setVisibility(GONE);
        }
    }



    /**
     * Reads the label of whichever bit-rate button the current layout uses. If it equals the GQ
     * title, any running P2P channel is stopped and CDN playback starts; any other label starts
     * P2P.
     */
    private void liveRePlay() {
        String bitRateKey = ControllerUI.getInstance().ismIsSupportShift() ? mBtnBite.getText().toString()
                : mBtnNsyBite.getText().toString();
        ControllerUI.getInstance().setmIsLiving(true);
        ControllerUI.getInstance().setmPlayType(1);
        ControllerUI.getInstance().setmIsListenerTV(false);

        if (mContext != null && bitRateKey.equals(mContext.getString(R.string.player_mode_gq))) {
            if (CBoxP2PManager.mP2pInitSuccess) {
                CBoxP2PManager.getInstance().StopChannel();
            }
            cdnPlay();
        } else {
            p2pPlay();
        }
    }

    /**
     * 抽离出来判断是否分享播放或暂停状态的处理
     */
    public void dealSharePlayPause() {
        // When listen mode is off, playback is paused and the position is saved as the continue
        // time. The share flag is set whenever a player exists.
        if (mIjkVideoView != null) {
            if (!isListenTVBgVisiable()) {
                if (mIjkVideoView != null) {
                    mIjkVideoView.pause();
                    setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                    ControllerUI.getInstance().setmIsPlaying(false);
                    ControllerUI.getInstance().setmContinueTime(mIjkVideoView.getCurrentPosition());

                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "弹出分享窗口执行了：GSVideoState.PAUSED");
                        PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("paused");
                    }
                }
            }
            ControllerUI.getInstance().setmIsShowShare(true);
        }
    }

    /**
     * 抽离处理分享结束后的播放状态
     */
    public void dealSharePlayStart() {
        // In listen mode nothing is restarted. Live or play-type-1 content restarts through CDN
        // instead of resuming, and other content resumes with start.
        ControllerUI.getInstance().setmIsShowShare(false);

        if (!isListenTVBgVisiable()) {
            if (ControllerUI.getInstance().ismIsLiving() || ControllerUI.getInstance().getmPlayType() == 1) {
                if (mIjkVideoView != null) {
                    cdnPlay();
                    setBtnPlayBgResource(R.drawable.quanping_zanting);
                }
            } else {
                if (mIjkVideoView != null) {
                    mIjkVideoView.start();
                    setBtnPlayBgResource(R.drawable.quanping_zanting);
                }
            }
        }
    }

    /**
     * P2PPlayProcess.isBufferSuccess is static, and it is reset before run(false) so the new
     * stream starts with no buffered state.
     */
    private void p2pPlay() {
        P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
        P2PPlayProcess.isBufferSuccess = false;
        P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(false);
    }

    private void cdnPlay() {
        CdnPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
    }

    /**
     * Holds a bit-rate title that arrived before the buttons were bound; initControllerView
     * applies it and clears it.
     */
    private String mBitRateText;

    /**
     * Writes both labels when they exist; otherwise the text is kept for initControllerView.
     */
    public void setBitRateText(String bitRate) {
        if (mBtnNsyBite != null && mBtnBite != null) {
            mBtnNsyBite.setText(bitRate);
            mBtnBite.setText(bitRate);
            mBitRateText = null;
        } else {
            mBitRateText = bitRate;
        }
    }

    /**
     * Clears HandlerManager's pending work first, then stops playback and releases the player. The
     * video view object stays in the field for the next play.
     */
    private void stopPlayer() {
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
        mIjkVideoView.stopPlayback();
        mIjkVideoView.release(false);
    }

    /**
     * Does nothing before binding.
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

    /**
     * Both bars and the stream move together. Setting a bar calls voiceSeekBarChgListener, which
     * calls this method again with the same value. A SeekBar reports no change when its value
     * stays the same, so the second pass ends there. Flag 0 means no system volume UI is shown.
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
     * Routed through the gesture callback so the percentage overlay shows. It does nothing before
     * initControllerListener has created that callback.
     */
    @Override
    public void setDynamicVoice(int dynamicVoice) {
        if (mGestureListener != null)
            mGestureListener.moveVoiceCallback(dynamicVoice);
    }

    /**
     * Never null, so clear and add are safe. setBitRateList fills it, and its indices must match
     * the popup adapter rows.
     */
    private List<PlayModeBean> modeLists = new ArrayList<PlayModeBean>();


    /**
     * Marks that the page was left from live play, finishes the hosting Activity, then hides the
     * soft keyboard.
     */
    View.OnClickListener halfBackListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ControllerUI.getInstance().setmFromLivePlayPage(true);
            ((Activity) mContext).finish();
            //防止软键盘一直存在控制条上面
            SystemUtil.hideKeyboard(mContext);
        }
    };

    /**
     * Shows the DLNA loading layout and hides the controls before DlnaManager starts; nothing
     * happens if the layout is missing.
     */
    View.OnClickListener dlnaListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dlnaLoadLayout != null) {
                dlnaLoadLayout.setVisibility(VISIBLE);
                setViewHidden();
                DlnaManager.getInstance(mContext, dlnaLoadLayout).run();
            }
        }
    };

    View.OnClickListener playOrPauseListener = new OnClickListener() {
        public void onClick(View v) {

            if (mAdRelativeLayout != null && mAdPausePic != null) { //--暂停广告。
                mAdRelativeLayout.setVisibility(View.GONE);
            }
            ControllerUI.getInstance().setmIsAdDetailBack(false);

            if (!ControllerUI.getInstance().ismHasCopyRight()) {
                return;
            }

            boolean tIsListenerTV = mlistenerTvContainer.getVisibility() == View.VISIBLE;
            if (tIsListenerTV) {
                performLisTVPlayPause();
            } else {
                if (mIjkVideoView.isPlaying()) {// 执行暂停

                    mIjkVideoView.pause();
                    ControllerUI.getInstance().setmIsUserPause(true);
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "暂停播放执行了：GSVideoState.PAUSED");
                        PlayVideoTracker
                                .getInstance(mContext).getLivePlay()
                                .onStateChanged("paused");
                    }

                    setBtnPlayBgResource(R.drawable.chuangkou_bofang);
                } else {// 执行播放

                    if (ControllerUI.getInstance().ismIsChgToWifiOrMobile()) {// 重新播放
                        cdnPlay();
                    } else { // mIjkVideoView  为了和触摸一致。
                        mIjkVideoView.start();
                        LoadingManage
                                .getInstance(mContext, mIjkVideoView)
                                .hideProgressBar();
                    }
                    ControllerUI.getInstance().setmIsChgToWifiOrMobile(false);
                    ControllerUI.getInstance().setmIsUserPause(false);

                    if (mAdRelativeLayout != null) { //--暂停广告。
                        int visibility = mAdRelativeLayout.getVisibility();
                        if (visibility == VISIBLE) {
                            mAdRelativeLayout.setVisibility(View.GONE);
                        }
                    }
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计", "重新播放执行了：GSVideoState.PLAYING");
                        PlayVideoTracker
                                .getInstance(mContext).getLivePlay()
                                .onStateChanged("playing");
                    }
                    setBtnPlayBgResource(R.drawable.quanping_zanting);
                }
            }
            // Queues the auto-hide after any play or pause toggle.
            playHandler.sendEmptyMessageDelayed(2,
                    SHOW_CONTROLS_DUEATION);
        }

    };

    /**
     * Any touch cancels the pending hide, and lifting the finger queues it again. Dragging a
     * volume bar for 10 s therefore keeps the controls up, and they hide 5 s after release.
     * Returning false leaves the view's own touch handling intact.
     */
    public View.OnTouchListener hideViewTouchListenter = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (playHandler != null) {
                playHandler.removeMessages(2);// 取消自动隐藏控制UI
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    playHandler.sendEmptyMessageDelayed(2,
                            SHOW_CONTROLS_DUEATION);
                }
            }

            return false;
        }
    };

    View.OnClickListener closePausePicListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mAdRelativeLayout != null)
                mAdRelativeLayout.setVisibility(View.GONE);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view. Message 2
     * hides all controls, 709301 hides the lock icon, and 205110 hides whichever volume overlay
     * fits the current screen mode.
     */
    @SuppressWarnings("deprecation")
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    setViewHidden();
                    break;
                case 709301:
                    if (mLockMiddleImageView != null) {
                        mLockMiddleImageView.setVisibility(View.GONE);
                    }
                    break;
                case 205110:
                    if (ControllerUI.getInstance().ismIsFullScreen()) {
                        if (mVoiceContainer != null) {
                            mVoiceContainer.setVisibility(View.GONE);
                        }
                    } else {
                        if (mVideoView != null) {
                            mVideoView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 收藏
     */
    View.OnClickListener collectListener = new OnClickListener() {
        // Toggles the live collection. The callback records a tracking event when a VOD bean
        // exists, and then redraws the icon from the returned state.
        @Override
        public void onClick(View v) {
            CollectManager.getInstance(mContext).runLiveCollect(new CollectListener() {

                @Override
                public void isHasCollectedCallback(boolean isCollect) {
                    VodPlayBean vodPlayBean = PlayDataManage.getInstance(mContext).getmVodBean();
                    if (vodPlayBean != null) {
                        AppContext.setTrackEvent(vodPlayBean.getTitle(),
                                "直播详情页", "", "", "收藏", vodPlayBean.getVid());
                    }
                    mBigCollect.setBackgroundResource(isCollect ? R.drawable.live_shou_cang_press : R.drawable.live_shou_cang_normal);
                }
            });
        }
    };

    /**
     * Places the popup above the active bit-rate button. Its left margin is x minus half the
     * button width minus 15, and its bottom margin is the parent height minus y; for example, x
     * 800, y 1000, width 100 and height 1080 give 735 and 80. The casts need RelativeLayout params
     * and a RelativeLayout parent for the video view. The entry whose title matches the button
     * text is marked checked.
     */
    private void popupModeView() {
        playHandler.removeMessages(2);
        playHandler.sendEmptyMessageDelayed(2,
                SHOW_CONTROLS_DUEATION);

        int[] location = new int[2];
        TextView btn = ControllerUI.getInstance().ismIsSupportShift() ? mBtnBite : mBtnNsyBite;
        btn.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mPopupMode
                .getLayoutParams(); // 取控件textView当前的布局参数
        RelativeLayout tplayCntrol = (RelativeLayout) mIjkVideoView.getParent();
        int scrHeight = tplayCntrol.getHeight();
        int scrWidth = tplayCntrol.getWidth();
        linearParams.setMargins(x - btn.getWidth() / 2 - 15, 0,
                0, scrHeight - y);
        mPopupMode.setLayoutParams(linearParams);
        mPopupMode.setVisibility(VISIBLE);

        for (int i = 0; i < modeLists.size(); i++) {
            PlayModeBean temp = modeLists.get(i);
            if (temp.getTitle().equals(btn.getText())) {
                temp.setChecked(true);
                continue;
            }
            temp.setChecked(false);
        }
        modeAdapter = new PlayerModeAdapter(mContext);
        modeAdapter.setItems(modeLists);
        mModelListView.setAdapter(modeAdapter);
    }

    /**
     * False before binding as well as when the listen container is hidden.
     */
    public boolean isListenTVBgVisiable() {
        return mlistenerTvContainer != null
                && mlistenerTvContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Ignored while locked. The panel's visibility is read before setViewHidden, because that call
     * also closes the panel; a closed panel then slides open, and an open one stays closed.
     */
    View.OnClickListener moreListListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ControllerUI.getInstance().ismIsUserLock()) {
                return;
            }

            boolean tMoreListVisible = mMoreListRelativeLayout.getVisibility() == View.VISIBLE;
            setViewHidden();

            if (mPopupMode.getVisibility() == VISIBLE) {
                mPopupMode.setVisibility(View.GONE);
            }

            if (!tMoreListVisible) {
                if (ControllerUI.getInstance().ismIsMuliWatch()
                        || !ControllerUI.getInstance().ismIsGaoQing()) {
                }

                mMoreListRelativeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_enter));
                mMoreListRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                hideMoreListView();
            }
        }
    };
    /**
     * Clears the pause-ad flag and clicks the full-screen toggle for the current layout, so
     * leaving full-screen follows mScaleListener.
     */
    View.OnClickListener fullBackListener = new OnClickListener() {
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
        }
    };
    /**
     * Hides the pause ad before starting listen mode.
     */
    View.OnClickListener tvListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hideAd();
            performLisTVClick();
        }
    };
    /**
     * Both user drags and programmatic changes reach onProgressChanged, and each one sets the
     * stream volume.
     */
    SeekBar.OnSeekBarChangeListener voiceSeekBarChgListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            mCurVolume = progress;
            setVoice(mCurVolume);
        }
    };
    View.OnClickListener backLiveListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            stopPlayer();

            if (ControllerUI.getInstance().ismInitLiveNoCopyright()) {
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));

                EventBus.getDefault().post(new EventCenter<Integer>(95959591));
                hideAd();// 无版权处理。
                if (mContext instanceof MainActivity) {
                    ControllerUI.getInstance().setmHomePlayType(1);
                } else {
                    ControllerUI.getInstance().setmIsLiving(true);
                    ControllerUI.getInstance().setmPlayType(1);
                }

                if (mBackLivingImageView != null) {
                    mBackLivingImageView.setVisibility(View.GONE);
                }

                if (mBtnHalfListenTV != null)
                    mBtnHalfListenTV.setVisibility(View.GONE);
                if (mBTNbigListenTV != null)
                    mBTNbigListenTV.setVisibility(View.GONE);
                if (mBTNOSYbigListenTV != null)
                    mBTNOSYbigListenTV.setVisibility(View.GONE);
                if (mBtnNsyBite != null)
                    mBtnNsyBite.setVisibility(GONE);
                if (mBtnBite != null)
                    mBtnBite.setVisibility(GONE);
                TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).resetProgressBarValue(0L);
            } else {
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
                ControllerUI.getInstance().setmHasCopyRight(true);// 初始都有版权

                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();

                // In multi-watch mode all three play buttons are set to the playing image before
                // the restart.
                if (ControllerUI.getInstance().ismIsMuliWatch()) {// 切换为全直播
                    ControllerUI.getInstance().setmIsLiving(true);
                    mPlayBigButton.setBackgroundResource(R.drawable.quanping_zanting);
                    mPlayButton.setBackgroundResource(R.drawable.quanping_zanting);
                    mNsyBigPlay.setBackgroundResource(R.drawable.quanping_zanting);
                }

                EventBus.getDefault().post(new EventCenter<Integer>(95959591));
                hideAd();
                String bitRateKey = ControllerUI.getInstance()
                        .ismIsSupportShift() ? mBtnBite.getText()
                        .toString() : mBtnNsyBite.getText()
                        .toString();
                ControllerUI.getInstance().setmIsLiving(true);
                ControllerUI.getInstance().setmPlayType(1);
                ControllerUI.getInstance().setmIsListenerTV(false);

                // 当前码率不是 PD 时走 cdn，否则走 p2p
                try {
                    if (mContext != null
                            && !bitRateKey.equals(AppContext.getBitRateValue()
                            .getString("PD"))) {
                        if (CBoxP2PManager.mP2pInitSuccess){
                            CBoxP2PManager.getInstance()
                                    .StopChannel();
                        }
                        cdnPlay();
                    } else {
                        p2pPlay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The play type is set again after the restart, on the home page or on the detail
                // page.
                if (mContext instanceof MainActivity) {
                    ControllerUI.getInstance().setmHomePlayType(1);
                } else {
                    ControllerUI.getInstance().setmIsLiving(true);
                    ControllerUI.getInstance().setmPlayType(1);
                }

                initListenTVBtn();

                initBitRateBtn();
                TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).resetProgressBarValue(0L);
                mBackLivingImageView.setVisibility(View.GONE);  // 回看
            }
        }
    };

    /**
     * Created in initControllerListener; setDynamicVoice checks it because it is null until then.
     */
    private GestureListener mGestureListener;
    private View mFastForwardBackView;
    /**
     * Set when a seek drag starts and cleared after the seek on ACTION_UP.
     */
    private boolean mIsBackForward;

    /**
     * Disables the share icon until the popup closes. Without a live bean it re-enables the icon
     * and returns, and an open popup is dismissed before a new one opens.
     */
    View.OnClickListener shareListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            v.setClickable(false);
            LiveHomeCategory.DataEntity.ItemsEntity mLiveBean = PlayDataManage.getInstance(mContext).getmLiveBean();

            if (mLiveBean == null) {
                v.setClickable(true);
                return;
            }

            if (shareWin != null) {
                shareWin.dismiss();
            }

            // 社区分享参数
            if (mIjkVideoView != null
                    && TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getSeekBar() != null
                    && TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getSeekBar().getProgress() > 0
                    && TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getTimeShiftBeginTime() != null
                    && TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getTimeShiftBeginTime().getTime() > 0) {

                // Start in seconds is the progress seconds plus the time-shift start time in
                // milliseconds, divided by 1000: 120 and 1000000000000 give 1000000120. With no
                // usable progress or start, it is 0.
                int curProgress = TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getSeekBar().getProgress();
                long beginTime = (curProgress * 1000 + TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getTimeShiftBeginTime().getTime()) / 1000;
                Variables.start = beginTime;
            } else {
                Variables.start = 0;
            }

            // Variables.isAoYun is true only when the channel id contains the configured
            // comparison string.
            if (mLiveBean.getChannelId() != null
                    && mLiveBean.getChannelId().contains(
                    (CharSequence) AppContext.getBasePath().get(
                            "channel_compare_str"))) {
                Variables.isAoYun = true;
            } else {
                Variables.isAoYun = false;
            }

            // Uses the back-play program's name when it is present and non-empty, and the channel
            // title otherwise.
            String mPlayingTitle = mLiveBean.getTitle();
            if (PlayDataManage.getInstance(mContext).getmBackPlayBean() != null && !CommonUtils.isEmpty(PlayDataManage.getInstance(mContext).getmBackPlayBean().getT())) {
                mPlayingTitle = PlayDataManage.getInstance(mContext).getmBackPlayBean().getT();
            }

            String mShareUrl = AppContext.getBasePath().get("zongyi_download_shareUrl");
            String proramId = mLiveBean.getChannelId();
            shareWin = ShareToPopupWindow.show(proramId, true, (Activity) mContext, mLiveBean.getTitle(), mLiveBean.getImgUrl(), mShareUrl, mPlayingTitle, true, v);
            shareWin.setPagerName("直播详情页", mLiveBean.getChannelId());

            // Pauses playback as the popup opens. The dismiss listener restarts it and makes the
            // icon clickable again.
            dealSharePlayPause();

            shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dealSharePlayStart();
                    v.setClickable(true);
                }
            });
        }
    };

    /**
     * Shows the middle lock icon and cancels both pending messages. Unlocking shows the controls
     * and queues the auto-hide, while locking hides them. In both cases the icon hides after 2 s
     * and the button images are refreshed.
     */
    View.OnClickListener lockListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mLockMiddleImageView.setVisibility(View.VISIBLE);
            playHandler.removeMessages(709301);
            playHandler.removeMessages(2);
            if (ControllerUI.getInstance().ismIsUserLock()) {// 解锁状态
                ControllerUI.getInstance().setmIsUserLock(false);
                mLockMiddleImageView.setBackgroundResource(R.drawable.jiesuo_middle);
                setViewVisiable();
                playHandler.sendEmptyMessageDelayed(2,
                        SHOW_CONTROLS_DUEATION);
            } else {// 锁屏状态
                ControllerUI.getInstance().setmIsUserLock(true);
                mLockMiddleImageView.setBackgroundResource(R.drawable.suoping_middle);
                setViewHidden();
            }
            playHandler.sendEmptyMessageDelayed(709301, 2000);
            initLockBtn();
        }
    };
    /**
     * Refuses with a short message when P2P is unsupported. Otherwise it stops the player and
     * restarts on P2P, with the change-to-P2P flag set and the active label showing the lc title.
     */
    View.OnClickListener speedUpListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ControllerUI.getInstance().ismIsSupportP2p()) {
                T.showShort(mContext, "播放失败,请稍后再试!");
                return;
            }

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
        }
    };
    /**
     * Needs a network connection. Tapping the checked entry only closes the popup. Otherwise the
     * choice's key is stored as the current bit rate before playback restarts. PD plays through
     * P2P; any other key stops a P2P channel and plays through CDN. The label and the check marks
     * then follow the tapped position. Any exception is dropped.
     */
    AdapterView.OnItemClickListener bitRateChgListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            try {
                if (!NetUtils.isNetworkConnected(mContext)) {
                    ToastTools.showShort(mContext, R.string.dialog_network_msg);
                    return;
                }
                PlayModeBean item = modeLists.get(position);

                if (item.isChecked()) {
                    mPopupMode.setVisibility(View.GONE);
                    return;
                }

                ControllerUI.getInstance().setReusePlayController(true);
                ControllerUI.getInstance().setmPlayType(1);
                initBitRateBtn();
                mPopupMode.setVisibility(View.GONE);

                stopPlayer();

                PlayDataManage.getInstance(mContext).setmBitRateKey(item.getBitRateKey());// 这里代表当前播放的码率

                if ("PD".equalsIgnoreCase(item.getBitRateKey())) { //PD是P2P。
                    p2pPlay();
                } else {
                    if (CBoxP2PManager.mP2pInitSuccess) {
                        CBoxP2PManager.getInstance().StopChannel();
                    }
                    cdnPlay();
                }
                if (ControllerUI.getInstance().ismIsSupportShift()) {
                    mBtnBite.setText(item.getTitle());
                } else {
                    mBtnNsyBite.setText(item.getTitle());
                }

                for (int i = 0; i < modeLists.size(); i++) {
                    PlayModeBean temp = modeLists.get(i);
                    if (i == position) {
                        temp.setChecked(true);
                        continue;
                    }
                    temp.setChecked(false);
                }
                // modeAdapter exists here because the list can only be tapped after popupModeView
                // has set it.
                modeAdapter.notifyDataSetChanged();

            } catch (Exception ex) {
            }
        }
    };
    /**
     * Restarts the auto-hide timer and toggles the bit-rate popup. Closing it resets both labels
     * to white, and opening it repositions it and refreshes the check marks.
     */
    View.OnClickListener bitBateListener = new OnClickListener() {
        public void onClick(View v) {
            playHandler.removeMessages(2);
            playHandler.sendEmptyMessageDelayed(2,
                    SHOW_CONTROLS_DUEATION);
            int[] attrs = new int[]{R.attr.live_play_list_bg_p};
            TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(
                    attrs);
            int textColor = typedArray.getColor(0, mContext.getResources()
                    .getColor(R.color.white));
            typedArray.recycle();
            if (mPopupMode.getVisibility() == VISIBLE) {
                mPopupMode.setVisibility(View.GONE);
                mBtnNsyBite.setTextColor(getResources().getColor(
                        R.color.white));
                mBtnBite.setTextColor(getResources().getColor(R.color.white));
            } else {
                popupModeView();
            }
        }
    };

    /**
     * Clears the pause-ad and share flags and flips full-screen in ControllerUI and the video
     * view. It marks the switch so the half-screen hide skips its animation, hides the controls
     * and records whether the switch entered or left full-screen.
     */
    private View.OnClickListener mScaleListener = new View.OnClickListener() {
        public void onClick(View v) {
            ControllerUI.getInstance().setmIsClickPauseAd(false);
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
     * Returns the controller root, not the view given to setAnchorView.
     */
    @Override
    public View getmAnchor() {
        return mAdRoot;
    }

    /**
     * Flips the full-screen state in either direction, the same way mScaleListener does but
     * without clearing the pause-ad and share flags. It does nothing without a player.
     */
    @Override
    public void setSmallWindow() {
        if (mIjkVideoView != null) {
            ControllerUI.getInstance().setmIsFullScreen(
                    !ControllerUI.getInstance().ismIsFullScreen());
            mIjkVideoView.setFullscreen(ControllerUI.getInstance()
                    .ismIsFullScreen(), mContext);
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

    @Override
    public void hide() {
    }

    /**
     * Hides the pause ad only if it is showing.
     */
    public void hideAd() {
        if (mAdRelativeLayout != null
                && mAdRelativeLayout.getVisibility() == View.VISIBLE) {
            mAdRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows it only when ControllerUI reports an ad picture.
     */
    public void showAd() {
        if (mAdRelativeLayout != null
                && ControllerUI.getInstance().ismIsHasAdPic()) {
            mAdRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void show(int i) {

    }

    @Override
    public void show() {

    }

    @Override
    public void showOnce(View view) {
    }


    /**
     * Builds the time from AppContext's current time in seconds, multiplied into milliseconds.
     */
    private Date getNowDate() {
        Date now = new Date(AppContext.getCurTime() * 1000L);// 当前时间为系统服务器时间。
        long tTime = 0;
        tTime = now.getTime() + tTime;
        now.setTime(tTime);
        return now;
    }

    /**
     * Dismissing fires the popup's dismiss listener, which restarts playback through
     * dealSharePlayStart.
     */
    public void shareDismiss() {
        if (shareWin != null) {
            shareWin.dismiss();
        }
    }

    /**
     * Goes through the play button, so the normal play/pause path runs, and only the first
     * matching case acts. The flag or Wi-Fi resumes a stopped video, and a mobile connection
     * pauses a playing one; for example, flag false on mobile while playing pauses.
     */
    public void togglePlayBtn(boolean flag) {
        if (mPlayButton == null || mIjkVideoView == null) {
            return;
        }

        if (flag && !mIjkVideoView.isPlaying()) {
            mPlayButton.performClick();
        } else if (NetUtils.isWifiConnected(mContext) && !mIjkVideoView.isPlaying()) {
            mPlayButton.performClick();
        } else if (NetUtils.isMobileConnected(mContext) && mIjkVideoView.isPlaying()) {
            mPlayButton.performClick();
        }
    }

}
