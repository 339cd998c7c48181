/*
 * The TextureView counterpart of SurfaceCallback. When the texture becomes available it is wrapped
 * in a new Surface for the player and message 0 is queued. On destruction the pending-play flag is
 * recorded on the parent container and a release is queued.
 */
package com.xxx.banner;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

final class TextureListener implements TextureView.SurfaceTextureListener {
	private VideoPlayer player;
	
	TextureListener(VideoPlayer player){
		this.player = player;
	}

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.e("NSMediaPlayerView","onSurfaceTextureAvailable");
        try {
            player.surfaceReady = true;
            // A Surface left from an earlier texture is released before the new one is wrapped.
            if(player.surface != null) {
            	player.surface.release();
            }
            player.surface = null;
            player.surface = new Surface(surface);
            player.playHandler.sendEmptyMessage(0);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
        	VideoContainerView containerView = (VideoContainerView)player.getVideoView().getParent();
        	containerView.pendingPlay = !player.getMediaPlayer().isPlaying() && !player.paused;
            player.forceRelease();
            player.surfaceReady = false;
            Log.e("NSMediaPlayerView","onSurfaceTextureDestroyed");
        } catch(Exception exception) {
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself after this
        // callback.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        try {
            // Asks the controller to release on a size change; the player is asked to prepare
            // again only when that call throws, and only while the surface is ready.
            if(player.controller != null) {
                player.controller.release();
            }
        } catch(Exception e) {
            try {
            	player.retryIfReady();
            }
            catch(Exception ignored) { }
        }
        Log.e("NSMediaPlayerView","onSurfaceTextureSizeChanged");
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
