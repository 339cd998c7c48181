// Stand-in for DanmakuFlameMaster's GlobalFlagValues (carried by each item, not read).
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
}
