// Stand-in for Gridsum's VideoTracker. Analytics: the plays it hands out record nothing.
package com.gridsum.videotracker;

import android.content.Context;

import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;

public class VideoTracker {

    private static VideoTracker sInstance;

    public static synchronized VideoTracker getInstance(String gvdProfileId, String gsdProfileId, Context context) {
        if (sInstance == null) {
            sInstance = new VideoTracker();
        }
        return sInstance;
    }

    public static void setConfigSource(String url) {
    }

    public static void setBackupConfigSource(String url) {
    }

    public static void setMfrs(String mfrs) {
    }

    public static void setDevice(String device) {
    }

    public static void setChip(String chip) {
    }

    public void setUserId(String userId) {
    }

    public LivePlay newLivePlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        return new LivePlay();
    }

    public VodPlay newVodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        return new VodPlay();
    }
}
