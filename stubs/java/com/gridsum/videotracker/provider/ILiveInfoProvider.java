// Stand-in for Gridsum's ILiveInfoProvider.
package com.gridsum.videotracker.provider;

public interface ILiveInfoProvider {
    double getFramesPerSecond();

    double getBitrate();
}
