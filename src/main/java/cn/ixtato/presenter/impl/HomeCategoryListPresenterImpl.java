/*
 * Loads a category page and prepares it for the view: it pairs an ad request with the category
 * list request, stores the filter type and URL, and hands the list to the view. When the filter
 * type is "0", or the page is opened from home or from zhuanti, it indexes the list into five
 * position maps at once. When type "2" or "1" is opened directly, it first fetches filter data and
 * then indexes the list the view already holds. Both paths end in getCat7IndexDetailInfo, which
 * attaches second-level beans to the items and then calls view.addFirstAdapter. The five maps and
 * index are shared by every load and are overwritten key by key, but no method here clears them.
 * Only the filter and second-level requests set io and main-thread schedulers.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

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
import cn.ixtato.domain.bean.vod.VodErjiBean;
import cn.ixtato.interactor.HomeCategoryListInteractor;
import cn.ixtato.interactor.impl.HomeCategoryListInteractorImpl;
import cn.ixtato.presenter.HomeCategoryListPresenter;
import cn.ixtato.ui.view.HomeCategoryView;
import cn.ixtato.utils.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分类列表-presenter
 */

public class HomeCategoryListPresenterImpl implements HomeCategoryListPresenter {
    private String TAG=HomeCategoryListPresenterImpl.class.getSimpleName();
    HomeCategoryListInteractor homeCategoryListInteractor;
    private Context context;
    private HomeCategoryView homeCategoryView;
    /**
     * Set to 1 before every list loop and goes up once per item, so the keys of titles map 2 are
     * the odd positions on each load. For example, a load of 3 items writes keys 1, 3 and 5, and
     * leaves this at 4.
     */
    private int index=1;
    /**
     * Taken from the latest ClassifyNewsBean and null before the first one arrives; "0" means the
     * list is used as is, while "1" and "2" choose which filter request runs.
     */
    private String filterType;
    /**
     * Filter endpoint from the latest ClassifyNewsBean, handed to getFilterData or getFilterData1
     * depending on filterType.
     */
    String filterUrl;



    /**
     * Item i is stored at key 2i here, in the ad map and in the more map, so these three maps use
     * only even keys, for example 0, 2 and 4 for three items.
     */
    private Map<Integer, String> classifyNewsItemListEntityLanmuMaps = new HashMap<Integer, String>();
    private Map<Integer, String> classifyNewsItemListEntityAdMaps = new HashMap<Integer, String>();
    /**
     * Unlike the other maps, this one is keyed by the plain item position i, for example 0, 1 and
     * 2 for three items.
     */
    private Map<Integer, String> classifyNewsItemListEntityTitlesMaps = new HashMap<Integer, String>();
    private Map<Integer, String> classifyNewsItemListEntityTitlesMaps2 = new HashMap<Integer, String>();
    private Map<Integer, String> classifyNewsItemListEntityMoreListMaps = new HashMap<Integer, String>();
    private String mCategory;

    public HomeCategoryListPresenterImpl(Context context, HomeCategoryView homeCategoryView, String category) {
        this.context = context;
        this.homeCategoryView = homeCategoryView;
        // The interactor gets this presenter as its callback and the category string; mCategory is
        // not filled from it.
        homeCategoryListInteractor = new HomeCategoryListInteractorImpl(this, category);

    }

    /**
     * Both getters return what the last ClassifyNewsBean set, and null until one has been
     * received.
     */
    @Override
    public String getFilterType() {
        return filterType;
    }

    @Override
    public String getFilterUrl() {
        return filterUrl;
    }



    public void getAds(List<String> list) {

    }

    @Override
    public void getNewsInfoFirst(String listurl, List<String> adUrlList) {

        // Both interactor calls run right here, in argument order, before anything subscribes; the
        // outer subscriber then gets the ad observable first and the list observable second, and
        // subscribes to each in turn inside onNext.
        Observable.just(homeCategoryListInteractor.getAds(adUrlList), homeCategoryListInteractor.getNewsInfoFirst(listurl))
                .subscribe(new Subscriber<Observable>() {
                    // One map per call, shared by both inner subscriptions; each Map emission is
                    // merged in, so a later ad key overwrites an earlier one.
                    private Map<Integer, AdBigImageData> ads=new HashMap<>();

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        // Runs once both inner observables have been subscribed; whatever ads are
                        // collected so far are passed, and the inner onCompleted calls below pass
                        // the same map instance again.
                        homeCategoryView.setAdBean(ads);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Observable observable) {
                        observable.subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                                homeCategoryView.setAdBean(ads);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                // A ClassifyNewsBean drives the list logic and a Map is merged
                                // into ads; any other emission is ignored.
                                if (o instanceof ClassifyNewsBean) {
                                    filterType = ((ClassifyNewsBean) o).getFilterType();
                                    if (filterType.equals("2")) {

                                    }
                                    filterUrl = ((ClassifyNewsBean) o).getFilterUrl();

                                    // The view gets the big images, the item list and the bean
                                    // before the branch below, because getFilterData and
                                    // getFilterData1 later read the item list back from the view.
                                    List<ClassifyNewsBigImgEntity> classifyNewsBigImgEntityList = ((ClassifyNewsBean) o).getBigImg();
                                    homeCategoryView.setClassifyNewsBigImgEntityList(classifyNewsBigImgEntityList);
                                    List<ClassifyNewsItemListEntity> classifyNewsItemListEntities = ((ClassifyNewsBean) o).getItemList();
                                    homeCategoryView.setClassifyNewsItemListEntities(classifyNewsItemListEntities);
                                    homeCategoryView.setClassifyNewsBean((ClassifyNewsBean) o);
                                    if (((ClassifyNewsBean) o).getFilterType().equals("0") || homeCategoryView.isFromHome() || homeCategoryView.isFromeZhuanti()) {
                                        //首页来的数据或者专题来的数据，需要用本内容，不用筛选
                                        homeCategoryView.initViewPager(true, 1);

                                        index = 1;
                                        // Item i goes to key 2i in the lanmu, ad and more maps, to
                                        // key i in the titles map, and to key 2i+1 in titles map
                                        // 2, because index equals i+1 at that point.
                                        for (int i = 0; i < classifyNewsItemListEntities.size(); i++) {

                                            classifyNewsItemListEntityLanmuMaps.put(i * 2, classifyNewsItemListEntities.get(i).getIsLanmu());
                                            classifyNewsItemListEntityAdMaps.put(i * 2, classifyNewsItemListEntities.get(i).getAdImgUrl());
                                            classifyNewsItemListEntityTitlesMaps.put(i, classifyNewsItemListEntities.get(i).getTitle());
                                            classifyNewsItemListEntityTitlesMaps2.put(index + i, classifyNewsItemListEntities.get(i).getTitle());
                                            index++;
                                            classifyNewsItemListEntityMoreListMaps.put(i * 2, classifyNewsItemListEntities.get(i).getMoreUrl());
                                        }

                                        Logs.e(TAG, "分类更多");

                                        // Starts the second-level request; the view receives
                                        // addFirstAdapter only when that request completes.
                                        getCat7IndexDetailInfo(classifyNewsItemListEntities);
                                        // Given the check above, a filter type other than "0" can
                                        // reach this line only when isFromHome was true, so the
                                        // filter button is set up only for pages opened from home.
                                        if (!homeCategoryView.isFromeZhuanti() && !"0".equals(((ClassifyNewsBean) o).getFilterType())) {//如果当前所在的分类有二级分类，且不是从专题页面传入的分类
                                            homeCategoryView.initFilterBtn((ClassifyNewsBean) o);
                                        }
                                        homeCategoryView.setupLanmuHeadFilterData(true);
                                    } else {//如果要使用筛选列表
                                        if (homeCategoryView.isFromHome()) {//是从首页过来的一级列表
                                            homeCategoryView.getFilterData((ClassifyNewsBean) o);
                                        } else {//不是首页，是一级列表单独的1类型或2类型列表
                                            // Type "2" uses the LanmuKeyBean request and type "1"
                                            // the LanmuKeyBean1 request; any other value starts no
                                            // further request, so no adapter is added.
                                            if ("2".equals(((ClassifyNewsBean) o).getFilterType())) {//筛选是2类型
                                                getFilterData(filterUrl);
                                            } else if ("1".equals(((ClassifyNewsBean) o).getFilterType())) {//筛选是1类型
                                                getFilterData1(filterUrl);
                                            }
                                        }
                                    }

                                }else if(o instanceof Map){
                                    ads.putAll((Map) o);
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Fetches type-1 filter keys on the io thread and handles them on the main thread, then fills
     * the position maps from the list the view got in getNewsInfoFirst.
     */
    private void getFilterData1(String filterurl) {

        homeCategoryListInteractor.getFilterData1(filterurl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LanmuKeyBean1>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LanmuKeyBean1 lanmuKeyBean1) {
                        homeCategoryView.getFilterData1(lanmuKeyBean1);
                        /***************************************分过滤 加载数据****************************************************/
                        List<ClassifyNewsItemListEntity> classifyNewsItemListEntities = homeCategoryView.getClassifyNewsItemListEntities();
                        // A null or empty list stops here, so neither the maps nor the
                        // second-level request are touched and the view gets no addFirstAdapter
                        // call.
                        if (classifyNewsItemListEntities == null || classifyNewsItemListEntities.isEmpty()) {
                            return;
                        }
                        // Resets the counter so titles map 2 again gets keys 1, 3, 5 and so on,
                        // matching the layout used in getNewsInfoFirst.
                        index = 1;
                        for (int i = 0; i < classifyNewsItemListEntities.size(); i++) {
                            classifyNewsItemListEntityLanmuMaps.put(i * 2, classifyNewsItemListEntities.get(i).getIsLanmu());
                            classifyNewsItemListEntityAdMaps.put(i * 2, classifyNewsItemListEntities.get(i).getAdImgUrl());
                            classifyNewsItemListEntityTitlesMaps.put(i, classifyNewsItemListEntities.get(i).getTitle());
                            classifyNewsItemListEntityTitlesMaps2.put(index + i, classifyNewsItemListEntities.get(i).getTitle());
                            index++;
                            classifyNewsItemListEntityMoreListMaps.put(i * 2, classifyNewsItemListEntities.get(i).getMoreUrl());
                            Logs.e("分类更多2", "===" + i + "===" + classifyNewsItemListEntityMoreListMaps.get(i));
                        }
                        getCat7IndexDetailInfo(classifyNewsItemListEntities);

                    }
                });

    }
    /**
     * Same flow as getFilterData1, but it uses the type-2 request and passes a LanmuKeyBean to the
     * view.
     */
    private void getFilterData(String filterurl) {


        homeCategoryListInteractor.getFilterData(filterurl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LanmuKeyBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LanmuKeyBean lanmuKeyBean) {
                        homeCategoryView.getFilterData(lanmuKeyBean);
                        /***************************************分过滤 加载数据****************************************************/
                        List<ClassifyNewsItemListEntity> classifyNewsItemListEntities = homeCategoryView.getClassifyNewsItemListEntities();
                        // Same guard as in getFilterData1: with nothing to index, the second-level
                        // request is skipped.
                        if (classifyNewsItemListEntities == null || classifyNewsItemListEntities.isEmpty()) {
                            return;
                        }
                        index = 1;
                        for (int i = 0; i < classifyNewsItemListEntities.size(); i++) {
                            classifyNewsItemListEntityLanmuMaps.put(i * 2, classifyNewsItemListEntities.get(i).getIsLanmu());
                            classifyNewsItemListEntityAdMaps.put(i * 2, classifyNewsItemListEntities.get(i).getAdImgUrl());
                            classifyNewsItemListEntityTitlesMaps.put(i, classifyNewsItemListEntities.get(i).getTitle());
                            classifyNewsItemListEntityTitlesMaps2.put(index + i, classifyNewsItemListEntities.get(i).getTitle());
                            index++;
                            classifyNewsItemListEntityMoreListMaps.put(i * 2, classifyNewsItemListEntities.get(i).getMoreUrl());
                            Logs.e("分类更多2", "===" + i + "===" + classifyNewsItemListEntityMoreListMaps.get(i));

                        }
                        getCat7IndexDetailInfo(classifyNewsItemListEntities);
                    }
                });

    }


    @Override
    public void getCat7IndexDetailInfo(List<ClassifyNewsItemListEntity> classifyNewsItemListEntityList) {

        final Map<Integer, ClassifyNewsErJiBean> classifyNewsItemListEntityMaps = new HashMap<Integer, ClassifyNewsErJiBean>();
        // Runs the request on the io thread and delivers on the main thread, so the view calls
        // below happen on the UI thread.
        homeCategoryListInteractor.getCat7IndexDetailInfo(classifyNewsItemListEntityList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<Integer, ClassifyNewsErJiBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        Logs.e(TAG,"addfirstadapter"+" getCat7IndexDetailInfo "+"refresh--" + System.currentTimeMillis());
                        // Reached only when the stream ends without error; it passes the same list
                        // object, now carrying the attached second-level beans. On error only
                        // logging happens and the view gets no adapter.
                        homeCategoryView.addFirstAdapter(classifyNewsItemListEntityList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logs.e(TAG,e.toString());
                    }

                    @Override
                    public void onNext(Map<Integer, ClassifyNewsErJiBean> map) {

                        classifyNewsItemListEntityMaps.putAll(map);
                        // 二级信息设置
                        Set<Map.Entry<Integer, ClassifyNewsErJiBean>> entrySet = map.entrySet();
                        // Each key is a position in the list that was passed in; for example key 2
                        // sets the bean on the third item. A key at or beyond the list size makes
                        // get throw.
                        for (Map.Entry<Integer, ClassifyNewsErJiBean> entry : entrySet) {
                            Logs.e(TAG,entry.getValue().toString());
                            classifyNewsItemListEntityList.get(entry.getKey()).setClassifyNewsErJiBean(entry.getValue());
                        }
                        Logs.e(TAG,"11111111111111111111111111");
                    }
                });

    }

    @Override
    public void getCat7IndexDetailInfo() {
        // Uses the list the view currently holds, which getNewsInfoFirst supplied through
        // setClassifyNewsItemListEntities.
        getCat7IndexDetailInfo(homeCategoryView.getClassifyNewsItemListEntities());
    }

    @Override
    public void getVodsInfoFirst(final String listurl) {
        // Subscribing starts the interactor request, but emitted VodErjiBean values are not
        // forwarded to the view.
        homeCategoryListInteractor.getVodsInfoFirst(listurl).subscribe(new Subscriber<VodErjiBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VodErjiBean vodErjiBean) {



            }
        });

    }

    @Override
    public void addFirstAdapter(Map<Integer, ClassifyNewsErJiBean> classifyNewsItemListEntityMaps) {
        // Passes the presenter's own map instances in this order: lanmu, more, titles, the given
        // second-level map, titles 2 and ads.
        homeCategoryView.addFirstAdapter(classifyNewsItemListEntityLanmuMaps, classifyNewsItemListEntityMoreListMaps, classifyNewsItemListEntityTitlesMaps, classifyNewsItemListEntityMaps, classifyNewsItemListEntityTitlesMaps2, classifyNewsItemListEntityAdMaps);
    }
    // 筛选列表数据
    @Override
    public void getFilterListInfo(String filterUrl,int index) {
        // The index parameter hides the index field, so the caller's value, not the position
        // counter, goes back to the view with the result; no schedulers are set here.
        homeCategoryListInteractor.getFilterListInfo(filterUrl).subscribe(new Subscriber<List<ChannelTypeBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<ChannelTypeBean> channelTypeBeans) {
                homeCategoryView.onFilterListComplete(channelTypeBeans,index);
            }
        });
    }

    @Override
    public void getNewInfo(final String url, final int index) {
        // The caller's index is sent back unchanged with the result, so the view can tell which
        // request finished.
        homeCategoryListInteractor.getNewInfo(url).subscribe(new Subscriber<VodDetailNewBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VodDetailNewBean vodDetailNewBean) {
                Logs.e("homecatepresent", url);
                homeCategoryView.onNewInfoComplete(vodDetailNewBean, index);
            }
        });
    }

    @Override
    public void getCatThrInfo(String paramType, final int catThrType) {

        // catThrType is only sent back with the result; paramType alone goes to the interactor.
        homeCategoryListInteractor.getCatThrInfo(paramType).subscribe(new Subscriber<VodDetailCatThrBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VodDetailCatThrBean vodDetailCatThrBean) {
                homeCategoryView.onCatThrInfoComplete(vodDetailCatThrBean, catThrType);
            }
        });
    }


}
