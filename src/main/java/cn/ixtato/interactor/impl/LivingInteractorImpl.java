/*
 * Loads the live home page list from the new_liveList_index_url base entry, parses it into a
 * LiveInfoBean and posts it on the default EventBus. Callers get the result only through that
 * event.
 */
package cn.ixtato.interactor.impl;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.LiveInfoBean;
import cn.ixtato.interactor.LivingInteractor;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

/**
 * 直播首页数据. The result is posted as EventBus event 60001; a failed request posts it with no
 * data.
 */
public class LivingInteractorImpl implements LivingInteractor {

    @Override
    public void firstLoadListData() {
        HttpTools.get(AppContext.getBasePath().get("new_liveList_index_url"), null, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Left null when parsing fails, so a bad body still posts 60001, carrying null
                // data.
                LiveInfoBean resultBean = null;
                try {
                    resultBean = JSON.parseObject(t, LiveInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventCenter<LiveInfoBean>(60001, resultBean));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The superclass handler runs before the empty event is posted.
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter<LiveInfoBean>(60001));
            }
        });
    }
}
