package cn.ixtato.ui.activity.mine.bean;

/**
 * Answer to a nickname change: code 0 on success, otherwise error holds the reason.
 */
public class NickName {
    public int code;
    public String error;
}
