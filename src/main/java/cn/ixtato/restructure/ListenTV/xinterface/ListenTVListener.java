/*
 * Listen state callbacks; the service's performClickListen calls the start or stop one after it
 * toggles playback.
 */
package cn.ixtato.restructure.ListenTV.xinterface;

/**
 * 听电视状态回调
 */
public interface ListenTVListener {

	void startSuccCallback();

	void stopSuccCallback();

	void timeOutCallback(String timeOutMsg);

	void exceptionCallback(String exceptionMsg);
}
