// Stand-in for DanmakuFlameMaster's IDisplayer.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
