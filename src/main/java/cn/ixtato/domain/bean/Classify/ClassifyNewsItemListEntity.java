package cn.ixtato.domain.bean.Classify;

/**
 * One group of a category page: its title, the address of its items and of its "more" page.
 * As a row it is the group header.
 */
public class ClassifyNewsItemListEntity extends ClassifyType {
    private String title;
    private String isLanmu;
    private String listUrl;
    private String moreUrl;
    private String adImgUrl;
    private ClassifyNewsErJiBean classifyNewsErJiBean;

    public String getTitle() {
        return title;
    }

    public String getIsLanmu() {
        return isLanmu;
    }

    public String getListUrl() {
        return listUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public ClassifyNewsErJiBean getClassifyNewsErJiBean() {
        return classifyNewsErJiBean;
    }

    public void setClassifyNewsErJiBean(ClassifyNewsErJiBean classifyNewsErJiBean) {
        this.classifyNewsErJiBean = classifyNewsErJiBean;
    }

    @Override
    public int getClassifyType() {
        return HomeCategoryEnum.CATEGORY_TYPE.value();
    }
}
