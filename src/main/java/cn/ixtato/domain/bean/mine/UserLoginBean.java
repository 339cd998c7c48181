package cn.ixtato.domain.bean.mine;

/**
 * Answer to an account sign-in, parsed with Gson.
 */
public class UserLoginBean {

}
