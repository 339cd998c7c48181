// Stand-in for Gridsum's LivePlay. Analytics: records nothing.
package com.gridsum.videotracker.play;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;

public class LivePlay {

    public void beginPerparing() {
    }

    public void endPerparing(boolean success, LiveMetaInfo metaInfo) {
    }

    public void onStateChanged(String state) {
    }

    public void endPlay() {
    }

    public void setVideoInfo(VideoInfo videoInfo) {
    }

    public void setVisibility(boolean visible) {
    }
}
