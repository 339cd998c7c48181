package com.xxx.model;

/**
 * An expandable image item: the collapsed image, the expanded image and how long (ms) expanding
 * and collapsing take.
 */
public class ExpandData {
    public String imageUrl;
    public String imageKey;
    public String expandedUrl;
    public long duration;
}
