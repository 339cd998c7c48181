/*
 * Connects a RecommendView to the home-page data request. The constructor attaches the view.
 * loadData shows loading, then subscribes to HomePageClient.getRecData through addSubscription and
 * sends success, failure and completion back to the view.
 */
package cn.ixtato.ui.fragment.homePage.recommend;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.homePage.rxjava.ApiCallback;
import cn.ixtato.ui.fragment.homePage.rxjava.BasePresenter;
import cn.ixtato.ui.fragment.homePage.rxjava.HomePageClient;
import cn.ixtato.ui.fragment.homePage.rxjava.SubscriberCallBack;

public class RecommendPresenter extends BasePresenter<RecommendView> {

    public RecommendPresenter(RecommendView recommend) {
        attachView(recommend);
    }

    public void loadData(String url) {
        mvpView.showLoading();
        addSubscription(HomePageClient.getRecData(url), new SubscriberCallBack<RecommendedHomeBean>(new ApiCallback<RecommendedHomeBean>() {
            @Override
            public void onSuccess(RecommendedHomeBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the view; the numeric code is dropped.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // The loading state is hidden only from this callback; onFailure does not call
                // hideLoading itself.
                mvpView.hideLoading();
            }
        }));
    }
}
