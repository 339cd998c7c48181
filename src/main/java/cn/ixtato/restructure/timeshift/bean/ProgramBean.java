/*
 * Holds the programme being played back: start and end in epoch seconds and a title. duration and
 * showTime can be set, but have no getter here.
 */
package cn.ixtato.restructure.timeshift.bean;

/**
 * 回看节目: the programme played back. st and et are epoch seconds.
 */
public class ProgramBean {

	private int duration;
	private long st;
	private long et;
	private String t;
	private String showTime;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getSt() {
		return st;
	}

	public void setSt(long st) {
		this.st = st;
	}

	public long getEt() {
		return et;
	}

	public void setEt(long et) {
		this.et = et;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
}
