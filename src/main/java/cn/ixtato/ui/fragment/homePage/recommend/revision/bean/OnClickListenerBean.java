/*
 * Carries twenty-six string attributes for one entry as a plain value holder. Every setter stores
 * its argument and returns this, so a caller can build an instance in one chained expression, for
 * example new OnClickListenerBean().setTitle(t).setVid(v). Nothing is validated or derived: every
 * field starts as null, holds whatever string was last set, and is read back unchanged by its
 * getter. The instance is mutable and has no equality or copy behaviour of its own.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.bean;

public class OnClickListenerBean {
    /**
     * Every field is a String, including video_length, isShow and order, so any numeric or flag
     * meaning is left to the code that reads them.
     */
    private String title;
    private String brief;
    private String imgUrl;
    private String img2Url;
    private String cornerStr;
    private String cornerColour;
    private String bigImgUrl;
    private String vsetType;
    private String vtype;
    private String listUrl;
    private String vid;
    private String channelId;
    private String vsetId;
    private String video_length;
    private String vsetCid;
    private String vsetEm;
    private String shareUrl;
    private String pcUrl;
    private String interactid;
    private String categoryId;
    private String categoryUrl;
    private String categoryAid;
    private String columnSo;
    private String vsetPageid;
    /**
     * Like every other field, isShow and order start as null and stay null until their setters are
     * called.
     */
    private String  isShow;
    private String  order;


    /**
     * Returns null for any instance whose title was never set.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Stores the reference as given, accepting null or empty text without checks, and returns the
     * same instance so further setters can follow.
     */
    public OnClickListenerBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBrief() {
        return brief;
    }

    public OnClickListenerBean setBrief(String brief) {
        this.brief = brief;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public OnClickListenerBean setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getImg2Url() {
        return img2Url;
    }

    public OnClickListenerBean setImg2Url(String img2Url) {
        this.img2Url = img2Url;
        return this;
    }

    /**
     * bigImgUrl is a separate field from imgUrl and img2Url; setting one leaves the others
     * untouched.
     */
    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public OnClickListenerBean setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
        return this;
    }

    public String getVsetType() {
        return vsetType;
    }

    public OnClickListenerBean setVsetType(String vsetType) {
        this.vsetType = vsetType;
        return this;
    }

    public String getVtype() {
        return vtype;
    }

    public OnClickListenerBean setVtype(String vtype) {
        this.vtype = vtype;
        return this;
    }

    public String getListUrl() {
        return listUrl;
    }

    public OnClickListenerBean setListUrl(String listUrl) {
        this.listUrl = listUrl;
        return this;
    }

    public String getVid() {
        return vid;
    }

    public OnClickListenerBean setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public OnClickListenerBean setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getVsetId() {
        return vsetId;
    }

    public OnClickListenerBean setVsetId(String vsetId) {
        this.vsetId = vsetId;
        return this;
    }

    /**
     * The accessor names keep the underscore of the field, so callers must use getVideo_length and
     * setVideo_length.
     */
    public String getVideo_length() {
        return video_length;
    }

    public OnClickListenerBean setVideo_length(String video_length) {
        this.video_length = video_length;
        return this;
    }

    public String getVsetCid() {
        return vsetCid;
    }

    public OnClickListenerBean setVsetCid(String vsetCid) {
        this.vsetCid = vsetCid;
        return this;
    }

    public String getVsetEm() {
        return vsetEm;
    }

    public OnClickListenerBean setVsetEm(String vsetEm) {
        this.vsetEm = vsetEm;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public OnClickListenerBean setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public OnClickListenerBean setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
        return this;
    }

    public String getInteractid() {
        return interactid;
    }

    public OnClickListenerBean setInteractid(String interactid) {
        this.interactid = interactid;
        return this;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public OnClickListenerBean setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public OnClickListenerBean setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
        return this;
    }

    public String getCategoryAid() {
        return categoryAid;
    }

    public OnClickListenerBean setCategoryAid(String categoryAid) {
        this.categoryAid = categoryAid;
        return this;
    }

    public String getCornerStr() {
        return cornerStr;
    }

    public OnClickListenerBean setCornerStr(String cornerStr) {
        this.cornerStr = cornerStr;
        return this;
    }

    public String getCornerColour() {
        return cornerColour;
    }

    public OnClickListenerBean setCornerColour(String cornerColour) {
        this.cornerColour = cornerColour;
        return this;
    }

    public String getColumnSo() {
        return columnSo;
    }

    public OnClickListenerBean setColumnSo(String columnSo) {
        this.columnSo = columnSo;
        return this;
    }

    public String getVsetPageid() {
        return vsetPageid;
    }

    public OnClickListenerBean setVsetPageid(String vsetPageid) {
        this.vsetPageid = vsetPageid;
        return this;
    }

    /**
     * Returns the raw string; deciding whether it means shown is left to the caller.
     */
    public String getIsShow() {
        return isShow;
    }

    public OnClickListenerBean setIsShow(String isShow) {
        this.isShow = isShow;
        return this;
    }

    /**
     * The order is kept as text. If it is compared as a String, "10" sorts before "9".
     */
    public String getOrder() {
        return order;
    }

    /**
     * Chainable like the other setters; calling it again overwrites the earlier value.
     */
    public OnClickListenerBean setOrder(String order) {
        this.order = order;
        return this;
    }

}
