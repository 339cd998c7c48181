// Stand-in for Gridsum's LiveMetaInfo.
package com.gridsum.videotracker.entity;

public class LiveMetaInfo {

    private int mBitrateKbps;
    private int mFramesPerSecond;
    private boolean mIsBitrateChangeable;

    public void setBitrateKbps(int bitrateKbps) {
        mBitrateKbps = bitrateKbps;
    }

    public void setFramesPerSecond(int framesPerSecond) {
        mFramesPerSecond = framesPerSecond;
    }

    public void setIsBitrateChangeable(boolean changeable) {
        mIsBitrateChangeable = changeable;
    }
}
