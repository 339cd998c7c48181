package cn.ixtato.domain.bean.hudong;

/**
 * Detail of a chat topic, parsed with Gson; code 0 means found.
 */
public class ChatDetail {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ChatData data;

        public ChatData getData() {
            return data;
        }
    }
}
