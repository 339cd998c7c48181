package cn.ixtato.restructure.ListenTV.bean;

import java.io.Serializable;

/**
 * 听电视节目: the audio address to listen to, handed to LiveListenService in its intent.
 */
public class Program implements Serializable {

	private static Program instance;

	private String liveUrl;
	/** Where on-demand audio starts, in ms. */
	private long currentTime;
	/** Id of the programme, the hash of its address. */
	private int program;

	public static synchronized Program getInstance() {
		if (instance == null) {
			instance = new Program();
		}
		return instance;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setProgram(int program) {
		this.program = program;
	}
}
