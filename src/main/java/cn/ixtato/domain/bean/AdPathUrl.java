package cn.ixtato.domain.bean;

/**
 * One report address of a video ad: its url and the time (title) at which it is reported.
 */
public class AdPathUrl {
    private String title;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
