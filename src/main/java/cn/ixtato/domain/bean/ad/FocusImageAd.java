package cn.ixtato.domain.bean.ad;

/**
 * A focus image or pause ad: its image url, its title and the address a tap opens.
 */
public class FocusImageAd {
    private String url;
    private String text;
    private String click;

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getClick() {
        return click;
    }
}
