// Stand-in for DanmakuFlameMaster's DanmakuView: keeps the parsed items and a clock-based time; draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DrawHandler.Callback mCallback;
    private IDanmakus mDanmakus;
    private boolean mPrepared;
    private boolean mPaused = true;
    private boolean mDanmakuVisible = true;
    private long mBaseTime;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        final float density = getResources().getDisplayMetrics().density;
        parser.setConfig(config).setTimer(mTimer).setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        mDanmakus = parser.getDanmakus();
        mPrepared = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    @Override
    public void release() {
        stop();
        mDanmakus = null;
    }

    /**
     * Ignored, along with the drawing-cache switch below: nothing is drawn, so there is no frame
     * rate and no cache.
     */
    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(long position) {
        // Time comes from uptime, not from a drawing loop as in DanmakuFlameMaster: start(5000)
        // sets the base 5000 ms back, so getCurrentTime reads 5000 at once.
        mBaseTime = SystemClock.uptimeMillis() - position;
        mPaused = false;
    }

    @Override
    public void stop() {
        mPrepared = false;
        pause();
    }

    @Override
    public void pause() {
        if (!mPaused) {
            mTimer.currMillisecond = getCurrentTime();
            mPaused = true;
        }
    }

    @Override
    public void resume() {
        if (mPrepared && mPaused) {
            start(mTimer.currMillisecond);
        }
    }

    @Override
    public void seekTo(Long ms) {
        mTimer.currMillisecond = ms;
        mBaseTime = SystemClock.uptimeMillis() - ms;
    }

    @Override
    public void show() {
        mDanmakuVisible = true;
    }

    @Override
    public void hide() {
        mDanmakuVisible = false;
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public boolean isShown() {
        return mDanmakuVisible && super.isShown();
    }

    @Override
    public long getCurrentTime() {
        if (!mPaused) {
            mTimer.currMillisecond = SystemClock.uptimeMillis() - mBaseTime;
        }
        return mTimer.currMillisecond;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (mDanmakus != null) {
            mDanmakus.addItem(item);
        }
    }
}
