package cn.ixtato.domain.bean.Classify;

import java.util.List;

/**
 * First level of a category page ("data" of the response), parsed with Gson: its big images,
 * its groups, the filter kind and three keyword tabs. As a row it is the big image banner.
 */
public class ClassifyNewsBean extends ClassifyType {
    private List<ClassifyNewsBigImgEntity> bigImg;
    private List<ClassifyNewsItemListEntity> itemList;
    private String filterType;
    private String filterUrl;
    private String keyword1;
    private String keyword2;
    private String keyword3;
    private String keyType1;
    private String keyType2;
    private String keyType3;

    public List<ClassifyNewsBigImgEntity> getBigImg() {
        return bigImg;
    }

    public List<ClassifyNewsItemListEntity> getItemList() {
        return itemList;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getFilterUrl() {
        return filterUrl;
    }

    public String getKeyword1() {
        return keyword1;
    }

    public void setKeyword1(String keyword1) {
        this.keyword1 = keyword1;
    }

    public String getKeyword2() {
        return keyword2;
    }

    public void setKeyword2(String keyword2) {
        this.keyword2 = keyword2;
    }

    public String getKeyword3() {
        return keyword3;
    }

    public void setKeyword3(String keyword3) {
        this.keyword3 = keyword3;
    }

    public String getKeyType1() {
        return keyType1;
    }

    public String getKeyType2() {
        return keyType2;
    }

    public String getKeyType3() {
        return keyType3;
    }

    @Override
    public int getClassifyType() {
        return HomeCategoryEnum.BIGIMG_TYPE.value();
    }
}
