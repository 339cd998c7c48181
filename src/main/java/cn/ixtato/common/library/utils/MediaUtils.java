package cn.ixtato.common.library.utils;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Asks other media players to pause, so the app's own playback is the only one heard.
 */
public class MediaUtils {

    /**
     * Broadcasts a media button press and release with keyCode.
     */
    public static void sendMediaButton(Context context, int keyCode) {
        Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
        down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        context.sendOrderedBroadcast(down, null);
        Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
        up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        context.sendOrderedBroadcast(up, null);
    }

    /**
     * Pauses music that another player is playing.
     */
    public static void pauseMusic(Context context) {
        sendMediaButton(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }
}
