package cn.ixtato.domain.bean.vod.player;

import org.json.JSONObject;

/**
 * Play information of an on-demand video: its HLS address, length, whether it may be shown and its CDN.
 */
public class HttpVideoInfoBean {
    private String hls_url;
    private String length;
    private String _public;
    private String cdn;

    public String getHls_url() {
        return hls_url;
    }

    public String getLength() {
        return length;
    }

    public String get_public() {
        return _public;
    }

    public String getCdn() {
        return cdn;
    }

    /**
     * Reads "hls_url", "length", "public" and "cdn"; a missing key leaves an empty string.
     */
    public static HttpVideoInfoBean convertFromJsonObject(String httpResult) throws Exception {
        JSONObject json = new JSONObject(httpResult);
        HttpVideoInfoBean bean = new HttpVideoInfoBean();
        bean.hls_url = json.optString("hls_url");
        bean.length = json.optString("length");
        bean._public = json.optString("public");
        bean.cdn = json.optString("cdn");
        return bean;
    }
}
