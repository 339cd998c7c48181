package cn.ixtato.domain.bean.vodnew;

import java.util.List;

/**
 * Latest videos of a column, parsed with Gson; the first one gives the column's title and image.
 */
public class LanmuImageBean {
    private List<VlistBean> vlist;

    public List<VlistBean> getVlist() {
        return vlist;
    }

    public static class VlistBean {
        private String t;
        private String img;

        public String getT() {
            return t;
        }

        public String getImg() {
            return img;
        }
    }
}
