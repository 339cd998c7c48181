// Stand-in for Powersmart's multi-view audience player. It stands for a device that decodes nothing:
// it keeps the stream it was given and which view is the main one, and adds no video views.
package powersmart.com.pi_ilivepureaudience;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;

public class PSPureAudience {

    private FrameLayout mMainFrame;
    private FrameLayout mSubFrame;
    private final String mStreamUrl;
    private int mMainStreamId;

    public PSPureAudience(FrameLayout mainFrame, FrameLayout subFrame, String streamUrl,
                          int subViewWidth, int subViewHeight, Activity activity, Handler handler) {
        mMainFrame = mainFrame;
        mSubFrame = subFrame;
        mStreamUrl = streamUrl;
    }

    public void switchView(int streamId) {
        mMainStreamId = streamId;
    }

    public void finish() {
        mMainFrame = null;
        mSubFrame = null;
    }
}
