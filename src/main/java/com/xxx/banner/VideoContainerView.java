package com.xxx.banner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a banner video's surface and its {@link VideoPlayer}. pendingPlay is set when the surface
 * went away before playback had started, so playback starts once the surface is back.
 */
public class VideoContainerView extends FrameLayout implements PlayerStateListener {
    boolean pendingPlay;
    final VideoPlayer player;

    public VideoContainerView(Context context) {
        super(context);
        player = new VideoPlayer(context, this, 1);
        player.setStateListener(this);
        player.setController(new ControlWrapper(this));
    }

    /**
     * Releases the player (keeping its position); when restart is set, playback is prepared again
     * as soon as the surface is ready.
     */
    private void release(boolean restart) {
        player.requestRelease();
        if (restart) {
            pendingPlay = true;
            player.retryIfReady();
        }
    }

    /** Used by {@link ControlWrapper#release()}. */
    static void access$6100(VideoContainerView view, boolean restart) {
        view.release(restart);
    }

    @Override
    public void onStateChanged(VideoPlayer videoPlayer, int state) {
        if (state == 3 && pendingPlay) {
            pendingPlay = false;
            videoPlayer.play();
        }
    }
}
