// Stand-in for DanmakuFlameMaster's IDanmakus.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    void addItem(BaseDanmaku item);
}
