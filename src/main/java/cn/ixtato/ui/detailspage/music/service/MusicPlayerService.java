/*
 * Plays one audio URL at a time in the background with an IjkMediaPlayer, driven by start intents
 * whose "msg" extra selects play, pause or seek. onStartCommand copies the intent extras into
 * fields, then play() either resumes the current player in place or resets it and prepares the URL
 * asynchronously. The prepared, seek-complete and buffering-end callbacks start playback and
 * schedule a handler message that reports the position to the static AudioProgressListener about
 * once a second. Phone-call and audio-focus changes pause and resume the same player, guided by
 * the isPaused and isCallPaused flags. When a start carries an image URL, Glide loads the cover
 * and then posts a foreground notification whose buttons broadcast the actions PlayerReceiver
 * handles.
 */
package cn.ixtato.ui.detailspage.music.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import cn.ixtato.common.Constants;
import cn.ixtato.common.library.utils.MediaUtils;
import cn.ixtato.ui.detailspage.music.activity.MusicPlayerActivity;
import cn.ixtato.ui.detailspage.music.listener.AudioProgressListener;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayerService extends Service implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener, AudioManager.OnAudioFocusChangeListener {

    private final String TAG = MusicPlayerService.class.getName();

    /**
     * Static, so it is shared by every service instance and must be set by the caller; it receives
     * progress, duration, completion, error and stop events, and while it is null those events are
     * dropped.
     */
    private static AudioProgressListener mAudioProgressListener;

    /**
     * Created once when the field is initialised. stopPlayback and release set it to null, after
     * which the null checks skip player work; nothing in this class assigns a new player
     * afterwards.
     */
    private IMediaPlayer mMediaPlayer = new IjkMediaPlayer(0, 0L);
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;
    private AudioManager mAudioManager;
    /**
     * Music-stream volume captured in onCreate, which stopPlayback may write back.
     */
    private int currentVolume;
    private final int MIN_VOLUME = 0;
    private String mPlayerUrl;
    /**
     * URL last handed to setDataSource; play() compares it with mPlayerUrl so the same URL is not
     * prepared again while it is playing.
     */
    private String mOldPlayerUer;
    /**
     * Resume position in milliseconds from the "time" extra. A non-zero value makes the next start
     * go through seekTo, and pause() resets it to 0.
     */
    private long continueTime;
    /**
     * Only "1" makes onError show a toast.
     */
    private String mIsMp3;
    /**
     * Boxed and null until play() first runs; onCompletion passes it to the listener as-is.
     */
    private Boolean isError;
    /**
     * Set only by a user pause. While it is true, buffering end, focus gain and the end of a call
     * do not restart playback.
     */
    private boolean isPaused;
    /**
     * True when a ringing or active call interrupted playback that was running, so the return to
     * idle knows to resume it.
     */
    private boolean isCallPaused;
    private boolean isCompletion;
    private Context mContext;
    private final int UPDATE_PROGRESS = 109;
    private final int INTERVAL_TIME = 350;
    /**
     * These msg codes must match the PLAYER and PAUSE values that PlayerReceiver puts in its start
     * intents.
     */
    private final int PLAYER = 2000;
    private final int PAUSE = 2001;
    private final int SECKTO = 2002;
    private int liveServiceDestroyVolume;
    private int livePlayVolume;

    private PlayerReceiver mPlayerReceiver;

    /**
     * All three broadcast PendingIntents share this request code. They stay distinct because their
     * Intent actions differ.
     */
    private final static int REQUEST_CODE = 100;

    private PendingIntent mIntentNext;
    private PendingIntent mIntentPlay;
    private PendingIntent mItnentUp;

    private String mTitle;
    private String mImageUrl;
    private Bitmap mBitmap;

    public static void setAudioProgressListener(AudioProgressListener mAudioProgressListener) {
        MusicPlayerService.mAudioProgressListener = mAudioProgressListener;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is controlled only through
        // startService intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTelephonyManager = (TelephonyManager) getSystemService(getApplication().TELEPHONY_SERVICE);
        mAudioManager = (AudioManager) getSystemService(getApplication().AUDIO_SERVICE);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Must run before listen() below, or a null listener would be registered.
        setListener();
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        initMEdiaPlayer();

        mPlayerReceiver = new PlayerReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("cn.ixtato.zycw.music.action.MUSIC_PLAYER");
        mFilter.addAction("cn.ixtato.zycw.music.action.MUSIC_NEXT");
        mFilter.addAction("cn.ixtato.zycw.music.action.MUSIC_UP");
        // These are the actions that the notification buttons built in initIntent broadcast.
        registerReceiver(mPlayerReceiver, mFilter);
    }

    private void initMEdiaPlayer() {
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setScreenOnWhilePlaying(true);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
            Logs.e(TAG, e.toString());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept for Glide and for the error toast, which both need a Context.
        mContext = this;
        // A null intent, as on a system restart of the service, leaves all state untouched.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        mPlayerUrl = intent.getStringExtra("url");
        mIsMp3 = intent.getStringExtra("isMp3");
        // The extra is read as an int and widened to the long millisecond position.
        continueTime = intent.getIntExtra("time", 0);
        int msg = intent.getIntExtra("msg", 0);
        mTitle = intent.getStringExtra("title");
        mImageUrl = intent.getStringExtra("imageurl");
        if (mTitle == null) {              // 标题为空时使用默认标题
            mTitle = "央视综艺春晚";
        }
        // Without a URL the method returns before touching the player; the title and image URL
        // read above are still stored.
        if (TextUtils.isEmpty(mPlayerUrl)) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Sends a media-button pause through MediaUtils before this service acts on its own
        // command.
        MediaUtils.sendMediaButton(this, KeyEvent.KEYCODE_MEDIA_PAUSE);

        if (mMediaPlayer != null) {
            // Any other msg value, including the default 0, leaves the player alone but still
            // refreshes the notification below.
            switch (msg) {
                case PLAYER:
                    play();
                    break;
                case PAUSE:
                    pause();
                    break;
                case SECKTO:
                    // Drops any pending progress tick; onSeekComplete starts playback and
                    // schedules a new one.
                    mHander.removeMessages(UPDATE_PROGRESS);
                    mMediaPlayer.seekTo(continueTime);
                    Constants.isMusicPlayer = true;
                    isPaused = false;
                    break;
            }
        } else {
            if (mAudioProgressListener != null) {
                mAudioProgressListener.onError();
            }
        }
        // The notification is not posted here: getBitmap posts it asynchronously once the image
        // has loaded.
        initIntent();
        getBitmap(mImageUrl);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resumes in place only when the track was paused and Constants.isMusicPlayer is set;
     * otherwise it resets the player and prepares mPlayerUrl, and onPrepared later starts it. For
     * example, a resume with continueTime 30000 seeks and lets onSeekComplete start, while
     * continueTime 0 starts at once and schedules a tick after 1000 ms.
     */
    private void play() {
        try {
            isError = false;
            if (mMediaPlayer != null) {
                // A second play for the URL that is already playing is a no-op.
                if (mMediaPlayer.isPlaying() && mOldPlayerUer.equals(mPlayerUrl)) {
                    return;
                }
                Logs.e("Music", "------------------------------------->>>" + "url" + mPlayerUrl);
                if (isPaused && Constants.isMusicPlayer) {   //如果只有isPaused存在的话，在未点击暂停的情况下播放完毕弹出，音乐的empty而且未赋值的情况下再次点击播放的话无法播放。点击next或者up的时候也是同样的问题

                    if (continueTime != 0) {
                        mMediaPlayer.seekTo(continueTime);
                    } else {
                        mMediaPlayer.start();
                        mHander.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                    }
                    isPaused = false;
                } else {
                    if (isPaused) {
                        isPaused = false;
                    }
                    // stop and reset return the player to its idle state so setDataSource is
                    // accepted; removing the pending tick stops stale positions from being
                    // reported during preparation.
                    mHander.removeMessages(UPDATE_PROGRESS);
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(mPlayerUrl);
                    mMediaPlayer.prepareAsync();
                    // Recorded only once prepareAsync has been reached without throwing.
                    mOldPlayerUer = mPlayerUrl;
                }
                Constants.isMusicPlayer = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mAudioProgressListener != null) {
                mAudioProgressListener.onError();
            }
        }
    }


    /**
     * Clearing continueTime keeps a later resume from seeking back. Clearing the global flag makes
     * PlayerReceiver's toggle send PLAYER next.
     */
    private void pause() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        continueTime = 0;
        mHander.removeMessages(UPDATE_PROGRESS);
        isPaused = true;
        Constants.isMusicPlayer = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHander.removeMessages(UPDATE_PROGRESS);
        ((AudioManager) getSystemService(getApplication().AUDIO_SERVICE)).abandonAudioFocus(null);
        // true tells the listener, through onStop, that the service itself is going away.
        stopPlayback(true);
        stopForeground(true);
        if (mPlayerReceiver != null) {
            unregisterReceiver(mPlayerReceiver);
        }
        super.onDestroy();
    }

    /**
     * Each tick re-posts itself only while the player is playing, so the chain ends on pause or
     * stop; every start path posts a fresh first tick.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        setProgress();
                        mHander.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                    }
                    break;
            }
        }
    };

    private void setProgress() {
        if (mMediaPlayer == null) return;
        // Position in milliseconds, narrowed to int for the listener.
        int position = (int) mMediaPlayer.getCurrentPosition();
        if (mAudioProgressListener != null) {
            mAudioProgressListener.onProgress(position);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // If focus is denied the player stays prepared but not started, and the duration is still
        // reported below.
        int focusResult = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // With a resume position, the seek completes in onSeekComplete, which also starts
            // playback and posts the first tick.
            if (continueTime != 0) {    //有之前的播放时间则跳转到该位置
                mMediaPlayer.seekTo(continueTime);
            } else {
                mHander.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            }
            mMediaPlayer.start();
            Logs.e(TAG, "" + mMediaPlayer.getDuration());
        }
        if (mAudioProgressListener != null) {
            mAudioProgressListener.onDuration((int) mMediaPlayer.getDuration());
        }
        Logs.e("Music", "------------------------------------->>>" + "onPrepared");
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (mAudioProgressListener != null) {
            // isError is true if onError fired since the last play() call.
            mAudioProgressListener.onCompletion(isError);
        }
        // Clearing isPaused means the next play() takes the full reload branch.
        isPaused = false;
        Logs.e("Music", "------------------------------------->>>" + "onCompletion");
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // Every completed seek starts playback, whether it came from a SECKTO command, a resume in
        // play(), onPrepared or buffering end.
        mp.start();
        mHander.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The toast shows only for items marked "1"; other failures are only logged and flagged.
        if (mIsMp3 != null && ("1".equals(mIsMp3))) {  //是音频并且播放出错
            ToastTools.showShort(mContext, "当前音频无法播放，请稍后再试");
        }
        // onCompletion later passes this flag to the listener.
        isError = true;
        isPaused = false;
        Logs.e("Music", "------------------------------------->>>" + "onError" + "  " + what + "   ------" + extra);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Restarts after a buffering stall unless the user paused, re-seeking first when a
                // resume position is still set.
                if (!mMediaPlayer.isPlaying() && !isPaused) {
                    if (continueTime != 0) {
                        mMediaPlayer.seekTo(continueTime);
                    }
                    mMediaPlayer.start();
                    mHander.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                }
                break;

        }
        // Returning true marks every info event as handled.
        return true;
    }

    // 音频焦点变化处理
    @Override
    public void onAudioFocusChange(int focusChange) {
        /**
         * AUDIOFOCUS_LOSS_TRANSIENT
         * 当前暂时失去音频焦点，预计很快会重新获得。这时应该暂停音频播放，一旦重新得到音频焦点
         * 就应该立即恢复音频播放。
         * 比方说接听电话
         */
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // A transient loss pauses without setting isPaused, so the later AUDIOFOCUS_GAIN
            // branch can resume.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            /**
             * AUDIOFOCUS_GAIN
             * 当前播放器放已经获得了音频焦点
             */
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (!mMediaPlayer.isPlaying() && !isPaused) {
                mMediaPlayer.start();
                mHander.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            }
            /**
             * AUDIOFOCUS_LOSS
             * 当前播放器已丢失音频焦点  释放播放器
             */
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // A permanent loss frees the player and tells the listener onStop(false).
            if (mMediaPlayer.isPlaying()) {
                stopPlayback(false);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (mMediaPlayer.isPlaying()) {
                stopPlayback(false);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            if (mMediaPlayer.isPlaying()) {
                stopPlayback(false);
            }
        }

    }

    //对突发事件的监听  来电暂停、去电和来电的挂断接通启动播放。
    private void setListener() {
        // A return to idle starts the player again only if the call paused it and the user has not.
        // Ringing or an active call pauses it.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE://挂断
                    {
                        if (mMediaPlayer != null) {
                            if (!mMediaPlayer.isPlaying() && isCallPaused && !isPaused) {
                                mMediaPlayer.start();
                                mHander.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                            }
                        }
                        // Cleared on every return to idle, whether or not playback resumed.
                        isCallPaused = false;
                    }
                    break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:// 接通
                    case TelephonyManager.CALL_STATE_RINGING: {//响铃
                        if (mMediaPlayer != null) {
                            // The OR keeps the flag when ringing is followed by off-hook. For
                            // example, ringing during playback sets it to true and pauses; at
                            // off-hook isPlaying is false but the flag stays true; at idle
                            // playback restarts.
                            isCallPaused = isCallPaused || mMediaPlayer.isPlaying();
                            mMediaPlayer.pause();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Frees the player and nulls the field so the null checks elsewhere skip it.
     */
    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * Frees the player, stops listening to call state, gives up audio focus, may restore the saved
     * volume, then reports onStop(isDestroy).
     */
    public void stopPlayback(boolean isDestroy) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception mE) {
                Logs.e(TAG, mE.toString());
                ThrowableExtension.printStackTrace(mE);
            }
        }
        // After this, calls no longer pause or resume playback.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        try {
            mAudioManager.abandonAudioFocus(this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        liveServiceDestroyVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (livePlayVolume == liveServiceDestroyVolume) { //如果直播没有改变过音量   同时又开启了音频的播放，就应该传输将音频的声音恢复。
            if (currentVolume < 0) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        }
        if (mAudioProgressListener != null) {
            mAudioProgressListener.onStop(isDestroy);
        }
    }

    /**
     * FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces its extras instead of
     * creating a new one.
     */
    private void initIntent() {
        Intent intentPlay = new Intent("cn.ixtato.zycw.music.action.MUSIC_PLAYER");
        mIntentPlay = PendingIntent.getBroadcast(getApplicationContext(), REQUEST_CODE, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentNext = new Intent("cn.ixtato.zycw.music.action.MUSIC_NEXT");
        mIntentNext = PendingIntent.getBroadcast(getApplicationContext(), REQUEST_CODE, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentup = new Intent("cn.ixtato.zycw.music.action.MUSIC_UP");
        mItnentUp = PendingIntent.getBroadcast(getApplicationContext(), REQUEST_CODE, intentup, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("WrongConstant")
    private void initNotifiaciton(String title) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        Intent notificationIntent = new Intent(this, MusicPlayerActivity.class);
        // The current-time request code gives each content intent its own PendingIntent, and
        // FLAG_CANCEL_CURRENT drops any earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification.Builder builder = new Notification.Builder(getApplicationContext()).setContent(remoteViews);

        if (mBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.music_audio_image, mBitmap);

        }
        remoteViews.setOnClickPendingIntent(R.id.music_audio_start_and_stop, mIntentPlay);
        remoteViews.setOnClickPendingIntent(R.id.music_audio_next, mIntentNext);
        remoteViews.setOnClickPendingIntent(R.id.music_audio_up, mItnentUp);
        remoteViews.setTextViewText(R.id.music_audio_title, title);
        if (isPaused) {
            remoteViews.setImageViewResource(R.id.music_audio_start_and_stop, R.drawable.audio_player);
        } else {
            remoteViews.setImageViewResource(R.id.music_audio_start_and_stop, R.drawable.audio_pause);
        }

        // setPriority exists only from API 16, so older devices get the builder without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.small_icon)
                    .setContentIntent(contentIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(true)
                    .setAutoCancel(true);
        } else {
            builder.setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.small_icon)
                    .setContentIntent(contentIntent)
                    .setOngoing(true)
                    .setAutoCancel(true);
        }
        Notification mNot = builder.getNotification();
        // The fixed id 110 means each call replaces the same foreground notification.
        startForeground(110, mNot);
    }

    /**
     * 后台模式，添加图片
     *
     * @param url
     */
    private void getBitmap(String url) {
        // With no image URL, no notification is posted for this start.
        if (TextUtils.isEmpty(url)) return;

        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        try {
                            if (resource != null) {
                                mBitmap = resource;
                            }
                            // Posts the notification even when resource is null, using the last
                            // bitmap if one was kept and the title as it is when the callback
                            // runs.
                            initNotifiaciton(mTitle);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
    }
}
