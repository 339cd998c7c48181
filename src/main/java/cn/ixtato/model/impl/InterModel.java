/*
 * Fetches one page of interaction index data from the URL stored in the app's base path map under
 * "new_itv_index_url", asking for 20 items per page, as an Observable.
 */
package cn.ixtato.model.impl;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.domain.bean.hudong.InterData;
import cn.ixtato.model.EliModel;

import rx.Observable;

public class InterModel implements EliModel{
    @Override
    public Observable getData(int page) {
        Observable retrofitCallObservable = null;
        // When the map is null or CommonUtils.isEmpty reports the entry empty, no request is made
        // and null is returned, so callers must check first.
        if(AppContext.getBasePath() != null && !CommonUtils.isEmpty(AppContext.getBasePath().get("new_itv_index_url"))){
            String tUrl = AppContext.getBasePath().get("new_itv_index_url");
            HttpParams tHttpParams = new HttpParams();
            tHttpParams.put("page", page);
            // The page number goes in as given, while the page size is sent as the string "20".
            tHttpParams.put("limit", 20+"");
            retrofitCallObservable = HttpTools.get(tUrl, InterData.class, tHttpParams, true).toObservable();
        }

        return retrofitCallObservable;
    }
}
