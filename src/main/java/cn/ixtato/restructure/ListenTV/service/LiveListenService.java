/*
 * Plays a programme's audio in a MediaPlayer owned by the running service and reports each stage
 * as an ACTION_START broadcast whose type extra is live_buffering, live_buffer_complete or
 * live_play_complete. Each start command carrying a Program releases the previous player and
 * prepares a new one asynchronously. Completion, a player error or a setup exception stops the
 * service, and onDestroy then broadcasts ACTION_DESTROYED. Static fields expose the running
 * instance, so performClickListen and isPrepared work from outside without binding.
 */
package cn.ixtato.restructure.ListenTV.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import cn.ixtato.restructure.ListenTV.bean.Program;
import cn.ixtato.restructure.ListenTV.xinterface.ListenTVListener;
import cn.ixtato.utils.Logs;

/**
 * 听电视服务: plays the programme's audio in the background and reports its state as the
 * broadcasts ListenTVReceiver handles. On-demand audio ("isPlaying") starts at the programme's
 * current time and reports its position every second to the progress listener.
 */
public class LiveListenService extends Service {

	private static final String TAG = "LiveListenService";
	public static final String ACTION_START = "cn.cntvnews.receiver.LISTENTV_START";
	public static final String ACTION_PAUSE = "cn.cntvnews.receiver.LISTENTV_PAUSE";
	public static final String ACTION_DESTROYED = "cn.cntvnews.receiver.LISTENTV_DESTOYED";

	public interface MediaProgressListener {
		void showProgress(int currentPosition, int duration);
	}

	private static LiveListenService sService;
	/**
	 * Only one listener is held; adding another replaces the previous one.
	 */
	private static MediaProgressListener sProgressListener;

	private MediaPlayer mMediaPlayer;
	private boolean mIsVod;
	private boolean mPrepared;
	private final Handler mHandler = new Handler();

	/**
	 * Reposts itself on every run, so once started it ticks every 1000 ms, also while paused,
	 * until release removes it.
	 */
	private final Runnable mProgressRunnable = new Runnable() {
		@Override
		public void run() {
			if (mMediaPlayer != null && sProgressListener != null) {
				sProgressListener.showProgress(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
			}
			mHandler.postDelayed(this, 1000);
		}
	};

	public static void AddProgressListener(MediaProgressListener listener) {
		sProgressListener = listener;
	}

	public static boolean isPrepared() {
		return sService != null && sService.mPrepared;
	}

	/**
	 * Pauses the running audio, or resumes it when paused. Nothing happens when no audio runs.
	 */
	public static void performClickListen(ListenTVListener listener) {
		// Before onPrepared has run, the player can be neither started nor paused, so taps in that
		// window are ignored.
		if (sService == null || sService.mMediaPlayer == null || !sService.mPrepared) {
			return;
		}
		MediaPlayer player = sService.mMediaPlayer;
		if (player.isPlaying()) {
			player.pause();
			listener.stopSuccCallback();
		} else {
			player.start();
			listener.startSuccCallback();
		}
		Intent intent = new Intent(ACTION_PAUSE);
		// isPlaying is read after the toggle, so the extra holds the new state: false after a
		// pause, true after a resume.
		intent.putExtra("isPlaying", player.isPlaying());
		sService.sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static reference is set here and cleared in onDestroy, so the static methods see the
		// service only while it is alive.
		sService = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without programInfo, leaves the current audio untouched;
		// START_NOT_STICKY keeps the system from restarting the service after it is killed.
		Program program = intent == null ? null : (Program) intent.getSerializableExtra("programInfo");
		if (program != null) {
			// Here "isPlaying" marks on-demand audio, which seeks to its start time and reports
			// progress; it is not a play state.
			mIsVod = intent.getBooleanExtra("isPlaying", false);
			play(program);
		}
		return START_NOT_STICKY;
	}

	private void play(final Program program) {
		// Releasing first keeps a single player alive and stops progress ticks left from the
		// previous programme.
		release();
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(program.getLiveUrl());
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// A current time of 0 plays from the start; the long is cast to int, as seekTo
					// takes int milliseconds.
					if (mIsVod && program.getCurrentTime() > 0) {
						mp.seekTo((int) program.getCurrentTime());
					}
					// Set before start, so performClickListen can toggle playback from this point
					// on.
					mPrepared = true;
					mp.start();
					sendState("live_buffer_complete");
					if (mIsVod) {
						mHandler.post(mProgressRunnable);
					}
				}
			});
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					sendState("live_play_complete");
					// stopSelf leads to onDestroy, so receivers get live_play_complete first and
					// then ACTION_DESTROYED.
					stopSelf();
				}
			});
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Logs.e(TAG, "error " + what + "," + extra);
					sendState("live_play_complete");
					stopSelf();
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener and complete twice.
					return true;
				}
			});
			// Buffering is broadcast before prepareAsync, so receivers always see it ahead of
			// live_buffer_complete.
			sendState("live_buffering");
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			Logs.e(TAG, e.toString());
			sendState("live_play_complete");
			stopSelf();
		}
	}

	private void sendState(String type) {
		Intent intent = new Intent(ACTION_START);
		intent.putExtra("type", type);
		sendBroadcast(intent);
	}

	private void release() {
		mHandler.removeCallbacks(mProgressRunnable);
		mPrepared = false;
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		release();
		sService = null;
		sendBroadcast(new Intent(ACTION_DESTROYED));
		super.onDestroy();
	}
}
