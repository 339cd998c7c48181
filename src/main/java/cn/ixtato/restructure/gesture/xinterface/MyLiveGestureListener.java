/*
 * Maps a horizontal drag on the live player to a time on the time-shift bar. startProgress stores
 * the start time and live edge from the seek bar, or refuses the drag; moveProgress then relies on
 * those stored values.
 */
package cn.ixtato.restructure.gesture.xinterface;

import android.content.Context;

import cn.ixtato.restructure.timeshift.manage.TimeShiftManager;
import cn.ixtato.restructure.ui.bean.ControllerUI;

import java.util.Date;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 直播手势: as for on-demand, but a horizontal drag moves along the time-shift bar, and only on
 * channels that support time shift; it never goes past the live point.
 */
public class MyLiveGestureListener extends MyGestureListener {

	/**
	 * Epoch milliseconds under the seek bar thumb when the drag began.
	 */
	private long mStartTime;
	/**
	 * Epoch milliseconds at the seek bar's secondary progress, the latest time a drag may reach.
	 */
	private long mLiveTime;

	public MyLiveGestureListener(Context context, IjkVideoView ijkVideoView, GestureListener listener) {
		super(context, ijkVideoView, listener);
	}

	@Override
	protected boolean startProgress() {
		if (!ControllerUI.getInstance().ismIsSupportShift()) {
			return false;
		}
		TimeShiftManager manager = TimeShiftManager.getInstance(mContext, mIjkVideoView);
		Date begin = manager.getTimeShiftBeginTime();
		// Without a begin time or a bar there is nothing to map the drag onto, so it is refused.
		if (begin == null || manager.getSeekBar() == null) {
			return false;
		}
		// Progress counts seconds from begin; begin at 10:00:00 with progress 90 gives 10:01:30.
		mStartTime = begin.getTime() + manager.getSeekBar().getProgress() * 1000L;
		mLiveTime = begin.getTime() + manager.getSeekBar().getSecondaryProgress() * 1000L;
		return true;
	}

	@Override
	protected void moveProgress(long deltaMs) {
		TimeShiftManager manager = TimeShiftManager.getInstance(mContext, mIjkVideoView);
		long begin = manager.getTimeShiftBeginTime().getTime();
		// With begin B, start B+90 s and live B+120 s, a delta of +60000 ms gives B+150 s and is
		// held at B+120 s; a delta of -200000 ms is held at B.
		long time = Math.max(begin, Math.min(mLiveTime, mStartTime + deltaMs));
		mListener.moveProgressCallBack(time);
	}
}
