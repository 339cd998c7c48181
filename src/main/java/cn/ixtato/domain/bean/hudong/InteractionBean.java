/*
 * An interaction list row that Gson fills with a title, an image, a kind label and colour, and a
 * start and end time held as longs. Its row kind is fixed, so every instance reports the
 * INTER_TYPE ordinal.
 */
package cn.ixtato.domain.bean.hudong;

import cn.ixtato.common.InterTypeEnum;

/**
 * One interaction of the list: title, image, kind label and colour, start and end time.
 */
public class InteractionBean extends InterType {
    private String title;
    private String imgurl;
    private String type_title;
    private String type_color;
    private long start_time;
    private long end_time;

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getType_title() {
        return type_title;
    }

    public String getType_color() {
        return type_color;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    @Override
    public int getInterType() {
        // Reordering the InterTypeEnum constants changes this value.
        return InterTypeEnum.INTER_TYPE.ordinal();
    }
}
