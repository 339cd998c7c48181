package cn.ixtato.domain.bean.mine;

/**
 * Weibo sign-in answer: errorCode "0" with the user's sequence id.
 */
public class SinaId {
    private String errorCode;
    private String user_seq_id;

    public String getErrorCode() {
        return errorCode;
    }

    public String getUser_seq_id() {
        return user_seq_id;
    }
}
