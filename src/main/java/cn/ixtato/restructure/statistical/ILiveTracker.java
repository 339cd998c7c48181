package cn.ixtato.restructure.statistical;

/**
 * 播放统计对象创建完成回调
 */
public interface ILiveTracker {

    /**
     * The live or on-demand play object of PlayVideoTracker is ready.
     */
    void completeCallback();
}
