/*
 * Ties SurfaceView lifecycle events to the player. Creation marks the surface ready and queues
 * message 0 to build the MediaPlayer. Destruction stores on the parent container whether playback
 * should later start, then queues a release.
 */
package com.xxx.banner;

import android.util.Log;
import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	private VideoPlayer player;
	
	SurfaceCallback(VideoPlayer player){
		this.player = player;
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int i, int j, int k) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.e("NSMediaPlayerView","surfaceCreated");
        player.surfaceReady = true;
        player.playHandler.sendEmptyMessage(0);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        try {
            /* 既未在播放也未暂停时，标记到父容器上 */
            ((VideoContainerView)player.getVideoView().getParent()).pendingPlay = !player.getMediaPlayer().isPlaying() && !player.paused;
            player.forceRelease();
            player.surfaceReady = false;
            Log.e("NSMediaPlayerView","surfaceDestroyed");
        }
        catch(Exception exception) {
        }
    }
}
