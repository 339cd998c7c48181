/*
 * Gson target for one item in a group of a category page: the texts and images it shows, a corner
 * label with its colour, and the fields that identify what it links to. Extending BaseBean lets it
 * sit in the BaseBean lists of two- and three-item rows, while horizontal rows hold it by its own
 * type.
 */
package cn.ixtato.domain.bean.Classify;

import cn.ixtato.domain.bean.BaseBean;

/**
 * One item of a group of a category page and where a tap on it leads.
 */
public class ClassifyNewsErJiItemListBean extends BaseBean {
    /**
     * Each field is a String named after its JSON key, and is null when the key is missing from
     * the response.
     */
    private String title;
    private String brief;
    private String imgUrl;
    private String iconUrl;
    private String pcUrl;
    private String vtype;
    private String order;
    private String vca;
    private String isLanmu;
    private String cmsImgType;
    private String cornerStr;
    private String cornerColour;
    private String vid;
    private String shareUrl;
    private String categoryAid;
    private String vsetId;
    private String listUrl;
    private String vsetCid;
    private String vsetType;
    private String columnSo;
    private String vsetPageid;
    private String channelId;
    private String categoryId;
    private String categoryUrl;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Setters exist only for imgUrl, iconUrl, pcUrl, vtype, order, vca and isLanmu; the other
     * fields change only through Gson parsing.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getVca() {
        return vca;
    }

    public void setVca(String vca) {
        this.vca = vca;
    }

    public String getIsLanmu() {
        return isLanmu;
    }

    public void setIsLanmu(String isLanmu) {
        this.isLanmu = isLanmu;
    }

    public String getCmsImgType() {
        return cmsImgType;
    }

    public String getCornerStr() {
        return cornerStr;
    }

    public String getCornerColour() {
        return cornerColour;
    }

    /**
     * From vid on, the fields match ClassifyNewsBigImgEntity's link fields by name; that class
     * also has interactid.
     */
    public String getVid() {
        return vid;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCategoryAid() {
        return categoryAid;
    }

    public String getVsetId() {
        return vsetId;
    }

    public String getListUrl() {
        return listUrl;
    }

    public String getVsetCid() {
        return vsetCid;
    }

    public String getVsetType() {
        return vsetType;
    }

    public String getColumnSo() {
        return columnSo;
    }

    public String getVsetPageid() {
        return vsetPageid;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }
}
