package cn.ixtato.ui.fragment.homePage.goldstar.transformer;

import java.io.Serializable;

/**
 * The praise counts of the gold star page, as the server sends them.
 */
public class GoldpraiseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
