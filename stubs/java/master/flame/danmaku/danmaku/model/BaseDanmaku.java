// Stand-in for DanmakuFlameMaster's BaseDanmaku: one item with its text, style and time.
package master.flame.danmaku.danmaku.model;

/**
 * Concrete here, with the type held in a field; DanmakuFlameMaster's class is abstract, and each
 * subclass gives its type.
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int borderColor;
    public Object tag;
    public float textSize;
    public int textColor;
    public int index;
    public GlobalFlagValues flags;
    public int userId;
    public float paintWidth;
    public float paintHeight;

    private long time;
    private DanmakuTimer mTimer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }
}
