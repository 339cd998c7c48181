package cn.ixtato.restructure.gesture.xinterface;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 点播手势: a tap and a double tap, a horizontal drag seeks (one screen width is 3 minutes), a
 * vertical drag changes the volume on the right half and the brightness on the left half. The
 * kind of drag is fixed by its first move until the finger is lifted.
 */
public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

	/** 1 progress, 2 volume, 3 brightness: what the current drag changes. */
	public static int mControlType;
	/** True once a drag has started; the controller clears it on finger up. */
	public boolean mMoveDone;

	protected static final int SCREEN_SEEK_MS = 3 * 60 * 1000;

	protected Context mContext;
	protected IjkVideoView mIjkVideoView;
	protected GestureListener mListener;
	private AudioManager mAudioManager;
	private int mStartVoice;
	private int mStartBrightness;
	protected int mStartPosition;

	public MyGestureListener(Context context, IjkVideoView ijkVideoView, GestureListener listener) {
		this.mContext = context;
		this.mIjkVideoView = ijkVideoView;
		this.mListener = listener;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		mListener.singleClickCallback();
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		mListener.doubleClickCallback();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		int height = mContext.getResources().getDisplayMetrics().heightPixels;
		float dx = e2.getX() - e1.getX();
		float dy = e1.getY() - e2.getY();
		if (!mMoveDone) {
			mMoveDone = true;
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				mControlType = 1;
				if (!startProgress()) {
					mControlType = 0;
					return false;
				}
				mListener.moveStartProgress();
			} else if (e1.getX() > width / 2) {
				mControlType = 2;
				mStartVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			} else {
				mControlType = 3;
				mStartBrightness = currentBrightness();
			}
		}
		switch (mControlType) {
			case 1:
				mListener.moveImageBackground(dx >= 0 ? android.R.drawable.ic_media_ff : android.R.drawable.ic_media_rew);
				moveProgress((long) (dx * SCREEN_SEEK_MS / width));
				break;
			case 2:
				int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				int voice = Math.max(0, Math.min(max, mStartVoice + Math.round(dy * max / height)));
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice, 0);
				mListener.moveVoiceCallback(voice);
				break;
			case 3:
				int brightness = Math.max(0, Math.min(100, mStartBrightness + Math.round(dy * 100 / height)));
				if (mContext instanceof Activity) {
					WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
					lp.screenBrightness = Math.max(0.01f, brightness / 100f);
					((Activity) mContext).getWindow().setAttributes(lp);
				}
				mListener.moveBrightnessCallback(brightness);
				break;
			default:
				return false;
		}
		return true;
	}

	/**
	 * Records where a seek drag starts; false when there is nothing to seek in.
	 */
	protected boolean startProgress() {
		if (mIjkVideoView == null || mIjkVideoView.getDuration() <= 0) {
			return false;
		}
		mStartPosition = mIjkVideoView.getCurrentPosition();
		return true;
	}

	/**
	 * Reports the position the drag points at, kept within the video.
	 */
	protected void moveProgress(long deltaMs) {
		long position = Math.max(0, Math.min(mIjkVideoView.getDuration(), mStartPosition + deltaMs));
		mListener.moveProgressCallBack((int) position);
	}

	private int currentBrightness() {
		if (mContext instanceof Activity) {
			float value = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
			if (value >= 0) {
				return (int) (value * 100);
			}
		}
		return 50;
	}
}
