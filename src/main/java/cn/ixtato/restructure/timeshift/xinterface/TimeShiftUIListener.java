package cn.ixtato.restructure.timeshift.xinterface;

/**
 * 时移条界面回调, implemented by the live controller.
 */
public interface TimeShiftUIListener {

	/** The channel has no time shift. */
	void noTimeShiftCallback();

	/** A programme on the bar was tapped and the bar moved to it. */
	void egClickCompletedCallback(int progress, int secondaryProgress);

	/** Playback of a time-shift address started. */
	void afterTimeShiftPlayCallback();

	void showLoadingProgressBar();

	void hideLoadingProgressBar();

	void showBufferSpeed(String speed);

	void hideBufferSpeed();
}
