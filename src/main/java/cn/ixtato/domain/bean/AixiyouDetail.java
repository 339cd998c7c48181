package cn.ixtato.domain.bean;

import java.util.List;

/**
 * Album detail of the partner video source, parsed with Gson. The share url is the request address.
 */
public class AixiyouDetail {
    private List<AixiyouList.DataBean> data;
    private String shareUrl;

    public List<AixiyouList.DataBean> getData() {
        return data;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
