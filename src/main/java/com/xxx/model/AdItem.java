package com.xxx.model;

/**
 * One item of a banner: its link, how it opens, its data (text, HTML5, video or expandable
 * image) and its place, size and image, given once or as a primary and a secondary layout.
 */
public class AdItem {
    /** 1 adds the item hidden without loading its image. */
    public int displayMode;
    private Object data;
    private String linkUrl;
    /** 1 opens the link in the media player. */
    private int openMode;
    private Object playerOption;
    private int x;
    private int y;
    private int width;
    private int height;
    private String imageUrl;
    private String imageKey;
    private int primaryX;
    private int primaryY;
    private int primaryWidth;
    private int primaryHeight;
    private String primaryImageUrl;
    private String primaryImageKey;
    private int secondaryX;
    private int secondaryY;
    private int secondaryWidth;
    private int secondaryHeight;
    private String secondaryImageUrl;
    private String secondaryImageKey;

    public Object getData() {
        return data;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getOpenMode() {
        return openMode;
    }

    public Object getPlayerOption() {
        return playerOption;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageKey() {
        return imageKey;
    }

    public int getPrimaryX() {
        return primaryX;
    }

    public int getPrimaryY() {
        return primaryY;
    }

    public int getPrimaryWidth() {
        return primaryWidth;
    }

    public int getPrimaryHeight() {
        return primaryHeight;
    }

    public String getPrimaryImageUrl() {
        return primaryImageUrl;
    }

    public String getPrimaryImageKey() {
        return primaryImageKey;
    }

    public int getSecondaryX() {
        return secondaryX;
    }

    public int getSecondaryY() {
        return secondaryY;
    }

    public int getSecondaryWidth() {
        return secondaryWidth;
    }

    public int getSecondaryHeight() {
        return secondaryHeight;
    }

    public String getSecondaryImageUrl() {
        return secondaryImageUrl;
    }

    public String getSecondaryImageKey() {
        return secondaryImageKey;
    }
}
