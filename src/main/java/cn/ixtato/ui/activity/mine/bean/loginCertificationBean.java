package cn.ixtato.ui.activity.mine.bean;

/**
 * Real-name check of a third-party login: errType "0" means the check ran, and isReal "1" that
 * the account is already bound to a real name.
 */
public class loginCertificationBean {

    private String errType;
    private String isReal;

    public String getErrType() {
        return errType;
    }

    public String getIsReal() {
        return isReal;
    }
}
