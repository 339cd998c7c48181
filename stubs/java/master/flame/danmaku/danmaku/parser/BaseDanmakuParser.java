// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: parses its data source once, when the view prepares it.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {

    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext;
    protected DanmakuTimer mTimer;
    protected float mDispDensity;
    private IDisplayer mDisp;
    private IDanmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        // Keeps only the density; DanmakuFlameMaster's parser also reads the display's width,
        // height and scaled density here.
        mDispDensity = disp.getDensity();
        return this;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
            mDataSource = null;
        }
        return mDanmakus;
    }

    protected abstract IDanmakus parse();
}
