/*
 * Holds fourteen string attributes for one entry as a mutable value holder. Each setter stores its
 * argument and returns this for chaining. Each getter returns the stored value, which is null
 * until set. No value is checked, parsed or derived here.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision.bean;

public class OnMoreClickBean {

    private String      adImgUrl;
    private String      adBigImgUrl;
    private String      showControl;
    private String      templateUrl;
    private String      templateType;
    private String      title;
    private String      categoryControl;
    private String      categoryUrl;
    private String      categoryId;
    private String      categoryCid;
    private String      categoryAdid;
    private String      categorySign;
    /**
     * Kept as a String. SlidingImgAdapter.setIsDoubleTitle takes a String of the same name, and
     * there only the exact value "1" turns on the two-line title layout.
     */
    private String      isDoubleTitle;
    /**
     * Text, not a number, so any ordering by it depends on how the caller compares or parses it.
     */
    private String      order;

    /**
     * Null until setTitle is called.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns this instance, so for example new OnMoreClickBean().setTitle(t).setOrder(o) builds a
     * bean in one expression.
     */
    public OnMoreClickBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public OnMoreClickBean setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
        return this;
    }

    public String getAdBigImgUrl() {
        return adBigImgUrl;
    }

    public OnMoreClickBean setAdBigImgUrl(String adBigImgUrl) {
        this.adBigImgUrl = adBigImgUrl;
        return this;
    }

    public String getShowControl() {
        return showControl;
    }

    public OnMoreClickBean setShowControl(String showControl) {
        this.showControl = showControl;
        return this;
    }

    public String getTemplateType() {
        return templateType;
    }

    public OnMoreClickBean setTemplateType(String templateType) {
        this.templateType = templateType;
        return this;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public OnMoreClickBean setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
        return this;
    }

    public String getCategoryControl() {
        return categoryControl;
    }

    public OnMoreClickBean setCategoryControl(String categoryControl) {
        this.categoryControl = categoryControl;
        return this;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public OnMoreClickBean setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
        return this;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public OnMoreClickBean setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getCategoryCid() {
        return categoryCid;
    }

    public OnMoreClickBean setCategoryCid(String categoryCid) {
        this.categoryCid = categoryCid;
        return this;
    }

    public String getCategoryAdid() {
        return categoryAdid;
    }

    public OnMoreClickBean setCategoryAdid(String categoryAdid) {
        this.categoryAdid = categoryAdid;
        return this;
    }

    public String getCategorySign() {
        return categorySign;
    }

    public OnMoreClickBean setCategorySign(String categorySign) {
        this.categorySign = categorySign;
        return this;
    }

    /**
     * Returns the raw string, without turning it into a boolean.
     */
    public String getIsDoubleTitle() {
        return isDoubleTitle;
    }

    public OnMoreClickBean setIsDoubleTitle(String isDoubleTitle) {
        this.isDoubleTitle = isDoubleTitle;
        return this;
    }

    public String getOrder() {
        return order;
    }

    /**
     * The last setter called for a field wins, because each setter simply overwrites its field.
     */
    public OnMoreClickBean setOrder(String order) {
        this.order = order;
        return this;
    }
}
