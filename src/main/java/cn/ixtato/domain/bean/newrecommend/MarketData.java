/*
 * Describes one popup as read-only fields. Only isShow is an int, so it defaults to 0 when never
 * filled, while the five string fields default to null.
 */
package cn.ixtato.domain.bean.newrecommend;

/**
 * Marketing popup of an interactive live: image, title, text, kind and target.
 */
public class MarketData {
    private int isShow;
    private String phoneImg;
    private String title;
    private String content;
    private String type;
    private String targetId;

    public int getIsShow() {
        return isShow;
    }

    public String getPhoneImg() {
        return phoneImg;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }
}
