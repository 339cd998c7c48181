package cn.ixtato.domain.bean;

import org.json.JSONObject;

/**
 * Copyright answer for a live channel: "ack" is "yes" when the answer is valid and "public" says whether it may be shown.
 */
public class CopyRightBean {
    private String ack;
    private String _public;

    public String getAck() {
        return ack;
    }

    public String get_public() {
        return _public;
    }

    /**
     * Reads "ack" and "public" from the response; a missing key leaves an empty string.
     */
    public static CopyRightBean convertFromJsonObject(String httpResult) throws Exception {
        JSONObject json = new JSONObject(httpResult);
        CopyRightBean bean = new CopyRightBean();
        bean.ack = json.optString("ack");
        bean._public = json.optString("public");
        return bean;
    }
}
