/*
 * Holds one video set's name, image, vsid, columnSo and vsetPageid, read by Gson as elements of
 * VodDetailNewBean.detaiItems and VodErjiBean.itemList. Only the name and image have setters, so
 * the three identifiers come only from parsing.
 */
package cn.ixtato.domain.bean.vod;

/**
 * One video set of a category list page.
 */
public class VodDetailItemBean {
    private String name;
    private String img;
    private String vsid;
    private String columnSo;
    private String vsetPageid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVsid() {
        return vsid;
    }

    public String getColumnSo() {
        return columnSo;
    }

    public String getVsetPageid() {
        return vsetPageid;
    }
}
