/*
 * Loads micro video list data from the repository and delivers it to the MicroVideoView. loadData
 * requests one page of 20 items on the io scheduler, then two map steps may insert banner ads
 * fetched over HTTP before the result reaches the view. Success goes to renderList, and any error,
 * including a null payload, goes to loadError. The subscription is handed to addSubscription.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.newbase.RxPresenter;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.ad.FocusImageAd;
import cn.ixtato.domain.source.CntvRepository;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;

import java.io.IOException;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class MicroVideoPresenter extends RxPresenter<MicroVideoView,CntvRepository> {

    /**
     * Page size sent with every request.
     */
    public static final int PAGE_ITEM_NUM = 20;

    @Override
    protected CntvRepository onCreateModel() {
        // The repository is shared through the ModelProvider singleton.
        return ModelProvider.get().getCntvRepository();
    }

    public void loadData(String url, String id, int page) {
        Subscription rxSb = mModel.loadMicroVideo(url,id,page,PAGE_ITEM_NUM)
                .subscribeOn(Schedulers.io())
                .map(microVideoBean -> {
                    MicroVideoBean microVideoBean1  = microVideoBean;
                    // The middle-banner ad is inserted only when the ad path, its phone section,
                    // the item list and the middle-banner url are all present.
                    if(AppContext.getInstance().getAdvertManager().getmAdBeanPath() != null &&  AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone() != null &&
                            microVideoBean1.getData() != null && microVideoBean1.getData().getItemList() != null &&
                            !TextUtils.isEmpty(AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_weishipinzhongbutonglan())){
                        // This insertion at index 3 happens before the bottom ad, so that ad's
                        // index 7 counts a list that already contains this one.
                        microVideoBean1 = addAdData(microVideoBean1,3,AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_weishipinzhongbutonglan());
                    }
                    return microVideoBean1;
                })
                .map(microVideoBean -> {
                    MicroVideoBean microVideoBean1  = microVideoBean;
                    // Same checks as above, this time for the bottom-banner url.
                    if(AppContext.getInstance().getAdvertManager().getmAdBeanPath() != null &&  AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone() != null &&
                            microVideoBean1.getData() != null && microVideoBean1.getData().getItemList() != null &&
                            !TextUtils.isEmpty(AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_weishipindibutonglan())){
                        microVideoBean1 = addAdData(microVideoBean1,7,AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_weishipindibutonglan());
                    }
                    return microVideoBean1;
                })
                .compose(Transformers.applySchedulers())
                .subscribe(new Observer<MicroVideoBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives network errors, errors from the map steps, and the exception
                        // thrown in onNext, because RxJava routes exceptions from onNext to
                        // onError.
                        mView.loadError();
                    }

                    @Override
                    public void onNext(MicroVideoBean bean) {
                        // The throw makes an empty response end in loadError rather than in
                        // renderList.
                        if (bean == null || bean.getData() == null)
                            throw new NullPointerException("数据请求失败请稍后再试");
                        mView.renderList(bean);
                    }
                });
        addSubscription(rxSb);
    }

    /**
     * Fetches one ad with a blocking HTTP call inside the map step and wraps it as an item with
     * vtype "24". The ad is inserted at index only when the list holds more than index+1 items;
     * otherwise it is appended. With index 3, a 5-item list gets it at position 3 and a 4-item
     * list at the end. A missing image url, a null response or an IOException leaves the list
     * unchanged.
     */
    private MicroVideoBean addAdData(MicroVideoBean microVideoBean,int index,String Url) {

        if(!TextUtils.isEmpty(Url)){
            try {
                FocusImageAd response = HttpTools.get(Url, FocusImageAd.class, null).execute().body();
                if (response != null && !TextUtils.isEmpty(response.getUrl())) {
                    MicroVideoBean.DataBean.ItemListBean itemListBean = new MicroVideoBean.DataBean.ItemListBean();
                    itemListBean.setPcUrl(response.getClick());
                    itemListBean.setTitle(response.getText());
                    itemListBean.setImgUrl(response.getUrl());
                    itemListBean.setVtype("24");
                    if(microVideoBean.getData().getItemList().size()>index+1){
                        microVideoBean.getData().getItemList().add(index,itemListBean);
                    }else{
                        microVideoBean.getData().getItemList().add(itemListBean);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return  microVideoBean;
    }


}
