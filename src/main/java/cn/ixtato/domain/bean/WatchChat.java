package cn.ixtato.domain.bean;

import java.util.List;

/**
 * One page of the comments of a watch-and-chat room, parsed with Gson.
 */
public class WatchChat {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WatchChatContent> content;
        private String total;

        public List<WatchChatContent> getContent() {
            return content;
        }

        public String getTotal() {
            return total;
        }
    }
}
