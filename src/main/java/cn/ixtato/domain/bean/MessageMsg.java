package cn.ixtato.domain.bean;

/**
 * Answer to a posted chat message; code "0" means accepted.
 */
public class MessageMsg {
    private String code;

    public String getCode() {
        return code;
    }
}
