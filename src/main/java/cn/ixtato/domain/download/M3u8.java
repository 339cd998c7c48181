/*
 * Pairs one playlist URL with its bandwidth value. Both are set through the constructor and can be
 * replaced through setters, with no range or null checks.
 */
package cn.ixtato.domain.download;

/**
 * @description: m3u8文件bean
 */
public class M3u8 {

    private int bandWidth;
    private String url;

    public M3u8(int bandWidth, String url) {
        this.bandWidth = bandWidth;
        this.url = url;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(int bandWidth) {
        this.bandWidth = bandWidth;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
