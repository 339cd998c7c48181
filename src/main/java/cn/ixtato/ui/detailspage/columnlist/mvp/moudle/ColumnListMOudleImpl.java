/*
 * Loads column search results over HTTP and reports the outcome on the default EventBus rather
 * than through return values. Each method builds the same URL from the columnSearch_url base plus
 * fixed query parameters, differing only in page number and in its pair of event codes. A reply is
 * parsed into ColumnListEntity. A non-empty docs list sends the entity with the success code. An
 * empty or unparseable reply, or a network failure, sends the matching error code with no data.
 * The class keeps no state, so calls do not affect one another.
 */
package cn.ixtato.ui.detailspage.columnlist.mvp.moudle;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.ui.detailspage.columnlist.entity.ColumnListEntity;
import cn.ixtato.utils.JsonUtils;

import de.greenrobot.event.EventBus;

public class ColumnListMOudleImpl implements ColumnListMoudle {
    @Override
    public void getData() {
        // Always requests page 1 with a page size of 20. The int 20 is concatenated as the text
        // "20".
        String url = AppContext.getBasePath().get("columnSearch_url") + "&cid=EPGC1386744804340103&fc=&fl=&p=1&n=" + 20 + "&t=json";
        // The outcome reaches the caller only through this callback, so callers must subscribe for
        // the event codes rather than read a result.
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ColumnListEntity columnListEntity = JsonUtils.toBean(ColumnListEntity.class, t);
                    // A null entity, null response, null docs and an empty list all count as no
                    // data and post 20000002.
                    if (columnListEntity == null || columnListEntity.getResponse() == null
                            || columnListEntity.getResponse().getDocs() == null
                            || columnListEntity.getResponse().getDocs().size() <= 0)
                        EventBus.getDefault().post(new EventCenter(20000002));
                    else
                        EventBus.getDefault().post(new EventCenter<>(20000001, columnListEntity));
                } catch (Exception e) {
                    // A parse error takes the same path as an empty reply, so subscribers cannot
                    // tell the two apart from the code.
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(20000002));

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(20000002));

            }
        });
    }

    @Override
    public void getRefresh(int pager) {
        // pager goes into the URL unchecked. For example, getRefresh(3) asks for
        // "&p=3&n=20&t=json", so the caller owns page numbering.
        String url = AppContext.getBasePath().get("columnSearch_url") + "&cid=EPGC1386744804340103&fc=&fl=&p=" + pager + "&n=" + 20 + "&t=json";
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ColumnListEntity columnListEntity = JsonUtils.toBean(ColumnListEntity.class, t);
                    if (columnListEntity == null || columnListEntity.getResponse() == null
                            || columnListEntity.getResponse().getDocs() == null
                            || columnListEntity.getResponse().getDocs().size() <= 0)
                        EventBus.getDefault().post(new EventCenter(20000004));
                    else
                        EventBus.getDefault().post(new EventCenter<>(20000003, columnListEntity));

                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(20000004));

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(20000004));

            }
        });
    }

    @Override
    public void loadMOre(int pager) {
        // Same request as getRefresh. Only the posted codes, 20000005 and 20000006, differ.
        String url = AppContext.getBasePath().get("columnSearch_url") + "&cid=EPGC1386744804340103&fc=&fl=&p=" + pager + "&n=" + 20 + "&t=json";
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ColumnListEntity columnListEntity = JsonUtils.toBean(ColumnListEntity.class, t);
                    if (columnListEntity == null || columnListEntity.getResponse() == null
                            || columnListEntity.getResponse().getDocs() == null
                            || columnListEntity.getResponse().getDocs().size() <= 0)
                        EventBus.getDefault().post(new EventCenter(20000006));
                    else
                        EventBus.getDefault().post(new EventCenter<>(20000005, columnListEntity));

                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(20000006));

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(20000006));

            }
        });
    }
}
