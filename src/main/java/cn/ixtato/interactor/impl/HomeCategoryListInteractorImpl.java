/*
 * Fetches home category screen data over HTTP and exposes each request as an RxJava 1 Observable
 * that wraps a callback-based HttpTools.get call. Each public method builds an Observable whose
 * OnSubscribe starts the request when subscribed. The callback parses the response body through a
 * bean converter or JSON helper and pushes a value, an error or a bare completion to the
 * subscriber. getAds and getCat7IndexDetailInfo fan a list out through flatMap to package-private
 * per-item helpers, which tag every result with its list index in a single-entry map. Parsed ad
 * responses also write into static fields of Variables, state that is shared outside this class.
 */
package cn.ixtato.interactor.impl;

import android.text.TextUtils;

import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiBigImgBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiItemListBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsItemListEntity;
import cn.ixtato.domain.bean.ad.AdBigImageData;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean1;
import cn.ixtato.domain.bean.vod.ChannelTypeBean;
import cn.ixtato.domain.bean.vod.VodDetailCatThrBean;
import cn.ixtato.domain.bean.vod.VodDetailNewBean;
import cn.ixtato.domain.bean.vod.VodErjiBean;
import cn.ixtato.interactor.HomeCategoryListInteractor;
import cn.ixtato.presenter.HomeCategoryListPresenter;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.LiveChangeJsonUtil;
import cn.ixtato.utils.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps the presenter and the screen title passed in at construction; the title is read only when
 * the ad at position 0 loads.
 */
public class HomeCategoryListInteractorImpl implements HomeCategoryListInteractor {


    HomeCategoryListPresenter homeCategoryListPresenter;
    private List<ClassifyNewsItemListEntity> classifyNewsItemListEntitys;
    int requestCount = 0;
    private String TAG = "HomeCategoryListInteractorImpl";
    private Map classifyNewsItemListEntityMaps = new HashMap();
    /**
     * Screen title from the constructor, appended to Variables.adTitle each time the position-0 ad
     * parses successfully.
     */
    private String title = "";

    public HomeCategoryListInteractorImpl(HomeCategoryListPresenter homeCategoryListPresenter, String title) {
        this.homeCategoryListPresenter = homeCategoryListPresenter;
        this.title = title;
    }


    @Override
    public Observable<Map<Integer, AdBigImageData>> getAds(final List<String> urls) {
        // Each URL becomes one request, and flatMap merges them, so maps arrive in whatever order
        // the responses finish. The Integer key, not arrival order, tells the caller which slot an
        // ad belongs to; for [a, b, c] the three maps are keyed 0, 1 and 2. Subscription work runs
        // on the io scheduler and results are delivered on the Android main thread.
        return Observable.from(urls)
                .flatMap(new Func1<String, Observable<Map<Integer, AdBigImageData>>>() {
                    @Override
                    public Observable<Map<Integer, AdBigImageData>> call(final String s) {

                        // indexOf returns the first match, so a URL listed twice gets the earlier
                        // index for both requests; [a, b, a] yields keys 0, 1 and 0.
                        return getAdByUrl(urls.indexOf(s), s);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * For each callback it receives, this emits one map and then completes, whether or not the
     * request or parse succeeded. An unusable response yields an empty map instead of onError, so
     * one failed ad does not end the merged stream in getAds. No schedulers are set here; getAds
     * applies them to the merged result.
     */
    Observable<Map<Integer, AdBigImageData>> getAdByUrl(final int position, final String url) {
        return Observable.create(new Observable.OnSubscribe<Map<Integer, AdBigImageData>>() {
            @Override
            public void call(final Subscriber<? super Map<Integer, AdBigImageData>> subscriber) {

                // Created per subscription and shared by both callbacks; it holds at most one
                // entry, keyed by position.
                final Map<Integer, AdBigImageData> tempBean = new HashMap<Integer, AdBigImageData>();

                try {
                    HttpTools.get(url, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            // An empty body skips parsing and falls through to emitting the empty
                            // map.
                            if (!CommonUtils.isEmpty(t)) {
                                try {
                                    AdBigImageData adImageData = JSON.parseObject(t, AdBigImageData.class);
                                    // Cleared before use so the emitted map carries only this
                                    // position's entry.
                                    tempBean.clear();
                                    if (adImageData != null) {
                                        tempBean.put(position, adImageData);
                                        Logs.e(TAG, "广告请求成功-----" + position);
                                        // Positions 0, 1 and 2 each raise their own flag and copy
                                        // the ad's text, url and click into their own set of
                                        // static Variables fields; any other position is only
                                        // emitted in the map. Position 0 alone also appends the
                                        // title to Variables.adTitle, once per successful load.
                                        if (position == 0) {
                                            Variables.adlunbo0 = true;//轮播广告
                                            Variables.adImgTitle0 = adImageData.getText();
                                            Variables.adImgUrl0 = adImageData.getUrl();
                                            Variables.adImgClick0 = adImageData.getClick();
                                            Variables.adTitle.add(title);
                                        }
                                        if (position == 1) {
                                            Variables.adIcon1 = true;//icon 标识广告
                                            Variables.adImgTitle1 = adImageData.getText();
                                            Variables.adImgUrl1 = adImageData.getUrl();
                                            Variables.adImgClick1 = adImageData.getClick();
                                        }
                                        if (position == 2) {
                                            Variables.adBanner2 = true;//banner 标识广告
                                            Variables.adImgTitle2 = adImageData.getText();
                                            Variables.adImgUrll2 = adImageData.getUrl();
                                            Variables.adImgClick2 = adImageData.getClick();
                                        }
                                    } else {
                                        Logs.e(TAG, "广告请求失败-----" + position);
                                    }
                                    // Emitted even when parsing returned null, in which case the
                                    // map is empty.
                                    subscriber.onNext(tempBean);
                                } catch (Exception e) {
                                    Logs.e(TAG, "广告请求失败-----" + position + e.toString());
                                    // A parse exception still emits whatever the map holds at that
                                    // point, so the per-ad result never becomes an error.
                                    subscriber.onNext(tempBean);
                                    e.printStackTrace();
                                }
                            } else {
                                Logs.e(TAG, "广告请求失败-----" + position);
                                subscriber.onNext(tempBean);
                            }
                            // Completion follows every success-path branch, which lets flatMap in
                            // getAds finish once all ad requests have called back.
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            Logs.e(TAG, "广告请求失败-----" + strMsg);
                            // A transport failure also produces an empty map and completion rather
                            // than onError.
                            subscriber.onNext(tempBean);
                            subscriber.onCompleted();
                            super.onFailure(errorNo, strMsg);
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown while starting the request is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 版块新闻数据
     *
     * @param listurl
     * @return
     */
    @Override
    public Observable<ClassifyNewsBean> getNewsInfoFirst(final String listurl) {
        // The body goes through LiveChangeJsonUtil.getClassifyNewsData. A JSONException from it,
        // an HTTP failure (wrapped as an Exception carrying the callback message) and an exception
        // thrown while starting the request each reach the subscriber as onError. The request
        // starts on the io scheduler and the bean is delivered on the main thread.
        return Observable.create(new Observable.OnSubscribe<ClassifyNewsBean>() {
            @Override
            public void call(final Subscriber<? super ClassifyNewsBean> subscriber) {

                try {
                    HttpTools.get(listurl, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                subscriber.onNext(LiveChangeJsonUtil.getClassifyNewsData(t));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Logs.e(TAG, e.toString());
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            subscriber.onError(new Exception(strMsg));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 影视列表新闻数据
     *
     * @param listurl
     * @return
     */
    @Override
    public Observable<VodErjiBean> getVodsInfoFirst(final String listurl) {
        // Parse exceptions here are printed and passed to the subscriber as onError.
        return Observable.create(new Observable.OnSubscribe<VodErjiBean>() {
            @Override
            public void call(final Subscriber<? super VodErjiBean> subscriber) {

                try {
                    // Response text is converted by VodErjiBean.convertFromJsonObject and emitted;
                    // the work is subscribed on io and observed on the main thread.
                    HttpTools.get(listurl, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                subscriber.onNext(VodErjiBean.convertFromJsonObject(t));
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Loads the second-level listing for one category entry from its getListUrl and emits a
     * single-entry map keyed by position, so results from getCat7IndexDetailInfo's merged stream
     * can be matched back to list order. No schedulers are set here, so threading depends on how
     * the returned Observable is subscribed.
     */
    Observable<Map<Integer, ClassifyNewsErJiBean>> getCat7IndexDetail(final int position, final ClassifyNewsItemListEntity classifyNewsItemBean, final int size) {
        return Observable.create(new Observable.OnSubscribe<Map<Integer, ClassifyNewsErJiBean>>() {
            @Override
            public void call(final Subscriber<? super Map<Integer, ClassifyNewsErJiBean>> subscriber) {

                try {
                    HttpTools.get(classifyNewsItemBean.getListUrl(), new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Logs.e(TAG, "第" + position + "次请求");
                            try {
                                Map<Integer, ClassifyNewsErJiBean> mClassifyNewsErJiBeans = new HashMap<>();
                                ClassifyNewsErJiBean bean = LiveChangeJsonUtil.getClassifyNewsErJiData(t);
                                // When the entry has a non-empty isLanmu value, it is copied onto
                                // every big-image bean and every item-list bean of the parsed
                                // result, so each row carries its parent entry's value. Null or
                                // empty lists are skipped.
                                if (!TextUtils.isEmpty(classifyNewsItemBean.getIsLanmu())) {

                                    if (bean != null && bean.getBigImg() != null && !bean.getBigImg().isEmpty()) {
                                        for (ClassifyNewsErJiBigImgBean bigImgBean : bean.getBigImg()) {
                                            bigImgBean.setIsLanmu(classifyNewsItemBean.getIsLanmu());
                                        }
                                    }

                                    if (bean != null && bean.getItemList() != null && !bean.getItemList().isEmpty()) {
                                        for (ClassifyNewsErJiItemListBean bigImgBean : bean.getItemList()) {
                                            bigImgBean.setIsLanmu(classifyNewsItemBean.getIsLanmu());
                                        }
                                    }
                                }
                                Logs.e(TAG, bean.toString());
                                // Emits one map and then completes; unlike getAdByUrl, a
                                // JSONException here ends the stream with onError.
                                mClassifyNewsErJiBeans.put(position, bean);
                                subscriber.onNext(mClassifyNewsErJiBeans);
                                subscriber.onCompleted();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Logs.e(TAG, e.toString());
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            // HTTP failure completes without emitting, so that position simply has
                            // no entry in the merged results while the other requests carry on.
                            subscriber.onCompleted();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Map<Integer, ClassifyNewsErJiBean>> getCat7IndexDetailInfo(final List<ClassifyNewsItemListEntity> classifyNewsItemListEntitys) {
        // The list is copied into an array of matching size, so toArray fills and returns that
        // same array, which becomes the flatMap source. Every entry spawns one request; for three
        // entries the maps arrive keyed 0, 1 and 2 in completion order. An empty list gives a
        // stream that completes at once, and a JSONException from any single request ends the
        // merged stream with onError.
        final ClassifyNewsItemListEntity[] array = new ClassifyNewsItemListEntity[classifyNewsItemListEntitys.size()];
        ClassifyNewsItemListEntity[] array1 = classifyNewsItemListEntitys.toArray(array);
        Logs.e(TAG, "共计" + classifyNewsItemListEntitys.size() + "次请求，擦擦擦");
        for (ClassifyNewsItemListEntity bean : classifyNewsItemListEntitys) {
            Logs.e(TAG, bean.toString());
        }
        return Observable.from(array1)
                .flatMap(new Func1<ClassifyNewsItemListEntity, Observable<Map<Integer, ClassifyNewsErJiBean>>>() {
                    @Override
                    public Observable<Map<Integer, ClassifyNewsErJiBean>> call(final ClassifyNewsItemListEntity classifyNewsItemBean) {

                        // indexOf returns the first equal element, so entries that compare equal
                        // share a key.
                        return getCat7IndexDetail(classifyNewsItemListEntitys.indexOf(classifyNewsItemBean), classifyNewsItemBean, classifyNewsItemListEntitys.size());
                    }
                });

    }

    /**
     * 电视直播节目单列表 筛选条件数据
     *
     * @param filterUrl
     * @return
     */
    @Override
    public Observable<LanmuKeyBean> getFilterData(final String filterUrl) {
        // Parses the response with LanmuKeyBean.convertFromJsonObject and emits it. A parse
        // exception becomes onError, while an HTTP failure completes the stream with no value, so
        // a subscriber sees completion without data. No schedulers are applied here.
        return Observable.create(new Observable.OnSubscribe<LanmuKeyBean>() {
            @Override
            public void call(final Subscriber<? super LanmuKeyBean> subscriber) {

                try {

                    HttpTools.get(filterUrl, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                LanmuKeyBean lanmuKeyBean = LanmuKeyBean.convertFromJsonObject(t);
                                subscriber.onNext(lanmuKeyBean);

                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);

                            subscriber.onCompleted();
                        }
                    });
                } catch (Exception e) {
                    // Exceptions from starting the request are logged and printed only; nothing is
                    // sent to the subscriber.
                    Logs.e(TAG, e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 电视直播节目单列表 筛选条件数据
     *
     * @param filterUrl
     * @return
     */
    @Override
    public Observable<LanmuKeyBean1> getFilterData1(final String filterUrl) {
        // Same flow as getFilterData, but converts through LanmuKeyBean1.convertFromJsonObject and
        // emits that type; HTTP failure likewise completes without a value.
        return Observable.create(new Observable.OnSubscribe<LanmuKeyBean1>() {
            @Override
            public void call(final Subscriber<? super LanmuKeyBean1> subscriber) {

                try {

                    HttpTools.get(filterUrl, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                LanmuKeyBean1 lanmuKeyBean = LanmuKeyBean1.convertFromJsonObject(t);
                                subscriber.onNext(lanmuKeyBean);

                            } catch (Exception e) {
                                subscriber.onError(e);
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);

                            subscriber.onCompleted();
                        }
                    });
                } catch (Exception e) {
                    Logs.e(TAG, e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 影视栏目筛选条件数据
     *
     * @param filterUrl
     * @return
     */
    @Override
    public Observable<List<ChannelTypeBean>> getFilterListInfo(final String filterUrl) {
        // Emits the list produced by ChannelTypeBean.convertFromJsonObject. Conversion errors and
        // exceptions thrown while starting the request go to onError. The failure callback
        // forwards only to the base callback and sends nothing to the subscriber. Subscribed on
        // io, observed on the main thread.
        return Observable.create(new Observable.OnSubscribe<List<ChannelTypeBean>>() {
            @Override
            public void call(final Subscriber<? super List<ChannelTypeBean>> subscriber) {

                try {
                    HttpTools.get(filterUrl, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                subscriber.onNext(ChannelTypeBean.convertFromJsonObject(t));
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }


                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                        }
                    });
                } catch (Exception e) {
                    Logs.e(TAG, e.toString());
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * @param url
     * @return
     */
    @Override
    public Observable<VodDetailNewBean> getNewInfo(final String url) {
        // Converts the body with VodDetailNewBean.convertFromJsonObject and emits it. Conversion
        // and start-up exceptions become onError, while an HTTP failure is passed only to the base
        // callback. Subscribed on io, observed on the main thread.
        return Observable.create(new Observable.OnSubscribe<VodDetailNewBean>() {
            @Override
            public void call(final Subscriber<? super VodDetailNewBean> subscriber) {

                try {
                    HttpTools.get(url, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                subscriber.onNext(VodDetailNewBean.convertFromJsonObject(t));
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }


                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 界面数据
     *
     * @param url
     * @return
     */
    @Override
    public Observable<VodDetailCatThrBean> getCatThrInfo(final String url) {
        // Converts the body with VodDetailCatThrBean.convertFromJsonObject and emits it;
        // conversion exceptions go to onError. An exception thrown while starting the request is
        // only printed, and an HTTP failure reaches only the base callback. Subscribed on io,
        // observed on the main thread.
        return Observable.create(new Observable.OnSubscribe<VodDetailCatThrBean>() {
            @Override
            public void call(final Subscriber<? super VodDetailCatThrBean> subscriber) {

                try {
                    HttpTools.get(url, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                subscriber.onNext(VodDetailCatThrBean.convertFromJsonObject(t));
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }


                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
