package cn.ixtato.interactor.impl;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.interactor.HomeRecListInteractor;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

/**
 * Loads the home recommendation list and reports it over EventBus instead of through a returned
 * Observable.
 */
public class HomeRecInterActorImpl implements HomeRecListInteractor {

    public HttpCallback iCallBack;

    public HomeRecInterActorImpl(HttpCallback iCallBack) {
        this.iCallBack = iCallBack;
    }

    @Override
    public void getHomeRecData() {

        // Results go out only as EventBus events. A parse exception is printed and posts the
        // failure event, so subscribers are told the load did not succeed.
        HttpTools.get(AppContext.getBasePath().get("tuijian_aoyun_url"), null, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    RecommendedHomeBean resultBean = JSON.parseObject(t, RecommendedHomeBean.class);
                    // event code for a successfully loaded recommendation list
                    EventBus.getDefault().post(new EventCenter<RecommendedHomeBean>(80007, resultBean));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter<RecommendedHomeBean>(90008));
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // event code for a failed recommendation list request
                EventBus.getDefault().post(new EventCenter<RecommendedHomeBean>(90008));
            }
        });
    }
}
