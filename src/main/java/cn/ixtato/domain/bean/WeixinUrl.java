package cn.ixtato.domain.bean;

/**
 * WeChat sign-in address answer: errorCode "0" with the url to open.
 */
public class WeixinUrl {
    private String errorCode;
    private String url;

    public String getErrorCode() {
        return errorCode;
    }

    public String getUrl() {
        return url;
    }
}
