/*
 * Holds seven string fields that are filled only through setters; this class has no getters and no
 * parsing. order and isdefault are kept as strings, so any numeric or boolean meaning belongs to
 * whoever reads them.
 */
package cn.ixtato.domain.bean;

/**
 * One entry of the home navigation bar.
 */
public class NavBean {
    private String title;
    private String listUrl;
    private String sign;
    private String order;
    private String crnerStr;
    private String crnerClur;
    private String isdefault;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setCrnerStr(String crnerStr) {
        this.crnerStr = crnerStr;
    }

    public void setCrnerClur(String crnerClur) {
        this.crnerClur = crnerClur;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}
