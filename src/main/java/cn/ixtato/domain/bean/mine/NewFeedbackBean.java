package cn.ixtato.domain.bean.mine;

/**
 * Answer to a sent feedback; code "0" means received.
 */
public class NewFeedbackBean {
    private String code;

    public String getCode() {
        return code;
    }
}
