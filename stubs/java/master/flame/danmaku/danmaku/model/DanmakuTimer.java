// Stand-in for DanmakuFlameMaster's DanmakuTimer: the renderer's current time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;
}
