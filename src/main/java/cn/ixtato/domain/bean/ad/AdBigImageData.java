package cn.ixtato.domain.bean.ad;

/**
 * An image ad of a category page: its image url, its title and the address a tap opens.
 */
public class AdBigImageData {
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
