package com.xxx.model;

/**
 * A video item: its address, whether it shows on any network (forceShow 1), whether it starts
 * by itself (autoPlay 1; 2 means only on a fast network) and the banner's video settings.
 */
public class VideoData {
    public String videoUrl;
    public int forceShow;
    public int autoPlay;
    public String videoSetting;
}
