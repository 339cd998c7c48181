/*
 * Carries one access token string, readable but never set here.
 */
package cn.ixtato.domain.bean.mine;

/**
 * QQ authorisation answer.
 */
public class TecentLoginAuthResp {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
