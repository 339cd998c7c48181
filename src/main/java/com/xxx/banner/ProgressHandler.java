/*
 * Turns every message it receives, in practice the 257 tick, into message 5 on the player's play
 * handler, which reports progress and schedules the next tick.
 */
package com.xxx.banner;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	private VideoPlayer player;
	
	ProgressHandler(VideoPlayer player){
		this.player = player;
	}
	
	@Override
	public final void handleMessage(Message message) {
        super.handleMessage(message);
        if(player.playHandler != null)
        	player.playHandler.sendEmptyMessage(5);
    }

}
