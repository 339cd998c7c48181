/*
 * Holds one interactive live entry in seven string fields with getters only, filled by the Gson
 * parse of InterLiveData's liveList. liveState and countFlag stay raw strings, so the code that
 * reads them decides what they mean.
 */
package cn.ixtato.domain.bean.hudong;

/**
 * One interactive live: cover, title, state, detail address.
 */
public class InterLive {
    private String liveId;
    private String vtype;
    private String covertitle;
    private String coverimg;
    private String liveState;
    private String countFlag;
    private String detailUrl;

    public String getLiveId() {
        return liveId;
    }

    public String getVtype() {
        return vtype;
    }

    public String getCovertitle() {
        return covertitle;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getLiveState() {
        return liveState;
    }

    public String getCountFlag() {
        return countFlag;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
