/*
 * Requests one channel's column list from the lanmuindex_url base entry, with the channel id as a
 * query parameter. The body is parsed with the app's JSON helper and the result is posted on the
 * default EventBus.
 */
package cn.ixtato.interactor.impl;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.live.LanmuBean;
import cn.ixtato.interactor.LanmuListInteractor;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

/**
 * 栏目列表数据: the featured columns of one channel, posted as EventBus event 90008 (with no data
 * when the request fails).
 */
public class LanmuListInterActorImpl implements LanmuListInteractor {

    public HttpCallback iCallBack;

    public LanmuListInterActorImpl(HttpCallback iCallBack) {
        this.iCallBack = iCallBack;
    }

    @Override
    public void getLanmuMuListData(String id) {
        // id is appended without URL encoding, so it must already be query-safe.
        String url = AppContext.getBasePath().get("lanmuindex_url") + "?channel=" + id;
        HttpTools.get(url, null, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Stays null if parsing throws, so a malformed body is posted as 90008 with null
                // data, just like a failed request.
                LanmuBean resultBean = null;
                try {
                    resultBean = JSON.parseObject(t, LanmuBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventCenter<LanmuBean>(90008, resultBean));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter<LanmuBean>(90008));
            }
        });
    }
}
