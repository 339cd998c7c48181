/*
 * Declares the calls of a category list screen: reading the filter type and address, first loads
 * of news or video lists, Cat7 detail loads with or without an entity list, filling the first
 * adapter from entries keyed by integer, and loading filter, news and third-level data by index or
 * type.
 */
package cn.ixtato.presenter;

import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsItemListEntity;

import java.util.List;
import java.util.Map;

/**
 * 分类列表Presenter
 */
public interface HomeCategoryListPresenter {

    String getFilterType();

    String getFilterUrl();

    void getNewsInfoFirst(String listurl, List<String> adUrlList);

    void getCat7IndexDetailInfo(List<ClassifyNewsItemListEntity> classifyNewsItemListEntityList);

    void getCat7IndexDetailInfo();

    void getVodsInfoFirst(String listurl);

    void addFirstAdapter(Map<Integer, ClassifyNewsErJiBean> classifyNewsItemListEntityMaps);

    void getFilterListInfo(String filterUrl, int index);

    void getNewInfo(String url, int index);

    void getCatThrInfo(String paramType, int catThrType);
}
