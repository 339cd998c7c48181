/*
 * Fetches the recommend list as a RecommendRevisionBean and reshapes it before handing it to the
 * listener. getRecommendData builds one Rx chain. The HTTP result is moved to a new thread, and
 * entries whose isShow is "0" are removed from each section. Up to three ad requests are then made
 * synchronously, and their results are spliced into the carousel and the main item list; addAdData
 * handles the two list ads. The result reaches the listener as onRequestSuccess with the bean, or
 * as onRequestError with a Throwable whose message starts with the class name.
 */
package cn.ixtato.ui.fragment.homePage.recommend.revision;

import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.ad.FocusImageAd;
import cn.ixtato.ui.base.newbase.NewBaseListener;
import cn.ixtato.ui.base.newbase.NewBaseMoudle;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.RecommendRevisionBean;

import java.io.IOException;

import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能描述:推荐列表Moudle
 */

public class RecommendRevisionMoudle extends NewBaseMoudle<RecommendRevisionBean> {


    public RecommendRevisionMoudle(NewBaseListener<RecommendRevisionBean> mRecommendRevisionNewBaseListener) {
        super(mRecommendRevisionNewBaseListener);
    }

    /**
     * 推荐列表数据接口
     *
     * @param url 请求地址
     */
    public void getRecommendData(String url) {
        // An empty or null url never reaches the network: the listener gets an error at once and
        // no chain is built.
        if (TextUtils.isEmpty(url)) {
            mListener.onRequestError(new Throwable("RecommendRevisionMoudle url null 23"));
            return;
        }
        // Each map stage below runs on the thread chosen by observeOn(Schedulers.newThread()).
        // This matters because the ad stages make blocking execute() calls. The compose at the end
        // then sets the threads the subscriber runs on.
        HttpTools.get(url, RecommendRevisionBean.class, null).toObservable()
                .observeOn(Schedulers.newThread())
                .map(new Func1<RecommendRevisionBean, RecommendRevisionBean>() {
                    @Override
                    public RecommendRevisionBean call(RecommendRevisionBean recommendRevisionBean) {

                        //轮播图过滤
                        if (!"0".equals(recommendRevisionBean.getData().getBigImgCntrl()) &&
                                recommendRevisionBean.getData().getBigImg() != null &&
                                recommendRevisionBean.getData().getBigImg().size() > 0) {
                            for (int i = 0; i < recommendRevisionBean.getData().getBigImg().size(); i++) {
                                if ("0".equals(recommendRevisionBean.getData().getBigImg().get(i).getIsShow())) {
                                    recommendRevisionBean.getData().getBigImg().remove(i);
                                    // Stepping i back after remove stops the element that shifted
                                    // into slot i from being skipped. Take [A shown, B "0", C "0",
                                    // D shown]: B is removed at i=1 and i drops to 0, then the
                                    // loop raises it to 1 again. C, now at index 1, is tested and
                                    // removed too, leaving [A, D].
                                    i--;
                                }
                            }
                        }
                        //互动直播过滤
                        if (!"0".equals(recommendRevisionBean.getData().getInteractliveCntrl()) &&
                                recommendRevisionBean.getData().getInteractlive() != null &&
                                recommendRevisionBean.getData().getInteractlive().size() > 0) {
                            for (int i = 0; i < recommendRevisionBean.getData().getInteractlive().size(); i++) {
                                if ("0".equals(recommendRevisionBean.getData().getInteractlive().get(i).getIsShow())) {
                                    recommendRevisionBean.getData().getInteractlive().remove(i);
                                    i--;
                                }
                            }
                        }
                        //横滑图过滤
                        if (!"0".equals(recommendRevisionBean.getData().getSlidingImgCntrl()) &&
                                recommendRevisionBean.getData().getSlidingImg() != null &&
                                !"0".equals(recommendRevisionBean.getData().getSlidingImg().get(0).getMhead().get(0).getShowControl()) &&
                                recommendRevisionBean.getData().getSlidingImg().get(1) != null &&
                                recommendRevisionBean.getData().getSlidingImg().get(1).getItemList() != null &&
                                recommendRevisionBean.getData().getSlidingImg().get(1).getItemList().size() > 0) {
                            for (int i = 0; i < recommendRevisionBean.getData().getSlidingImg().get(1).getItemList().size(); i++) {
                                if ("0".equals(recommendRevisionBean.getData().getSlidingImg().get(1).getItemList().get(i).getIsShow())) {
                                    recommendRevisionBean.getData().getSlidingImg().get(1).getItemList().remove(i);
                                    i--;
                                }
                            }
                        }
                        //双图过滤
                        if (!"0".equals(recommendRevisionBean.getData().getDoubleImgCntrl()) &&
                                recommendRevisionBean.getData().getDoubleImg() != null &&
                                !"0".equals(recommendRevisionBean.getData().getDoubleImg().get(0).getMhead().get(0).getShowControl()) &&
                                recommendRevisionBean.getData().getDoubleImg().get(1).getItemList() != null &&
                                recommendRevisionBean.getData().getDoubleImg().get(1).getItemList().size() > 0) {
                            for (int i = 0; i < recommendRevisionBean.getData().getDoubleImg().get(1).getItemList().size(); i++) {
                                if ("0".equals(recommendRevisionBean.getData().getDoubleImg().get(1).getItemList().get(i).getIsShow())) {
                                    recommendRevisionBean.getData().getDoubleImg().get(1).getItemList().remove(i);
                                    i--;
                                }
                            }
                        }

                        // The main item list has no control flag, so it is always filtered when it
                        // is non-empty.
                        if (recommendRevisionBean.getData().getItemList() != null &&
                                recommendRevisionBean.getData().getItemList().size() > 0) {
                            for (int i = 0; i < recommendRevisionBean.getData().getItemList().size(); i++) {
                                if ("0".equals(recommendRevisionBean.getData().getItemList().get(i).getIsShow())) {
                                    recommendRevisionBean.getData().getItemList().remove(i);
                                    i--;
                                }
                            }
                        }
                        return recommendRevisionBean;
                    }
                })
                //焦点图广告转换
                .map(new Func1<RecommendRevisionBean, RecommendRevisionBean>() {
                    @Override
                    public RecommendRevisionBean call(RecommendRevisionBean recommendRevisionBean) {
                        // The focus-image ad is added only when the ad path config, its phone
                        // section, the bean's carousel list and the ad url all exist. The ad is
                        // fetched synchronously on this worker thread. A response with a non-empty
                        // image url becomes one extra carousel entry at the end, carrying the
                        // click target, caption and vtype "24".
                        if (AppContext.getInstance().getAdvertManager().getmAdBeanPath() != null &&
                                AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone() != null &&
                                recommendRevisionBean != null &&
                                recommendRevisionBean.getData() != null &&
                                recommendRevisionBean.getData().getBigImg() != null &&
                                !TextUtils.isEmpty(AppContext.getInstance().getAdvertManager().getmAdBeanPath().
                                        getYszy_aphone().getYangshizongyi_tuijianyejiaodiantu())) {
                            try {
                                FocusImageAd focusImageAd = HttpTools.get(AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_tuijianyejiaodiantu(),
                                        FocusImageAd.class, null).execute().body();
                                if (focusImageAd != null) {
                                    if (!TextUtils.isEmpty(focusImageAd.getUrl())) {
                                        RecommendRevisionBean.DataBean.BigImgBean bigImgBean = new RecommendRevisionBean.DataBean.BigImgBean();
                                        bigImgBean.setPcUrl(focusImageAd.getClick());
                                        bigImgBean.setTitle(focusImageAd.getText());
                                        bigImgBean.setImgUrl(focusImageAd.getUrl());
                                        bigImgBean.setVtype("24");
                                        recommendRevisionBean.getData().getBigImg().add(bigImgBean);
                                    }
                                }
                            } catch (IOException e) {
                                // An IOException here is only logged, and the bean continues down
                                // the chain without the ad.
                                e.printStackTrace();
                            }
                        }
                        return recommendRevisionBean;
                    }
                })
                //推荐页面中部广告
                .map(new Func1<RecommendRevisionBean, RecommendRevisionBean>() {
                    @Override
                    public RecommendRevisionBean call(RecommendRevisionBean recommendRevisionBean) {

                        // Middle ad for slot 7 of the main list, requested only when its url is
                        // configured; otherwise the bean passes through unchanged.
                        return AppContext.getInstance().getAdvertManager().getmAdBeanPath() != null &&
                                AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone() != null &&
                                recommendRevisionBean != null &&
                                recommendRevisionBean.getData() != null &&
                                recommendRevisionBean.getData().getItemList() != null &&
                                !TextUtils.isEmpty(AppContext.getInstance().getAdvertManager().getmAdBeanPath().
                                        getYszy_aphone().getYangshizongyi_tuijianzhongbutonglan()) ?
                                addAdData(recommendRevisionBean, 7, AppContext.getInstance().
                                        getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_tuijianzhongbutonglan()) : recommendRevisionBean;
                    }
                })
                //推荐页面底部广告
                .map(new Func1<RecommendRevisionBean, RecommendRevisionBean>() {
                    @Override
                    public RecommendRevisionBean call(RecommendRevisionBean recommendRevisionBean) {

                        // Bottom ad for slot 19. It runs after the middle ad, so if that ad went
                        // in at 7, the items that were at 7 to 18 have already moved up by one
                        // when this index is applied.
                        return AppContext.getInstance().getAdvertManager().getmAdBeanPath() != null &&
                                AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone() != null &&
                                recommendRevisionBean != null &&
                                recommendRevisionBean.getData() != null &&
                                recommendRevisionBean.getData().getItemList() != null &&
                                !TextUtils.isEmpty(AppContext.getInstance().getAdvertManager().getmAdBeanPath().
                                        getYszy_aphone().getYangshizongyi_tuijiandibutonglan()) ?
                                addAdData(recommendRevisionBean, 19, AppContext.getInstance().
                                        getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_tuijiandibutonglan()) : recommendRevisionBean;
                    }
                }).compose(Transformers.<RecommendRevisionBean>applySchedulers())
                .subscribe(new Observer<RecommendRevisionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the request or a map stage arrives here. It is
                        // rewrapped as a new Throwable holding the class name and the original's
                        // toString, so the listener gets a message rather than the original
                        // exception type.
                        mListener.onRequestError(new Throwable("RecommendRevisionMoudle " + e.toString()));
                    }

                    @Override
                    public void onNext(RecommendRevisionBean recommendRevisionBean) {
                        // A response without a data part is reported as an error instead of a
                        // success.
                        if (recommendRevisionBean != null && recommendRevisionBean.getData() != null) {
                            mListener.onRequestSuccess(recommendRevisionBean);
                        } else {
                            mListener.onRequestError(new Throwable("RecommendRevisionMoudle DataError"));
                        }
                    }
                });
    }

    /**
     * 添加广告位
     *
     * @param recommendRevisionBean 数据
     * @param index                 增加位置
     * @param url                   地址
     * @return
     */
    private RecommendRevisionBean addAdData(RecommendRevisionBean recommendRevisionBean, int index, String url) {

        // Fetches one ad synchronously from url. If its image url is non-empty, the ad becomes a
        // main-list item with click target, image, vtype "24" and isShow "3". The same bean is
        // returned whether or not an item was added. Callers have already checked that getData()
        // and its item list are not null.
        if (!TextUtils.isEmpty(url)) {
            try {
                FocusImageAd focusImageAd = HttpTools.get(url, FocusImageAd.class, null).execute().body();
                if (focusImageAd != null) {
                    if (!TextUtils.isEmpty(focusImageAd.getUrl())) {
                        RecommendRevisionBean.DataBean.ItemListBeanXX itemListBeanXX = new RecommendRevisionBean.DataBean.ItemListBeanXX();
                        itemListBeanXX.setPcUrl(focusImageAd.getClick());
                        itemListBeanXX.setImgUrl(focusImageAd.getUrl());
                        itemListBeanXX.setVtype("24");
                        itemListBeanXX.setIsShow("3");
                        // The ad is inserted at index only when the list is longer than index + 1;
                        // otherwise it is appended. With index 7, a list of 9 gets the ad at
                        // position 7, while a list of 8 gets it appended at position 8.
                        if (recommendRevisionBean.getData().getItemList().size() > (index + 1)) {
                            recommendRevisionBean.getData().getItemList().add(index, itemListBeanXX);
                        } else {
                            recommendRevisionBean.getData().getItemList().add(itemListBeanXX);
                        }
                    }
                }
            } catch (IOException e) {
                // On an IOException the list stays unchanged; only the stack trace is printed.
                e.printStackTrace();
            }
        }
        return recommendRevisionBean;
    }
}
