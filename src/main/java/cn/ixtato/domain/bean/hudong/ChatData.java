package cn.ixtato.domain.bean.hudong;

import java.io.Serializable;

/**
 * A chat topic: its title, text, image, state and end time, and the app and item it belongs to.
 */
public class ChatData implements Serializable {
    private String topictitle;
    private String content;
    private String imgurl;
    private String status;
    private String end_time;
    private String app;
    private String itemid;

    public String getTopictitle() {
        return topictitle;
    }

    public String getContent() {
        return content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getStatus() {
        return status;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getApp() {
        return app;
    }

    public String getItemid() {
        return itemid;
    }
}
