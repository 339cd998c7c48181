/*
 * Gson target for one big image of a category page: its title and image, plus the fields that
 * identify what it links to.
 */
package cn.ixtato.domain.bean.Classify;

/**
 * One big image of a category page and where a tap on it leads.
 */
public class ClassifyNewsBigImgEntity {
    /**
     * Every field is a String named after its JSON key; a key missing from the response leaves the
     * field null.
     */
    private String title;
    private String imgUrl;
    private String pcUrl;
    private String vtype;
    private String order;
    private String isShow;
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
    private String interactid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Only title, imgUrl, pcUrl, vtype and order have setters; the remaining fields are set only
     * when Gson parses a response.
     */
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

    public String getIsShow() {
        return isShow;
    }

    /**
     * The fields from vid through categoryUrl are the same ones ClassifyNewsErJiItemListBean
     * carries, under the same names.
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

    /**
     * interactid exists here but not on ClassifyNewsErJiItemListBean.
     */
    public String getInteractid() {
        return interactid;
    }
}
