/*
 * Receives each integer state code that VideoPlayer reports, together with the player that
 * reported it.
 */
package com.xxx.banner;

public interface PlayerStateListener {

	void onStateChanged(VideoPlayer videoPlayerView, int state);
}
