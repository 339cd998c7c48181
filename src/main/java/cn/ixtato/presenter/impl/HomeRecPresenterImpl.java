/*
 * Loads home recommendation data without returning it directly: loadListData asks the interactor,
 * which was built with this presenter as its HttpCallback, and the result comes back as an
 * EventBus event. The constructor registers this presenter on the default bus, and dettach must be
 * called to unregister it. firstLoadListData only calls loadListData, and loadMoreListData does
 * nothing.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.interactor.HomeRecListInteractor;
import cn.ixtato.interactor.impl.HomeRecInterActorImpl;
import cn.ixtato.presenter.HomeRecPresenter;
import cn.ixtato.ui.view.RecomendView;

import de.greenrobot.event.EventBus;

public class HomeRecPresenterImpl extends HttpCallback implements HomeRecPresenter {

    private Context mContext = null;
    private RecomendView mJiemuListView = null;
    private HomeRecListInteractor mJieMuListInteractor = null;


    public HomeRecPresenterImpl(Context context, RecomendView homeRecView) {
        mContext = context;
        mJiemuListView = homeRecView;
        mJieMuListInteractor = new HomeRecInterActorImpl(this);
        // Registers on construction, so events from the interactor reach onEventMainThread on the
        // main thread until dettach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dettach() {
        EventBus.getDefault().unregister(this);
    }

    //响应EventBus
    public void onEventMainThread(EventCenter eventCenter) {
        if(eventCenter != null) {
            onCommingEvent(eventCenter);
        }
    }

    private void onCommingEvent(EventCenter eventCenter) {
        // Only code 80007 is handled; every other event code is ignored.
        switch (eventCenter.getEventCode()) {
            case 80007:
                if(eventCenter.getData() != null) {
                }
                // Null data reaches the view as null; non-null data is cast to
                // RecommendedHomeBean, so data of any other type would throw ClassCastException.
                mJiemuListView.getRecommendHomeBean(eventCenter.getData() == null ? null : (RecommendedHomeBean) eventCenter.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void loadListData() {
        mJieMuListInteractor.getHomeRecData();
    }


    @Override
    public void firstLoadListData() {
        loadListData();
    }

    @Override
    public void loadMoreListData() {
    }

}
