/*
 * Declares lookups that all return RxJava 1 Observables rather than values. Most take a single
 * string id, key or URL, while the ad and detail lookups take lists.
 */
package cn.ixtato.interactor;

import cn.ixtato.domain.bean.Classify.ClassifyNewsBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsItemListEntity;
import cn.ixtato.domain.bean.ad.AdBigImageData;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean1;
import cn.ixtato.domain.bean.vod.ChannelTypeBean;
import cn.ixtato.domain.bean.vod.VodDetailCatThrBean;
import cn.ixtato.domain.bean.vod.VodDetailNewBean;
import cn.ixtato.domain.bean.vod.VodErjiBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 获取一级子菜单接口
 */

public interface HomeCategoryListInteractor {
     Observable<VodErjiBean> getVodsInfoFirst(String catid);
     Observable<ClassifyNewsBean> getNewsInfoFirst(String catid);
     Observable<VodDetailNewBean> getNewInfo(String pid);
     Observable<VodDetailCatThrBean> getCatThrInfo(String pid);
     Observable<List<ChannelTypeBean>> getFilterListInfo(String defaultUrl);
     Observable<LanmuKeyBean> getFilterData(String key);
     Observable<LanmuKeyBean1> getFilterData1(String key);
    /**
     * Ad data comes back as one map, keyed by Integer, for the whole list of place strings.
     */
    Observable<Map<Integer, AdBigImageData>> getAds(List<String> places);

    /**
     * The Observable here is raw, so subscribers receive untyped items and must cast them
     * themselves.
     */
    Observable getCat7IndexDetailInfo(List<ClassifyNewsItemListEntity> itemList);
}
