// Stand-in for DanmakuFlameMaster's IDanmakuView.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void release();

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void setCallback(DrawHandler.Callback callback);

    void start();

    void start(long position);

    void stop();

    void pause();

    void resume();

    void seekTo(Long ms);

    void show();

    void hide();

    void setVisibility(int visibility);

    boolean isPrepared();

    boolean isPaused();

    boolean isShown();

    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);
}
