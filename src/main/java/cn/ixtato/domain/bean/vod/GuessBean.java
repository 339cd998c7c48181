/*
 * Holds one suggested video's id, contGuid, title and picture address. Gson fills it as an element
 * of VodGuessLoveBean.hotRes, and it has no setters.
 */
package cn.ixtato.domain.bean.vod;

/**
 * One "guess you like" video.
 */
public class GuessBean {
    private String id;
    private String contGuid;
    private String title;
    private String picUrl;

    public String getId() {
        return id;
    }

    public String getContGuid() {
        return contGuid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
