package cn.ixtato.interactor.impl;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.live.JiemuListBean;
import cn.ixtato.interactor.JieMuListInteractor;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 节目单数据: one channel's programmes for one day. The list is posted as EventBus event 90007,
 * which every day's page receives and filters by the list's day.
 */
public class JiemuListInterActorImpl implements JieMuListInteractor {

    public HttpCallback iCallBack;

    public JiemuListInterActorImpl(HttpCallback iCallBack) {
        this.iCallBack = iCallBack;
    }

    @Override
    public void getJieMuListData(final String id, final String type) {
        // id is the channel, type the day (yyyyMMdd), as for the time-shift EPG.
        String url = AppContext.getBasePath().get("sjepg_url") + "?c=" + id + "&d=" + type;
        HttpTools.get(url, null, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // Same answer as the time-shift EPG: {day: {channel: {program: [...]}}}. The
                    // day is put into the channel's object so the list carries it.
                    JSONObject days = new JSONObject(t);
                    JSONObject dayObject = days.has(type) ? days.getJSONObject(type) : days.getJSONObject(days.keys().next());
                    JSONObject channelObject = dayObject.getJSONObject(id);
                    channelObject.put("day", type);
                    JiemuListBean resultBean = JSON.parseObject(channelObject.toString(), JiemuListBean.class);
                    EventBus.getDefault().post(new EventCenter<JiemuListBean>(90007, resultBean));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter<JiemuListBean>(90007));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter<JiemuListBean>(90007));
            }
        });
    }
}
