package cn.ixtato.ui.fragment.homePage.goldstar.transformer;

import java.io.Serializable;

/**
 * The answer to a gold star praise, as the server sends it.
 */
public class GoldAddPraiseBean implements Serializable {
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
