// Stand-in for ijkplayer's IjkLibLoader.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
