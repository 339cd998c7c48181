/*
 * Reads a local video's width and height with MediaMetadataRetriever on its own thread and stores
 * them in the player. VideoPlayer's size getters prefer these values over the MediaPlayer's own
 * values whenever they are non-zero.
 */
package com.xxx.banner;

import android.media.MediaMetadataRetriever;

import java.io.File;

final class MetadataLoader implements Runnable {
	private VideoPlayer player;
	private File file;
	
	MetadataLoader(VideoPlayer player, File file){
		this.player = player;
		this.file = file;
	}
	
    @Override
    public final void run()
    {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // A missing key returns null, which parseInt rejects. The exception is swallowed
                // and the fields keep their previous values, so both stay 0 when the width fails.
                player.videoWidth = Integer.parseInt(width);
                player.videoHeight = Integer.parseInt(height);
            } finally {
                retriever.release();
            }
        }
        catch(Exception exception) {
        }
    }
}
