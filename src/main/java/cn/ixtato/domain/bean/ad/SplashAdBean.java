/*
 * Gson fills a list of splash entries under "data", each with a phoneImg and a contentUrl string.
 * An absent key leaves data null rather than empty.
 */
package cn.ixtato.domain.bean.ad;

import java.util.List;

/**
 * Splash screen ad, parsed with Gson.
 */
public class SplashAdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String phoneImg;
        private String contentUrl;

        public String getPhoneImg() {
            return phoneImg;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }
}
