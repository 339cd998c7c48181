/*
 * Puts an ad control layer over an IjkVideoView, either inflated into a RelativeLayout anchor or
 * taken from XML. The layer shows the ad countdown, toggles fullscreen, mutes or restores the
 * music stream and opens the ad's detail page. Fullscreen flags, click flags and the volume saved
 * before muting live in the ControllerUI singleton, so other screens see the same state.
 * setAnchorView must run first because it binds the child views and wires every listener.
 * setMediaPlayer must supply the IjkVideoView before the scale buttons are tapped.
 */
package cn.ixtato.restructure.ad.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.gesture.xinterface.AdGestureListener;
import cn.ixtato.restructure.gesture.xinterface.GestureListener;
import cn.ixtato.restructure.gesture.xinterface.MyAdGestureListener;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.AdActivity;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import tv.danmaku.ijk.media.sample.widget.media.IMediaController;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 支持触摸的广告媒体控制器 实现IMediaController接口 <br>
 * 功能： <br>
 * 1、全屏切换响应 <br>
 * 2、广告控制（声音、了解详情、广告时间）<br>
 * 3、屏幕触摸响应<br>
 */
public class AdMediaController extends FrameLayout implements IMediaController {

    private String TAG = AdMediaController.class.getSimpleName();
    private ImageButton mScaleButton;
    private ImageButton mScaleFullButton;
    private RelativeLayout btnBackLayout;
    private TextView mAdtime;
    private View mAnchor;
    private View mAdRoot;
    private RelativeLayout parentLayout;    //父层布局
    /**
     * True only when built by the XML constructor; the view itself is then the control root and
     * setAnchorView only binds its children.
     */
    private boolean mFromXml = false;
    private ImageButton mAdCloseVoice;
    private TextView mAdKnowDetail;
    private Context mContext;
    private IjkVideoView mVideoView;
    /**
     * Mute state shown by the voice button; setVoice changes the icon but leaves this flag alone.
     */
    private boolean mIsCloseVoice;
    //互动触屏手势监听器
    private GestureDetector mGestureDetector;

    //自定义的手势监听器
    private MyAdGestureListener myAdGestureListener;

    //处理点点逻辑的辅助类
    private GestureListener mGestureListener;

    private AudioManager audioMgr;
    private int mMaxVolume;
    private int mCurVolume;
    private LinearLayout mVoiceContainer;
    private TextView tvVoice;
    private ImageButton imgIcon;
    private ProgressBar mProgressBar;

    /**
     * 屏幕翻转点击响应事件
     */
    private View.OnClickListener mScaleListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Flips the shared fullscreen flag first, so the reads below and setFullscreen all see
            // the new value.
            ControllerUI.getInstance().setmIsFullScreen(!ControllerUI.getInstance().ismIsFullScreen());
            mVideoView.setFullscreen(ControllerUI.getInstance().ismIsFullScreen(), mContext);
            if (ControllerUI.getInstance().ismIsFullScreen()) {
                mScaleButton.setVisibility(View.INVISIBLE);
                mScaleFullButton.setVisibility(View.VISIBLE);
                ControllerUI.getInstance().setmIsClickIntoFull(true);
            } else {
                mScaleButton.setVisibility(View.VISIBLE);
                mScaleFullButton.setVisibility(View.INVISIBLE);
                ControllerUI.getInstance().setmIsClickExitFull(true);

                if (btnBackLayout != null) {
                    // The back button is hidden only in MainActivity while not fullscreen; every
                    // other case shows it.
                    if (((Activity) mContext instanceof MainActivity) && !ControllerUI.getInstance().ismIsFullScreen()) {
                        btnBackLayout.setVisibility(View.GONE);
                    } else {
                        btnBackLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    private View.OnClickListener mCloseVoiceListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (audioMgr != null) {
                // Unmuting restores the level saved in ControllerUI when muting. For example,
                // muting at 9 saves 9 and the next tap sets the stream back to 9.
                if (mIsCloseVoice) {
                    if (mAdCloseVoice != null) {
                        mIsCloseVoice = false;
                        mAdCloseVoice.setImageResource(R.drawable.ad_voice);
                        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, ControllerUI.getInstance().getBeforeCloseVoice(), 0);
                    }
                } else {
                    if (mAdCloseVoice != null) {
                        mIsCloseVoice = true;
                        ControllerUI.getInstance().setmIsClickCloseVoice(true);
                        mAdCloseVoice.setImageResource(R.drawable.ad_voice_close);
                        // Saves the current level before zeroing the stream, so the unmute branch
                        // has a level to restore.
                        ControllerUI.getInstance().setBeforeCloseVoice(audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC));
                        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        // If the volume panel is open, it is refreshed to 0 through
                        // moveVoiceCallback so the text, icon and bar match the muted stream.
                        if (mVoiceContainer != null && mGestureListener != null) {
                            if (mVoiceContainer.getVisibility() == VISIBLE) {
                                mGestureListener.moveVoiceCallback(0);
                            }
                        }
                    }
                }
            }


        }
    };

    private View.OnClickListener mKnowDetailListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Does nothing when the ad has no click URL; otherwise opens AdActivity with the URL
            // in the "url" extra.
            if (StringTools.isNotBlank(Advertisement.getInstance(mContext).getmAdVideoClickUrl())) {
                ControllerUI.getInstance().setmIsClickAdDetail(true);
                Intent intent = new Intent();
                intent.putExtra("url", Advertisement.getInstance(mContext).getmAdVideoClickUrl());
                intent.setClass(mContext, AdActivity.class);
                mContext.startActivity(intent);
            }
        }
    };


    private View.OnClickListener mBackListener = new View.OnClickListener() {
        public void onClick(View v) {
            // In fullscreen, performClick goes through mScaleListener to leave fullscreen; only
            // outside fullscreen does back finish the activity, so mContext must be an Activity.
            if (ControllerUI.getInstance().ismIsFullScreen()) {
                mScaleButton.performClick();
            } else {
                ((Activity) mContext).finish();
            }
        }
    };

    public AdMediaController(Context context) {
        super(context);
        mContext = context;
    }

    public AdMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdRoot = this;
        mFromXml = true;
        mContext = context;
    }


    public void setAnchorView(View view) {
        mAnchor = view;

        // The layer is inflated only when the anchor is a RelativeLayout; any other anchor leaves
        // the child views unbound and no listeners wired.
        if (!mFromXml) {
            if (mAnchor instanceof RelativeLayout) {

                parentLayout = (RelativeLayout) mAnchor;
                mAnchor.setEnabled(true);
                RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mAdRoot = makeControllerView();
                // Id 0 tags this layer so later calls and hide() can find it among the parent's
                // children.
                mAdRoot.setId(0);
                // 移除之前添加的控制层（id为0）
                for (int i = 0; i < parentLayout.getChildCount(); i++) {
                    View v = parentLayout.getChildAt(i);
                    if (v.getId() == 0) {
                        parentLayout.removeView(v);
                        // Removing a child shifts the later ones down one index, so i steps back
                        // to check the child that moved into this slot.
                        i--;
                    }
                }
                // Added at the last index so the layer draws above the video and the other
                // children.
                parentLayout.addView(mAdRoot, parentLayout.getChildCount(), relLayoutParams);
                initControllerView(mAdRoot);
            }
        } else {
            initControllerView(mAdRoot);
        }
    }

    protected View makeControllerView() {
        // Inflated with a null parent; setAnchorView supplies match-parent RelativeLayout params
        // when it adds the view.
        return ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.controller_advance, null);
    }

    private void initControllerView(View v) {
        mScaleButton = (ImageButton) v.findViewById(R.id.scaleButton);
        mScaleFullButton = (ImageButton) v.findViewById(R.id.scaleFullButton);
        btnBackLayout = (RelativeLayout) v.findViewById(R.id.btnBackLayout);
        mAdtime = (TextView) v.findViewById(R.id.tvAdtime);
        mAdCloseVoice = (ImageButton) v.findViewById(R.id.tvCloseVoice);
        mAdKnowDetail = (TextView) v.findViewById(R.id.tvKnowDetail);
        mVoiceContainer = (LinearLayout) v.findViewById(R.id.container_voice);
        tvVoice = (TextView) v.findViewById(R.id.vodtvcontrolVoice);
        imgIcon = (ImageButton) v.findViewById(R.id.vodBigVoice);
        mProgressBar = (ProgressBar) v.findViewById(R.id.mProgressBar);
        // The listeners are wired once the child views are bound, because initControllerListener
        // reads them.
        initControllerListener();
        initVoiceProgress();
    }


    /**
     * 有时候有可能根据横竖屏的不同，翻转按钮不一样
     */
    public void setScaleBtn() {
        if (mScaleButton == null || mScaleFullButton == null) {
            return;
        }
        if (ControllerUI.getInstance().ismIsFullScreen()) {
            mScaleButton.setVisibility(View.INVISIBLE);
            mScaleFullButton.setVisibility(View.VISIBLE);
        } else {
            mScaleButton.setVisibility(View.VISIBLE);
            mScaleFullButton.setVisibility(View.INVISIBLE);
        }

        if (btnBackLayout != null) {
            // Same back-button rule as the scale click: gone in MainActivity when not fullscreen,
            // visible otherwise.
            if ((mContext instanceof MainActivity) && !ControllerUI.getInstance().ismIsFullScreen()) {
                btnBackLayout.setVisibility(View.GONE);
            } else {
                btnBackLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    public void registerReceiver() {

    }

    public void unRegisterReceiver() {

    }


    MyVolumeReceiver mVolumeReceiver;

    /**
     * On a volume-change broadcast it gets the audio manager if needed and passes the current
     * music volume to setVoice. That writes the same level back and updates the mute icon to
     * match.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                if (mContext != null && audioMgr == null) {
                    audioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                }

                if (audioMgr != null) {
                    int currVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                    setVoice(currVolume);
                }
            }

        }
    }

    private void initControllerListener() {
        if (mScaleButton != null) {
            mScaleButton.requestFocus();
            mScaleButton.setOnClickListener(mScaleListener);
        }
        if (mScaleFullButton != null) {
            mScaleFullButton.requestFocus();
            mScaleFullButton.setOnClickListener(mScaleListener);
        }

        if (mAdCloseVoice != null) {

            mAdCloseVoice.requestFocus();
            mAdCloseVoice.setOnClickListener(mCloseVoiceListener);
        }
        // While the first ad plays, a nonzero saved level is applied before the volume is read, so
        // mCurVolume reflects it.
        if (ControllerUI.getInstance().ismIsPlayFirAd() && ControllerUI.getInstance().getBeforeCloseVoice() != 0) {
            audioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, ControllerUI.getInstance().getBeforeCloseVoice(), 0);
        }
        // Reads the current and maximum volume that the mute checks below depend on.
        initVoiceProgress();

        if (mAdCloseVoice != null) {
            // A stream already at 0 starts in the muted state, so the next tap on the voice button
            // takes the unmute branch.
            if (mCurVolume == 0) {
                mAdCloseVoice.setImageResource(R.drawable.ad_voice_close);
                mIsCloseVoice = true;
            }
        }

        // During the first ad at zero volume, this saves the current stream level as the pre-mute
        // level and zeroes the stream. If the volume panel is visible, it also refreshes the panel
        // through setDynamicVoice.
        if (mAdCloseVoice != null && ControllerUI.getInstance().ismIsPlayFirAd()) {
            if (mCurVolume == 0) {
                mAdCloseVoice.setImageResource(R.drawable.ad_voice_close);
                ControllerUI.getInstance().setBeforeCloseVoice(audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC));
                mIsCloseVoice = true;
                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                if (mVoiceContainer != null) {
                    if (mVoiceContainer.getVisibility() == VISIBLE) {
                        setDynamicVoice(0);
                    }
                }
            }
        }

        if (mAdKnowDetail != null) {

            mAdKnowDetail.requestFocus();
            mAdKnowDetail.setOnClickListener(mKnowDetailListener);
        }

        if (btnBackLayout != null) {

            btnBackLayout.requestFocus();
            btnBackLayout.setOnClickListener(mBackListener);
        }


        /** 处理点点触屏后的逻辑 */
        mGestureListener = new GestureListener() {

            @Override
            public void singleClickCallback() {

            }

            @Override
            public void doubleClickCallback() {
            }

            @Override
            public void moveStartProgress() {

            }

            public void moveProgressCallBack(final long progress) {
            }

            public void moveProgressCallBack(int position) {

            }

            @Override
            public void moveVoiceCallback(int voice) {
                // voice is a raw stream index; setVoice writes it to the stream before the panel
                // shows it as a percentage.
                setVoice(voice);
                mVoiceContainer.setVisibility(VISIBLE);
                // Float division keeps the fraction before scaling. For example, voice 7 with max
                // 15 gives 0.4667 × 100 = 46.67, which the cast truncates to 46.
                int voiceProgress = (int) (((float) voice / mMaxVolume) * 100);
                if (voiceProgress == 0) {
                    imgIcon.setBackgroundResource(R.drawable.yinliang_off_android);
                } else {
                    imgIcon.setBackgroundResource(R.drawable.yinliang_android);
                }

                tvVoice.setText(voiceProgress + "%");
                mProgressBar.setProgress(voiceProgress);
                // The hide is scheduled only when the volume-key flag is set, and the flag is
                // cleared. Removing any pending message first means repeated presses restart the
                // 1.5 second delay instead of hiding early.
                if (ControllerUI.getInstance().ismIsVoiceKeyDown()) {
                    ControllerUI.getInstance().setmIsVoiceKeyDown(false);
                    // 1.5秒后隐藏音量提示
                    playHandler.removeMessages(205110);
                    playHandler.sendEmptyMessageDelayed(205110, 1500);
                }


            }

            @Override
            public void moveBrightnessCallback(int brightness) {

            }

            @Override
            public void moveImageBackground(int id) {

            }
        };
        /** 监听点点屏幕事件 */
        myAdGestureListener = new MyAdGestureListener(mContext, new AdGestureListener() {
            @Override
            public void singleClickCallback() {
            }
        });
        // Touch events from the anchor are fed into this detector, which passes them to
        // myAdGestureListener.
        mGestureDetector = new GestureDetector(mContext, myAdGestureListener);

        mAnchor.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGestureDetector != null) {
                    if (mGestureDetector.onTouchEvent(event)) {
                        return true;
                    }
                }
                // Both paths return true, so every touch on the anchor is consumed after the
                // detector has seen it.
                return true;

            }
        });
    }

    /**
     * 初始化声音进度
     */
    private void initVoiceProgress() {
        // Reads the current and maximum music-stream volume; moveVoiceCallback divides by the
        // maximum.
        audioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);                            //声音管理
        mCurVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);                    //得到当前声音
        mMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setAdTime(String adTime) {
        if (mAdtime != null) {
            // The countdown text is made visible each time it is set, undoing a hideAll.
            mAdtime.setText(adTime);
            mAdtime.setVisibility(VISIBLE);
        }
    }


    public void onDestroy() {
        LayoutInflater mInflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.activity_blank, null);
        // Clearing these references makes the null-guarded methods, such as setAdTime and
        // setVoice, do nothing afterwards.
        mVideoView = null;
        mGestureDetector = null;
        myAdGestureListener = null;
        mAnchor = null;
        mAdRoot = null;
        mAdtime = null;
        mAdCloseVoice = null;
        mAdKnowDetail = null;
        mScaleButton = null;
        mScaleFullButton = null;
        btnBackLayout = null;
        audioMgr = null;
    }
    public Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgNum = msg.what;
            switch (msgNum) {
                // Fired 1.5 seconds after a volume-key adjustment to remove the volume panel.
                case 205110:   //调音量后回调
                    if (mVoiceContainer != null) {
                        mVoiceContainer.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };
    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        // Only an IjkVideoView is kept; any other player, or null, clears mVideoView, and the
        // fullscreen calls then need it set again.
        if (player != null && player instanceof IjkVideoView) {
            mVideoView = (IjkVideoView) player;
        } else {
            mVideoView = null;
        }
    }

    @Override
    public void setSmallWindow() {
        try {
            // Inverts the shared fullscreen flag even when no video view is attached; the view
            // switch and click flags run only when one is.
            ControllerUI.getInstance().setmIsFullScreen(ControllerUI.getInstance().ismIsFullScreen() ? false : true);
            if (mVideoView != null) {
                mVideoView.setFullscreen(ControllerUI.getInstance().ismIsFullScreen(), mContext);
                if (ControllerUI.getInstance().ismIsFullScreen()) {
                    ControllerUI.getInstance().setmIsClickIntoFull(true);
                } else {
                    ControllerUI.getInstance().setmIsClickExitFull(true);
                    if (btnBackLayout != null) {
                        if (((Activity) mContext instanceof MainActivity) && !ControllerUI.getInstance().ismIsFullScreen()) {
                            btnBackLayout.setVisibility(View.GONE);
                        } else {
                            btnBackLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUIHidden() {

    }

    public void dealHomeAdResumeVoice() {
        // Applies the stored mute state again to the stream and icon. Muted: a nonzero current
        // level is saved first, then the stream goes to 0. Unmuted: the saved level is restored
        // only when it is nonzero.
        if (mIsCloseVoice) {
            if (mAdCloseVoice != null) {
                mAdCloseVoice.setImageResource(R.drawable.ad_voice_close);
            }
            if (audioMgr != null) {
                if (audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                    ControllerUI.getInstance().setBeforeCloseVoice(audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC));///记住关闭声音之前的音量
                }
                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        } else {
            if (mAdCloseVoice != null) {
                mAdCloseVoice.setImageResource(R.drawable.ad_voice);
            }
            if (audioMgr != null) {
                if (ControllerUI.getInstance().getBeforeCloseVoice() != 0) {
                    audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, ControllerUI.getInstance().getBeforeCloseVoice(), 0);
                }

            }
        }
    }

    @Override
    public void hide() {
        // Hides the id-0 control layers only when NetUtils reports a network; with none, the layer
        // stays as it is.
        if (parentLayout != null && NetUtils.getAPNType(mContext) != NetUtils.NetType.NONE) {
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                if (parentLayout.getChildAt(i).getId() == 0) {
                    parentLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }
    public void hideAll(){
        // Hides the layer and then each control inside it; show() and setAdTime make them visible
        // again.
        hide();
        if (mAdtime != null) {
            mAdtime.setVisibility(View.GONE);
        }
        if (mScaleButton != null) {
            mScaleButton.setVisibility(View.GONE);
        }
        if (mScaleFullButton != null) {
            mScaleFullButton.setVisibility(View.GONE);
        }
        if (btnBackLayout != null) {
            btnBackLayout.setVisibility(View.GONE);
        }
        if (mAdCloseVoice != null) {
            mAdCloseVoice.setVisibility(View.GONE);
        }

        if (mAdKnowDetail != null) {
            mAdKnowDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBufferText(String buffer) {

    }

    @Override
    public void hideBufferText() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void show(int timeout) {

    }

    @Override
    public void show() {

        // setScaleBtn puts the correct scale button up for the current fullscreen state before the
        // rest of the controls are shown.
        setScaleBtn();
        if (btnBackLayout != null) {
            if (((Activity) mContext instanceof MainActivity) && !ControllerUI.getInstance().ismIsFullScreen()) {
                btnBackLayout.setVisibility(View.GONE);
            } else {
                btnBackLayout.setVisibility(View.VISIBLE);
            }
        }
        if (mAdCloseVoice != null) {
            mAdCloseVoice.setVisibility(View.VISIBLE);
        }

        if (mAdKnowDetail != null) {
            mAdKnowDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOnce(View view) {

    }

    @Override
    public void setVoice(int voiceProgress) {
      // voiceProgress is passed straight to setStreamVolume as a stream index, and flag 0
      // suppresses the system volume UI. Level 0 shows the muted icon; any other level shows the
      // normal one.
      if (audioMgr != null) {
			audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, voiceProgress, 0);
			if (mAdCloseVoice != null) {
                mAdCloseVoice.setImageResource(voiceProgress == 0?R.drawable.ad_voice_close:R.drawable.ad_voice);
			}
		}
    }

    @Override
    public View getmAnchor() {
        return null;
    }

    /**
     * 拖动声音进度回调
     *
     * @param curVoice
     */
    @Override
    public void setDynamicVoice(int curVoice) {
       // Stores curVoice as the level to restore after unmuting, then updates the stream and
       // volume panel through moveVoiceCallback. With no gesture listener yet, nothing changes.
       if (mGestureListener != null) {
      	   ControllerUI.getInstance().setBeforeCloseVoice(curVoice);///记住关闭声音之前的音量
           mGestureListener.moveVoiceCallback(curVoice);
       }
    }
}
