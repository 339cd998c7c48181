package cn.ixtato.domain.bean.mine;

/**
 * The signed-in user's nickname answer, parsed with Gson.
 */
public class UserLoginGetNicknameBean {

}
