// Stand-in for the ijkplayer example app's IjkVideoView as used by the multi-view player: a FrameLayout
// showing one stream, identified by its stream id. Draws nothing.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    private final int mStreamId;

    public IjkVideoView(Context context, int streamId) {
        super(context);
        mStreamId = streamId;
    }

    public int getStreamId() {
        return mStreamId;
    }
}
