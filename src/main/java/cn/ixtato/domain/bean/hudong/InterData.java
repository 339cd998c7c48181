package cn.ixtato.domain.bean.hudong;

import java.util.List;

/**
 * One page of the interaction list, parsed with Gson, with the total and the server time.
 */
public class InterData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InteractionBean> list;
        private int total;
        private long time;

        public List<InteractionBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public long getTime() {
            return time;
        }
    }
}
