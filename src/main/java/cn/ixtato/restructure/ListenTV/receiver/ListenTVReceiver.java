/*
 * Forwards broadcasts from the listening service to callbacks registered by the UI. onReceive
 * switches on the intent action: start (with a type extra), destroyed, pause, EPG update and
 * listen update. Each callback kind is stored as a weak reference that a setter replaces under
 * mLock, so a callback stays reachable only while its owner does. An event arriving with no
 * registered or no surviving callback is dropped.
 */
package cn.ixtato.restructure.ListenTV.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.MyToast;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.zongyichunwan.R;

import java.lang.ref.WeakReference;

public class ListenTVReceiver extends BroadcastReceiver {

	/**
	 * Weak so that registering a screen here does not keep it in memory.
	 */
	private WeakReference<ListenTvCallbacks> mLiveTvCallbacks;

	private WeakReference<EpgUpdateCallback> mEpgUpdateCallback;

	private WeakReference<ListenTvUpdateCallback> mListenTvUpdateCallback;

	/**
	 * Guards the three callback references against a setter running while onReceive reads them.
	 */
	private final Object mLock = new Object();

	public interface ListenTvCallbacks {

		void onLiveTvListening();

		void onLiveTvStop();

		void onLiveTvPauseChanged(boolean pause);

		void onLiveTvServiceDestroyed();
	}

	public interface EpgUpdateCallback {
		void onEpgUpdate();
	}

	public interface ListenTvUpdateCallback {
		void onListenTvUpdate();
	}

	public void setOnEpgUpdateCallback(EpgUpdateCallback epgUpdateListener) {
    	synchronized (mLock) {
    		mEpgUpdateCallback = new WeakReference<EpgUpdateCallback>(epgUpdateListener);
    	}
	}

	/**
	 * Returns the callback only if it is still the object captured at the start of onReceive; if a
	 * setter replaced it in between, null is returned and the event is dropped rather than sent to
	 * the new owner.
	 */
	private EpgUpdateCallback tryGetCallbacks(EpgUpdateCallback oldCallbacks) {
		synchronized (mLock) {
			if (mEpgUpdateCallback == null) {
				return null;
			}

			EpgUpdateCallback callback = mEpgUpdateCallback.get();
			if (callback == oldCallbacks) {
				return callback;
			} else {
				return null;
			}
		}
	}

	public void setOnListenTvUpdateCallback(ListenTvUpdateCallback listenTvUpdateListener) {
    	synchronized (mLock) {
    		mListenTvUpdateCallback = new WeakReference<ListenTvUpdateCallback>(listenTvUpdateListener);
    	}
	}

	/**
	 * Same snapshot check as the EPG overload, for the listen-update callback.
	 */
	private ListenTvUpdateCallback tryGetCallbacks(ListenTvUpdateCallback oldCallbacks) {
		synchronized (mLock) {
			if (mListenTvUpdateCallback == null) {
				return null;
			}

			ListenTvUpdateCallback callback = mListenTvUpdateCallback.get();
			if (callback == oldCallbacks) {
				return callback;
			} else {
				return null;
			}
		}
	}


	public void setListenTvCallbacks(ListenTvCallbacks listenTvCallbacks) {
		synchronized (mLock) {
			mLiveTvCallbacks = new WeakReference<ListenTvCallbacks>(listenTvCallbacks);
		}
	}

	/**
	 * Same snapshot check, for the playback callbacks used by the start, destroyed and pause
	 * actions.
	 */
	private ListenTvCallbacks tryGetCallbacks(ListenTvCallbacks oldCallbacks) {
		synchronized (mLock) {
			if (mLiveTvCallbacks == null) {
				return null;
			}

			ListenTvCallbacks callback = mLiveTvCallbacks.get();
			if (callback == oldCallbacks) {
				return callback;
			} else {
				return null;
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if ("cn.cntvnews.receiver.LISTENTV_START".equals(intent.getAction())) {
			// Nothing is done when no playback callback has ever been set.
			if (mLiveTvCallbacks == null) {
				return;
			}
			ListenTvCallbacks oldListenTvCallbacks = mLiveTvCallbacks.get();
			ListenTvCallbacks callbacks = tryGetCallbacks(oldListenTvCallbacks);

			String uiUpdateType = intent.getStringExtra("type");
			// The type extra picks the event: buffer complete means listening started, play
			// complete means playback ended, and buffering is ignored.
			if ("live_buffer_complete".equals(uiUpdateType)) {
				if(callbacks != null) {
					callbacks.onLiveTvListening();
				}
			} else if ("live_play_complete".equals(uiUpdateType)) {
				if(callbacks != null) {
					callbacks.onLiveTvStop();
				}
				// The toast is shown even if the callback has been collected, and its text depends
				// on whether the network is connected.
				if (!NetUtils.isNetworkConnected(AppContext.getInstance())) {
					MyToast.showToast(context, R.string.network_exception, Toast.LENGTH_SHORT);
				} else {
					MyToast.showToast(context, R.string.live_listen_exception, Toast.LENGTH_SHORT);
				}

			} else if ("live_buffering".equals(uiUpdateType)) {
			}
		} else if ("cn.cntvnews.receiver.LISTENTV_DESTOYED".equals(intent.getAction())) {
			if (mLiveTvCallbacks == null) {
				return;
			}
			ListenTvCallbacks oldListenTvCallbacks = mLiveTvCallbacks.get();
			ListenTvCallbacks callbacks = tryGetCallbacks(oldListenTvCallbacks);

			if(callbacks != null) {
				callbacks.onLiveTvServiceDestroyed();
			}
		} else if ("cn.cntvnews.receiver.LISTENTV_PAUSE".equals(intent.getAction())) {
			if (mLiveTvCallbacks == null) {
				return;
			}
			ListenTvCallbacks oldListenTvCallbacks = mLiveTvCallbacks.get();
			ListenTvCallbacks callbacks = tryGetCallbacks(oldListenTvCallbacks);

			if(callbacks != null) {
				// A missing isPlaying extra is read as false.
				callbacks.onLiveTvPauseChanged(intent.getBooleanExtra("isPlaying", false));
			}
		} else if ("cn.cntvnews.receiver.EPG_UPDATE".equals(intent.getAction())) {
			// Returns early when no EPG callback has ever been set.
			if (mEpgUpdateCallback == null) {
				return;
			}
			EpgUpdateCallback oldEpgUpdateCallback = mEpgUpdateCallback.get();
			EpgUpdateCallback callback = tryGetCallbacks(oldEpgUpdateCallback);
			if(callback != null) {
				callback.onEpgUpdate();
			}
		} else if ("cn.cntvnews.receiver.LISTENTV_UPDATE".equals(intent.getAction())) {
			// Returns early when no listen-update callback has ever been set.
			if (mListenTvUpdateCallback == null) {
				return;
			}
			ListenTvUpdateCallback ollListenTvUpdateCallback = mListenTvUpdateCallback.get();
			ListenTvUpdateCallback callback = tryGetCallbacks(ollListenTvUpdateCallback);
			if(callback != null) {
				callback.onListenTvUpdate();
			}
		}
	}

}
