package cn.ixtato.domain.bean.interaction;

/**
 * Online audience of a live, parsed with Gson.
 */
public class AcBean {
    public DataBean data;

    public static class DataBean {
        public int vc;
    }
}
