package cn.ixtato.domain.bean.newlive;

/**
 * One programme of a channel: title, start and end as text (HH:mm...) and as epoch seconds.
 */
public class LiveChannelProgressBean {
    private String t;
    private String s;
    private String e;
    private String ints;
    private String inte;

    public String getT() {
        return t;
    }

    public String getS() {
        return s;
    }

    public String getE() {
        return e;
    }

    public String getInts() {
        return ints;
    }

    public String getInte() {
        return inte;
    }
}
