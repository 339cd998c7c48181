/*
 * Fetches one page of live interaction data with a GET built from the URL given at construction,
 * asking for 20 items per page, and returns it as an Observable.
 */
package cn.ixtato.model.impl;

import cn.ixtato.common.net.retrofit.ApiConnection;
import cn.ixtato.domain.bean.hudong.InterLiveData;
import cn.ixtato.model.EliModel;
import cn.ixtato.utils.EliLog;

import rx.Observable;

public class InterLiveModel implements EliModel {

    private String mUrl;

    public InterLiveModel(String url) {
        this.mUrl = url;
    }

    @Override
    public Observable getData(int page) {
        Observable retrofitCallObservable = null;
        EliLog.e(this,"地址是："+mUrl);
        // A null or empty URL sends nothing and returns null, so callers must check before
        // subscribing.
        if(mUrl != null && !mUrl.equals("")){
            // Paging parameters are joined with "&", so the stored URL must already carry a query
            // string; page 3 gives "...&n=20&p=3".
            retrofitCallObservable = ApiConnection.createGet(InterLiveData.class)
                    .url(mUrl + "&n=20&p=" + page)
                    .requestCall()
                    .toObservable();
        }
        return retrofitCallObservable;
    }
}
