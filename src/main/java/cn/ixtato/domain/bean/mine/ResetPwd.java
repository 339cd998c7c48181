package cn.ixtato.domain.bean.mine;

/**
 * Answer to a password reset, parsed with Gson.
 */
public class ResetPwd {

}
