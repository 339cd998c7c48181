package cn.ixtato.restructure.status;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 播放器状态: whether the user paused playback, one per Context.
 */
public class IjkVideoStatus {

    private static Map<Context, IjkVideoStatus> maps = new WeakHashMap<Context, IjkVideoStatus>();

    /**
     * True while playback stays paused by the user, so automatic restarts leave it paused.
     */
    private boolean mIsUserPause;

    public static synchronized IjkVideoStatus getInstance(Context context) {
        IjkVideoStatus instance = maps.get(context);
        if (instance == null) {
            instance = new IjkVideoStatus();
            maps.put(context, instance);
        }
        return instance;
    }

    private IjkVideoStatus() {
    }

    public boolean ismIsUserPause() {
        return mIsUserPause;
    }

    public void setmIsUserPause(boolean mIsUserPause) {
        this.mIsUserPause = mIsUserPause;
    }
}
