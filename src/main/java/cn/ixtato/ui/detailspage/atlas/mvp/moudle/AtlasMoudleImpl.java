/*
 * Fetches a photo album for an item id over HTTP and reports the result by posting an EventCenter
 * on the default EventBus instead of returning it. Code 11000000 carries the parsed AtlasEntity,
 * and 11000001 signals every kind of failure. AtlasPersenter.onEventMainThread consumes both
 * codes.
 */
package cn.ixtato.ui.detailspage.atlas.mvp.moudle;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.ui.detailspage.atlas.entity.AtlasEntity;
import cn.ixtato.utils.JsonUtils;

import de.greenrobot.event.EventBus;

public class AtlasMoudleImpl implements AtlasMoudle {
    @Override
    public void getAtlasData(String id) {
        String url = AppContext.getBasePath().get("contentinfo_url");
        // "id=" is appended with no separator, so the configured base URL must already end ready
        // to take a query parameter.
        url += "id=" + id;
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    AtlasEntity bean = JsonUtils.toBean(AtlasEntity.class, t);
                    // An album that parses but has a null or empty photo list counts as failure,
                    // so a success event always carries at least one photo.
                    if (bean != null && bean.getPhoto_album_list() != null && bean.getPhoto_album_list().size() > 0) {
                        EventBus.getDefault().post(
                                new EventCenter<>(11000000, bean));
                    } else {
                        EventBus.getDefault().post(
                                new EventCenter<>(11000001));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    EventBus.getDefault().post(
                            new EventCenter<>(11000001));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(
                        new EventCenter<>(11000001));
            }
        });
    }
}
