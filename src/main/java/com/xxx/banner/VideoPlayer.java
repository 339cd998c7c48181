/*
 * Drives a muted MediaPlayer that draws into a SurfaceView or a TextureView added to the given
 * parent. Surface callbacks queue commands to PlayerHandler, which runs on one static
 * HandlerThread shared by all instances. Creation, preparation, stop and release therefore happen
 * off the UI thread in queue order, while play and pause call the MediaPlayer directly. Positions
 * are saved in SharedPreferences under a key built from the path's hash. State changes go to the
 * PlayerStateListener as integer codes, so it must be set before play, pause or onError run.
 */
package com.xxx.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.adsame.main.AdsameManager;

import java.io.File;
import java.io.FileInputStream;

/**
 * 视频播放控制器
 */
public final class VideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    /**
     * Holds 2 after surface binding, 3 when prepared, 4 after stop, 7 on error, 8 after play and 9
     * after pause; onCompletion leaves it unchanged.
     */
    int state;
    Context context;
    MediaPlayer mediaPlayer = null;
    Handler progressHandler;

    private SurfaceView surfaceView;
    private TextureView textureView;
    /**
     * quitPlayThread ends the shared thread, and the next player built afterwards starts a new
     * one.
     */
    private static HandlerThread playThread; // 播放器线程
    SurfaceHolder surfaceHolder;
    Surface surface;

    int duration = 0;
    boolean paused;
    int retryCount;
    /**
     * replay, resumeIfReady and retryIfReady act only while this is set, and onError notifies the
     * listener only then.
     */
    public boolean surfaceReady;
    private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    private TextureView.SurfaceTextureListener textureListener = new TextureListener(this);
    Handler callbackHandler = null;
    private PlayListener playListener;
    Handler playHandler; // 播放处理Handler
    private PlayerStateListener stateListener;
    ControlWrapper controller;
    /**
     * Set by MetadataLoader for local files; while it is 0 the size getters fall back to the
     * MediaPlayer.
     */
    int videoWidth;
    String videoPath;
    private SharedPreferences preferences;
    int videoHeight;
    boolean preparing;

    protected VideoPlayer(Context context, ViewGroup parent, int pipeline) {
        this.context = context;
        paused = true;
        // The MediaPlayer is created here, so message 0 later finds it and only logs.
        initMediaPlayer();

        // 未强制使用TextureView，且模式为0或系统版本低于4.0时，创建SurfaceView
        if (!AdsameManager.useTextureView &&
                (pipeline == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            surfaceView = new SurfaceView(context);
            parent.addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bindSurfaceHolder();
        } else {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(textureListener);
            parent.addView(textureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        preferences = this.context.getSharedPreferences("adsame_videoplay",
                Context.MODE_PRIVATE);
        // Every instance uses the same preferences file, so constructing a player discards every
        // position saved earlier.
        preferences.edit().clear().commit();
        progressHandler = new ProgressHandler(this);
        if (playThread == null) {
            playThread = new HandlerThread("playHandlerThread");
            playThread.start();
        }
        if (playHandler == null)
            playHandler = new PlayerHandler(this, playThread.getLooper());
    }

    public static void quitPlayThread() {
        if (playThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely needs API 18; on older systems quit drops pending messages, which may
                // include a queued release.
                playThread.quitSafely();
            } else {
                playThread.quit();
            }
        }
        playThread = null;
    }

    /**
     * 初始化底层MediaPlayer
     */
    final void initMediaPlayer() {
        Log.e("init", "initMediaPlayer");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            // Both channels are set to 0, and mute also sets 0, so playback stays silent.
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    /**
     * 调度准备播放事件
     */
    final void scheduleRetry() {
        // PlayerHandler resets retryCount to 0 after a successful prepareAsync, so this works
        // again after a run of failures has ended.
        if (retryCount <= 5)
            playHandler.sendEmptyMessage(2);
    }

    private void bindSurfaceHolder() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public final void setCallbackHandler(Handler handler) {
        callbackHandler = handler;
    }

    final void initSurface() {
        try {
            // A null player requeues 0, which creates the player and comes back here through 1.
            // Exceptions are swallowed, for example when the TextureView has no SurfaceTexture
            // yet.
            if (mediaPlayer != null) {
                if (surfaceView != null) {
                    bindSurfaceHolder();
                    mediaPlayer.setDisplay(surfaceHolder);
                } else {
                    if (surface == null) {
                        surface = new Surface(textureView.getSurfaceTexture());
                    }
                    mediaPlayer.setSurface(surface);
                }
                this.state = 2;
                scheduleRetry();
                if (stateListener != null) {
                    stateListener.onStateChanged(this, 2);
                }
            } else {
                playHandler.sendEmptyMessage(0);
            }
        } catch (Exception ignored) {
        }
        Log.e("init", "initSurface");
    }

    public final void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public final void setStateListener(PlayerStateListener playerStateListener) {
        stateListener = playerStateListener;
    }

    public final void setController(ControlWrapper videoViewControlWrapper) {
        controller = videoViewControlWrapper;
    }

    public final void setVideoFile(File file) {
        if (file != null ) {
            // The URI path is decoded and does not start with "http", so PlayerHandler opens it as
            // a local file. Unlike setVideoPath, this method queues a prepare at once.
            videoPath = file.toURI().getPath();
            scheduleRetry();
        }
    }

    public final void setVideoPath(String path) {
        videoPath = path;
    }

    public final int getState() {
        return state;
    }

    public final void seekToStart(int i) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
            }
        } catch (Exception e) {

        }
    }

    public final View getVideoView() {
        return (surfaceView != null) ? surfaceView : textureView;
    }

    public final boolean restorePlayback() {
        boolean flag = false;
        if (mediaPlayer != null) {
            // The saved position, 0 if none, is read, removed and used for a seek. The method
            // returns true only when that position equals the duration, e.g. 15000 for 15000;
            // videoPath must be non-null.
            int i = preferences.getInt("playPositon" + videoPath.hashCode(), 0);
            preferences.edit().remove("playPositon" + videoPath.hashCode()).commit();
            mediaPlayer.seekTo(i);
            if (i == mediaPlayer.getDuration()) {
                flag = true;
            }
        }
        return flag;
    }

    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public final void pause() {
        try {
            // Only acts while playing, and it saves the position under the key that play reads, so
            // the next play seeks back to it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                paused = true;
                mediaPlayer.pause();
                progressHandler.removeMessages(257);
                if (playListener != null)
                    playListener.onPause();
                stateListener.onStateChanged(this, 9);
                state = 9;
                preferences.edit().putInt("playPositon" + videoPath.hashCode(), mediaPlayer.getCurrentPosition()).commit();
            }
            Log.e("mediaplayer", "pause");
        } catch (Exception e) {
            stateListener.onStateChanged(this, 7);
        }
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void play() {
        try {
            // A value of -1 means no saved position, in which case the current position decides
            // the event. With a saved 4000 the player seeks there and onResume fires. With nothing
            // saved at position 0, onStart fires. The key is removed, so a saved position is used
            // only once.
            int i = preferences.getInt("playPositon" + videoPath.hashCode(), -1);
            int j = mediaPlayer.getCurrentPosition();
            if (-1 != i) {
                mediaPlayer.seekTo(i);
                preferences.edit().remove("playPositon" + videoPath.hashCode()).commit();
            } else {
                i = j;
            }
            mediaPlayer.start();
            progressHandler.sendEmptyMessage(257);
            if (playListener != null) {
                if (i == 0) {
                    playListener.onStart();
                } else {
                    playListener.onResume();
                }
            }
            stateListener.onStateChanged(this, 8);
            state = 8;
            paused = false;
            Log.e("mediaplayer", "start");
        } catch (Exception e) {
            stateListener.onStateChanged(this, 7);
        }
    }

    public final void replay() {
        try {
            if (surfaceReady) {
                paused = false;
                // After the position is removed, the reset in the queued prepare brings the player
                // to 0, so the next play reports onStart.
                preferences.edit().remove("playPositon" + videoPath.hashCode()).commit();
                scheduleRetry();
            }
        } catch (Exception exception) {
        }
    }

    public final void resumeIfReady() {
        try {
            if (surfaceReady) {
                // Keeps any saved position, so the play after this preparation seeks back to it.
                paused = false;
                scheduleRetry();
            }
        } catch (Exception exception) {
        }
    }

    public final void stopPlayback() {
        playHandler.sendEmptyMessage(4);
    }

    public final void requestRelease() {
        if (playHandler != null) {
            playHandler.sendEmptyMessage(3);
        }
    }

    public final void forceRelease() {
        playHandler.sendEmptyMessage(3);
    }

    /**
     * PlayerHandler calls this before stop and before release.
     */
    final void savePosition() {
        try {
            if (mediaPlayer != null)
                preferences.edit().putInt("playPositon" + videoPath.hashCode(), mediaPlayer.getCurrentPosition()).commit();
        } catch (Exception exception) {
        }
    }

    void setFileSource(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // setDataSource takes the descriptor before it returns, so closing the stream in
            // finally is allowed. Failures are printed and not rethrown, which means PlayerHandler
            // still calls prepareAsync. The size probe runs only on API 10 and above, and only
            // while videoWidth is still 0.
            mediaPlayer.setDataSource(fis.getFD());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 && videoWidth == 0) {
                Thread thread = new Thread(new MetadataLoader(this, file));
                thread.start();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            com.xxx.cache.CacheManager.closeQuietly(fis);
        }
    }

    public final void retryIfReady() {
        if (surfaceReady)
            scheduleRetry();
    }

    public final void mute(float volume1, float volume2) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0f, 0f);
            }
        } catch (Exception ignored) {
        }
    }

    public final void showView(int parentWidth) {
        getVideoView().setVisibility(View.VISIBLE);
    }

    public final int getVideoWidth() {
        // Uses the probed width when known; otherwise the MediaPlayer's width, which is 0 until
        // the size is known.
        return (videoWidth == 0) ? mediaPlayer.getVideoWidth() : videoWidth;
    }

    public final int getVideoHeight() {
        return (videoHeight == 0) ? mediaPlayer.getVideoHeight() : videoHeight;
    }

    // mediaplayer 回调方法
    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (stateListener != null) {
            // Reports code 4 without changing the state field.
            stateListener.onStateChanged(this, 4);
            progressHandler.removeMessages(257);
        }
        Log.e("NSMediaPlayerView", "onCompletion:");
    }

    @Override
    public final boolean onError(MediaPlayer mp, int arg1, int arg2) {
        Log.e("NSMediaPlayerView", "onError:" + arg1 + "," + arg2);
        state = 7;
        if (surfaceReady) {
            stateListener.onStateChanged(this, 4);
        }
        progressHandler.removeMessages(257);
        // Returning false makes MediaPlayer call onCompletion afterwards as well.
        return false;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        Log.e("NSMediaPlayerView", "onPrepared");
        // The duration is cached for the progress reports. Playback does not start here; it waits
        // for play.
        duration = mediaPlayer.getDuration();
        progressHandler.removeMessages(257);
        if (stateListener != null)
            stateListener.onStateChanged(this, 3);
        state = 3;
    }

}
