/*
 * Describes one programme of a channel's list. CreateTimeShiftEPG reads startTime and endTime to
 * place and size its label, and titile as the label text. date has only a setter. duration is
 * stored apart from the two times, and nothing here keeps them in step.
 */
package cn.ixtato.restructure.timeshift.mvp.bean;

/**
 * 时移条节目单中的一个节目. Times are epoch seconds.
 */
public class ChannelEPGBean {

	/** The day of the programme list it came from, as its key. */
	private String date;
	private long duration;
	private String showTime;
	private long startTime;
	private long endTime;
	private String titile;

	public void setDate(String date) {
		this.date = date;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getTitile() {
		return titile;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}
}
