/*
 * Carries one topic-page category as six read-only strings: title, image address, list address,
 * category, cid and adid. There are no setters or constructor to fill them.
 */
package cn.ixtato.domain.bean.zhuanti;

/**
 * One category of the topic page and the list it opens.
 */
public class ZhuanTiCategoryListEntity {
    private String title;
    private String imgUrl;
    private String listUrl;
    private String category;
    private String cid;
    private String adid;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getListUrl() {
        return listUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getCid() {
        return cid;
    }

    public String getAdid() {
        return adid;
    }
}
