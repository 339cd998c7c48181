package com.xxx.model;

import java.util.ArrayList;

/**
 * One banner ad as the ad server describes it: either a zip package (zipUrl, unpacked into
 * dirName) or a list of positioned items, plus background and title colours, width, title, logo
 * and video settings.
 */
public class AdData {
    /** Margin of title and logo, in dp. */
    public int margin;
    /** 1 shows the title. */
    public int showTitle;
    public String logoUrl;
    /** 0 top left, 1 top right, 3 bottom right, anything else bottom left. */
    public int logoPosition;
    /** 1 opens video items in the player at the current position. */
    public int videoOpenMode;
    public String videoSetting;
    private int backgroundColor;
    private int titleColor;
    private int width;
    private String zipUrl;
    private String dirName;
    private ArrayList<AdItem> items = new ArrayList<>();

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getWidth() {
        return width;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getDirName() {
        return dirName;
    }

    public ArrayList<AdItem> getItems() {
        return items;
    }
}
