package cn.ixtato.common;

/**
 * Extra labels (page, section) sent with a tracking event.
 */
public class GridSumBean {
    private String ex1;
    private String ex2;

    public String getEx1() {
        return ex1;
    }

    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public String getEx2() {
        return ex2;
    }

    public void setEx2(String ex2) {
        this.ex2 = ex2;
    }
}
