package cn.ixtato.domain.bean.live;

import java.util.List;

/**
 * A channel's schedule of one day, parsed with Gson.
 */
public class JiemuListBean {
    private String day;
    public List<JiemuBean> program;

    public String getDay() {
        return day;
    }
}
