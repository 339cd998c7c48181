package cn.ixtato.domain.bean.Classify;

import java.util.List;

/**
 * Items of one group of a category page ("data" of the response), parsed with Gson.
 */
public class ClassifyNewsErJiBean {
    private List<ClassifyNewsErJiBigImgBean> bigImg;
    private List<ClassifyNewsErJiItemListBean> itemList;

    public List<ClassifyNewsErJiBigImgBean> getBigImg() {
        return bigImg;
    }

    public List<ClassifyNewsErJiItemListBean> getItemList() {
        return itemList;
    }
}
