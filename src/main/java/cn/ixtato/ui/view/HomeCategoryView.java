/*
 * Callback contract between a category screen and whatever loads its data. Implementations receive
 * category, URL and style maps keyed by Integer, filter data in several bean shapes, detail
 * results tagged with an info type, and ad images. They also expose list state through get/set
 * pairs, so the loader can read back what it stored. Two methods are overloaded, so a caller picks
 * a version by argument types alone.
 */
package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.Classify.ClassifyNewsBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBigImgEntity;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsItemListEntity;
import cn.ixtato.domain.bean.ad.AdBigImageData;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean1;
import cn.ixtato.domain.bean.vod.ChannelTypeBean;
import cn.ixtato.domain.bean.vod.VodDetailCatThrBean;
import cn.ixtato.domain.bean.vod.VodDetailNewBean;
import cn.ixtato.ui.view.base.LoadDataView;

import java.util.List;
import java.util.Map;

public interface HomeCategoryView extends LoadDataView {

    /**
     * 1级页面add adapter
     * @param categoryData
     * @param categoryUrl
     */
    void addFirstAdapter(Map<Integer, String> categoryData, Map<Integer, String> categoryUrl, Map<Integer, String> categoryListStyleUrl, Map<Integer, ClassifyNewsErJiBean> erjiGroupData, Map<Integer, String> topHeadUrl, Map<Integer, String> videoUrl);


    /**
     * 1级页面add adapter
     * @param data
     */
    void addFirstAdapter(List<ClassifyNewsItemListEntity> data);

    /**
     * Paired with the setter below, so a loader can store entities here and read them back later.
     */
    List<ClassifyNewsItemListEntity> getClassifyNewsItemListEntities();

    void setClassifyNewsItemListEntities(List<ClassifyNewsItemListEntity> classifyNewsItemListEntities);

    List<ClassifyNewsBigImgEntity> getClassifyNewsBigImgEntityList();

    void setClassifyNewsBigImgEntityList(List<ClassifyNewsBigImgEntity> classifyNewsBigImgEntityList);

    /**
     * Paired with isFromeZhuanti; the flag is stored on the view rather than passed with each
     * call.
     */
    void setFromeZhuanti(boolean isFromeZhuanti);

    boolean isFromeZhuanti();

    void setNewsInfoFirst(ClassifyNewsBean newsInfoFirst);

    boolean isFromHome();

    void setCategory(String category);

    /**
     * 显示三级目录
     * @param list
     * @param categoryPosition
     */
    void onFilterListComplete(List<ChannelTypeBean> list, int categoryPosition);

    /**
     * Overloaded with the ClassifyNewsBean variant below and with getFilterData1, so each result
     * bean type has its own entry point.
     */
    void getFilterData(LanmuKeyBean result);

    void getFilterData(ClassifyNewsBean result);

    void setClassifyNewsBean(ClassifyNewsBean newsBean);

    void setupLanmuHeadFilterData(boolean isOnload);

    /**
     * 填充标题筛选按钮
     * @param newsBean
     */
    void initFilterBtn(ClassifyNewsBean newsBean);

    /**
     * Overload of the list-based onFilterListComplete that passes a URL and channel id instead of
     * a ready list, with the same category position.
     */
    void onFilterListComplete(String url,String channelId,int categoryPosition);

    /**
     * Receives whether the data came from cache and the cache version code.
     */
    void initViewPager(boolean isFromCache,int cacheVersionCode);

    void getFilterData1(LanmuKeyBean1 result);

    void onNewInfoComplete(VodDetailNewBean info,int infoType);

    void onCatThrInfoComplete(VodDetailCatThrBean info,int infoType);

    void setAdBean(Map<Integer, AdBigImageData> adBigImageDataMap);
}
