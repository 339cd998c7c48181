package cn.ixtato.domain.bean.live;

/**
 * One programme of a channel's schedule: title, display time, start and end (seconds) and length.
 */
public class JiemuBean {
    public String t;
    public String showTime;
    public long st;
    public long et;
    public String duration;
}
