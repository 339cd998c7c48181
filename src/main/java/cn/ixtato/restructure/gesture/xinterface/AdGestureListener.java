/*
 * One callback for a confirmed single tap while an ad plays.
 */
package cn.ixtato.restructure.gesture.xinterface;

/**
 * 广告播放时的手势回调
 */
public interface AdGestureListener {

	void singleClickCallback();
}
