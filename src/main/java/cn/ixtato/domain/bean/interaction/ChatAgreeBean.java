package cn.ixtato.domain.bean.interaction;

/**
 * Answer to a like; code 0 means done, msg says why not.
 */
public class ChatAgreeBean {
    public int code;
    public String msg;
}
