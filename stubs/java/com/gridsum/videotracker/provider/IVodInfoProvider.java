// Stand-in for Gridsum's IVodInfoProvider.
package com.gridsum.videotracker.provider;

public interface IVodInfoProvider {
    double getFramesPerSecond();

    double getBitrate();

    /** The play position in seconds. */
    double getPosition();
}
