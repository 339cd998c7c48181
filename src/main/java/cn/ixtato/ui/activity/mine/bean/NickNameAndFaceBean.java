package cn.ixtato.ui.activity.mine.bean;

/**
 * The user's nickname and avatar url; code 0 means content is filled.
 */
public class NickNameAndFaceBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String nickname;
        private String userface;

        public String getNickname() {
            return nickname;
        }

        public String getUserface() {
            return userface;
        }
    }
}
