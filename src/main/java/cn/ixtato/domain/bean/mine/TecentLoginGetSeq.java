package cn.ixtato.domain.bean.mine;

/**
 * QQ sign-in answer: errType "0" with the user's sequence id.
 */
public class TecentLoginGetSeq {
    private String errType;
    private String user_seq_id;

    public String getErrType() {
        return errType;
    }

    public String getUser_seq_id() {
        return user_seq_id;
    }
}
