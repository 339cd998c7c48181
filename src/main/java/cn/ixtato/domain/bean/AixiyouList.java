/*
 * Gson target whose data list holds one entry per episode.
 */
package cn.ixtato.domain.bean;

import java.util.List;

/**
 * Episode list of an album of the partner video source, parsed with Gson.
 */
public class AixiyouList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Fields are filled by Gson from keys of the same names. AixiyouDetail reuses this type for
     * its own data list.
     */
    public static class DataBean {
        private String title;
        private String thumbpath;
        private String playid;
        private String uuid;

        public String getTitle() {
            return title;
        }

        public String getThumbpath() {
            return thumbpath;
        }

        public String getPlayid() {
            return playid;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
