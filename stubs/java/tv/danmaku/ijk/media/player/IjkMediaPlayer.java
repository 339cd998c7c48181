// Stand-in for ijkplayer's IjkMediaPlayer (this fork's API). It stands for a device with no decoder: it
// reads the source's length where the platform can, keeps a clock-based position, and reports prepared,
// rendering start, seek completion, completion and errors on the main Looper. It loads no native library
// and draws nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class IjkMediaPlayer implements IMediaPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    private String mDataSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRenderingStarted;
    private long mDuration;
    private long mPosition;
    private long mStartedAt;
    /** Bumped by reset, so callbacks posted for an earlier source are dropped. */
    private int mGeneration;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public IjkMediaPlayer(int playerType, long option) {
    }

    /**
     * Loads nothing; ijkplayer's version loads its native libraries through the given loader.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void psglobal_init(String storagePath) {
    }

    public static void psglobal_release() {
    }

    public static void setContext(Context context) {
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mDataSource = path;
    }

    @Override
    public void prepareAsync() {
        final String source = mDataSource;
        final int generation = mGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the length is read, via MediaMetadataRetriever off the main thread;
                // ijkplayer opens and probes the stream natively.
                final long duration = readDuration(source);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        if (duration < 0) {
                            // As in ijkplayer, onCompletion follows an error that the listener
                            // doesn't handle by returning true.
                            if (mOnErrorListener == null || !mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                                if (mOnCompletionListener != null) {
                                    mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
                                }
                            }
                            return;
                        }
                        mDuration = duration;
                        mPrepared = true;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                        }
                    }
                });
            }
        }).start();
    }

    /** The length in ms, 0 when unknown (a live stream), -1 when the source can't be opened. */
    private static long readDuration(String source) {
        if (TextUtils.isEmpty(source)) {
            return -1;
        }
        Uri uri = Uri.parse(source);
        boolean local = uri.getScheme() == null || "file".equals(uri.getScheme());
        String path = local ? uri.getPath() : null;
        if (local && (path == null || !new File(path).canRead())) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (local) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(source, new HashMap<String, String>());
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            // A remote source that the retriever can't read still prepares, with length 0, so it
            // never completes; ijkplayer would report an error instead.
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        if (mDuration > 0 && mPosition >= mDuration) {
            mPosition = 0;
        }
        mStartedAt = SystemClock.uptimeMillis();
        mPlaying = true;
        scheduleCompletion();
        // Rendering start comes on the first start after each reset, with no frame drawn;
        // ijkplayer sends it when the first video frame renders.
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            final int generation = mGeneration;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation == mGeneration && mOnInfoListener != null) {
                        mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mPlaying && mDuration > 0) {
            mHandler.postDelayed(mCompletion, Math.max(0, mDuration - mPosition));
        }
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    @Override
    public void stop() {
        pause();
        mPrepared = false;
    }

    @Override
    public void reset() {
        mGeneration++;
        mHandler.removeCallbacks(mCompletion);
        mDataSource = null;
        mPrepared = false;
        mPlaying = false;
        mRenderingStarted = false;
        mDuration = 0;
        mPosition = 0;
    }

    @Override
    public void release() {
        reset();
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public void seekTo(long msec) {
        if (!mPrepared) {
            return;
        }
        // Seeks are instant and clamped, e.g. 12000 on a 10000 ms source gives 10000; ijkplayer
        // reports seek completion after the native seek.
        mPosition = mDuration > 0 ? Math.min(Math.max(0, msec), mDuration) : Math.max(0, msec);
        mStartedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        final int generation = mGeneration;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        long position = mPosition + SystemClock.uptimeMillis() - mStartedAt;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /** Never called back: nothing is buffered. */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /** Never called back: no video frames are decoded. */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
