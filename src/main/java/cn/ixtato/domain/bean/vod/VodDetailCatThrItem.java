/*
 * Holds one video's title and image address. Gson fills it inside VodDetailCatThrBean.items, and
 * the setters allow both values to be replaced afterwards.
 */
package cn.ixtato.domain.bean.vod;

/**
 * One video of a filtered category list.
 */
public class VodDetailCatThrItem {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
