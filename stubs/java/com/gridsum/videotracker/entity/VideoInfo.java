// Stand-in for Gridsum's VideoInfo: what a play reports about its video.
package com.gridsum.videotracker.entity;

public class VideoInfo {

    public final String VideoID;
    public String VideoName;
    public String VideoUrl;
    public String VideoTVChannel;
    public String Cdn;
    public String VideoWebChannel;
    public String extendProperty1;
    public String extendProperty2;
    public String extendProperty3;
    public String extendProperty7;
    public String extendProperty8;
    private String mVideoTag;

    public VideoInfo(String videoId) {
        VideoID = videoId;
    }

    public void setVideoTag(String tag) {
        mVideoTag = tag;
    }
}
