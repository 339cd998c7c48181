/*
 * Runs a VideoPlayer's commands on the looper passed in, which the player takes from its shared
 * background thread. Message 0 creates the MediaPlayer and queues 1. Message 1 binds the surface
 * and queues 2, which sets the data source and starts asynchronous preparation. Message 3 releases
 * the player and message 4 stops it. Message 5 reports remaining time and re-arms the 500 ms
 * progress tick.
 */
package com.xxx.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;

final class PlayerHandler extends Handler{
	private VideoPlayer player;
	
	PlayerHandler(VideoPlayer player, Looper looper){
		super(looper);
		this.player = player;
	}
	
	@Override
	final public void handleMessage(Message message) {
        switch(message.what) {
        default:
            break;
        case 0:
            player.initMediaPlayer();
            player.playHandler.sendEmptyMessage(1);
            break;
        case 1:
            player.initSurface();
            break;
        case 2:
            if(!player.preparing) {
                player.preparing = true;
                try {
                    if(player.mediaPlayer == null) {
                        player.initMediaPlayer();
                        player.initSurface();
                    } else {
                        player.mediaPlayer.reset();
                    }
                    if(player.videoPath != null) {
                    	String path = player.videoPath;
                        // A source starting with "http" goes straight to the MediaPlayer. Any
                        // other path is opened as a local file, so setFileSource can pass a
                        // descriptor and probe the video's size.
                        if(path.startsWith("http"))
                            player.mediaPlayer.setDataSource(path);
                        else
                            player.setFileSource(new File(path));
                        player.mediaPlayer.prepareAsync();
                        player.retryCount = 0;
                    }
                }
                catch(Exception e) {
                    // scheduleRetry queues another 2 while the count stays at most 5. Starting
                    // from 0, the sixth straight failure raises it to 6 and ends the retries, so
                    // six attempts are made in all.
                    player.retryCount++;
                    if(player.context != null)
                        player.scheduleRetry();
                    e.printStackTrace();
                }
                player.preparing = false;
            }
            break;
        case 3:
            try {
                if(player.mediaPlayer != null) {
                    // The position is saved first so that a later play or restorePlayback can seek
                    // back to it. Clearing surfaceHolder and surface makes the next initSurface
                    // build fresh ones.
                    player.savePosition();
                    player.mediaPlayer.stop();
                    player.mediaPlayer.release();
                    player.mediaPlayer = null;
                    player.surfaceHolder = null;
                    player.surface = null;
                    player.progressHandler.removeMessages(257);
                    Log.e("mediaplayer", "release");
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            break;
        case 4:
            try {
                if(player.mediaPlayer != null) {
                    player.savePosition();
                    player.mediaPlayer.stop();
                    player.progressHandler.removeMessages(257);
                }
                player.state = 4;
                Log.e("mediaplayer", "stop");
            }
            catch(Exception e) {
            }
            break;
        case 5:
            try {
                Message callbackMessage = new Message();
                int currentPosition = player.mediaPlayer.getCurrentPosition();
                // With duration 15000 and position 15200 the remaining time is -200, which is
                // clamped to 0. If callbackHandler is null the send throws, the exception is
                // swallowed and the tick is not re-armed.
                int remainTime = player.duration - currentPosition;
                callbackMessage.arg1 = remainTime < 0 ? 0 : remainTime;
                callbackMessage.arg2 =  player.duration;
                player.callbackHandler.sendMessage(callbackMessage);
                player.progressHandler.sendEmptyMessageDelayed(257, 500L);
            }
            catch(Exception ignored) {}
            break;
        }
    }

}
