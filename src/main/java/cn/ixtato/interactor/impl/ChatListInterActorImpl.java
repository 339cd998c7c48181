/*
 * Loads live-chat comments in two steps over shared state. getChatListData looks up the itemid for
 * a channel through new_itv_channelChat_url, resets page to 1 and then calls getChatData.
 * getChatData fetches one comment page for that itemid and posts it on EventBus as event 90009,
 * advancing page after each parsed result. Until an itemid has been found, getChatData does
 * nothing; later calls fetch successive pages. A failed or unparsable channel lookup posts 90009
 * with no data.
 */
package cn.ixtato.interactor.impl;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.live.ChatBean;
import cn.ixtato.domain.bean.newlive.LivePlayMsgBean;
import cn.ixtato.interactor.ChatListInteractor;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

/**
 * 直播互动Model层实现类
 */
public class ChatListInterActorImpl implements ChatListInteractor {
    /**
     * The next comment page to request. It starts at 1, is reset by every channel lookup and
     * advances only after a parsed page.
     */
    private int page = 1;
    /**
     * While this is empty, getChatData returns without sending anything.
     */
    private String itemid = "";
    public HttpCallback iCallBack;

    public ChatListInterActorImpl(HttpCallback iCallBack) {
        this.iCallBack = iCallBack;
    }


    @Override
    public void getChatListData(String channelId) {
        // 聊天数据在这里
        if (!CommonUtils.isEmpty(channelId) && AppContext.getBasePath() != null && !CommonUtils.isEmpty(AppContext.getBasePath().get("new_itv_channelChat_url"))) {
            // The reset happens before the lookup answers, so a getChatData call in between asks
            // for page 1 with the previous itemid.
            page = 1;
            HttpTools.get(AppContext.getBasePath().get("new_itv_channelChat_url") + "?channel=" + channelId, null, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        LivePlayMsgBean resultBean = JSON.parseObject(t, LivePlayMsgBean.class);
                        // A response without an itemid posts nothing at all, unlike the failure
                        // paths, which post a bare 90009.
                        if (resultBean != null && resultBean.getData() != null && !CommonUtils.isEmpty(resultBean.getData().getItemid())) {
                            itemid = resultBean.getData().getItemid();
                            getChatData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Listeners receive this data-less event both on parse errors and on
                        // request failures.
                        EventBus.getDefault().post(new EventCenter<>(90009));
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    EventBus.getDefault().post(new EventCenter<>(90009));
                }
            });
        }
    }

    @Override
    public void getChatData() {
        if (!CommonUtils.isEmpty(itemid) && AppContext.getBasePath() != null && !CommonUtils.isEmpty(AppContext.getBasePath().get("itv_commentList_url"))) {
            // Builds, for example, base?page=2&nature=1&app=U&itemid=abc. uc_client is not
            // checked, so if it is missing Java string concatenation inserts the text "null".
            HttpTools.get(AppContext.getBasePath().get("itv_commentList_url") + "?page=" + page + "&nature=1&app=" + AppContext.getBasePath().get("uc_client") + "&itemid=" + itemid, null, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        ChatBean resultBean = JSON.parseObject(t, ChatBean.class);
                        if (resultBean != null && resultBean.data != null) {
                            // The page number advances before the post. A response with null data
                            // leaves the page unchanged, so the next call asks for the same page
                            // again.
                            page++;
                            EventBus.getDefault().post(new EventCenter<>(90009, resultBean.data));
                        }
                    } catch (Exception e) {
                        // Errors while fetching a comment page post no event, so listeners hear
                        // nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        }

    }
}
