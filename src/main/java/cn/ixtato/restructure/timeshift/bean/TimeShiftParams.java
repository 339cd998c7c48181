package cn.ixtato.restructure.timeshift.bean;

import android.content.Context;
import android.widget.HorizontalScrollView;

import cn.ixtato.domain.bean.TimeShiftStaticParam;

/**
 * 时移条刻度参数 for the three scales of the bar (second, hour, day). All times are seconds.
 */
public class TimeShiftParams {

	/** Seconds shown by one pixel of the bar. */
	public int dpToDate;
	/** Seconds per unit of the seek bar's progress. */
	public int seekPoint;
	/** Hours the bar covers, ending at the end of today. */
	public int hourToCanvas;
	/** Seconds between two ruler ticks. */
	public int littleGrid;
	/** Every bigGrid-th tick is long and labelled. */
	public int bigGrid;
	/** 3001 day, 3002 hour, 3003 second. */
	public int unitType;

	private Context mContext;
	private HorizontalScrollView mScrollView;

	public TimeShiftParams(Context context, HorizontalScrollView scrollView) {
		this.mContext = context;
		this.mScrollView = scrollView;
		setSecond();
	}

	/**
	 * Today at a scale where a minute is 10 pixels; a tick a minute, a label every 10 minutes.
	 */
	public void setSecond() {
		unitType = TimeShiftStaticParam.EPG_CREATE_FOR_SECOND;
		hourToCanvas = 24;
		dpToDate = 6;
		seekPoint = 1;
		littleGrid = 60;
		bigGrid = 10;
	}

	/**
	 * The last three days at a scale where an hour is 60 pixels; a tick and label an hour.
	 */
	public void setHour() {
		unitType = TimeShiftStaticParam.EPG_CREATE_FOR_HOUR;
		hourToCanvas = 72;
		dpToDate = 60;
		seekPoint = 60;
		littleGrid = 3600;
		bigGrid = 6;
	}

	/**
	 * The last seven days fitted into the visible width of the bar; a tick and label every 12
	 * hours.
	 */
	public void setDay() {
		unitType = TimeShiftStaticParam.EPG_CREATE_FOR_DAY;
		hourToCanvas = 168;
		int width = mScrollView != null && mScrollView.getWidth() > 0 ? mScrollView.getWidth()
				: mContext.getResources().getDisplayMetrics().widthPixels;
		dpToDate = Math.max(1, (hourToCanvas * 3600 + width - 1) / width);
		seekPoint = dpToDate;
		littleGrid = 43200;
		bigGrid = 2;
	}
}
