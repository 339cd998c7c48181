/*
 * Passes confirmed single taps during ad playback to the ad listener and reports them as consumed.
 * onSingleTapConfirmed fires only once no double tap follows, and every other gesture keeps
 * SimpleOnGestureListener's default handling.
 */
package cn.ixtato.restructure.gesture.xinterface;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 广告播放时的手势: only taps count.
 */
public class MyAdGestureListener extends GestureDetector.SimpleOnGestureListener {

	private AdGestureListener mListener;

	public MyAdGestureListener(Context context, AdGestureListener listener) {
		this.mListener = listener;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		mListener.singleClickCallback();
		return true;
	}
}
