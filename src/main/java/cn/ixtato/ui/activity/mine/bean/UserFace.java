/*
 * Plain data holder for a response carrying a numeric code and an error message.
 */
package cn.ixtato.ui.activity.mine.bean;

public class UserFace {
    public int code;
    public String error;
}
