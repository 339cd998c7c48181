/*
 * Fetches one page of the interactive list through CntvApi, using the new_itv_index_url base
 * entry, and posts it on the default EventBus.
 */
package cn.ixtato.interactor.impl;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.hudong.HudongListBean;
import cn.ixtato.interactor.HuDongListInteractor;

import de.greenrobot.event.EventBus;

/**
 * 互动列表Model层实现类. The first page is posted as EventBus event 90005, later pages as 90006;
 * a failed request posts the event with no data.
 */
public class HuDongListInteractorImpl implements HuDongListInteractor {

    public HttpCallback iCallBack;

    public HuDongListInteractorImpl(HttpCallback iCallBack) {
        this.iCallBack = iCallBack;
    }

    @Override
    public void LoadMoreData(int page) {
        // Always uses 90006, even for page 1; getHuDongListData uses 90005 only for page 1.
        load(page, 90006);
    }

    @Override
    public void getHuDongListData(int page) {
        load(page, page == 1 ? 90005 : 90006);
    }

    private void load(int page, final int eventCode) {
        // The request is queued asynchronously; the event is posted from the callback after load
        // has returned.
        CntvApi.getHudongList(AppContext.getBasePath().get("new_itv_index_url"), page)
                .enqueue(new Callback<HudongListBean>() {
                    @Override
                    public void onResponse(Call<HudongListBean> call, Response<HudongListBean> response) {
                        // Posts whatever response.body() returns, without checking the HTTP
                        // status.
                        EventBus.getDefault().post(new EventCenter<HudongListBean>(eventCode, response.body()));
                    }

                    @Override
                    public void onFailure(Call<HudongListBean> call, Throwable t) {
                        // A transport failure posts the same code with no payload, so subscribers
                        // must handle missing data.
                        EventBus.getDefault().post(new EventCenter<HudongListBean>(eventCode));
                    }
                });
    }
}
