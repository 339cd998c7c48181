package cn.ixtato.domain.bean;

/**
 * Audio address of a live channel for listen-TV, parsed with Gson.
 */
public class LiveTVRadioBean {
    private HlsUrlEntity hls_url;

    public HlsUrlEntity getHls_url() {
        return hls_url;
    }

    public static class HlsUrlEntity {
        private String hls6;

        public String getHls6() {
            return hls6;
        }
    }
}
