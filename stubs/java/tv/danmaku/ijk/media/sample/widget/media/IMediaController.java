// Stand-in for the ijkplayer sample's IMediaController, with the members this app's controllers implement.
package tv.danmaku.ijk.media.sample.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    boolean isShowing();

    void show();

    void show(int timeout);

    void showOnce(View view);

    void setAnchorView(View view);

    View getmAnchor();

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setVoice(int voice);

    void setDynamicVoice(int voice);

    void setSmallWindow();

    void setUIHidden();

    void showBufferText(String text);

    void hideBufferText();
}
