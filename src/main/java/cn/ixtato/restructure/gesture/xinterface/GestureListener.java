package cn.ixtato.restructure.gesture.xinterface;

/**
 * 播放器手势回调, implemented by the play controllers.
 */
public interface GestureListener {

	void singleClickCallback();

	void doubleClickCallback();

	/** A horizontal drag started. */
	void moveStartProgress();

	/** On-demand drag: the position in ms the drag points at. */
	void moveProgressCallBack(int progress);

	/** Live drag: the time in epoch ms the drag points at on the time-shift bar. */
	void moveProgressCallBack(long progress);

	/** Vertical drag on the right half: the new stream volume. */
	void moveVoiceCallback(int voice);

	/** Vertical drag on the left half: the new brightness in percent. */
	void moveBrightnessCallback(int brightness);

	/** The arrow to show for the drag direction. */
	void moveImageBackground(int id);
}
