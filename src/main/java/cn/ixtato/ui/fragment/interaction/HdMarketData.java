package cn.ixtato.ui.fragment.interaction;

/**
 * The marketing entry of a live room: whether to show it (isShow "1"), its picture, and where a
 * tap leads (type, with content, title and targetId).
 */
public class HdMarketData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isShow;
        private String phoneImg;
        private String type;
        private String content;
        private String title;
        private String targetId;

        public String getIsShow() {
            return isShow;
        }

        public String getPhoneImg() {
            return phoneImg;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
