/*
 * Loads a column item list from the given URL and reports the result on the default EventBus
 * instead of returning it. Code 20001000 carries the item list. Code 20001001 covers an empty URL,
 * an empty or unparseable response, missing data, and network failure. A subscriber must be
 * registered to receive either outcome.
 */
package cn.ixtato.ui.detailspage.chunwanreview.mvp.moudle;

import android.text.TextUtils;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

public class ChunWanReviewMoudleImpl implements ChunWanReviewMoudel {
    private String url;

    @Override
    public void getData(String url) {
        // An empty or null URL fails at once without a network call, but still posts the usual
        // failure code.
        if (TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new EventCenter<>(20001001));
            return;
        }
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    if (!TextUtils.isEmpty(t)) {
                        RecommendHomeColumnListInfo tSprFvReviewBean = JSON.parseObject(t,
                                RecommendHomeColumnListInfo.class);
                        // Only null data or a null item list counts as failure here; an empty list
                        // still posts success.
                        if (tSprFvReviewBean != null && tSprFvReviewBean.getData() != null && tSprFvReviewBean.getData() != null && tSprFvReviewBean.getData().getItemList() != null) {
                            EventBus.getDefault().post(new EventCenter<>(20001000, tSprFvReviewBean.getData().getItemList()));
                            // Returning skips the failure post below, which every other path
                            // through the try reaches.
                            return;
                        }
                    }
                    EventBus.getDefault().post(new EventCenter<>(20001001));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter<>
                            (20001001));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter<>(20001001));
            }
        });

    }
}
