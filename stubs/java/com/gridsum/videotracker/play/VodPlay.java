// Stand-in for Gridsum's VodPlay. Analytics: records nothing.
package com.gridsum.videotracker.play;

import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;

public class VodPlay {

    public void beginPerparing() {
    }

    public void endPerparing(boolean success, VodMetaInfo metaInfo) {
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
