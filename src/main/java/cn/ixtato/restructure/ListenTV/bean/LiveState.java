package cn.ixtato.restructure.ListenTV.bean;

/**
 * 听电视状态
 */
public enum LiveState {
	/** Not listening. */
	LIVE_NORMAL,
	/** The listen service is starting. */
	LIVE_LISTEN_LOADING
}
