package cn.ixtato.domain.bean.interaction;

/**
 * Answer to a posted comment; code 0 means done, msg says why not.
 */
public class CommentBean {
    public int code;
    public String msg;
}
