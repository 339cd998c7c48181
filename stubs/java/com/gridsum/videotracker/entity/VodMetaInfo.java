// Stand-in for Gridsum's VodMetaInfo.
package com.gridsum.videotracker.entity;

public class VodMetaInfo {

    /** In seconds. */
    public long videoDuration;
    private int mBitrateKbps;
    private int mFramesPerSecond;
    private boolean mIsBitrateChangeable;

    public int getBitrateKbps() {
        return mBitrateKbps;
    }

    public void setBitrateKbps(int bitrateKbps) {
        mBitrateKbps = bitrateKbps;
    }

    public int getFramesPerSecond() {
        return mFramesPerSecond;
    }

    public void setFramesPerSecond(int framesPerSecond) {
        mFramesPerSecond = framesPerSecond;
    }

    public void setIsBitrateChangeable(boolean changeable) {
        mIsBitrateChangeable = changeable;
    }
}
