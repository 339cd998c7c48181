package cn.ixtato.domain.bean.ad;

/**
 * A banner image ad: its image url and the address a tap opens.
 */
public class AdImageData {
    private String url;
    public String click;

    public String getUrl() {
        return url;
    }

    public String getClick() {
        return click;
    }
}
